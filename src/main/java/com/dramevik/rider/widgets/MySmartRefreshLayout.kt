/*
 * Subclass of SmartRefreshLayout that passes context and attributes through and adds no behaviour.
 */
package com.dramevik.rider.widgets

import android.content.Context
import android.util.AttributeSet
import com.scwang.smart.refresh.layout.SmartRefreshLayout

class MySmartRefreshLayout(context: Context, attrs: AttributeSet?) : SmartRefreshLayout(context, attrs)
