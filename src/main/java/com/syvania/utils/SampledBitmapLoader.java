/*
 * Keeps app-wide selection state in static fields and decodes image files downsampled so that
 * neither side exceeds 1000 pixels.
 */
package com.syvania.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.syvania.bean.ImageItem;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;

public class SampledBitmapLoader {

	public static ArrayList<ImageItem> selectedImages = new ArrayList<ImageItem>();
	public static int count = 0;

	/**
	 * Reads the file twice, once for bounds only and once for pixels. A 3000x2000 image needs
	 * shift i=2 (750x500), so inSampleSize is 4.
	 */
	public static Bitmap loadScaledBitmap(String path) throws IOException {

		int maxsize = 1000;

		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeStream(in, null, options);
		in.close();

		int i = 0;
		while (true) {
			if ((options.outWidth >> i <= maxsize) && (options.outHeight >> i <= maxsize)) {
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
