/*
 * Shows date and time pickers and returns the choice as text: "yyyy-MM-dd" for dates and "HH:mm"
 * for times. Each function parses the incoming string into a Calendar to set the picker's start
 * value, and falls back to the current moment if parsing fails. createDatePicker reports through
 * lambdas and can be dismissed by touching outside. The two AlertDialog versions report through
 * OnDateSelectListener and can only be closed with their buttons.
 */
package com.vallero.tiancheng_utils.utils

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.Context
import android.widget.DatePicker
import android.widget.TimePicker
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

object DatePickerUtil {
    /**
     * 日期选择器
     */
    fun createDatePicker(
        context: Context,    //上下文
        dateSelected: String,   //被选择的日期
        minDate: Date?,        //最小可选时间
        maxDate: Date?,        //最大可选时间
        onDateSelect: (String) -> Unit,
        onDateSelectCancel: (Unit) -> Unit
    ) {

        var mYear = 0
        var mMonth = 0
        var mDay = 0
        val mCalendar: Calendar = Calendar.getInstance()

        val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        try {
            // If the text does not match the format, ParseException is caught and the calendar
            // keeps the current date.
            val data: Date? = sdf1.parse(dateSelected)
            if (data != null) {
                mCalendar.time = data
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // 获取Calendar对象中的年月日
        mYear = mCalendar.get(Calendar.YEAR)
        // Calendar months are zero-based, and so is DatePickerDialog, so the value is passed on
        // without adjustment.
        mMonth = mCalendar.get(Calendar.MONTH)
        mDay = mCalendar.get(Calendar.DAY_OF_MONTH)
        // 弹出日期对话框
        val dialog = DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                mCalendar.set(year, month, dayOfMonth)
                // The chosen date is written back into the same calendar and formatted. Month
                // index 0 and day 5 become "-01-05", zero-padded.
                onDateSelect(sdf1.format(mCalendar.time))
            },
            // 传入年月日
            mYear,
            mMonth,
            mDay
        )
// 通过日期对话框获取日期选择器
        val datePicker: DatePicker = dialog.getDatePicker()
// 设置最小日期
        if (minDate != null) {
            // Limits are in epoch milliseconds. A null argument leaves that side of the picker
            // open.
            datePicker.minDate = minDate.time
        }
// 设置最大日期
        if (maxDate != null) {
            datePicker.maxDate = maxDate.time
        }

        // A touch outside cancels the dialog, which runs the cancel listener and not onDateSelect.
        dialog.setCanceledOnTouchOutside(true)

        dialog.show()

        // The listener is attached after show(), and it still handles any cancel that happens
        // later.
        dialog.setOnCancelListener { onDateSelectCancel(Unit) }


    }

    /**
     * Callback pair for the AlertDialog pickers. onSelect gets the formatted text, and onCancel
     * runs only from the negative button.
     */
    interface OnDateSelectListener {
        fun onSelect(date: String)
        fun onCancel()
    }


    fun createDatePickerDialog(
        context: Context,
        dateSelected: String,   //选中日期
        onDateSelectListener: OnDateSelectListener,
    ) {
        val calendar = Calendar.getInstance()
        val sdf1 = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        try {
            // On ParseException the calendar stays at the current date.
            calendar.time = sdf1.parse(dateSelected)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val dialog = AlertDialog.Builder(context)
        val datePicker = DatePicker(context)
        // Hides the calendar view so only the date spinners are shown.
        datePicker.calendarViewShown = false
        // The change listener does nothing. The picker's values are read only when the positive
        // button is pressed.
        datePicker.init(
            calendar[Calendar.YEAR],
            calendar[Calendar.MONTH],
            calendar[Calendar.DAY_OF_MONTH]
        ) { _, _, _, _ -> }
        dialog.setView(datePicker)
        dialog.setTitle("时间选择器").setView(datePicker)
            .setPositiveButton("确定") { _, _ ->
                calendar.set(datePicker.year, datePicker.month, datePicker.dayOfMonth)
                onDateSelectListener.onSelect(sdf1.format(calendar.time))
            }
            .setNegativeButton("取消") { _, _ -> onDateSelectListener.onCancel() }
            .setCancelable(false).show()
    }


    fun createTimePickerDialog(
        context: Context,
        dateSelected: String,   //选中日期
        onDateSelectListener: OnDateSelectListener,
    ) {
        val calendar = Calendar.getInstance()
        val sdf1 = SimpleDateFormat("HH:mm", Locale.getDefault())
        try {
            // Only the hour and minute of the parsed value are used below. A bad string leaves the
            // current time.
            calendar.time = sdf1.parse(dateSelected)
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val dialog = AlertDialog.Builder(context)
        val timePickerView = TimePicker(context)
        timePickerView.setIs24HourView(true)
        // HOUR_OF_DAY runs from 0 to 23, which matches the 24-hour view.
        timePickerView.currentHour = calendar[Calendar.HOUR_OF_DAY]
        timePickerView.currentMinute = calendar[Calendar.MINUTE]
        dialog.setTitle("时间选择器").setView(timePickerView)
            .setPositiveButton("确定") { _, _ ->
                onDateSelectListener.onSelect(
                    String.format(
                        Locale.getDefault(),
                        "%02d:%02d",
                        timePickerView.currentHour,
                        timePickerView.currentMinute
                    )
                )
            }
            .setNegativeButton("取消") { _, _ -> onDateSelectListener.onCancel() }
            .setCancelable(false).show()
    }
}
