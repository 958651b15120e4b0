/*
 * Gson type token that keeps the generic RequestBean<PayParamete> type for parsing the reply.
 */
package com.dramevik.rider.modules.wallet.addRecharge

import com.google.gson.reflect.TypeToken
import com.peltenor.baseutil.common.RequestBean
import com.dramevik.rider.modules.tlpay.entity.PayParamete

class PayParameteTypeToken : TypeToken<RequestBean<PayParamete>>() {

}
