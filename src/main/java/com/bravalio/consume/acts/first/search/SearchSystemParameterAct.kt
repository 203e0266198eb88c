/*
 * Shows a read-only page of device and software parameters. initData fills it once from the face
 * handler, the platform build info and the server base URL. While the screen is started, it
 * collects the shared equipment flow to keep the merchant row in step. Remote keys close the page
 * or scroll it by 200 pixels, and a delayed task closes it after five minutes.
 */
package com.bravalio.consume.acts.first.search

import android.os.Build
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.databinding.ActSearchSystemParameterBinding
import com.bravalio.consume.db.EquipmentEntity
import com.bravalio.consume.myHttp.UrlPath
import kotlinx.coroutines.launch
import kotlin.time.Duration.Companion.minutes
import mcv.facepass.FacePassHandler

/**
 * 系统参数
 */
class SearchSystemParameterAct : BaseActivity<ActSearchSystemParameterBinding>() {
    /**
     * Holds the latest value from the equipment flow and is null until the first emission arrives.
     */
    var equipmentEntity: EquipmentEntity? = null

    override fun getViewBinding(): ActSearchSystemParameterBinding =
        ActSearchSystemParameterBinding.inflate(layoutInflater)

    override fun initData() {
        updateScreen(0)
        // A null face handler or a null count shows 0 faces.
        bindingView.tvFaceNum.text = BaseApp.mFacePassHandler?.getLocalGroupFaceNum("Consume_Database")?.toString() ?: "0"
        // From Android O on, the serial comes from the getSerial call, while older releases read
        // the SERIAL field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bindingView.tvDeviceNum.text = Build.getSerial()

        } else {
            @Suppress("DEPRECATION")
            bindingView.tvDeviceNum.text = Build.SERIAL
        }
        bindingView.tvServerIp.text = UrlPath.baseUrl
        bindingView.tvAppVersion.text = "V2.0.0"
        bindingView.tvDeviceVersion.text = "V${Build.VERSION.RELEASE}"
        // The face SDK version is only queried when the handler exists; otherwise the fixed
        // not-activated label is shown.
        bindingView.tvFaceSdkVersion.text = if (BaseApp.mFacePassHandler == null) "未激活" else FacePassHandler.getVersion() ?: ""
        // Posted on the shared handler so the page closes itself after five minutes even with no
        // key input.
        baseHandler.postDelayed({
            finish()
        }, 5.minutes.inWholeMilliseconds)
    }

    override fun onKeyClick(key: String) {
        when (key) {
            "back" -> {
                finish()
            }
            "normal", "下" -> bindingView.scrollView.smoothScrollBy(0, 200)
            "norm", "上" -> bindingView.scrollView.smoothScrollBy(0, -200)
        }
    }

    override fun initListener() {

    }

    override fun initLifecycle() {
        super.initLifecycle()
        lifecycleScope.launch {
            // Collection starts each time the activity reaches STARTED and is cancelled when it
            // stops, so views are only touched while visible.
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    BaseApp.vm.entityEquipmentFlow.collect {
                        equipmentEntity = it
                        // Only operating modes 1 and 3 show the merchant row, and any other mode
                        // or a null entity hides it. For name A and id 12 the text is A(12), and
                        // an empty id drops the brackets.
                        if (it?.operatingMode == "1" || it?.operatingMode == "3") {
                            bindingView.llMerchant.visibility = View.VISIBLE
                            bindingView.tvMerchantId.text =
                                "${it?.merchantName ?: "未绑定"}${if (it?.merchantId.isNullOrEmpty()) "" else "(${it?.merchantId ?: ""})"}"
                        } else {
                            bindingView.llMerchant.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
