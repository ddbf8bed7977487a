/*
 * Shows one new-friend entry from an SCIMUserBean. It shows a head image whose shape and
 * placeholder depend on the type, the display name, and a line with the number string and display
 * phone. The one-argument constructor inflates the layout and binds the views, and Update writes
 * only to those bound fields.
 */
package com.talnelio.base.v.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.util.SCAlgorithm;

public class TransferNewfriendView extends LinearLayout {
    JKTextView jktvName;
    JKTextView jktvCellPhone;
    JKImageView jkivHead;

    SCIMUserBean scfbData;
    public TransferNewfriendView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_transfer_newfriend, this);
        jktvCellPhone=(JKTextView)findViewById(R.id.jktvCellPhone);
        jktvName=(JKTextView)findViewById(R.id.jktvName);
        jkivHead=(JKImageView)findViewById(R.id.jkivHead);
        InitData();
    }

    /**
     * Only calls the superclass, so no layout is inflated and the three view fields stay null.
     * Update therefore depends on the one-argument constructor.
     */
    public TransferNewfriendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    void InitData()
    {

    }

    public void Update(SCIMUserBean scfbData)
    {
        this.scfbData = scfbData;

        // Type 1 is drawn as a square head with the group placeholder, and every other type as a
        // round head with the user placeholder. An empty path is passed when the business or IM
        // info is absent.
        if(scfbData.getType() == 1) {
            jkivHead.SetLoadingImage(R.drawable.btn_group);
            jkivHead.SetFailImage(R.drawable.btn_group);
            if (scfbData.getBusiness() != null && scfbData.getBusiness().getIMInfo() != null) {
                // getIMInfo is read only when a business and its IM info are both present.
                String strPath = SCAlgorithm.GetThumbPath(scfbData.getBusiness().getIMInfo().getHeadImgUrl());
                jkivHead.SetImageHttp(strPath);
            }
            else
            {
                jkivHead.SetImageHttp("");
            }
            jktvName.setText(scfbData.getDisplayName());
        }
        else
        {
            jkivHead.SetLoadingImage(R.drawable.btn_user_small);
            jkivHead.SetFailImage(R.drawable.btn_user_small);
            if (scfbData.getBusiness() != null && scfbData.getBusiness().getIMInfo() != null) {
                String strPath = SCAlgorithm.GetThumbPath(scfbData.getBusiness().getIMInfo().getHeadImgUrl());
                jkivHead.SetCircleImageHttp(strPath);
            }
            else
            {
                jkivHead.SetCircleImageHttp("");
            }
            jktvName.setText(scfbData.getDisplayName());
        }

        jktvCellPhone.setText("ID:"+scfbData.getNumberString()+"  TEL:"+scfbData.getDisplayTel());
    }
}
