// Stand-in for jeasonlzy's ImagePicker (com.lzy.widget:imagepicker) image-loader interface, which no
// registry here serves.
package com.lzy.imagepicker.loader;

import android.app.Activity;
import android.widget.ImageView;

/**
 * ImagePicker's interface also declares clearMemoryCache(), which this one lacks.
 */
public interface ImageLoader {
    void displayImage(Activity activity, String path, ImageView imageView, int width, int height);
}
