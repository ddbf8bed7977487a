/*
 * Row for a public group: InitData sets the fallback images once, and each Update loads the
 * group's thumbnail asynchronously and shows its name.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.util.SCAlgorithm;

//配置公群信息
public class SCPublicGroupView extends LinearLayout{
    private SCGroupBean scgbData;
    JKTextView jktvName;
    JKImageView jkivHead;
    LinearLayout vlParent;

    public SCPublicGroupView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_publicgroupholder, this);
        vlParent = (LinearLayout)findViewById(R.id.vlParent);
        jktvName = (JKTextView)findViewById(R.id.jktvName);
        jkivHead = (JKImageView)findViewById(R.id.jkivHead);
        InitData();
    }

    void InitData(){
        // Loading and failure both use btn_group, so the group icon stands in while the thumbnail
        // loads and when it fails.
        jkivHead.SetLoadingImage(R.drawable.btn_group);
        jkivHead.SetFailImage(R.drawable.btn_group);
    }

    public void Update(SCGroupBean scgbData){
        // A null bean is ignored, and the row keeps whatever it showed before.
        if(scgbData == null){
            return;
        }

        this.scgbData = scgbData;
        // The stored head image path goes through SCAlgorithm.GetThumbPath before loading, so the
        // row asks for the thumbnail form of the path.
        jkivHead.SetImageAsync(SCAlgorithm.GetThumbPath(scgbData.getGroupHeadImg()));
        jktvName.setText(scgbData.getGroupName());
    }
}
