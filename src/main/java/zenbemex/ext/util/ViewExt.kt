/*
 * Thin wrapper around LayoutInflater.from for the given context.
 */
package zenbemex.ext.util

import android.content.Context
import android.view.LayoutInflater

fun getLayoutInflater(context: Context): LayoutInflater? = LayoutInflater.from(context)
