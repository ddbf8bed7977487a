// Stand-in for XRecyclerView's pull-down refresh header: a row at the top of the list whose height follows the
// pull; it says whether letting go refreshes, shows "refreshing" while the refresh runs and, if asked, the time
// of the last refresh.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ArrowRefreshHeader extends LinearLayout {
    public static final int STATE_NORMAL = 0;
    public static final int STATE_RELEASE_TO_REFRESH = 1;
    public static final int STATE_REFRESHING = 2;
    public static final int STATE_DONE = 3;

    private final TextView status;
    private final TextView time;
    private final int refreshHeight;
    private int state = STATE_NORMAL;
    private boolean timeVisible;
    private Date lastRefresh;

    public ArrowRefreshHeader(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        status = new TextView(context);
        time = new TextView(context);
        time.setVisibility(GONE);
        addView(status);
        addView(time);
        refreshHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
        setState(STATE_NORMAL);
    }

    public void setRefreshTimeVisible(boolean visible) {
        timeVisible = visible;
        setState(state);
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
        status.setText(state == STATE_NORMAL ? "下拉刷新" : state == STATE_RELEASE_TO_REFRESH ? "释放立即刷新"
                : state == STATE_REFRESHING ? "正在刷新..." : "刷新完成");
        time.setVisibility(timeVisible && lastRefresh != null ? VISIBLE : GONE);
        if (lastRefresh != null) {
            time.setText("上次更新时间：" + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(lastRefresh));
        }
    }

    public int getVisibleHeight() {
        return getLayoutParams().height;
    }

    void setVisibleHeight(int height) {
        ViewGroup.LayoutParams params = getLayoutParams();
        params.height = Math.max(0, height);
        setLayoutParams(params);
    }

    /** Follows a pull of delta pixels; while not refreshing, says whether letting go now would refresh. */
    void onMove(float delta) {
        if (getVisibleHeight() > 0 || delta > 0) {
            setVisibleHeight(getVisibleHeight() + (int) delta);
            if (state < STATE_REFRESHING) {
                setState(getVisibleHeight() >= refreshHeight ? STATE_RELEASE_TO_REFRESH : STATE_NORMAL);
            }
        }
    }

    /** On letting go: true when this starts a refresh. */
    boolean releaseAction() {
        boolean start = state == STATE_RELEASE_TO_REFRESH;
        if (start) {
            setState(STATE_REFRESHING);
        }
        setVisibleHeight(state == STATE_REFRESHING ? refreshHeight : 0);
        return start;
    }

    void refreshComplete() {
        lastRefresh = new Date();
        setState(STATE_DONE);
        setVisibleHeight(0);
        setState(STATE_NORMAL);
    }
}
