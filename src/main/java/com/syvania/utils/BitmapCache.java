/*
 * Loads bitmaps into image views off the UI thread and caches them by path through soft
 * references, so the garbage collector may drop cached bitmaps when memory is tight. displayBmp
 * serves a cached bitmap at once. Otherwise it clears the view and decodes on a new thread, trying
 * the thumbnail first and then a downsampled source. It stores the result with put and posts the
 * callback through h. revitionImageSize does the downsampling by powers of two.
 */
package com.syvania.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.syvania.hunlianwang.MyGallery;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.ref.SoftReference;
import java.util.concurrent.ConcurrentHashMap;

public class BitmapCache extends Activity {

	// written by the loading threads and read on the UI thread
	private ConcurrentHashMap<String, SoftReference<Bitmap>> imageCache = new ConcurrentHashMap<String, SoftReference<Bitmap>>();

	/**
	 * A no-argument Handler is bound to the looper of the thread that builds this object, so
	 * runnables posted from loader threads run there.
	 */
	public Handler h = new Handler();

	public interface ImageCallback {
		public void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
	}

	/**
	 * Rejects empty paths and null bitmaps, so every cached reference starts out pointing at a
	 * real bitmap.
	 */
	public void put(String path, Bitmap bmp) {
		if (!TextUtils.isEmpty(path) && bmp != null) {
			imageCache.put(path, new SoftReference<Bitmap>(bmp));
		}
	}

	public void displayBmp(final ImageView imageView, final String thumbPath, final String sourcePath,
			final ImageCallback callback) {

		if (TextUtils.isEmpty(thumbPath) && TextUtils.isEmpty(sourcePath)) {
			return;
		}

		final String path;
		final boolean isThumbPath;
		// A thumbPath takes priority over a sourcePath. The cache key is whichever path was
		// chosen, so the same picture requested by source path alone is cached under a different
		// key.
		if (!TextUtils.isEmpty(thumbPath)) {
			path = thumbPath;
			isThumbPath = true;
		} else if (!TextUtils.isEmpty(sourcePath)) {
			path = sourcePath;
			isThumbPath = false;
		} else {
			return;
		}

		// A key can still be present after its soft referent was cleared; then bmp is null and the
		// code falls through to reload.
		if (imageCache.containsKey(path)) {
			SoftReference<Bitmap> softReference = imageCache.get(path);
			Bitmap bmp = softReference.get();
			if (bmp != null) {
				if (callback != null) {
					callback.imageLoad(imageView, bmp, sourcePath);
				}
				imageView.setImageBitmap(bmp);
				return;
			}
		}

		// Clearing first keeps the view from showing its previous bitmap while the new one
		// decodes.
		imageView.setImageBitmap(null);
		new Thread() {
			Bitmap thumb;

			public void run() {
				try {
					if (isThumbPath) {
						thumb = BitmapFactory.decodeFile(thumbPath);
						if (thumb == null) {
							thumb = revitionImageSize(sourcePath);
						}
					} else {
						thumb = revitionImageSize(sourcePath);
					}
				} catch (Exception e) {
				}
				// Decode exceptions are swallowed above, so any failure ends here, and the
				// fallback bitmap is cached under path like a real result.
				if (thumb == null) {
					thumb = MyGallery.bimap;
				}
				put(path, thumb);
				// After a background load only the callback receives the bitmap; without a
				// callback the view stays cleared.
				if (callback != null) {
					h.post(new Runnable() {
						@Override
						public void run() {
							callback.imageLoad(imageView, thumb, sourcePath);
						}
					});
				}
			}

		}.start();
	}

	public Bitmap revitionImageSize(String path) throws IOException {

		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		// Finds the smallest power-of-two shift that fits both sides within 256, e.g. 1000x800
		// needs i=2 (250x200), giving inSampleSize 4.
		int i = 0;
		while (true) {
			if ((options.outWidth >> i <= 256) && (options.outHeight >> i <= 256)) {
				break;
			}
			i += 1;
		}

		in = new BufferedInputStream(new FileInputStream(new File(path)));
		options.inSampleSize = (int) Math.pow(2.0D, i);
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		return bitmap;
	}
}
