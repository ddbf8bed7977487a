// Stand-in for jiguang IMUI's RoundTextView: text on a coloured background with rounded corners.
package cn.jiguang.imui.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

public class RoundTextView extends TextView {
    private final GradientDrawable background = new GradientDrawable();

    public RoundTextView(Context context) {
        this(context, null);
    }

    public RoundTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        background.setColor(0);
    }

    public void setBgCornerRadius(int radius) {
        background.setCornerRadius(radius);
        setBackground(background);
    }

    public void setBgColor(int color) {
        background.setColor(color);
        setBackground(background);
    }
}
