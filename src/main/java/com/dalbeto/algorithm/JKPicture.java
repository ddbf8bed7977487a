/*
 * Bitmap helpers: reading image bounds, scaling with a matrix, adding a file to the media store,
 * and loading files or assets synchronously through the shared Universal Image Loader instance.
 */
package com.dalbeto.algorithm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Point;
import android.media.MediaScannerConnection;

import com.dalbeto.debug.JKApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

/**
 * 图片处理
 */
public class JKPicture
{
	/**
	 * 把图片文件加入系统相册
	 */
	public static void AddToAlbum(String tPath)
	{
		// The media scanner runs asynchronously; no callback is passed, so nothing reports when
		// the file appears in the album.
		MediaScannerConnection.scanFile(JKApplication.GetInstance().getApplicationContext(),
				new String[]{tPath}, null, null);
	}

	/**
	 * 只读取图片的宽高,不解码像素
	 */
	public static Point GetBitmapSizeOnly(String tPath)
	{
		BitmapFactory.Options bfoOptions = new BitmapFactory.Options();
		bfoOptions.inJustDecodeBounds = true;
		// With inJustDecodeBounds set, decodeFile returns no bitmap and fills only outWidth and
		// outHeight in the options.
		BitmapFactory.decodeFile(tPath, bfoOptions);
		return new Point(bfoOptions.outWidth, bfoOptions.outHeight);
	}

	/**
	 * 按比例缩放
	 * @param bFilter 是否平滑
	 */
	public static Bitmap Scale(Bitmap bBitmap, float fScaleX, float fScaleY, boolean bFilter)
	{
		Matrix mMatrix = new Matrix();
		mMatrix.postScale(fScaleX, fScaleY);
		// The whole source is copied through the matrix; scales 0.5 and 0.5 turn a 200x100 bitmap
		// into 100x50. bFilter only affects smoothing.
		return Bitmap.createBitmap(bBitmap, 0, 0, bBitmap.getWidth(), bBitmap.getHeight(), mMatrix, bFilter);
	}

	/**
	 * 同步加载本地图片文件
	 */
	public static Bitmap LoadBitmap(String tPath, DisplayImageOptions dioOptions)
	{
		return ImageLoader.getInstance().loadImageSync(ImageDownloader.Scheme.FILE.wrap(tPath), dioOptions);
	}

	/**
	 * 同步加载Assets中的图片
	 */
	public static Bitmap LoadAssetsBitmap(String tPath, DisplayImageOptions dioOptions)
	{
		return ImageLoader.getInstance().loadImageSync(ImageDownloader.Scheme.ASSETS.wrap(tPath), dioOptions);
	}
}
