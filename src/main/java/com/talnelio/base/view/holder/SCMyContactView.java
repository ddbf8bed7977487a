/*
 * Shows one phone contact with a check box, and for contacts not yet registered lets a tap on the
 * name line post an invitation event. Update stores the bean, fills the avatar, the name-and-phone
 * line and a status line chosen by contact type, then sets the check box. The click listener set
 * in the constructor reads that stored bean later, so a tap does nothing until Update has run.
 * Check and Uncheck change the box directly without a new Update.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dalbeto.control.JKCheckBox;
import com.dalbeto.control.JKRoundImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.event.SCInviteRegisterEvent;
import com.talnelio.base.util.SCAlgorithm;

import org.greenrobot.eventbus.EventBus;

public class SCMyContactView extends LinearLayout {

    JKTextView jktvCellPhone;
    JKTextView jktvName;
    JKRoundImageView jkivHead;
    JKCheckBox jkcbCheck;

    /**
     * Last bean passed to Update; it stays null until then, and InviteRegister does nothing while
     * it is null.
     */
    private SCContactBean sccbData;

    public SCMyContactView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.sungocar_mycontactholder, this);
        jktvCellPhone = (JKTextView) findViewById(R.id.jktvCellPhone);
        jktvName = (JKTextView) findViewById(R.id.jktvName);
        jkivHead = (JKRoundImageView) findViewById(R.id.jkivHead);
        jkcbCheck = (JKCheckBox) findViewById(R.id.jkcbCheck);

        jktvName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InviteRegister();
            }
        });
        InitData();
    }

    /**
     * Set once here because every contact row uses the single-user placeholder.
     */
    void InitData() {
        jkivHead.SetLoadingImage(R.drawable.btn_user_small);
        jkivHead.SetFailImage(R.drawable.btn_user_small);
    }

    public void Update(SCContactBean sccbData, boolean bSelect) {

        if (sccbData == null)
            return;

        this.sccbData = sccbData;

        jkivHead.SetImageAsync(SCAlgorithm.GetThumbPath(sccbData.getHeadImgUrl()));
        // Name and number are joined with one space; a null part shows as the text "null" through
        // string concatenation.
        jktvCellPhone.setText(sccbData.getName() + " " + sccbData.getCellphone());

        // Types 1 to 4 show the user name, the number in brackets and a status suffix in grey; for
        // example type 2 with name "A" and number "7" gives "A(7) 已是好友". A null type, or one not
        // listed, leaves the name line as the previous binding set it.
        if (sccbData.getContactType() != null) {
            switch (sccbData.getContactType()) {
                case 4:
                    jktvName.setText(sccbData.getUserName() + "(" + sccbData.getNumberString() + ")" + " 已是黑名单");
                    jktvName.setTextColor(0xFF555555);
                    break;
                case 2:
                    jktvName.setText(sccbData.getUserName() + "(" + sccbData.getNumberString() + ")" + " 已是好友");
                    jktvName.setTextColor(0xFF555555);
                    break;
                case 3:
                    jktvName.setText(sccbData.getUserName() + "(" + sccbData.getNumberString() + ")" + " 系统注册用户");
                    jktvName.setTextColor(0xFF555555);
                    break;
                case 1:
                    jktvName.setText(sccbData.getUserName() + "(" + sccbData.getNumberString() + ")" + " 已是普通联系人");
                    jktvName.setTextColor(0xFF555555);
                    break;
                // -1 and 0: not registered yet
                case -1:
                case 0:
                    // Shown in a different color from the grey used for the registered types.
                    jktvName.setText("还不是注册用户,发送短信邀请注册");
                    jktvName.setTextColor(0xFF58A1DF);
                    break;
            }
        }

        jkcbCheck.setChecked(bSelect);
    }

    void InviteRegister(){
        // Same type test as in Update: only -1 and 0 post the event, so taps on the name line of a
        // registered contact are ignored.
        if (sccbData != null && sccbData.getContactType() != null) {
            switch (sccbData.getContactType()) {
                case -1:
                case 0:
                    EventBus.getDefault().post(new SCInviteRegisterEvent(sccbData));
                    break;
            }
        }
    }

    public void Uncheck(){
        jkcbCheck.setChecked(false);
    }

    public void Check(){
        jkcbCheck.setChecked(true);
    }
}
