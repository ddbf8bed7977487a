/*
 * Feeds a ViewPager from a fixed list of EAGetReimbursementFragment pages. FragmentPagerAdapter
 * calls getItem only the first time a position is shown and reuses that fragment afterwards, so
 * later list changes do not replace pages already created.
 */
package com.talnelio.ea.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.talnelio.ea.fragment.EAGetReimbursementFragment;

import java.util.List;

/**
 * One reimbursement form page per category.
 */
public class EAReimbursementVPAdapter extends FragmentPagerAdapter {
    private final List<EAGetReimbursementFragment> list;

    public EAReimbursementVPAdapter(List<EAGetReimbursementFragment> list, FragmentManager fm) {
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
