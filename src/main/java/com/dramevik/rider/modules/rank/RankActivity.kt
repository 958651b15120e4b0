/*
 * Shows a ranking screen: the first three entries of a server ranking fill fixed views at the top,
 * and the remaining entries go into a RecyclerView. A tab picks the period string sent as
 * DateType, and loadData, tab selection and pull-to-refresh all go through requestData.
 * requestData posts the form, parses the JSON reply into RankEntity items, and clears then refills
 * the shared rankList that the adapter reads. dataType keeps the last chosen period so a refresh
 * repeats it.
 */
package com.dramevik.rider.modules.rank

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.DividerItemDecoration
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.R
import com.dramevik.rider.com.adapter.DBBindingAdapter
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ItemRankBinding
import com.dramevik.rider.modules.rank.entity.RankEntity
import zenbemex.base.activity.BaseVmActivity
import zenbemex.base.viewmodel.BaseViewModel
import kotlinx.android.synthetic.main.activity_rank.*
import okhttp3.FormBody

class RankActivity : BaseVmActivity<BaseViewModel>() {

    /**
     * Backing list of the adapter below; it is cleared and refilled in place and never reassigned,
     * so the adapter always reads this same instance.
     */
    private var rankList: MutableList<RankEntity> = mutableListOf()
    private var adapter: DBBindingAdapter<RankEntity> =
        object : DBBindingAdapter<RankEntity>(rankList, ItemRankBinding::class.java) {
            // The numbering is offset by 4 because the top three are removed before the list is
            // filled, so position 0 shows rank 4.
            override fun onBinView(position: Int, itemData: RankEntity, itemView: View) {
                // 前三名单独展示，列表从第四名开始
                itemView.findViewById<TextView>(R.id.index_tv).text =
                    "${position + 4}"
            }
        }

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("排行榜")

        val decoration = DividerItemDecoration(this@RankActivity, DividerItemDecoration.VERTICAL)
        decoration.setDrawable(ColorDrawable(getColor(R.color.t_color_them)))
        recyclerView.addItemDecoration(decoration)
        recyclerView.adapter = adapter
    }

    override fun layoutId(): Int =
        R.layout.activity_rank

    /**
     * Order follows the tab positions: selectedTabPosition 0, 1 and 2 index these entries
     * directly.
     */
    private var dataTypes = arrayListOf("本日", "本周", "本月")
    var dataType = dataTypes[0]
    override fun loadData() {
        super.loadData()
        requestData(dataType)
    }

    override fun setListener() {
        tab_layout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabSelected(tab: TabLayout.Tab?) {
                val index = tab_layout.selectedTabPosition
                dataType = dataTypes[index]

                //加载数据
                requestData(dataTypes[index])
            }
        })

        // Reuses the stored dataType so a pull-to-refresh reloads the currently selected period.
        refreshLayout.setOnRefreshListener {
            requestData(dataType)
        }
    }

    private fun requestData(dataType: String) {
        val builder = FormBody.Builder()
        builder.add("DateType", dataType)

        showLoadingDialog()
        http {
            setUrl("https://203.0.113.10:803/AKFOrderInfoWS.asmx/OrderRanking")
            setParameterBody(builder)
            setSuccess {
                val type = object :TypeToken<RequestBean<List<RankEntity>>>() {}.type
                val result = Gson().fromJson<RequestBean<List<RankEntity>>>(it, type)
                // The list must be mutable because the top three are removed from it below; null
                // or empty data takes the empty-state branch.
                val list = result.data as MutableList<RankEntity>?
                rankList.clear()
                if (list.isNullOrEmpty()) {
                    emptyView.showState(true)
                    adapter.notifyDataSetChanged()
                } else {
                    emptyView.showState(false)
                    //显示前三名
                    if (list.size >= 1) {
                        // Each removeAt(0) takes the current head, so with five items ranks 1 to 3
                        // come out here and two rows, numbered 4 and 5, are left for the list.
                        val rank1 = list.removeAt(0)
                        rider_rank1_name.text = rank1.SFPerson
                        rider_rank1_score.text = rank1.Qty

                        if (list.size >= 1) {
                            val rank2 = list.removeAt(0)
                            rider_rank2_name.text = rank2.SFPerson
                            rider_rank2_score.text = rank2.Qty

                            if (list.size >= 1) {
                                val rank3 = list.removeAt(0)
                                rider_rank3_name.text = rank3.SFPerson
                                rider_rank3_score.text = rank3.Qty
                            } else {
                                // With exactly two entries, only the third podium slot gets the
                                // "？" placeholder.
                                rider_rank3_name.text = "？"
                                rider_rank3_score.text = "？"
                            }
                        } else {
                            // With a single entry, both the second and third podium slots show
                            // "？".
                            rider_rank2_name.text = "？"
                            rider_rank2_score.text = "？"
                            rider_rank3_name.text = "？"
                            rider_rank3_score.text = "？"
                        }
                    }
                    //其余名次加入列表
                    rankList.addAll(list)
                    adapter.notifyDataSetChanged()
                }
            }
            // Closes the loading dialog opened above and stops the refresh indicator started by a
            // pull-to-refresh.
            setComplete {
                dismissLoadingDialog()
                refreshLayout.finishRefresh()
            }
        }
        recyclerView.adapter?.notifyDataSetChanged()
    }
}
