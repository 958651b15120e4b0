// Stand-in for the Baidu OCR Android SDK (com.baidu.ocr), which no registry here serves; the cloud
// recognition service cannot be reached, so every recognition reports an OCRError.
package com.baidu.ocr.sdk.model;

public class BankCardResult {
    private String bankCardNumber;

    public String getBankCardNumber() {
        return bankCardNumber;
    }

    public void setBankCardNumber(String bankCardNumber) {
        this.bankCardNumber = bankCardNumber;
    }
}
