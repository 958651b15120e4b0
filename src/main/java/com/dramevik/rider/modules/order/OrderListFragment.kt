/*
 * Base for order list screens: the refresh layout's pull-to-refresh and load-more both call
 * requestData, which subclasses override (true reloads, false loads more), and onResume always
 * reloads. getDistance takes the current position, from the host activity's cached location or a
 * fresh fix, and measures the straight-line distance to the order. That result feeds
 * requestChangeBillStates, which posts the new state with position and distance. On success it
 * refreshes every list; on failure it shows the server message and calls
 * onRequestChangeBillStatesFail.
 */
package com.dramevik.rider.modules.order

import android.os.Bundle
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.dramevik.rider.R
import com.dramevik.rider.com.http.http
import com.dramevik.rider.modules.main.HomeActivity
import com.dramevik.rider.modules.order.entity.OrderEntity
import com.dramevik.rider.modules.order.entity.SFActionStateEnum
import com.dramevik.rider.modules.tlpay.utils.TLCheckUtil
import com.dramevik.rider.utils.LocationUtil
import com.dramevik.rider.utils.strToDouble
import com.dramevik.rider.widgets.MySmartRefreshLayout
import com.tencent.bugly.crashreport.CrashReport
import zenbemex.base.fragment.BaseVmFragment
import zenbemex.base.viewmodel.BaseViewModel
import okhttp3.FormBody

open class OrderListFragment<VM : BaseViewModel> : BaseVmFragment<BaseViewModel>() {
    override fun layoutId(): Int {
        return R.layout.fragment_order_list
    }

    /**
     * Starts at 1 and nothing here changes it, so paging bookkeeping belongs to subclasses'
     * requestData.
     */
    var pageCurrent = 1

    override fun initView(savedInstanceState: Bundle?) {
        setListener()
    }

    override fun initData() {
        super.initData()
    }

    override fun onResume() {
        super.onResume()
        // Reloads each time the screen returns, so state changes made elsewhere show up.
        requestData(true)
    }

    private fun setListener() {
        // Uses view!!, so this must run after the view exists, as it does from initView.
        view!!.findViewById<MySmartRefreshLayout>(R.id.refreshLayout)
                ?.apply {
                    setOnLoadMoreListener(OnLoadMoreListener { requestData(false) })
                }
        view!!.findViewById<MySmartRefreshLayout>(R.id.refreshLayout)
                ?.apply {
                    setOnRefreshListener(OnRefreshListener {  requestData(true)})
                }
    }

    /**
     * Stored by onGetTaskNum but not invoked here; subclasses can report a count through it.
     */
    var taskNumCallBack: ((BaseVmFragment<BaseViewModel>, Int) -> Unit)?=null

    fun onGetTaskNum(taskNumCallBack: (BaseVmFragment<BaseViewModel>, Int) -> Unit) {
        this.taskNumCallBack=taskNumCallBack
    }

    open fun requestData(init: Boolean) {

    }


    /**
     * Requires the host to be HomeActivity; when the fragment is detached, context is null and
     * nothing runs.
     */
    fun refreshAllFragment() {
        context?.apply {
            (this as HomeActivity).refreshAllFragmentData()
        }
    }
    fun getDistance(order: OrderEntity?, disCallBack: ((latlng: LatLonPoint, distance: Float) -> Unit)) {
        context?.apply {
            // A null order returns without calling disCallBack, so the caller gets no result at
            // all.
            if(order==null)
            {
                return
            }
            var latlng = (this as HomeActivity).currentLocation
            // A zero latitude or longitude counts as no fix yet, so a fresh location is requested
            // and disCallBack fires later, asynchronously.
            if (latlng == null || latlng.latitude==0.0 || latlng.longitude==0.0) {
                LocationUtil.getLocation {
                    // GetWD is used as latitude and GetJD as longitude, matching the WD and JD
                    // fields sent in the request.
                    val distance: Float = AMapUtils.calculateLineDistance(LatLng(it.latitude, it.longitude), LatLng(order.GetWD.strToDouble(), order.GetJD.strToDouble()))
                    disCallBack(LatLonPoint(it.latitude, it.longitude), distance)
                }

            }else{
                val distance: Float = AMapUtils.calculateLineDistance(LatLng(latlng!!.latitude, latlng!!.longitude), LatLng(order.GetWD.strToDouble(), order.GetJD.strToDouble()))
                disCallBack(LatLonPoint(latlng!!.latitude, latlng!!.longitude), distance)
            }
        }
    }
    /**
     * Hook run after any failed state change, including unparseable responses; the default does
     * nothing.
     */
    open fun onRequestChangeBillStatesFail() {

    }
    /**
     * 修改订单状态
     */
    fun requestChangeBillStates(orderID: String, billStates: SFActionStateEnum, latlng: LatLonPoint, dis: Float) {

        // JD carries longitude, WD latitude, JLNum the distance from getDistance, and SFStateCode
        // the enum's numeric code.
        val request: FormBody.Builder = FormBody.Builder()
        request.add("OrderID", orderID)
        request.add("SFStateCode", billStates.code.toString())
        request.add("JD", latlng.longitude.toString())
        request.add("WD", latlng.latitude.toString())
        request.add("JLNum", dis.toString())

        // Dismissed in complete, which is set for both the success and the failure path.
        showLoadingDialog()

        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/OrderAppoint"
            parameterBody = request
            success = {
                //更改状态成功 刷新所有的列表
                ToastUtils.showShort("操作成功")
                refreshAllFragment()
            }
            // Receives the raw response text, which is parsed as RequestBean to read code and msg.
            fail = {
                //更改状态失败
                try {
                    var result = Gson().fromJson<RequestBean<*>>(it,
                            object : TypeToken<RequestBean<*>>() {}.type)
                    // Per the comment below, -800 means insurance is needed before taking orders,
                    // so the user is sent to the insurance payment check.
                    if (result.code == -800) {
                        ToastUtils.showShort(result.msg)
                        //需要投保才能接单
                        context?.let { ctx -> TLCheckUtil.goPayInsuranceWithCheck(ctx) }


                    } else {
                        ToastUtils.showShort(result.msg)

                    }
                    onRequestChangeBillStatesFail()

                } catch (e: Exception) {

                    // If the text is not valid RequestBean JSON, the error and raw text go to the
                    // crash report and the raw text is toasted; subclasses are still notified.
                    CrashReport.postCatchedException(Throwable("错误信息" + e.message + "\n 数据:" + it))
                    ToastUtils.showShort(it)
                    onRequestChangeBillStatesFail()
                }
            }
            complete = {
                dismissLoadingDialog()
            }
        }


    }
}
