/*
 * Follows the same intent-to-field flow as SCMemberManagerActivity but uses its own layout. The
 * group ID, type, member and admin lists, group bean and two flags are copied into public fields.
 * When the submit button is shown, it posts a GroupSub event carrying the group bean over
 * EventBus.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.data.bean.SCIMUserBean;
import com.talnelio.base.data.event.GroupSub;
import com.talnelio.base.view.SCBaseActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class SCPublicMemberManagerActivity extends SCBaseActivity
{
    //顶部导航栏
    JKToolBar jktbToolBar;

    //选择类型
    public int nType;

    //ID
    public String tID;

    //提交
    JKTextView sub;

    //是否提交
    public boolean bSubmit = false;

    //是否显示提交
    boolean isShowSub;

    /**
     * The group the submit event refers to; it is null when the intent has no GroupBean extra.
     */
    public SCGroupBean scGroupBean ;

    /**
     * 群成员
     */
    public ArrayList<SCIMUserBean> a_sccbMemberList = new ArrayList<SCIMUserBean>();

    /**
     * 成员列表（管理员）
     */
    public ArrayList<SCIMUserBean> a_sccbAdminList = new ArrayList<SCIMUserBean>();

    //是否是管理员
    public boolean bAdmin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_publicmembermanageractivity);

        tID = getIntent().getStringExtra("ID");
        nType = getIntent().getIntExtra("Type",0);
        // A missing extra yields null here, replacing the empty list the field started with.
        a_sccbMemberList = getIntent().getParcelableArrayListExtra("MemberList");
        a_sccbAdminList = getIntent().getParcelableArrayListExtra("AdminList");
        scGroupBean = getIntent().getParcelableExtra("GroupBean");
        // A missing extra means admin, since the default is true.
        bAdmin = getIntent().getBooleanExtra("Admin",true);
        isShowSub = getIntent().getBooleanExtra("isShowSub",false);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        sub = findViewById(R.id.sub);
        // Only an explicit isShowSub of true makes submit visible.
        if(isShowSub)
        {
            sub.setVisibility(View.VISIBLE);
        }
        else
        {
            sub.setVisibility(View.GONE);
        }
        InitData();
    }

    /**
     * 初始化
     * */
    void InitData()
    {
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);

        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                finish();
            }
        });

        sub.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Every tap posts a fresh event and leaves bSubmit untouched; whoever subscribes
                // decides what submitting means.
                EventBus.getDefault().post(new GroupSub(scGroupBean));
            }
        });
    }
}
