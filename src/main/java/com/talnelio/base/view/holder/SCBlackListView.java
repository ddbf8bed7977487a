/*
 * A blacklist row showing the blocked user or group and a delete action. Update binds a
 * SCBlacklistBean and fills the head image, name and ID/phone line. A tap on delete posts an
 * SCDeleteBlackEvent carrying the bean bound at that moment.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCBlacklistBean;
import com.talnelio.base.data.event.SCDeleteBlackEvent;
import com.talnelio.base.util.SCAlgorithm;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SCBlackListView extends LinearLayout {
    /**
     * Read by the delete handler at click time, so it always refers to the last bean that Update
     * accepted.
     */
    private SCBlacklistBean scblbData;

    public SCBlackListView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_blacklistholder, this);

        jktvName = findViewById(R.id.jktvName);
        jktvCellPhone = findViewById(R.id.jktvCellPhone);
        jktvNumber = findViewById(R.id.jktvNumber);
        jktvDelete = findViewById(R.id.jktvDelete);
        jkivHead = findViewById(R.id.jkivHead);

        InitData();
    }

    /**
     * Inflates and binds nothing, so only the one-argument constructor prepares the row.
     */
    public SCBlackListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    void InitData() {
        // These are the default placeholders until Update picks a style for each entry.
        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
        jkivHead.SetFailImage(R.drawable.btn_user_small);

        // Repeated taps within 500 ms of the first are dropped, so one tap posts one event.
        RxView.clicks(jktvDelete)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // If Update has never accepted a bean, the event carries null.
                        EventBus.getDefault().post(new SCDeleteBlackEvent(scblbData));
                    }
                });
    }

    public void Update(SCBlacklistBean data) {
        // With null data or a null blocked object, nothing changes, and both the row and scblbData
        // keep their previous values.
        if (data != null && data.getBlackObj() != null) {
            scblbData = data;

            // Type is a boxed value and is null-checked. Only 0 gets the circular user style,
            // while null and every other value get the group style.
            if (data.getBlackObj() != null && data.getBlackObj().getType() != null && data.getBlackObj().getType() == 0) {
                jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                jkivHead.SetFailImage(R.drawable.btn_user_small);
                if (data.getBlackObj().getBusiness() != null && data.getBlackObj().getBusiness().getIMInfo() != null) {
                    jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(data.getBlackObj().getBusiness().getIMInfo().getHeadImgUrl()));
                } else {
                    jkivHead.SetCircleImageHttp("");
                }
            } else {
                jkivHead.SetLoadingImage(R.drawable.btn_group);
                jkivHead.SetFailImage(R.drawable.btn_group);
                if (data.getBlackObj().getBusiness() != null && data.getBlackObj().getBusiness().getIMInfo() != null) {
                    jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(data.getBlackObj().getBusiness().getIMInfo().getHeadImgUrl()));
                } else {
                    jkivHead.SetImageHttp("");
                }
            }

            jktvName.setText(data.getBlackObj().getDisplayName());
            // Produces text such as "ID:123  TEL:555" from the blocked object.
            jktvCellPhone.setText("ID:" + data.getBlackObj().getNumberString() + "  TEL:" + data.getBlackObj().getDisplayTel());
        }
    }

    JKTextView jktvName;
    JKTextView jktvCellPhone;
    JKTextView jktvNumber;
    JKTextView jktvDelete;
    JKImageView jkivHead;
}
