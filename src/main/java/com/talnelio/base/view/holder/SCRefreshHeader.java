/*
 * Pull-to-refresh header for a SmartRefreshLayout. The layout drives it through onStateChanged and
 * onFinish, and the other callbacks are left empty. While the user pulls, an arrow and a pull hint
 * show. Past the release point the arrow turns to -180°. While refreshing, the arrow hides and
 * jkivUpdate spins without end, and on finish a done text shows. The cases share raAnimation:
 * Refreshing replaces it with a new spin, and only None and PullDownToRefresh cancel it.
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
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.talnelio.base.R;

//config refresh ui
public class SCRefreshHeader extends LinearLayout implements RefreshHeader {
    TextView tvTips;
    JKImageView jkivArrow;
    JKImageView jkivUpdate;
    /**
     * Starts as an empty animator, so the cancel in onStateChanged has an object to call before
     * the first refresh.
     */
    private ObjectAnimator raAnimation = new ObjectAnimator();

    public SCRefreshHeader(Context context) {
        super(context);
        initView(context);
    }

    public SCRefreshHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SCRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * All three constructors end here, so the child views exist whether the header is built in
     * code or inflated from XML.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.sungocar_refresh, this);
        tvTips = (TextView) findViewById(R.id.tvTips);
        jkivArrow = (JKImageView) findViewById(R.id.jkivArrow);
        jkivUpdate = (JKImageView)findViewById(R.id.jkivUpdate);
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down with the content as it is pulled.
        return SpinnerStyle.Translate;
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {
        // The spin started in Refreshing keeps running here and is cancelled when the state goes
        // back to None. Returning 0 asks the layout to close the header with no extra delay.
        jkivArrow.setVisibility(View.INVISIBLE);
        jkivUpdate.setVisibility(View.VISIBLE);
        tvTips.setText("刷新完成");
        return 0;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int extendHeight) {

    }

    @Override
    public void onReleasing(float percent, int offset, int height, int extendHeight) {

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState){
        switch (newState){
            // None falls through into PullDownToRefresh, so returning to rest also resets the
            // arrow, the hint and the spinner. States not listed leave the header as it is.
            case None:
            case PullDownToRefresh:{
                jkivArrow.setVisibility(View.VISIBLE);
                jkivUpdate.setVisibility(View.INVISIBLE);
                tvTips.setText("下拉可以刷新");
                raAnimation.cancel();
                // Turns the arrow back to 0° over 250 ms, which undoes the -180° set for
                // ReleaseToRefresh.
                jkivArrow.animate().rotation(0).setDuration(250).start();
            }
            break;
            case Refreshing:{
                jkivArrow.setVisibility(View.INVISIBLE);
                jkivUpdate.setVisibility(View.VISIBLE);
                tvTips.setText("正在努力加载中...");
                jkivArrow.clearAnimation();
                // Each refresh builds a new animator on jkivUpdate's rotation property. The field
                // then points at it, so the next None or PullDownToRefresh cancels this one.
                raAnimation = ObjectAnimator.ofFloat(jkivUpdate, "rotation", 0f, 360f);

                raAnimation.setDuration(1000);//设置动画时间
                // The spinner turns until it is cancelled.
                raAnimation.setRepeatCount(ValueAnimator.INFINITE);//设置动画的重复次数
                // Every turn starts again at 0°, so 0→360 loops with no jump.
                raAnimation.setRepeatMode(ValueAnimator.RESTART);
                raAnimation.setInterpolator(new LinearInterpolator());//动画时间线性渐变
                raAnimation.start();
            }
            break;
            case ReleaseToRefresh:{
                jkivArrow.setVisibility(View.VISIBLE);
                jkivUpdate.setVisibility(View.INVISIBLE);
                tvTips.setText("松开即可刷新");
                // Turns the arrow half a turn over 250 ms. PullDownToRefresh turns it back if the
                // user drags up again.
                jkivArrow.animate().rotation(-180).setDuration(250).start();
            }
            break;
        }
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public void onPullingDown(float percent, int offset, int headerHeight, int extendHeight) {

    }
}
