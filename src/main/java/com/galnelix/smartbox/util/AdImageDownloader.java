/*
 * Downloads one image on a background thread that the constructor starts, so creating the object
 * is the whole call. It writes to adv.tp.tmp in downloadDir and renames it to adv.tp only when the
 * bytes read match the length the server declared, or when no length was declared. Failures are
 * printed and nothing is reported back.
 */
package com.galnelix.smartbox.util;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载启动广告图片，保存为 downloadDir/adv.tp（启动页有此文件时显示广告）
 */
public class AdImageDownloader {
	/**
	 * Computed once, from the external storage path, when the class loads.
	 */
	public static String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/smartbox/advertisement";

	public AdImageDownloader(final String imgUrl) {
		new Thread() {
			@Override
			public void run() {
				InputStream in = null;
				FileOutputStream out = null;
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(imgUrl).openConnection();
					in = conn.getInputStream();
					new File(downloadDir).mkdirs();
					// Writing under a temporary name keeps a cut-off download from showing up as
					// adv.tp.
					File tmp = new File(downloadDir + "/adv.tp.tmp");
					out = new FileOutputStream(tmp);
					byte[] buffer = new byte[4096];
					int n;
					long total = 0;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						total += n;
					}
					out.close();
					out = null;
					in.close();
					int len = conn.getContentLength();
					// Example: a declared length of 5000 with reads of 4096 and 904 gives a total
					// of 5000, so the file is kept; 4096 alone is a mismatch and the file is
					// deleted; a length of -1 (unknown) keeps whatever arrived.
					if (len < 0 || total == len) {
						tmp.renameTo(new File(downloadDir + "/adv.tp"));
					} else {
						tmp.delete();
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					ToastUtil.closeQuietly(out);
					ToastUtil.closeQuietly(in);
				}
			}
		}.start();
	}
}
