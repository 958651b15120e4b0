// Stand-in for jeasonlzy's ImagePicker (com.lzy.widget:imagepicker) CropImageView, which no registry
// here serves. The plain picker does not crop, so only the crop-frame shape setting is here.
package com.lzy.imagepicker.view;

/**
 * Not a view, unlike ImagePicker's CropImageView, an ImageView subclass.
 */
public class CropImageView {
    public enum Style {
        RECTANGLE, CIRCLE
    }

    private CropImageView() {
    }
}
