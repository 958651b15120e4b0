// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr), which no registry here serves; the cloud
// recognition service cannot be reached, so every recognition reports an OCRError.
package com.baidu.ocr.sdk.model;

/** One recognised text field. */
public class Word {
    private String words;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }
}
