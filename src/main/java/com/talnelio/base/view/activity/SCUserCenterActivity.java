/*
 * Shows account details and picks the title from the group bean passed as the "Data" parcelable
 * extra. A group type of -1 means the user's own account; otherwise getPart chooses between a
 * subsidiary and a company account. isAdmin comes from the "Admin" extra and defaults to false.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;

import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKToolBar;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCGroupBean;
import com.talnelio.base.view.SCBaseActivity;

public class SCUserCenterActivity extends SCBaseActivity {
    JKToolBar jktbToolBar;
    JKTextView jktvTitle;
    public SCGroupBean scebData;
    public boolean isAdmin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sungocar_usercenteractivity);
        scebData = getIntent().getParcelableExtra("Data");
        isAdmin = getIntent().getBooleanExtra("Admin", false);
        jktbToolBar = findViewById(R.id.jktbToolBar);
        jktvTitle = findViewById(R.id.jktvTitle);

        InitData();
    }

    void InitData(){
        jktbToolBar.setTitle("");
        jktbToolBar.Attach(this);
        jktbToolBar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The "Data" extra must be present, because it is read here without a null check. getPart
        // is only consulted when the type is not -1.
        if(scebData.getGroupType() == -1){
            jktvTitle.setText("本人帐号详情");
        }else{
            if(scebData.getPart()) {
                jktvTitle.setText("子公司帐号详情");
            }else {
                jktvTitle.setText("公司帐号详情");
            }
        }
    }
}
