// Stand-in for the Baidu OCR Android SDK's capture screen (com.baidu.ocr.ui.camera.CameraActivity),
// which no registry here serves. It captures nothing: it closes at once with RESULT_CANCELED and leaves
// the "outputFilePath" file untouched.
package com.baidu.ocr.ui.camera;

import android.app.Activity;
import android.os.Bundle;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
