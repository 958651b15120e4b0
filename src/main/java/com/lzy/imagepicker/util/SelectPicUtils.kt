/*
 * Sets up the shared ImagePicker instance and then opens the image grid screen for a result, so
 * the picked images come back to the caller's onActivityResult under the given requestCode. The
 * crop flag decides between single-image cropping and multi-selection. The crop frame and the
 * saved output share one size: width pixels wide and width divided by ratio pixels tall.
 */
package com.lzy.imagepicker.util

import android.app.Activity
import android.content.Intent
import com.lzy.imagepicker.GlideImageLoader
import com.lzy.imagepicker.ImagePicker
import com.lzy.imagepicker.ui.ImageGridActivity
import com.lzy.imagepicker.view.CropImageView

object SelectPicUtils {
    fun selectPic(
        context: Activity, maxNumber: Int = 1,
        crop: Boolean = false, requestCode: Int, ratio: Float = 1f,
        width: Int = 1080
    ) {
        val imagePicker = ImagePicker.getInstance()
        imagePicker.setImageLoader(GlideImageLoader())   //设置图片加载器
        // Multi-select is only allowed when cropping is off, so cropping always works on one
        // image.
        imagePicker.setMultiMode(!crop) //裁剪模式下为单选
        imagePicker.isShowCamera = true         //显示相机
        imagePicker.isCrop = crop//允许裁剪
        imagePicker.isSaveRectangle = true
        // The selection limit is only set for multi-select. In crop mode the singleton keeps
        // whatever limit it already had.
        if (!crop) {
            imagePicker.selectLimit = maxNumber   //选中数量限制
        }
        imagePicker.style = CropImageView.Style.RECTANGLE  //裁剪框的形状
        imagePicker.setFocusWidth(width)       //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        // Ratio means width over height. For example, width 1080 and ratio 1.5 give a height of
        // 720, and toInt() drops any fraction.
        imagePicker.setFocusHeight((width / ratio).toInt())      //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.outPutX = width      //保存文件的宽度。单位像素
        imagePicker.outPutY = (width / ratio).toInt()      //保存文件的高度。单位像素
        val intent = Intent(context, ImageGridActivity::class.java)
        context.startActivityForResult(intent, requestCode)
    }
}
