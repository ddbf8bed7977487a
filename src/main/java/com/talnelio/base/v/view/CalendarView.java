/*
 * Builds one month as a title row with paging arrows, a weekday header and a grid of day cells,
 * and rebuilds every child on each renderCalendar call. The month field is the only paging state:
 * the arrows shift it and render again. Day taps alternate between the start and end listeners
 * through selectStart. Nothing appears until renderCalendar is first called, since the
 * constructors only set the orientation.
 */
package com.talnelio.base.v.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A month of days: the first tap picks the start date, the next tap the end date, then again.
 * The arrows page through the months.
 */
public class CalendarView extends LinearLayout {
    public interface CalendarSTimeSelListener {
        void onSTimeSelect(Date date);
    }

    public interface CalendatEtimSelListener {
        void onETimeSelect(Date date);
    }

    /**
     * Holds the creation time; only its year and month choose what is shown, but each day's Date
     * inherits its time of day.
     */
    private final Calendar month = Calendar.getInstance();
    private CalendarSTimeSelListener sTimeSelListener;
    private CalendatEtimSelListener eTimeSelListener;
    /**
     * Flips on every day tap, even when the matching listener is unset, so such a tap still uses
     * up its turn.
     */
    private boolean selectStart = true;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setSTimeSelListener(CalendarSTimeSelListener listener) {
        sTimeSelListener = listener;
    }

    public void setETimeSelListener(CalendatEtimSelListener listener) {
        eTimeSelListener = listener;
    }

    public void renderCalendar() {
        // Without this clearing, each render after an arrow tap would append a second month below
        // the first.
        removeAllViews();
        LinearLayout title = new LinearLayout(getContext());
        title.addView(cell("<", new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, -1);
                renderCalendar();
            }
        }));
        // Calendar.MONTH is zero-based, hence the + 1.
        TextView name = cell(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月", null);
        title.addView(name, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        title.addView(cell(">", new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                renderCalendar();
            }
        }));
        addView(title);
        GridLayout days = new GridLayout(getContext());
        days.setColumnCount(7);
        for (String w : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            days.addView(cell(w, null));
        }
        // Works on a copy, so walking through the days never moves the month being shown.
        Calendar day = (Calendar) month.clone();
        day.set(Calendar.DAY_OF_MONTH, 1);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, which matches the header that starts
        // on Sunday. A month beginning on a Wednesday (4) gets three blank cells first.
        for (int n = 1; n < day.get(Calendar.DAY_OF_WEEK); n++) {
            days.addView(cell("", null));
        }
        int last = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= last; d++) {
            // Takes a fresh snapshot for each day, because day keeps moving after this listener is
            // built.
            final Date date = ((Calendar) day.clone()).getTime();
            days.addView(cell(String.valueOf(d), new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (selectStart && sTimeSelListener != null) {
                        sTimeSelListener.onSTimeSelect(date);
                    } else if (!selectStart && eTimeSelListener != null) {
                        eTimeSelListener.onETimeSelect(date);
                    }
                    selectStart = !selectStart;
                }
            }));
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        addView(days);
    }

    private TextView cell(String text, OnClickListener click) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setMinWidth(96);
        tv.setPadding(8, 12, 8, 12);
        // Cells without a click action (title, weekday names and blanks) are dark gray; days and
        // arrows are black.
        tv.setTextColor(click == null ? Color.DKGRAY : Color.BLACK);
        tv.setOnClickListener(click);
        return tv;
    }
}
