/*
 * Header row for the contact list: it inflates its layout, keeps the title view, and Update
 * replaces the title with whatever text is passed, null included.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;

public class SCMyContactHeaderView extends LinearLayout {

    JKTextView jktvTitle;

    public SCMyContactHeaderView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_mycontactheaderholder, this);
        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
        InitData();
    }

    void InitData(){

    }

    public void Update(String tText){
        jktvTitle.setText(tText);
    }
}
