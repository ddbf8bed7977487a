package com.dalbeto.control;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.dalbeto.callback.JKImageViewListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

// JKImageView图片视图
public class JKImageView extends AppCompatImageView
{
    /**
     * This is the loader's shared instance; it must be initialised before any load, or
     * displayImage throws.
     */
    private ImageLoader ilBitmap = ImageLoader.getInstance();

    /**
     * Options shared by every async load; the loading and fail image setters only affect loads
     * started after them.
     */
    protected DisplayImageOptions.Builder dioOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .considerExifParams(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT);

    private JKImageViewListener m_UpdateLisnter;

    public JKImageView(Context context) {
        super(context);
    }

    public JKImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JKImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void SetUpdateListener(JKImageViewListener Listener)
    {
        m_UpdateLisnter = Listener;
    }

    public void SetLoadingImage(int nImage)
    {
        // The builder is changed in place, so this only affects loads started afterwards.
        dioOptions.showImageOnLoading(nImage);
    }

    /**
     * The same image is used for failed loads and for empty URLs.
     */
    public void SetFailImage(int nImage)
    {
        dioOptions.showImageOnFail(nImage);
        dioOptions.showImageForEmptyUri(nImage);
    }

    public void SetBitmap(Bitmap bitmap)
    {
        // The pending async load is cancelled so it cannot later overwrite this bitmap.
        ilBitmap.cancelDisplayTask(this);
        setImageBitmap(bitmap);
    }

    public void SetImageURI(Uri imgURI)
    {
        ilBitmap.cancelDisplayTask(this);
        setImageURI(imgURI);
    }

    public void SetImageHttp(String url)
    {
        LoaderBitmapAsync(url, false);
    }

    /**
     * Loads the URL cut to a circle.
     */
    public void SetCircleImageHttp(String url)
    {
        LoaderBitmapAsync(url, true);
    }

    /**
     * A head image under a fixed URL may have changed on the server: with bReload the cached
     * copy is dropped first, so the image is fetched again.
     */
    public void SetCircleHeadImageHttp(boolean bReload, int nLoading, int nFail, String url)
    {
        LoaderHeadAsync(bReload, nLoading, nFail, url, true);
    }

    public void SetImageHttp2(boolean bReload, int nLoading, int nFail, String url)
    {
        LoaderHeadAsync(bReload, nLoading, nFail, url, false);
    }

    /**
     * Chooses the loader by prefix: "http" goes to the network, "/" to a file, anything else to
     * assets; an empty string shows the fail image.
     */
    public void SetImageAsync(String resString)
    {
        // An empty string goes to the loader as it is, which shows the empty-URI image. "https"
        // also matches "http".
        if (TextUtils.isEmpty(resString) || resString.startsWith("http")) {
            LoaderBitmapAsync(resString, false);
        }else if (resString.startsWith("/")) {
            LoaderBitmapAsync("file://" + resString, false);
        }else {
            LoaderBitmapAsync("assets://" + resString, false);
        }
    }

    private void LoaderHeadAsync(boolean bReload, int nLoading, int nFail, String url, boolean bCircle)
    {
        // The loading and fail images stay in the shared builder for later loads on this view.
        SetLoadingImage(nLoading);
        SetFailImage(nFail);
        if(bReload && !TextUtils.isEmpty(url))
        {
            // Both caches are cleared under the URL key; nothing is removed for an empty URL.
            MemoryCacheUtils.removeFromCache(url, ilBitmap.getMemoryCache());
            DiskCacheUtils.removeFromCache(url, ilBitmap.getDiskCache());
        }
        LoaderBitmapAsync(url, bCircle);
    }

    /**
     * The displayer is set on every call because the builder is shared; otherwise a plain load
     * after a circle load would still come out circular.
     */
    private void LoaderBitmapAsync(String res, boolean bCircle)
    {
        // Callbacks run on the main thread, so they may touch the view.
        dioOptions.displayer(bCircle ? new CircleBitmapDisplayer() : new SimpleBitmapDisplayer());
        // A new display call on this view replaces any earlier task for the same view.
        ilBitmap.displayImage(res, this, dioOptions.build(), new SimpleImageLoadingListener() {
            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if(m_UpdateLisnter != null)
                    m_UpdateLisnter.FinishLoad(false);
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                // 100 is reported before finishing, because a cached image may never send progress
                // events.
                if(m_UpdateLisnter != null)
                    m_UpdateLisnter.LoadingProgress(100);
                if(m_UpdateLisnter != null)
                    m_UpdateLisnter.FinishLoad(bitmap != null);
            }
        }, (s, view, nCurrent, nTotal) -> {
            // nTotal is 0 or less when the length is unknown, and those events are skipped.
            // Dividing as double avoids integer division: 512 of 2048 gives 25.
            if(m_UpdateLisnter != null && nTotal > 0)
                m_UpdateLisnter.LoadingProgress((int)(((double)nCurrent / (double)nTotal) * 100));
        });
    }
}
