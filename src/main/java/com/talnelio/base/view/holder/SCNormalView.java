/*
 * Shows a saved contact inside a swipe layout whose hidden actions delete or blacklist it, while a
 * click on the row body posts a chat event. Each action is wired once in InitData and posts an
 * event carrying the bean stored by the latest Update, so the listeners follow the row as it is
 * rebound. Update picks the placeholder images and avatar shape from the user type. It then fills
 * the name and the ID/phone line from the linked IM user when that user has business data, and
 * from the contact's own fields otherwise.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.daimajia.swipe.SwipeLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKSwipeLayout;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.event.SCAddBlackNormalEvent;
import com.talnelio.base.data.event.SCDeleteNormalEvent;
import com.talnelio.base.data.event.SCNormalTalkEvent;
import com.talnelio.base.util.SCAlgorithm;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SCNormalView extends LinearLayout {

    JKTextView jktvCellPhone;
    JKTextView jktvName;
    JKImageView jkivHead;
    JKTextView jktvDelete;
    JKTextView jktvBlack;
    JKSwipeLayout swipe;
    LinearLayout vlBottom;


    /**
     * Read by all three click handlers; it is null until the first Update.
     */
    private SCContactBean sccbData;

    public SCNormalView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_contactholder, this);
        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jkivHead = (JKImageView) findViewById(R.id.jkivHead);
        jktvDelete = (JKTextView) findViewById(R.id.jktvDelete);
        jktvBlack = (JKTextView) findViewById(R.id.jktvBlack);
        swipe = (JKSwipeLayout) findViewById(R.id.swipe);
        vlBottom = (LinearLayout) findViewById(R.id.vlBottom);

        InitData();
    }

    void InitData() {

        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
        jkivHead.SetFailImage(R.drawable.btn_user_small);

        // Each click stream passes the first click and drops the rest within 500 ms, so one tap
        // posts one event.
        RxView.clicks(jktvDelete).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                EventBus.getDefault().post(new SCDeleteNormalEvent(sccbData));
            }
        });
        RxView.clicks(jktvBlack).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EventBus.getDefault().post(new SCAddBlackNormalEvent(sccbData));
            }
        });
        RxView.clicks(vlBottom).throttleFirst(500, TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {

                EventBus.getDefault().post(new SCNormalTalkEvent(sccbData));
            }
        });

        // LayDown keeps the action buttons fixed beneath the row while the surface slides off
        // them.
        swipe.setShowMode(SwipeLayout.ShowMode.LayDown);
    }

    public void Update(SCContactBean sccbData) {

        // Stored first, so any click from here on refers to this contact.
        this.sccbData = sccbData;


        // Type 0 is a single user with a circular avatar; a null or any other type uses the plain
        // group image. A missing IM user, business or IM info passes an empty URL instead.
        if(sccbData.getUserType() != null && sccbData.getUserType() == 0) {
            jkivHead.SetLoadingImage(R.drawable.btn_user_small);
            jkivHead.SetFailImage(R.drawable.btn_user_small);
            if(sccbData.getIMUser() != null && sccbData.getIMUser().getBusiness() != null && sccbData.getIMUser().getBusiness().getIMInfo() != null){
                jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(sccbData.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
            } else {
                jkivHead.SetCircleImageHttp("");
            }
        } else {
            jkivHead.SetLoadingImage(R.drawable.btn_group);
            jkivHead.SetFailImage(R.drawable.btn_group);
            if(sccbData.getIMUser() != null && sccbData.getIMUser().getBusiness() != null && sccbData.getIMUser().getBusiness().getIMInfo() != null) {
                jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(sccbData.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
            } else {
                jkivHead.SetImageHttp("");
            }
        }

        // The IM user's data is used only when it has business data; otherwise the contact's user
        // name is shown.
        if(sccbData.getIMUser() != null && sccbData.getIMUser().getBusiness() != null) {

            jktvName.setText(sccbData.getIMUser().getDisplayName());

            // The contact's own cellphone is preferred, and the IM user's display phone is used
            // only when it is null; for example, cellphone null, display phone "555" and number
            // "7" give "ID:7  TEL:555".
            String tPhone = sccbData.getCellphone();
            if(tPhone == null) {
                tPhone = sccbData.getIMUser().getDisplayTel();
            }
            jktvCellPhone.setText("ID:" + sccbData.getNumberString() + "  TEL:" + tPhone);
        } else {

            jktvName.setText(sccbData.getUserName());
            String tPhone = sccbData.getCellphone();
            // In this branch there is no fallback, so a null cellphone shows as the text "null".
            jktvCellPhone.setText("ID:" + sccbData.getNumberString() + "  TEL:" + tPhone);
        }

    }
}
