/*
 * Opens the picture-selector gallery for a single image and passes the chosen item to a callback.
 * Glide loads the images, a compress engine is always set, and a crop engine is added only when
 * isCrop is true. The callback runs only when a result arrives, and cancelling the picker does
 * nothing.
 */
package com.dramevik.rider.utils

import android.content.Context
import com.luck.picture.lib.basic.PictureSelector
import com.luck.picture.lib.config.SelectMimeType
import com.luck.picture.lib.entity.LocalMedia
import com.luck.picture.lib.interfaces.OnResultCallbackListener
import com.dramevik.rider.utils.picselector.GlideEngine
import com.dramevik.rider.utils.picselector.ImageFileCompressEngine
import com.dramevik.rider.utils.picselector.ImageFileCropEngine

object SelectPicUtils {

    /**
     * 选取照片
     */
    fun selectPic(context: Context, isCompress : Boolean = true,isCrop : Boolean = false, callBack : (LocalMedia)->Unit){
        val picSelectorModel = PictureSelector.create(context)
            .openGallery(SelectMimeType.ofImage())
        picSelectorModel.setImageEngine(GlideEngine.createGlideEngine())
        if(isCrop){
            picSelectorModel.setCropEngine(ImageFileCropEngine())
        }


        // Direct return together with a maximum of one makes the picker close after the first
        // pick, so the result list holds that single image.
        picSelectorModel.isDirectReturnSingle(true)
            .setMaxSelectNum(1)
            .setCompressEngine(ImageFileCompressEngine())
            .forResult(object : OnResultCallbackListener<LocalMedia> {
                override fun onResult(result: ArrayList<LocalMedia>) {
                    // An empty list or a null first entry skips the callback.
                    if(result.size > 0){
                        result[0]?.let {
                            callBack(it)
                        }
                    }
                }
                override fun onCancel() {}
            })
    }
}
