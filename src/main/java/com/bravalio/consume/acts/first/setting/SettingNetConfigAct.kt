/*
 * Lets the user edit the server address and the local network settings, and applies them only when
 * the "back" key is handled. initData fills the fields from UrlPath.baseUrl and NetworkUtils, and
 * hides or fills the netmask, gateway, DNS and DHCP rows depending on the network type. For
 * deviceType "1" on Ethernet, it fills those rows from the board API. The DHCP button refreshes
 * the fields after a delay. onKeyClick checks and saves the server URL, then pushes edited
 * Ethernet settings to the board. The screen closes itself after five minutes without saving.
 */
package com.bravalio.consume.acts.first.setting

import android.view.MotionEvent
import android.view.View

import com.valrerix.hgt.hyznjar.EthernetInfo
import com.xuexiang.xutil.net.NetworkUtils
import com.xuexiang.xutil.system.KeyboardUtils
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.databinding.ActSettingNetConfigBinding
import com.bravalio.consume.db.LocalEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.myHttp.UrlPath
import com.bravalio.consume.utils.LogUtil
import kotlin.time.Duration.Companion.minutes

class SettingNetConfigAct : BaseActivity<ActSettingNetConfigBinding>() {

    /**
     * Holds the IP shown when the screen opened, or after a DHCP refresh on devices whose
     * deviceType is not "1"; onKeyClick compares it with the field to detect a manual edit.
     */
    private var currentLocalIP = ""
    /**
     * Set only on the deviceType "1" paths (the Ethernet branch or the DHCP click); onKeyClick
     * sends settings to the board only when it is non-null.
     */
    private var infoEthernet: EthernetInfo? = null
    /**
     * Its baseUrl is compared with the entered server URL and is saved through ObjectBox when it
     * changes.
     */
    private var entityLocal: LocalEntity? = null
    override fun getViewBinding(): ActSettingNetConfigBinding =
        ActSettingNetConfigBinding.inflate(layoutInflater)

    override fun initData() {
        entityLocal = BaseApp.vm.localEntity
        updateScreen(0)
        //修复KeyboardUtils 内存泄漏问题
        KeyboardUtils.fixSoftInputLeaks(me)
        bindingView.etServerIp.setText(UrlPath.baseUrl)
        bindingView.etPort.setText("")
        // Asks NetworkUtils for the IPv4 form of the current address.
        currentLocalIP = NetworkUtils.getIPAddress(true)
        bindingView.etLocalIp.setText(currentLocalIP)

        // The cellular branches do nothing, so every row stays visible for those network types.
        when (NetworkUtils.getNetStateType()) {
            NetworkUtils.NetState.NET_NO -> {
                bindingView.rlLocalNetmask.visibility = View.GONE
                bindingView.rlLocalGateway.visibility = View.GONE
                bindingView.rlLocalDns.visibility = View.GONE
                bindingView.rlGetDhcp.visibility = View.GONE
            }

            NetworkUtils.NetState.NET_WIFI -> {
                bindingView.rlLocalNetmask.visibility = View.GONE
                bindingView.rlLocalGateway.visibility = View.GONE
                bindingView.rlLocalDns.visibility = View.GONE
                bindingView.rlGetDhcp.visibility = View.GONE
                // On Wi-Fi the IP can't be edited, but the back handler still checks the text
                // shown here.
                bindingView.etLocalIp.isEnabled = false
            }

            NetworkUtils.NetState.NET_2G -> {
            }

            NetworkUtils.NetState.NET_3G -> {
            }

            NetworkUtils.NetState.NET_4G -> {
            }

            NetworkUtils.NetState.NET_5G -> {
            }

            NetworkUtils.NetState.NET_UNKNOWN -> {
                bindingView.rlLocalNetmask.visibility = View.GONE
                bindingView.rlLocalGateway.visibility = View.GONE
                bindingView.rlLocalDns.visibility = View.GONE
                bindingView.rlGetDhcp.visibility = View.GONE
            }
            //接网线
            NetworkUtils.NetState.NET_ETHERNET -> {
                // Only deviceType "1" reads live Ethernet settings from the board; other devices
                // hide the rows instead.
                if (entityLocal?.deviceType == "1") {
                    infoEthernet = BaseApp.boardAPI?.GetEthernetInfo()
                    bindingView.etLocalNetmask.setText(infoEthernet?.netmask)
                    bindingView.etLocalGateway.setText(infoEthernet?.gateway)
                    bindingView.etLocalDns.setText(infoEthernet?.dns1)
                    LogUtil.d(
                        "IP地址为:${infoEthernet?.ipAddress} 网关为:${infoEthernet?.gateway} 子网掩码为:${infoEthernet?.netmask} dns1为:${infoEthernet?.dns1} dns2为:${infoEthernet?.dns2}"
                    )
                } else {
                    bindingView.rlLocalNetmask.visibility = View.GONE
                    bindingView.rlLocalGateway.visibility = View.GONE
                    bindingView.rlLocalDns.visibility = View.GONE
                    bindingView.rlGetDhcp.visibility = View.GONE
                }
            }
        }
        LogUtil.d("是否有网:${NetworkUtils.isHaveInternet()}")
        // Fires after 300000 ms; finishing this way skips the saving done in onKeyClick.
        baseHandler.postDelayed({
            finish()
        }, 5.minutes.inWholeMilliseconds)
    }

    override fun initListener() {
        // The button stays disabled until the delayed re-read runs, so repeated taps can't queue
        // several DHCP requests.
        bindingView.tvGetDhcp.setOnClickListener {
            if (entityLocal?.deviceType == "1") {
                BaseApp.boardAPI?.SetEthernetDhcp()
                bindingView.tvGetDhcp.isEnabled = false
                bindingView.tvGetDhcp.setText("IP地址获取中...")
                baseHandler.postDelayed({
                    bindingView.tvGetDhcp.isEnabled = true
                    bindingView.tvGetDhcp.setText("确定")
                    // Replaces infoEthernet with the DHCP result, so a later back press sends
                    // these values unless the user edits them.
                    infoEthernet = BaseApp.boardAPI?.GetEthernetInfo()
                    bindingView.etLocalIp.setText(infoEthernet?.ipAddress)
                    bindingView.etLocalNetmask.setText(infoEthernet?.netmask)
                    bindingView.etLocalGateway.setText(infoEthernet?.gateway)
                    bindingView.etLocalDns.setText(infoEthernet?.dns1)
                }, 3000)
            } else {
                bindingView.tvGetDhcp.isEnabled = false
                bindingView.tvGetDhcp.setText("IP地址获取中...")
                baseHandler.postDelayed({
                    bindingView.tvGetDhcp.isEnabled = true
                    bindingView.tvGetDhcp.setText("确定")
                    // Updating currentLocalIP means the refreshed address is not treated as a user
                    // edit.
                    currentLocalIP = NetworkUtils.getIPAddress(true)
                    bindingView.etLocalIp.setText(currentLocalIP)
                }, 2000)
            }
        }
    }


    override fun onKeyClick(key: String) {
        when (key) {
            "enter" -> {}
            "back" -> {
                // The first back press only closes the keyboard; a second one runs the checks
                // below.
                if (KeyboardUtils.isSoftInputVisible(me, 50)) {
                    KeyboardUtils.hideSoftInput(me)
                    return
                }
                if (bindingView.etServerIp.text.isNullOrEmpty()) {
                    showTopTips("服务器IP地址不能为空", type = 2)
                    return
                }
                // Text made only of spaces passes the empty check above but is empty after trim,
                // so server handling is skipped.
                val serverUrl = bindingView.etServerIp.text.toString().trim()
                if (serverUrl.isNotEmpty()) {
                    if (serverUrl != entityLocal?.baseUrl) {//服务器IP地址有变化
                        if (serverUrl.startsWith("http://") || serverUrl.startsWith("https://")) {
                            if (serverUrl.endsWith("/")) {//以“/”结尾
                                UrlPath.baseUrl = serverUrl
                            } else {
                                UrlPath.baseUrl = "$serverUrl/"
                            }
                            entityLocal?.baseUrl = UrlPath.baseUrl
                            // The URL is saved before the token request, so that request goes to
                            // the new server.
                            ObjectBox.putBoxLocal(entityLocal)
                            BaseApp.vm.getToken()
                        }else{
                            showTopTips("请输入正确的服务器IP地址", type = 2)
                            return
                        }
                    }
                }
                //处理本机IP地址
                if (bindingView.etLocalIp.text.isNullOrEmpty()) {
                    if (NetworkUtils.isHaveInternet()) {
                        showTopTips("本机IP地址不能为空", type = 2)
                        return
                    }
                } else {
                    // Only deviceType "1" applies local IP settings, and only if infoEthernet was
                    // loaded; on other devices an edited IP is not applied here.
                    if (entityLocal?.deviceType == "1") {
                        if (infoEthernet != null) {
                            val localIp = bindingView.etLocalIp.text.toString().trim()
                            if (!NetworkUtils.isIP(localIp)) {
                                showTopTips("请输入正确的IP地址", type = 2)
                                return
                            }
                            // The address is replaced only if the user changed it. SetEthernetInfo
                            // is still sent with the netmask, gateway and DNS as shown either way.
                            if (currentLocalIP != localIp) {
                                infoEthernet?.ipAddress = localIp
                            }
                            // The netmask, gateway and DNS1 come from the edited fields, while
                            // DNS2 keeps the value last read from the board.
                            infoEthernet = EthernetInfo(infoEthernet?.ipAddress, bindingView.etLocalNetmask.text.toString().trim(),
                                bindingView.etLocalGateway.text.toString().trim(), bindingView.etLocalDns.text.toString().trim(), infoEthernet?.dns2)
                            BaseApp.boardAPI?.SetEthernetInfo(infoEthernet)
                        }
                    }
                }
                finish()
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Tapping outside an input hides the keyboard before normal touch dispatch continues.
        KeyboardUtils.onClickBlankArea2HideSoftInput(ev, me)
        return super.dispatchTouchEvent(ev)
    }
}
