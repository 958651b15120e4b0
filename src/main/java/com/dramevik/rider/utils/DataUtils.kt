/*
 * Keeps app state in the SPUtil key-value store. User info, the QsStatus object and the base
 * setting are stored as Gson JSON under the fixed keys "userInfo", "qsStatus" and "base_setting",
 * and each one is read back by parsing that JSON again. The generic saveData, getData and
 * deleteData methods take their key as text, so any object is turned into its toString() form.
 * clearUserInfo deletes the "userInfo" entry, so the next getUserInfo reads the "" default
 * instead.
 */
package com.dramevik.rider.utils

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.vallero.tiancheng_utils.utils.StringUtils
import com.peltenor.baseutil.utils.SPUtil
import com.dramevik.rider.modules.login.entity.UserInfo
import com.dramevik.rider.modules.main.entity.BaseSettingEntity
import com.dramevik.rider.modules.main.entity.QsStatus
import org.json.JSONObject

object DataUtils {

    /**
     * msg must be JSON object text with "key" and "value" fields. Invalid JSON throws a
     * JSONException, while a missing field falls back to optString's default.
     */
    fun saveData(msg: Any) {
        val json = JSONObject(msg.toString())
        val key = json.optString("key")
        val value = json.optString("value")
        SPUtil.put(key, value)
    }

    /**
     * Passes "" as the default to SPUtil.get for keys that are missing.
     */
    fun getData(key: Any): Any? = SPUtil.get(key.toString(), "")

    fun deleteData(key: Any): Any? = SPUtil.remove(key.toString())

    val userInfo: UserInfo?
        @JvmName("userInfo") get() = getUserInfo()

    /**
     * Gson returns null when the stored text is empty, which covers the case after clearUserInfo.
     */
    fun getUserInfo(): UserInfo? = Gson().fromJson(SPUtil.get("userInfo", "").toString(),
        object : TypeToken<UserInfo>() {}.type)

    fun saveUserInfo(data: UserInfo) {
        val info = Gson().toJson(data)
        SPUtil.put("userInfo", info)
    }

    fun getQsStatus(): QsStatus = Gson().fromJson(SPUtil.get("qsStatus", "").toString(),
        object : TypeToken<QsStatus>() {}.type)

    fun saveQsStatus(data: QsStatus) {
        val status = Gson().toJson(data)
        SPUtil.put("qsStatus", status)
    }


    fun clearUserInfo() {
        SPUtil.remove("userInfo")
    }

    fun saveBaseSetting(baseSetting: BaseSettingEntity) {
        SPUtil.put("base_setting", Gson().toJson(baseSetting))
    }

    fun getBaseSetting(): BaseSettingEntity? {
        val baseSetting = SPUtil.get("base_setting", "").toString()
        // The text is checked for emptiness before parsing, so a missing setting returns null
        // instead of reaching Gson.
        return if (StringUtils.isNotEmpty(baseSetting)) {
            Gson().fromJson(baseSetting, object : TypeToken<BaseSettingEntity>() {}.type)
        } else {
            null
        }
    }
}
