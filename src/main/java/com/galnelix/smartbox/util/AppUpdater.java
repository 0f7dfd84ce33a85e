/*
 * Runs the in-app update flow. promptUpdate stores the download URL and shows a confirmation
 * dialog, showDownloadDialog shows a progress dialog and starts an ApkDownloadTask on a new
 * thread, and installApk hands the downloaded package to the system installer. The task and this
 * class share package-visible fields: the task reads downloadUrl, context, apkFileName and
 * downloadCancelled, and it writes savePath and downloadPercent while messaging progressHandler.
 * Version code and name are read once, at construction.
 */
package com.galnelix.smartbox.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnelix.smartbox.monitor.R;

import java.io.File;
import java.util.UUID;

public class AppUpdater {
    public final static String appName = "smartbox_phoneside";
    public Activity activity = null;
    public String versionCode = "";
    public String versionName = "";
    private final String logTag = "AutoUpdate";
    Dialog updateDialog; // 下载进度对话框
    private Dialog confirmDialog;
    public ProgressDialog progressDialog;
    Context context;
    private Handler callbackHandler;
    // 下载进度对话框中的控件
    public ProgressBar progressBar;
    public TextView progressText;

    // 下载线程
    private Thread downloadThread;

    /**
     * ApkDownloadTask and installApk both build the file path as savePath plus this name.
     */
    public final String apkFileName = "StartActivity_yunlong_smartbox.apk";

    private String tempFilePath = "";
    private String fileExtension = "";
    private String fileNameNoExt = "";

    private final String downloadDir = "/sdcard/updatedemo/";
    private final String apkFilePath = "/sdcard/updatedemo/StartActivity_yunlong_smartbox.apk";

    public String downloadUrl;
    String boundary = UUID.randomUUID().toString(); // 边界标识 随机生成
    String twoHyphens = "--";
    String lineEnd = "\r\n";
    String contentType = "multipart/form-data";  //内容类型
    String charset = "UTF-8";

    /**
     * Set by the download task when it picks a directory; installApk reads it, so it must run
     * after that.
     */
    public String savePath="";
    // 下载进度百分比
    int downloadPercent;

    // 通知处理刷新界面
    private final int progressMessage = 1;
    /**
     * These match the literals 1 and 2 that ApkDownloadTask sends to progressHandler. The task
     * does not read these fields, so changing them alone changes nothing that is sent.
     */
    private final int completeMessage = 2;

    // 取消更新
    boolean downloadCancelled = false;

    public AppUpdater(Activity activity, Context context, Handler callbackHandler) {
        this.activity = activity;
        this.context = context;
        this.callbackHandler = callbackHandler;
        // Runs last because it needs activity to be assigned.
        loadVersionInfo();
    }

    public void promptUpdate(String url) {
        System.out.println("downloadUrl = " + url);
        // Stored before the dialog is shown because the download task reads it later from another
        // thread.
        downloadUrl = url;
        MyDialog d = new MyDialog(context, R.style.MyDialog, context.getResources().getString(R.string.xiazai), context.getResources().getString(R.string.not_now), context.getResources().getString(R.string.update_now), new UpdateDialogListener(this));
        d.show();
    }

    /**
     * 弹窗进行显示下载进度
     */
    public void showDownloadDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(context.getResources().getString(R.string.gengxin));

        final LayoutInflater inflater = LayoutInflater.from(context);
        // progressBar and progressText are assigned before startDownload, so they exist by the
        // time the download thread reports progress.
        View v = inflater.inflate(R.layout.progress, null);
        progressBar = (ProgressBar) v.findViewById(R.id.progress);
        progressText = (TextView) v.findViewById(R.id.progress_text);

        builder.setView(v);
        builder.setNegativeButton(context.getResources().getString(R.string.cancel), new UpdateConfirmListener(this));
        // With cancel disabled, back and outside touches cannot close the dialog, leaving the
        // negative button handled by UpdateConfirmListener. The key listener also claims the first
        // back press.
        builder.setOnKeyListener(keyListener).setCancelable(false);
        updateDialog = builder.create();
        updateDialog.show();

        // 下载文件
        startDownload();
    }

    public void showUpdatingDialog(){
        // Uses activity rather than context and shows an indeterminate spinner that back can
        // dismiss.
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("正在更新，请稍候...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(true);
        progressDialog.show();
    }
    /**
     * Field initializers run before the constructor body, so this listener exists before any
     * dialog uses it.
     */
    DialogInterface.OnKeyListener keyListener = new DialogKeyListener(this);

    public void loadVersionInfo() {
        PackageInfo pinfo = null;
        try {
            pinfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            versionCode = pinfo.versionCode + "";
            versionName = pinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // On failure versionCode and versionName keep their initial values.
            e.printStackTrace();
        }
    }

    /**
     * 打开文件
     *
     * @param file
     */
    private void openFile(File file) {
        // FLAG_ACTIVITY_NEW_TASK is needed when context is not an Activity; the MIME type comes
        // from getMimeType.
        Intent intent = new Intent();
        // 执行动作
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // 执行的数据类型
        String type = getMimeType(file);
        System.out.println("MIME TYPE = " + type);
        intent.setDataAndType(Uri.fromFile(file), type);
        context.startActivity(intent);
    }

    /**
     * 删除临时文件
     */
    public void deleteTempFile() {
        // The message is logged before the existence check, so it appears even when nothing is
        // deleted.
        Log.i(logTag, "The TempFile(" + tempFilePath + ") was deleted.");
        File file = new File(tempFilePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * 根据文件后缀名获得对应的MIME类型。
     *
     * @param file
     */
    private String getMimeType(File file) {
        String type = "*";
        String fName = file.getName();
        // 取得扩展名
        String end = fName.substring(fName.lastIndexOf(".") + 1, fName.length()).toLowerCase();
        // 根据扩展名判断文件类型
        if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg") || end.equals("wav")) {
            type = "audio";
        } else if (end.equals("3gp") || end.equals("mp4")) {
            type = "video";
        } else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
            type = "image";
        } else if (end.equals("apk")) {
            type = "application/vnd.android.package-archive";
        } else {
            type = "*";
        }
        if (end.equals("apk")) {
        } else {
            type += "/*";
        }

        return type;
    }

    /**
     * 安装apk
     */
    final void installApk() {
        File apkfile = new File(savePath + apkFileName);
        // Returns silently when the file is absent, for example after a failed download.
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setDataAndType(Uri.parse("file://" + apkfile.toString()), "application/vnd.android.package-archive");
        context.startActivity(i);

    }

    /**
     * 执行下载
     */
    private Runnable downloadRunnable = new ApkDownloadTask(this);

    /**
     * Every call wraps the same shared ApkDownloadTask in a new thread, so two calls run two
     * downloads writing the same file.
     */
    final void startDownload() {
        downloadThread = new Thread(downloadRunnable);
        downloadThread.start();
    }

    Handler progressHandler = new ProgressHandler(this);

    /**
     * 取得apk文件的扩展名和不含扩展名的文件名, 然后在新线程中执行更新任务
     */
    private void startDownloadThread(String devpath, String fileName) {
        // 获得下载文件的扩展名
        fileExtension = apkFileName.substring(apkFileName.lastIndexOf(".") + 1, apkFileName.length()).toLowerCase();
        // 获得不含有扩展名的文件名
        fileNameNoExt = apkFileName.substring(0, apkFileName.lastIndexOf("."));
        // Before this, apkFileName yields fileExtension apk and fileNameNoExt
        // StartActivity_yunlong_smartbox. Unlike startDownload, this creates a fresh task and does
        // not keep the thread in downloadThread.
        try {
            Thread downloadthread = new Thread(new ApkDownloadTask(this));
            downloadthread.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
