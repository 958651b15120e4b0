/*
 * onStartCrop crops on an IO thread and then calls the fragment's onActivityResult with
 * requestCode. It passes either RESULT_OK with an Intent of outputs, or Crop.RESULT_CROP_ERROR
 * with the Throwable. With one source it crops srcUri into destinationUri's file and puts the size
 * and offsets as separate extras. With several it crops each dataSource path into a new file next
 * to destinationUri and returns one JSON array string under EXTRA_OUTPUT. cropSquare throws on an
 * unreadable image, so one bad image ends the whole batch instead of being skipped.
 */
package com.dramevik.rider.utils.picselector

import android.app.Activity
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import androidx.exifinterface.media.ExifInterface
import androidx.fragment.app.Fragment
import com.luck.picture.lib.config.Crop
import com.luck.picture.lib.config.PictureMimeType
import com.luck.picture.lib.engine.CropFileEngine
import com.luck.picture.lib.thread.PictureThreadUtils
import org.json.JSONArray
import org.json.JSONObject
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

/**
 * PictureSelector 的裁剪引擎：在后台从图片中间裁出最大的正方形，存成 JPEG，
 * 再按 PictureSelector 读取裁剪结果的方式（requestCode 的 onActivityResult）把结果交回去。
 */
class ImageFileCropEngine : CropFileEngine {

    companion object {
        private const val MAX_SIDE = 2048
        private const val QUALITY = 90
    }

    /**
     * One crop's output: the written file, the square side in decoded pixels, and offsets scaled
     * back by the sample size.
     */
    private class CropResult(val file: File, val width: Int, val height: Int, val offsetX: Int, val offsetY: Int)

    override fun onStartCrop(
        fragment: Fragment,
        srcUri: Uri,
        destinationUri: Uri,
        dataSource: ArrayList<String>,
        requestCode: Int
    ) {
        /**
         * The application context is used so the IO task does not keep the fragment's context.
         */
        val context = fragment.requireContext().applicationContext
        PictureThreadUtils.executeByIo(object : PictureThreadUtils.SimpleTask<Intent>() {
            override fun doInBackground(): Intent {
                // Throws if destinationUri has no path. The parent directory is created because
                // output files are written beside it.
                val destFile = File(destinationUri.path!!)
                destFile.parentFile?.mkdirs()
                val data = Intent()
                // Zero or one entry takes the single-image branch, which crops srcUri and ignores
                // dataSource.
                if (dataSource.size <= 1) {
                    val result = cropSquare(context, srcUri, destFile)
                    data.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(result.file))
                    data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_WIDTH, result.width)
                    data.putExtra(Crop.EXTRA_OUTPUT_IMAGE_HEIGHT, result.height)
                    data.putExtra(Crop.EXTRA_OUTPUT_OFFSET_X, result.offsetX)
                    data.putExtra(Crop.EXTRA_OUTPUT_OFFSET_Y, result.offsetY)
                    // The aspect ratio is always 1 because the crop is square.
                    data.putExtra(Crop.EXTRA_OUTPUT_CROP_ASPECT_RATIO, 1f)
                } else {
                    //多选时逐张裁剪，结果按顺序放进 JSON 数组
                    val array = JSONArray()
                    dataSource.forEachIndexed { i, path ->
                        val uri = if (PictureMimeType.isContent(path)) Uri.parse(path) else Uri.fromFile(File(path))
                        // Adding the index keeps file names distinct within one batch even when
                        // the clock has not advanced between images.
                        val out = File(destFile.parentFile, "CROP_${System.currentTimeMillis()}_$i.jpg")
                        val result = cropSquare(context, uri, out)
                        // The key names must stay exactly as written, since whatever reads this
                        // array looks up these fields by name.
                        array.put(JSONObject().apply {
                            put("outPutPath", result.file.absolutePath)
                            put("imageWidth", result.width)
                            put("imageHeight", result.height)
                            put("offsetX", result.offsetX)
                            put("offsetY", result.offsetY)
                            put("aspectRatio", 1.0)
                        })
                    }
                    data.putExtra(MediaStore.EXTRA_OUTPUT, array.toString())
                }
                return data
            }

            override fun onSuccess(result: Intent) {
                // The result is dropped when the fragment is no longer added.
                if (fragment.isAdded) fragment.onActivityResult(requestCode, Activity.RESULT_OK, result)
            }

            override fun onFail(t: Throwable) {
                if (fragment.isAdded) {
                    fragment.onActivityResult(requestCode, Crop.RESULT_CROP_ERROR, Intent().putExtra(Crop.EXTRA_ERROR, t))
                }
            }
        })
    }

    private fun open(context: Context, uri: Uri): InputStream? =
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) context.contentResolver.openInputStream(uri)
        else FileInputStream(uri.path)

    private fun cropSquare(context: Context, uri: Uri, outFile: File): CropResult {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        open(context, uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        // Unlike the compress engine, an unreadable image throws instead of returning a fallback.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) throw IllegalArgumentException("图片无法读取：$uri")

        var sampleSize = 1
        // Same power-of-two rule as the compress engine, but with MAX_SIDE 2048. For 8000 px:
        // 8000/2=4000≥2048 gives 2, then 8000/4=2000<2048 stops, so 4000 px are decoded.
        while (maxOf(bounds.outWidth, bounds.outHeight) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        var bitmap = open(context, uri)?.use { BitmapFactory.decodeStream(it, null, options) }
            ?: throw IllegalArgumentException("图片无法读取：$uri")

        //先按 EXIF 转正，再裁剪
        val degrees = open(context, uri)?.use { ExifInterface(it).rotationDegrees } ?: 0
        if (degrees != 0) {
            val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
            val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            if (rotated != bitmap) bitmap.recycle()
            bitmap = rotated
        }

        // Largest centred square, for example a 4000x3000 bitmap gives side 3000, x=500 and y=0.
        val side = minOf(bitmap.width, bitmap.height)
        val x = (bitmap.width - side) / 2
        val y = (bitmap.height - side) / 2
        // createBitmap can return the source when it is already square, so the source is recycled
        // only if a new bitmap came back.
        val cropped = Bitmap.createBitmap(bitmap, x, y, side, side)
        if (cropped != bitmap) bitmap.recycle()

        FileOutputStream(outFile).use { cropped.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        cropped.recycle()
        // Width and height are in decoded pixels, but the offsets are multiplied by sampleSize, so
        // x 500 at sample 2 is reported as 1000. Offsets are measured after the EXIF rotation.
        return CropResult(outFile, side, side, x * sampleSize, y * sampleSize)
    }
}
