/*
 * Pages a ViewPager through a list of MemerVPBean, taking each page's fragment from getFragment
 * and its tab title from getTitle.
 */
package com.talnelio.ea.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talnelio.base.xttlc.bean.MemerVPBean;

import java.util.List;

/**
 * The pages of the reimbursement home: one fragment per MemerVPBean, titled by it.
 */
public class EAVPAdapter extends FragmentPagerAdapter {
    private final List<MemerVPBean> list;

    public EAVPAdapter(List<MemerVPBean> list, FragmentManager fm) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        // getItem is called only once per position, so a fragment that getFragment returns later
        // for that position is never shown.
        return list.get(position).getFragment();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return list.get(position).getTitle();
    }
}
