/*
 * Holds the state for managing a group's members. It copies the group ID, a type, the member and
 * admin lists, the group bean and two flags from the launching intent into public fields. It then
 * wires the toolbar and an optional submit button. Tapping submit broadcasts a GroupSub event
 * built from the group bean over EventBus; this activity does not act on that event itself.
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

public class SCMemberManagerActivity extends SCBaseActivity
{
    //顶部导航栏
    JKToolBar jktbToolBar;

    //选择类型
    public int nType;

    //ID
    public String tID;

    //提交
    JKTextView sub;

    //是否显示提交
    boolean isShowSub;

    //是否提交
    public boolean bSubmit = false;

    /**
     * 群详情
     */
    public SCGroupBean scGroupBean;

    //全部成员列表
    public ArrayList<SCIMUserBean> a_sccbMemberList = new ArrayList<SCIMUserBean>();

    //管理员列表
    public ArrayList<SCIMUserBean> a_sccbAdminList = new ArrayList<SCIMUserBean>();

    //是否是管理员
    public boolean bAdmin = true;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_membermanageractivity);

        tID = getIntent().getStringExtra("ID");
        nType = getIntent().getIntExtra("Type",0);
        // getParcelableArrayListExtra returns null when the extra is absent, so these assignments
        // replace the empty default lists and may leave the fields null.
        a_sccbMemberList = getIntent().getParcelableArrayListExtra("MemberList");
        a_sccbAdminList = getIntent().getParcelableArrayListExtra("AdminList");
        scGroupBean = getIntent().getParcelableExtra("GroupBean");
        isShowSub = getIntent().getBooleanExtra("isShowSub",false);
        // Defaults to true, so a caller that passes no Admin extra is treated as an admin.
        bAdmin = getIntent().getBooleanExtra("Admin",true);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        sub = findViewById(R.id.sub);
        // The submit button stays hidden unless the caller passes isShowSub as true.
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
                // Posts whatever bean arrived with the intent, which is null if there was no
                // GroupBean extra. Nothing here sets bSubmit.
                EventBus.getDefault().post(new GroupSub(scGroupBean));
            }
        });
    }
}
