/*
 * Runs a numeric-keypad password screen whose behaviour depends on the "type" extra. Key presses
 * arrive through onKeyClick, which builds the password in sb and mirrors it into etPassword. On
 * enter, type 1 sends the password with the user, card and device ids to the login endpoint and
 * stores the returned operator in BaseApp. The other types check the password locally and open a
 * settings screen. While the screen is started, it collects time, device and network flows from
 * BaseApp.vm into its header, and the device collected there supplies the ids that postVerify
 * sends.
 */
package com.bravalio.consume.acts.first

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.rxjava.rxlife.lifeOnMain
import com.xuexiang.xutil.app.ActivityUtils
import com.bravalio.consume.acts.first.setting.SettingFaceAct
import com.bravalio.consume.acts.first.setting.SettingNetConfigAct
import com.bravalio.consume.acts.first.setting.SettingTransactionModeAct
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.bean.OperatorBean
import com.bravalio.consume.databinding.ActLoginPasswordBinding
import com.bravalio.consume.myHttp.MyObserver
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.LogUtil
import kotlinx.coroutines.launch
import rxhttp.RxHttp

class LoginPasswordAct : BaseActivity<ActLoginPasswordBinding>() {

    /**
     * True while a login request is in flight, so repeated enter presses start only one request.
     */
    private var isVerify = false

    private val type: String by lazy { intent.getStringExtra("type") ?: "1" }     //1：工作人员认证 2：交易模式设置 3：人脸设置 4：网络配置
    private val userId: String by lazy { intent.getStringExtra("userId") ?: "" }
    private val cardNum: String by lazy { intent.getStringExtra("card") ?: "" }

    /**
     * Holds the typed digits. etPassword only shows this buffer and is rewritten after every
     * change.
     */
    private val sb: StringBuilder by lazy { StringBuilder("") }

    override fun getViewBinding(): ActLoginPasswordBinding =
        ActLoginPasswordBinding.inflate(layoutInflater)

    override fun initData() {
        // Only staff authentication asks the user to verify identity; the other types just ask for
        // a password.
        bindingView.tvTip.text = if (type == "1"){
            "请输入密码验证身份"
        }else{
            "请输入密码"
        }
    }

    override fun initListener() {}

    override fun onKeyClick(key: String) {
        when(key){
            "0","1","2","3","4","5","6","7","8","9" ->{
                sb.append(key)
                bindingView.etPassword.setText(sb.toString())
            }
            "enter" ->{
                LogUtil.d("点击确定")
                // Reads the field rather than sb. Both always hold the same text, so an empty
                // buffer shows the error tip.
                if (bindingView.etPassword.text.toString().isEmpty()){
                    bindingView.tvTip.text = "请输入正确的密码"
                }else{
                    when(type){
                        "1" ->{
                            // Enter presses made while a request is pending are ignored, and no
                            // message is shown.
                            if (!isVerify){
                                postVerify()
                            }
                        }
                        "2" ->{
                            // Types 2 to 4 compare against a fixed literal with no network call.
                            // On a match the settings screen opens and this screen closes so back
                            // does not return here.
                            if (bindingView.etPassword.text.toString() == "123456"){
                                ActivityUtils.startActivity(SettingTransactionModeAct::class.java)
                                finish()
                            }else{
                                bindingView.tvTip.text = "密码错误，请重新输入"
                            }
                        }
                        "3" ->{
                            if (bindingView.etPassword.text.toString() == "123456"){
                                ActivityUtils.startActivity(SettingFaceAct::class.java)
                                finish()
                            }else{
                                bindingView.tvTip.text = "密码错误，请重新输入"
                            }
                        }
                        "4" ->{
                            if (bindingView.etPassword.text.toString() == "123456"){
                                ActivityUtils.startActivity(SettingNetConfigAct::class.java)
                                finish()
                            }else{
                                bindingView.tvTip.text = "密码错误，请重新输入"
                            }
                        }
                    }
                }
            }
            "clear" ->{
                // Clear removes only the last digit, for example "123" becomes "12". On an empty
                // buffer it does nothing.
                if (sb.isNotEmpty()){
                    sb.deleteAt(sb.length-1)
                    LogUtil.d(sb.toString())
                    bindingView.etPassword.setText(sb.toString())
                }
            }
            "back" ->{
                finish()
            }
        }
    }

    override fun initLifecycle() {
        super.initLifecycle()
        // The collectors start each time the activity reaches STARTED and are cancelled when it
        // stops.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    BaseApp.vm.timeState.collect{
                        bindingView.tvTopTime.text = it
                    }
                }
                launch {
                    BaseApp.vm.entityEquipmentFlow.collect{
                        // Keeps the latest device so postVerify can read its id and organId. While
                        // it is null, both are sent as empty strings.
                        entityEquipment = it
                        bindingView.tvDeviceName.text = it?.equipmentName ?: ""
                    }
                }
                launch {
                    BaseApp.vm.networkState.collect{
                        // A null network state counts as offline.
                        bindingView.ivLine.isSelected = it == true
                        bindingView.tvTopState.text = if (it == true) "在线" else "离线"
                    }
                }
            }
        }
    }


    private fun postVerify(){
        isVerify = true
        bindingView.tvTip.text = "验证中，请稍等..."
        RxHttp.postJson("info/user/login")
            .add("userId", userId)
            .add("deviceId", entityEquipment?.id ?: "")
            .add("password", bindingView.etPassword.text.toString())
            .add("organId", entityEquipment?.organId ?: "")
            .add("cardNumber", cardNum)
            .toObservableResultForResp<OperatorBean>()
            .lifeOnMain(this)
            .subscribe(object : MyObserver<ResponseBean<OperatorBean>>(){
                override fun onSuccess(data : ResponseBean<OperatorBean>){
                    // The server message is shown whether or not the login succeeded.
                    bindingView.tvTip.text = data.message ?: ""
                    if (data.success){
                        // Missing fields in the response clear the stored operator to empty
                        // strings rather than leaving the old values.
                        BaseApp.operatorId = data.data?.userId ?: ""
                        BaseApp.operatorName = data.data?.username ?: ""
                        // Waits 3000 ms before closing so the success message stays visible.
                        baseHandler.postDelayed({
                            finish()
                        }, 3000)
                    }
                }

                override fun onFail(e: Throwable) {
                    bindingView.tvTip.text = e.message ?: ""
                }

                override fun onFinish() {
                    super.onFinish()
                    // Clears the in-flight flag when MyObserver reports completion, so a later
                    // enter can try again.
                    isVerify = false
                }
            })
    }

}
