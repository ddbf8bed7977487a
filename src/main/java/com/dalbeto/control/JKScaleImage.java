/*
 * An image view for zooming and panning, driven by one Matrix that every gesture changes and then
 * applies with setImageMatrix. FitImage resets that matrix to a centred fit whenever a new
 * drawable is set or the view is resized. Every touch goes to both a pinch detector and a
 * scroll/double-tap detector. GetScale divides the matrix scale by the fitted scale, and the pinch
 * handler uses it to keep zoom in range.
 */
package com.dalbeto.control;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import com.nostra13.universalimageloader.core.ImageLoader;

// JKScaleImage可缩放图片
public class JKScaleImage extends JKImageView
{
    /**
     * Holds the only transform state, shared by all gesture handlers; each handler changes it
     * incrementally with post operations, and FitImage overwrites it.
     */
    private final Matrix mtMatrix = new Matrix();
    private ScaleGestureDetector sgdScale;
    private GestureDetector gdMove;

    public JKScaleImage(Context context) {
        super(context);
        Init();
    }

    public JKScaleImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        Init();
    }

    /**
     * Pinch zooms around the fingers between the fitted size and 4 times it, a drag moves the
     * zoomed image and a double tap fits it again.
     */
    private void Init()
    {
        setScaleType(ScaleType.MATRIX);
        sgdScale = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // Clamps the target zoom and turns it into a relative factor. Example: at scale
                // 3.5 with a pinch factor of 1.5, the target 5.25 is clamped to 4, giving 4 / 3.5
                // ≈ 1.143, so the result lands on exactly 4. At scale 1 with a factor of 0.8, the
                // target is held at 1 and the factor is 1, so there is no shrink.
                float fScale = Math.max(1f, Math.min(4f, GetScale() * detector.getScaleFactor())) / GetScale();
                mtMatrix.postScale(fScale, fScale, detector.getFocusX(), detector.getFocusY());
                setImageMatrix(mtMatrix);
                return true;
            }
        });
        gdMove = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float fX, float fY) {
                // onScroll reports the previous finger position minus the current one, so negating
                // it moves the image along with the finger.
                mtMatrix.postTranslate(-fX, -fY);
                setImageMatrix(mtMatrix);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                FitImage();
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // Both detectors get every event so pinch and drag can overlap; returning true keeps the
        // rest of the gesture coming to this view.
        sgdScale.onTouchEvent(event);
        gdMove.onTouchEvent(event);
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable)
    {
        super.setImageDrawable(drawable);
        FitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        FitImage();
    }

    private void FitImage()
    {
        Drawable drawable = getDrawable();
        // Before layout the view has zero size, so fitting is skipped; onSizeChanged calls
        // FitImage again once the size is known.
        if(drawable == null || getWidth() == 0 || getHeight() == 0)
            return;
        mtMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(mtMatrix);
    }

    /**
     * Zoom relative to the fitted size.
     */
    private float GetScale()
    {
        Drawable drawable = getDrawable();
        if(drawable == null || drawable.getIntrinsicWidth() <= 0)
            return 1f;
        float[] a_fValues = new float[9];
        mtMatrix.getValues(a_fValues);
        // The same uniform fit factor that FitImage's CENTER mapping produces. Example: a
        // 1080x1920 view and a 540x540 image give min(2, 3.56) = 2, so a matrix scale of 4 reads
        // as zoom 2.
        float fFit = Math.min((float)getWidth() / drawable.getIntrinsicWidth(), (float)getHeight() / drawable.getIntrinsicHeight());
        return fFit <= 0 ? 1f : a_fValues[Matrix.MSCALE_X] / fFit;
    }

    public void Destroy()
    {
        // Cancels any pending ImageLoader display for this view, so a late load cannot put a
        // picture back after it is cleared.
        ImageLoader.getInstance().cancelDisplayTask(this);
        setImageBitmap(null);
    }
}
