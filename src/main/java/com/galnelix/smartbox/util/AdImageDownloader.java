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
	public static String downloadDir = Environment.getExternalStorageDirectory().getPath() + "/smartbox/advertisement";

	public AdImageDownloader(final String imgUrl) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpURLConnection conn = (HttpURLConnection) new URL(imgUrl).openConnection();
					InputStream in = conn.getInputStream();
					new File(downloadDir).mkdirs();
					FileOutputStream out = new FileOutputStream(downloadDir + "/adv.tp");
					byte[] buffer = new byte[4096];
					int n;
					while ((n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
					}
					out.close();
					in.close();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}
}
