/*
 * Viewer for one image whose path comes from the "ImagePath" extra. InitData registers a listener
 * on the scale image before starting the async load. Progress updates the percentage text, and
 * completion flips the view switcher to its second child. onDestroy releases the image control
 * through Destroy.
 */
package com.talnelio.base.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.dalbeto.callback.JKImageViewListener;
import com.dalbeto.config.JKSystem;
import com.dalbeto.control.JKScaleImage;
import com.dalbeto.control.JKTextView;
import com.dalbeto.control.JKViewSwitcher;
import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;

public class SCImageActivity extends SCBaseActivity
{
    JKViewSwitcher jkvsChange;
    JKScaleImage jkciImage;
    JKTextView jktvProgress;

    String tImagePath = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        JKSystem.SetStatus(false,true);

        setContentView(R.layout.sungocar_imageactivity);

        // Null when the extra is missing, and that value is passed on to SetImageAsync unchanged.
        tImagePath = this.getIntent().getStringExtra("ImagePath");

        //获取元素
        jkciImage = (JKScaleImage)findViewById(R.id.jkciImage);
        jktvProgress = (JKTextView)findViewById(R.id.jktvProgress);
        jkvsChange = (JKViewSwitcher)findViewById(R.id.jkvsChange);

        ImageView backButton = findViewById(R.id.back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SCImageActivity.this.finish();//返回
            }
        });
        InitData();
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();

        // Destroy is called only when the image view was found.
        if(jkciImage !=null)
            jkciImage.Destroy();
    }

    void InitData()
    {
        jkciImage.SetUpdateListener(new JKImageViewListener()
        {
            //加载进度回调
            @Override
            public void LoadingProgress(int iPercent)
            {
                // At 42 percent the text reads 加载中...(42%).
                jktvProgress.setText("加载中..."+"("+iPercent+"%)");
            }

            //加载完成回调
            @Override
            public void FinishLoad(boolean bSuccess)
            {
                // Child 1 is shown whether or not the load succeeded, because bSuccess is not
                // checked.
                jkvsChange.SetDisplayedChild(1);
            }
        });
        // Runs after the listener is set, so the first progress callback is not missed.
        jkciImage.SetImageAsync(tImagePath);
    }
}
