// Stand-in for jiguang IMUI's TxtViewHolder: a text row. Shows the time, the sender's avatar and name, the text
// (aurora_tv_msgitem_message) and, on the sender's side, sending or failed (tap to resend); a tap or a long press
// on the text goes to the adapter's message listeners.
package cn.jiguang.imui.messages;

import android.view.View;
import android.widget.TextView;

import cn.jiguang.imui.R;
import cn.jiguang.imui.commons.models.IMessage;

public class TxtViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE> {
    protected final boolean mIsSender;
    protected final TextView mMsgTv;

    public TxtViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        mMsgTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_message);
    }

    @Override
    public void onBind(MESSAGE message) {
        mMsgTv.setText(message.getText());
        bindRow(itemView, mMsgTv, mIsSender, message, this);
    }

    /** The parts every bubble row shares: time, avatar, name, listeners and the sender's send status. */
    static <M extends IMessage> void bindRow(View itemView, View bubble, boolean isSender, final M message,
                                             final BaseMessageViewHolder<M> holder) {
        TextView date = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_date);
        String time = message.getTimeString();
        date.setVisibility(time != null && !time.isEmpty() ? View.VISIBLE : View.GONE);
        date.setText(time);
        String avatar = message.getFromUser() == null ? null : message.getFromUser().getAvatarFilePath();
        if (holder.mImageLoader != null && avatar != null && !avatar.isEmpty()) {
            holder.mImageLoader.loadAvatarImage((android.widget.ImageView) itemView.findViewById(R.id.aurora_iv_msgitem_avatar), avatar);
        }
        TextView name = (TextView) itemView.findViewById(isSender ? R.id.aurora_tv_msgitem_sender_display_name
                : R.id.aurora_tv_msgitem_receiver_display_name);
        if (message.getFromUser() != null) {
            name.setText(message.getFromUser().getDisplayName());
        }
        bubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.mMsgClickListener != null) {
                    holder.mMsgClickListener.onMessageClick(message);
                }
            }
        });
        bubble.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (holder.mMsgLongClickListener != null) {
                    holder.mMsgLongClickListener.onMessageLongClick(v, message);
                }
                return true;
            }
        });
        if (isSender) {
            IMessage.MessageStatus status = message.getMessageStatus();
            itemView.findViewById(R.id.aurora_pb_msgitem_sending).setVisibility(status == IMessage.MessageStatus.SEND_GOING ? View.VISIBLE : View.GONE);
            View resend = itemView.findViewById(R.id.aurora_ib_msgitem_resend);
            resend.setVisibility(status == IMessage.MessageStatus.SEND_FAILED ? View.VISIBLE : View.GONE);
            resend.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (holder.mMsgStatusViewClickListener != null) {
                        holder.mMsgStatusViewClickListener.onStatusViewClick(message);
                    }
                }
            });
        }
    }
}
