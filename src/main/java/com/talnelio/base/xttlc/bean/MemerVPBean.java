package com.talnelio.base.xttlc.bean;

import androidx.fragment.app.Fragment;

/**
 * A page of the member picker: its tab title and fragment.
 */
public class MemerVPBean {
    private String Title;
    /**
     * Inside this class, the bare name Fragment in an expression means this field, not the type.
     */
    private Fragment Fragment;

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public Fragment getFragment() {
        return Fragment;
    }

    public void setFragment(Fragment fragment) {
        Fragment = fragment;
    }
}
