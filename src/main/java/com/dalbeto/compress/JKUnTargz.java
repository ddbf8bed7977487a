/*
 * Extracts gzip-compressed tar archives, from a filesystem path or an app asset, into a target
 * directory using Apache Commons Compress streams. OpenFile or OpenAssetsFile reads the whole
 * archive once to count its non-directory entries, stores that count as the total and closes the
 * stream. Uncompress and UncompressAsync then find the stream closed and reopen it through Reset,
 * which picks the source by whether the stored path starts with '/'. Extraction walks entries in
 * order, skips directories, rejects any entry that resolves outside the target directory, and
 * writes each file; the async variant also reports per-file progress and a final status.
 */
package com.dalbeto.compress;

import com.dalbeto.algorithm.JKFile;
import com.dalbeto.bean.JKCompressData;
import com.dalbeto.callback.JKBaseUncompressListener;
import com.dalbeto.debug.JKLog;
import com.dalbeto.thread.JKThread;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.compress.archivers.tar.TarArchiveEntry;
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream;
import org.apache.commons.compress.compressors.gzip.GzipCompressorInputStream;

/**
 * 解压tgz<br>
 * 
 * 类名：JKUnTargz<br>
 * 续承：dalbeto.compress.JKBaseUncompress
 * 
 */
public class JKUnTargz extends JKBaseUncompress {
	private TarArchiveInputStream taisStream;// tar流文件
	/**
	 * Reset sets this false and Close sets it true; IsClosed combines it with the null check to
	 * decide whether extraction must reopen the stream first.
	 */
	private boolean bClosed = true;// tar流是否已关闭

	final private int BUFFER = 16384;// 缓冲区大小
	private int nCount;// 当前解压到第几个了
	/**
	 * Set by the open methods and used only as the total in async progress data; a failed open
	 * leaves it unchanged.
	 */
	private int nTotal;// 总共多少文件

	private String tFilePath;
	private String tEncoding;

	/**
	 * tar.gz解压
	 */
	public JKUnTargz() {
		tEncoding = "UTF-8";
		nCount = 0;
		nTotal = 0;
	}

	/**
	 * 打开tar.gz的压缩文件<br>
	 * 
	 * 打开一个压缩文件 并返回压缩的文件数量<br>
	 * 
	 * @param tFilePath
	 *            压缩文件的路径
	 * 
	 * @param tEncoding
	 *            压缩文件名称编码格式
	 * 
	 * @return int 返回压缩包数量
	 */
	@Override
	public int OpenFile(String tFilePath, String tEncoding) {
		this.tFilePath = tFilePath;
		this.tEncoding = tEncoding;

		try {
			// Raw bytes pass through gzip decompression and then tar parsing, with entry names
			// decoded using tEncoding.
			taisStream = new TarArchiveInputStream(new GzipCompressorInputStream(
					new FileInputStream(tFilePath)), tEncoding);

			TarArchiveEntry tEntry;
			int nFileCount = 0;

			// Each getNextTarEntry call skips the remaining data of the previous entry, so
			// counting reads the entire archive.
			while ((tEntry = taisStream.getNextTarEntry()) != null) {
				if (!tEntry.isDirectory()) {// 跳过文件夹
					nFileCount++;
				}
			}

			// The counting pass leaves the stream at its end with no way to rewind, so it is
			// closed here and reopened by Reset at extraction time.
			Close();

			nTotal = nFileCount;

			return nFileCount;
		} catch (IOException e) {
			e.printStackTrace();

			JKLog.ErrorLog("打开SD卡上tar.gz文件失败.原因为:" + e.getMessage());
			// -1 marks failure, so it can be told apart from a valid archive with no files, which
			// returns 0.
			return -1;
		}
	}

	/**
	 * 从Asset读取文件<br>
	 * 
	 * 从Asset读取文件<br>
	 * 
	 * @param tFilePath
	 *            Asset中的路径.注意不要带 ‘/’号
	 * 
	 * @param tEncoding
	 *            压缩包编码
	 * 
	 * @return int 返回压缩数量
	 */
	@Override
	public int OpenAssetsFile(String tFilePath, String tEncoding) {
		// Asset paths carry no leading '/', which is what later sends Reset down its asset branch.
		this.tFilePath = tFilePath;
		this.tEncoding = tEncoding;

		try {
			taisStream = new TarArchiveInputStream(new GzipCompressorInputStream(
					JKFile.ReadAssets(tFilePath)), tEncoding);

			TarArchiveEntry tEntry;
			int nFileCount = 0;

			while ((tEntry = taisStream.getNextTarEntry()) != null) {
				if (!tEntry.isDirectory()) {// 跳过文件夹
					nFileCount++;
				}
			}

			Close();

			nTotal = nFileCount;

			return nFileCount;
		} catch (IOException e) {
			e.printStackTrace();

			JKLog.ErrorLog("打开Asset上的tar.gz文件失败.原因为:" + e.getMessage());
			return -1;
		}
	}

	/**
	 * 解压缩tar.gz.会回调解压进度<br>
	 * 
	 * 解压缩tar.gz的完整格式文件,会回调解压进度<br>
	 * 
	 * @param m_Listener
	 *            监听对象
	 * 
	 * @param tUnzippath
	 *            解压缩的路径
	 * 
	 * @param jkvbExit
	 *            控制退出
	 */
	@Override
	public void UncompressAsync(final JKBaseUncompressListener m_Listener,
			final String tUnzippath, final Boolean jkvbExit) {
		this.m_Listener = m_Listener;

		// Posted on the calling thread before the worker starts; the worker posts 1 on completion
		// or 2 on an IOException.
		PostUnzipStatus(0);// 开始

		new JKThread().Start(new JKThread.JKThreadListener() {

			@Override
			public void OnThread() {
				TarArchiveEntry tEntry;
				nCount = 0;
				try {
					if (IsClosed()) {
						Reset();
					}

					while ((tEntry = taisStream.getNextTarEntry()) != null) {
						// Checked before each entry, so a stop leaves earlier files written and
						// still falls through to Close and completion status 1.
						if (jkvbExit != null && jkvbExit) {
							break;
						}

						if (tEntry.isDirectory()) {// 跳过文件夹
							continue;
						}

						FileOutputStream tFos;
						byte data[] = new byte[BUFFER];
						int count;
						// Plain concatenation, so tUnzippath must end with a separator; for
						// example "/sdcard/out/" + "a/b.txt".
						String tOutPath = tUnzippath + tEntry.getName();
						// An escaping entry throws IOException, which aborts the remaining entries
						// and posts failure, while files already written stay on disk.
						CheckOutPath(tUnzippath, tOutPath, tEntry.getName());// 不得解压到解压路径之外

						JKFile.CreateDir(tOutPath);

						tFos = new FileOutputStream(new File(tOutPath));
						BufferedOutputStream bosStream = new BufferedOutputStream(tFos);
						// read returns -1 at the end of the current entry rather than the archive,
						// so this loop copies exactly one file.
						while ((count = taisStream.read(data)) != -1) {// 循环写入数据
							bosStream.write(data, 0, count);
						}
						bosStream.flush();
						bosStream.close();

						nCount++;

						// For the third file of ten, this reports current 3 and total 10.
						JKCompressData data2 = new JKCompressData();
						data2.setCurrentNum(nCount);
						data2.setTotalNum(nTotal);
						data2.setCompressPath(tEntry.getName());
						data2.setFilePath(tOutPath);

						PostUnzipProgress(data2);
					}

					Close();

				} catch (IOException e) {
					JKLog.ErrorLog("解压缩文件失败.原因为:" + e.getMessage());

					PostUnzipStatus(2);// 失败
					return;
				}

				PostUnzipStatus(1);// 完成
			}

			@Override
			public void OnMain() {

			}

		});
	}

	/**
	 * 同步解压<br>
	 * 
	 * 同步解压缩tar.gz的完整格式文件<br>
	 * 
	 * @param tUnzippath
	 *            解压缩的路径
	 * 
	 * @param jkvbExit
	 *            控制退出
	 * 
	 * @return boolean 解压缩成功: true.解压缩失败: false
	 */
	@Override
	public boolean Uncompress(String tUnzippath, Boolean jkvbExit) {
		TarArchiveEntry tEntry;
		nCount = 0;

		try {
			if (IsClosed()) {
				Reset();
			}

			while ((tEntry = taisStream.getNextTarEntry()) != null) {
				if (jkvbExit != null && jkvbExit) {
					break;
				}

				if (tEntry.isDirectory()) {// 跳过文件夹
					continue;
				}

				FileOutputStream tFos;
				byte data[] = new byte[BUFFER];
				int count;
				String tOutPath = tUnzippath + tEntry.getName();
				CheckOutPath(tUnzippath, tOutPath, tEntry.getName());// 不得解压到解压路径之外

				JKFile.CreateDir(tOutPath);

				tFos = new FileOutputStream(new File(tOutPath));
				BufferedOutputStream bosStream = new BufferedOutputStream(tFos);
				while ((count = taisStream.read(data)) != -1) {// 循环写入数据
					bosStream.write(data, 0, count);
				}
				bosStream.flush();
				bosStream.close();

				nCount++;
			}

			Close();
			// Also returned when the loop stopped early because jkvbExit was true.
			return true;

		} catch (IOException e) {
			JKLog.ErrorLog("解压缩文件失败.原因为:" + e.getMessage());
			return false;
		}
	}

	/**
	 * 解压一个压缩文件<br>
	 * 
	 * 解压其中一个tar.gz中的压缩包文件 - - 暂时未实现<br>
	 * 
	 * @param tFilePath
	 *            压缩包的压缩路径
	 * 
	 * @return byte[]
	 */
	@Override
	public byte[] UncompressOne(String tFilePath) {

		return null;
	}

	/**
	 * 重置流<br>
	 * 
	 * 重新打开tar.gz文件流,以'/'开头的路径按文件打开,否则从Asset打开<br>
	 * 
	 */
	@Override
	public void Reset() {
		try {
			// A leading '/' is treated as an absolute filesystem path; anything else is read as an
			// asset.
			if (tFilePath.charAt(0) == '/') {
				taisStream = new TarArchiveInputStream(new GzipCompressorInputStream(
						new FileInputStream(tFilePath)), tEncoding);
			} else {
				taisStream = new TarArchiveInputStream(new GzipCompressorInputStream(
						JKFile.ReadAssets(tFilePath)), tEncoding);
			}
			bClosed = false;
		} catch (IOException e) {
			e.printStackTrace();

			JKLog.ErrorLog("打开tar.gz文件失败.原因为:" + e.getMessage());
		}
	}

	/**
	 * 查询文件是否关闭<br>
	 * 
	 * 查询tar.gz流是否关闭<br>
	 * 
	 */
	@Override
	public boolean IsClosed() {
		return (taisStream == null || bClosed);
	}

	/**
	 * 关闭文件<br>
	 * 
	 * 关闭压缩文件流<br>
	 * 
	 */
	@Override
	public void Close() {
		try {
			// The flag is set before closing, so the stream counts as closed even if close throws.
			bClosed = true;
			taisStream.close();
		} catch (IOException e) {
			e.printStackTrace();

			JKLog.ErrorLog("关闭tar.gz流失败.原因为:" + e.getMessage());
		}
	}

	/**
	 * 检查解压路径<br>
	 * 
	 * 压缩包中的文件不得解压到解压路径之外<br>
	 * 
	 */
	private static void CheckOutPath(String tUnzippath, String tOutPath, String tName) throws IOException {
		// Canonical paths resolve ".." and symbolic links; appending the separator keeps
		// "/data/out" from matching "/data/out2/x". An entry "../x" under "/data/out" resolves to
		// "/data/x", which lacks the "/data/out/" prefix and is rejected.
		if (!new File(tOutPath).getCanonicalPath().startsWith(new File(tUnzippath).getCanonicalPath() + File.separator)) {
			throw new IOException("压缩包中的文件超出解压路径:" + tName);
		}
	}
}
