/*
 * Converts timestamp text in the "yyyy/MM/dd HH:mm:ss" pattern into other patterns. Each method
 * parses with one new SimpleDateFormat and formats with another, so no formatter instance is
 * shared between calls.
 */
package com.dramevik.rider.utils

import java.text.ParseException
import java.text.SimpleDateFormat

object DateFormat {
    fun format(date: String?, format: String = "yyyy-MM-dd HH:mm:ss"): String {
        // A null input gives "" and is never parsed.
        date ?: return ""

        val sourceFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        val targetFormat = SimpleDateFormat(format)
        // Input in any other layout, such as dashes instead of slashes, makes parse throw a
        // ParseException.
        val dataB = sourceFormat.parse(date)
        return targetFormat.format(dataB)
    }

    @Throws(ParseException::class)
    fun formatDate(date: String): String {
        val sourceFormat = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        val targetFormat = SimpleDateFormat("yyyy-MM-dd")
        val dataB = sourceFormat.parse(date)
        return targetFormat.format(dataB)
    }

    @Throws(ParseException::class)
    fun formatTime(date: String): String {
        val format = SimpleDateFormat("yyyy/MM/dd HH:mm:ss")
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
        // The target pattern has no seconds field, so the seconds are dropped from the output.
        return simpleDateFormat.format(format.parse(date))
    }

    fun test1() {

    }
}
