/*
 * Binds one NoteBean as a note row for a question, showing the avatar, nickname, time, text and a
 * thumbs-up count. On the user's own note (isSelf) the text is tappable and opens
 * WriteNoteActivity. On other users' notes the thumbs-up area is tappable and posts a
 * "submit_praise" request through Api. A separate listener instance carries the praised bean, and
 * its onResponse writes the returned count and state into that bean, then asks the shared adapter
 * to redraw its row. A bean with an empty id is drawn as a placeholder using the supplied
 * empty-note text.
 */
package com.dralarel.doctor.units.exer_doexercise.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.Config;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.BaseUnitActivity;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.adapter.GlideCircleTransform;
import com.dralarel.doctor.units.exer_doexercise.model.NoteBean;
import com.dralarel.doctor.units.exer_doexercise.page.WriteNoteActivity;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 题目笔记列表项
 */
public class ExerNoteViewHolder extends BaseViewHolder<NoteBean> {
    private final LinearLayout ll_note;
    private final ImageView iv_user_head;
    private final TextView tv_user_nick_name;
    private final LinearLayout ll_thumbsup_container;
    private final ImageView iv_thumbsup;
    private final TextView tv_thumbsup_sum;
    private final TextView tv_note_time;
    private final TextView tv_note_content;
    private final View note_underline;
    private String qId;
    private String notearea_text_noselfnote;
    private NoteBean data;
    /**
     * This is the shared list adapter. It is used after a praise reply to find the praised bean's
     * position and refresh that row.
     */
    private RecyclerArrayAdapter exerNoteAdapter;
    private BaseUnitActivity activity;

    public ExerNoteViewHolder(ViewGroup parent, String qId, RecyclerArrayAdapter exerNoteAdapter,
                              String notearea_text_noselfnote) {
        super(parent, R.layout.item_note);
        activity = (BaseUnitActivity) getContext();
        this.qId = qId;
        this.exerNoteAdapter = exerNoteAdapter;
        this.notearea_text_noselfnote = notearea_text_noselfnote;
        ll_note = (LinearLayout) $(R.id.ll_note);
        iv_user_head = (ImageView) $(R.id.iv_user_head);
        tv_user_nick_name = (TextView) $(R.id.tv_user_nick_name);
        ll_thumbsup_container = (LinearLayout) $(R.id.ll_thumbsup_container);
        iv_thumbsup = (ImageView) $(R.id.iv_thumbsup);
        tv_thumbsup_sum = (TextView) $(R.id.tv_thumbsup_sum);
        tv_note_time = (TextView) $(R.id.tv_note_time);
        tv_note_content = (TextView) $(R.id.tv_note_content);
        note_underline = $(R.id.note_underline);

        tv_user_nick_name.setTextSize(SkbApp.style.fontsize(28, false));
        tv_note_time.setTextSize(SkbApp.style.fontsize(24, false));
        tv_thumbsup_sum.setTextSize(SkbApp.style.fontsize(24, false));
        tv_note_content.setTextSize(SkbApp.style.fontsize(30, false));

        //点赞和写笔记点击监听
        NoteChildWidgetOnClickListener noteChildWidgetOnclick = new NoteChildWidgetOnClickListener();
        ll_thumbsup_container.setOnClickListener(noteChildWidgetOnclick);
        tv_note_content.setOnClickListener(noteChildWidgetOnclick);
    }

    @Override
    public void setData(NoteBean data) {
        // Storing the bean lets the click handler read the bean bound now, not the one present
        // when the holder was built.
        this.data = data;

        //自己的笔记可编辑，他人的笔记可点赞
        if (!data.isSelf) {
            tv_note_content.setEnabled(false);
            ll_thumbsup_container.setEnabled(true);
        } else {
            tv_note_content.setEnabled(true);
            ll_thumbsup_container.setEnabled(false);
        }

        ll_note.setBackgroundColor(Style.white1);
        tv_note_content.setTextColor(Style.gray2);
        tv_user_nick_name.setTextColor(Style.black1);
        tv_note_time.setTextColor(Style.gray3);

        // isEnd hides the divider under the last note.
        if (data.isEnd) {
            note_underline.setVisibility(View.GONE);
        } else {
            note_underline.setVisibility(View.VISIBLE);
            note_underline.setBackgroundColor(Style.gray4);
        }


        tv_user_nick_name.setText(data.n);
        // Prefixing "" turns the int count into text. An int passed straight to setText would be
        // read as a string resource id.
        tv_thumbsup_sum.setText("" + data.up);
        tv_note_time.setText(data.d);
        tv_note_content.setText(data.c);



        //头像加载
        String headImgUrl; //头像地址
        if (TextUtils.isEmpty(data.p)) {
            headImgUrl = SkbApp.style.icon("kongtouxiang"); //默认头像
        } else {
            headImgUrl = data.p;
        }
        // Glide loads the avatar with a circular crop. Using the application context ties the
        // request to the app's lifecycle rather than this activity's.
        Glide.with(SkbApp.getmContext()).load(headImgUrl)
                .transform(new BitmapTransformation[]{new GlideCircleTransform(iv_user_head.getContext())})
                .into(iv_user_head);


        //判断该笔记有无内容
        if (!TextUtils.isEmpty(data.id)) { //<--笔记有内容-->
            tv_note_content.setTextColor(Style.gray2);

            // Visibility is reset here because a recycled holder may last have drawn a
            // placeholder, which hid these views.
            ll_thumbsup_container.setVisibility(View.VISIBLE);
            tv_note_time.setVisibility(View.VISIBLE);

            tv_note_time.setText(data.d);
            tv_note_content.setText(data.c);
            tv_thumbsup_sum.setText("" + data.up);

            //设置点赞数量和颜色
            if (data.upd) {//点赞
                tv_thumbsup_sum.setTextColor(Style.yellow1);
                String thumbsup_active_url = SkbApp.style.icon("thumbsup_active");
                CommonUtil.bindImgWithColor(thumbsup_active_url, Style.yellow1, iv_thumbsup);
            } else {
                tv_thumbsup_sum.setTextColor(Style.gray2);
                String thumbsup_url = SkbApp.style.icon("thumbsup");
                CommonUtil.bindImgWithColor(thumbsup_url, Style.gray2, iv_thumbsup);
            }
        } else {    //<--笔记内容为空的处理-->
            // INVISIBLE rather than GONE keeps the placeholder row the same height and layout as a
            // real note.
            ll_thumbsup_container.setVisibility(View.INVISIBLE);
            tv_note_time.setVisibility(View.INVISIBLE);

            tv_note_content.setText(notearea_text_noselfnote);
            tv_note_content.setTextColor(Style.gray4);
        }

    }

    /**
     * 点赞和写笔记点击监听
     */
    private class NoteChildWidgetOnClickListener implements View.OnClickListener, ApiCallBack {
        /**
         * This is set only on instances created for a praise request. The instance used as the
         * click listener leaves it null.
         */
        private NoteBean praiseBean;

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.ll_thumbsup_container:
                    //点赞
                    Map<String, Object> paramMap = new HashMap<String, Object>();
                    paramMap.put("q_id", qId);
                    paramMap.put("n_id", data.id);
                    String param = new JSONObject(paramMap).toJSONString();
                    // A new instance per request captures the bean bound at tap time. If the
                    // holder is recycled to another note before the reply arrives, the tapped note
                    // is still the one updated.
                    NoteChildWidgetOnClickListener callBack = new NoteChildWidgetOnClickListener();
                    callBack.praiseBean = data;
                    Api api = new Api(activity.unit.unitKey, "submit_praise", param, callBack, activity);
                    api.request();

                    break;
                case R.id.tv_note_content:
                    //写笔记
                    String s = TextUtils.isEmpty(data.id) ? "" : tv_note_content.getText().toString().trim();
                    openWriteNoteActivity(qId, s);
                    break;
            }
        }

        /**
         * 点赞请求结果回调
         */
        @Override
        public void onResponse(String success_result, boolean dp_isupdated) {
            // The expected reply shape is {"rt":{"s":bool,"d":{"up":int,"upd":bool}}}. When s is
            // false, nothing changes.
            JSONObject rt = JsonUtil.toJSONObject(success_result).getJSONObject("rt");
            boolean s = rt.getBooleanValue("s");
            if (s) {//true:点赞成功  false:点赞失败
                JSONObject d = rt.getJSONObject("d");
                int up = d.getIntValue("up");       //点赞数量
                boolean upd = d.getBooleanValue("upd"); //点赞状态

                praiseBean.up = up;
                praiseBean.upd = upd;

                // getPosition searches the adapter's data list; -1 means the bean has left the
                // list, so nothing is redrawn. notifyItemChanged counts header views, so the
                // header count is added. For example, data index 2 with one header refreshes item
                // 3.
                int position = exerNoteAdapter.getPosition(praiseBean);
                if (position >= 0) {
                    exerNoteAdapter.notifyItemChanged(position + exerNoteAdapter.getHeaderCount());
                }
            }
        }

        @Override
        public void onError(String failed_result) {
            // A failed praise is only logged, so the count and icon stay as they were.
            LogUtil.e("点赞failed_result=" + failed_result);
        }
    }

    /**
     * 打开写笔记页面
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent writeNoteIntent = new Intent(activity, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", activity.unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        // The request code marks results coming back from the write-note page.
        activity.startActivityForResult(writeNoteIntent, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }
}
