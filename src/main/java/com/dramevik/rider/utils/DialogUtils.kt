/*
 * Builds Dialogs from a layout resource. Each method inflates the layout, makes the window full
 * width with a transparent background, insets it with dp padding, sets gravity, and calls show()
 * only when the context is an Activity that is not finishing. The Dialog is returned in every
 * case, so callers can find views in it or show it later. With a non-Activity context it comes
 * back unshown. The two bottom variants also set the Animation_CustomPopup animation and cancel on
 * an outside touch, while showDialog centres a dialog built with a theme style.
 */
package com.dramevik.rider.utils

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.SizeUtils
import com.peltenor.baseutil.common.dp2px
import com.dramevik.rider.R

object DialogUtils {

    /**
     * left and right are dp values that SizeUtils converts to pixels. height is passed to
     * setLayout directly, so give pixels or a LayoutParams constant.
     */
    fun showBottomDialog(context: Context, layoutId: Int, left: Float = 0f, right: Float = 0f, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT): Dialog {
        //自定义dialog
        val pwDialog = Dialog(context)
        pwDialog.setContentView(LayoutInflater.from(context).inflate(layoutId, null, false))
        pwDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height)
        //设置背景透明
        pwDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Padding the decor view of a full-width window leaves side gaps. For example, left = 16f
        // leaves 16dp between the screen edge and the content.
        pwDialog.window?.decorView?.setPadding(SizeUtils.dp2px(left), 0, SizeUtils.dp2px(right), 0)
        //调用动画
        pwDialog.window?.setWindowAnimations(R.style.Animation_CustomPopup)
        pwDialog.setCanceledOnTouchOutside(true)
        pwDialog.setCancelable(true)
        //从下往上
        pwDialog.window?.setGravity(Gravity.BOTTOM)
        // A dialog is shown only for a live Activity, never for a finishing one or for an
        // application context.
        if (context is Activity && !context.isFinishing) {
            pwDialog.show()
        }
        return pwDialog
    }

    fun showGoodsDataDialog(context: Context, layoutId: Int, left: Float = 0f, right: Float = 0f): Dialog {
        //自定义dialog
        val pwDialog = Dialog(context)
        pwDialog.setContentView(LayoutInflater.from(context).inflate(layoutId, null, false))
        // The window fills the screen height. The fixed 70dp top padding in the next step keeps
        // the content below the top 70dp.
        pwDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        //设置背景透明
        pwDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        pwDialog.window?.decorView?.setPadding(SizeUtils.dp2px(left), SizeUtils.dp2px(70f), SizeUtils.dp2px(right), 0)
        //调用动画
        pwDialog.window?.setWindowAnimations(R.style.Animation_CustomPopup)
        pwDialog.setCanceledOnTouchOutside(true)
        pwDialog.setCancelable(true)
        //从下往上
        pwDialog.window?.setGravity(Gravity.BOTTOM)
        if (context is Activity && !context.isFinishing) {
            pwDialog.show()
        }
        return pwDialog
    }

    /**
     * left and right here are Int dp values converted with the dp2px extension, giving 25dp side
     * margins by default. style is passed to the Dialog constructor.
     */
    fun showDialog(context: Context, layoutId: Int, left: Int = 25, right: Int = 25, style: Int = R.style.dialog): Dialog {
        //自定义dialog
        val pwDialog = Dialog(context, style)
        pwDialog.setContentView(LayoutInflater.from(context).inflate(layoutId, null, false))
        pwDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        //设置背景透明
        pwDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        pwDialog.window?.decorView?.setPadding(left.dp2px(context), 0, right.dp2px(context), 0)
        // Cancelling on an outside touch is not set here, so it follows the Dialog's defaults for
        // the given style.
        pwDialog.setCancelable(true)
        pwDialog.window?.setGravity(Gravity.CENTER)
        if (context is Activity && !context.isFinishing) {
            pwDialog.show()
        }
        return pwDialog
    }
}
