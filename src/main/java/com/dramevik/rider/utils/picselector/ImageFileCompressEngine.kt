/*
 * onStartCompress sends the whole batch to an IO thread and compresses each Uri in order into a
 * file named with the time and its index. All results are delivered together in the same order
 * once the batch is done. Each image is opened three times: for its bounds, for decoding with a
 * power-of-two sample size, and for its EXIF rotation, which is why open is called repeatedly for
 * one Uri. An exception while processing one image turns only that image's result into null.
 */
package com.dramevik.rider.utils.picselector

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.net.Uri
import androidx.exifinterface.media.ExifInterface
import com.luck.picture.lib.engine.CompressFileEngine
import com.luck.picture.lib.interfaces.OnKeyValueResultCallbackListener
import com.luck.picture.lib.thread.PictureThreadUtils
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream

/**
 * PictureSelector 的压缩引擎：在后台把图片缩到长边不超过 MAX_SIDE，转正方向后存成 JPEG，
 * 放到应用的缓存目录，再用（原路径，压缩后路径）回调。压缩失败的图片回调 null，保留原图。
 */
class ImageFileCompressEngine : CompressFileEngine {

    companion object {
        private const val MAX_SIDE = 1280
        private const val QUALITY = 80
    }

    override fun onStartCompress(context: Context, source: ArrayList<Uri>, call: OnKeyValueResultCallbackListener?) {
        // The application context is used so the background work does not hold on to the context
        // that was passed in.
        val appContext = context.applicationContext
        PictureThreadUtils.executeByIo(object : PictureThreadUtils.SimpleTask<List<Pair<String, String?>>>() {
            override fun doInBackground(): List<Pair<String, String?>> {
                // Falls back to the internal cache directory when external cache is unavailable
                // and externalCacheDir is null.
                val dir = File(appContext.externalCacheDir ?: appContext.cacheDir, "compress")
                dir.mkdirs()
                return source.mapIndexed { i, uri ->
                    val outFile = File(dir, "CMP_${System.currentTimeMillis()}_$i.jpg")
                    // A false result from compress, such as for gif or unreadable images, and any
                    // caught exception both give null, so that source keeps its original file.
                    val compressPath = try {
                        if (compress(appContext, uri, outFile)) outFile.absolutePath else null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        null
                    }
                    sourceKey(uri) to compressPath
                }
            }

            override fun onSuccess(result: List<Pair<String, String?>>) {
                // Runs once after every image is processed. If call is null, the results are
                // dropped.
                result.forEach { call?.onCallback(it.first, it.second) }
            }
        })
    }

    /**
     * 回调的 key 要和 PictureSelector 传进来的路径一致：content:// 用整串，文件用路径
     */
    private fun sourceKey(uri: Uri): String =
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) uri.toString() else uri.path ?: uri.toString()

    private fun open(context: Context, uri: Uri): InputStream? =
        if (uri.scheme == ContentResolver.SCHEME_CONTENT) context.contentResolver.openInputStream(uri)
        else FileInputStream(uri.path)

    private fun compress(context: Context, uri: Uri, outFile: File): Boolean {
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // inJustDecodeBounds fills outWidth, outHeight and outMimeType without allocating pixels.
        // If open returns null, the sizes stay non-positive and the check below returns false.
        open(context, uri)?.use { BitmapFactory.decodeStream(it, null, bounds) }
        val width = bounds.outWidth
        val height = bounds.outHeight
        //gif 或解不出的图片不压缩
        if (width <= 0 || height <= 0 || bounds.outMimeType == "image/gif") return false

        var sampleSize = 1
        // Finds the largest power-of-two sample that keeps the long side at or above MAX_SIDE. For
        // 5000 px: 5000/2=2500≥1280 gives 2, then 5000/4=1250<1280 stops, so decoding yields about
        // 2500 px.
        while (maxOf(width, height) / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        var bitmap = open(context, uri)?.use { BitmapFactory.decodeStream(it, null, options) } ?: return false

        val longSide = maxOf(bitmap.width, bitmap.height)
        // Exact scaling for the remainder, for example 2500 px times 1280/2500 gives 1280.
        // coerceAtLeast(1) keeps a very thin image from getting a zero dimension.
        if (longSide > MAX_SIDE) {
            val scale = MAX_SIDE.toFloat() / longSide
            val scaled = Bitmap.createScaledBitmap(
                bitmap, (bitmap.width * scale).toInt().coerceAtLeast(1), (bitmap.height * scale).toInt().coerceAtLeast(1), true
            )
            // createScaledBitmap can return the source object when the size is unchanged, so the
            // source is recycled only when a new bitmap was made.
            if (scaled != bitmap) bitmap.recycle()
            bitmap = scaled
        }

        // Rotation is applied after scaling, so the matrix works on the smaller bitmap. A stream
        // that cannot be opened counts as no rotation.
        val degrees = open(context, uri)?.use { ExifInterface(it).rotationDegrees } ?: 0
        if (degrees != 0) {
            val matrix = Matrix().apply { postRotate(degrees.toFloat()) }
            val rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
            if (rotated != bitmap) bitmap.recycle()
            bitmap = rotated
        }

        val ok = FileOutputStream(outFile).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        bitmap.recycle()
        // Also requires a non-empty file, so a write that produced 0 bytes counts as failure and
        // the original is kept.
        return ok && outFile.length() > 0
    }
}
