/*
 * Drives one tab of the notes page through two views in one layout, the chapter list and one
 * chapter's notes, switched by showNotes and showChapters and remembered in the chapter field.
 * onCreateView takes the subject bar, empty texts and unit from the hosting UserNoteActivity and
 * wires the clicks; onResume refreshes the subject name and chapters, and the notes as well when a
 * chapter is open. Notes come a page at a time from loadNotes, which the load-more callback
 * continues from the last shown note's id, and each reply is dropped if the open chapter changed
 * meanwhile.
 */
package com.dralarel.doctor.units.user_note.page;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.net.liantigou.pdu.Pdu;
import cn.net.liantigou.pdu.api.Api;
import cn.net.liantigou.pdu.api.ApiCallBack;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;
import com.dralarel.doctor.R;
import com.dralarel.doctor.SkbApp;
import com.dralarel.doctor.model.NoteChapterBean;
import com.dralarel.doctor.model.PointBean;
import com.dralarel.doctor.model.SubjectBean;
import com.dralarel.doctor.pdu.utils.Style;
import com.dralarel.doctor.ui.adapter.UserNoteChapterAdapter;
import com.dralarel.doctor.units.exer_doexercise.page.ExerMoreNoteActivity;
import com.dralarel.doctor.units.user_note.adapter.UserNoteListAdapter;
import com.dralarel.doctor.units.user_note.model.UserNoteListBean;
import com.dralarel.doctor.utils.CommonUtil;
import com.dralarel.doctor.utils.JsonUtil;

import java.util.List;

/**
 * One tab of My notes, for the notes of kind k ("mynote", "updnote"): the current subject with
 * the subject switch bar's command, under it the chapters holding such notes (get_note_chapter).
 * A chapter shows its notes in place of the chapters (get_note_list, paged by the last note's
 * id); its title row leads back. A note opens the notes page of its question. Whatever is shown
 * is asked for again each time the page comes back (from a question's notes, the subject choice).
 */
public class UserNoteFragment extends Fragment {

    /**
     * k travels in the arguments Bundle rather than being set on a field in newInstance, so a
     * fragment the system recreates still gets it in onCreate.
     */
    private static final String ARG_K = "k";

    private String k;
    private UserNoteActivity activity;
    private TextView tvSubject;
    private EasyRecyclerView ervChapter;
    private LinearLayout llNotelist;
    private TextView tvChapter;
    private UserNoteChapterAdapter chapterAdapter;
    private UserNoteListAdapter noteAdapter;
    /**
     * The chapter whose notes are shown; null while the chapters are.
     */
    private PointBean chapter;

    public static UserNoteFragment newInstance(String k) {
        UserNoteFragment fragment = new UserNoteFragment();
        Bundle args = new Bundle();
        args.putString(ARG_K, k);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before onCreateView, which builds the chapter adapter with k; every request sends
        // it too.
        k = getArguments().getString(ARG_K);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The cast means this fragment can only be hosted by UserNoteActivity, whose fields give
        // the subject bar, the empty texts and the unit key.
        activity = (UserNoteActivity) getActivity();
        View view = inflater.inflate(R.layout.fragment_user_note, container, false);
        view.setBackgroundColor(Style.gray5);

        LinearLayout llSubject = view.findViewById(R.id.ll_subject);
        llSubject.setBackgroundColor(Style.white1);
        TextView tvSubjectLabel = view.findViewById(R.id.tv_subject_label);
        tvSubjectLabel.setText(activity.subjectswitchbar_label);
        tvSubjectLabel.setTextColor(Style.gray2);
        tvSubjectLabel.setTextSize(SkbApp.style.fontsize(28, false));
        tvSubject = view.findViewById(R.id.tv_subject);
        tvSubject.setTextColor(Style.themeA1);
        tvSubject.setTextSize(SkbApp.style.fontsize(28, false));
        llSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The subject name shown is not changed here; onResume rereads it when the page
                // comes back from the subject choice.
                Pdu.cmd.run(activity, activity.subjectswitchbar_cmdType, activity.subjectswitchbar_param);
            }
        });

        ervChapter = view.findViewById(R.id.erv_chapter);
        ervChapter.setLayoutManager(new LinearLayoutManager(activity));
        ervChapter.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.listarea), "noitem")));
        chapterAdapter = new UserNoteChapterAdapter(activity, k);
        ervChapter.setAdapter(chapterAdapter);
        // Both a tap on the row and a tap on its right-hand button open that chapter's notes.
        chapterAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showNotes(chapterAdapter.getItem(position));
            }
        });
        chapterAdapter.setErvRightOnItemClickListener(new UserNoteChapterAdapter.ErvRightOnItemClickListener() {
            @Override
            public void rightIconItemERVOnClick(View v, int position) {
                showNotes(chapterAdapter.getItem(position));
            }
        });

        llNotelist = view.findViewById(R.id.ll_notelist);
        LinearLayout llChapter = view.findViewById(R.id.ll_chapter);
        llChapter.setBackgroundColor(Style.white1);
        CommonUtil.bindImgWithColor(SkbApp.style.icon("back"), Style.gray2, (ImageView) view.findViewById(R.id.iv_chapter_back));
        tvChapter = view.findViewById(R.id.tv_chapter);
        tvChapter.setTextColor(Style.gray1);
        tvChapter.setTextSize(SkbApp.style.fontsize(30, false));
        llChapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChapters();
            }
        });
        EasyRecyclerView ervNote = view.findViewById(R.id.erv_note);
        ervNote.setLayoutManager(new LinearLayoutManager(activity));
        ervNote.setEmptyView(CommonUtil.getEmptyView(JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.notelist), "noitem")));
        noteAdapter = new UserNoteListAdapter(activity);
        ervNote.setAdapter(noteAdapter);
        // Pages chain by cursor: with notes n1 to n20 shown, the next request sends last_id n20.
        noteAdapter.setMore(R.layout.view_more, new RecyclerArrayAdapter.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                List<UserNoteListBean> shown = noteAdapter.getAllData();
                loadNotes(shown.get(shown.size() - 1).id);
            }
        });
        noteAdapter.setNoMore(R.layout.view_nomore);
        noteAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openQuestionNotes(noteAdapter.getItem(position));
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        SubjectBean subject = CommonUtil.getSubject();
        // A null subject shows an empty name.
        tvSubject.setText(subject == null ? "" : subject.name);
        // Chapters are refetched even while notes are shown, so the list is current when the user
        // goes back; an open chapter's notes restart from the first page ("").
        loadChapters();
        if (chapter != null) {
            loadNotes("");
        }
    }

    private void showNotes(PointBean point) {
        // chapter is set before loadNotes, which reads it and tags the request with it.
        chapter = point;
        tvChapter.setText(point.name);
        ervChapter.setVisibility(View.GONE);
        llNotelist.setVisibility(View.VISIBLE);
        // Cleared at once so the previous chapter's notes are never shown under the new title
        // while the first page loads.
        noteAdapter.clear();
        loadNotes("");
    }

    private void showChapters() {
        // Only the views and the field change; the chapter rows keep their data. Nulling chapter
        // makes any notes reply still in flight be ignored, and stops onResume reloading notes.
        chapter = null;
        llNotelist.setVisibility(View.GONE);
        ervChapter.setVisibility(View.VISIBLE);
    }

    private void loadChapters() {
        JSONObject param = new JSONObject().fluentPut("k", k);
        new Api(activity.unit.unitKey, "get_note_chapter", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpUpdated) {
                JSONObject reply = JsonUtil.toJSONObject(result);
                // Only a reply whose rt.s is true replaces the list; a failed reply or an error
                // leaves the rows already shown.
                if (reply != null && reply.getJSONObject("rt").getBooleanValue("s")) {
                    NoteChapterBean notes = JsonUtil.toJSONObject(reply.getJSONObject("rt").getJSONObject("d"), NoteChapterBean.class);
                    if (!notes.point.isEmpty()) {
                        // The last row draws no line under it.
                        notes.point.get(notes.point.size() - 1).isEnd = true;
                    }
                    // Clearing first makes each load replace the rows instead of appending to the
                    // last load's.
                    chapterAdapter.clear();
                    chapterAdapter.addAll(notes.point);
                }
            }

            @Override
            public void onError(String message) {
            }
        }, activity).request();
    }

    /**
     * Asks for the page of the shown chapter's notes after the note lastId ("" for the first page).
     */
    private void loadNotes(final String lastId) {
        // Callers run this only with a chapter open, as asked.key needs chapter to be non-null;
        // the chapter is captured so the reply can be matched to its request.
        final PointBean asked = chapter;
        JSONObject param = new JSONObject().fluentPut("k", k).fluentPut("point", asked.key).fluentPut("last_id", lastId);
        new Api(activity.unit.unitKey, "get_note_list", param.toJSONString(), new ApiCallBack() {
            @Override
            public void onResponse(String result, boolean dpUpdated) {
                JSONObject reply = JsonUtil.toJSONObject(result);
                // Compared by identity: a reply that arrives after the user opened another chapter
                // or went back (chapter null) is ignored.
                if (asked != chapter) {
                    return;
                }
                if (reply != null && reply.getJSONObject("rt").getBooleanValue("s")) {
                    // A first-page reply clears first, so a reload from onResume replaces the
                    // notes instead of adding them twice; later pages append.
                    if (lastId.isEmpty()) {
                        noteAdapter.clear();
                    }
                    noteAdapter.addAll(JsonUtil.toJSONArray(reply.getJSONObject("rt").getJSONArray("d").toJSONString(), UserNoteListBean.class));
                } else {
                    // On failure load-more is paused rather than ended, so the next attempt sends
                    // the same last id.
                    noteAdapter.pauseMore();
                }
            }

            @Override
            public void onError(String message) {
                noteAdapter.pauseMore();
            }
        }, activity).request();
    }

    private void openQuestionNotes(UserNoteListBean note) {
        Intent intent = new Intent(activity, ExerMoreNoteActivity.class);
        // The unit and question id tell the notes page which question to show; the noselfnote text
        // comes from the activity's notelist config.
        intent.putExtra("unit", activity.unit);
        intent.putExtra("qId", note.qid);
        intent.putExtra("notearea_text_noselfnote", JsonUtil.getJsonData(JsonUtil.toJSONObject(activity.notelist), "text_noselfnote"));
        startActivity(intent);
    }
}
