package com.dralarel.doctor.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.QVArrangeBean;
import com.dralarel.doctor.model.QVArrangeExamBean;
import com.dralarel.doctor.model.QuestionSetBean;
import com.dralarel.doctor.model.SubjectBean;
import com.dralarel.doctor.pdu.utils.Style;

import java.util.ArrayList;
import java.util.List;

import cn.net.liantigou.pdu.Pdu;

/**
 * App-wide helpers over the data pool: click commands, the user's rights and goods, the current
 * subject, question-set progress, plus a few view and network helpers.
 */
public class CommonUtil {
    /** The counters of a question volume, summed into its group and its question set. */
    private static final String[] COUNTERS = {"questiontotal", "done", "wrong", "consolidate", "favorited", "noted", "updnoted"};

    /** The openUnit param {"unitKey", "options", "action"}; null parts are left out. */
    public static String genClickEventJson(String unitKey, Object options, String action) {
        JSONObject param = new JSONObject();
        if (unitKey != null) {
            param.put("unitKey", unitKey);
        }
        if (options instanceof String) {
            param.put("options", JsonUtil.toJSONObject((String) options));
        } else if (options != null) {
            param.put("options", JSON.toJSON(options));
        }
        if (action != null) {
            param.put("action", action);
        }
        return param.toJSONString();
    }

    /** Loads url into each image view and tints it with color. */
    public static void bindImgWithColor(String url, int color, ImageView... imageViews) {
        for (ImageView imageView : imageViews) {
            imageView.setColorFilter(color, PorterDuff.Mode.SRC_IN);
            Glide.with(imageView.getContext()).load(url).into(imageView);
        }
    }

    /**
     * True when a guest tries the action key ("payment", "favorite", "note"): the binding page
     * opens instead, with {"key": key} as its construct param. False for a signed-in user.
     */
    public static boolean bindingMobileWithKey(String key, Activity activity) {
        if (!"true".equals(Pdu.dp.get("p.user.tourist"))) {
            return false;
        }
        JSONObject options = new JSONObject();
        options.put("constructParam", new JSONObject().fluentPut("key", key));
        Pdu.cmd.run(activity, "openUnit", genClickEventJson("tourist_binding", options, ""));
        return true;
    }

    /**
     * Whether the user may use item no of p.<type>, by its usability: "free" always; "product" when
     * p.user.qualification[type] lists no; "identity"/"course" when the associated_no item of that
     * type qualifies.
     */
    public static boolean checkQualification(String type, String no) {
        JSONObject items = Pdu.dp.getJsonObject("p." + type);
        String usability = JsonUtil.getJsonData(items, no + ".usability");
        switch (usability) {
            case "free":
                return true;
            case "product":
                JSONArray qualified = Pdu.dp.getJsonArray("p.user.qualification." + type);
                return qualified != null && qualified.contains(no);
            case "identity":
            case "course":
                return checkQualification(usability, JsonUtil.getJsonData(items, no + ".associated_no"));
            default:
                return false;
        }
    }

    /** Whether p.user.virtual_goods[type] lists no. */
    public static boolean checkVirtualGoods(String type, String no) {
        JSONArray goods = Pdu.dp.getJsonArray("p.user.virtual_goods." + type);
        return goods != null && goods.contains(no);
    }

    /** The user's subject (p.user.setting.subject) in its group's list or their children, or null. */
    public static SubjectBean getSubject() {
        String key = Pdu.dp.get("p.user.setting.subject");
        String group = Pdu.dp.get("p.subject." + Pdu.dp.get("p.user.setting.subjectgroup"));
        List<SubjectBean> subjects = JsonUtil.toJSONArray(group, SubjectBean.class);
        if (subjects == null) {
            return null;
        }
        for (SubjectBean subject : subjects) {
            if (key.equals(subject.key)) {
                return subject;
            }
            if (subject.child != null) {
                for (SubjectBean child : subject.child) {
                    if (key.equals(child.key)) {
                        return child;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The user's question sets (p.user.virtual_goods.question_set, in that order) that belong to
     * subjectKey, with their progress summed from getQVArrangeList; never null.
     */
    public static List<QuestionSetBean> getEnableQuestionSetList(String subjectKey) {
        List<QuestionSetBean> result = new ArrayList<>();
        JSONArray owned = Pdu.dp.getJsonArray("p.user.virtual_goods.question_set");
        if (owned == null) {
            return result;
        }
        for (int i = 0; i < owned.size(); i++) {
            String no = owned.getString(i);
            QuestionSetBean set = JsonUtil.toJSONObject(Pdu.dp.get("p.question_set." + no), QuestionSetBean.class);
            if (set == null || set.subject_key == null || !set.subject_key.contains(subjectKey)) {
                continue;
            }
            set.done = set.wrong = set.consolidate = set.favorited = set.noted = set.updnoted = 0;
            for (QVArrangeBean qv : getQVArrangeList(no)) {
                set.done += qv.done;
                set.wrong += qv.wrong;
                set.consolidate += qv.consolidate;
                set.favorited += qv.favorited;
                set.noted += qv.noted;
                set.updnoted += qv.updnoted;
            }
            result.add(set);
        }
        return result;
    }

    /**
     * The volumes of question set no (p.question_set.<no>.qv_arrange) with the user's counters from
     * p.user.process.exercise.question_set.<volume no>; a folding group (type 0 with children)
     * counts the sum of its children. Never null.
     */
    public static List<QVArrangeBean> getQVArrangeList(String no) {
        return withProcess(Pdu.dp.getJsonArray("p.question_set." + no + ".qv_arrange"));
    }

    /** The exercise volumes of course no (p.course.<no>.qv_arrange), counted as getQVArrangeList. */
    public static List<QVArrangeBean> getCourseQVArrangeList(String no) {
        return withProcess(Pdu.dp.getJsonArray("p.course." + no + ".qv_arrange"));
    }

    private static List<QVArrangeBean> withProcess(JSONArray arrange) {
        if (arrange == null) {
            return new ArrayList<>();
        }
        JSONObject process = Pdu.dp.getJsonObject("p.user.process.exercise.question_set");
        for (int i = 0; i < arrange.size(); i++) {
            JSONObject group = arrange.getJSONObject(i);
            JSONArray children = group.getJSONArray("child");
            addProcess(group, process);
            if (group.getIntValue("type") != 1 && children != null && !children.isEmpty()) {
                for (String counter : COUNTERS) {
                    group.put(counter, 0);
                }
                for (int j = 0; j < children.size(); j++) {
                    JSONObject child = children.getJSONObject(j);
                    addProcess(child, process);
                    for (String counter : COUNTERS) {
                        group.put(counter, group.getIntValue(counter) + child.getIntValue(counter));
                    }
                }
            }
        }
        return arrange.toJavaList(QVArrangeBean.class);
    }

    /**
     * The exams of an arrange (p.course.<no>.exam_arrange or p.question_set.<no>.exam_arrange,
     * chapters of exams), each with the user's result: status "1" and the score when
     * p.user.process.exam.<exam no> holds one, else "0". Never null.
     */
    public static List<QVArrangeExamBean> getExamArrangeList(JSONArray arrange) {
        List<QVArrangeExamBean> exams = new ArrayList<>();
        for (int i = 0; arrange != null && i < arrange.size(); i++) {
            JSONObject group = arrange.getJSONObject(i);
            withResult(group);
            JSONArray children = group.getJSONArray("child");
            for (int j = 0; children != null && j < children.size(); j++) {
                withResult(children.getJSONObject(j));
            }
            exams.add(group.toJavaObject(QVArrangeExamBean.class));
        }
        return exams;
    }

    /** An exam's status and score from the user's exam results; a folding chapter has none. */
    private static void withResult(JSONObject exam) {
        JSONArray children = exam.getJSONArray("child");
        if (exam.getIntValue("type") != 1 && children != null && !children.isEmpty()) {
            return;
        }
        JSONObject result = Pdu.dp.getJsonObject("p.user.process.exam." + exam.getString("no"));
        exam.put("status", result == null ? "0" : "1");
        exam.put("score", result == null ? 0 : result.getFloatValue("score"));
    }

    /** Copies the user's counters for volume qv (if any) into it. */
    private static void addProcess(JSONObject qv, JSONObject process) {
        JSONObject record = process == null ? null : process.getJSONObject(qv.getString("no"));
        if (record != null) {
            for (String counter : COUNTERS) {
                if (record.containsKey(counter)) {
                    qv.put(counter, record.getIntValue(counter));
                }
            }
        }
    }

    /**
     * A centred view for an empty list: the icon and text of noitem ({"icon", "text"}); plain text
     * is shown as it is.
     */
    public static View getEmptyView(String noitem) {
        Context context = SkbApp.getmContext();
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        JSONObject noitemObj = JsonUtil.toJSONObject(noitem);
        String text = noitemObj == null ? noitem : noitemObj.getString("text");
        String icon = noitemObj == null ? "" : SkbApp.style.iconStr(noitemObj.getString("icon"));
        if (!TextUtils.isEmpty(icon)) {
            ImageView imageView = new ImageView(context);
            int size = DensityUtil.dp2px(context, 80);
            layout.addView(imageView, new LinearLayout.LayoutParams(size, size));
            bindImgWithColor(icon, Style.gray3, imageView);
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Style.gray3);
        textView.setTextSize(SkbApp.style.fontsize(28, false));
        textView.setGravity(Gravity.CENTER);
        int padding = DensityUtil.dp2px(context, 12);
        textView.setPadding(padding, padding, padding, padding);
        layout.addView(textView);
        return layout;
    }

    /** The share address url with the item's no added as the query parameter "no". */
    public static String spellShareUrl(Context context, String url, String no) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return url + (url.contains("?") ? "&" : "?") + "no=" + Uri.encode(no);
    }

    public static void removewSelfFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
