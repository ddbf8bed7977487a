/*
 * Renders one row of a company or identity picker. Update fills the name, ID and phone text, head
 * image, badge count and selection mark from an SCGroupBean, and two labels post EventBus events
 * when tapped. The constructor inflates the layout, binds the child views and then runs InitData
 * to wire the clicks and create the badge, so Update works only after construction. The bean
 * passed to Update is kept in scubData, and the details tap sends it, so a tap before the first
 * Update sends null. Rows with group type -1 are styled as the user's own entry, and other rows as
 * companies with a role suffix.
 */
package com.talnelio.base.v.view;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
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

public class SelectCompanyView extends LinearLayout {
    JKConfig messageCache;

    RelativeLayout rl;

    SCGroupBean scubData;
    Badge badge;

    JKTextView jktvName;
    JKTextView jktvCellPhone;
    JKTextView jktvInfo;
    JKTextView jktvReplace;
    JKImageView jkivHead;

    JKImageView jkivSelect;

    LinearLayout vlRoot ;

    public SelectCompanyView(Context context) {
        super(context);
        // Update reads each group's unread count from this store, keyed by the group id.
        messageCache=new JKConfig(JKFile.GetPublicCachePath()+"/Message/MessageCount");
        LayoutInflater.from(context).inflate(R.layout.layout_select_company, this);
        jktvCellPhone=(JKTextView)findViewById(R.id.jktvCellPhone);
        jktvName=(JKTextView)findViewById(R.id.jktvName);
        rl=findViewById(R.id.rl);
        jkivHead=(JKImageView)findViewById(R.id.jkivHead);
        jkivSelect=(JKImageView)findViewById(R.id.jkivSelect);
        jktvInfo=(JKTextView)findViewById(R.id.jktvInfo);
        jktvReplace=(JKTextView)findViewById(R.id.jktvReplace);
        vlRoot=(LinearLayout)findViewById(R.id.vlRoot);
        InitData();
    }

    void InitData()
    {
        // throttleFirst passes the first tap and drops further taps for 500 ms, so a double tap
        // posts one event. Before posting, the current user's own ID is selected as the identity,
        // whichever row was tapped.
        RxView.clicks(jktvInfo).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                SCAccountManager.GetInstance().SelectIdentityID(SCAccountManager.GetInstance().GetUserID());
                EventBus.getDefault().post(new SCGotoUserCenterEvent(scubData));
            }
        });
        RxView.clicks(jktvReplace).throttleFirst(500,TimeUnit.MILLISECONDS).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                EventBus.getDefault().post(new SCReplacePasswordEvent());
            }
        });
        // The badge is drawn over rl at its top-end corner, offset by 2 and 2 in dp because the
        // last argument is true, and without a shadow.
        badge = new QBadgeView(getContext()).bindTarget(rl);
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        badge.setGravityOffset(2, 2, true);
        badge.setShowShadow(false);
    }

    /**
     * Every field is set again on each call, so a reused row keeps nothing from its previous bean.
     * bSelect only toggles the check mark.
     */
    public void Update(SCGroupBean scubData, boolean bSelect)
    {
        this.scubData=scubData;
        StringBuilder sb=new StringBuilder();
        sb.append(scubData.getGroupName());
        // A null group type is written back into the bean as 0. This changes the caller's object,
        // and it lets the later comparisons with -1 run without unboxing null.
        if(scubData.getGroupType() == null)
            scubData.setGroupType(0);

        // Type -1 gets bold text on a white background, a round head image and no role suffix.
        if(scubData.getGroupType() == -1) {
            jkivHead.SetFailImage(R.drawable.btn_user_small);
            jkivHead.SetLoadingImage(R.drawable.btn_user_small);

            vlRoot.setBackgroundColor(0xFFFFFFFF);

            jktvName.setTextColor(0xFF555555);
            jktvName.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));

            jktvCellPhone.setTextColor(0xFF555555);
            jktvCellPhone.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));


            jktvInfo.setText("本人\n详情");

        }
        else
        {
            jkivHead.SetFailImage(R.drawable.btn_group);
            jkivHead.SetLoadingImage(R.drawable.btn_group);

            // getPart is a Boolean that may be null. Null is handled like false, which gives the
            // gray background with red text.
            if(scubData.getPart() != null && scubData.getPart()) {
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

            // The user counts as admin when they own the group or appear in adminUserIds, and the
            // list is searched only when the owner check fails. Example: owner "u1", current user
            // "u2" and admins ["u3","u2"] make the user admin at the second entry.
            boolean bIsAdmin = false;
            if(scubData.getOwnerId() != null && scubData.getOwnerId().equals(SCAccountManager.GetInstance().GetUserID()))
            {
                bIsAdmin = true;
            }
            else if(scubData.getAdminUserIds() != null) {
                for (String strID : scubData.getAdminUserIds()) {
                    if (strID.equals(SCAccountManager.GetInstance().GetUserID())) {
                        bIsAdmin = true;
                        break;
                    }
                }
            }

            if(bIsAdmin)
                sb.append("（管理员）");
            else
                sb.append("（参与者）");
        }

        jktvName.setText(sb.toString());

        if(scubData.getEnterpriseInfo() != null)
        {
            String strPath;
            // A head URL containing " com.talnelio.base" is used as it is; any other value goes through
            // GetThumbPath.
            if(scubData.getEnterpriseInfo().getHeadImgUrl() != null && scubData.getEnterpriseInfo().getHeadImgUrl().contains(" com.talnelio.base"))
            {
                strPath=scubData.getEnterpriseInfo().getHeadImgUrl();
            }
            else {
                strPath=SCAlgorithm.GetThumbPath(scubData.getEnterpriseInfo().getHeadImgUrl());
            }
            // For type -1 the head is round, and the contact cellphone is shown as it is, with no
            // fallback to the company phone.
            if(scubData.getGroupType() == -1) {
                jkivHead.SetCircleImageHttp(strPath);
                jktvCellPhone.setText("ID:"+scubData.getNumberString() + "  TEL:" + scubData.getEnterpriseInfo().getCompanyLinkManCellphone());
            }
            else
            {
                jkivHead.SetImageHttp(strPath);
                String phone=scubData.getEnterpriseInfo().getCompanyLinkManCellphone();
                // The company phone is used when the contact cellphone is null or empty, and a
                // null or literal "null" result drops the TEL part. Example: cellphone "" and
                // company phone "null" give only "ID:" followed by the number string.
                if(phone == null || phone.length() == 0)
                    phone=scubData.getEnterpriseInfo().getCompanyTel();
                String strPhone;
                if(phone == null || phone.equals("null"))
                {
                    strPhone="";
                }
                else
                    strPhone="  TEL:" + phone;
                jktvCellPhone.setText("ID:"+scubData.getNumberString() + strPhone);
            }
        }
        else
        {
            // Without enterprise info, the group's own head image is used and only the ID is
            // shown.
            jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(scubData.getGroupHeadImg()));
            jktvCellPhone.setText("ID:"+scubData.getNumberString());
        }

        String strCount=messageCache.Get(scubData.getId());
        // A missing or empty cached value becomes "0" before conversion, so a group with no entry
        // gets badge number 0.
        badge.setBadgeNumber(JKConvert.toInt(StringUtils.isEmpty(strCount)?"0":strCount));

        // INVISIBLE, unlike GONE, keeps the mark's space, so selected and unselected rows line up.
        jkivSelect.setVisibility(bSelect?View.VISIBLE:View.INVISIBLE);
    }
}
