/*
 * Feeds a ViewPager from a list of MemerVPBean entries, one page per entry with that entry's
 * fragment and tab title.
 */
package com.talnelio.base.xttlc.adapters;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talnelio.base.xttlc.bean.MemerVPBean;

import java.util.List;

/**
 * The member tabs: one page for each entry of the list, its fragment and its title.
 */
public class XTTLCSelectMemberVPAdapter extends FragmentPagerAdapter {
    List<MemerVPBean> list;

    public XTTLCSelectMemberVPAdapter(List<MemerVPBean> list, FragmentManager fm) {
        super(fm);
        // The list is kept by reference. After changing it, call notifyDataSetChanged so the pager
        // sees the change.
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the manager has no fragment for that position
        // yet; it returns the entry's own instance.
        return list.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTitle();
    }
}
