// Stand-in for badgeview's QBadgeView: draws its badge (a red circle or pill with the number in white, "99+"
// above 99, a dot for -1, nothing for 0) over the view it is bound to, at the corner its gravity names.
package q.rorbin.badgeview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;

public class QBadgeView extends View implements Badge {
    private final float density;
    private final Paint background = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int number;
    private int gravity = Gravity.END | Gravity.TOP;
    private float offsetX;
    private float offsetY;
    private View target;

    private final Drawable drawable = new Drawable() {
        @Override
        public void draw(Canvas canvas) {
            drawBadge(canvas, getBounds().width(), getBounds().height());
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    };

    public QBadgeView(Context context) {
        super(context);
        density = context.getResources().getDisplayMetrics().density;
        background.setColor(0xffe84e40);
        background.setShadowLayer(density, 0, density, 0x55000000);
        text.setColor(0xffffffff);
        text.setTextAlign(Paint.Align.CENTER);
        text.setTextSize(11 * density);
        offsetX = offsetY = density;
    }

    public Badge bindTarget(View view) {
        target = view;
        // The badge is drawn in the target's overlay and the view tree is left as it is, whereas
        // the library's bindTarget moves the target into a container view holding the badge and
        // throws IllegalStateException for a null target.
        view.getOverlay().add(drawable);
        drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
        view.addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                drawable.setBounds(0, 0, r - l, b - t);
            }
        });
        return this;
    }

    private void drawBadge(Canvas canvas, int width, int height) {
        if (number == 0) {
            return;
        }
        String label = number < 0 ? "" : number > 99 ? "99+" : String.valueOf(number);
        float h = number < 0 ? 8 * density : text.getTextSize() + 6 * density;
        float w = Math.max(h, text.measureText(label) + 10 * density);
        int horizontal = Gravity.getAbsoluteGravity(gravity, target.getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        float left = horizontal == Gravity.LEFT ? offsetX
                : horizontal == Gravity.CENTER_HORIZONTAL ? (width - w) / 2 : width - w - offsetX;
        int vertical = gravity & Gravity.VERTICAL_GRAVITY_MASK;
        float top = vertical == Gravity.BOTTOM ? height - h - offsetY
                : vertical == Gravity.CENTER_VERTICAL ? (height - h) / 2 : offsetY;
        canvas.drawRoundRect(new RectF(left, top, left + w, top + h), h / 2, h / 2, background);
        Paint.FontMetrics fm = text.getFontMetrics();
        canvas.drawText(label, left + w / 2, top + h / 2 - (fm.ascent + fm.descent) / 2, text);
    }

    private void redraw() {
        if (target != null) {
            target.invalidate();
        }
    }

    private float px(float value, boolean isDpValue) {
        return isDpValue ? value * density : value;
    }

    @Override
    public Badge setBadgeNumber(int number) {
        this.number = number;
        redraw();
        return this;
    }

    @Override
    public Badge setBadgeGravity(int gravity) {
        // Any gravity is kept here, while the library throws IllegalStateException for one outside
        // its supported corner, edge and center combinations.
        this.gravity = gravity;
        redraw();
        return this;
    }

    @Override
    public Badge setBadgeTextSize(float size, boolean isDpValue) {
        text.setTextSize(px(size, isDpValue));
        redraw();
        return this;
    }

    @Override
    public Badge setGravityOffset(float offset, boolean isDpValue) {
        return setGravityOffset(offset, offset, isDpValue);
    }

    @Override
    public Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue) {
        this.offsetX = px(offsetX, isDpValue);
        this.offsetY = px(offsetY, isDpValue);
        redraw();
        return this;
    }

    @Override
    public Badge setShowShadow(boolean showShadow) {
        background.setShadowLayer(showShadow ? density : 0, 0, showShadow ? density : 0, 0x55000000);
        redraw();
        return this;
    }
}
