/*
 * Streams one URL into a local file in 4096-byte chunks and reports the running byte total to the
 * listener after each chunk. It returns true only when the whole copy finishes without an
 * exception.
 */
package com.galnelix.smartbox.album.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.galnelix.smartbox.util.ToastUtil;

/**
 * 把一个地址下载到本地文件, 边下载边回调进度
 */
public class FileDownloader {

	/**
	 * @return 下载成功为true
	 */
	public static boolean downloadFile(String url, String localPath, ProgressListener listener) {
		HttpURLConnection conn = null;
		InputStream is = null;
		FileOutputStream fos = null;
		try {
			conn = (HttpURLConnection) new URL(url).openConnection();
			// Only connecting is bounded, at 30 seconds. No read timeout is set here.
			conn.setConnectTimeout(30000);
			File file = new File(localPath);
			// Missing parent folders are created first. A path with no parent makes getParentFile
			// return null, and the download then ends with false.
			file.getParentFile().mkdirs();
			is = conn.getInputStream();
			fos = new FileOutputStream(file);
			byte[] buffer = new byte[4096];
			long count = 0;
			int n;
			while ((n = is.read(buffer)) > 0) {
				fos.write(buffer, 0, n);
				count += n;
				// Totals grow as 4096, 8192 and so on when reads fill the buffer. A null listener
				// throws here after the first chunk is written, and the method returns false.
				listener.onProgress(count);
			}
			fos.close();
			is.close();
			return true;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// These closes cover the paths where an exception skipped the explicit closes above.
			ToastUtil.closeQuietly(fos);
			ToastUtil.closeQuietly(is);
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
