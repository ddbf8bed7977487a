/*
 * Compare entry that also carries a Fragment for showing it.
 */
package com.talnelio.base.qpq;

import androidx.fragment.app.Fragment;

public class SCCompareData extends DYCompareData{
    public Fragment fragment;
}
