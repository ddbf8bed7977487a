/*
 * A single-page version of the contact picker that shows only the recent-contacts fragment and has
 * no tab bar. Besides the outlet id and name, it reads an OnlyMember flag from the intent. When
 * that flag is set, the add button shows a toast instead of opening XTTLCAddMemberActivity1.
 * Otherwise it forwards the outlet extras to that screen. The activity closes on the same EventBus
 * events as the tabbed picker, and onDestroy resets all four static fields.
 */
package com.talnelio.base.xttlc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToast;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.ContactRemark;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.xttlc.adapters.XTTLCSelectMemberVPAdapter;
import com.talnelio.base.xttlc.bean.MemerVPBean;
import com.talnelio.base.xttlc.fragment.XTTLCMemberLastFragment;
import com.talnelio.base.xttlc.response.XTTLCReceiverOrSendUserResponse;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//选择收发货类型
public class XTTLCSelectMemerActivity1 extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    TextView AddMember;
    ViewPager vp_members;
    public static boolean isSelect;
    public static String OutletId;
    public static String OutletName;//所选的站点
    /**
     * Static and shared. Read from the "OnlyMember" extra, defaulting to false, and reset to false
     * in onDestroy.
     */
    public static boolean OnlyMember;//是否只发会员

    XTTLCSelectMemberVPAdapter xttlcSelectMemberVPAdapter;
    List<MemerVPBean> list = new ArrayList<>();

    /**
     * All four statics are reset, so outlet and member-only values do not carry over to the next
     * screen that reads them.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        isSelect = false;
        OutletId = "";
        OutletName = "";
        OnlyMember = false;
        super.onDestroy();
    }

    /**
     * Any non-null contact result received on the main thread ends the picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(XTTLCReceiverOrSendUserResponse event) {
        if (event != null) {
            finish();
        }
    }//选择联系人完毕

    /**
     * A saved remark also ends the picker.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ContactRemark event) {
        if (event == null) {
            return;
        }
        finish();
    }//备注保存完毕

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_xttlc_select_member1);
        OutletId = getIntent().getStringExtra("OutletId");
        OutletName = getIntent().getStringExtra("OutletName");
        // When the extra is absent, OnlyMember is false and adding a contact stays allowed.
        OnlyMember = getIntent().getBooleanExtra("OnlyMember", false);
        isSelect = true;
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AddMember = findViewById(R.id.AddMember);
        vp_members = findViewById(R.id.vp_members);
        jktvTitle.setText(SCAccountManager.GetInstance().getMemberNo() + "的收发货人");
        initData();
    }

    private void initData() {
        AddMember.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With OnlyMember set, no screen is opened; only a message is shown.
                if (OnlyMember) {
                    JKToast.Show("只发会员的汽配城不能创建收发货人", 0);
                } else {
                    Intent intent = new Intent(XTTLCSelectMemerActivity1.this, XTTLCAddMemberActivity1.class);
                    // Forwards the outlet values taken from this screen's intent, which are null
                    // if those extras were never supplied.
                    intent.putExtra("OutletName", OutletName);
                    intent.putExtra("OutletId", OutletId);
                    startActivity(intent);
                }
            }
        });

        // getList runs first so the adapter is built over a list that already holds the page.
        getList();
        xttlcSelectMemberVPAdapter = new XTTLCSelectMemberVPAdapter(list, getSupportFragmentManager());
        vp_members.setAdapter(xttlcSelectMemberVPAdapter);
    }

    void getList() {
        // Clearing first means repeated calls always leave exactly one page.
        list.clear();
        list.add(addFragment("所有最近", new XTTLCMemberLastFragment()));
    }

    MemerVPBean addFragment(String name, Fragment fragment) {
        MemerVPBean memerVPBean = new MemerVPBean();
        memerVPBean.setTitle(name);
        memerVPBean.setFragment(fragment);
        return memerVPBean;
    }
}
