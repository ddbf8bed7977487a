/*
 * Binds one SCIMUserBean to a list row that shows an avatar, a name, an id and a phone number, and
 * makes a tap on the row check that user's wallet. The tap fetches wallet info through
 * WalletNetSend.GetToUserInfo. If there is no wallet, or getRealName is not true, a reminder alert
 * is shown. Otherwise the bean's display name is replaced from the wallet and the bean is posted
 * on the default EventBus. Users of type null or 0 get a round avatar and the wallet's true name;
 * other types get a square avatar and the wallet's name.
 */
package com.talnelio.ea.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalbeto.control.JKImageView;
import com.talnelio.base.adapter.rvadapter.BaseViewHolder;
import com.talnelio.base.callbacks.BaseCallBack;
import com.talnelio.base.data.bean.SCBusinessInfoWrapBean;
import com.talnelio.base.data.bean.SCIMInfoBaseBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.bean.WalletBean;
import com.talnelio.base.data.response.GetToUserInfoResponse;
import com.talnelio.base.listener.ClickListener;
import com.talnelio.base.net.WalletNetSend;
import com.talnelio.base.util.AlertUtil;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.ea.R;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;

public class IMUserBeanViewHolder extends BaseViewHolder<SCIMUserBean> {
    /**
     * These lookups run as field initializers, after the super constructor returns and before the
     * constructor body, so they rely on the layout passed to super being in place by then.
     */
    JKImageView jkiv_head = (JKImageView) findViewById(R.id.jkiv_head);
    TextView tv_cell_phone = (TextView) findViewById(R.id.tv_cell_phone);
    TextView tv_name = (TextView) findViewById(R.id.tv_name);

    public IMUserBeanViewHolder(ViewGroup parent) {
        super(parent, R.layout.layout_ea_member_holder);

    }

    @Override
    public void setData(final SCIMUserBean object) {
        // A null bean leaves the row untouched, so it keeps whatever listener and text it showed
        // before.
        if (object == null) {
            return;
        }
        // The listener captures this bean, so each rebind installs a new listener for the new
        // bean.
        itemView.setOnClickListener(new ClickListener(itemView) {
            @Override
            public void onClick(View v) {
                // Wallet info is fetched on every tap with nothing cached, and the result decides
                // whether the user is passed on.
                WalletNetSend.GetToUserInfo(object.getId()).enqueue(new BaseCallBack<GetToUserInfoResponse>() {
                    @Override
                    public void setData(GetToUserInfoResponse returnBean) {
                        WalletBean walletBean = returnBean.getResult();
                        if (walletBean == null) {
                            AlertUtil.showAlertViewWithCanel(new WeakReference<Context>(IMUserBeanViewHolder.this.itemView.getContext()),"提醒", "该对象尚未开通通联钱包，无法进行报销转账。");
                            return;
                        }
                        // getRealName returns a Boolean; null is checked first so the negation
                        // cannot throw on unboxing, and null is treated like false.
                        if (walletBean.getRealName() == null || !walletBean.getRealName()){
                            AlertUtil.showAlertViewWithCanel(new WeakReference<Context>(IMUserBeanViewHolder.this.itemView.getContext()),"提醒", "该对象尚未开通通联钱包，无法进行报销转账。");
                            return;
                        }
                        // Type null or 0 takes the wallet's true name and any other type takes its
                        // name; the same test picks the avatar style below.
                        if (object.getType() == null || object.getType() == 0) {
                            object.setDisplayName(walletBean.getTrueName());
                        } else {
                            object.setDisplayName(walletBean.getName());
                        }
                        // The changed bean itself is posted, so subscribers receive the new
                        // display name, but tv_name is not refreshed here until the row is bound
                        // again.
                        EventBus.getDefault().post(object);
                    }
                });

            }
        });
        SCBusinessInfoWrapBean scBusinessInfoWrapBean = object.getBusiness();
        if (scBusinessInfoWrapBean != null) {

            SCIMInfoBaseBean scimInfoBaseBean = scBusinessInfoWrapBean.getIMInfo();
            if (scimInfoBaseBean != null) {
                // The avatar loads only when both the business wrapper and its IM info exist;
                // otherwise the image view keeps its previous content.
                String headImgUrl = SCAlgorithm.GetFullPath(scimInfoBaseBean.getHeadImgUrl());
                if (object.getType() == null || object.getType() == 0) {
                    jkiv_head.SetLoadingImage(R.drawable.btn_user_small);
                    jkiv_head.SetFailImage(R.drawable.btn_user_small);
                    jkiv_head.SetCircleImageHttp(headImgUrl);
                } else {
                    jkiv_head.SetLoadingImage(R.drawable.btn_group);
                    jkiv_head.SetFailImage(R.drawable.btn_group);
                    jkiv_head.SetImageHttp(headImgUrl);
                }
            }
        }
        tv_name.setText(object.getDisplayName());
        // With number 1001 and tel 5550100 this reads "ID:1001  TEL:5550100", with two spaces
        // between the parts; a null value prints as null.
        tv_cell_phone.setText("ID:" + object.getNumberString() + "  TEL:" + object.getDisplayTel());


    }
}
