/*
 * Shows one delivery order to a rider and drives its life cycle from this screen. initData reads
 * the order id from the intent, and requestData loads the detail, binds the order to the layout
 * and fills the goods list. Every successful action (state change, cancel, transfer, accept) calls
 * requestData again, so the screen follows the server. The three slide buttons go through
 * changeBillStates, which first measures the distance from the rider to the customer coordinates
 * and then posts the new state with that position and distance. Location comes from a
 * LocationTransUtil started in loadData and released in onDestroy, and is cached in
 * currentLocation.
 */
package com.dramevik.rider.modules.order

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.location.AMapLocation
import com.amap.api.maps.AMapUtils
import com.amap.api.maps.model.LatLng
import com.amap.api.services.core.LatLonPoint
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.R
import com.dramevik.rider.com.adapter.DBBindingAdapter
import com.dramevik.rider.com.http.http
import com.dramevik.rider.databinding.ActivityOrderDetailBinding
import com.dramevik.rider.databinding.ItemGoodsInfosBinding
import com.dramevik.rider.modules.nav.MapNavActivity
import com.dramevik.rider.modules.order.entity.GoodsInfo
import com.dramevik.rider.modules.order.entity.OrderDetailEntity
import com.dramevik.rider.modules.order.entity.OrderEntity
import com.dramevik.rider.modules.order.entity.SFActionStateEnum
import com.dramevik.rider.modules.tlpay.utils.TLCheckUtil
import com.dramevik.rider.utils.DataUtils
import com.dramevik.rider.utils.LocationTransUtil
import com.dramevik.rider.utils.LocationUtil
import com.dramevik.rider.utils.showConfirmDialog
import com.dramevik.rider.utils.strToDouble
import com.dramevik.rider.widgets.SlideButton
import zenbemex.base.activity.BaseVmDbActivity
import zenbemex.base.viewmodel.BaseViewModel
import java.io.Serializable
import okhttp3.FormBody

/**
 * 订单详情
 */
class OrderDetailActivity : BaseVmDbActivity<BaseViewModel, ActivityOrderDetailBinding>() {
    override fun layoutId() = R.layout.activity_order_detail

    /**
     * Last order parsed by requestData, and null until a response carries one. While it is null,
     * handlers wrapped in order?.run do nothing, and the transfer and accept requests send an
     * empty OrderID.
     */
    var order: OrderEntity? = null
    /**
     * Overwritten by each update from the locator started in loadData. getDistance uses it only
     * when it is non-null and both coordinates are non-zero.
     */
    var currentLocation: AMapLocation? = null
    /**
     * Assigned in loadData and used again in onDestroy, so loadData must have run before the
     * activity is destroyed.
     */
    private lateinit var locationUtil: LocationTransUtil

    companion object {
        /**
         * Intent extra key under which callers pass the order id that initData reads.
         */
        val ORDER_ID_KEY = "ORDER_ID_KEY"
    }

    /**
     * Sent as Isyscode to load the detail and passed on to the progress log screen. If it is null,
     * requestData sends an empty string.
     */
    private var orderId: String? = null

    override fun initView(savedInstanceState: Bundle?) {
        setTitleBarText("订单详情")

        // The right-hand title action opens the order log list. orderId is read at click time, so
        // it is the value set in initData.
        setTitleBarRight("订单进度")
        setTitleBarRightClick {
            startActivity(Intent(this, OrderLogListActivity::class.java).putExtra(OrderLogListActivity.ORDER_ID, orderId))
        }


    }

    override fun initData() {
        super.initData()
        // The id must be stored before requestData runs, because requestData builds its form body
        // from it.
        orderId = intent.getStringExtra(ORDER_ID_KEY)
        requestData()
    }

    override fun loadData() {
        super.loadData()
        // Each location callback replaces currentLocation, so getDistance always sees the latest
        // fix.
        locationUtil = LocationTransUtil(this)
        locationUtil.getLocation {
            currentLocation = it
        }
    }

    override fun setListener() {
        // Each slide button maps a completed slide to one target state, and only onSlideOK acts.
        // All three go through changeBillStates, so they share the same distance check and button
        // locking.
        findViewById<SlideButton>(R.id.reach_send_btn)
            .setSlideListener(object : SlideButton.SlideListener {
                override fun onSlideStart() {

                }

                override fun onSlideOK() {
                    changeBillStates(SFActionStateEnum.骑士已到店)
                }

            })

        findViewById<SlideButton>(R.id.picked_btn)
            .setSlideListener(object : SlideButton.SlideListener {
                override fun onSlideStart() {

                }

                override fun onSlideOK() {
                    changeBillStates(SFActionStateEnum.骑士已取餐)
                }

            })

        findViewById<SlideButton>(R.id.finish_btn)
            .setSlideListener(object : SlideButton.SlideListener {
                override fun onSlideStart() {

                }

                override fun onSlideOK() {
                    changeBillStates(SFActionStateEnum.订单已完成)
                }

            })

    }

    override fun onDestroy() {
        super.onDestroy()
        locationUtil.onDestroy()
    }

    /**
     * Posts Isyscode as a form field, parses the reply as RequestBean<OrderDetailEntity> and
     * rebinds the screen. The loading dialog is shown before the call and closed in the complete
     * block.
     */
    fun requestData() {
        val params = FormBody.Builder()
        params.add("Isyscode", orderId ?: "")
        showLoadingDialog()
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/OrderDetail"
            parameterBody = params
            success {
                val bean: RequestBean<OrderDetailEntity> = Gson().fromJson(
                    it,
                    object : TypeToken<RequestBean<OrderDetailEntity>>() {}.type
                )
                // The parsed order feeds the data-bound layout through mDatabind.order, and a null
                // order is bound as well.
                order = bean.data?.getOrder()
                mDatabind.order = order
                order?.run {

                } ?: run {

                }

                // The goods section is shown only when there is at least one item. A null list
                // counts as size 0, so a null list and an empty list both set the section to GONE.
                if ((bean.data?.GoodsInfo?.size ?: 0) > 0) {
                    bean.data?.GoodsInfo?.run {
                        // Inside run, this refers to the goods list, so the list becomes the
                        // adapter's first argument. ItemGoodsInfosBinding supplies the row
                        // binding.
                        findViewById<RecyclerView>(R.id.goodsInfoRv).adapter =
                            object : DBBindingAdapter<GoodsInfo>(
                                this,
                                ItemGoodsInfosBinding::class.java
                            ) {}
                    }

                    findViewById<LinearLayout>(R.id.goods_info_ll).visibility = View.VISIBLE
                } else {
                    findViewById<LinearLayout>(R.id.goods_info_ll).visibility = View.GONE

                }
            }

            complete {
                dismissLoadingDialog()
            }
        }
    }

    //联系商家
    fun contactSendClick(view: View) {
        // ACTION_DIAL only opens the dialer with SendTel filled in and does not place the call.
        // Nothing happens before an order has loaded.
        order?.run {
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:${this.SendTel}")
            intent.data = data
            startActivity(intent);
        }
    }

    //联系客户
    fun contactGetClick(view: View) {
        // Works the same way as the merchant contact but uses the customer number GetTel.
        order?.run {
            val intent = Intent(Intent.ACTION_DIAL)
            val data = Uri.parse("tel:${this.GetTel}")
            intent.data = data
            startActivity(intent);
        }
    }

    //当前位置到客户地址的距离
    fun getDistance(order: OrderEntity?, disCallBack: (latlng: LatLonPoint, dis: Float) -> Unit) {
        // Computes the straight-line distance from the rider to the order's point, with GetWD used
        // as latitude and GetJD as longitude. It passes both the rider point and the distance to
        // disCallBack. If the order is null, the callback is never invoked.
        order?.apply {
            // A cached fix with exactly 0.0 latitude or longitude counts as no fix, so the else
            // branch asks for a new location.
            if (currentLocation != null && currentLocation!!.latitude != 0.0 && currentLocation!!.longitude != 0.0) {
                val distance = AMapUtils.calculateLineDistance(
                    LatLng(currentLocation!!.latitude, currentLocation!!.longitude),
                    LatLng(GetWD.strToDouble(), GetJD.strToDouble())
                )
                disCallBack(LatLonPoint(currentLocation!!.latitude, currentLocation!!.longitude), distance)
            } else {
                // Here the callback fires only once LocationUtil delivers a location, so the state
                // request waits for that fix.
                LocationUtil.getLocation {
                    val distance = AMapUtils.calculateLineDistance(
                        LatLng(it.latitude, it.longitude),
                        LatLng(GetWD.strToDouble(), GetJD.strToDouble())
                    )
                    disCallBack(LatLonPoint(it.latitude, it.longitude), distance)
                }
            }
        }
    }

    //更改订单状态
    fun requestChangeBillStates(bill: SFActionStateEnum, latlng: LatLonPoint, dis: Float) {
        // Sends the target state code with the rider's longitude as JD, latitude as WD and the
        // measured distance as JLNum.
        val params = FormBody.Builder()
        params.add("OrderID", order?.Isyscode ?: "")
        params.add("SFStateCode", bill.code.toString())
        params.add("JD", latlng.longitude.toString()) //当前点经纬度
        params.add("WD", latlng.latitude.toString())
        params.add("JLNum", dis.toString())  //距离

        // All three slide buttons are disabled before the request, so a second state change cannot
        // start while one is in flight. The complete block enables them again.
        findViewById<SlideButton>(R.id.reach_send_btn).setEnabled(false)
        findViewById<SlideButton>(R.id.picked_btn).setEnabled(false)
        findViewById<SlideButton>(R.id.finish_btn).setEnabled(false)
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/OrderAppoint"
            parameterBody = params

            success {
                // Reloading after success makes the bound order state follow the server.
                ToastUtils.showShort("操作成功")
                requestData()
            }
            fail {
                // The slides are reset on failure so the rider can slide again. The error body is
                // then parsed as a generic RequestBean to read its code and message.
                findViewById<SlideButton>(R.id.reach_send_btn).reset()
                findViewById<SlideButton>(R.id.picked_btn).reset()
                findViewById<SlideButton>(R.id.finish_btn).reset()
                val bean = Gson().fromJson<RequestBean<*>>(it, object : TypeToken<RequestBean<*>>() {}.type)
                // Code -800 shows the message and also calls TLCheckUtil.goPayInsuranceWithCheck.
                // Any other code only shows the message.
                if (bean.code == -800) {
                    ToastUtils.showShort(bean.msg)
                    //检查并跳转投保
                    TLCheckUtil.goPayInsuranceWithCheck(this@OrderDetailActivity)
                } else {
                    ToastUtils.showShort(bean.msg)
                }
            }

            complete {
                findViewById<SlideButton>(R.id.reach_send_btn).setEnabled(true)
                findViewById<SlideButton>(R.id.picked_btn).setEnabled(true)
                findViewById<SlideButton>(R.id.finish_btn).setEnabled(true)
            }
        }
    }

    //商家地址开始导航
    fun goSendNavClick(view: View) {
        // Opens navigation with a one-element list holding the current order, flagged
        // POSITION_TYPE_START. goGetNavClick differs only in passing POSITION_TYPE_END.
        val intent = Intent(this, MapNavActivity::class.java)
        intent.putExtra(
            MapNavActivity.ORDER_INFO_KEY,
            listOf(order) as Serializable
        )
        intent.putExtra(MapNavActivity.KEY_POSITION_TYPE, MapNavActivity.POSITION_TYPE_START)
        startActivity(intent)
    }

    //客户地址开始导航
    fun goGetNavClick(view: View) {
        val intent = Intent(this, MapNavActivity::class.java)
        intent.putExtra(
            MapNavActivity.ORDER_INFO_KEY,
            listOf(order) as Serializable
        )
        intent.putExtra(MapNavActivity.KEY_POSITION_TYPE, MapNavActivity.POSITION_TYPE_END)
        startActivity(intent)
    }


    //取消订单
    fun orderCancelClick(view: View) {
        AlertDialog.Builder(this).setMessage("确定取消订单？")
            .showConfirmDialog {
                // The cancel request runs only after the rider confirms and only once an order has
                // loaded. The tapped view stays disabled until the complete block. Unlike the
                // state and transfer requests, this one sets showFailToast.
                order?.run {
                    val params = FormBody.Builder()
                    params.add("OrderID", this.Isyscode ?: "")
                    view.isEnabled = false
                    http {
                        url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/QSCancelOrder"
                        parameterBody = params
                        showFailToast = true
                        success {
                            ToastUtils.showShort("操作成功")
                            requestData()
                        }
                        complete {
                            view.isEnabled = true
                        }
                    }
                }
            }
    }


    //转单
    @SuppressLint("MissingInflatedId")
    fun switchOrderClick(view: View) {
        // The dialog layout is inflated without a parent, so its fields are looked up through
        // dialogView rather than the activity.
        val dialogView = layoutInflater.inflate(R.layout.switch_order, null)
        val dialog = AlertDialog.Builder(this).setView(dialogView).show()
        dialogView.findViewById<Button>(R.id.cancel_btn).setOnClickListener {
            dialog.dismiss()
        }
        dialogView.findViewById<Button>(R.id.confirm_bt).setOnClickListener {
            val workingCode = dialogView.findViewById<EditText>(R.id.working_code_tv).text.toString()
            val remark = dialogView.findViewById<EditText>(R.id.remark_tv).text.toString()
            // An empty rider number shows a toast and keeps the dialog open. Otherwise the request
            // is sent and the dialog closes at once, without waiting for the result. The remark
            // may be empty.
            if (TextUtils.isEmpty(workingCode)) {
                ToastUtils.showShort("请输入骑手号")
                return@setOnClickListener
            }
            requestSwitchOrder(workingCode, remark)
            dialog.dismiss()
        }
    }

    //转单
    private fun requestSwitchOrder(workingCode: String, remark: String) {
        val params = FormBody.Builder()
        params.add("OrderID", order?.Isyscode ?: "")
        params.add("WorkingCode", workingCode)
        params.add("TransferMemo", remark)
        // Locks the activity's switch_rider_btn for the length of the request, separately from the
        // dialog that collected the input.
        val button = findViewById<Button>(R.id.switch_rider_btn)
        button.isEnabled = false
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/QSTransferOrder"
            parameterBody = params
            success {
                ToastUtils.showShort("操作成功")
                requestData()
            }
            complete {
                findViewById<Button>(R.id.switch_rider_btn).isEnabled = true
            }
        }
    }

    //接单
    fun onJiedanClick(view: View) {
        // Passes the loaded order's Isyscode, or null before any order has loaded, which jiedan
        // turns into an empty string.
        jiedan(order?.Isyscode)
    }

    private fun jiedan(isyscode: String?) {
        val builder = FormBody.Builder()
        builder.add("OrderID", isyscode ?: "")
        showLoadingDialog()
        http {
            url = "https://203.0.113.10:803/AKFOrderInfoWS.asmx/QSReceivingOrder"
            parameterBody = builder
            success {
                // Unlike the other actions, this shows the server message even on success, and it
                // reloads only when isSuccess() returns true.
                val result = Gson().fromJson<RequestBean<*>>(it, object : TypeToken<RequestBean<*>>() {}.type)
                ToastUtils.showShort(result.msg)
                if (result.isSuccess()) {
                    requestData()
                }
            }

            complete {
                dismissLoadingDialog()
            }

        }
    }

    //更改订单状态，完成时距离较远需确认
    private fun changeBillStates(billStates: SFActionStateEnum) {
        // For example, with JL at 500 and a measured distance of 800, finishing asks for
        // confirmation, while a distance of 300, or any other target state, posts at once. With no
        // base setting, JL is 0, so any positive distance on finish triggers the prompt. The
        // dialog cannot be dismissed except through its buttons, and choosing cancel resets
        // finish_btn.
        getDistance(order) { myLocation, dis ->
            val JL = DataUtils.getBaseSetting()?.JL ?: 0F
            if (dis > JL && billStates == SFActionStateEnum.订单已完成) {
                AlertDialog.Builder(this)
                    .setMessage("距目的地距离较远,确定已经送达？")
                    .setNegativeButton("取消") { _, _ ->
                        findViewById<SlideButton>(R.id.finish_btn).reset()
                    }
                    .setCancelable(false)
                    .setPositiveButton("确定") { dialog, _ ->
                        requestChangeBillStates(billStates, myLocation, dis)
                    }
                    .show()
            } else {
                requestChangeBillStates(billStates, myLocation, dis)
            }
        }
    }
}
