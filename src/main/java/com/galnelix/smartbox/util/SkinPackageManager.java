/*
 * Maps resource names to the names a downloaded skin zip substitutes for them, through one shared
 * instance. getInstance builds it once and loads the skin file named in preferences under
 * skin_file_name. Later loadSkinPackage calls replace that mapping. getResourceName falls back to
 * the key itself whenever the loaded skin does not rename it.
 */
package com.galnelix.smartbox.util;

import android.content.Context;

import java.io.File;
import java.util.Properties;
import java.util.zip.ZipFile;

/**
 * 皮肤包管理: 皮肤包是下载到皮肤目录的zip, 其中的skin.properties把资源名(如main_color)换成
 * 应用里的另一个资源名. 没有皮肤包(如default.zip)时用应用本身的资源.
 */
public class SkinPackageManager {

	private static SkinPackageManager instance;
	private final Context context;
	/** 当前皮肤: 资源名 -> 皮肤用的资源名 */
	private final Properties skin = new Properties();

	private SkinPackageManager(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized SkinPackageManager getInstance(Context context) {
		if (instance == null) {
			instance = new SkinPackageManager(context);
			// 启动时加载上次应用的皮肤
			String name = context.getSharedPreferences("sharedpreferences", Context.MODE_PRIVATE)
					.getString("skin_file_name", "");
			instance.loadSkinPackage(instance.getSkinDir() + "/" + name);
		}
		return instance;
	}

	/** 皮肤包的下载目录 */
	public String getSkinDir() {
		File dir = context.getExternalFilesDir("skin");
		dir.mkdirs();
		return dir.getPath();
	}

	/** 应用一个皮肤包, 文件不存在时恢复默认皮肤 */
	public void loadSkinPackage(String zipPath) {
		// Clearing first means a missing file or a failed read leaves no mapping, so the app's own
		// resources are used.
		skin.clear();
		if (!new File(zipPath).isFile()) {
			return;
		}
		try {
			ZipFile zip = new ZipFile(zipPath);
			try {
				skin.load(zip.getInputStream(zip.getEntry("skin.properties")));
			} finally {
				// Closing in finally releases the zip even when reading skin.properties throws.
				zip.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 皮肤里key对应的资源名, 皮肤没有换它时就是key */
	public String getResourceName(String key) {
		// If the skin maps main_color to another name, that name comes back; any unmapped key is
		// returned unchanged.
		return skin.getProperty(key, key);
	}
}
