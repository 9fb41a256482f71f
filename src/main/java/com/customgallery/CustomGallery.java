package com.customgallery;

/**
 * One pick from a gallery tab: the drawable id of the chosen art and its place in the tab's list.
 */
public class CustomGallery {
	public int imageId;
	public int index;

	public CustomGallery(int imageId, int index) {
		this.imageId = imageId;
		this.index = index;
	}
}
