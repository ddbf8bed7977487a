/*
 * A row for a public group: Update shows the group's name and head image. The one-argument
 * constructor inflates the layout and binds the controls.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.util.SCAlgorithm;

public class SCAddGroupView extends LinearLayout {
    private SCGroupBean scgbData;

    public SCAddGroupView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_publicgroupholder, this);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);

        InitData();
    }

    /**
     * Inflates and binds nothing, so only the one-argument constructor prepares the row for
     * Update.
     */
    public SCAddGroupView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Every row here is a group, so the group placeholders are set once instead of on each Update.
     */
    void InitData() {
        jkivHead.SetLoadingImage(R.drawable.btn_group);
        jkivHead.SetFailImage(R.drawable.btn_group);
    }

    public void Update(SCGroupBean data) {
        scgbData = data;
        jktvName.setText(data.getGroupName());
        // The group's head path goes through GetThumbPath with no null check.
        jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(data.getGroupHeadImg()));
    }

    JKTextView jktvName;
    JKTextView jktvCellPhone;
    JKImageView jkivHead;
}
