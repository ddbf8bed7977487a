package com.talnelio.base.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCNewMessageEvent;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.SCBaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

public class SCCompanyActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKTextView jktvTitle, number;
    JKImageView jkivUser;
    private Badge badge;
    String tImageUrl;
    public int nContactAction = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_companyactivity);
        tImageUrl = getIntent().getStringExtra("HeadImage");
        nContactAction = getIntent().getIntExtra("GoContactAction", -1);

        jktbToolBar = (JKToolBar) findViewById(R.id.jktbToolBar);
        jktvTitle = (JKTextView) findViewById(R.id.jktvTitle);
        number = (JKTextView) findViewById(R.id.number);
        jkivUser = (JKImageView) findViewById(R.id.jkivUser);
        InitData();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    @Override
    public void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCNewMessageEvent event) {
        JKConfig config = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
        badge.setBadgeNumber(JKConvert.toInt(config.Get(SCAccountManager.GetInstance().GetIdentityID() + "_DY:Notify")) > 0 ? -1 : 0);
    }


    void InitData() {
        jktvTitle.setText("公司");
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (SCAccountManager.GetInstance().GetIdentityID().equals(SCAccountManager.GetInstance().GetUserID())) {
            jkivUser.SetLoadingImage(R.drawable.btn_user_small);
            jkivUser.SetFailImage(R.drawable.btn_user_small);
            jkivUser.SetCircleImageHttp(SCAlgorithm.GetThumbPath(tImageUrl));
        } else {
            jkivUser.SetLoadingImage(R.drawable.btn_group);
            jkivUser.SetFailImage(R.drawable.btn_group);
            jkivUser.SetImageHttp(SCAlgorithm.GetThumbPath(tImageUrl));
        }

        jkivUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                StartActivity(SCSelectIdentityActivity.class);
            }
        });
        badge = new QBadgeView(this).bindTarget(jkivUser);
        badge.setBadgeGravity(Gravity.END | Gravity.TOP);
        badge.setBadgeTextSize(10, true);
        badge.setGravityOffset(0, true);
        JKConfig config = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
        badge.setBadgeNumber(JKConvert.toInt(config.Get(SCAccountManager.GetInstance().GetIdentityID() + "_DY:Notify")) > 0 ? -1 : 0);
    }
}
