/*
 * Stand-in for afinal's FinalBitmap (afinal is served by no registry here): display hands on to
 * Universal Image Loader.
 */
package net.tsz.afinal;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

public class FinalBitmap {

	public static FinalBitmap create(Context context) {
		if (!ImageLoader.getInstance().isInited()) {
			ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context.getApplicationContext()));
		}
		return new FinalBitmap();
	}

	public void display(View view, String url) {
		if (view instanceof ImageView) {
			ImageLoader.getInstance().displayImage(url, (ImageView) view);
		}
	}
}
