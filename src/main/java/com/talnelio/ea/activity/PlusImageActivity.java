/*
 * Pages full-screen through the image paths passed in "img_list", while "upload_list" is kept in
 * step with it by position. mPosition follows the visible page through onPageSelected, and
 * deletePic uses it to remove the same slot from both lists after a confirmation dialog. The back
 * icon and the hardware back key both go through back(), which puts the edited lists into the
 * result before finishing.
 */
package com.talnelio.ea.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.talnelio.base.R;
import com.talnelio.base.view.SCBaseActivity;
import com.talnelio.ea.CancelOrOkDialog;
import com.talnelio.ea.adapter.ViewPagerAdapter;

import java.util.ArrayList;

public class PlusImageActivity extends SCBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {
    private ViewPager viewPager;
    private TextView positionTv;
    private int mPosition;
    private ArrayList<String> imgList;
    private ArrayList<String> upload;
    private ViewPagerAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plus_image);
        imgList = getIntent().getStringArrayListExtra("img_list");
        // Entries are removed by the same index as img_list, so both lists are expected to line up
        // one to one.
        upload = getIntent().getStringArrayListExtra("upload_list");
        mPosition = getIntent().getIntExtra("position", 0);
        initView();
    }

    private void initView() {
        viewPager = findViewById(R.id.viewPager);
        positionTv = findViewById(R.id.position_tv);
        findViewById(R.id.back_iv).setOnClickListener(this);
        findViewById(R.id.delete_iv).setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        mAdapter = new ViewPagerAdapter(this, imgList);
        viewPager.setAdapter(mAdapter);
        // The label is one-based: position 0 of three images shows "1/3".
        positionTv.setText((mPosition + 1) + "/" + imgList.size());
        viewPager.setCurrentItem(mPosition);
    }

    private void deletePic() {
        new CancelOrOkDialog(this, "要删除这张图片吗?") {
            @Override
            public void ok() {
                super.ok();
                imgList.remove(mPosition);
                upload.remove(mPosition);
                // mPosition is kept unless it was the last, so the pager lands on the image that
                // slid into the removed slot.
                if (mPosition >= imgList.size()) {
                    // Example: deleting index 2 of three images leaves two, so mPosition becomes 1
                    // and the label reads "2/2".
                    mPosition = imgList.size() - 1;
                }
                setPosition();
                this.dismiss();
            }
        }.show();
    }

    private void setPosition() {
        // The adapter is told of the removal before setCurrentItem so the pager works against the
        // new page count.
        mAdapter.notifyDataSetChanged();
        positionTv.setText((mPosition + 1) + "/" + imgList.size());
        viewPager.setCurrentItem(mPosition);
    }

    private void back() {
        // Reusing the launching intent means its other extras also travel back with the result.
        Intent intent = getIntent();
        intent.putStringArrayListExtra("img_list", imgList);
        intent.putStringArrayListExtra("upload_list", upload);
        // img_list and the edited upload_list are returned under result code 11.
        setResult(11, intent);
        finish();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeping mPosition in step with swipes makes deletion target the image on screen.
        mPosition = position;
        positionTv.setText((position + 1) + "/" + imgList.size());
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.back_iv) {
            back();
        } else if (i == R.id.delete_iv) {
            deletePic();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the key, so the default back handling does not run and the
        // result set in back() is what the caller gets.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
