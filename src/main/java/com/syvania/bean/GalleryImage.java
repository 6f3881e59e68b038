/*
 * A mutable holder for one album photo; adapters change isChoose in place when the user toggles
 * the photo for deletion.
 */
package com.syvania.bean;

/**
 * A photo of the member's album: status "1" approved, "0" waiting; isChoose "1" when picked for
 * deletion.
 */
public class GalleryImage {
	public String id;
	public String status;
	public String isChoose;
	public String imageUrl;

	public GalleryImage(String id, String status, String isChoose, String imageUrl) {
		this.id = id;
		this.status = status;
		this.isChoose = isChoose;
		this.imageUrl = imageUrl;
	}
}
