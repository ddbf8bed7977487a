/*
 * A row showing one group member's head image and display name. The constructor inflates and
 * binds, and Update fills the row from an SCIMUserBean.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.util.SCAlgorithm;

public class GroupMemberView extends LinearLayout {
    private SCIMUserBean sccbData;

    public GroupMemberView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_group_member_holder, this);
        name = findViewById(R.id.name);
        jkivHead = findViewById(R.id.headimg);


        InitData();
    }

    void InitData() {

    }

    public void Update(final SCIMUserBean data) {
        sccbData = data;
        // Type 1 uses the group placeholder and a plain image. Every other type uses the user
        // placeholder and a circular image.
        if(data.getType()==1) {
            jkivHead.SetLoadingImage(R.drawable.btn_group);
            jkivHead.SetFailImage(R.drawable.btn_group);
            if(data.getBusiness()!=null && data.getBusiness().getIMInfo()!=null) {
                jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(data.getBusiness().getIMInfo().getHeadImgUrl()));
            }
            else
            {
                // With no business or IM info, an empty path replaces the recycled row's image.
                jkivHead.SetImageHttp("");
            }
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
                jkivHead.SetCircleImageHttp("");
            }
        }

        // The name is set for both types.
        name.setText(data.getDisplayName());
    }

    JKTextView name;
    JKImageView jkivHead;
}
