/*
 * Shows one choice in a numbered series of head images; Update picks the image file from the
 * adapter position.
 */
package com.talnelio.base.view.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dalbeto.control.JKImageView;
import com.talnelio.base.R;

public class SCHeadView extends LinearLayout
{
    public SCHeadView(Context context)
    {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.sungocar_selectheadviewholder, this);

        jkivImage = findViewById(R.id.jkivImage);

        // 初始化界面
        InitData();
    }

    /**
     * 加载界面
     */
    void InitData()
    {
        jkivImage.SetLoadingImage(R.drawable.btn_user_small);
    }

    public void Update(int nPos)
    {
        // Positions start at 0 but file names start at 1: position 0 loads "HeadImage/1.png" and
        // position 4 loads "HeadImage/5.png".
        jkivImage.SetImageAsync("HeadImage/" + (nPos + 1) + ".png");
    }




    JKImageView jkivImage;
}
