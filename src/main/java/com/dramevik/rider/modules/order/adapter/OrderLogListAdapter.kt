/*
 * Binds a list of OrderLog entries into timeline rows: each row is inflated from item_order_log
 * and wrapped in a CommonHolder, then filled with the state name and date. The detail text and the
 * connecting line change visibility by position, and the detail text also by Msg. The list passed
 * to the constructor is read as given and never changed here.
 */
package com.dramevik.rider.modules.order.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.StringUtils
import com.peltenor.baseutil.common.CommonHolder
import com.dramevik.rider.R
import com.dramevik.rider.modules.order.entity.OrderLog

class OrderLogListAdapter(
    private val data: List<OrderLog>
) : RecyclerView.Adapter<CommonHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CommonHolder {
        // attachToRoot is false because RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_order_log, parent, false)
        return CommonHolder(view)
    }

    override fun onBindViewHolder(holder: CommonHolder, position: Int) {

        val log = data[position]
        holder.apply {

            containerView.findViewById<TextView>(R.id.order_status_tv).let {
                it.text = log.SFStates
            }

            containerView.findViewById<TextView>(R.id.date_time_tv).let {
                it.text = log.SFStatesDate
            }


            // This first pass sets the text, but the when below decides the final visibility.
            if(StringUtils.isEmpty(log.Msg)) {
                containerView.findViewById<TextView>(R.id.log_detail_tv).let {
                    it.visibility = View.GONE
                }
            } else{
                containerView.findViewById<TextView>(R.id.log_detail_tv).let {
                    it.visibility = View.VISIBLE
                    it.text = log.Msg
                }
            }

            when(position){
                // The first row's detail view always ends up INVISIBLE, keeping its space,
                // whatever Msg holds. Later rows show it only when Msg has text.
                0 -> {
                    containerView.findViewById<TextView>(R.id.log_detail_tv).let {
                        it.visibility = View.INVISIBLE
                    }
                }
                else -> {
                    containerView.findViewById<TextView>(R.id.log_detail_tv).let {
                        // Rows are recycled, so both branches set visibility explicitly; a view
                        // reused from row 0 would otherwise stay INVISIBLE.
                        it.visibility = if (StringUtils.isEmpty(log.Msg)) View.GONE else View.VISIBLE
                    }
                }
            }

            // The timeline line is hidden on the last entry
            when(position){
                // With a single item, position 0 is also data.size-1, so that row hides both its
                // detail text and its line.
                data.size-1 -> {
                    containerView.findViewById<ImageView>(R.id.line).let {
                        it.visibility = View.INVISIBLE
                    }
                }
                else -> {
                    containerView.findViewById<ImageView>(R.id.line).let {
                        it.visibility = View.VISIBLE
                    }
                }
            }
        }
    }

    override fun getItemCount(): Int {
        return data.size
    }
}
