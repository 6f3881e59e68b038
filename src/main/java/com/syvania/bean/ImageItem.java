/*
 * Holds one media-store picture. getBitmap decodes imagePath on first call and caches the result,
 * and it retries while the decode returns null.
 */
package com.syvania.bean;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * A picture of the phone's media store, as the album picker lists it.
 */
public class ImageItem {
	public String imageId;
	public String imagePath;
	public String thumbnailPath;
	private Bitmap bitmap;

	public Bitmap getBitmap() {
		if (bitmap == null) {
			bitmap = BitmapFactory.decodeFile(imagePath);
		}
		return bitmap;
	}
}
