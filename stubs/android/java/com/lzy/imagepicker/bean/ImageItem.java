// Stand-in for jeasonlzy's ImagePicker (com.lzy.widget:imagepicker) ImageItem, which no registry here
// serves.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

/** One picked image. */
public class ImageItem implements Serializable {
    /** The image's file path. */
    public String path;
}
