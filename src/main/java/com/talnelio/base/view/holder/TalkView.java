package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.google.common.base.Optional;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.serialization.JKJson;
import com.talnelio.base.R;
import com.talnelio.base.adapter.TalkAdapter;
import com.talnelio.base.db.entity.Conversation;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.util.SCAlgorithm;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * Row of the conversation list: unread badge, head, name, date and a preview of the last message.
 */
public class TalkView extends LinearLayout {

    TextView jktvContent;
    CheckBox cb;
    JKTextView jktvName;
    JKImageView jkivHead;
    JKTextView jktvDate;
    LinearLayout vlRoot;
    private Badge badge;
    /**
     * Unread counts are kept per account and conversation under this cache path.
     */
    private JKConfig messageCache = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");

    public TalkView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.layout_talkholder, this);
        jktvContent = findViewById(R.id.jktvContent);
        cb = findViewById(R.id.cb);
        jktvName = findViewById(R.id.jktvName);
        jkivHead = findViewById(R.id.jkivHead);
        jktvDate = findViewById(R.id.jktvDate);
        vlRoot = findViewById(R.id.vlRoot);

        InitData();

    }

    void InitData() {
        //获得角标对象
        badge = new QBadgeView(getContext()).bindTarget(vlRoot);
        //设置角标位置
        badge.setBadgeGravity(Gravity.END | Gravity.BOTTOM);
        // Puts the badge at the bottom end of the root layout, shifted 15 dp horizontally.
        badge.setGravityOffset(15, 0, true);
        //是否显示阴影
        badge.setShowShadow(false);

    }


    public void Update(final Conversation scmbData, boolean isListView, final TalkAdapter.onItemClickListener onItemClickListener) {


        // The key joins identity id and conversation id, e.g. "u1" and 42 give "u1_42".
        String countStr = messageCache.Get(SCAccountManager.GetInstance().GetIdentityID() + "_" + scmbData.getId());

        // A missing or empty entry counts as 0 unread.
        int count = JKConvert.toInt(StringUtils.isEmpty(countStr) ? "0" : countStr);


        badge.setBadgeNumber(count);

        jktvDate.setText(scmbData.getUpdateOn());

        // Hidden and reset on every call because the view is reused. It is shown only when
        // isShowCB is 1, and checked when isSelect is non-null and non-zero.
        cb.setVisibility(View.GONE);

        if (scmbData.getIsSelect() != null && scmbData.getIsSelect() != 0) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }

        if (scmbData.getIsShowCB() != null && scmbData.getIsShowCB() == 1) {
            cb.setVisibility(View.VISIBLE);

        }
        cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A true return from the listener unchecks the box again.
                if (onItemClickListener != null && onItemClickListener.onItemClick(TalkView.this, scmbData)) {

                    cb.setChecked(false);
                }
            }
        });

        // A single chat shows the other party: the sender if someone else sent the message,
        // otherwise the target.
        if (scmbData.getType() == 0) // 单人消息
        {
            if (!SCAccountManager.GetInstance().GetIdentityID().equals(scmbData.getFromId())) {
                jkivHead.SetCircleHeadImageHttp(false, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(scmbData.getFromId(), scmbData.getType()));
                // A null name shows as empty text.
                jktvName.setText(Optional.fromNullable(scmbData.getFromName()).or(""));
            } else {
                jkivHead.SetCircleHeadImageHttp(false, R.drawable.btn_user_small, R.drawable.btn_user_small, SCAlgorithm.GetDynamicHeadPath(scmbData.getTargetId(), scmbData.getType()));
                jktvName.setText(Optional.fromNullable(scmbData.getTargetName()).or(""));
            }


        } else {

            jkivHead.SetImageHttp2(false, R.drawable.btn_group, R.drawable.btn_group, SCAlgorithm.GetDynamicHeadPath(scmbData.getTargetId(), scmbData.getType()));

            jktvName.setText(Optional.fromNullable(scmbData.getTargetName()).or(""));
        }


        // Type 0 shows the "content" field of the JSON body, and 1, 2, 3, 4 and 6 show a fixed
        // label. Any other or null type keeps the text from the previous bind.
        if (scmbData.getLastMsg() != null) {
            if (scmbData.getLastMsg().getMessageType() != null) {
                if (scmbData.getLastMsg().getMessageType() == 0) {
                    JKJson messageBodyJson = new JKJson();
                    messageBodyJson.LoadString(scmbData.getLastMsg().getBody());
                    String content = messageBodyJson.GetNodeText("content");

                    jktvContent.setText(content);

                } else if (scmbData.getLastMsg().getMessageType() == 1) {
                    jktvContent.setText("[图片]");
                } else if (scmbData.getLastMsg().getMessageType() == 3) {
                    jktvContent.setText("[音频]");
                } else if (scmbData.getLastMsg().getMessageType() == 2) {
                    jktvContent.setText("[文件]");
                } else if (scmbData.getLastMsg().getMessageType() == 4) {
                    jktvContent.setText("[位置]");
                } else if (scmbData.getLastMsg().getMessageType() == 6) {
                    jktvContent.setText("[位置]");
                }

            }

        } else {
            jktvContent.setText("");
        }


    }
}
