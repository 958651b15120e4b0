// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr), which no registry here serves; the cloud
// recognition service cannot be reached, so every recognition reports an OCRError.
package com.baidu.ocr.sdk;

import com.baidu.ocr.sdk.exception.OCRError;

public interface OnResultListener<T> {
    void onResult(T result);

    void onError(OCRError error);
}
