/*
 * Binds one location message row (message types 4 and 5) in a chat message list, both for messages
 * the user sent and for messages the user received. The constructor looks up the row's views, and
 * the sender-only progress and resend views are looked up only when isSender is true. applyStyle
 * applies sizes, colours and display-name visibility, and onBind reads that visibility to decide
 * whether to fill in the name. onBind fills the date, avatar, a static map image and the address
 * text, and wires the click, long-press and resend handlers. From the long-press popup the message
 * can be forwarded, deleted or recalled, and reBack sends the recall request and then records the
 * result in local storage.
 */
package com.talnelio.base.view.holder;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import cn.jiguang.imui.messages.BaseMessageViewHolder;
import cn.jiguang.imui.messages.MessageListStyle;
import cn.jiguang.imui.messages.MsgListAdapter;
import cn.jiguang.imui.view.RoundImageView;
import cn.jiguang.imui.view.RoundTextView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.dalbeto.algorithm.JKAnalysis;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKToast;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.ReBackBean;
import com.talnelio.base.data.bean.SCExtraBean;
import com.talnelio.base.data.bean.SCRowDataBean;
import com.talnelio.base.data.event.LongClickHeadViewEvent;
import com.talnelio.base.data.event.SCAddMessageEvent;
import com.talnelio.base.data.event.SCDeleteEvent;
import com.talnelio.base.data.event.SCGotoLocationEvent;
import com.talnelio.base.data.response.SCSendMsgResponse;
import com.talnelio.base.db.ChatDatabase;
import com.talnelio.base.db.DBUtils;
import com.talnelio.base.db.entity.Message;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.net.SCNetSend;
import com.talnelio.base.util.Util;
import com.talnelio.base.view.MarqueeTextView;
import com.talnelio.base.view.QPopuWindow;
import com.talnelio.base.view.activity.ForwardActivity;
import com.talnelio.base.view.activity.SCChatActivity;

import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.concurrent.CancellationException;

import org.greenrobot.eventbus.EventBus;

import retrofit2.HttpException;

public class SCLocationView extends BaseMessageViewHolder<SCRowDataBean>
        implements MsgListAdapter.DefaultMessageViewHolder {

    private JKImageView mPhotoIv;
    private RoundImageView mAvatarIv;
    private TextView mDisplayNameTv;
    private ProgressBar mSendingPb;
    private ImageButton mResendIb;
    private RoundTextView mDateTv;
    /**
     * This flag is fixed at construction. mSendingPb and mResendIb are looked up only when it is
     * true, so in a receiver row they stay null and every use of them is guarded by this flag.
     */
    private boolean mIsSender;
    private MarqueeTextView address;
    private final int ACTIVITYRESULT_EXITGROUP = 2;

    public SCLocationView(View itemView, boolean isSender) {
        super(itemView);

        mIsSender = isSender;
        mDateTv = (RoundTextView) itemView.findViewById(R.id.aurora_tv_msgitem_date);
        mPhotoIv = (JKImageView) itemView.findViewById(R.id.aurora_iv_msgitem_photo);
        mAvatarIv = (RoundImageView) itemView.findViewById(R.id.aurora_iv_msgitem_avatar);
        address = itemView.findViewById(R.id.address);

        // Sender and receiver layouts use different IDs for the display-name view.
        if (mIsSender) {
            mSendingPb = (ProgressBar) itemView.findViewById(R.id.aurora_pb_msgitem_sending);
            mResendIb = (ImageButton) itemView.findViewById(R.id.aurora_ib_msgitem_resend);
            mDisplayNameTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_sender_display_name);
        } else {
            mDisplayNameTv = (TextView) itemView.findViewById(R.id.aurora_tv_msgitem_receiver_display_name);
        }
    }

    @Override
    public void onBind(final SCRowDataBean message) {
        // If the message or its extra is null, the method returns before any view is touched,
        // because almost every later step reads getExtra().
        if (null == message||null==message.getExtra()) return;
        // show time
        if (message.getTimeString() != null && !StringUtils.isEmpty(message.getTimeString())) {
            mDateTv.setVisibility(View.VISIBLE);
            mDateTv.setText(message.getTimeString());
        } else {
            // This branch blanks the text without calling setVisibility, so the date view keeps
            // whatever visibility it already had.
            mDateTv.setText(" ");
        }
        // avatar
        boolean isAvatarExists = message.getFromUser().getAvatarFilePath() != null
                && !message.getFromUser().getAvatarFilePath().isEmpty();
        // The avatar is loaded only when the path is non-empty and an image loader is set;
        // otherwise the avatar view is left unchanged.
        if (isAvatarExists && null != mImageLoader) {
            mImageLoader.loadAvatarImage(mAvatarIv, message.getFromUser().getAvatarFilePath());
        }
        mAvatarIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mAvatarClickListener != null) {
                    mAvatarClickListener.onAvatarClick(message);
                }
            }
        });
        // Both values stay empty for any message type other than 4 or 5, which leaves the address
        // blank and the map label empty.
        String subAddress = "";
        String lab = "";
        // location message (type 4) or attendance location (type 5)
        if (message.getExtra().getMessageType() == 4) {
            subAddress = message.getPoi();
            lab = "位";
        }
        if(message.getExtra().getMessageType() == 5)
        {
            subAddress = "考勤位置:" + message.getPoi();
            lab = "卡";
        }
        // Builds a static map image URL. The key comes from Util.getMetaData, and the mcode is the
        // signing SHA1 joined by ";" to the package name. The image is 170x98 at zoom 16, with
        // both the centre and the label placed at "longitude,latitude"; for example, longitude
        // 116.4 and latitude 39.9 give center=116.4,39.9. The label text is the one character
        // chosen above.
        mPhotoIv.SetImageHttp("http://api.map.baidu.com/staticimage/v2?ak=" + Util.getMetaData(mPhotoIv.getContext()) + "&mcode=" + Util.sHA1(mPhotoIv.getContext()) + ";" + Util.getPackageName(mPhotoIv.getContext()) + "&width=170&height=98&center=" + message.getLongitude() + "," + message.getLatitude() + "&labels=" + message.getLongitude() + "," + message.getLatitude() + "&zoom=16&labelStyles=" + lab + ",1,14,0xffffff,0xfe5355,1");
        address.setText(subAddress);

        mPhotoIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The media path is split on "_". For example, "39.9_116.4" becomes the doubles
                // 39.9 and 116.4, which are passed to the event in that order along with the POI.
                // With fewer than two parts, a toast reports that the coordinate data has been
                // lost.
                ArrayList<String> list = JKAnalysis.Split(message.getMediaFilePath(), "_");
                if(list.size()>1) {
                    EventBus.getDefault().post(new SCGotoLocationEvent(JKConvert.toDouble(list.get(0)), JKConvert.toDouble(list.get(1)),message.getPoi()));
                }
                else
                {
                    JKToast.Show("坐标数据已丢失",1);
                }
            }
        });
        mPhotoIv.setOnLongClickListener(new View.OnLongClickListener() {
            //长按图片出现popwindow
            @Override
            public boolean onLongClick(final View v) {
                // The popup appears only for types 4 and 5; for any other type the long press
                // still closes the keyboard and is consumed.
                if (message.getExtra().getMessageType() == 4 || message.getExtra().getMessageType() == 5) {
                    String[] popuItems = new String[]{"转发", "删除"};
                    Integer[] drawableList = new Integer[]{R.drawable.share, R.drawable.delete};
                    SCExtraBean scExtraBean = message.getExtra();
                    boolean canReBack = false;
                    // For target type 0, recall is allowed only when the target ID is not the
                    // current identity. For target type 1, it is allowed only when the sender's
                    // certify ID equals the current identity. For any other target type, recall is
                    // not allowed.
                    if (scExtraBean.getTargetType() == 0) {
                        canReBack = !scExtraBean.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID());
                    } else if (scExtraBean.getTargetType() == 1) {
                        canReBack = scExtraBean.getFromCertifyId().equals(SCAccountManager.GetInstance().GetIdentityID());
                    }
                    if (canReBack && null != message.getTimeString() && message.getTimeString().length() > 0) {
                        // The time string is parsed in the device's default time zone, and the
                        // recall item is added only if fewer than 120000 ms have passed since
                        // then. For example, sent at 10:00:00 and checked at 10:01:30 gives 90000
                        // ms, so three items appear. A parse failure only prints the stack trace
                        // and keeps the two default items.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        try {
                            long current = sdf.parse(message.getTimeString()).getTime();
                            if (System.currentTimeMillis() - current < 2 * 60 * 1000) {
                                popuItems = new String[]{"转发", "删除", "撤回"};
                                drawableList = new Integer[]{R.drawable.share, R.drawable.delete, R.drawable.reback};
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // The popup is placed at the touch coordinates stored in the static
                    // SCChatActivity.rawX and rawY fields.
                    QPopuWindow.getInstance(v.getContext()).builder
                            .bindView(v, 0)
                            .setPopupItemList(popuItems)
                            .setTextColor(v.getResources().getColor(R.color.colorAccent))
                            .setTextDrawableRes(drawableList, "top")
                            .setNormalBackgroundColor(v.getResources().getColor(R.color.colorPrimary))
                            .setPointers(SCChatActivity.rawX, SCChatActivity.rawY)
                            .setOnPopuListItemClickListener(new QPopuWindow.OnPopuListItemClickListener() {
                                @Override
                                public void onPopuListItemClick(final View view, int anchorViewPosition, int pos) {
                                    // The pos values follow the item order: 0 forwards, 1 deletes,
                                    // and 2 recalls, which exists only when the time check above
                                    // added a third item.
                                    switch (pos) {
                                        case 0:
                                            // The forward screen receives the content, POI,
                                            // coordinates and message type as extras.
                                            Intent intent = new Intent(v.getContext(), ForwardActivity.class);
                                            intent.putExtra("content", message.getContent());
                                            intent.putExtra("poi", message.getPoi());
                                            intent.putExtra("latitude", message.getLatitude());
                                            intent.putExtra("longitude", message.getLongitude());
                                            intent.putExtra("type", message.getExtra().getMessageType());
                                            v.getContext().startActivity(intent);
                                            break;
                                        case 1:
                                            View deleteView = View.inflate(view.getContext(), R.layout.layout_delete, null);
                                            ((TextView) deleteView.findViewById(R.id.content)).setText("位置：" + message.getPoi());
                                            AlertDialog dialog = new AlertDialog.Builder(deleteView.getContext(), R.style.dialog_soft_input)
                                                    .setTitle("是否删除此信息？")
                                                    .setView(deleteView)
                                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                        }
                                                    })
                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialogInterface, int i) {
                                                            // The delete event is posted first, and then the
                                                            // stored row with this message ID is removed from
                                                            // the chat database.
                                                            EventBus.getDefault().post(new SCDeleteEvent(message));
                                                            ChatDatabase.getInstance(view.getContext()).getChatDao().deleteForId(message.getMsgId());
                                                            ToastUtils.showShort("已删除！");
                                                        }
                                                    })

                                                    .create();
                                            dialog.setCanceledOnTouchOutside(true);
                                            dialog.setCancelable(true);
                                            dialog.show();
                                            break;
                                        case 2:
                                            reBack(message);
                                            break;
                                    }
                                }
                            }).show();
                    JKSystem.CloseKeyboard();
                }
                JKSystem.CloseKeyboard();
                // Returning true reports the long press as consumed.
                return true;
            }
        });

        // The name is set only when applyStyle has made the view visible, so it depends on
        // applyStyle having run for this row.
        if (mDisplayNameTv.getVisibility() == View.VISIBLE) {
            mDisplayNameTv.setText(message.getFromUser().getDisplayName());
        }

        if (mIsSender) {
            // Any status other than these three leaves the progress and resend views as they were.
            switch (message.getMessageStatus()) {
                case SEND_GOING:
                    mSendingPb.setVisibility(View.VISIBLE);
                    mResendIb.setVisibility(View.GONE);
                    break;
                case SEND_FAILED:
                    mResendIb.setVisibility(View.VISIBLE);
                    mSendingPb.setVisibility(View.GONE);
                    // The resend button passes the message to the status click listener, if one is
                    // set.
                    mResendIb.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (mMsgStatusViewClickListener != null) {
                                mMsgStatusViewClickListener.onStatusViewClick(message);
                            }
                        }
                    });
                    break;
                case SEND_SUCCEED:
                    mSendingPb.setVisibility(View.GONE);
                    mResendIb.setVisibility(View.GONE);
                    break;
            }
            // On the sender's own row, a long press on the avatar is consumed and does nothing
            // else.
            mAvatarIv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return true;
                }
            });

        } else {
            mAvatarIv.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // The display name is posted with a trailing space appended.
                    EventBus.getDefault().post(new LongClickHeadViewEvent(message.getFromUser().getDisplayName() + " "));
                    JKSystem.CloseKeyboard();
                    return true;
                }
            });
        }

    }

    /**
     * Picks the peer for the recall. If the current identity is the target, the peer is the
     * sender; otherwise the peer is the target. It then sends a type-6 payload, which carries the
     * original message ID as JSON, on the io scheduler and handles the result on the main thread.
     */
    private void reBack(final SCRowDataBean message) {
        SCExtraBean scExtraBean = message.getExtra();
        final String ID;
        final String name;
        if (scExtraBean.getTargetId().equals(SCAccountManager.GetInstance().GetIdentityID())) {
            ID = scExtraBean.getFromId();
            name = scExtraBean.getFromName();
        } else {
            ID = scExtraBean.getTargetId();
            name = scExtraBean.getTargetName();
        }
        ReBackBean reBackBean = new ReBackBean();
        reBackBean.setDYMsgType(6);
        reBackBean.setMessageId(message.getMsgId());

        SCNetSend.SendMessage1(message.getExtra().getTargetType(), ID, null, new Gson().toJson(reBackBean))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SingleObserver<SCSendMsgResponse>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onSuccess(@NonNull SCSendMsgResponse scscrResponse) {
                        // A null response or a null result shows a data-error toast, and nothing
                        // is stored.
                        if (null == scscrResponse || null == scscrResponse.getResult()) {
                            JKToast.Show("数据异常", 1);
                        } else {
                            if (scscrResponse.getSucceed() && null != scscrResponse.getResult()) {
                                // On success, a type-6 row is built that reuses the original
                                // message ID and the server's conversation ID. It is marked as
                                // sent (status 0) and as a recall, then posted to the list and
                                // saved as the conversation's latest entry.
                                SCRowDataBean scRowDataBean = DBUtils.getSCRowDataBean(
                                        message.getMsgId(),
                                        scscrResponse.getResult().getConversationId(),
                                        ID,
                                        message.getExtra().getTargetType(),
                                        name, 6);
                                scRowDataBean.getExtra().setId(message.getMsgId());
                                scRowDataBean.getExtra().setSendStatus(0);
                                scRowDataBean.setBack(true);

                                EventBus.getDefault().post(new SCAddMessageEvent(scRowDataBean));

                                DBUtils.saveConversation(mAvatarIv.getContext(), SCAccountManager.getCertificateId(), ID, scRowDataBean);

                                // Writes a Message with the original ID and conversation ID and
                                // disabled set to true, and then saves the server result through
                                // DBUtils.saveDB.
                                Message message1 = new Message();
                                message1.setId(message.getMsgId());
                                message1.setConversationId(message.getExtra().getConversationId());
                                message1.setDisabled(true);
                                ChatDatabase.getInstance(mPhotoIv.getContext()).getChatDao().insert(message1);
                                DBUtils.saveDB(mPhotoIv.getContext(), scscrResponse.getResult());
                            } else {
                                // When the server reports failure, its message text is shown in
                                // the toast.
                                JKToast.Show(scscrResponse.getMessage(), 1);
                            }
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // HTTP errors and unknown-host errors show a network-error toast, a
                        // cancellation shows nothing, and any other error shows a data-error
                        // toast.
                        if (e instanceof HttpException) {
                            JKToast.Show("网络异常", 1);
                        } else if (e instanceof UnknownHostException) {
                            JKToast.Show("网络异常", 1);
                        } else if (!(e instanceof CancellationException)) {
                            JKToast.Show("数据异常", 1);
                        }
                    }
                });
    }

    @Override
    public void applyStyle(MessageListStyle style) {
        mDateTv.setTextSize(style.getDateTextSize());
        mDateTv.setTextColor(style.getDateTextColor());
        mDateTv.setPadding(style.getDatePaddingLeft(), style.getDatePaddingTop(),
                style.getDatePaddingRight(), style.getDatePaddingBottom());
        mDateTv.setBgCornerRadius(style.getDateBgCornerRadius());
        mDateTv.setBgColor(style.getDateBgColor());
        // The sending drawables are replaced only when the style provides them, so a null in the
        // style keeps the layout's defaults.
        if (mIsSender) {
            mPhotoIv.setBackground(style.getSendPhotoMsgBg());
            if (style.getSendingProgressDrawable() != null) {
                mSendingPb.setProgressDrawable(style.getSendingProgressDrawable());
            }
            if (style.getSendingIndeterminateDrawable() != null) {
                mSendingPb.setIndeterminateDrawable(style.getSendingIndeterminateDrawable());
            }

            if (style.getShowSenderDisplayName()) {
                mDisplayNameTv.setVisibility(View.VISIBLE);
            } else {
                mDisplayNameTv.setVisibility(View.GONE);
            }
        } else {
            if (style.getShowReceiverDisplayName()) {
                mDisplayNameTv.setVisibility(View.VISIBLE);
            } else {
                mDisplayNameTv.setVisibility(View.GONE);
            }
            mPhotoIv.setBackground(style.getReceivePhotoMsgBg());
        }
        mDisplayNameTv.setTextSize(style.getDisplayNameTextSize());
        mDisplayNameTv.setTextColor(style.getDisplayNameTextColor());
        mDisplayNameTv.setPadding(style.getDisplayNamePaddingLeft(),
                style.getDisplayNamePaddingTop(), style.getDisplayNamePaddingRight(),
                style.getDisplayNamePaddingBottom());

        // The width and height are written into the existing layout params, which are then set
        // again so that the new avatar size takes effect.
        ViewGroup.LayoutParams layoutParams = mAvatarIv.getLayoutParams();
        layoutParams.width = style.getAvatarWidth();
        layoutParams.height = style.getAvatarHeight();
        mAvatarIv.setLayoutParams(layoutParams);
        mAvatarIv.setBorderRadius(style.getAvatarRadius());
    }
}
