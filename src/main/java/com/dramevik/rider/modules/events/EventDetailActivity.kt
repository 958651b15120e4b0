/*
 * Shows one event. loadData posts the id passed in by the list screen to the detail service, keeps
 * the parsed EventsDetailEntity in detail and hands it to showData. showData binds the entity to
 * the layout and fills two striped tables: rules from ActivityMX and payouts from BonusMX. The
 * share and rule handlers read detail, so they do nothing until a response has arrived.
 */
package com.dramevik.rider.modules.events

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.R
import com.dramevik.rider.com.WebViewActivity
import com.dramevik.rider.com.adapter.DBBindingAdapter
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ActivityEventDetailBinding
import com.dramevik.rider.databinding.ItemEventsDetailBinding
import com.dramevik.rider.modules.events.entity.EventsDetailEntity
import zenbemex.base.activity.BaseVmDbActivity
import zenbemex.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.activity_event_detail.*
import kotlinx.android.synthetic.main.item_events_detail.view.*
import okhttp3.FormBody

class EventDetailActivity : BaseVmDbActivity<BaseViewModel, ActivityEventDetailBinding>() {

    companion object {
        // Intent extra key carrying the activity id
        val ACTIVITY_ID_KEY = "ACTIVITY_ID_KEY"
    }

    var detail: EventsDetailEntity? = null

    override fun layoutId(): Int {
        return R.layout.activity_event_detail
    }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("活动详情")
    }

    override fun loadData() {
        super.loadData()
        // A missing extra gives null here, which requestData sends as an empty ActivityID.
        requestData(intent.getStringExtra(ACTIVITY_ID_KEY))
    }

    private fun requestData(activityId: String?) {
        val mFormBody = FormBody.Builder().apply {
            add("ActivityID", activityId ?: "")
        }
        showLoadingDialog()
        http {
            setUrl("https://203.0.113.10:803/AKFActivityWS.asmx/ActivityDetail")
            setParameterBody(mFormBody)
            // The response is wrapped in RequestBean and only its data part is kept. A body
            // without data leaves detail null, and showData then shows the empty payout state.
            setSuccess {
                detail = Gson().fromJson<RequestBean<EventsDetailEntity>>(
                    it, object : TypeToken<RequestBean<EventsDetailEntity>>() {}.type
                ).data
                showData(detail)
            }
            // Closes the dialog opened before the request and ends the pull-to-refresh indicator
            // when the layout has one.
            setComplete {
                dismissLoadingDialog()
                refreshLayout?.finishRefresh()
            }
        }
    }

    fun showData(detail: EventsDetailEntity?) {
        mDatabind.model = detail
        val list = detail?.BonusMX
        val activityMX = detail?.ActivityMX
        // The payout empty view shows when BonusMX is null or empty. A null list counts as size 0,
        // so 0 > 0 fails and the view becomes VISIBLE; with three payouts it is GONE.
        finishEmptyView.visibility = if ((list?.size ?: 0) > 0) View.GONE else View.VISIBLE
        // The rules table gets an adapter only when ActivityMX is present. Inside apply, this is
        // that list, and it becomes the adapter's data.
        activityMX?.apply {
            recyclerView.adapter =
                object :
                    DBBindingAdapter<EventsDetailEntity.ActivityMX1>(this, ItemEventsDetailBinding::class.java) {
                    override fun onBinView(
                        position: Int,
                        itemData: EventsDetailEntity.ActivityMX1,
                        itemView: View
                    ) {
                        itemView.col1.text = itemData.RuleTitle
                        itemView.col2.text = itemData.RuleMoney
                        // Rows are striped: positions 0, 2, … are white and 1, 3, … gray. Both
                        // branches set a colour, so a reused row never keeps the other one.
                        if (position % 2 == 1) {
                            itemView.item_bg.setBackgroundColor(getColor(R.color.t_color_smoke_gray))
                        } else {
                            itemView.item_bg.setBackgroundColor(getColor(R.color.white))
                        }
                    }
                }
        }
        finishRecyclerView.adapter =
            object : DBBindingAdapter<EventsDetailEntity.BonusMX1>(list, ItemEventsDetailBinding::class.java) {
                override fun onBinView(position: Int, itemData: EventsDetailEntity.BonusMX1, itemView: View) {
                    itemView.col1.text = itemData.BounsDate
                    itemView.col2.text = itemData.BounsMoney
                    if (position % 2 == 1) {
                        itemView.item_bg.setBackgroundColor(getColor(R.color.t_color_smoke_gray))
                    } else {
                        itemView.item_bg.setBackgroundColor(getColor(R.color.white))
                    }
                }
            }
    }

    fun onShareClick(view: View) {
        // Copies ShareContent as plain text to the clipboard, then shows a long toast.
        detail?.apply {
            (getSystemService(CLIPBOARD_SERVICE) as ClipboardManager).setPrimaryClip(
                ClipData.newPlainText("分享内容", ShareContent)
            )
            ToastUtils.showLong("复制成功，请粘贴到分享页面")
        }
    }

    fun ruleDetailClick(view: View) {
        detail?.apply {
            // Opens WebViewActivity with a fixed title and the event's RuleUrl under the WEB_TITLE
            // and WEB_URL keys.
            startActivity(Intent(this@EventDetailActivity, WebViewActivity::class.java).apply {
                putExtra("WEB_TITLE", "活动规则")
                putExtra("WEB_URL", RuleUrl)
            })
        }
    }

}
