/*
 * Shows one identity row, which may be a main company, a subsidiary or the user's own personal
 * identity. Each row has an avatar, the name with a role suffix, an ID/phone line and an
 * unread-count badge. InitData wires the throttled clicks on the details and replace-password
 * buttons and attaches the badge to rl. Update stores the bean in scubData, and the details click
 * later posts it. The badge number is read from a message-count JKConfig keyed by the group id.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.StringUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.event.SCGotoUserCenterEvent;
import com.talnelio.base.data.event.SCReplacePasswordEvent;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.util.SCAlgorithm;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class SCIdentityView extends LinearLayout
{
    /**
     * Bean last passed to Update and read by the details click handler; it is null until the first
     * Update.
     */
    private SCGroupBean scubData;

    public SCIdentityView(Context context)
    {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_identityholder, this);

        jktvCellPhone = findViewById(R.id.jktvCellPhone);
        jktvName = findViewById(R.id.jktvName);
        rl = findViewById(R.id.rl);
        jkivHead = findViewById(R.id.jkivHead);
        jktvInfo = findViewById(R.id.jktvInfo);
        jktvReplace = findViewById(R.id.jktvReplace);
        vlRoot = findViewById(R.id.vlRoot);

        // 初始化界面
        InitData();
    }

    /**
     * 加载界面
     */
    void InitData()
    {
        RxView.clicks(jktvInfo)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        // Before posting the event, the identity is set to the signed-in user's
                        // own id, whatever group this row shows.
                        SCAccountManager.GetInstance().SelectIdentityID(SCAccountManager.GetInstance().GetUserID());
                        EventBus.getDefault().post(new SCGotoUserCenterEvent(scubData));
                    }
                });

        RxView.clicks(jktvReplace)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object o) throws Exception
                    {
                        // The event carries no row data, so every row posts the same event.
                        EventBus.getDefault().post(new SCReplacePasswordEvent());
                    }
                });

        // The badge returned by bindTarget is kept in a field so Update can set its number on each
        // bind.
        badge = new QBadgeView(getContext()).bindTarget(rl);
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);//setBadgeGravity用来设置Badge的位置，红色圆圈提示的位置(右上角)
        // The true flag makes the 2, 2 offsets dp values rather than pixels.
        badge.setGravityOffset(2, 2, true);
        badge.setShowShadow(false);
    }

    /**
     * Counts are stored as strings keyed by group id; this view only reads them.
     */
    JKConfig messageCache = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
    private Badge badge;

    public void Update(SCGroupBean scubData, boolean bSelect)
    {
        this.scubData = scubData;

        StringBuilder strName = new StringBuilder();

        strName.append(scubData.getGroupName());

        // A null group type is written back as 0 into the caller's bean, so it counts as a company
        // here and for any later reader.
        if(scubData.getGroupType() == null)
        {
            scubData.setGroupType(0);
        }

        // -1 marks the personal identity; every other value takes the company branch.
        if(scubData.getGroupType() != -1)
        {
            jkivHead.SetFailImage(R.drawable.btn_group);
            jkivHead.SetLoadingImage(R.drawable.btn_group);

            // getPart is boxed, so null counts as a main company.
            if(scubData.getPart() != null && scubData.getPart())
            {
                // 是companytree的子公司
                vlRoot.setBackgroundColor(0xFFFFFFFF);
                jktvName.setTextColor(0xFF555555);
                jktvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                jktvCellPhone.setTextColor(0xFF555555);
                jktvCellPhone.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                jktvInfo.setText("子公司\n详情");
            }
            else
            {
                vlRoot.setBackgroundColor(0xFFF2F2F2);
                jktvName.setTextColor(0xFFF54545);
                jktvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                jktvCellPhone.setTextColor(0xFFF54545);
                jktvCellPhone.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                jktvInfo.setText("公司\n详情");
            }

            // 是公司
            boolean bAdmin = false;

            // The user is an admin if they own the group or appear in the admin id list; the loop
            // stops at the first match. For example, owner "u2", admins ["u1","u7"] and current
            // user "u7" give the name "abc（管理员）", and any other user gets "abc（参与者）". Personal
            // rows get no suffix.
            if(scubData.getOwnerId() != null && scubData.getOwnerId().equals(SCAccountManager.GetInstance().GetUserID()))
            {
                // 群主
                bAdmin = true;
            }
            if(scubData.getAdminUserIds() != null)
            {
                for(String strUserID:scubData.getAdminUserIds())
                {
                    // Each admin id must be non-null, because equals is called on it.
                    if(strUserID.equals(SCAccountManager.GetInstance().GetUserID()))
                    {
                        // 群管理员
                        bAdmin = true;

                        break;
                    }
                }
            }

            if(bAdmin)
            {
                // 我是当前群的管理员
                strName.append("（管理员）");
            }
            else
            {
                strName.append("（参与者）");
            }
        }
        else
        {
            // 是私人
            jkivHead.SetFailImage(R.drawable.btn_user_small);
            jkivHead.SetLoadingImage(R.drawable.btn_user_small);

            vlRoot.setBackgroundColor(0xFFFFFFFF);
            jktvName.setTextColor(0xFF555555);
            jktvName.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            jktvCellPhone.setTextColor(0xFF555555);
            jktvCellPhone.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            jktvInfo.setText("本人\n详情");
        }

        jktvName.setText(strName.toString());

        if(scubData.getEnterpriseInfo() != null)
        {
            String strHeadPath;

            // A URL containing " com.talnelio.base" (with the leading space) is used as-is, without
            // thumbnail conversion.
            if(scubData.getEnterpriseInfo().getHeadImgUrl() != null && scubData.getEnterpriseInfo().getHeadImgUrl().contains(" com.talnelio.base"))
            {
                // Personal rows get a round avatar and company rows a square one, both from this
                // same path.
                strHeadPath = scubData.getEnterpriseInfo().getHeadImgUrl();
            }
            else
            {
                strHeadPath = SCAlgorithm.GetThumbPath(scubData.getEnterpriseInfo().getHeadImgUrl());
            }

            if(scubData.getGroupType() == -1)
            {
                // 是私人
                jkivHead.SetCircleImageHttp(strHeadPath);

                // The personal line uses the link-man cellphone with no fallback; null would show
                // as the text "null".
                jktvCellPhone.setText("ID:" + scubData.getNumberString() + "  TEL:" + scubData.getEnterpriseInfo().getCompanyLinkManCellphone());
            }
            else
            {
                jkivHead.SetImageHttp(strHeadPath);

                // The company phone falls back from the link-man cellphone to the company phone
                // when the first is null or empty. A null value or the literal string "null" then
                // drops the TEL part entirely. For example, cellphone "" and company phone "5550"
                // give "ID:12  TEL:5550", while both null give "ID:12".
                String strTel = scubData.getEnterpriseInfo().getCompanyLinkManCellphone();

                if(strTel == null || strTel.length() == 0)
                {
                    strTel = scubData.getEnterpriseInfo().getCompanyTel();
                }

                if(strTel == null || strTel.equals("null"))
                {
                    strTel = "";
                }
                else
                {
                    // 有电话号码，加个空格
                    strTel = "  TEL:" + strTel;
                }

                jktvCellPhone.setText("ID:" + scubData.getNumberString() + strTel);
            }
        }
        else
        {
            // Without enterprise info the group head image is used and the line shows only the ID;
            // this branch always loads a square image.
            jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(scubData.getGroupHeadImg()));

            jktvCellPhone.setText("ID:" + scubData.getNumberString());
        }

        String strNumber = messageCache.Get(scubData.getId());

        // A missing or empty entry becomes "0", so a reused row sets the badge to 0 instead of
        // keeping the previous group's count.
        if (StringUtils.isEmpty(strNumber))
        {
            strNumber = "0";
        }

        badge.setBadgeNumber(JKConvert.toInt(strNumber));
    }

    JKTextView jktvCellPhone;
    JKTextView jktvName;
    RelativeLayout rl;
    JKImageView jkivHead;
    JKTextView jktvInfo;
    JKTextView jktvReplace;
    LinearLayout vlRoot;
}
