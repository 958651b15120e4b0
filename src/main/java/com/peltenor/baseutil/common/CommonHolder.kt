/*
 * ViewHolder whose item view also acts as the LayoutContainer for synthetic view lookups.
 */
package com.peltenor.baseutil.common

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import kotlinx.android.extensions.LayoutContainer

class CommonHolder(override val containerView: View) : RecyclerView.ViewHolder(containerView), LayoutContainer
