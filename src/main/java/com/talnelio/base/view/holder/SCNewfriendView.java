/*
 * Shows one friend request and its state, either from the side that sent it or from the side that
 * received it. Update stores the bean, compares its sending enterprise with the current identity
 * from the account manager to pick the side, fills in the other party's ID, phone, name and
 * avatar, and sets the status area. The accept and decline clicks wired once in InitData build
 * their event from the stored bean, so they carry whatever bean the last Update supplied, or null
 * before the first one. The view switcher's child index picks which status widget is visible.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKViewSwitcher;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCFriendApplyBean;
import com.talnelio.base.data.event.SCProcessFriendEvent;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.util.SCAlgorithm;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SCNewfriendView extends LinearLayout {

    JKTextView jktvCellPhone;
    JKTextView jktvName;
    JKImageView jkivHead;
    JKTextView jktvContent;
    JKTextView jktvCancel;
    JKTextView jktvOK;
    JKTextView jktvStatus;
    JKViewSwitcher jkvsStatus;
    LinearLayout vlBottom;

    /**
     * Written by each non-null Update and read later by the button handlers.
     */
    private SCFriendApplyBean scfabData;

    public SCNewfriendView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_newfriendholder, this);
        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);
        jktvContent = (JKTextView) findViewById(R.id.jktvContent);
        jktvCancel = (JKTextView) findViewById(R.id.jktvCancel);
        jktvOK = (JKTextView) findViewById(R.id.jktvOK);
        jktvStatus = (JKTextView) findViewById(R.id.jktvStatus);
        jkvsStatus = (JKViewSwitcher) findViewById(R.id.jkvsStatus);
        vlBottom = (LinearLayout) findViewById(R.id.vlBottom);

        InitData();
    }

    void InitData(){

        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
        jkivHead.SetFailImage(R.drawable.btn_user_small);

        // throttleFirst passes the first click and drops any others within the next 500 ms, so a
        // quick double tap posts one event.
        RxView.clicks(jktvCancel).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                // false marks a decline; the OK button posts the same event with true.
                EventBus.getDefault().post(new SCProcessFriendEvent(scfabData, false));
            }
        });
        RxView.clicks(jktvOK).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EventBus.getDefault().post(new SCProcessFriendEvent(scfabData, true));
            }
        });
        // swallows clicks on the bottom area
        RxView.clicks(vlBottom).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

            }
        });
    }

    public void Update(SCFriendApplyBean scfabData){

        if(scfabData == null){
            return;
        }

        this.scfabData = scfabData;

        // request sent by the current identity: show the receiver and the reply state
        if(scfabData.getFromBelongEnterprise() != null && scfabData.getFromBelongEnterprise().equals(SCAccountManager.GetInstance().GetIdentityID())) {

            // When the receiver is null, the ID, name and avatar keep the values from the previous
            // Update.
            if(scfabData.getMemberTo() != null) {

                jktvCellPhone.setText("ID:" + scfabData.getMemberTo().getNumberString() + "  TEL:" + scfabData.getMemberTo().getDisplayTel());
                jktvName.setText(scfabData.getMemberTo().getDisplayName());

                // Type 0 is a single user with a circular avatar; a null or any other type uses
                // the plain group image, and a missing business or IM info passes an empty URL.
                if(scfabData.getMemberTo().getType() != null && scfabData.getMemberTo().getType() == 0){

                    jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                    jkivHead.SetFailImage(R.drawable.btn_user_small);
                    if(scfabData.getMemberTo().getBusiness() != null && scfabData.getMemberTo().getBusiness().getIMInfo() != null) {
                        jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(scfabData.getMemberTo().getBusiness().getIMInfo().getHeadImgUrl()));
                    } else {
                        jkivHead.SetCircleImageHttp("");
                    }
                } else {

                    jkivHead.SetLoadingImage(R.drawable.btn_group);
                    jkivHead.SetFailImage(R.drawable.btn_group);
                    if(scfabData.getMemberTo().getBusiness() != null && scfabData.getMemberTo().getBusiness().getIMInfo() != null){
                        jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(scfabData.getMemberTo().getBusiness().getIMInfo().getHeadImgUrl()));
                    } else {
                        jkivHead.SetImageHttp("");
                    }
                }
            }

            // On the sending side child 1 is always shown, and only its text changes.
            jkvsStatus.SetDisplayedChild(1);

            // Process false means still pending; otherwise agree true means accepted; everything
            // else, including a null process with a null agree, reads as refused. For example,
            // process null with agree true gives the accepted text.
            if(scfabData.getProcess() != null && !scfabData.getProcess()){
                jktvStatus.setText("正在等待对方答复");
            } else if(scfabData.getAgree() != null && scfabData.getAgree()) {
                jktvStatus.setText("对方已同意");
            } else {
                jktvStatus.setText("对方已拒绝");
            }
        } else {

            // Mirrors the sending branch but reads the sender; a null sender likewise leaves the
            // previous values.
            if(scfabData.getMemberFrom() != null) {

                jktvCellPhone.setText("ID:" + scfabData.getMemberFrom().getNumberString() + "  TEL:" + scfabData.getMemberFrom().getDisplayTel());
                jktvName.setText(scfabData.getMemberFrom().getDisplayName());

                if(scfabData.getMemberFrom().getType() != null && scfabData.getMemberFrom().getType() == 0){

                    jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                    jkivHead.SetFailImage(R.drawable.btn_user_small);
                    if(scfabData.getMemberFrom().getBusiness() != null && scfabData.getMemberFrom().getBusiness().getIMInfo() != null) {
                        jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(scfabData.getMemberFrom().getBusiness().getIMInfo().getHeadImgUrl()));
                    } else {
                        jkivHead.SetCircleImageHttp("");
                    }
                } else {

                    jkivHead.SetLoadingImage(R.drawable.btn_group);
                    jkivHead.SetFailImage(R.drawable.btn_group);
                    if(scfabData.getMemberFrom().getBusiness() != null && scfabData.getMemberFrom().getBusiness().getIMInfo() != null){
                        jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(scfabData.getMemberFrom().getBusiness().getIMInfo().getHeadImgUrl()));
                    } else {
                        jkivHead.SetImageHttp("");
                    }
                }
            }

            // The same three states choose a child instead of a text: 0 while pending, 2 when
            // agreed, 3 otherwise.
            if(scfabData.getProcess() != null && !scfabData.getProcess()){
                jkvsStatus.SetDisplayedChild(0);
            } else if(scfabData.getAgree() != null && scfabData.getAgree()) {
                jkvsStatus.SetDisplayedChild(2);
            } else {
                jkvsStatus.SetDisplayedChild(3);
            }
        }

        // Set in both branches; a null apply content is handed straight to setText.
        jktvContent.setText(scfabData.getApplyContent());
    }
}
