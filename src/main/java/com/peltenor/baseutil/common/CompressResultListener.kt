/*
 * Passes the compression library's results on to a CompressResultCallback: success gives the
 * output file's absolute path, and any error gives code -1.
 */
package com.peltenor.baseutil.common

import java.io.File
import top.zibin.luban.OnCompressListener

/**
 * 图片压缩成功或者失败后的回调
 */
class CompressResultListener(private val resultCallback: CompressResultCallback) : OnCompressListener {
    override fun onStart() {
    }

    override fun onSuccess(index: Int, compressFile: File?) {
        System.out.println(compressFile?.absolutePath)
        resultCallback.success(compressFile?.absolutePath)
    }

    /**
     * The Throwable and the index are not passed on, so every failure looks the same to the
     * callback.
     */
    override fun onError(index: Int, e: Throwable?) {
        resultCallback.fail(-1)
    }

}
