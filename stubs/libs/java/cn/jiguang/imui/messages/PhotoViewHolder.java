// Stand-in for jiguang IMUI's PhotoViewHolder: a picture row. Shows the time, the sender's avatar and name, the
// picture through the image loader and, on the sender's side, sending or failed (tap to resend); a tap or a
// long press on the picture goes to the adapter's message listeners.
package cn.jiguang.imui.messages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.jiguang.imui.R;
import cn.jiguang.imui.commons.models.IMessage;
import cn.jiguang.imui.view.RoundImageView;
import cn.jiguang.imui.view.RoundTextView;

public class PhotoViewHolder<MESSAGE extends IMessage> extends BaseMessageViewHolder<MESSAGE>
        implements MsgListAdapter.DefaultMessageViewHolder {
    private final boolean mIsSender;
    private final RoundTextView mDateTv;
    private final RoundImageView mAvatarIv;
    private final ImageView mPhotoIv;
    private final TextView mDisplayNameTv;
    private ProgressBar mSendingPb;
    private ImageButton mResendIb;

    public PhotoViewHolder(View itemView, boolean isSender) {
        super(itemView);
        mIsSender = isSender;
        mDateTv = (RoundTextView) itemView.findViewById(R.id.aurora_tv_msgitem_date);
        mAvatarIv = (RoundImageView) itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        mPhotoIv = (ImageView) itemView.findViewById(R.id.aurora_iv_msgitem_photo);
        if (isSender) {
            mSendingPb = (ProgressBar) itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            mResendIb = (ImageButton) itemView.findViewById(R.id.aurora_ib_msgitem_resend);
            mDisplayNameTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            mDisplayNameTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
    }

    @Override
    public void onBind(final MESSAGE message) {
        String time = message.getTimeString();
        mDateTv.setVisibility(time != null && !time.isEmpty() ? View.VISIBLE : View.GONE);
        mDateTv.setText(time);
        String avatar = message.getFromUser() == null ? null : message.getFromUser().getAvatarFilePath();
        if (mImageLoader != null) {
            if (avatar != null && !avatar.isEmpty()) {
                mImageLoader.loadAvatarImage(mAvatarIv, avatar);
            }
            mImageLoader.loadImage(mPhotoIv, message.getMediaFilePath());
        }
        if (mDisplayNameTv.getVisibility() == View.VISIBLE && message.getFromUser() != null) {
            mDisplayNameTv.setText(message.getFromUser().getDisplayName());
        }
        mPhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMsgClickListener != null) {
                    mMsgClickListener.onMessageClick(message);
                }
            }
        });
        mPhotoIv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (mMsgLongClickListener != null) {
                    mMsgLongClickListener.onMessageLongClick(v, message);
                }
                return true;
            }
        });
        if (mIsSender) {
            IMessage.MessageStatus status = message.getMessageStatus();
            mSendingPb.setVisibility(status == IMessage.MessageStatus.SEND_GOING ? View.VISIBLE : View.GONE);
            mResendIb.setVisibility(status == IMessage.MessageStatus.SEND_FAILED ? View.VISIBLE : View.GONE);
            mResendIb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mMsgStatusViewClickListener != null) {
                        mMsgStatusViewClickListener.onStatusViewClick(message);
                    }
                }
            });
        }
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        mDateTv.setPadding(style.getDatePaddingLeft(), style.getDatePaddingTop(),
                style.getDatePaddingRight(), style.getDatePaddingBottom());
        mDateTv.setBgCornerRadius(style.getDateBgCornerRadius());
        mDateTv.setBgColor(style.getDateBgColor());
        mPhotoIv.setBackground(mIsSender ? style.getSendPhotoMsgBg() : style.getReceivePhotoMsgBg());
        mDisplayNameTv.setVisibility((mIsSender ? style.getShowSenderDisplayName() : style.getShowReceiverDisplayName())
                ? View.VISIBLE : View.GONE);
        mDisplayNameTv.setTextSize(style.getDisplayNameTextSize());
        mDisplayNameTv.setTextColor(style.getDisplayNameTextColor());
        ViewGroup.LayoutParams params = mAvatarIv.getLayoutParams();
        params.width = style.getAvatarWidth();
        params.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(params);
        mAvatarIv.setBorderRadius(style.getAvatarRadius());
    }
}
