/*
 * Builds an exam's cover page from the server's unit data and sends the user on from it. initData
 * reads qv_no from the unit's construct parameter, and initView styles the views.
 * onConstructUnitData then fills the views from data.exam, data.cover and data.history, taking
 * history's first entry as the latest attempt. Clicks do one of four things: start the exam or the
 * review for a result, open the next exam as a new unit, or run the top-bar command. An exam that
 * returns RESULT_OK under EXAM_REQUEST_CODE triggers reload, which asks the server again.
 */
package com.dralarel.doctor.units.exam_doexam.page.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.net.liantigou.pdu.Pdu;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.exam_doexam.util.ExamBlockUtil;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.widgets.TableView;
import com.dralarel.doctor.widgets.switchbutton.SwitchButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The cover of an exam (constructParam qv_no): its intro, exam time, rules, the user's last result
 * and history table, the switch that blocks the exam (kept by ExamBlockUtil in l.exam.block) and
 * the next exam. The right button starts the exam, the left one reviews the latest attempt. The
 * unit data is the server's, built for the exam and the user; it is built again when an exam has
 * been handed in.
 */
public class ExamCoverActivity extends BaseActivity {
    /** The request codes of the exam and review pages. */
    static final int EXAM_REQUEST_CODE = 17;
    /**
     * onActivityResult acts only on EXAM_REQUEST_CODE, so a review that returns leaves the cover
     * as it is.
     */
    static final int PARSE_REQUEST_CODE = 19;

    /**
     * These views are used only after initView binds the layout.
     */
    TextView tvLeftBottom;
    TextView tvRightBottom;
    ImageView ivTopbarLeft;
    TextView tvTopbarTitle;
    View topbarUnderline;
    TextView tvContent;
    TextView tvExamTime;
    TableView tableView;
    ImageView ivBlock;
    TextView tvBlockLabel;
    TextView tvBlockDesc;
    SwitchButton switchBtn;
    LinearLayout llBlock;
    TextView tvExplainTitle;
    TextView tvExplainContent;
    TextView tvLastTime;
    TextView tvCanyuNum;
    TextView tvSchedule;
    TextView tvUseTime;
    LinearLayout llSchedule;
    RelativeLayout rlProgress;
    TextView tvNextExam;
    ImageView ivTopbarRight;
    LinearLayout llTopbarRight;

    /**
     * The exam number from the construct parameter; it keys this exam's entry in ExamBlockUtil.
     */
    private String qvNo;
    /**
     * The raw unit data last accepted, passed to the exam and review pages as "pb_unitData". It
     * stays null until a reply with an exam arrives.
     */
    private String pbUnitData;
    /**
     * The unit data's "data" object. It is null when the reply lacks it, and the start, review and
     * right-button clicks test for that before use.
     */
    private JSONObject data;

    @Override
    public void initData(Bundle extras) {
        // Only qv_no is taken from the construct parameter; everything else comes from the server
        // reply.
        qvNo = JsonUtil.getJsonData(JsonUtil.toJSONObject(unit.constructParam), "qv_no");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exam_cover;
    }

    @Override
    public void initView(Bundle savedInstanceState, View contentView) {
        // Binds the view fields to the layout; it must run before any styling below.
        ButterKnife.bind(this, contentView);
        tvTopbarTitle.setTextSize(SkbApp.style.fontsize(36, false));
        tvTopbarTitle.setTextColor(Style.gray1);
        topbarUnderline.setBackgroundColor(Style.gray4);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, ivTopbarLeft);
        tvContent.setTextSize(SkbApp.style.fontsize(30, false));
        tvContent.setTextColor(Style.gray1);
        tvExamTime.setTextSize(SkbApp.style.fontsize(28, false));
        tvExamTime.setTextColor(Style.gray2);
        rlProgress.setBackgroundColor(Style.themeA3);
        // The four result lines share one text size and colour.
        for (TextView text : new TextView[]{tvLastTime, tvCanyuNum, tvSchedule, tvUseTime}) {
            text.setTextSize(SkbApp.style.fontsize(28, false));
            text.setTextColor(Style.gray1);
        }
        tvBlockLabel.setTextSize(SkbApp.style.fontsize(30, false));
        tvBlockLabel.setTextColor(Style.gray1);
        tvBlockDesc.setTextSize(SkbApp.style.fontsize(24, false));
        tvBlockDesc.setTextColor(Style.gray3);
        switchBtn.setTintColor(Style.themeA1);
        tvExplainTitle.setTextSize(SkbApp.style.fontsize(32, false));
        tvExplainTitle.setTextColor(Style.gray1);
        tvExplainContent.setTextSize(SkbApp.style.fontsize(28, false));
        tvExplainContent.setTextColor(Style.gray2);
        tvNextExam.setTextSize(SkbApp.style.fontsize(28, false));
        tvNextExam.setTextColor(Style.themeA1);
        tvLeftBottom.setTextColor(Style.themeA1);
        tvLeftBottom.setBackgroundColor(Style.white1);
        tvRightBottom.setTextColor(Style.white1);
        tvRightBottom.setBackgroundColor(Style.themeA1);
    }

    @Override
    public void doBusiness() {
        loading.start();
        // The cover always asks the server, because the history and result depend on the user's
        // latest attempt.
        constructUnitData(SERVER);
    }

    @Override
    public void onConstructUnitData(String unitData, boolean isServer, String serverResData) {
        loading.finish();
        JSONObject unitDataObj = JsonUtil.toJSONObject(unitData);
        data = unitDataObj == null ? null : unitDataObj.getJSONObject("data");
        // The method returns before touching any view. pbUnitData is replaced only by a reply that
        // has an exam.
        if (data == null || data.getJSONObject("exam") == null) {
            return;
        }
        pbUnitData = unitData;
        JSONObject exam = data.getJSONObject("exam");
        JSONObject cover = data.getJSONObject("cover");
        JSONArray history = data.getJSONArray("history");
        // tried decides three things: whether the result panel and history table show, whether the
        // review button is enabled, and whether the right button reads start or again.
        boolean tried = history != null && !history.isEmpty();

        tvTopbarTitle.setText(exam.getString("name"));
        String rightIcon = JsonUtil.getJsonData(data, "topbar.btn_right.icon");
        // An empty icon hides the top-bar right button.
        llTopbarRight.setVisibility(rightIcon.isEmpty() ? View.GONE : View.VISIBLE);
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(rightIcon), Style.gray2, ivTopbarRight);
        tvContent.setText(exam.getString("intro"));
        // The template's placeholders are filled from the exam. For example, "{time} min, {count}
        // questions" with time 90 and count 100 gives "90 min, 100 questions".
        tvExamTime.setText(cover.getString("examtime").replace("{time}", exam.getString("time"))
                .replace("{count}", exam.getString("count")).replace("{total}", exam.getString("total")));

        rlProgress.setVisibility(tried ? View.VISIBLE : View.GONE);
        tableView.setVisibility(tried ? View.VISIBLE : View.GONE);
        if (tried) {
            // The first history entry is taken as the latest attempt; its d, score, total and used
            // fill the four result lines.
            JSONObject last = history.getJSONObject(0);
            tvLastTime.setText(cover.getString("lasttime") + last.getString("d"));
            tvCanyuNum.setText(cover.getString("canyu") + exam.getString("participants"));
            tvSchedule.setText(cover.getString("schedule") + last.getString("score") + "/" + last.getString("total"));
            tvUseTime.setText(cover.getString("usetime") + duration(last.getIntValue("used")));
            // One table row per attempt, in the order id, score, time used, d, which must match
            // the column titles in cover.table.
            List<String[]> rows = new ArrayList<>();
            for (int i = 0; i < history.size(); i++) {
                JSONObject attempt = history.getJSONObject(i);
                rows.add(new String[]{attempt.getString("id"), attempt.getString("score"),
                        duration(attempt.getIntValue("used")), attempt.getString("d")});
            }
            tableView.setData(cover.getJSONArray("table").toArray(new String[0]), rows);
        }

        JSONObject block = cover.getJSONObject("block");
        CommonUtil.bindImgWithColor(SkbApp.style.iconStr(block.getString("icon")), Style.gray2, ivBlock);
        tvBlockLabel.setText(block.getString("label"));
        tvBlockDesc.setText(block.getString("desc"));
        // The listener is removed before setChecked. Restoring the stored state on a reload then
        // does not write back to ExamBlockUtil.
        switchBtn.setOnCheckedChangeListener(null);
        switchBtn.setChecked(ExamBlockUtil.getInstance().isCheck(qvNo));
        // Each toggle at once adds qvNo to, or removes it from, the blocked set.
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ExamBlockUtil.getInstance().add(qvNo);
                } else {
                    ExamBlockUtil.getInstance().delete(qvNo);
                }
            }
        });

        tvExplainTitle.setText(cover.getString("explain_title"));
        tvExplainContent.setText(exam.getString("rules"));

        JSONObject next = exam.getJSONObject("next");
        // The next-exam link shows only when the exam names a next exam.
        tvNextExam.setVisibility(next == null ? View.GONE : View.VISIBLE);
        if (next != null) {
            tvNextExam.setText(cover.getString("btn_next") + next.getString("name"));
        }
        tvLeftBottom.setText(cover.getString("btn_parse"));
        // The review button stays disabled, with gray text, until there is an attempt to review.
        tvLeftBottom.setEnabled(tried);
        tvLeftBottom.setTextColor(tried ? Style.themeA1 : Style.gray3);
        tvRightBottom.setText(cover.getString(tried ? "btn_again" : "btn_start"));
    }

    /** Seconds as minutes and seconds: 125 gives "02:05". */
    private static String duration(int seconds) {
        // Minutes are not capped at 59, so 3700 seconds gives "61:40".
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * Handles clicks on the top-bar buttons, the two bottom buttons and the next-exam link, told
     * apart by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                onBackPressed();
                break;
            case R.id.ll_topbar_right:
                // The right button's command is read from the current data, and its param is
                // passed through Pdu.dp.str before the command runs.
                JSONObject cmd = data == null ? null : JsonUtil.toJSONObject(JsonUtil.getJsonData(data, "topbar.btn_right.cmd_click"));
                if (cmd != null) {
                    Pdu.cmd.run(this, cmd.getString("cmdType"), Pdu.dp.str(cmd.getString("param")));
                }
                break;
            case R.id.tv_right_bottom:
                // The exam page gets this unit and the cover's unit data; its result comes back to
                // onActivityResult under EXAM_REQUEST_CODE.
                if (data != null) {
                    Intent intent = new Intent(this, ExamDoexamActivity.class);
                    intent.putExtra("unit", unit);
                    intent.putExtra("pb_unitData", pbUnitData);
                    startActivityForResult(intent, EXAM_REQUEST_CODE);
                }
                break;
            case R.id.tv_left_bottom:
                JSONArray history = data == null ? null : data.getJSONArray("history");
                // Reviews the latest attempt, history's first entry, passed on as its JSON text.
                if (history != null && !history.isEmpty()) {
                    openParse(history.getJSONObject(0).toJSONString());
                }
                break;
            case R.id.tv_next_exam:
                // Opens the same unit again with qv_no set to the next exam's no, so the new cover
                // loads that exam.
                String next = JsonUtil.getJsonData(data, "exam.next.no");
                JSONObject options = new JSONObject().fluentPut("constructParam", new JSONObject().fluentPut("qv_no", next));
                Pdu.cmd.run(this, "openUnit", CommonUtil.genClickEventJson(unit.unitKey, options, null));
                break;
            default:
                break;
        }
    }

    /** Opens the review of an attempt (its record as JSON text). */
    private void openParse(String record) {
        Intent intent = new Intent(this, ExamParseActivity.class);
        intent.putExtra("unit", unit);
        intent.putExtra("pb_unitData", pbUnitData);
        intent.putExtra("record", record);
        startActivityForResult(intent, PARSE_REQUEST_CODE);
    }

    @Override
    public void onBackPressed() {
        // Back closes the unit with a "reload" event rather than finishing the activity directly.
        Pdu.cmd.run(this, "closeUnit", CommonUtil.genClickEventJson(null, null, "reload"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an exam handed in reloads the cover; a cancelled exam or a review changes nothing.
        if (requestCode == EXAM_REQUEST_CODE && resultCode == RESULT_OK) {
            // The history and the result now hold the attempt just handed in.
            reload(null);
        }
    }

    @Override
    public void reload(String options) {
        // options is ignored; any reload fetches the full cover again from the server.
        loading.start();
        constructUnitData(SERVER);
    }
}
