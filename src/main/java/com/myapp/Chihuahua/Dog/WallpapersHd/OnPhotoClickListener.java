package com.myapp.Chihuahua.Dog.WallpapersHd;

/**
 * Told which adapter position a photo tap landed on.
 */
public interface OnPhotoClickListener {
    void onItemClick(int position);
}
