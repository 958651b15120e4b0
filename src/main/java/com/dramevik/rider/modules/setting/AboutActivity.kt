/*
 * Shows a fixed version string and three rows that open AgreementActivity. Each row passes its own
 * title and endpoint. A fourth row is registered for clicks but opens nothing.
 */
package com.dramevik.rider.modules.setting

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.peltenor.baseutil.BasePresenter
import com.peltenor.baseutil.view.BaseActivity
import com.dramevik.rider.R
import com.dramevik.rider.agreement.AgreementActivity

class AboutActivity : BaseActivity<BasePresenter>() {
    override fun bindLayout(): Int {
        return R.layout.activity_about
    }

    override fun initWidgets() {
        setTitleBarText("关于我们")
        val versionNameTv = findViewById<TextView>(R.id.version_tv)
        // The version shown is a hard-coded literal and is not read from the installed package.
        versionNameTv.text = "1.1.5"
    }

    override fun setListeners() {
        click(
            findViewById<LinearLayout>(R.id.registration_protocol_ll),
            findViewById<LinearLayout>(R.id.privacy_policy_ll),
            findViewById<LinearLayout>(R.id.parcel_agreement_ll),
            findViewById<LinearLayout>(R.id.menu_exit_ll)
        )
    }

    override fun onWidgetsClick(v: View) {
        var title = ""
        var api = ""
        // Each branch matches the clicked view by identity against a fresh lookup of each row. A
        // view matching no branch leaves title and api as empty strings. AgreementActivity is
        // still launched in that case.
        when (v) {
            findViewById<LinearLayout>(R.id.registration_protocol_ll) -> {
                title = "注册协议"
                api = "https://203.0.113.10:803/AKFPublicWS.asmx/RegTxtDetail"
            }
            findViewById<LinearLayout>(R.id.privacy_policy_ll) -> {
                title = "隐私政策"
                api = "https://203.0.113.10:803/AKFPublicWS.asmx/HideTxtDetail"
            }
            findViewById<LinearLayout>(R.id.parcel_agreement_ll) -> {
                title = "服务协议"
                api = "https://203.0.113.10:803/AKFPublicWS.asmx/ServiceTxtDetail"
            }
            // Returning here skips building the intent, so this row never opens the agreement
            // screen.
            findViewById<LinearLayout>(R.id.menu_exit_ll) -> {
                return
            }
        }
        val intent = Intent(this, AgreementActivity::class.java)
        // AgreementActivity reads these extras under the keys KEY_TITLE and KEY_API. Renaming
        // either key on one side only breaks the hand-off.
        intent.putExtra("KEY_TITLE", title)
        intent.putExtra("KEY_API", api)
        startActivity(intent)
    }
}
