/*
 * Shows one contact row inside a swipe layout with avatar, name and an ID/phone line. The
 * constructor binds the child views, then InitData wires three click streams: block, delete and
 * open chat. Each stream posts an EventBus event carrying whatever sccbData holds at click time.
 * Update stores the contact in sccbData and fills the widgets, so the events always refer to the
 * contact most recently bound to this reused row; before any Update they carry null.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.daimajia.swipe.SwipeLayout;
import com.jakewharton.rxbinding2.view.RxView;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKSwipeLayout;
import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCContactBean;
import com.talnelio.base.data.event.SCAddBlackFriendEvent;
import com.talnelio.base.data.event.SCDeleteFriendEvent;
import com.talnelio.base.data.event.SCFriendTalkEvent;
import com.talnelio.base.util.SCAlgorithm;

import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

public class SCFriendView extends LinearLayout
{
    /**
     * Contact currently shown; written only by Update and read by the three click handlers.
     */
    private SCContactBean sccbData;

    public SCFriendView(Context context)
    {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_contactholder, this);

        jktvCellPhone = findViewById(R.id.jktvCellPhone);
        jktvName = findViewById(R.id.jktvName);
        jkivHead = findViewById(R.id.jkivHead);
        jktvDelete = findViewById(R.id.jktvDelete);
        jktvBlack = findViewById(R.id.jktvBlack);
        swipe = findViewById(R.id.swipe);
        vlBottom = findViewById(R.id.vlBottom);

        // 初始化界面
        InitData();
    }

    /**
     * 加载界面
     */
    void InitData()
    {
        // throttleFirst lets only the first click in each 500 ms window through, so a quick double
        // tap posts one event, not two.
        RxView.clicks(jktvBlack)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object object) throws Exception
                    {
                        // 拉黑好友
                        EventBus.getDefault().post(new SCAddBlackFriendEvent(sccbData));
                    }
                });

        RxView.clicks(jktvDelete)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object object) throws Exception
                    {
                        // 删除好友
                        EventBus.getDefault().post(new SCDeleteFriendEvent(sccbData));
                    }
                });

        RxView.clicks(vlBottom)
                .throttleFirst(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<Object>()
                {
                    @Override
                    public void accept(Object object) throws Exception
                    {
                        // 进入聊天页面
                        EventBus.getDefault().post(new SCFriendTalkEvent(sccbData));
                    }
                });

        // With the LayDown show mode the hidden bottom views stay in place while the surface view
        // slides off them.
        swipe.setShowMode(SwipeLayout.ShowMode.LayDown);
    }

    /**
     * The field is assigned before the null check, so passing null leaves the widgets showing the
     * old contact while later clicks post events carrying null.
     */
    public void Update(SCContactBean sccbData)
    {
        this.sccbData = sccbData;

        if(sccbData != null)
        {
            // 更新界面
            if(sccbData.getUserType() != null && sccbData.getUserType() == 0)
            {
                // Placeholders are set on every call because the row is reused for both kinds of
                // contact, and they must match the current one.
                jkivHead.SetLoadingImage(R.drawable.btn_user_small);
                jkivHead.SetFailImage(R.drawable.btn_user_small);

                if(sccbData.getIMUser() != null)
                {
                    // Each link of IMUser, Business and IMInfo is checked, and a break at any
                    // level falls back to an empty URL string rather than a thumbnail path.
                    if(sccbData.getIMUser().getBusiness() != null && sccbData.getIMUser().getBusiness().getIMInfo() != null)
                    {
                        jkivHead.SetCircleImageHttp(SCAlgorithm.GetThumbPath(sccbData.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
                    }
                    else
                    {
                        jkivHead.SetCircleImageHttp("");
                    }
                }
                else
                {
                    jkivHead.SetCircleImageHttp("");
                }
            }
            else
            {
                jkivHead.SetLoadingImage(R.drawable.btn_group);
                jkivHead.SetFailImage(R.drawable.btn_group);

                if(sccbData.getIMUser() != null)
                {
                    if(sccbData.getIMUser().getBusiness() != null && sccbData.getIMUser().getBusiness().getIMInfo() != null)
                    {
                        jkivHead.SetImageHttp(SCAlgorithm.GetThumbPath(sccbData.getIMUser().getBusiness().getIMInfo().getHeadImgUrl()));
                    }
                    else
                    {
                        jkivHead.SetImageHttp("");
                    }
                }
                else
                {
                    jkivHead.SetImageHttp("");
                }
            }

            String strName, strTel;

            // The name falls back from the IM display name to the contact name to the remark name,
            // moving on only when the earlier one is null or empty. For example, display name "",
            // name null and remark "abc" gives "abc". The phone falls back from the IM display
            // phone to the cellphone.
            if(sccbData.getIMUser() != null)
            {
                strName = sccbData.getIMUser().getDisplayName();
                strTel = sccbData.getIMUser().getDisplayTel();

                if(strName == null || strName.length() == 0)
                {
                    strName = sccbData.getName();

                    if(strName == null || strName.length() == 0)
                    {
                        strName = sccbData.getRemarkName();
                    }
                }

                if(strTel == null || strTel.length() == 0)
                {
                    strTel = sccbData.getCellphone();
                }
            }
            else
            {
                // With no IM user there is no fallback chain: the user name and cellphone are
                // shown as they are.
                strName = sccbData.getUserName();
                strTel = sccbData.getCellphone();
            }

            jktvName.setText(strName);
            // For example, number string "1024" and phone "138" give "ID:1024  TEL:138". A null
            // phone is joined as the text "null" by string concatenation.
            jktvCellPhone.setText("ID:" + sccbData.getNumberString() + "  TEL:" + strTel);
        }
    }


    /**
     * Child views are looked up once in the constructor; Update only changes what they show.
     */
    JKTextView jktvCellPhone;
    JKTextView jktvName;
    JKImageView jkivHead;
    JKTextView jktvDelete;
    JKTextView jktvBlack;
    JKSwipeLayout swipe;
    LinearLayout vlBottom;
}
