/*
 * Lets the user pick a study subject, using two modes that share one screen: a subject tree and,
 * for subjects that need it, a list of extended-field options. onConstructUnitData reads the
 * commands, the group list and the field definitions from unit data, then hands the group to show
 * to showTree, which rebuilds the tree rows from the local data store. A tap goes through
 * onSubjectClick to choose, which either submits at once or switches to showExtend. extendSubject
 * is the mode flag: null means the tree is showing, and onBackPressed, the title tap and showTree
 * all read or reset it. onOptionClick submits once every shown field has a picked option, and
 * onResponse runs the server's next command only when the reply reports success.
 */
package com.dralarel.doctor.units.user_subject.page;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.SubjectBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.user_subject.adapter.SubjectAdapter;
import com.dralarel.doctor.units.user_subject.adapter.SubjectExtendAdapter;
import com.dralarel.doctor.units.user_subject.adapter.SubjectGroupAdapter;
import com.dralarel.doctor.units.user_subject.model.SubjectExtendLevel0Item;
import com.dralarel.doctor.units.user_subject.model.SubjectExtendLevel1Item;
import com.dralarel.doctor.units.user_subject.model.SubjectExtendModel;
import com.dralarel.doctor.units.user_subject.model.SubjectGroupModel;
import com.dralarel.doctor.units.user_subject.model.SubjectLevel0Item;
import com.dralarel.doctor.units.user_subject.model.SubjectLevel1Item;
import com.dralarel.doctor.units.user_subject.model.SubjectModel;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;

import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Choose the subject. The title names the subject group shown (tap it for the list of groups,
 * data.subjectgroup); below is that group's two-level subject tree from p.subject.<group>, each
 * subject with its exercise progress. Tapping a subject with sub-subjects opens or closes it;
 * tapping one without chooses it. A subject that lists extended fields (SubjectBean.extend) first
 * asks for one option of each field (data.subject_extend). The choice goes to the server action
 * "submit", whose reply stores p.user.setting and says what to do next. The bottom bar runs
 * data.bottom.cmd_click (the exam area).
 */
public class UserSubjectActivity extends BaseActivity implements ApiCallBack {

    @BindView(R.id.iv_topbar_left)
    ImageView ivTopbarLeft;
    @BindView(R.id.ll_topbar_Left)
    LinearLayout llTopbarLeft;
    @BindView(R.id.tv_topbar_title)
    TextView tvTopbarTitle;
    @BindView(R.id.iv_topbar_middle)
    ImageView ivTopbarMiddle;
    @BindView(R.id.fl_topbar_middle)
    FrameLayout flTopbarMiddle;
    @BindView(R.id.iv_topbar_right)
    ImageView ivTopbarRight;
    @BindView(R.id.tv_topbar_right)
    TextView tvTopbarRight;
    @BindView(R.id.ll_topbar_right)
    LinearLayout llTopbarRight;
    @BindView(R.id.topbar_underline)
    View topbarUnderline;
    @BindView(R.id.bar_layout)
    RelativeLayout barLayout;
    @BindView(R.id.activity_user_subject)
    LinearLayout activityUserSubject;
    @BindView(R.id.rv_subject_extand)
    RecyclerView rvSubjectExtand;
    @BindView(R.id.rv_subject)
    RecyclerView rvSubject;
    @BindView(R.id.ll_subject_bottom)
    LinearLayout llSubjectBottom;
    @BindView(R.id.iv_place)
    ImageView ivPlace;
    @BindView(R.id.underline)
    View underline;
    @BindView(R.id.ll_bottom_area)
    LinearLayout llBottomArea;
    @BindView(R.id.tv_data_null)
    TextView tvDataNull;

    /**
     * Command of the top bar's left button, read from unit data. Both the button and the system
     * back key run it, but only while the tree is showing.
     */
    private String btnLeftCmdType;
    private String btnLeftParam;
    /**
     * Command of the bottom bar, run as is on every tap of it.
     */
    private String bottomCmdType;
    private String bottomParam;

    /**
     * Replaced on every onConstructUnitData, and an empty list when unit data has none, so
     * showTree and showGroups can always iterate it.
     */
    private List<SubjectGroupModel.SubjectgroupBean> groups = new ArrayList<>();
    /**
     * Every extended-field definition from unit data. showExtend keeps only the fields a subject
     * lists, in this list's order.
     */
    private List<SubjectExtendModel.SubjectExtendBean> extendFields = new ArrayList<>();
    /** The key of the subject group whose tree is shown. */
    private String groupKey = "";

    private SubjectAdapter subjectAdapter;
    private SubjectExtendAdapter extendAdapter;
    /** The field rows of the extend list, in order; an option's parentPosition indexes this. */
    private final List<SubjectExtendLevel0Item> extendRows = new ArrayList<>();
    /** The subject whose extended options are being chosen, or null while the tree shows. */
    private SubjectBean extendSubject;
    /**
     * A new popup is made on each showGroups call. The item tap dismisses it before switching
     * groups.
     */
    private PopupWindow groupPopup;

    @Override
    public void initData(Bundle extras) {
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_user_subject;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Must run before any bound view is used below.
        ButterKnife.bind(this, contentView);

        barLayout.setBackgroundColor(Style.white1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        tvTopbarTitle.setTextColor(Style.gray1);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        llTopbarRight.setVisibility(View.GONE);
        activityUserSubject.setBackgroundColor(Style.gray6);
        llBottomArea.setBackgroundColor(Style.white1);
        underline.setBackgroundColor(Style.gray4);
        tvDataNull.setTextColor(Style.gray3);
        tvDataNull.setTextSize(SkbApp.style.fontsize(28, false));

        rvSubject.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty; showTree fills it with setNewData.
        subjectAdapter = new SubjectAdapter(new ArrayList<MultiItemEntity>());
        rvSubject.setAdapter(subjectAdapter);
        subjectAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onSubjectClick(position);
            }
        });

        // Field rows open and close themselves (SubjectExtendAdapter); only option rows come here.
        rvSubjectExtand.setLayoutManager(new LinearLayoutManager(this));
        extendAdapter = new SubjectExtendAdapter(new ArrayList<MultiItemEntity>());
        extendAdapter.setActivity(this);
        rvSubjectExtand.setAdapter(extendAdapter);
        extendAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the flat data, which includes the expanded option rows, so
                // the row is looked up there and not in extendRows.
                MultiItemEntity item = extendAdapter.getData().get(position);
                if (item instanceof SubjectExtendLevel1Item) {
                    onOptionClick(((SubjectExtendLevel1Item) item).optionsBean);
                }
            }
        });
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        JSONObject unitDataJsonObj = JsonUtil.toJSONObject(unitData);
        btnLeftCmdType = JsonUtil.getJsonData(unitDataJsonObj, "data.topbar.btn_left.cmd_click.cmdType");
        btnLeftParam = JsonUtil.getJsonData(unitDataJsonObj, "data.topbar.btn_left.cmd_click.param");
        String btnLeftIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(unitDataJsonObj, "data.topbar.btn_left.icon"));
        CommonUtil.bindImgWithColor(btnLeftIcon, Style.gray2, ivTopbarLeft);
        bottomCmdType = JsonUtil.getJsonData(unitDataJsonObj, "data.bottom.cmd_click.cmdType");
        bottomParam = JsonUtil.getJsonData(unitDataJsonObj, "data.bottom.cmd_click.param");
        String bottomIcon = SkbApp.style.iconStr(JsonUtil.getJsonData(unitDataJsonObj, "data.bottom.icon"));
        CommonUtil.bindImgWithColor(bottomIcon, Style.themeA1, ivPlace);
        tvDataNull.setText(JsonUtil.getJsonData(unitDataJsonObj, "data.data_null"));

        // The same data object is parsed twice, once for the groups and once for the field
        // definitions. A missing list becomes empty rather than null.
        String data = JsonUtil.getJsonData(unitDataJsonObj, "data");
        SubjectGroupModel groupModel = JsonUtil.toJSONObject(data, SubjectGroupModel.class);
        groups = groupModel == null || groupModel.subjectgroup == null
                ? new ArrayList<SubjectGroupModel.SubjectgroupBean>() : groupModel.subjectgroup;
        SubjectExtendModel extendModel = JsonUtil.toJSONObject(data, SubjectExtendModel.class);
        extendFields = extendModel == null || extendModel.subject_extend == null
                ? new ArrayList<SubjectExtendModel.SubjectExtendBean>() : extendModel.subject_extend;

        // The user's group, or the first one when the user has none yet.
        String current = Pdu.dp.get("p.user.setting.subjectgroup");
        // Falls back to the first group, so a setting that names no existing group still shows a
        // tree. For example, with groups a and b and setting "c", the tree of a shows; with no
        // groups the key is "" and the empty text shows.
        String shown = groups.isEmpty() ? "" : groups.get(0).key;
        for (SubjectGroupModel.SubjectgroupBean group : groups) {
            if (group.key.equals(current)) {
                shown = current;
            }
        }
        // Also resets the screen to tree mode, dropping any extended-field choice in progress.
        showTree(shown);
    }

    @Override
    public void reload(String options) {
        constructUnitData(LOCAL);
    }

    /** Shows the subject tree of a group, the user's subject marked and its parent open. */
    private void showTree(String key) {
        groupKey = key;
        // Back to tree mode: onBackPressed and the title tap now act on the tree.
        extendSubject = null;
        rvSubjectExtand.setVisibility(View.GONE);
        // The arrow shows only when there is another group to switch to, matching the guard on the
        // title tap.
        ivTopbarMiddle.setVisibility(groups.size() > 1 ? View.VISIBLE : View.GONE);
        // Cleared first, so a key that matches no group leaves the title blank instead of keeping
        // the previous group's name.
        tvTopbarTitle.setText("");
        for (SubjectGroupModel.SubjectgroupBean group : groups) {
            group.isSelected = group.key.equals(key);
            if (group.isSelected) {
                tvTopbarTitle.setText(group.name);
            }
        }

        // The stored array is wrapped under "subject" so it parses into SubjectModel like a server
        // object.
        JSONObject wrapper = new JSONObject().fluentPut("subject", Pdu.dp.getJsonArray("p.subject." + key));
        SubjectModel subjectModel = JsonUtil.toJSONObject(wrapper, SubjectModel.class);
        List<SubjectBean> subjects = subjectModel == null || subjectModel.subject == null
                ? new ArrayList<SubjectBean>() : subjectModel.subject;
        // The user's subject is marked only in the user's own group; browsing another group shows
        // nothing selected.
        String userSubject = key.equals(Pdu.dp.get("p.user.setting.subjectgroup"))
                ? Pdu.dp.get("p.user.setting.subject") : "";

        List<MultiItemEntity> rows = new ArrayList<>();
        List<Integer> open = new ArrayList<>();
        for (SubjectBean subject : subjects) {
            subject.isSelected = subject.key.equals(userSubject);
            subject.process = progress(subject);
            SubjectLevel0Item lv0 = new SubjectLevel0Item(subject);
            if (subject.child != null) {
                for (int i = 0; i < subject.child.size(); i++) {
                    SubjectBean child = subject.child.get(i);
                    child.isSelected = child.key.equals(userSubject);
                    child.process = progress(child);
                    child.isLastIndex = i == subject.child.size() - 1;
                    // The index this parent will get in rows, since the parent is appended after
                    // its children. Rows hold only top-level items until expansion, so this is the
                    // parent's flat position before anything opens.
                    child.parentPosition = rows.size();
                    if (child.isSelected) {
                        // Inserting at the front keeps the list in descending order. For example,
                        // selected children under parents at 1 and 4 give [4, 1].
                        open.add(0, rows.size());
                    }
                    SubjectLevel1Item lv1 = new SubjectLevel1Item(child);
                    lv1.key = child.key;
                    lv0.addSubItem(lv1);
                }
            }
            rows.add(lv0);
        }
        // Replaces every row, so any row opened by hand before is closed again.
        subjectAdapter.setNewData(rows);
        // Last first, so opening one does not move the rows still to open.
        for (int position : open) {
            subjectAdapter.expand(position, false);
        }
        // With no subjects the list hides and the data_null text shows instead.
        boolean empty = rows.isEmpty();
        rvSubject.setVisibility(empty ? View.GONE : View.VISIBLE);
        tvDataNull.setVisibility(empty ? View.VISIBLE : View.GONE);
    }

    /** The share of the subject's questions done in chapter practice, in percent. */
    private int progress(SubjectBean subject) {
        // Reads the stored chapter-practice record by subject key. No record, or a total of zero
        // or less, gives 0 and avoids dividing by zero.
        JSONObject process = Pdu.dp.getJsonObject("p.user.process.exercise.chapter.subject." + subject.key);
        if (process == null || subject.questiontotal <= 0) {
            return 0;
        }
        // Rounds half up and caps at 100. For example, 7 done of 30 gives 23.33 + 0.5, which
        // becomes 23; 35 done of 30 gives 117, shown as 100.
        return Math.min(100, (int) (process.getIntValue("done") * 100.0 / subject.questiontotal + 0.5));
    }

    private void onSubjectClick(int position) {
        // The position is in the flat list, which includes the child rows of open parents.
        MultiItemEntity item = subjectAdapter.getData().get(position);
        if (item instanceof SubjectLevel1Item) {
            choose(((SubjectLevel1Item) item).childSubjectBean);
            return;
        }
        // Rows are only of the two levels, so anything that is not a child is a parent.
        SubjectLevel0Item lv0 = (SubjectLevel0Item) item;
        // A parent without children is chosen like a leaf.
        if (lv0.getSubItems() == null || lv0.getSubItems().isEmpty()) {
            choose(lv0.subjectBean);
        } else if (lv0.isExpanded()) {
            // Without children, a parent row opens and closes instead of being chosen.
            subjectAdapter.collapse(position, false);
        } else {
            subjectAdapter.expand(position, false);
        }
    }

    /** Submits a subject at once, or first asks for the options of its extended fields. */
    private void choose(SubjectBean subject) {
        // With no extended fields the subject is submitted with an empty extend object.
        if (subject.extend == null || subject.extend.isEmpty()) {
            submit(subject.key, new JSONObject());
        } else {
            showExtend(subject);
        }
    }

    /** Shows the subject's extended fields, all open, none chosen yet. */
    private void showExtend(SubjectBean subject) {
        // Setting this switches to field mode: back now returns to the tree, and the title tap no
        // longer opens the group list.
        extendSubject = subject;
        extendRows.clear();
        List<MultiItemEntity> rows = new ArrayList<>();
        for (SubjectExtendModel.SubjectExtendBean field : extendFields) {
            // Only the fields this subject lists are shown, in the order of extendFields.
            if (!subject.extend.contains(field.fieldkey)) {
                continue;
            }
            // The field and option beans are reused across visits, so earlier picks and subtitles
            // are cleared here.
            field.subTitle = "";
            SubjectExtendLevel0Item lv0 = new SubjectExtendLevel0Item(field);
            for (SubjectExtendModel.SubjectExtendBean.OptionsBean option : field.options) {
                option.isSelected = false;
                // The index this field will get in extendRows, so onOptionClick can find the
                // option's field without searching.
                option.parentPosition = extendRows.size();
                lv0.addSubItem(new SubjectExtendLevel1Item(option));
            }
            extendRows.add(lv0);
            rows.add(lv0);
        }
        extendAdapter.setNewData(rows);
        // Opened from the last field to the first, so opening one does not move the fields still
        // to open.
        for (int i = rows.size() - 1; i >= 0; i--) {
            extendAdapter.expand(i, false);
        }
        tvTopbarTitle.setText(subject.name);
        ivTopbarMiddle.setVisibility(View.GONE);
        rvSubject.setVisibility(View.GONE);
        tvDataNull.setVisibility(View.GONE);
        rvSubjectExtand.setVisibility(View.VISIBLE);
    }

    /** Marks the option in its field and closes the field; once every field has one, submits. */
    private void onOptionClick(SubjectExtendModel.SubjectExtendBean.OptionsBean option) {
        // parentPosition was set from extendRows in showExtend, so it finds the field row
        // directly.
        SubjectExtendLevel0Item row = extendRows.get(option.parentPosition);
        for (SubjectExtendModel.SubjectExtendBean.OptionsBean o : row.subjectExtendBean.options) {
            // Compared by identity, so exactly the tapped option in this field is marked.
            o.isSelected = o == option;
        }
        row.subjectExtendBean.subTitle = option.label;
        // The row's flat position is looked up now, because other fields' open options shift it.
        extendAdapter.collapse(extendAdapter.getData().indexOf(row), false);
        // Redraws every row so the field shows its new subtitle and the option marks update.
        extendAdapter.notifyDataSetChanged();

        // Collects one option key per field that has a pick. With two fields, the first pick gives
        // size 1 and nothing is sent; the second gives 2 and submits. Once all fields have a pick,
        // each later pick submits again.
        JSONObject extend = new JSONObject();
        for (SubjectExtendLevel0Item r : extendRows) {
            for (SubjectExtendModel.SubjectExtendBean.OptionsBean o : r.subjectExtendBean.options) {
                if (o.isSelected) {
                    extend.put(r.subjectExtendBean.fieldkey, o.key);
                }
            }
        }
        if (extend.size() == extendRows.size()) {
            submit(extendSubject.key, extend);
        }
    }

    /** request body: {"subjectgroup": group, "subject": key, "extend": {fieldkey: option key}} */
    private void submit(String subjectKey, JSONObject extend) {
        JSONObject param = new JSONObject();
        // The group shown, which may differ from the user's current group when another group was
        // picked from the list.
        param.put("subjectgroup", groupKey);
        param.put("subject", subjectKey);
        param.put("extend", extend);
        // The loading indicator is finished in onResponse or onError.
        loading.start();
        new Api(unit.unitKey, "submit", param.toJSONString(), this, this).request();
    }

    @Override
    public void onResponse(String result, boolean dpUpdated) {
        loading.finish();
        JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
        JSONObject d = rt.getJSONObject("d");
        // The server's message shows whether or not the submit succeeded.
        if (!TextUtils.isEmpty(d.getString("msg"))) {
            Alert.open(d.getString("msg"));
        }
        // The next command runs only on success; on failure the page stays as it is.
        if (rt.getBooleanValue("s")) {
            String cmdType = JsonUtil.getJsonData(d, "cmd_next.cmdType");
            String param = JsonUtil.getJsonData(d, "cmd_next.param");
            Pdu.cmd.run(this, cmdType, param);
        }
    }

    @Override
    public void onError(String message) {
        loading.finish();
        Alert.open(message);
    }

    /** The subject groups, dropped down under the top bar; a tap shows that group's tree. */
    private void showGroups() {
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setBackgroundColor(Style.white1);
        SubjectGroupAdapter adapter = new SubjectGroupAdapter(this);
        // The popup list is filled from groups in the same order, so a tapped position indexes
        // groups directly.
        adapter.addAll(groups);
        adapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                groupPopup.dismiss();
                showTree(groups.get(position).key);
            }
        });
        list.setAdapter(adapter);
        groupPopup = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Drops down below the top bar, full width.
        groupPopup.showAsDropDown(barLayout);
    }

    @OnClick({R.id.ll_topbar_Left, R.id.fl_topbar_middle, R.id.ll_subject_bottom})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                // Goes through onBackPressed so the top-bar button and the system back key behave
                // the same.
                onBackPressed();
                break;
            case R.id.fl_topbar_middle:
                // Ignored in field mode and when there is only one group, the same cases in which
                // the arrow is hidden.
                if (extendSubject == null && groups.size() > 1) {
                    showGroups();
                }
                break;
            case R.id.ll_subject_bottom:
                Pdu.cmd.run(this, bottomCmdType, bottomParam);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // From the extended fields back to the tree; from the tree, the top bar's command.
        if (extendSubject != null) {
            // Rebuilds the tree of the group shown before, not the user's group.
            showTree(groupKey);
        } else {
            Pdu.cmd.run(this, btnLeftCmdType, btnLeftParam);
        }
    }
}
