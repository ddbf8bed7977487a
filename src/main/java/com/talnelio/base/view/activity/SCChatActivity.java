/*
 * Hosts a chat screen: the title comes from the Title extra, and the conversation body is an
 * SCChatFragment placed into fgSingleTalk. Every dispatched touch stores its screen position in
 * static fields, so other code can read it without a reference to this activity. The more item
 * only posts SCGotoGroupDetailEvent and opens nothing itself, and the back key is offered to the
 * fragment before the activity handles it.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;
import com.xuexiang.xui.XUI;
import com.talnelio.base.R;
import com.talnelio.base.data.event.SCGotoGroupDetailEvent;
import com.talnelio.base.manager.SCAccountManager;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.base.view.fragment.SCChatFragment;

import org.greenrobot.eventbus.EventBus;

public class SCChatActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    FrameLayout fgSingleTalk;
    public String tTitle;

    public static int rawX;
    public static int rawY;

    SCChatFragment scChatFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        XUI.initTheme(this);
        setContentView(R.layout.sungocar_chatactivity);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);
        fgSingleTalk = findViewById(R.id.fgSingleTalk);
        InitData();
    }




    /**
     * Joins the account's identity id, an underscore and the ID extra; for example, identity abc
     * and extra 42 give abc_42. A missing or empty extra gives an empty string.
     */
    public String getConversationID()
    {
        String tCID = getIntent().getStringExtra("ID");
        if (tCID == null || tCID.length() == 0)
            return "";
        return SCAccountManager.GetInstance().GetIdentityID() + "_" + tCID;
    }

    /**
     * 获取触屏位置
     * */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Stored before the event is passed on, so any handler below already sees the new
        // coordinates.
        rawX = (int) ev.getRawX();
        rawY = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }


    void InitData() {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JKSystem.CloseKeyboard();
                finish();
            }
        });

        tTitle = getIntent().getStringExtra("Title");
        jktvTitle.setText(tTitle);

        // Each call places a new fragment in the container; onCreate is the only caller here.
        scChatFragment = new SCChatFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.fgSingleTalk, scChatFragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//在menu中添加submit项单击后执行函数
        super.onOptionsItemSelected(item);
        if (item.getItemId() == R.id.miMore) {
            EventBus.getDefault().post(new SCGotoGroupDetailEvent());
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {//创建一个Menu

        getMenuInflater().inflate(R.menu.sungocar_talkmore, menu);
        super.onCreateOptionsMenu(menu);

        return true;
    }

    @Override
    public void onBackPressed() {
        // A false result from back() means the fragment kept the key, so the activity stays open;
        // true, or no fragment, falls through to the default handling.
        if (scChatFragment != null && !scChatFragment.back()) {
            return;
        }
        super.onBackPressed();
    }

}
