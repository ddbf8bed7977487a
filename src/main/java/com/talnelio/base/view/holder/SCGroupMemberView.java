/*
 * Shows one member row with avatar, name and check box, built from an SCIMUserBean. Update sets
 * the avatar by member type, copies the check state the caller passes in, and hides the whole row
 * when the member is the signed-in account. Check and Uncheck change only the box and never touch
 * the bean.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.util.SCAlgorithm;

public class SCGroupMemberView extends LinearLayout
{
    public SCGroupMemberView(Context context)
    {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_groupmemberholder, this);

        jktvName = findViewById(R.id.jktvName);
        jkivHead = findViewById(R.id.jkivHead);
        vlRoot = findViewById(R.id.vlRoot);
        jkcbCheck = findViewById(R.id.jkcbCheck);

        // 初始化界面
        InitData();
    }

    /**
     * 加载界面
     */
    void InitData()
    {
        // These are the placeholders in place before any Update. Update sets them again for each
        // member type.
        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
        jkivHead.SetFailImage(R.drawable.btn_user_small);
    }

    public void Update(SCIMUserBean sccbData, boolean bCheck)
    {
        if(sccbData != null)
        {
            // 更新界面
            if(sccbData.getType() == 1)
            {
                // 群
                jkivHead.SetLoadingImage(R.drawable.btn_group);
                jkivHead.SetFailImage(R.drawable.btn_group);

                if(sccbData.getBusiness() != null && sccbData.getBusiness().getIMInfo() != null)
                {
                    jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(sccbData.getBusiness().getIMInfo().getHeadImgUrl()));
                }
                else
                {
                    jkivHead.SetImageHttp("");
                }
            }
            else
            {
                // 用户
                jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                jkivHead.SetFailImage(R.drawable.btn_user_small);

                if(sccbData.getBusiness() != null && sccbData.getBusiness().getIMInfo() != null)
                {
                    jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(sccbData.getBusiness().getIMInfo().getHeadImgUrl()));
                }
                else
                {
                    jkivHead.SetCircleImageHttp("");
                }
            }

            jktvName.setText(sccbData.getDisplayName());

            // The check state comes from the caller on every bind, so a reused row does not keep
            // the previous member's tick.
            jkcbCheck.setChecked(bCheck);

            // getId must not be null here, because equals is called on it.
            if(sccbData.getId().equals(SCAccountManager.GetInstance().GetUserID()))
            {
                // 自己不显示
                vlRoot.setVisibility(GONE);
            }
            else
            {
                // The row is made visible again explicitly, because a reused view may have been
                // hidden earlier by the self-check.
                vlRoot.setVisibility(VISIBLE);
            }
        }
    }

    public void Uncheck()
    {
        jkcbCheck.setChecked(false);
    }

    public void Check()
    {
        jkcbCheck.setChecked(true);
    }





    JKTextView jktvName;
    JKImageView jkivHead;
    LinearLayout vlRoot;
    JKCheckBox jkcbCheck;
}
