/*
 * Builds one equal-width text tab per page of a ViewPager's adapter, turns to a page when its tab
 * is tapped, and colours the selected page's tab with the primary colour and the rest black.
 * setViewPager needs the pager to have its adapter already; it rebuilds the tabs on each call and
 * registers a page-change listener that re-marks the tabs and then forwards every event to the
 * listener given to setOnPageChangeListener.
 */
package com.talnelio.base.qpq;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.talnelio.base.R;

/**
 * Tabs over a ViewPager: one title for each page, the current one marked; a tap on a tab turns to its page.
 */
public class SimpleViewpagerIndicator extends LinearLayout {
    private ViewPager viewPager;
    /**
     * Read on every event, so it may be set before or after setViewPager; null means events are
     * not forwarded.
     */
    private ViewPager.OnPageChangeListener listener;

    public SimpleViewpagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.listener = listener;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Drops tabs from any earlier pager so the child count matches the new adapter.
        removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // A final copy of the index so each click listener keeps its own page.
            final int page = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(page);
                }
            });
            // Width 0 with weight 1 gives every tab an equal share, e.g. four pages give each tab
            // a quarter.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
                if (listener != null) {
                    listener.onPageScrolled(i, v, i1);
                }
            }

            @Override
            public void onPageSelected(int i) {
                // Marking runs before forwarding, so the outside listener already sees the new
                // colours.
                mark(i);
                if (listener != null) {
                    listener.onPageSelected(i);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
                if (listener != null) {
                    listener.onPageScrollStateChanged(i);
                }
            }
        });
        // The pager reports no selection for the page it already shows, so the starting tab is
        // marked here.
        mark(pager.getCurrentItem());
    }

    private void mark(int page) {
        // Relies on every child being one of the TextView tabs added above.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(getResources().getColor(i == page ? R.color.colorPrimary : R.color.black));
        }
    }
}
