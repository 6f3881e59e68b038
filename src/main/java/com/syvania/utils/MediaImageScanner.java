/*
 * Groups the device's external images into buckets keyed by bucket id and attaches each image's
 * thumbnail path where one is known. The single shared instance needs a Context through init
 * before getBuckets runs. loadBuckets first fills thumbnailPaths from the thumbnails table, then
 * walks the images table, creating an ImageGroup for each new bucket id and appending an ImageItem
 * for each row. getBuckets rescans on request or on first use and returns a fresh list of the
 * cached groups.
 */
package com.syvania.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Images;
import android.provider.MediaStore.Images.Thumbnails;

import com.syvania.bean.ImageItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map.Entry;

public class MediaImageScanner {

	ContentResolver contentResolver;
	Context context;

	private static MediaImageScanner instance;

	private MediaImageScanner() {

	}

	public static MediaImageScanner getInstance() {
		if (instance == null) {
			instance = new MediaImageScanner();
		}
		return instance;
	}

	/**
	 * Only the first context is kept; later calls are ignored, so the resolver stays tied to that
	 * first context.
	 */
	public void init(Context context) {
		if (this.context == null) {
			this.context = context;
			contentResolver = context.getContentResolver();
		}
	}

	/**
	 * Maps an image id, as a string, to its thumbnail file path. It is never cleared, so entries
	 * from earlier scans persist across rescans.
	 */
	HashMap<String, String> thumbnailPaths = new HashMap<String, String>();

	private void loadThumbnails() {
		String[] projection = new String[] { "", "", "" };

		String selection = null;
		String[] selectionArgs = null;

		Cursor cursor = contentResolver.query(Thumbnails.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
				null);

		readThumbnails(cursor);
		cursor.close();
	}

	private void readThumbnails(Cursor cursor) {

		// An empty cursor skips the loop and leaves thumbnailPaths unchanged.
		if (cursor.moveToFirst()) {

			int columnIndex_id = cursor.getColumnIndex("");
			int columnIndex_image_id = cursor.getColumnIndex(Images.Thumbnails.IMAGE_ID);
			int columnIndex_data = cursor.getColumnIndex(Images.Thumbnails.DATA);

			do {
				int id = cursor.getInt(columnIndex_id);
				int imageId = cursor.getInt(columnIndex_image_id);
				String data = cursor.getString(columnIndex_data);

				// The int id is turned into a string so it matches the string id read from the
				// images table at lookup; if two rows share an image id, the later one wins.
				thumbnailPaths.put("" + imageId, data);

			} while (cursor.moveToNext());
		}
	}

	List<HashMap<String, String>> bucketList = new ArrayList<HashMap<String, String>>();
	HashMap<String, ImageGroup> buckets = new HashMap<String, ImageGroup>();

	/**
	 * Uses contentResolver, so it depends on init having run first.
	 */
	void loadBuckets() {

		loadThumbnails();
		// a rescan starts the buckets afresh
		buckets.clear();

		String[] projection = new String[] { "", "", "", "", "", "", "", "" };

		String[] selectionArgs = null;
		String selection = null;

		Cursor cursor = contentResolver.query(Images.Media.EXTERNAL_CONTENT_URI, projection, selection, selectionArgs,
				null);

		// An empty result leaves buckets empty but still marks the scan as loaded below.
		if (cursor.moveToFirst()) {

			int columnIndex_id = cursor.getColumnIndexOrThrow("");
			int columnIndex_data = cursor.getColumnIndexOrThrow(Images.Media.DATA);
			int columnIndex_display_name = cursor.getColumnIndexOrThrow(Images.ImageColumns.DISPLAY_NAME);
			int columnIndex_title = cursor.getColumnIndexOrThrow(Images.ImageColumns.TITLE);
			int columnIndex_size = cursor.getColumnIndexOrThrow(Images.ImageColumns.SIZE);
			int columnIndex_bucket_display_name = cursor.getColumnIndexOrThrow(Images.ImageColumns.BUCKET_DISPLAY_NAME);
			int columnIndex_bucket_id = cursor.getColumnIndexOrThrow(Images.ImageColumns.BUCKET_ID);
			int columnIndex_picasa_id = cursor.getColumnIndexOrThrow(Images.ImageColumns.PICASA_ID);

			int count = cursor.getCount();

			do {
				// 保存图片对象
				String id = cursor.getString(columnIndex_id);
				String display_name = cursor.getString(columnIndex_display_name);
				String data = cursor.getString(columnIndex_data);
				String title = cursor.getString(columnIndex_title);
				String size = cursor.getString(columnIndex_size);

				String bucket_display_name = cursor.getString(columnIndex_bucket_display_name);
				String bucket_id = cursor.getString(columnIndex_bucket_id);
				String picasa_id = cursor.getString(columnIndex_picasa_id);

				// 保存桶对象
				ImageGroup bucket = buckets.get(bucket_id);
				// The first row of a bucket id creates its group, titled with the bucket display
				// name; later rows with that id reuse the group.
				if (bucket == null) {

					bucket = new ImageGroup();
					buckets.put(bucket_id, bucket);

					bucket.images = new ArrayList<ImageItem>();
					bucket.title = bucket_display_name;
				}

				// Incremented once per image row added to this bucket, e.g. three rows sharing a
				// bucket id raise it three times.
				bucket.position += 1;

				ImageItem image = new ImageItem();
				image.imageId = id;
				image.imagePath = data;
				// Stays null when no thumbnail row carried this image id.
				image.thumbnailPath = thumbnailPaths.get(id);

				bucket.images.add(image);

			} while (cursor.moveToNext());
		}
		cursor.close();

		for (Entry<String, ImageGroup> item : buckets.entrySet()) {
			ImageGroup bucket = item.getValue();
			for (int i = 0; i < bucket.images.size(); i++) {
				ImageItem image = bucket.images.get(i);
			}
		}

		// Lets later getBuckets(false) calls reuse buckets without querying again.
		loaded = true;
		System.currentTimeMillis();
	}

	boolean loaded = false;

	public List<ImageGroup> getBuckets(boolean rescan) {

		// The condition reduces to rescan || !loaded.
		if (rescan || (!rescan && !loaded)) {
			loadBuckets();
		}

		// A new list is built on each call and ordered by HashMap iteration, which is unspecified,
		// so bucket order can differ between calls.
		List<ImageGroup> bucketList = new ArrayList<ImageGroup>();

		for (Entry<String, ImageGroup> item : buckets.entrySet()) {
			bucketList.add(item.getValue());
		}

		return bucketList;
	}
}
