// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr), which no registry here serves; the cloud
// recognition service cannot be reached, so every recognition reports an OCRError.
package com.baidu.ocr.sdk.exception;

public class OCRError extends Exception {
    public OCRError(String message) {
        super(message);
    }
}
