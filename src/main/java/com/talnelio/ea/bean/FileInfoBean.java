/*
 * Pairs a name string and a title string in a BaseBean subclass, each null until its setter runs.
 */
package com.talnelio.ea.bean;

import com.talnelio.base.volley.BaseBean;

public class FileInfoBean extends BaseBean {
    String Name, Title;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }
}
