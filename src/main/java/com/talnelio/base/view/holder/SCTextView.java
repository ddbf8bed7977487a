/*
 * Chat list holder for event rows. It shows a recall notice that says either that you recalled a
 * message or that the named sender did. onBind chooses between these from the message's extra data
 * and the current account's identity and user IDs.
 */
package com.talnelio.base.view.holder;

import android.view.View;

import cn.jiguang.imui.R;
import cn.jiguang.imui.messages.EventViewHolder;
import cn.jiguang.imui.view.RoundTextView;

import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.manager.SCAccountManager;

//config text ui
public class SCTextView extends EventViewHolder<SCRowDataBean> {
    private RoundTextView mEvent;

    public SCTextView(View itemView, boolean isSender) {
        super(itemView, isSender);
        mEvent = (RoundTextView) itemView.findViewById(R.id.aurora_tv_msgitem_event);
    }

    @Override
    public void onBind(SCRowDataBean message) {
        // A null message, a null extra or a null target ID binds nothing, so the row keeps its
        // previous text.
        if(message == null || message.getExtra() == null || message.getExtra().getTargetId() == null){
            return;
        }

        // Target type 0: a target equal to the current identity means the other party recalled, so
        // the sender's display name is shown.
        if(message.getExtra().getTargetType() == 0){
            if(message.getExtra().getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())){
                mEvent.setText(message.getFromUser().getDisplayName() + "撤回了一条消息");
            }
            else if(SCAccountManager.GetInstance().GetIdentityID().equals(SCAccountManager.GetInstance().GetUserID())){
                mEvent.setText("你撤回了一条消息");
            }
            else{
                // Otherwise the user ID is compared with the message's fromId: a match reads as
                // yours, and anything else shows the sender's name.
                if(SCAccountManager.GetInstance().GetUserID().equals(message.getExtra().getFromId())){
                    mEvent.setText("你撤回了一条消息");
                }
                else{
                    mEvent.setText(message.getFromUser().getDisplayName() + "撤回了一条消息");
                }
            }
        }
        else if(message.getExtra().getTargetType() == 1){
            // Target type 1: a sender certify ID other than the current identity always shows the
            // sender's name. A match falls back to the same fromId check. Other target types leave
            // the text unchanged.
            if(message.getExtra().getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID()) == false){
                mEvent.setText(message.getFromUser().getDisplayName() + "撤回了一条消息");
            }
            else{
                if(SCAccountManager.GetInstance().GetUserID().equals(message.getExtra().getFromId())){
                    mEvent.setText("你撤回了一条消息");
                }
                else{
                    mEvent.setText(message.getFromUser().getDisplayName() + "撤回了一条消息");
                }
            }
        }
    }
}
