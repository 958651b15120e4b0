/*
 * Title bar laid out in a FrameLayout, with a left button carrying a fixed default label, a
 * centered title and a right button that stays hidden until it gets content. Sizes are given in dp
 * and converted by multiplying by the display density. Every left and right content setter goes
 * through setTextAndIcon, which also makes that view visible. The click setters wrap a no-argument
 * lambda as a View listener, or clear the listener when given null.
 */
package com.peltenor.baseutil.view

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * 页面标题栏：左侧按钮、居中标题、右侧按钮
 */
class TitleBar(context: Context) : FrameLayout(context) {
    private val leftTv = TextView(context)
    private val titleTv = TextView(context)
    private val rightTv = TextView(context)

    init {
        // Converts dp to pixels: 12 dp at density 3.0 gives 36 px, and toInt truncates any
        // fraction.
        val padding = (12 * resources.displayMetrics.density).toInt()
        // The 48 dp minimum height is 144 px at density 3.0.
        minimumHeight = (48 * resources.displayMetrics.density).toInt()
        setBackgroundColor(Color.WHITE)
        titleTv.textSize = 18f
        titleTv.setTextColor(Color.BLACK)
        leftTv.text = "返回"
        listOf(leftTv, rightTv).forEach {
            it.textSize = 15f
            it.setTextColor(Color.DKGRAY)
            it.setPadding(padding, padding, padding, padding)
        }
        rightTv.visibility = View.GONE
        // WRAP_CONTENT width and MATCH_PARENT height let a side button's touch area span the bar's
        // full height.
        addView(leftTv, LayoutParams(-2, -1, Gravity.START or Gravity.CENTER_VERTICAL))
        addView(titleTv, LayoutParams(-2, -2, Gravity.CENTER))
        addView(rightTv, LayoutParams(-2, -1, Gravity.END or Gravity.CENTER_VERTICAL))
    }

    fun useElevation() {
        // The 4 dp shadow is drawn only on API 21 and up, where elevation exists.
        elevation = 4 * resources.displayMetrics.density
    }

    fun setTitleBarText(title: String) {
        titleTv.text = title
    }

    fun setTitleBarColor(color: Int) {
        setBackgroundColor(color)
    }

    fun setLeftDrawable(@DrawableRes drawable: Int) = setTextAndIcon(leftTv, "", drawable, true)

    fun setRightDrawable(@DrawableRes drawable: Int) = setTextAndIcon(rightTv, "", drawable, true)

    fun setLeftText(text: String) = setTextAndIcon(leftTv, text, 0, true)

    fun setRightText(text: String) = setTextAndIcon(rightTv, text, 0, true)

    fun setRightTextColor(color: Int) = rightTv.setTextColor(color)

    fun setRightTextAndIcon(text: String, @DrawableRes iconId: Int, iconAtLeft: Boolean) =
        setTextAndIcon(rightTv, text, iconId, iconAtLeft)

    fun setLeftTextAndIcon(text: String, @DrawableRes iconId: Int, iconAtLeft: Boolean) =
        setTextAndIcon(leftTv, text, iconId, iconAtLeft)

    private fun setTextAndIcon(view: TextView, text: String, @DrawableRes iconId: Int, iconAtLeft: Boolean) {
        view.text = text
        // An iconId of 0 clears any drawable, so setLeftText and setRightText also remove an icon
        // set earlier.
        val icon = if (iconId != 0) ContextCompat.getDrawable(context, iconId) else null
        if (iconAtLeft) {
            // With intrinsic bounds the drawable is drawn at its own size, placed before the text
            // when iconAtLeft is true and after it otherwise.
            view.setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
        }
        // This shows the view even if setRightVisibility hid it before, so to keep it hidden, hide
        // it after setting its content.
        view.visibility = View.VISIBLE
    }

    fun setLeftVisibility(visibility: Int) {
        leftTv.visibility = visibility
    }

    fun setRightVisibility(visibility: Int) {
        rightTv.visibility = visibility
    }

    /**
     * The View argument is ignored and only click runs.
     */
    fun setTitleBarLeftClick(click: (() -> Unit)?) = leftTv.setOnClickListener(click?.let { { _: View -> it() } })

    fun setTitleBarRightClick(click: (() -> Unit)?) = rightTv.setOnClickListener(click?.let { { _: View -> it() } })

    fun setTitleBarTitleClick(click: (() -> Unit)?) = titleTv.setOnClickListener(click?.let { { _: View -> it() } })
}
