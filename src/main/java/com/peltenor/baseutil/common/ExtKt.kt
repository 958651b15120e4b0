/*
 * Holds shared helpers: unit conversion, shortening counts to units of ten thousand, toasts,
 * logging through both Logger and android.util.Log, sizing TabLayout tabs, Gson parsing and Glide
 * image loading. Toasts use the global BaseApp.context, so they can be called without an Activity.
 * The level-filtered log overload compares each message with the mutable sdkLogLevel threshold.
 */
package com.peltenor.baseutil.common

import android.content.Context
import android.util.Log
import android.util.TypedValue
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.orhanobut.logger.Logger
import com.peltenor.baseutil.BaseApp
import com.peltenor.baseutil.R
import java.math.BigDecimal
import java.text.DecimalFormat

/**
 * Global threshold for log(tag, message, level). Changing it affects every later call.
 */
var sdkLogLevel: LogLevel = LogLevel.Debug

/**
 * dp转换成px
 */
fun dp2px(dp: Int, context: Context?): Int {
    // The result is dp times the screen density, truncated by toInt(). For example, 10dp at
    // density 2.0 gives 20px.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.toFloat(),
        context?.resources?.displayMetrics
    ).toInt()
}

@JvmName("intDp2px")
fun Int.dp2px(context: Context?): Int = dp2px(this, context)

fun sp2px(context: Context, spValue: Float): Float {
    val fontScale = context.resources.displayMetrics.scaledDensity
    // Adding 0.5f only prepares for rounding, and the value stays a Float. For example, 14sp at
    // scale 2.0 gives 28.5f, which a caller's toInt() turns into 28.
    return (spValue * fontScale + 0.5f)
}

fun formatToNumber(any: Int): String {
    // Values up to 9999, negatives included, come back unchanged as plain digits. Larger values
    // are shown in units of ten thousand with one decimal place.
    return if (any > 9999) {
        val df = DecimalFormat("#.0")
        // For example, 12345 becomes 1.2345, and the "#.0" pattern formats it as "1.2". 123456789
        // becomes "12345.7", with no grouping separators.
        val num = BigDecimal(any).divide(BigDecimal(10000))
         if (num.compareTo(BigDecimal.ZERO) == 0) {
            "0.0"
        } else if (num.compareTo(BigDecimal.ZERO) > 0 && num.compareTo(BigDecimal(1)) < 0) {
            "0" + df.format(num).toString()
        } else {
            df.format(num).toString()
        }
    } else {
        any.toString()
    }
}

/**
 * Toast提示
 */
fun showToast(content: String?) {
    // Messages longer than 10 characters get the long duration. A null message counts as length 0.
    Toast.makeText(BaseApp.context, content, if ((content?.length ?: 0) > 10) Toast.LENGTH_LONG else Toast.LENGTH_SHORT)
        .show()
}
/**
 * Toast提示
 */
fun showToast(string: Int) {
    showToast(BaseApp.context.getString(string))
}

fun log(log: Any?) {
    Logger.i(log.toString())
}

fun json(json: Any?) {
    Logger.json(json.toString())
}


fun err(error: Any?) {
    Logger.e(error.toString())
}



fun log(tag: String, message: String, logLevel: LogLevel = LogLevel.Debug) {
    // A message is written only if its level is not greater than sdkLogLevel in LogLevel's
    // ordering.
    if (logLevel <= sdkLogLevel) {
        when (logLevel) {
            LogLevel.Debug -> {
                Log.d(tag, message)
            }
            LogLevel.Error -> {
                Log.e(tag, message)
            }
            LogLevel.Verbose -> {
                Log.v(tag, message)
            }
            LogLevel.Warning -> {
                Log.w(tag, message)
            }
            LogLevel.Info -> {
                Log.i(tag, message)
            }
            LogLevel.None -> {
                // None still writes, at verbose priority, whenever it passes the threshold check.
                Log.v(tag, message)
            }
            else -> {

            }
        }
    }
}

/**
 * TabLayout指示器宽度与文字宽度一致
 */
fun setIndicator(tabLayout: TabLayout) {
    // Runs after the layout pass has been queued, so the tab views exist and their TextViews may
    // already have a width.
    tabLayout.post {
        try { //拿到tabLayout的mTabStrip属性
            val tabStrip = tabLayout.getChildAt(0) as LinearLayout
            val tabMargin = dp2px(10, tabLayout.context)
            for (i in 0 until tabStrip.childCount) {
                val tabView = tabStrip.getChildAt(i)
                // Reflection on the tab view's private mTextView field. If the field is missing,
                // NoSuchFieldException is caught below and the tabs are left unchanged.
                val mTextViewField = tabView.javaClass.getDeclaredField("mTextView")
                mTextViewField.isAccessible = true

                val mTextView = mTextViewField[tabView] as TextView
                tabView.setPadding(0, 0, 0, 0)
                //测量mTextView的宽度
                var width = 0
                if (mTextView.width == 0) {
                    // measure(0, 0) passes UNSPECIFIED specs, which gives the text's natural width
                    // when it has not been laid out yet.
                    mTextView.measure(0, 0)
                    width = mTextView.measuredWidth
                } else {
                    width = mTextView.width
                }
                //设置tab左右间距为10dp
                val params = tabView.layoutParams as LinearLayout.LayoutParams
                // With padding removed and the width equal to the text width, the indicator is as
                // wide as the label, and the two 10dp margins space the tabs apart.
                params.width = width
                params.leftMargin = tabMargin
                params.rightMargin = tabMargin
                tabView.layoutParams = params
                tabView.invalidate()
            }
        } catch (e: NoSuchFieldException) {
            e.printStackTrace()
        } catch (e: IllegalAccessException) {
            e.printStackTrace()
        }
    }
}


inline fun <reified T> parseObject(json: String): T {
    val gson = Gson()
    // The anonymous TypeToken subclass keeps the full reified type, so generic targets such as
    // List<String> parse into their element type.
    return gson.fromJson(json, object : TypeToken<T>() {}.type)
}


fun ImageView.load(url: Any?, isCircleCrop: Boolean = false, error: Int = R.color.default_white ) {
    var options =
        RequestOptions.errorOf(error).diskCacheStrategy(DiskCacheStrategy.ALL)
    if (isCircleCrop) {
        options = options.circleCrop()
    }
    Glide.with(context).load(url).apply(options).into(this)
}
