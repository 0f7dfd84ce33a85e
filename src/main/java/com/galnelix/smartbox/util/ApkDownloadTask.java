/*
 * Downloads the update package for an AppUpdater on a background thread. It reads the URL from the
 * updater, picks a writable directory, and streams the response into savePath plus apkFileName in
 * 1024-byte chunks. Progress goes back through the updater's progressHandler. All exchange happens
 * through the updater's fields: it reads downloadUrl, context, apkFileName and downloadCancelled,
 * and writes savePath and downloadPercent.
 */
package com.galnelix.smartbox.util;

import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class ApkDownloadTask implements Runnable {
    final AppUpdater outer;

    ApkDownloadTask(AppUpdater appUpdater) {
        outer = appUpdater;
    }

    @Override
    public void run() {
        HttpURLConnection conn = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = null;
            int filelength = 0;
            Log.i("zz", "下载地址" + outer.downloadUrl);
            url = new URL(outer.downloadUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            // Chooses the target directory: the external storage root when it is mounted,
            // otherwise the app's files directory after a chmod shell command on it. Failures here
            // are only printed.
            try {
                // 判断SD卡是否已挂载
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    outer.savePath = Environment.getExternalStorageDirectory().getPath() + "/";
                } else {// /data/data/包名/files/ 的路径
                    String data = "chmod 777 " + outer.context.getFilesDir() + "/";
                    try {
                        System.out.println("执行 " + data);
                        Runtime runtime = Runtime.getRuntime();
                        runtime.exec(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    outer.savePath = outer.context.getFilesDir() + "/";
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            filelength = conn.getContentLength();
            //连接上现有链接，获得输入流
            is = conn.getInputStream();
            File dir = new File(outer.savePath);
            if (!dir.exists()) {
                dir.mkdir();
            }
            File file = new File(outer.savePath + outer.apkFileName);
            fos = new FileOutputStream(file);
            byte[] bys = new byte[1024];
            int count = 0;
            do {
                // Each pass reads up to 1024 bytes, adds them to the running count and sends
                // message 1 before the end-of-stream check. With a 2048-byte body the first two
                // passes report 50 and 100, and end of stream then adds message 2.
                int numread = is.read(bys);
                count += numread;
                // calculate the current download percent.
                outer.downloadPercent = (int) ((float) count / filelength * 100);
                // refresh progress
                outer.progressHandler.sendEmptyMessage(1);
                if (numread <= 0) {
                    // download complete
                    outer.progressHandler.sendEmptyMessage(2);
                    break;
                }
                // Only the bytes actually read are written. The cancel flag is checked after each
                // write, so cancelling stops after the current chunk, skips message 2 and leaves
                // the partial file.
                fos.write(bys, 0, numread);
            } while (!outer.downloadCancelled);// cancel download

            fos.close();
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The finally block runs on every path, so the streams go to ToastUtil.closeQuietly
            // and the connection is disconnected even after an exception.
            ToastUtil.closeQuietly(fos);
            ToastUtil.closeQuietly(is);
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
