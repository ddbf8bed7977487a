/*
 * Supplies the load-more footer for a SmartRefresh layout: it inflates its own layout into itself
 * and swaps between an arrow icon, a spinning update icon and a tip text as the library reports
 * state changes. The library calls onStateChanged as the user pulls, releases and loads, then
 * calls onFinish, and setLoadmoreFinished switches the footer into or out of the finished display.
 * The raAnimation field is shared across these callbacks; it holds the current rotation animator,
 * which is rebuilt to start a spin and cancelled when the footer returns to the pull-up state.
 */
package com.talnelio.base.view.holder;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalbeto.control.JKImageView;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.talnelio.base.R;

public class SCLoadMoreFooter extends LinearLayout implements RefreshFooter {
    TextView tvTips;
    JKImageView jkivArrow;
    JKImageView jkivUpdate;
    /**
     * Starts as an unconfigured animator so that cancel() calls made before any spin has been
     * built have nothing to stop and do nothing.
     */
    private ObjectAnimator raAnimation = new ObjectAnimator();

    public SCLoadMoreFooter(Context context) {
        super(context);
        initView(context);
    }


    public SCLoadMoreFooter(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    public SCLoadMoreFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors call this, so the three child views are looked up before the library
     * can deliver any callback; passing this as root attaches the inflated children directly to
     * the footer.
     */
    private void initView(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.sungocar_loadmore,this);
        tvTips = findViewById(R.id.tvTips);
        jkivArrow = findViewById(R.id.jkivArrow);
        jkivUpdate = findViewById(R.id.jkivUpdate);
    }

    @Override
    public boolean setLoadmoreFinished(boolean finished) {
        if(finished)
        {
            jkivArrow.setVisibility(INVISIBLE);
            jkivUpdate.setVisibility(VISIBLE);
            tvTips.setText("加载完成");
            jkivUpdate.clearAnimation();
            // The running animator is cancelled before the field is pointed at a new one;
            // otherwise the old spin would keep running with nothing left to stop it.
            raAnimation.cancel();
            raAnimation = ObjectAnimator.ofFloat(jkivUpdate, "rotation", 0f, 360f);
            raAnimation.setDuration(1000);
            raAnimation.setRepeatCount(ValueAnimator.INFINITE);
            raAnimation.setRepeatMode(ValueAnimator.RESTART);
            raAnimation.setInterpolator(new LinearInterpolator());
            raAnimation.start();
        }
        else
        {
            jkivArrow.setVisibility(VISIBLE);
            jkivUpdate.setVisibility(INVISIBLE);
            tvTips.setText("上拉加载更多");
            raAnimation.cancel();
            // Turning back to 0 degrees over 250 ms undoes the -180 flip made on ReleaseToLoad.
            jkivArrow.animate().rotation(0).setDuration(250).start();
        }
        return false;
    }

    @Override
    @NonNull
    public View getView() {
        return this;//真实的视图就是自己，不能返回null
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;//指定为平移，不能null
    }

    @Override
    public void setPrimaryColors(int... colors) {//颜色改变的回调
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {//初始化的回调
    }

    @Override
    public void onPullingUp(float percent, int offset, int footerHeight, int extendHeight) {//上拉的回调
    }


    @Override
    public void onPullReleasing(float percent, int offset, int footerHeight, int extendHeight) {//松开的回调
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {//开始动画的回调
    }

    @Override
    public int onFinish(RefreshLayout layout, boolean success) {//定义加载结束的回调
        if (success) {
            jkivArrow.setVisibility(INVISIBLE);
            jkivUpdate.setVisibility(VISIBLE);
            tvTips.setText("加载完成");
            jkivUpdate.clearAnimation();
        } else {
            jkivArrow.setVisibility(VISIBLE);
            jkivUpdate.setVisibility(INVISIBLE);
            tvTips.setText("加载失败,请重试");
        jkivUpdate.clearAnimation();
        }
        return 0;
    }

    @Override
    public boolean isSupportHorizontalDrag() {//是否支持水平滑动
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {//水平拖动的回调
    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {//状态改变回调
        // Only these four states change the footer; any other state leaves the icons and text as
        // they were.
        switch (newState) {
            case None:
                break;
            case PullToUpLoad:
                // This guard keeps a finished footer from being switched back to the pull-up tip
                // while the user pulls.
                if (!refreshLayout.isLoadmoreFinished()) {
                    jkivArrow.setVisibility(VISIBLE);
                    jkivUpdate.setVisibility(INVISIBLE);
                    tvTips.setText("上拉加载更多");
                    raAnimation.cancel();
                    jkivArrow.animate().rotation(0).setDuration(250).start();
                }
                break;
            case ReleaseToLoad:
                if (!refreshLayout.isLoadmoreFinished()) {
                    jkivArrow.setVisibility(VISIBLE);
                    jkivUpdate.setVisibility(INVISIBLE);
                    tvTips.setText("松开即可加载");
                    // Rotating to -180 flips the arrow to point the other way, which signals that
                    // letting go will start loading.
                    jkivArrow.animate().rotation(-180).setDuration(250).start();
                }
                break;
            case Loading:
                jkivArrow.setVisibility(INVISIBLE);
                jkivUpdate.setVisibility(VISIBLE);
                tvTips.setText("正在努力加载中...");
                // A fresh animator is built each time Loading is entered: 1000 ms per full 0 to
                // 360 degree turn, endless repeat, linear so the spin speed stays
                // even.
                raAnimation = ObjectAnimator.ofFloat(jkivUpdate, "rotation", 0f, 360f);
                raAnimation.setDuration(1000);
                raAnimation.setRepeatCount(ValueAnimator.INFINITE);
                raAnimation.setRepeatMode(ValueAnimator.RESTART);
                raAnimation.setInterpolator(new LinearInterpolator());
                raAnimation.start();
                break;
        }
    }
}
