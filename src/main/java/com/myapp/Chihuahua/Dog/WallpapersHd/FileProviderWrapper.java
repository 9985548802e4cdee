package com.myapp.Chihuahua.Dog.WallpapersHd;

import android.support.v4.content.FileProvider;

/**
 * A concrete subclass of FileProvider.
 */
public class FileProviderWrapper extends FileProvider {

}
