package com.dralarel.doctor.ui.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.PointBean;
import com.dralarel.doctor.model.SubjectBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.pdu.widget.Alert;
import com.dralarel.doctor.utils.ChapterUtil;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * A page over the chapters of the user's subject (chapter practice, wrong questions, favourites):
 * the top bar, the current subject (a tap changes it) and the chapter list. Its config is the unit
 * data's data.pages.&lt;pageKey()&gt;: topbar {title, btn_left}, subjectswitchbar {label,
 * cmd_click}, btn_doexercise (the command that opens a volume, constructParam qvid), noitem (an
 * empty list), noquestion (a chapter without such questions). The server (get_volumes) sends the
 * user's chapter counts and the volumes that practise the questions of each chapter: {kind:
 * {chapter key: volume no}}.
 */
public abstract class BaseChapterActivity extends BaseActivity {
    /** The page's config. */
    protected JSONObject config;
    /** The chapters of the subject with the user's counts. */
    protected List<PointBean> chapters = new ArrayList<>();
    private JSONObject volumes = new JSONObject();
    private TextView title;
    private TextView label;
    private TextView sublabel;
    private ImageView back;
    private FrameLayout empty;

    /** The key of the page's config under data.pages. */
    protected abstract String pageKey();

    /** Shows the chapters (counted) in the list. */
    protected abstract void showChapters(List<PointBean> chapters);

    /**
     * Looks up and styles the views the pages' layouts share: the top bar, the subject header, the
     * blank line and the list, whose parent frame shows the config's noitem when it is empty.
     */
    protected void initChapterViews(View root) {
        back = (ImageView) root.findViewById(R.id.iv_topbar_left);
        title = (TextView) root.findViewById(R.id.tv_topbar_title);
        label = (TextView) root.findViewById(R.id.chapter_label);
        sublabel = (TextView) root.findViewById(R.id.chapter_sublabel);
        root.findViewById(R.id.bar_layout).setBackgroundColor(Style.white1);
        root.findViewById(R.id.topbar_underline).setBackgroundColor(Style.gray4);
        root.findViewById(R.id.ll_middle_type1).setVisibility(View.VISIBLE);
        root.findViewById(R.id.ll_middle_type2).setVisibility(View.GONE);
        root.findViewById(R.id.ll_topbar_right).setVisibility(View.INVISIBLE);
        root.findViewById(R.id.blank_line).setBackgroundColor(Style.gray5);
        root.findViewById(R.id.blank_line_topline).setBackgroundColor(Style.gray4);
        root.findViewById(R.id.blank_line_underline).setBackgroundColor(Style.gray4);
        root.setBackgroundColor(Style.white1);
        title.setTextSize(SkbApp.style.fontsize(36, false));
        title.setTextColor(Style.gray1);
        label.setTextSize(SkbApp.style.fontsize(28, false));
        label.setTextColor(Style.gray2);
        sublabel.setTextSize(SkbApp.style.fontsize(28, false));
        sublabel.setTextColor(Style.themeA1);
        ExpandableListView list = (ExpandableListView) root.findViewById(R.id.expand_list_view);
        list.setGroupIndicator(null);
        list.setDivider(null);
        empty = new FrameLayout(this);
        ((FrameLayout) list.getParent()).addView(empty);
        list.setEmptyView(empty);
    }

    @Override
    public void doBusiness() {
        constructUnitData();
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        config = JsonUtil.toJSONObject(JsonUtil.getJsonData(JsonUtil.toJSONObject(unitData),
                "data.pages." + pageKey()));
        if (config == null) {
            return;
        }
        title.setText(JsonUtil.getJsonData(config, "topbar.title"));
        label.setText(JsonUtil.getJsonData(config, "subjectswitchbar.label"));
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(JsonUtil.getJsonData(config, "topbar.btn_left.icon")),
                Style.gray2, back);
        empty.removeAllViews();
        empty.addView(CommonUtil.getEmptyView(JsonUtil.getJsonData(config, "noitem")));
        loading.start();
        new Api(unit.unitKey, "get_volumes", "", new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean isUpdated) {
                loading.finish();
                JSONObject rt = JsonUtil.toJSONObject(result).getJSONObject("rt");
                if (rt.getBooleanValue("s")) {
                    volumes = rt.getJSONObject("d");
                } else {
                    Alert.open(JsonUtil.getJsonData(rt, "d.msg"));
                }
                refresh();
            }

            @Override
            public void onError(String error) {
                loading.finish();
                Alert.open(error);
            }
        }, this).request();
    }

    /** Shows the user's subject and its chapters as the pool now has them. */
    protected void refresh() {
        SubjectBean subject = CommonUtil.getSubject();
        sublabel.setText(subject == null ? "" : subject.name);
        chapters = ChapterUtil.getChapters(subject == null ? "" : subject.key);
        showChapters(chapters);
    }

    /** Back from a page above (an exercise, the subject choice): counts and volumes again. */
    @Override
    public void reload(String options) {
        constructUnitData(LOCAL);
    }

    /** Opens the volume of kind for chapter; a chapter without one says so. */
    protected void practise(String kind, PointBean chapter) {
        String qvid = JsonUtil.getJsonData(volumes, kind + "." + chapter.key);
        if (TextUtils.isEmpty(qvid)) {
            Alert.open(JsonUtil.getJsonData(config, "noquestion"));
            return;
        }
        String param = Pdu.dp.updateNode(JsonUtil.getJsonData(config, "btn_doexercise.cmd_click.param"),
                "options.constructParam.qvid", qvid);
        Pdu.cmd.run(this, JsonUtil.getJsonData(config, "btn_doexercise.cmd_click.cmdType"), param);
    }

    /** Runs the command of the config's cmd at path (e.g. "topbar.btn_left"). */
    protected void run(String path) {
        Pdu.cmd.run(this, JsonUtil.getJsonData(config, path + ".cmd_click.cmdType"),
                JsonUtil.getJsonData(config, path + ".cmd_click.param"));
    }

    /** The pages' bindings send the taps on the back button and on the subject header here. */
    public void onClick(View view) {
        run(view.getId() == R.id.ll_topbar_Left ? "topbar.btn_left" : "subjectswitchbar");
    }

    @Override
    public void onBackPressed() {
        run("topbar.btn_left");
    }
}
