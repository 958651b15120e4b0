/*
 * Reports a compression result: success gets a nullable path, fail an integer code.
 */
package com.peltenor.baseutil.common

interface CompressResultCallback {
    fun success(path: String?)

    fun fail(code: Int)
}
