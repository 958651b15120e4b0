/*
 * Keeps one static Context that init stores and that library helpers, such as SPUtil and
 * DeviceUtils, read directly.
 */
package com.peltenor.baseutil;

import android.content.Context;

/**
 * baseutil 库的全局 Context，由应用的 Application 在启动时设置
 */
public class BaseApp {
    public static Context context;

    public static void init(Context appContext) {
        context = appContext;
    }

    public static Context getContext() {
        return context;
    }
}
