package com.talnelio.base.data.bean;

/**
 * A car make in the pick list: type 0 is an entry with its name and icon, type 1 the letter
 * header of a group; pys is the pinyin the list is sorted and grouped by.
 */
public class QiPei {
    public String name;
    public String pys;
    public int type;
    private String icon;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
