/*
 * Supplies one ShopProductListFragment page per tag object in a JSON array. Each page's title
 * comes from the tag's "name". Its fragment is built from the shared unit data string, the tag's
 * "p_arrange" array re-serialized to JSON text, and the tag's "id".
 */
package com.dralarel.doctor.units.shop_productlist.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONArray;
import com.dralarel.doctor.units.shop_productlist.page.ShopProductListFragment;

public class ShopProductPageAdapter extends FragmentPagerAdapter {

    JSONArray tagsArray;
    String pb_unitData;

    public ShopProductPageAdapter(FragmentManager fm, JSONArray tagsArray, String pb_unitData) {
        super(fm);
        this.tagsArray = tagsArray;
        this.pb_unitData = pb_unitData;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //不调用父类实现，已创建的Fragment不会被移除
    }

    @Override
    public Fragment getItem(int position) {
        // Every tag object must contain a "p_arrange" array; the array is passed to the fragment
        // as a JSON string.
        String p_arrange = tagsArray.getJSONObject(position).getJSONArray("p_arrange").toJSONString();
        String tagsId = tagsArray.getJSONObject(position).getString("id");
        return ShopProductListFragment.newInstance(pb_unitData, p_arrange,tagsId);
    }

    @Override
    public int getCount() {
        // A null tag array yields zero pages.
        return tagsArray != null ? tagsArray.size() : 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tagsArray.getJSONObject(position).getString("name");
    }
}
