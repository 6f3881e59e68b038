/*
 * Bitmap helpers; both return a new bitmap, except when handleBitmap needs no scaling.
 */
package com.syvania.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * 图片处理：圆形头像、上传前缩放
 */
public class ImageUtils {
	/** 上传照片的最长边 */
	public static final int MAX_SIDE = 800;

	/** 把头像裁成圆形 */
	public static Bitmap transformBitmap(Bitmap bitmap) {
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		Bitmap output = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
		// SRC_IN keeps the photo's pixels only where the circle was drawn, which leaves the
		// corners transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		int left = (bitmap.getWidth() - size) / 2;
		// Crops the centre square: a 400x300 bitmap gives size 300, left 50, top 0.
		int top = (bitmap.getHeight() - size) / 2;
		canvas.drawBitmap(bitmap, new Rect(left, top, left + size, top + size), new Rect(0, 0, size, size), paint);
		return output;
	}

	/** 长边超过 MAX_SIDE 的照片按比例缩小 */
	public static Bitmap handleBitmap(Bitmap bitmap) {
		int side = Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (side <= MAX_SIDE) {
			return bitmap;
		}
		// Both sides scale by MAX_SIDE / side with integer division: 1600x1200 becomes 800x600,
		// and 1000x333 becomes 800x266.
		return Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * MAX_SIDE / side,
				bitmap.getHeight() * MAX_SIDE / side, true);
	}
}
