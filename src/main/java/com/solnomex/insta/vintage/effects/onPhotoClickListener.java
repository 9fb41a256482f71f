/*
 * Callback given the saved file's path after a save finishes in draw.
 */
package com.solnomex.insta.vintage.effects;

public interface onPhotoClickListener {
    public void onPhotoSaved(String imagePath);
}
