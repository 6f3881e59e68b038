/*
 * Pairs a title with a list of ImageItem entries and an int position that starts at zero.
 */
package com.syvania.utils;

import com.syvania.bean.ImageItem;

import java.util.List;

/**
 * 相册bean类
 *
 */
public class ImageGroup {
	public String title;
	public List<ImageItem> images;
	public int position = 0;
}
