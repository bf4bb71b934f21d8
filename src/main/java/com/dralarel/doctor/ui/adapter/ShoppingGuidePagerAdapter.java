/*
 * Builds one web-view page for each IntroBean whose type is webview, for a pager that keeps
 * fragment state. Entries of other types are skipped, so pages and titles are matched by counting
 * only webview entries. setNewData rebuilds the pages in the same list and notifies the pager;
 * getItemPosition then makes every old page be replaced. State saving drops the saved fragment
 * states.
 */
package com.dralarel.doctor.ui.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.dralarel.doctor.model.IntroBean;
import com.dralarel.doctor.ui.fragment.ShoppingGuideWebviewFragment;

import java.util.ArrayList;
import java.util.List;

public class  ShoppingGuidePagerAdapter extends FragmentStatePagerAdapter {
    private List<IntroBean> introBeanList;
    private List<ShoppingGuideWebviewFragment> mFragmentList;

    public List<ShoppingGuideWebviewFragment> getmFragmentList() {
        return mFragmentList;
    }

    public ShoppingGuidePagerAdapter(FragmentManager fm, List<IntroBean> introBeanList) {
        super(fm);
        this.introBeanList = introBeanList;
        // 根据类型来处理
        mFragmentList = new ArrayList<>();
        // Entries of any other type add no fragment, so the fragment list can be shorter than
        // introBeanList. getPageTitle counts only "webview" entries to match pager positions.
        for (IntroBean bean : introBeanList) {
            // A switch on a String throws NullPointerException when getType returns null, so every
            // entry needs a type.
            switch (bean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(),bean.getWv().getUrl(),bean.getWv().getModel()));
                    break;
            }
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns null for a position past the last page instead of throwing.
        return getCount() > position ? mFragmentList.get(position) : null;
    }

    @Override
    public int getCount() {
        return mFragmentList == null ? 0 : mFragmentList.size();
    }

    /**
     * Clears and refills the existing list, so a list taken earlier from getmFragmentList sees the
     * new fragments.
     */
    public void setNewData(List<IntroBean> newData) {
        this.introBeanList = newData;
        mFragmentList.clear();
        // 根据类型来处理
        for (IntroBean bean : newData) {
            switch (bean.getType()) {
                case "webview":
                    mFragmentList.add(ShoppingGuideWebviewFragment.newInstance(bean.getWv().getHtml(),bean.getWv().getUrl(),bean.getWv().getModel()));
                    break;
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        int index = -1;
        for (IntroBean bean : introBeanList) {
            // Counts only webview entries: for types [webview, image, webview], position 1 skips
            // the image and returns the third entry's title; a position with no match gives null.
            if ("webview".equals(bean.getType()) && ++index == position) {
                return bean.getTitle();
            }
        }
        return null;
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page reports as gone, so after notifyDataSetChanged the pager drops all old
        // fragments and asks getItem again.
        return POSITION_NONE;
    }


    @Override
    public void finishUpdate(ViewGroup container) {
        try {

            // A NullPointerException from the parent's finishUpdate is caught and printed instead
            // of crashing.
            super.finishUpdate(container);
        } catch (NullPointerException nullPointerException) {
            System.out.println("Catch the NullPointerException in FragmentPagerAdapter.finishUpdate");
        }
    }

    @Override
    public Parcelable saveState() {
        Bundle bundle = (Bundle) super.saveState();
        if (bundle != null) {
            bundle.putParcelableArray("states", null); // Never maintain any states from the parent class. Just null it out
        }
        return bundle;
    }
}
