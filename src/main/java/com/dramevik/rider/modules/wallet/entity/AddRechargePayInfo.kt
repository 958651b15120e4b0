/*
 * Holds a mutable payment type and payment info; the type starts preset and the info starts empty.
 */
package com.dramevik.rider.modules.wallet.entity

class AddRechargePayInfo {
    var payType: String ="支付宝"
    var payInfo: String =""
}
