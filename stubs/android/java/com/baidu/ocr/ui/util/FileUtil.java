// Stand-in for the Baidu OCR Android SDK's file helper (com.baidu.ocr.ui.util.FileUtil), which no
// registry here serves.
package com.baidu.ocr.ui.util;

import android.content.Context;

import java.io.File;

public class FileUtil {
    /** Where a captured picture is saved: a fixed file in the app's files dir. */
    public static File getSaveFile(Context context) {
        return new File(context.getFilesDir(), "pic.jpg");
    }
}
