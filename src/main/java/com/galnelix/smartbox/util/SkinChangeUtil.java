package com.galnelix.smartbox.util;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Applies skin colours and drawables to views by resource name, e.g. "text_deep" or
 * "background_content". A name that is not found leaves the view unchanged.
 * The applied skin package (SkinPackageManager) may swap a name for another one first.
 */
public class SkinChangeUtil {

	private final Context context;

	public SkinChangeUtil(Context context) {
		this.context = context;
	}

	/**
	 * 设置文字颜色
	 * @param view 文本控件
	 * @param key 颜色名
	 */
	public void setTextViewColor(TextView view, String key) {
		int id = colorId(key);
		if (view != null && id != 0) {
			view.setTextColor(context.getResources().getColorStateList(id));
		}
	}

	/**
	 * 设置背景颜色
	 * @param view 控件
	 * @param key 颜色名
	 */
	public void setViewColor(View view, String key) {
		int id = colorId(key);
		if (view != null && id != 0) {
			view.setBackgroundColor(context.getResources().getColor(id));
		}
	}

	/**
	 * 设置背景图片
	 * @param view 控件
	 * @param key 图片名
	 */
	public void setViewBackground(View view, String key) {
		int id = drawableId(key);
		if (view != null && id != 0) {
			view.setBackground(context.getResources().getDrawable(id));
		}
	}

	/**
	 * 设置ImageView的图片
	 * @param view 图片控件
	 * @param key 图片名
	 */
	public void setImageViewDrawable(ImageView view, String key) {
		int id = drawableId(key);
		if (view != null && id != 0) {
			view.setImageDrawable(context.getResources().getDrawable(id));
		}
	}

	/**
	 * 按控件类型和资源类型换肤: ImageView的图片, TextView的文字颜色, 其余为背景颜色或背景图片
	 * @param view 控件
	 * @param key 资源名
	 */
	public void applySkin(View view, String key) {
		if (view instanceof ImageView && drawableId(key) != 0) {
			setImageViewDrawable((ImageView) view, key);
		} else if (colorId(key) != 0) {
			applyColor(view, key);
		} else {
			setViewBackground(view, key);
		}
	}

	/** TextView设置文字颜色, 其余控件设置背景颜色 */
	public void applyColor(View view, String key) {
		if (view instanceof TextView) {
			setTextViewColor((TextView) view, key);
		} else {
			setViewColor(view, key);
		}
	}

	/** 同setViewBackground */
	public void applyBackground(View view, String key) {
		setViewBackground(view, key);
	}

	/** 同setViewBackground */
	public void applyDrawable(View view, String key) {
		setViewBackground(view, key);
	}

	/** 同setViewBackground */
	public void setBackground(View view, String key) {
		setViewBackground(view, key);
	}

	/** 同setViewBackground */
	public void setBackgroundDrawable(View view, String key) {
		setViewBackground(view, key);
	}

	/** 同setViewBackground */
	public void setBackgroundSkin(View view, String key) {
		setViewBackground(view, key);
	}

	/** 输入框背景, 同setViewBackground */
	public void setInputStyle(View view, String key) {
		setViewBackground(view, key);
	}

	/** 同setViewColor */
	public void setBackgroundColor(View view, String key) {
		setViewColor(view, key);
	}

	/** 同setTextViewColor */
	public void setTextColor(TextView view, String key) {
		setTextViewColor(view, key);
	}

	/** 同setImageViewDrawable */
	public void setImage(ImageView view, String key) {
		setImageViewDrawable(view, key);
	}

	/** 同setImageViewDrawable */
	public void setImageDrawable(ImageView view, String key) {
		setImageViewDrawable(view, key);
	}

	/** 同setImageViewDrawable */
	public void setImageSkin(ImageView view, String key) {
		setImageViewDrawable(view, key);
	}

	/** 颜色资源id, 找不到时为0 */
	private int colorId(String key) {
		if (key == null || key.length() == 0) {
			return 0;
		}
		key = SkinPackageManager.getInstance(context).getResourceName(key);
		return context.getResources().getIdentifier(key, "color", context.getPackageName());
	}

	/** 图片资源id, 找不到时为0 */
	private int drawableId(String key) {
		if (key == null || key.length() == 0) {
			return 0;
		}
		key = SkinPackageManager.getInstance(context).getResourceName(key);
		return context.getResources().getIdentifier(key, "drawable", context.getPackageName());
	}
}
