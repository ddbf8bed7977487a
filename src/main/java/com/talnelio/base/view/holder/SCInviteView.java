/*
 * Shows one group row in an invite list: avatar, group name, and a check box that mirrors the
 * bean's showChild flag. Tapping the row or the box flips showChild on the bean and posts
 * SCUpdateInviteEvent. The selection therefore lives in the beans, not in the view. Update
 * installs new listeners on each bind, each capturing the final parameter. This replaces the
 * listeners from the previous bind, since a view holds only one click listener.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCUpdateInviteEvent;
import com.talnelio.base.util.SCAlgorithm;

import org.greenrobot.eventbus.EventBus;

public class SCInviteView extends LinearLayout
{
    public SCInviteView(Context context)
    {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.layout_inviteholder, this);

        jktvCellPhone = findViewById(R.id.jktvCellPhone);
        cb = findViewById(R.id.cb);
        jkivHead = findViewById(R.id.jkivHead);
        vlRoot = findViewById(R.id.vlRoot);

        // 初始化界面
        InitData();
    }

    /**
     * 加载界面
     */
    void InitData()
    {

    }

    private SCGroupBean scubData;

    public void Update(final SCGroupBean scubData)
    {
        this.scubData = scubData;

        // A null bean leaves the widgets and the earlier listeners untouched, so clicks still flip
        // the previously bound bean.
        if (scubData != null)
        {
            this.scubData = scubData;

            jkivHead.SetFailImage(R.drawable.btn_group);
            jkivHead.SetLoadingImage(R.drawable.btn_group);

            if (scubData.getEnterpriseInfo() != null)
            {
                String strHeadPath;

                // A URL starting with "/" is used as it is, for example "/a/b.png"; any other URL,
                // null included, goes through GetThumbPath.
                if (scubData.getEnterpriseInfo().getHeadImgUrl() != null && scubData.getEnterpriseInfo().getHeadImgUrl().startsWith("/"))
                {
                    strHeadPath = scubData.getEnterpriseInfo().getHeadImgUrl();
                }
                else
                {
                    strHeadPath = SCAlgorithm.GetThumbPath(scubData.getEnterpriseInfo().getHeadImgUrl());
                }

                jkivHead.SetImageHttp(strHeadPath);
            }
            else
            {
                jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(scubData.getGroupHeadImg()));
            }

            jktvCellPhone.setText(scubData.getGroupName());

            // The box is set from the bean on every bind, so a reused row shows this group's
            // state.
            cb.setChecked(scubData.isShowChild());

            vlRoot.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // A row tap flips only the bean, and the box catches up on the next Update.
                    scubData.setShowChild(!scubData.isShowChild());
                    EventBus.getDefault().post(new SCUpdateInviteEvent());
                }
            });

            cb.setOnClickListener(new OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // A CheckBox toggles its own state before calling this listener, so the box
                    // and the bean flip together and stay in step if they matched before.
                    scubData.setShowChild(!scubData.isShowChild());
                    EventBus.getDefault().post(new SCUpdateInviteEvent());
                }
            });
        }
    }

    JKConfig messageCache = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");

    JKTextView jktvCellPhone;
    CheckBox cb;
    JKImageView jkivHead;
    LinearLayout vlRoot;
}
