/*
 * Holder for photo messages in the chat list that adds avatar gestures on top of the base photo
 * binding. onBind first lets the base class bind the message. It then attaches a click that
 * forwards to the inherited avatar listener, and a long press whose effect depends on whether this
 * holder shows sent or received messages. Messages without extra data get no avatar listeners.
 */
package com.talnelio.base.view.holder;

import android.view.View;

import cn.jiguang.imui.R;
import cn.jiguang.imui.messages.PhotoViewHolder;
import cn.jiguang.imui.view.RoundImageView;

import com.dalbeto.config.JKSystem;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.data.event.LongClickHeadViewEvent;

import org.greenrobot.eventbus.EventBus;

public class SCPhotoView extends PhotoViewHolder<SCRowDataBean> {

    private RoundImageView mAvatarIv;
    private boolean mIsSender;
    private final int ACTIVITYRESULT_EXITGROUP = 2;

    public SCPhotoView(View itemView, boolean isSender) {
        super(itemView, isSender);
        mAvatarIv = (RoundImageView) itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        // Fixed for the holder's life, so one holder only ever shows messages from one side.
        mIsSender = isSender;
    }

    @Override
    public void onBind(final SCRowDataBean message) {
        super.onBind(message);

        // Listeners are attached only when the message has extra data. A recycled view without it
        // has the listeners from its last binding removed.
        if(message != null && message.getExtra() != null) {
            mAvatarIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The inherited listener may be unset, in which case the click does nothing.
                    if (mAvatarClickListener != null) {
                        mAvatarClickListener.onAvatarClick(message);
                    }
                }
            });
            if (!mIsSender) {
                // long press on someone else's avatar mentions that user
                mAvatarIv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        EventBus.getDefault().post(new LongClickHeadViewEvent(message.getFromUser().getDisplayName() + " "));
                        // The posted text is the sender's display name followed by a space, and
                        // the keyboard is closed after the event is posted.
                        JKSystem.CloseKeyboard();

                        return true;
                    }
                });
            } else {
                // Returning true marks the long press as handled, so on one's own avatar it does
                // nothing and is not also taken as a click.
                mAvatarIv.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        return true;
                    }
                });
            }
        } else {
            mAvatarIv.setOnClickListener(null);
            mAvatarIv.setOnLongClickListener(null);
        }
    }
}
