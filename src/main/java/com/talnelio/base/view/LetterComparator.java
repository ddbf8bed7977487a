package com.talnelio.base.view;

import com.talnelio.base.data.bean.QiPei;

import java.util.Comparator;

public class LetterComparator implements Comparator<QiPei>{
    @Override
    public int compare(QiPei q1, QiPei q2) {
        if(q1 == null || q2 == null) return 0;
        // Compares only the first letter of pys, ignoring case; an empty or null pys
        // counts as an empty string.
        String o1 = (q1.pys == null || q1.pys.isEmpty()) ? "" : q1.pys.substring(0,1).toUpperCase();
        String o2 = (q2.pys == null || q2.pys.isEmpty()) ? "" : q2.pys.substring(0,1).toUpperCase();
        // Both strings are already non-null here, so this check always passes.
        if(o1 != null && o2 != null){
            return o1.compareTo(o2);
        }
        return 0;
    }
}
