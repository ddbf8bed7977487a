/*
 * Hosts the main screen. Its toolbar title is pushed over EventBus, and its avatar carries an
 * unread-notification dot. onCreate reads the launch extras, binds the views and has InitData wire
 * navigation and build the badge. onResume then reloads the avatar image each time the screen
 * returns. The badge reads the same stored flag at start-up and on every SCUpdateCountEvent, so
 * the two reads must stay in step.
 */
package com.talnelio.base.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dalbeto.algorithm.JKConvert;
import com.dalbeto.algorithm.JKFile;
import com.dalbeto.config.JKConfig;
import com.dalbeto.control.JKImageView;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCUpdateCountEvent;
import com.talnelio.base.data.event.SCUpdateTitleEvent;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.util.SCAlgorithm;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.configutilkt.ConfigUtilAndroidKt;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

/**
 * 主页面
 */
public class SCMainActivity extends SCBaseActivity
{
    // 顶部导航栏
    JKToolBar jktbToolBar;

    // 顶部标题
    JKTextView jktvTitle;

    // 头像
    JKImageView jkivUser;

    // 头像地址
    String tImageUrl;

    // 要切换到联系人页面
    public int nContactAction = -1;

    // 消息角标
    private Badge badge;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_mainactivity);

        tImageUrl = getIntent().getStringExtra("HeadImage");

        // Stays -1 when the launching intent has no GoContactAction extra.
        nContactAction = getIntent().getIntExtra("GoContactAction", -1);

        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);
        jkivUser = findViewById(R.id.jkivUser);

        InitData();
    }

    @Override
    public void onNewIntent(Intent intent)
    {
        // getIntent is not replaced here, so onResume keeps reading the HeadImage extra of the
        // intent that first created the activity.
        super.onNewIntent(intent);
    }

    @Override
    public void onStart()
    {
        super.onStart();
        // Events arrive only between onStart and onStop. On registering, the sticky subscriber
        // below receives the last posted title event at once.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop()
    {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateTitleEvent event)
    {
        jktvTitle.setText(event.getName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(SCUpdateCountEvent event)
    {
        JKConfig jkConfig = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
        // Looks up the current identity's notify flag in the message-count store. For an identity
        // ID 42 the key is 42_DY:Notify.
        int nType = JKConvert.toInt(jkConfig.Get(SCAccountManager.GetInstance().GetIdentityID() + "_DY:Notify"));
        // In QBadgeView a negative number draws a plain dot and zero hides the badge, so any
        // positive stored value shows a dot without a count.
        badge.setBadgeNumber(nType > 0 ? -1 : 0);
    }

    void InitData()
    {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {

                Intent intent = new Intent();
                // Passes the cached head image on to the home activity, whose class name comes
                // from ConfigUtilAndroidKt. It then finishes this screen so the screen is not left
                // below the home activity.
                intent.putExtra("HeadImage", SCAccountManager.headimg);
                intent.setClassName(SCMainActivity.this, ConfigUtilAndroidKt.INSTANCE.homeActivityKt());
                startActivity(intent);

                finish();
            }
        });

        jkivUser.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                StartActivity(SCSelectIdentityActivity.class);
            }
        });


        badge = new QBadgeView(this).bindTarget(jkivUser);
        badge.setBadgeGravity(8388661);
        badge.setBadgeTextSize(10, true);
        badge.setGravityOffset(0, true);

        JKConfig jkConfig = new JKConfig(JKFile.GetPublicCachePath() + "/Message/MessageCount");
        int nType = JKConvert.toInt(jkConfig.Get(SCAccountManager.GetInstance().GetIdentityID() + "_DY:Notify"));
        badge.setBadgeNumber(nType > 0 ? -1 : 0);
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        String tURL ;
        if (SCAccountManager.headimg != null)
        {
            // Prefers the URL cached in SCAccountManager. Otherwise it reads the stored config
            // entry for this identity and caches that result even when it is null, so a missing
            // entry is looked up again on the next resume.
            tURL = SCAccountManager.headimg ;
        }
        else
        {
            JKConfig jkConfig;
            jkConfig = new JKConfig(JKFile.GetPublicPath() + "/JKCache/APK/Config");
            tURL = jkConfig.Get("SUNGOCAR_HEADIMG" + SCAccountManager.GetInstance().GetIdentityID()) ;
            SCAccountManager.headimg = tURL ;
        }

        if(null == tURL)
            tURL = getIntent().getStringExtra("HeadImage");

        // When the identity ID equals the user ID, the avatar is drawn round with a user
        // placeholder. Otherwise it is drawn square with a group placeholder.
        if(SCAccountManager.GetInstance().GetIdentityID().equals(SCAccountManager.GetInstance().GetUserID()))
        {
            jkivUser.SetLoadingImage(R.drawable.btn_user_small);
            jkivUser.SetFailImage(R.drawable.btn_user_small);
            jkivUser.SetCircleImageHttp(SCAlgorithm.GetThumbPath(tURL));
        }
        else
        {
            jkivUser.SetLoadingImage(R.drawable.btn_group);
            jkivUser.SetFailImage(R.drawable.btn_group);
            jkivUser.SetImageHttp(SCAlgorithm.GetThumbPath(tURL));
        }
    }
}
