package com.dramevik.rider

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity

import com.blankj.utilcode.util.ToastUtils

class TestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test)
    }

    private val REQUEST_CODE_CAMERA = 102

    /**
     * The single View parameter is the signature that layout android:onClick handlers require.
     */
    fun onIDCardRecClick(view: View) {
        ToastUtils.showShort("asfaf")
        val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("dramevik://com.dramevik.paotui.addrecharge")
        )
        startActivity(intent)
    }

    fun onBankCardRecClick(view: View) {
    }

}
