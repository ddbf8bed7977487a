package com.talnelio.ea.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * One page per fragment of the list. A new adapter over a rebuilt list shows the new fragments, as
 * the state adapter keeps no fragment by position.
 */
public class PageFragmentAdapter extends FragmentStatePagerAdapter {
    /**
     * The state adapter drops pages that leave the window and asks getItem again. The list must
     * keep a fragment instance for every position.
     */
    private final List<? extends Fragment> fragmentList;

    public PageFragmentAdapter(FragmentManager fm, List<? extends Fragment> fragmentList) {
        super(fm);
        this.fragmentList = fragmentList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }
}
