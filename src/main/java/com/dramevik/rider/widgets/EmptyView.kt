/*
 * Provides a centred grey 14sp message inside a vertical LinearLayout that stays hidden until
 * showState(true). showState(true) always restores the default message, so any custom text must be
 * set with setText after it. setText never changes visibility.
 */
package com.dramevik.rider.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.dramevik.rider.R

/**
 * 列表的空状态视图。默认隐藏，showState(true) 时显示提示文字。
 */
class EmptyView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    companion object {
        private const val DEFAULT_TEXT = "暂无数据"
    }

    /**
     * The only child view, built in code, so no layout resource is needed.
     */
    private val textView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        textView.text = DEFAULT_TEXT
        textView.setTextColor(ContextCompat.getColor(context, R.color.t_color_gray))
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        textView.gravity = Gravity.CENTER
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        // Starts GONE so it takes no space until a list reports it is empty.
        visibility = View.GONE
    }

    /**
     * empty 为 true 时显示空状态（文字恢复为默认提示），否则隐藏
     */
    fun showState(empty: Boolean) {
        if (empty) {
            textView.text = DEFAULT_TEXT
            visibility = View.VISIBLE
        } else {
            visibility = View.GONE
        }
    }

    /**
     * 设置提示文字，null 或空串时显示默认提示
     */
    fun setText(text: String?) {
        textView.text = if (text.isNullOrEmpty()) DEFAULT_TEXT else text
    }
}
