/*
 * Loads web images through a static LRU cache and a static pool of three threads, both shared by
 * every instance. loadBitmap returns a cached bitmap at once. Otherwise it returns null and queues
 * a task. The task downloads and decodes the image, caches it, then switches to the main thread to
 * set it on the ImageView and notify the listener.
 */
package com.galnelix.smartbox.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 异步加载网络图片：有缓存时直接返回，否则后台下载，下载完成后显示到ImageView（其tag为空或等于url时）
 * 并通知ImageLoadListener
 */
public class AsyncImageLoader {

	public interface ImageLoadListener {
		void onImageLoaded(Bitmap bitmap);
	}

	/**
	 * The limit is 4 MiB of pixel bytes, because sizeOf counts each bitmap's byte count. For
	 * example, a 500x500 ARGB_8888 bitmap (1,000,000 bytes) fills about a quarter of the cache.
	 */
	private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(4 * 1024 * 1024) {
		@Override
		protected int sizeOf(String key, Bitmap value) {
			return value.getByteCount();
		}
	};
	/**
	 * At most three downloads run at once; further tasks wait in the pool's queue.
	 */
	private static final ExecutorService executor = Executors.newFixedThreadPool(3);

	private final Context context;
	private final ImageLoadListener listener;
	private final Handler handler = new Handler(Looper.getMainLooper());

	public AsyncImageLoader(Context context) {
		this(context, null);
	}

	public AsyncImageLoader(Context context, ImageLoadListener listener) {
		this.context = context;
		this.listener = listener;
	}

	/**
	 * @param sampleSize 缩小倍数（1、2、4）
	 * @return 缓存中的图片，没有时返回null并开始下载
	 */
	public Bitmap loadBitmap(final ImageView imageView, final String url, final int sampleSize) {
		Bitmap cached = cache.get(url);
		if (cached != null) {
			return cached;
		}
		// Two calls for the same url made before the first finishes each start their own download.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = download(url, sampleSize);
				// A failed or undecodable download leaves the cache unchanged and calls no
				// listener.
				if (bitmap == null) {
					return;
				}
				cache.put(url, bitmap);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// The tag check skips a view that has since been tagged with a different
						// url, such as a reused list row.
						if (imageView != null && (imageView.getTag() == null || url.equals(imageView.getTag()))) {
							imageView.setImageBitmap(bitmap);
						}
						if (listener != null) {
							listener.onImageLoaded(bitmap);
						}
					}
				});
			}
		});
		return null;
	}

	private static Bitmap download(String url, int sampleSize) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			InputStream in = conn.getInputStream();
			BitmapFactory.Options options = new BitmapFactory.Options();
			// A value below 1 becomes 1. A value of 4 decodes a quarter of the width and height.
			options.inSampleSize = Math.max(1, sampleSize);
			Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
			in.close();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
