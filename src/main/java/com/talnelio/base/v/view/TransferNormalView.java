/*
 * Shows one contact as a row with an avatar, a name and an "ID / TEL" line, and sends a talk event
 * when the row's bottom area is tapped. Update stores the bean in sccbData and fills the widgets
 * from it. The click handler, set up once in InitData, posts whatever sccbData holds at tap time.
 * Update can be called any number of times to rebind the row.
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
import com.talnelio.base.data.event.SCNormalTalkEvent;
import com.talnelio.base.util.SCAlgorithm;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class TransferNormalView extends LinearLayout {
    JKTextView jktvCellPhone;
    JKTextView jktvName;
    JKImageView jkivHead;
    LinearLayout vlBottom;

    /**
     * The bean last passed to Update, or null before the first Update; it is the payload of the
     * click event.
     */
    private SCContactBean sccbData;

    public TransferNormalView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_transfer_contact, this);
        jktvCellPhone = findViewById(R.id.jktvCellPhone);
        jktvName = findViewById(R.id.jktvName);
        jkivHead = findViewById(R.id.jkivHead);
        vlBottom = findViewById(R.id.vlBottom);
        // Must run after the findViewById calls, because it configures jkivHead and subscribes to
        // clicks on vlBottom.
        InitData();
    }

    void InitData() {
        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
        jkivHead.SetFailImage(R.drawable.btn_user_small);

        //点击时发送当前联系人的会话事件
        RxView.clicks(vlBottom)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // Only the first tap in each 500 ms window gets here. The event carries
                        // sccbData, which can be null if Update was never called or was passed
                        // null.
                        EventBus.getDefault().post(new SCNormalTalkEvent(sccbData));
                    }
                });
    }

    public void Update(SCContactBean sccb) {
        // Stored before any null check, so even a null bean becomes the click payload.
        sccbData = sccb;
        if(sccb != null && sccb.getIMUser() != null) {
            // A user type of 0 gives a circular avatar with the user placeholder. Any other value,
            // including null, gives a square image with the group placeholder.
            if (sccb.getUserType() != null && sccb.getUserType().intValue() == 0) {
                jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                jkivHead.SetFailImage(R.drawable.btn_user_small);
                if(sccb.getIMUser().getBusiness() != null && sccb.getIMUser().getBusiness().getIMInfo() != null) {
                    jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(sccb.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
                }else{
                    // Without business or IM info, an empty URL is passed, so the loader falls
                    // back to the placeholder set just above.
                    jkivHead.SetCircleImageHttp("");
                }
            } else {
                jkivHead.SetLoadingImage(R.drawable.btn_group);
                jkivHead.SetFailImage(R.drawable.btn_group);
                if(sccb.getIMUser().getBusiness() != null && sccb.getIMUser().getBusiness().getIMInfo() != null) {
                    jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(sccb.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
                }else{
                    jkivHead.SetImageHttp("");
                }
            }
            jktvName.setText(sccb.getIMUser().getDisplayName());
            // For example, number 1001 and tel 555 produce "ID:1001  TEL:555", with two spaces
            // before TEL.
            jktvCellPhone.setText("ID:" + sccb.getNumberString()+ "  TEL:" + sccb.getIMUser().getDisplayTel());
        }else{
            // This branch also runs when sccb itself is null; the row then shows a square empty
            // image and empty texts.
            if (sccb != null && sccb.getUserType() != null && sccb.getUserType().intValue() == 0) {
                jkivHead.SetCircleImageHttp("");
            } else {
                jkivHead.SetImageHttp("");
            }
            jktvName.setText(sccb != null ? sccb.getUserName() : "");
            jktvCellPhone.setText(sccb != null ? "ID:" + sccb.getNumberString() : "");
        }
    }

}
