/*
 * A circular image view that loads images either synchronously (resource, URI, bitmap, file or
 * asset path) or asynchronously through the shared Universal Image Loader, reporting progress and
 * completion to an optional listener and optionally fading the image in. Each synchronous setter
 * first cancels any loader task bound to this view, then records a target size, notifies the
 * listener and starts the fade. The options builder is shared state: the loading and fail image
 * setters change it, and it is built at each load, so they only affect loads started after them.
 */
package com.dalbeto.control;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.content.res.AppCompatResources;

import com.dalbeto.R;
import com.dalbeto.algorithm.JKPicture;
import com.dalbeto.callback.JKImageViewListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

import de.hdodenhof.circleimageview.CircleImageView;

public class JKRoundImageView extends CircleImageView
{
    /**
     * Shared loader singleton; cancelDisplayTask(this) on it drops any asynchronous load still
     * aimed at this view.
     */
    private ImageLoader ilBitmap = ImageLoader.getInstance();

    /**
     * Built into options at each load; protected so subclasses can adjust it.
     */
    protected DisplayImageOptions.Builder dioOptions;

    /**
     * Fade-in length in milliseconds; 0 or less turns the fade off.
     */
    private int nFadeTime = 0;
    private JKImageViewListener m_UpdateLisnter;

    /**
     * Size of the last image shown, 0 after a clear or failure; for resources and URIs it is the
     * view's own size, which is 0 before layout.
     */
    private int nTargetWidth = 0;
    private int nTargetHeight = 0;
    /**
     * True from the loader's start callback until the first progress update; if still true at
     * completion, no progress was ever reported, so 100 is sent then.
     */
    private boolean bStart = false;

    public JKRoundImageView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);

        // Reads the custom srcCompat attribute so AppCompat drawables such as vectors can be set
        // from XML; -1 means the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JKRoundImageView);

        int id = a.getResourceId(R.styleable.JKRoundImageView_srcCompat, -1);

        if (id != -1)
        {
            Drawable drawable = AppCompatResources.getDrawable(getContext(), id);
            if (drawable != null)
            {
                this.setImageDrawable(drawable);
            }
        }

        // The TypedArray must be recycled once read.
        a.recycle();

        // Must follow the drawable being set, because InitBitmapConfig captures the current
        // drawable to start it if it is an animation.
        InitBitmapConfig();
    }

    public JKRoundImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.JKRoundImageView);

        int id = a.getResourceId(R.styleable.JKRoundImageView_srcCompat, -1);

        if (id != -1)
        {
            Drawable drawable = AppCompatResources.getDrawable(getContext(), id);
            if (drawable != null)
            {
                this.setImageDrawable(drawable);
            }
        }

        a.recycle();

        InitBitmapConfig();
    }

    public JKRoundImageView(Context context)
    {
        super(context);
        InitBitmapConfig();
    }

    public void SetUpdateListener(JKImageViewListener Listener)
    {
        m_UpdateLisnter = Listener;
    }

    /**
     * The listener always gets progress 100 and success here, whatever the id is.
     */
    public void SetImageResource(int nSrcID)
    {
        ilBitmap.cancelDisplayTask(this);

        super.setImageResource(nSrcID);

        nTargetWidth = getWidth();
        nTargetHeight = getHeight();

        if(m_UpdateLisnter != null)
            m_UpdateLisnter.LoadingProgress(100);
        if(m_UpdateLisnter != null)
            m_UpdateLisnter.FinishLoad(true);

        if(nFadeTime > 0)
        {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(nFadeTime);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            this.startAnimation(alphaAnimation);
        }
    }

    /**
     * A null URI clears the image and reports failure without a progress call; any other URI
     * reports success whether or not it decoded.
     */
    public void SetImageURI(Uri imgURI) {
        ilBitmap.cancelDisplayTask(this);

        super.setImageURI(imgURI);

        if(imgURI == null)
        {
            nTargetWidth = 0;
            nTargetHeight = 0;
        }
        else
        {
            nTargetWidth = getWidth();
            nTargetHeight = getHeight();
        }

        if(m_UpdateLisnter != null && imgURI != null) {
            m_UpdateLisnter.LoadingProgress(100);
        }
        if(m_UpdateLisnter != null) {
            m_UpdateLisnter.FinishLoad(imgURI == null ? false : true);
        }

        if(nFadeTime > 0)
        {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(nFadeTime);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            this.startAnimation(alphaAnimation);
        }
    }

    /**
     * Size comes from the bitmap itself; null clears the view and reports failure.
     */
    public void SetBitmap(Bitmap bitmap)
    {
        ilBitmap.cancelDisplayTask(this);

        super.setImageBitmap(bitmap);

        if(bitmap == null)
        {
            nTargetWidth = 0;
            nTargetHeight = 0;
        }
        else
        {
            nTargetWidth = bitmap.getWidth();
            nTargetHeight = bitmap.getHeight();
        }

        if(m_UpdateLisnter != null && bitmap != null)
            m_UpdateLisnter.LoadingProgress(100);
        if(m_UpdateLisnter != null)
            m_UpdateLisnter.FinishLoad(bitmap == null ? false : true);

        if(nFadeTime > 0)
        {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(nFadeTime);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            this.startAnimation(alphaAnimation);
        }
    }

    /**
     * Decodes on the calling thread through JKPicture with the current options; a null result
     * clears the view and reports failure.
     */
    public void SetImagePath(String path)
    {
        ilBitmap.cancelDisplayTask(this);

        Bitmap resBmp = JKPicture.LoadBitmap(path, this.dioOptions.build());

        super.setImageBitmap(resBmp);

        if(resBmp == null)
        {
            nTargetWidth = 0;
            nTargetHeight = 0;
        }
        else
        {
            nTargetWidth = resBmp.getWidth();
            nTargetHeight = resBmp.getHeight();
        }

        if(m_UpdateLisnter != null && resBmp != null)
            m_UpdateLisnter.LoadingProgress(100);
        if(m_UpdateLisnter != null)
            m_UpdateLisnter.FinishLoad(resBmp == null ? false : true);

        if(nFadeTime > 0)
        {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(nFadeTime);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            this.startAnimation(alphaAnimation);
        }
    }

    /**
     * Same steps as SetImagePath, reading from the app's assets.
     */
    public void SetAssetsImagePath(String path)
    {
        ilBitmap.cancelDisplayTask(this);

        Bitmap resBmp = JKPicture.LoadAssetsBitmap(path, this.dioOptions.build());

        super.setImageBitmap(resBmp);

        if(resBmp == null)
        {
            nTargetWidth = 0;
            nTargetHeight = 0;
        }
        else
        {
            nTargetWidth = resBmp.getWidth();
            nTargetHeight = resBmp.getHeight();
        }

        if(m_UpdateLisnter != null && resBmp != null)
            m_UpdateLisnter.LoadingProgress(100);
        if(m_UpdateLisnter != null)
            m_UpdateLisnter.FinishLoad(resBmp == null ? false : true);

        if(nFadeTime > 0)
        {
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration(nFadeTime);
            alphaAnimation.setInterpolator(new LinearInterpolator());
            this.startAnimation(alphaAnimation);
        }
    }

    public void SetImageHttp(String url)
    {
        LoaderBitmapAsync(url);
    }

    public void SetImagePathAsync(String path)
    {
        LoaderBitmapAsync("file:///" + (path.indexOf("/") == 0 ? path.substring(1) : path));
    }

    public void SetAssetsImagePathAsync(String path)
    {
        LoaderBitmapAsync("assets://" + path);
    }

    public void SetImageResourceAsync(int nSrcID)
    {
        LoaderBitmapAsync("drawable://" + nSrcID);
    }

    public void SetImageAsync(String resString)
    {
        if (TextUtils.isEmpty(resString)) {
            resString = "null";
        }

        if (resString.startsWith("http")) {
            SetImageHttp(resString);
        }else if (resString.startsWith("/")) {
            SetImagePathAsync(resString);
        }else {
            SetAssetsImagePathAsync(resString);
        }
    }


    /**
     * Cancels pending loads and clears the bitmap without notifying the listener and without
     * resetting the recorded target size.
     */
    public void Destroy() {
        ilBitmap.cancelDisplayTask(this);
        this.setImageBitmap(null);
    }

    /**
     * rate is a fraction of the current width, e.g. 0.5 on a 200 px wide view sets the pivot at
     * 100 px; before layout the width is 0, so the pivot is 0.
     */
    public void SetPivotX(float rate)
    {
        this.setPivotX(rate * getWidth());
    }

    public void SetPivotY(float rate)
    {
        this.setPivotY(rate * getHeight());
    }

    public int GetTargetWidth()
    {
        return nTargetWidth;
    }

    public int GetTargetHeight()
    {
        return nTargetHeight;
    }

    public void SetShowFade(int nFadeTime)
    {
        this.nFadeTime = nFadeTime;
    }

    public void SetLoadingImage(int nImage)
    {
        dioOptions.showImageOnLoading(nImage);
    }

    public void SetLoadingImage(Bitmap bmp)
    {
        // Wrapping with this view's resources gives the drawable the screen density.
        dioOptions.showImageOnLoading(new BitmapDrawable(getContext().getResources(), bmp));
    }

    /**
     * The same image is used for a failed load and for an empty URI.
     */
    public void SetFailImage(int nImage)
    {
        dioOptions.showImageOnFail(nImage);
        dioOptions.showImageForEmptyUri(nImage);
    }

    public void SetFailImage(Bitmap bmp)
    {
        dioOptions.showImageOnFail(new BitmapDrawable(getContext().getResources(), bmp));
        dioOptions.showImageForEmptyUri(new BitmapDrawable(getContext().getResources(), bmp));
    }

    private void LoaderBitmapAsync(String res)
    {
        // The loader shows the loading image and sets the bitmap itself; these callbacks only
        // update the size, the listener and the fade.
        ilBitmap.displayImage(res, this, dioOptions.build(), new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                bStart = true;
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                // Failure resets the size; the loader shows any image set through SetFailImage.
                nTargetWidth = 0;
                nTargetHeight = 0;
                if(m_UpdateLisnter != null)
                    m_UpdateLisnter.FinishLoad(false);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // A null bitmap keeps the previous size but is still reported as a success.
                if(bitmap != null)
                {
                    nTargetWidth = bitmap.getWidth();
                    nTargetHeight = bitmap.getHeight();
                }

                if(bStart)
                {
                    if(m_UpdateLisnter != null)
                        m_UpdateLisnter.LoadingProgress(100);
                }
                if(m_UpdateLisnter != null)
                    m_UpdateLisnter.FinishLoad(true);

                if(nFadeTime > 0)
                {
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
                    alphaAnimation.setDuration(nFadeTime);
                    alphaAnimation.setInterpolator(new LinearInterpolator());
                    startAnimation(alphaAnimation);
                }
            }

            // Cancellation tells the listener nothing, so that load never gets a FinishLoad.
            @Override
            public void onLoadingCancelled(String s, View view) {

            }
        }, new ImageLoadingProgressListener() {
            @Override
            public void onProgressUpdate(String s, View view, int i1, int i2) {
                // A progress update means progress is being reported, so completion need not send
                // 100 itself.
                bStart = false;
                // Percent is bytes read over total, done in double so integer division does not
                // round to 0, e.g. 30 of 120 gives 25; a total of 0 gives infinity or NaN, which
                // the int cast turns into Integer.MAX_VALUE or 0.
                if(m_UpdateLisnter != null)
                    m_UpdateLisnter.LoadingProgress((int)(((double)i1 / (double)i2) * 100));
            }
        });
    }

    private void InitBitmapConfig()
    {
        // Caches in memory and on disk, follows EXIF orientation, and decodes with an integer
        // sample size to shrink large images.
        dioOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT);

        // Captured once at construction, so a drawable set later is not started here.
        final Drawable dwSrc = this.getDrawable();

        this.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Starts an animation-list drawable at first draw, then removes the listener so
                // this runs only once.
                if (dwSrc instanceof AnimationDrawable)
                {
                    ((AnimationDrawable)dwSrc).start();
                }
                getViewTreeObserver().removeOnPreDrawListener(this);
                return true;
            }
        });
    }
}
