/*
 * Shows a bundled HTML page in an X5 WebView, chosen by the "page" intent extra, with a matching
 * header title and the app's main colour. onCreate sets up the views, enables JavaScript and loads
 * the asset. After the page finishes loading, the nested client calls the page's ownerReplace
 * function with token and replacement pairs.
 */
package com.evterio.usercenter.regist

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evterio.base.RippleApi
import com.evterio.base.business.MainColorUtils
import com.evterio.base.onair.OnAirConsts
import com.evterio.base.ui.statusbar.StatusBarUtil
import com.evterio.usercenter.R
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient

/**
 * Shows the user agreement (page == 1) or the privacy policy.
 */
@Route(path = "/usercenter/UserAgreementActivity")
class UserAgreementActivity : AppCompatActivity() {
    lateinit var x5WebView: WebView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.uc_useragreement_activity_layout)
        // Defaults to -1 when the extra is absent, which falls through to the privacy branch
        // below.
        val page = intent.getIntExtra("page", -1)
        val commonTitle = findViewById<RelativeLayout>(R.id.commonTitle)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        x5WebView = findViewById(R.id.x5WebView)
        // Required so the ownerReplace call injected in onPageFinished can run.
        x5WebView.settings.javaScriptEnabled = true
        commonTitle.setBackgroundColor(MainColorUtils.getMainColor(this))
        var url : String
        val title = findViewById<TextView>(R.id.title)
        // Only exactly 1 selects the agreement; any other value, including a missing extra, shows
        // index.html.
        if (page == 1) {
            url = "file:///android_asset/userAgreement.html"
            title.text = "用户协议"
        }else{
            title.text = "隐私政策"
            url = "file:///android_asset/index.html"
        }
        toolbar.setNavigationOnClickListener { finish() }
        StatusBarUtil.immersive(this)
        // Pads the header after the immersive status bar so the title is not drawn beneath it.
        StatusBarUtil.setPaddingSmart(this, commonTitle)
        x5WebView.loadUrl(url)
        x5WebView.webViewClient = MyWebViewClient()
    }

    class MyWebViewClient:WebViewClient(){
        // Replaces the placeholders in the page with the company and app names
        override fun onPageFinished(webView: WebView?, url: String?) {
            val array = JSONArray()
            val json1 = JSONObject()
            json1["reg"] = "XXX"
            json1["str"] = OnAirConsts.COMPANY_NAME
            val json2 = JSONObject()
            json2["reg"] = "YYYY"
            json2["str"] = RippleApi.getInstance().context.getString(R.string.app_name)
            array.add(json1)
            array.add(json2)
            // The array renders as JSON text, e.g. [{"reg":"XXX","str":...},{...}], so the page
            // must define a global ownerReplace accepting it.
            webView?.loadUrl("javascript:ownerReplace($array)")
        }
    }
}
