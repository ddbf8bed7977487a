/*
 * Key-value settings kept in a Java properties file: the constructor loads the file if it exists,
 * Get reads from memory, and each Set writes the whole table back to disk.
 */
package com.dalbeto.config;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.debug.JKLog;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * 文件保存的键值配置,每次Set立即写回文件
 */
public class JKConfig
{
	/**
	 * Static, so every JKConfig instance shares one lock, even for different files.
	 */
	private static final Object lock = new Object();
	private final String tFilePath;
	private final Properties pProperties = new Properties();

	public JKConfig(String tFilePath)
	{
		this.tFilePath = tFilePath;
		synchronized (lock)
		{
			if (JKFile.IsExists(tFilePath))
			{
				try (InputStream isStream = new FileInputStream(tFilePath))
				{
					// A missing or unreadable file leaves the table empty, so every Get then
					// returns "".
					pProperties.load(isStream);
				}
				catch (IOException e)
				{
					JKLog.ErrorLog("读取配置失败.原因为:" + e.getMessage());
				}
			}
		}
	}

	/**
	 * 读取配置,不存在时返回""
	 */
	public String Get(String tKey)
	{
		return pProperties.getProperty(tKey, "");
	}

	/**
	 * 写入配置并保存到文件
	 */
	public void Set(String tKey, String tValue)
	{
		synchronized (lock)
		{
			// A null value is stored as "", since Properties does not accept null.
			pProperties.setProperty(tKey, tValue == null ? "" : tValue);
			JKFile.CreateDir(tFilePath);
			try (OutputStream osStream = new FileOutputStream(tFilePath))
			{
				// store writes every key, not only the changed one, and overwrites the whole file.
				pProperties.store(osStream, null);
			}
			catch (IOException e)
			{
				JKLog.ErrorLog("保存配置失败.原因为:" + e.getMessage());
			}
		}
	}
}
