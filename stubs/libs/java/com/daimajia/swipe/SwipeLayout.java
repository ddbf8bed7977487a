// Stand-in for daimajia's SwipeLayout: a row whose last child (the surface) is dragged to the left to show its
// first child (the bottom view) at the right edge. LayDown leaves the bottom view in place under the surface;
// PullOut moves it in with the surface's right edge.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Only one drag direction is built in: the surface moves left to bring the bottom view in from the
 * right edge, whereas the library's SwipeLayout can also take bottom views from the left, top and
 * bottom edges.
 */
public class SwipeLayout extends FrameLayout {
    public enum ShowMode { LayDown, PullOut }

    public enum Status { Close, Open, Middle }

    /** Told when the surface comes to rest fully open or fully closed. */
    public interface SwipeListener {
        /**
         * Only coming to rest open or closed is reported here. The library's SwipeListener also
         * has onStartOpen, onStartClose, onUpdate and onHandRelease, so a listener written for it
         * gets none of those calls from this stub.
         */
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> listeners = new ArrayList<>();
    private final ViewDragHelper dragHelper;
    private ShowMode showMode = ShowMode.PullOut;
    private int offset;
    private Status status = Status.Close;
    private boolean keepOpen;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                return child == getSurfaceView() && getBottomView() != null;
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return dragDistance();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                return Math.max(getPaddingLeft() - dragDistance(), Math.min(left, getPaddingLeft()));
            }

            @Override
            public int clampViewPositionVertical(View child, int top, int dy) {
                return child.getTop();
            }

            @Override
            public void onViewDragStateChanged(int state) {
                if (state == ViewDragHelper.STATE_DRAGGING && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (state == ViewDragHelper.STATE_IDLE) {
                    updateStatus();
                }
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                offset = left - getPaddingLeft();
                placeBottomView();
                invalidate();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                boolean open = xvel < 0 || (xvel == 0 && -offset > dragDistance() / 2);
                keepOpen = open;
                dragHelper.settleCapturedViewAt(getPaddingLeft() - (open ? dragDistance() : 0), releasedChild.getTop());
                invalidate();
            }
        });
    }

    public void setShowMode(ShowMode mode) {
        showMode = mode;
        requestLayout();
    }

    public ShowMode getShowMode() {
        return showMode;
    }

    public Status getOpenStatus() {
        return status;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    public void removeSwipeListener(SwipeListener listener) {
        listeners.remove(listener);
    }

    public View getSurfaceView() {
        return getChildCount() == 0 ? null : getChildAt(getChildCount() - 1);
    }

    public View getBottomView() {
        return getChildCount() < 2 ? null : getChildAt(0);
    }

    public void open(boolean smooth) {
        keepOpen = true;
        moveTo(-dragDistance(), smooth);
    }

    public void close(boolean smooth) {
        keepOpen = false;
        moveTo(0, smooth);
    }

    private void moveTo(int target, boolean smooth) {
        View surface = getSurfaceView();
        if (surface == null) {
            return;
        }
        if (smooth && dragHelper.smoothSlideViewTo(surface, getPaddingLeft() + target, surface.getTop())) {
            invalidate();
            return;
        }
        dragHelper.abort();
        surface.offsetLeftAndRight(getPaddingLeft() + target - surface.getLeft());
        offset = target;
        placeBottomView();
        updateStatus();
        invalidate();
    }

    private int dragDistance() {
        View bottom = getBottomView();
        return bottom == null ? 0 : bottom.getWidth();
    }

    private void placeBottomView() {
        View surface = getSurfaceView();
        View bottom = getBottomView();
        if (bottom == null) {
            return;
        }
        int left = showMode == ShowMode.LayDown ? getWidth() - getPaddingRight() - bottom.getWidth() : surface.getRight();
        bottom.offsetLeftAndRight(left - bottom.getLeft());
    }

    private void updateStatus() {
        Status now = offset == 0 ? Status.Close : (-offset == dragDistance() ? Status.Open : Status.Middle);
        if (now == status) {
            return;
        }
        status = now;
        for (SwipeListener listener : new ArrayList<>(listeners)) {
            if (now == Status.Open) {
                listener.onOpen(this);
            } else if (now == Status.Close) {
                listener.onClose(this);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View surface = getSurfaceView();
        if (surface != null) {
            if (dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
                offset = keepOpen ? -dragDistance() : 0;
            }
            surface.offsetLeftAndRight(offset);
            placeBottomView();
            updateStatus();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }
}
