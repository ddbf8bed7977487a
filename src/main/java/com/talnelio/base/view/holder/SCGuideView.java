/*
 * Shows one shop's enterprise name, address and phone: the constructor inflates and binds three
 * text views, and Update copies the matching enterprise fields into them.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalbeto.control.JKTextView;
import com.talnelio.base.R;
import com.talnelio.base.data.bean.SCShopBean;

public class SCGuideView extends LinearLayout
{
    public SCGuideView(Context context)
    {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_guideholder, this);

        jktvAddress = findViewById(R.id.jktvAddress);
        jktvName = findViewById(R.id.jktvName);
        jktvTel = findViewById(R.id.jktvTel);

        // 初始化界面
        InitData();
    }

    /**
     * 加载界面
     */
    void InitData()
    {

    }

    /**
     * Both scsbData and its enterprise must be non-null, since every getter result is dereferenced
     * directly.
     */
    public void Update(SCShopBean scsbData)
    {
        // 更新界面
        jktvName.setText(scsbData.getEnterprise().getName());
        jktvAddress.setText(scsbData.getEnterprise().getAddress());
        jktvTel.setText(scsbData.getEnterprise().getCellPhone());
    }




    JKTextView jktvName;
    JKTextView jktvTel;
    JKTextView jktvAddress;
}
