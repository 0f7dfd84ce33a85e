/*
 * Drives the skin screen from messages: download progress, failure, success and finish, plus
 * message 123 carrying the server's skin list. Progress and finish work on views held statically
 * in ChangeTheme. ThemeItemClickListener points those views at the row last tapped, so updates
 * draw into that row. For the list, it rebuilds HideService.downloadedSkins from zips already in
 * HideService.skinDir, deleting undersized files, and appends one map per skin to theme.skinList.
 */
package com.galnelix.smartbox.monitor;

import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.galnelix.smartbox.album.download.DownloadInfo;
import com.galnelix.smartbox.service.HideService;
import com.galnelix.smartbox.util.ToastUtil;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ChangeThemeHandler extends Handler {
    private final ChangeTheme theme;

    ChangeThemeHandler(ChangeTheme theme) {
        this.theme = theme;
    }


    @Override
    public void handleMessage(Message msg) {
        // Any what value other than the five cases below is ignored.
        switch (msg.what)

            // 更新进度
        {
            case ChangeTheme.MSG_DOWNLOADING: {
                // With networkType 3 this shows network_disconnect, deletes the partial zip and
                // returns to ChooseDevice; progress is not updated in that case.
                if (HideService.networkType == 3) {
                    ToastUtil.showToast(theme,R.string.network_disconnect);
                    // 删除缓存文件
                    File folder = new File(HideService.skinDir+ "/"
                            + HideService.skinZipName);
                    // isFile skips a missing path or a directory of that name; the result of
                    // delete is not checked.
                    if (folder.isFile()) {
                        folder.delete();
                    }
                    /* 将当前一页面finish掉 */
                    Intent intent = new Intent();
                    intent.setClass(theme, ChooseDevice.class);
                    theme.startActivity(intent);
                    theme.finish();
                } else {
                    // For this message msg.obj must be a DownloadInfo. It is kept in
                    // ChangeTheme.currentDownload and drawn into the shared progressBar of the
                    // tapped row.
                    ChangeTheme.currentDownload = (DownloadInfo) msg.obj;
                    ChangeTheme.updateProgress(ChangeTheme.currentDownload, ChangeTheme.progressBar);
                }
            }

            break;

            // 下载出错
            case ChangeTheme.MSG_DOWNLOAD_FAILED:
            {
            // All failure handling is left to the activity; msg.obj is not read.
            theme.onDownloadFailure();
      }

            break;

            case ChangeTheme.MSG_DOWNLOAD_SUCCEEDED: {
                // Receives only the activity; the message payload is not used.
                ChangeTheme.updateProgressMain( theme);
            }

            break;

            // 下载完成
            case ChangeTheme.MSG_FINISHED: {
                // progressLayout is set only after a row has been tapped. When it is set and a
                // download is flagged, the row's download bar is swapped for the in-use layout.
                // Otherwise the refresh depends on which activity is in front.
                if (ChangeTheme.progressLayout != null&&HideService.isSkinDownloading ) {
                        // 隐藏下载进度条
                        ChangeTheme.progressBar.setVisibility(View.GONE);
                        // 显示正在使用进度条
                        ChangeTheme.progressLayout.setVisibility(View.VISIBLE);
                        ChangeTheme.progressText.setText( theme
                                .getResources().getString(R.string.download_use));

                } else {

                    // If ChangeTheme is on top, a fresh ChangeTheme is started and instance5
                    // finished so the list reloads. If ThemeDetailsActivity is on top, only its
                    // static use button text changes. In any other case nothing happens.
                    if (ToastUtil.isTopActivity(theme,"com.galnelix.smartbox.monitor.ChangeTheme")) {
                        // 将当前一页面finish掉
                        Intent intent = new Intent();
                        intent.setClass(theme,	ChangeTheme.class);
                        theme.startActivity(intent);
                        ChangeTheme.instance5.finish();
                    } else if (ToastUtil.isTopActivity(theme,
                            "com.galnelix.smartbox.v2.ThemeDetailsActivity")
                            ) {
                        ThemeDetailsActivity.useButtonText.setText(theme
                                .getResources().getString(R.string.download_use));
                    }

                }
            }

            break;

            /**
             * 更改皮肤部分
             */
            // 获取皮肤
            case 123: {
                try {
                    // Stopped before parsing, so the animation ends even when the reply is
                    // malformed.
                    if (ChangeTheme.waitBar != null) {
                        ChangeTheme.waitBar.stopAnimation();
                    }
                    JSONObject backSkinObject = new JSONObject(msg.obj.toString());
                    if (backSkinObject.getString("type").equals("success")) {
                        // Shows no_skinInfo and leaves skinList and downloadedSkins untouched.
                        if (backSkinObject.getString("message").equals("无可用皮肤")) {
                          ToastUtil.showToast(theme, R.string.no_skinInfo);
                        } else {
                        // data holds a JSON array encoded as a string, so it is parsed a second
                        // time.
                        theme.skinArray = new JSONArray(backSkinObject.getString("data"));
                        theme.skinObject = new JSONObject();
                        // 获取可读写路径
                        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                            File folder = new File(HideService.skinDir);
                            theme.files = folder.listFiles();
                        }
                        // Cleared on every list reply, so it reflects only the files matched in
                        // this pass.
                        HideService.downloadedSkins.clear();
                        // 得到数据
                        for (int i = 0; i < theme.skinArray.length(); i++) {
                            Map<String, Object> listMap = new HashMap<String, Object>();
                            try {
                                theme.skinObject = (JSONObject) theme.skinArray.get(i);
                                Locale locale = theme.getResources().getConfiguration().locale;
                                // zip is the last path segment of skinUrl; for example, a url
                                // ending in /skins/blue.zip gives blue.zip, the name compared with
                                // local files.
                                String[] zipArray = theme.skinObject.get("skinUrl").toString().split("/");
                                String zip = zipArray[zipArray.length - 1];
                                String fileSize = theme.skinObject.get("skinSize").toString();
                                // 判断这个文件是否下载完成
                                if (theme.files != null) {
                                    for (File file : theme.files) {
                                        if (file.isDirectory()) {
                                            // Subdirectories go to theme.scanFiles and are never
                                            // matched against zip here.
                                            theme.scanFiles(file.listFiles());
                                        } else {
                                            String fileName = file.getName();
                                            if (fileName.equals(zip)) {
                                                // Local size in megabytes; for example, 3,145,728
                                                // bytes / 1024 / 1024 = 3.0.
                                                float filesize = (file.length() / 1024f / 1024f);
                                                // skinSize minus its last two characters is parsed
                                                // as a float, so "3.5MB" gives 3.5. A shorter or
                                                // non-numeric value throws an exception that is not
                                                // a JSONException, so it ends the whole loop in the
                                                // outer catch.
                                                float size = Float.valueOf(fileSize.substring(0,fileSize.length() - 2));
                                                // 本地文件大小大于等于服务器返回的大小
                                                if ((filesize >= size)|| HideService.isSkinDownloading)
                                                {
                                                    // 添加到下载列表
                                                    // 判断是什么文件
                                                    if (fileName.endsWith(".zip")) {
                                                        // A matching file counts as downloaded when it is at
                                                        // least the listed size, or whenever a skin download
                                                        // is flagged; only names ending in .zip are
                                                        // recorded, under the key Name.
                                                        HashMap<String, String> hashMap = new HashMap<String, String>();
                                                        hashMap.put("Name", fileName);
                                                        HideService.downloadedSkins.add(hashMap);
                                                    }
                                                } else {// 删除本地资源
                                                    // A matching file smaller than listed with no
                                                    // download flagged is deleted; for example, 2.1 MB
                                                    // on disk against 3.5MB listed.
                                                    file.delete();
                                                }
                                            }
                                        }
                                    }
                                }
                                // 名称
                                String skinName = theme.skinObject.get("skinName").toString();
                                // 描述
                                String skinInfo = theme.skinObject.get("skinInfo").toString();
                                // Name and description hold variants split by @. The locale zh_CN
                                // takes index 0 and every other locale takes index 1. A value
                                // without @ makes index 1 throw an exception the inner catch does
                                // not handle.
                                String[] skinNames = skinName.split("@");
                                String[] skinInfos = skinInfo.split("@");
                                if (locale.equals(Locale.SIMPLIFIED_CHINESE)) {
                                    listMap.put("skinName", skinNames[0]);
                                    listMap.put("skinInfo", skinInfos[0]);
                                } else {
                                    listMap.put("skinName", skinNames[1]);
                                    listMap.put("skinInfo", skinInfos[1]);
                                }
                                // get throws JSONException on a missing key, so that skin is
                                // skipped and the loop moves to the next one.
                                listMap.put("id", theme.skinObject.get("id").toString());
                                // 皮肤类型
                                listMap.put("skinType",theme.skinObject.get("skinType").toString());
                                // 皮肤图片路径
                                listMap.put("skinPhoto", theme.skinObject.get("skinPhoto").toString());
                                // 完整的压缩包下载路径
                                listMap.put("skinUrl", theme.skinObject.get("skinUrl").toString());
                                // 文件大小
                                listMap.put("skinSize", fileSize);
                                // 下载文件名称
                                listMap.put("themeZip", zip);
                                // Each row is appended to skinList, and the adapter is refreshed
                                // after every row rather than once at the end.
                                theme.skinList.add(listMap);
                                theme.skinAdapter.notifyDataSetChanged();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        }
                    } else {
                        // The logged-out notice is shown only for that exact message; any other
                        // failure shows cxsb.
                        if (backSkinObject.getString("message").equals("用户已注销")) {
                           ToastUtil.showUserLoggedOut(theme);
                        } else {
                            ToastUtil.showToast(theme, R.string.cxsb);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            break;
        }
    }
}
