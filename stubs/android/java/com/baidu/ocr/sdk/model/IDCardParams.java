// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr), which no registry here serves; the cloud
// recognition service cannot be reached, so every recognition reports an OCRError.
package com.baidu.ocr.sdk.model;

import java.io.File;

public class IDCardParams {
    private File imageFile;
    private String idCardSide;

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public String getIdCardSide() {
        return idCardSide;
    }

    public void setIdCardSide(String idCardSide) {
        this.idCardSide = idCardSide;
    }
}
