package com.renvedor.iflywatch.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.List;

/**
 * 碎片适配器
 */

public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> mFags;

    public FragmentAdapter(FragmentManager fm, List<Fragment> fags) {
        super(fm);
        this.mFags = fags;
    }

    @Override
    public Fragment getItem(int position) {
        // getCount returns 0 for a null list, so this is never asked for a page then.
        return mFags == null ? null : mFags.get(position);
    }

    @Override
    public int getCount() {
        return mFags == null ? 0 : mFags.size();
    }

    /**
     * super is not called, so fragments paged out of range stay in place and keep their state.
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        //不销毁页面
    }
}
