/*
 * Lists events. loadData posts an empty form to the list service, parses the JSON array of
 * EventsEntity, refills orderList (the list the adapter was built on) and then notifies the
 * adapter. Each row shows an icon chosen by ActivityType, and tapping a row opens
 * EventDetailActivity with that event's ActivityID.
 */
package com.dramevik.rider.modules.events

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.R
import com.dramevik.rider.com.adapter.DBBindingAdapter
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ItemEventsListBinding
import com.dramevik.rider.modules.events.entity.EventsEntity
import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.activity_event_list.*
import kotlinx.android.synthetic.main.item_events_list.view.*
import okhttp3.FormBody

class EventListActivity : BaseVmActivity<BaseViewModel>() {

    override fun layoutId(): Int {
        return R.layout.activity_event_list
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("活动")
        // The adapter is created with the property initialisers, so it already exists when
        // initView attaches it.
        recyclerView.adapter = adapter
    }

    /**
     * Declared before adapter so it is already set when the adapter's initialiser reads it. The
     * adapter holds this same list, so it must be changed in place, not reassigned.
     */
    var orderList = mutableListOf<EventsEntity>()

    var adapter = object : DBBindingAdapter<EventsEntity>(orderList, ItemEventsListBinding::class.java) {
        override fun onBinView(position: Int, itemData: EventsEntity, itemView: View) {
            super.onBinView(position, itemData, itemView)
            // Two type labels map to tag icons. Any other value clears the image, so a recycled
            // row drops the previous event's icon.
            when (itemData.ActivityType) {
                "拉新" -> itemView.activityTypeIv.setImageDrawable(
                    AppCompatResources.getDrawable(this@EventListActivity, R.drawable.ic_tag_yql)
                )
                "冲单" -> itemView.activityTypeIv.setImageDrawable(
                    AppCompatResources.getDrawable(this@EventListActivity, R.drawable.ic_tag_jlj)
                )
                else -> itemView.activityTypeIv.setImageDrawable(null)
            }
        }

        override fun onItemClick(position: Int, itemData: EventsEntity) {
            super.onItemClick(position, itemData)
            startActivity(
                Intent(this@EventListActivity, EventDetailActivity::class.java).apply {
                    putExtra(EventDetailActivity.ACTIVITY_ID_KEY, itemData.ActivityID)
                }
            )
        }
    }

    override fun loadData() {
        super.loadData()
        requestData()
    }

    private fun requestData() {
        val mFormBody = FormBody.Builder()
        showLoadingDialog()
        http {
            setUrl("https://203.0.113.10:803/AKFActivityWS.asmx/ActivityList")
            setParameterBody(mFormBody)
            setSuccess {
                val resp = Gson().fromJson<RequestBean<List<EventsEntity>>>(
                    it, object : TypeToken<RequestBean<List<EventsEntity>>>() {}.type
                )
                // A response without data leaves the current list and the empty state unchanged.
                resp.data?.apply {
                    orderList.clear()
                    // The empty state is decided from the new data before it is copied in, so an
                    // empty array shows it.
                    emptyView?.showState(this.isEmpty())
                    orderList.addAll(this)
                    adapter.notifyDataSetChanged()
                }
            }
            setComplete {
                dismissLoadingDialog()
                refreshLayout?.finishRefresh()
            }
        }
    }

}
