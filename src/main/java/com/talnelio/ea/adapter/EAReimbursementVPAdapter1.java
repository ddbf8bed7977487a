/*
 * Pages a ViewPager through a fixed list of EAGetReimbursementFragment1 pages. Each fragment is
 * requested once per position, and FragmentPagerAdapter keeps it in the fragment manager, so later
 * edits to the list do not swap out existing pages.
 */
package com.talnelio.ea.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talnelio.ea.fragment.EAGetReimbursementFragment1;

import java.util.List;

/**
 * One reimbursement form page per category.
 */
public class EAReimbursementVPAdapter1 extends FragmentPagerAdapter {
    private final List<EAGetReimbursementFragment1> list;

    public EAReimbursementVPAdapter1(List<EAGetReimbursementFragment1> list, FragmentManager fm) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
