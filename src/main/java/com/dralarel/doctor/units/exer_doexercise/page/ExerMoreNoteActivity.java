/*
 * Shows a paged list of notes for one question and lets the user open an editor to write their own
 * note. initData reads the question id and the empty-note text from the incoming bundle and takes
 * font size and icons from the app style. initView uses those values to build the top bar and the
 * list adapter, so it has to run after initData. doBusiness requests the first page, and the
 * adapter's load-more footer requests each further page using the last_n_id cursor that every
 * response updates. When the editor reports a saved note, the list is cleared and reloaded from
 * the first page. Leaving through the back arrow or the back key returns the saved note string to
 * the caller with result code 10.
 */
package com.dralarel.doctor.units.exer_doexercise.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.Config;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.base.BaseActivity;
import com.dralarel.doctor.units.exer_doexercise.adapter.ExerMoreNoteAdapter;
import com.dralarel.doctor.units.exer_doexercise.model.NoteBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;
import com.dralarel.doctor.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ExerMoreNoteActivity extends BaseActivity {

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
    @BindView(R.id.erv_more_note)
    EasyRecyclerView ervMoreNote;
    @BindView(R.id.activity_exer_more_note)
    LinearLayout activityExerMoreNote;

    /**
     * Question id; it is sent as q_id and is also the key under which the response holds this
     * question's notes.
     */
    private String qId;
    private String back_url;
    private String writenote_url;
    private String notearea_text_noselfnote;
    /**
     * Paging cursor copied from each response and sent with the next request; null means the first
     * page.
     */
    private String last_n_id;
    private int sp36;
    private ExerMoreNoteAdapter exerMoreNoteAdapter;
    /**
     * Note string handed back by the editor; it stays null unless a note was saved while this
     * screen was open.
     */
    private String self;
    /**
     * While false, the next response is built as a first page, with section headers and the user's
     * own note; it is set back to false before a reload.
     */
    private boolean isFirstRequst = false;
    /**
     * Own note text handed to the editor so it can open with it; stays empty when the first page
     * had no own note.
     */
    private String noteSelfContent = "";

    @Override
    public void initData(Bundle bundle) {
        // The style gives the title font size and the icon references for the back and write-note
        // buttons, which initView colours and shows.
        sp36 = SkbApp.style.fontsize(36, false);
        back_url = SkbApp.style.icon("back");
        writenote_url = SkbApp.style.icon("writenote");
        Bundle extras = bundle;
        qId = extras.getString("qId");
        notearea_text_noselfnote = extras.getString("notearea_text_noselfnote");
    }

    @Override
    public int bindLayout() {
        return R.layout.activity_exer_more_note;
    }

    @Override
    public void initView(Bundle savedInstanceState, View view) {
        ButterKnife.bind(this, view);
        ervMoreNote.setLayoutManager(new LinearLayoutManager(this));
        tvTopbarTitle.setTextSize(sp36);
        topbarUnderline.setBackgroundColor(Style.gray4);
        activityExerMoreNote.setBackgroundColor(Style.gray5);
        barLayout.setBackgroundColor(Style.white1);
        CommonUtil.bindImgWithColor(back_url, Style.gray2, ivTopbarLeft);
        // INVISIBLE hides the right-hand text but keeps its space in the bar, and the write-note
        // icon is shown in its place.
        tvTopbarRight.setVisibility(View.INVISIBLE);
        ivTopbarRight.setVisibility(View.VISIBLE);
        CommonUtil.bindImgWithColor(writenote_url, Style.green1, ivTopbarRight);
        tvTopbarTitle.setText("笔记");
        // The adapter gets the question id and the no-own-note text so it can build its own rows
        // from them.
        exerMoreNoteAdapter = new ExerMoreNoteAdapter(this, qId, notearea_text_noselfnote);
        ervMoreNote.setAdapter(exerMoreNoteAdapter);
        // Reaching the load-more footer calls loadNoteData again, and that call sends the cursor
        // stored by the previous response.
        exerMoreNoteAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter
                .OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadNoteData();
            }
        });
        exerMoreNoteAdapter.setNoMore(R.layout.view_nomore);
    }

    @Override
    public void doBusiness() {
        loadNoteData();
    }

    /**
     * Requests one page of notes and appends it to the adapter; the list items are built inside
     * the callback.
     */
    private void loadNoteData() {
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("q_id", qId);
        paramMap.put("last_n_id", last_n_id);
        // On the first call last_n_id is null, and fastjson's default serialisation leaves a null
        // map value out of the JSON.
        String param = new JSONObject(paramMap).toJSONString();
        Api api = new Api(unit.unitKey, "getMoreNote", param, new ApiCallBack() {
            @Override
            public void onResponse(String successResult, boolean isUpdated) {
                LogUtil.i("更多笔记success_result=" + successResult);
                JSONObject jsonObject = JsonUtil.toJSONObject(successResult);
                if (jsonObject != null) {
                    // The data is read only when rt.s is true; a response with s false adds
                    // nothing and does not change the cursor.
                    JSONObject rt = jsonObject.getJSONObject("rt");
                    boolean s = rt.getBooleanValue("s");
                    if (s) {
                        JSONObject d = rt.getJSONObject("d");
                        JSONObject rt_q = d.getJSONObject(qId);
                        // arrAll mixes String header rows with NoteBean rows, and the adapter gets
                        // both kinds in display order.
                        ArrayList<Object> arrAll = new ArrayList<>();
                        // Example of a first page with an own note, two top notes and one other
                        // note: header, own note (end), header, top note, top note (end), header,
                        // other note (end), seven rows in all.
                        if (!isFirstRequst) {
                            isFirstRequst = true;
                            JSONObject self = rt_q.getJSONObject("self");
                            if (self != null) {
                                arrAll.add("我的笔记");
                                String note_self = self.toJSONString();
                                NoteBean noteBeanSelf = JsonUtil.toJSONObject(note_self, NoteBean.class);
                                noteBeanSelf.isSelf = true;
                                // 每组的最后一条笔记
                                noteBeanSelf.isEnd = true;
                                noteSelfContent = noteBeanSelf.c;
                                arrAll.add(noteBeanSelf);
                            }
                            // A section header is added only when the array has at least one note,
                            // and only the last note of each section is marked as the end of its
                            // group.
                            JSONArray top = rt_q.getJSONArray("top");
                            for (int i = 0; top != null && i < top.size(); i++) {
                                if (i == 0) {
                                    arrAll.add("精华笔记");
                                }
                                String note = top.getJSONObject(i).toJSONString();
                                NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
                                if (i == top.size() - 1) {
                                    noteBean.isEnd = true;
                                }
                                arrAll.add(noteBean);
                            }
                            JSONArray other = rt_q.getJSONArray("other");
                            for (int i = 0; other != null && i < other.size(); i++) {
                                if (i == 0) {
                                    arrAll.add("最新笔记");
                                }
                                String note = other.getJSONObject(i).toJSONString();
                                NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
                                if (i == other.size() - 1) {
                                    noteBean.isEnd = true;
                                }
                                arrAll.add(noteBean);
                            }
                        } else {
                            JSONArray other = rt_q.getJSONArray("other");
                            for (int i = 0; other != null && i < other.size(); i++) {
                                String note = other.getJSONObject(i).toJSONString();
                                NoteBean noteBean = JsonUtil.toJSONObject(note, NoteBean.class);
                                if (i == other.size() - 1) {
                                    noteBean.isEnd = true;
                                }
                                arrAll.add(noteBean);
                            }
                        }
                        // The cursor is stored before the rows are appended, so the next load-more
                        // request pages on from this response.
                        last_n_id = rt_q.getString("last_n_id");
                        exerMoreNoteAdapter.addAll(arrAll);
                    }
                }
            }

            @Override
            public void onError(String failedResult) {
                LogUtil.i("更多笔记failed_result=" + failedResult);
                // pauseMore halts the load-more footer after a failed request, so the failed page
                // is not requested again on its own.
                exerMoreNoteAdapter.pauseMore();
                Toast.makeText(ExerMoreNoteActivity.this, "加载失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, this);
        api.request();
    }
    @Override
    public void onConstructUnitData(String curUnitData, boolean isServer, String serverResData) {

    }

    @Override
    public void reload(String options) {

    }

    @OnClick({R.id.ll_topbar_Left, R.id.ll_topbar_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_topbar_Left:
                Intent data = getIntent();
                data.putExtra("self", self);
                setResult(10, data);
                finish();
                break;
            case R.id.ll_topbar_right:
                openWriteNoteActivity(qId, noteSelfContent);
                break;
        }
    }

    /**
     * Passes the unit, the question id and the existing own note text to the editor, and waits for
     * its result under the write-note request code.
     */
    private void openWriteNoteActivity(String qId, String noteContent) {
        Intent writeNoteIntent = new Intent(this, WriteNoteActivity.class);
        writeNoteIntent.putExtra("unit", unit);
        writeNoteIntent.putExtra("qId", qId);
        writeNoteIntent.putExtra("noteContent", noteContent);
        // onActivityResult treats EXER_WRITE_NOTE_RESULT_CODE as a saved note.
        startActivityForResult(writeNoteIntent, Config.EXER_WRITE_NOTE_REQUEST_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case Config.EXER_WRITE_NOTE_REQUEST_CODE:
                // Any other result code from the editor leaves the list and the saved note string
                // unchanged.
                if (resultCode == Config.EXER_WRITE_NOTE_RESULT_CODE) {
                    self = data.getStringExtra("self");
                    // The reset flag makes the next response add the headers and the own note
                    // again, the cursor is reset so that response is the first page, and clear()
                    // empties the list first so nothing is shown twice.
                    isFirstRequst = false;
                    last_n_id = null;
                    exerMoreNoteAdapter.clear();
                    loadNoteData();
                }
                break;
        }
    }

    /**
     * super is not called, so the result is set here and finish closes the screen, just as the
     * top-bar back arrow does.
     */
    @Override
    public void onBackPressed() {
        Intent data = getIntent();
        data.putExtra("self", self);
        setResult(10, data);
        finish();
    }
}
