/*
 * Builds and shows a plain Dialog from the loading layout and puts the text into its title view.
 * It returns the dialog so the caller can dismiss it later.
 */
package com.peltenor.baseutil.common

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import com.peltenor.baseutil.R

/**
 * 显示加载框（loading_dialog 布局），点击外部不关闭
 */
fun showLoading(context: Context, text: String): Dialog {
    val dialog = Dialog(context)
    dialog.setCanceledOnTouchOutside(false)
    val view = LayoutInflater.from(context).inflate(R.layout.loading_dialog, null, false)
    view.findViewById<TextView>(R.id.title_tv).text = text
    dialog.setContentView(view)
    dialog.show()
    return dialog
}
