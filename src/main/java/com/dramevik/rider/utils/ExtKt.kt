/*
 * Kotlin extension helpers: confirm dialogs on AlertDialog.Builder, bottom-sheet window setup for
 * any Dialog, moving the EditText caret to the end, and minutes within the day. It also formats
 * numbers, where null input gives "" or 0.0 and unparsable text in strToDouble gives 0.0. The
 * file's JVM class name is fixed to ExtKt for Java callers.
 */
@file:JvmName("ExtKt")

package com.dramevik.rider.utils

import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.ViewGroup
import android.widget.EditText
import com.blankj.utilcode.util.NumberUtils
import com.blankj.utilcode.util.SizeUtils
import com.vallero.tiancheng_utils.utils.StringUtils
import com.dramevik.rider.R
import java.text.NumberFormat
import java.util.Calendar
import java.util.Date

/**
 * 通用的确认信息对话框
 */
fun AlertDialog.Builder.showConfirmDialog(positiveListener: () -> Unit, negativeListener: (() -> Unit)?): AlertDialog {
    // The dialog is built and shown with "确定" and "取消" buttons. With a null negativeListener the
    // cancel button only closes the dialog.
    setPositiveButton("确定") { dialog, which -> positiveListener() }
    setNegativeButton("取消") { dialog: DialogInterface, i: Int -> negativeListener?.invoke() }
    return show()
}

/**
 * 通用的确认信息对话框
 */
fun AlertDialog.Builder.showConfirmDialog(positiveListener: () -> Unit): AlertDialog {
    return showConfirmDialog(positiveListener, null)
}

/**
 * A distinct JVM name is needed because the extension above already compiles to a static
 * showConfirmDialog(Builder, Function0) with the same signature.
 */
@JvmName("showBuilderConfirmDialog")
fun showConfirmDialog(builder: AlertDialog.Builder, positiveListener: () -> Unit) = builder.showConfirmDialog(positiveListener)

fun EditText.setTextFocusEnd(text: String?) {
    text ?: return
    setText(text)
    // The caret goes to the length of the field's actual text after setText, which places it at
    // the end.
    setSelection(this.text.toString().length)
}


/**
 * Applies the same bottom-sheet setup as DialogUtils.showBottomDialog to an existing Dialog, with
 * zero side padding. It does not show the dialog; showBottom does that.
 */
fun Dialog.setPositonBottom(){
    window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    //设置背景透明
    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    window?.decorView?.setPadding(SizeUtils.dp2px(0f), SizeUtils.dp2px(0f), SizeUtils.dp2px(0f), 0)
    //调用动画
    window?.setWindowAnimations(R.style.Animation_CustomPopup)
    setCanceledOnTouchOutside(true)
    setCancelable(true)
    //从下往上
    window?.setGravity(Gravity.BOTTOM)
}
fun Dialog.showBottom(){
    setPositonBottom()
    show()
}


/**
 * 例子 2:00 -> 120
 *
 */
fun Date.getDayMinutes(): Int {
    val calendar = Calendar.getInstance()
    calendar.time = this
    // Uses the default Calendar time zone. For example, 13:45 gives 13*60+45 = 825.
    return calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE)
}
fun Double?.moneyFormat() = NumberUtils.format(this ?: 0.0, 2)

fun Int?.moneyFormat() = this?.toDouble().moneyFormat()

/**
 * The text goes through strToDouble, so null, empty or non-numeric text is formatted as 0.0.
 */
fun String?.moneyFormat() = strToDouble().moneyFormat()

fun numberFormat(num: Double?, fractionDigits: Int) = NumberUtils.format(num ?: 0.0, fractionDigits)

/**
 * 先按指定小数位格式化，再用默认 NumberFormat 输出
 */
fun Double?.numAutoFormat(fractionDigits: Int): String {
    this ?: return ""
    return NumberFormat.getInstance().format(numberFormat(this, fractionDigits).toDouble())
}

fun Any?.numAutoFormat(): String {
    this ?: return ""
    // Unlike strToDouble, text that is not numeric throws a NumberFormatException here.
    return NumberFormat.getInstance().format(this.toString().toDouble())
}

fun Any?.juliFormat(): String {
    this ?: return ""
    val num = this.toString().toDouble()
    // Values below 0.01, including zero and negatives, show as "0.01". For example, 0.004 gives
    // "0.01" and 12.3 gives "12.3".
    return if (num < 0.01) "0.01" else num.numAutoFormat(2)
}

fun Any?.salesFormat(): String {
    this ?: return ""
    // The value is multiplied by 10 before formatting, so 4.5 gives "45".
    return NumberFormat.getInstance().format(this.toString().toDouble() * 10)
}
/**
 * Renamed on the JVM because the strToDouble extension below compiles to the same static
 * signature.
 */
@JvmName("strToDoubleOf")
fun strToDouble(text: String?) = text.strToDouble()

/**
 * Null, empty and unparsable text all give 0.0, so this never throws.
 */
fun String?.strToDouble():Double{
    return try {
        this?.let {
            if(StringUtils.isNotEmpty(it)){
                it.toDouble()
            }else{
                0.0
            }
        } ?:kotlin.run {0.0}
    }catch (e : Exception){
        0.0
    }
}
