/*
 * Lists a course's chapters and lessons in an expandable list and marks the one that is playing.
 * The data is parsed from the arguments; one group is expanded for each group that has a child
 * matching vid. A tap on a play button comes back through groupClick or childClick. These move the
 * playing mark to that lesson, redraw the list and ask the host UserCourseLiveActivity to play it.
 */
package com.dralarel.doctor.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.alibaba.fastjson.JSON;
import com.dralarel.doctor.R;
import com.dralarel.doctor.model.UserCourseVodDetailBean;
import com.dralarel.doctor.units.user_course_live.adapter.UserCourseVodDetailExpandListAdapter;
import com.dralarel.doctor.units.user_course_live.page.UserCourseLiveActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The lesson list beside the player: the lessons of the course (data, a JSON array of chapters and
 * lessons), the playing one (vid) marked. A lesson's play button plays it in the page, from the
 * cached file when the row says it is cached.
 */
public class UserCourseVodListDetailFragment extends Fragment implements UserCourseVodDetailExpandListAdapter.PlayBtnListener {
    private static final String ARG_DATA = "data";
    private static final String ARG_VOD = "vod";
    private static final String ARG_VID = "vid";
    /**
     * The adapter passes a status text as modified; when it equals this constant, the last
     * argument to play is true.
     */
    private static final String CACHED = "已缓存";

    private List<UserCourseVodDetailBean> lessons;
    private UserCourseVodDetailExpandListAdapter adapter;

    /** data: the lessons; vod: the list's config (icon, text1, text2); vid: the playing lesson. */
    public static UserCourseVodListDetailFragment newInstance(String data, String vod, String vid) {
        UserCourseVodListDetailFragment fragment = new UserCourseVodListDetailFragment();
        Bundle args = new Bundle();
        args.putString(ARG_DATA, data);
        args.putString(ARG_VOD, vod);
        args.putString(ARG_VID, vid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_course_vod_list_detail, container, false);
        ExpandableListView elvVod = (ExpandableListView) view.findViewById(R.id.elv_vod);
        // Fastjson returns null for null or empty text, and the null check after this keeps
        // lessons non-null for the adapter and the loops.
        lessons = JSON.parseArray(getArguments().getString(ARG_DATA), UserCourseVodDetailBean.class);
        if (lessons == null) {
            lessons = new ArrayList<>();
        }
        adapter = new UserCourseVodDetailExpandListAdapter(lessons, getActivity(), getArguments().getString(ARG_VOD));
        adapter.setPlayBtnListener(this);
        elvVod.setAdapter(adapter);
        String vid = getArguments().getString(ARG_VID);
        // Marks every group and child whose id equals vid. For example, if child 1 of group 2
        // matches, group 2 is expanded; a group whose own id matches is marked but not expanded.
        for (int i = 0; i < lessons.size(); i++) {
            UserCourseVodDetailBean group = lessons.get(i);
            // When vid is null, every mark is cleared.
            group.btnPlayIsUsed = vid != null && vid.equals(group.id);
            // The null check on child lets a group without children skip the inner loop.
            for (int j = 0; group.child != null && j < group.child.size(); j++) {
                group.child.get(j).btnPlayIsUsed = vid != null && vid.equals(group.child.get(j).id);
                if (group.child.get(j).btnPlayIsUsed) {
                    elvVod.expandGroup(i);
                }
            }
        }
        return view;
    }

    @Override
    public void groupClick(int position, String modified) {
        // position indexes the top-level list, which is the same list the adapter was built from.
        UserCourseVodDetailBean lesson = lessons.get(position);
        markPlaying(lesson.id);
        ((UserCourseLiveActivity) getActivity()).play(lesson.id, lesson.name, lesson.video == null ? null : lesson.video.url,
                lesson.video == null ? 0 : lesson.video.look_time, CACHED.equals(modified));
    }

    @Override
    public void childClick(int groupPosition, int childPosition, String modified) {
        // Here the group's child list is taken to be present, since a child row was tapped.
        UserCourseVodDetailBean.ChildBean lesson = lessons.get(groupPosition).child.get(childPosition);
        markPlaying(lesson.id);
        ((UserCourseLiveActivity) getActivity()).play(lesson.id, lesson.name, lesson.video == null ? null : lesson.video.url,
                lesson.video == null ? 0 : lesson.video.look_time, CACHED.equals(modified));
    }

    /** Marks the lesson id as the playing one (its play button used), no other. */
    private void markPlaying(String id) {
        // Every entry is rewritten, not only the new one, so the earlier playing mark is cleared
        // in the same pass.
        for (UserCourseVodDetailBean group : lessons) {
            group.btnPlayIsUsed = id.equals(group.id);
            for (int j = 0; group.child != null && j < group.child.size(); j++) {
                group.child.get(j).btnPlayIsUsed = id.equals(group.child.get(j).id);
            }
        }
        // The adapter holds the same list objects, so this redraw shows the new marks.
        adapter.notifyDataSetChanged();
    }
}
