// Stand-in for the wave side bar: a vertical index of the letters A-Z and #, drawn evenly over the view's
// height; touching or sliding over it picks the letter under the finger, draws it highlighted and tells the
// listener each time the letter changes.
package cc.solart.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class WaveSideBarView extends View {
    public interface OnTouchLetterChangeListener {
        void onLetterChange(String letter);
    }

    private static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N",
            "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchLetterChangeListener listener;
    private int choose = -1;

    public WaveSideBarView(Context context) {
        this(context, null);
    }

    public WaveSideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(11 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setOnTouchLetterChangeListener(OnTouchLetterChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Only the letters are drawn here, the chosen one bold and blue; the library's view also draws
     * its wave shape at the touched letter.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? Color.parseColor("#1E88E5") : Color.parseColor("#757575"));
            paint.setFakeBoldText(i == choose);
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + (itemHeight + paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int index = Math.max(0, Math.min(LETTERS.length - 1, (int) (event.getY() / getHeight() * LETTERS.length)));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (index != choose) {
                    choose = index;
                    if (listener != null) {
                        listener.onLetterChange(LETTERS[index]);
                    }
                    invalidate();
                }
                return true;
            default:
                choose = -1;
                invalidate();
                return true;
        }
    }
}
