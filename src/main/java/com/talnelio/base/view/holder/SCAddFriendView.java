/*
 * A row showing a user or group found while adding friends: head image, display name and an
 * ID/phone line. The one-argument constructor inflates and binds the controls, and Update fills
 * them from an SCIMUserBean.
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
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.util.SCAlgorithm;

public class SCAddFriendView extends LinearLayout {
    private SCIMUserBean scfbData;

    public SCAddFriendView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_addfriendholder, this);

        jktvCellPhone = findViewById(R.id.jktvCellPhone);
        jktvName = findViewById(R.id.jktvName);
        jkivHead = findViewById(R.id.jkivHead);


        InitData();
    }

    /**
     * This constructor inflates nothing and binds no controls. Only the one-argument constructor
     * prepares the row for Update.
     */
    public SCAddFriendView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    void InitData() {

    }

    public void Update(SCIMUserBean data) {
        scfbData = data;
        // Type 1 gets the group placeholder and a plain image. Any other type gets the user
        // placeholder and a circular image.
        if(data.getType()==1) {
            jkivHead.SetLoadingImage(R.drawable.btn_group);
            jkivHead.SetFailImage(R.drawable.btn_group);
            // Business and its IM info are both checked here before the head image is read.
            if(data.getBusiness()!=null && data.getBusiness().getIMInfo()!=null) {
                jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(data.getBusiness().getIMInfo().getHeadImgUrl()));
            }
            else
            {
                jkivHead.SetImageHttp("");
            }

            jktvName.setText(data.getDisplayName());
        }
        else
        {
            jkivHead.SetLoadingImage(R.drawable.btn_user_small);
            jkivHead.SetFailImage(R.drawable.btn_user_small);
            if(data.getBusiness()!=null && data.getBusiness().getIMInfo()!=null) {
                jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(data.getBusiness().getIMInfo().getHeadImgUrl()));
            }
            else
            {
                // An empty path is used when the business or its IM info is missing.
                jkivHead.SetCircleImageHttp("");
            }
            jktvName.setText(data.getDisplayName());
        }

        // Produces text such as "ID:123  TEL:555" for both types.
        jktvCellPhone.setText("ID:" + data.getNumberString() + "  TEL:" + data.getDisplayTel());
    }

    JKTextView jktvCellPhone;
    JKTextView jktvName;
    JKImageView jkivHead;
}
