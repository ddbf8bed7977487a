/*
 * File helpers built on the application context: storage paths with fallbacks, byte and text
 * reading and writing, moves, deletes and picking a picture. Picture picking runs in two steps:
 * ChoicePicture stores one static listener and starts the album or camera page from the current
 * JKBaseActivity, whose onActivityResult passes the result to ReceiveChoice. ReceiveChoice copies
 * the image into the cache folder and hands the path to FinishChoice, which clears the listener
 * before calling it. The camera URI and the last copied path are kept in JKPreferences so they
 * survive a rebuilt page.
 */
package com.dalbeto.algorithm;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.dalbeto.config.JKPreferences;
import com.dalbeto.config.JKSystem;
import com.dalbeto.debug.JKApplication;
import com.dalbeto.debug.JKLog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件操作:公共路径,读写,选择图片
 */
public class JKFile
{
	/**
	 * 选择图片回调,tPath为null表示取消或失败
	 */
	public interface JKChoiceListener
	{
		void FinishChoice(String tPath);
	}

	public static final int CHOICE_ALBUM = 0x4A01;// 相册请求码
	public static final int CHOICE_CAMERA = 0x4A02;// 拍照请求码
	/**
	 * Only one choice can be pending; a new ChoicePicture replaces the listener of an earlier one
	 * that has not finished.
	 */
	private static JKChoiceListener jkclListener = null;

	private static Context GetContext()
	{
		return JKApplication.GetInstance().getApplicationContext();
	}

	/**
	 * 程序的公共存储路径(外部存储不可用时用内部存储)
	 */
	public static String GetPublicPath()
	{
		File fDir = GetContext().getExternalFilesDir(null);
		// getExternalFilesDir returns null when external storage is not available; the internal
		// files directory is used then.
		return (fDir != null ? fDir : GetContext().getFilesDir()).getAbsolutePath();
	}

	/**
	 * 程序的公共缓存路径
	 */
	public static String GetPublicCachePath()
	{
		File fDir = GetContext().getExternalCacheDir();
		return (fDir != null ? fDir : GetContext().getCacheDir()).getAbsolutePath();
	}

	/**
	 * 选择图片
	 * @param nSource 0 相册, 1 拍照
	 */
	public static void ChoicePicture(int nSource, JKChoiceListener jkclListener)
	{
		Activity aActivity = JKSystem.GetCurrentActivity();
		// With no current page nothing can be started, so the caller's listener is answered with
		// null right away and never stored.
		if (aActivity == null)
		{
			jkclListener.FinishChoice(null);
			return;
		}
		// Stored before the page starts so that both the catch block and ReceiveChoice can reach
		// it through FinishChoice.
		JKFile.jkclListener = jkclListener;
		try
		{
			if (nSource == 0)
			{
				Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				intent.setType("image/*");
				aActivity.startActivityForResult(intent, CHOICE_ALBUM);
			}
			else
			{
				ContentValues cvValues = new ContentValues();
				// A random UUID name keeps each photo entry distinct.
				cvValues.put(MediaStore.Images.Media.DISPLAY_NAME, JKRandom.MakeGUID() + ".jpg");
				cvValues.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
				Uri uCameraUri = aActivity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cvValues);
				// 保存拍照地址,进程被回收后重建的页面也能取到照片
				JKPreferences.SaveSharePersistent("JKCameraUri", String.valueOf(uCameraUri));
				Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				intent.putExtra(MediaStore.EXTRA_OUTPUT, uCameraUri);
				// The camera app needs write permission on the URI to save the photo there.
				intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
				aActivity.startActivityForResult(intent, CHOICE_CAMERA);
			}
		}
		catch (Exception e)
		{
			JKLog.ErrorLog("打开图片选择失败.原因为:" + e.getMessage());
			// Reports failure through the stored listener, which also clears it.
			FinishChoice(null);
		}
	}

	/**
	 * 由JKBaseActivity.onActivityResult调用,处理选择图片的结果
	 */
	public static void ReceiveChoice(int nRequestCode, int nResultCode, Intent data)
	{
		// Results with other request codes belong to other pages' logic and are left untouched.
		if (nRequestCode != CHOICE_ALBUM && nRequestCode != CHOICE_CAMERA)
		{
			return;
		}
		// The camera writes to the URI saved before it started and returns no data of its own, so
		// that URI is read back from preferences; an album pick returns the image URI in the
		// intent.
		Uri uUri = nRequestCode == CHOICE_CAMERA ? Uri.parse(JKPreferences.GetSharePersistentString("JKCameraUri"))
				: (data == null ? null : data.getData());
		if (nResultCode != Activity.RESULT_OK || uUri == null)
		{
			FinishChoice(null);
			return;
		}
		// 把选择的图片复制到缓存目录,返回文件路径
		String tPath = GetPublicCachePath() + "/Picture/" + JKRandom.MakeGUID() + ".jpg";
		try (InputStream isStream = GetContext().getContentResolver().openInputStream(uUri))
		{
			WriteFile(tPath, ReadStream(isStream));
		}
		catch (Exception e)
		{
			JKLog.ErrorLog("读取选择的图片失败.原因为:" + e.getMessage());
			tPath = null;
		}
		if (tPath != null)
		{
			// Only successful copies are remembered for GetLastChoice.
			JKPreferences.SaveSharePersistent("JKLastChoice", tPath);
		}
		FinishChoice(tPath);
	}

	private static void FinishChoice(String tPath)
	{
		// The listener is read and cleared before it is called, so it is answered at most once,
		// and a listener that starts a new choice inside its callback keeps the new listener.
		JKChoiceListener jkclFinish = jkclListener;
		jkclListener = null;
		if (jkclFinish != null)
		{
			jkclFinish.FinishChoice(tPath);
		}
	}

	/**
	 * 最后一次选择的图片路径(页面重建后仍可取得)
	 */
	public static String GetLastChoice()
	{
		return JKPreferences.GetSharePersistentString("JKLastChoice");
	}

	/**
	 * 创建文件所在的目录
	 */
	public static void CreateDir(String tFilePath)
	{
		File fParent = new File(tFilePath).getParentFile();
		if (fParent != null && !fParent.exists())
		{
			fParent.mkdirs();
		}
	}

	public static void WriteFile(String tPath, byte[] a_byData)
	{
		// Parent directories are created first, so a path in a folder that does not exist yet
		// still works.
		CreateDir(tPath);
		try (OutputStream osStream = new FileOutputStream(tPath))
		{
			osStream.write(a_byData);
		}
		catch (IOException e)
		{
			JKLog.ErrorLog("写文件失败.原因为:" + e.getMessage());
		}
	}

	/**
	 * 写文本文件
	 * @param tEncoding 文本编码
	 */
	public static void WriteFile(String tPath, String tText, String tEncoding)
	{
		try
		{
			// An encoding name the platform does not know throws an IOException subclass, which is
			// logged here.
			WriteFile(tPath, tText.getBytes(tEncoding));
		}
		catch (IOException e)
		{
			JKLog.ErrorLog("写文件失败.原因为:" + e.getMessage());
		}
	}

	/**
	 * 读文本文件,失败返回null
	 */
	public static String ReadFile(String tPath, String tEncoding)
	{
		try
		{
			// If ReadBytes fails it returns null, and new String(null, ...) throws; the catch
			// turns that into a null result too.
			return new String(ReadBytes(tPath), tEncoding);
		}
		catch (Exception e)
		{
			JKLog.ErrorLog("读文件失败.原因为:" + e.getMessage());
			return null;
		}
	}

	public static byte[] ReadBytes(String tPath)
	{
		try (InputStream isStream = new FileInputStream(tPath))
		{
			return ReadStream(isStream);
		}
		catch (IOException e)
		{
			JKLog.ErrorLog("读文件失败.原因为:" + e.getMessage());
			return null;
		}
	}

	/**
	 * 打开Assets中的文件,失败返回null
	 */
	public static InputStream ReadAssets(String tPath)
	{
		try
		{
			// The caller owns the returned stream and must close it.
			return GetContext().getAssets().open(tPath);
		}
		catch (IOException e)
		{
			JKLog.ErrorLog("打开Assets文件失败.原因为:" + e.getMessage());
			return null;
		}
	}

	public static String ReadAssetsFile(String tPath, String tEncoding)
	{
		try (InputStream isStream = GetContext().getAssets().open(tPath))
		{
			return new String(ReadStream(isStream), tEncoding);
		}
		catch (IOException e)
		{
			JKLog.ErrorLog("读Assets文件失败.原因为:" + e.getMessage());
			return null;
		}
	}

	private static byte[] ReadStream(InputStream isStream) throws IOException
	{
		ByteArrayOutputStream baosData = new ByteArrayOutputStream();
		// Reads at most 8192 bytes at a time until the end of the stream; 20000 bytes may arrive
		// as 8192, 8192 and 3616.
		byte[] a_byBuffer = new byte[8192];
		int nCount;
		while ((nCount = isStream.read(a_byBuffer)) != -1)
		{
			baosData.write(a_byBuffer, 0, nCount);
		}
		return baosData.toByteArray();
	}

	public static boolean DeleteFile(String tPath)
	{
		return new File(tPath).delete();
	}

	/**
	 * 移动文件
	 */
	public static boolean CutFile(String tFrom, String tTo)
	{
		CreateDir(tTo);
		File fTo = new File(tTo);
		// Any file already at tTo is removed before the rename; the return value is that of
		// renameTo alone.
		fTo.delete();
		return new File(tFrom).renameTo(fTo);
	}

	public static boolean IsExists(String tPath)
	{
		return tPath != null && new File(tPath).exists();
	}

	/**
	 * 文件扩展名(不含点),没有时返回""
	 */
	public static String GetFileExtension(String tPath)
	{
		String tName = new File(tPath).getName();
		int nDot = tName.lastIndexOf('.');
		// Only the part after the last dot of the name counts: "a.tar.gz" gives "gz", "README"
		// gives "", and "/x.d/file" gives "" because the folder name is not looked at.
		return nDot < 0 ? "" : tName.substring(nDot + 1);
	}
}
