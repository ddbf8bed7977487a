/*
 * Shows one contact in a transfer list. Update sets a head image, name, ID and phone from an
 * SCContactBean, and tapping the bottom area posts an SCFriendTalkEvent that carries that bean.
 * The bean is kept in sccbData between Update and the tap. A tap before any Update, or after
 * Update(null), therefore posts a null payload.
 */
package com.talnelio.base.v.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.event.SCFriendTalkEvent;
import com.talnelio.base.util.SCAlgorithm;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class TransferFriendView extends LinearLayout {
    JKTextView jktvName;
    JKTextView jktvCellPhone;
    JKImageView jkivHead;
    LinearLayout vlBottom;
    SCContactBean sccbData;

    public TransferFriendView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_transfer_friend, this);
        jktvCellPhone=(JKTextView)findViewById(R.id.jktvCellPhone);
        jktvName=(JKTextView)findViewById(R.id.jktvName);
        jkivHead=(JKImageView)findViewById(R.id.jkivHead);
        vlBottom=(LinearLayout)findViewById(R.id.vlBottom);
        InitData();
    }

    void InitData()
    {
        // throttleFirst passes the first tap and ignores others for 500 ms, so a quick burst of
        // taps posts one talk event.
        RxView.clicks(vlBottom).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EventBus.getDefault().post(new SCFriendTalkEvent(sccbData));
            }
        });
    }

    public void Update(SCContactBean sccbData)
    {
        this.sccbData = sccbData;
        // A null bean is still stored, but every view is left as it was.
        if(sccbData!=null) {
            // User type 0 gets a round head with the user placeholder, and any other type gets a
            // square head with the group placeholder. In both cases an empty path is passed when
            // the IM user, business or IM info is missing, so the previous row's image URL is
            // replaced even when there is no head image.
            if (sccbData.getUserType() == 0)
            {
                jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                jkivHead.SetFailImage(R.drawable.btn_user_small);
                if(sccbData.getIMUser()!=null) {
                    if (sccbData.getIMUser().getBusiness() != null && sccbData.getIMUser().getBusiness().getIMInfo() != null) {
                        String strPath=SCAlgorithm.GetThumbPath(sccbData.getIMUser().getBusiness().getIMInfo().getHeadImgUrl());
                        jkivHead.SetCircleImageHttp(strPath);
                    } else {
                        jkivHead.SetCircleImageHttp("");
                    }
                }
                else {
                    jkivHead.SetCircleImageHttp("");
                }
            } else {
                jkivHead.SetLoadingImage(R.drawable.btn_group);
                jkivHead.SetFailImage(R.drawable.btn_group);
                if(sccbData.getIMUser()!=null) {
                    if (sccbData.getIMUser().getBusiness() != null && sccbData.getIMUser().getBusiness().getIMInfo() != null) {
                        String strPath=SCAlgorithm.GetThumbPath(sccbData.getIMUser().getBusiness().getIMInfo().getHeadImgUrl());
                        jkivHead.SetImageHttp(strPath);
                    }
                    else {
                        jkivHead.SetImageHttp("");
                    }
                }
                else {
                    jkivHead.SetImageHttp("");
                }
            }
            String strName="";
            String strCellPhone="";
            // The name falls back from display name to name to remark name, and each step is taken
            // only when the one before is null or empty. The phone falls back from display tel to
            // cellphone. Example: display name "", name null and remark "A" show "A". Without an
            // IM user both stay empty, and the phone line ends in "TEL:".
            if(sccbData.getIMUser()!=null) {
                strName = sccbData.getIMUser().getDisplayName();
                strCellPhone = sccbData.getIMUser().getDisplayTel();
                if(strName == null || strName.length() == 0)
                {
                    strName = sccbData.getName();
                    if (strName == null || strName.length() == 0)
                        strName = sccbData.getRemarkName();
                }
                if(strCellPhone == null || strCellPhone.length() == 0)
                {
                    strCellPhone = sccbData.getCellphone();
                }
            }
            jktvName.setText(strName);
            jktvCellPhone.setText("ID:" + sccbData.getNumberString() + "  TEL:" + strCellPhone);
        }
    }
}
