/*
 * Vertical RecyclerView divider that replaces the default drawable with
 * R.drawable.list_line_shape.
 */
package com.dramevik.rider.com

import android.content.Context

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

import com.dramevik.rider.R

class Divider(context: Context ?) :DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
    val context = context
    init {
        context?.also {
            // setDrawable is skipped when the drawable resolves to null, because setDrawable
            // rejects null and the default drawable then stays in use.
            ContextCompat.getDrawable(it, R.drawable.list_line_shape)?.also {
                setDrawable(it)
            }
        }
    }
}
