/*
 * Runs a payment terminal's main screen: keypad keys build an amount, clickConfirm and clickEnter
 * check the device, meal period and offline limits, and startPay or goCharge then hand the amount
 * to secPay2Presentation, which takes the card or face payment. payStauts is the shared state that
 * ties these together: most keypad edits run only at 0, startPay moves it to 1, charging and
 * operator login move it to 3, and clickCancel brings it back to 0. entityEquipment.operatingMode
 * picks the flow: "1" consumes, "2" charges and needs a logged-in operator, and "3" also opens a
 * USB serial link on which a vending machine sends CRC-checked hex frames that are reassembled,
 * answered and can start a payment. Card numbers come from a ReadCardApi reader or a polled serial
 * reader, chosen by deviceType, and are acted on only while isFindCard is true. onDestroy releases
 * sounds, readers and ports in turn.
 */
package com.bravalio.consume.acts.first

import android.content.Context
import android.hardware.usb.UsbManager
import android.media.AudioAttributes
import android.media.SoundPool
import android.provider.Settings
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import coil.load
import com.blankj.utilcode.util.AppUtils
import com.hoho.android.usbserial.driver.UsbSerialPort
import com.hoho.android.usbserial.driver.UsbSerialProber
import com.hoho.android.usbserial.util.SerialInputOutputManager
import com.brirerel.nfc.NearNfcHelper
import com.valrerix.usbcard.ReadCardApi
import com.valrerix.usbcard.ReadCardListener
import com.rxjava.rxlife.life
import com.rxjava.rxlife.lifeOnMain
import com.xuexiang.xutil.data.ConvertTools
import com.xuexiang.xutil.data.DateUtils
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.base.BaseApp.Companion.secPay2Presentation
import com.bravalio.consume.base.BaseApp.Companion.secondPayConfirmPresentation
import com.bravalio.consume.base.BaseApp.Companion.vm
import com.bravalio.consume.bean.OperatorBean
import com.bravalio.consume.broadcast.USBBroadcastReceiver
import com.bravalio.consume.crc.CRC
import com.bravalio.consume.databinding.ActMainBinding
import com.bravalio.consume.db.ConsumeRecordEntity_
import com.bravalio.consume.db.ConsumeRecordPicEntity_
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.OrganKeyEntity
import com.bravalio.consume.db.OrganKeyEntity_
import com.bravalio.consume.db.RecordChargeEntity_
import com.bravalio.consume.db.SettingCloudEntity
import com.bravalio.consume.db.UserEntity_
import com.bravalio.consume.hjie.card.HxwSwipingCardHelp
import com.bravalio.consume.myHttp.MyObserver
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.BigDecimalUtil
import com.bravalio.consume.utils.LogUtil
import com.bravalio.consume.utils.MyEncryptUtil
import com.bravalio.consume.utils.MyHexUtil
import com.bravalio.consume.utils.MyUtil
import com.bravalio.consume.viewModel.MainActModel2
import io.objectbox.query.QueryBuilder
import okhttp3.internal.toHexString
import org.joda.time.DateTime
import rxhttp.RxHttp
import java.io.File
import java.io.IOException
import java.util.Calendar
import java.util.Date
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.reflect.typeOf
import kotlin.reflect.jvm.javaType
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.milliseconds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Keys reach this screen as strings through onKeyClick, so "normal", "功能", "back", "clear",
 * "enter", "norm", "+", "." and the digits are the only inputs that change the amount or the
 * payment state.
 */
class MainAct : BaseActivity<ActMainBinding>() {
    //是否点击了金额删除键
    internal var isClickBack = false
    @Volatile internal var isFindCard = false
    //是否存在可用餐别
    internal var isMealEnable = false
    /**
     * Keypad sub-mode that cycles 0 → 1 → 2 → 0: 0 hides btnNorm, 1 shows it as "定额", where the
     * next first digit clears amount unless "+" was pressed, and 2 shows it as "快捷", where digits
     * pick preset amounts and confirm at once.
     */
    internal var isNorm = 0
    //汇景读卡器是否已打开
    private var isOpenHjCard = false
    //是否是加法
    internal var isPlus = false
    //串口是否打开
    private var isUsbPortOpen = false
    private var mSoundPool: SoundPool? = null
    /**
     * 0 is idle; startPay sets 1, while goCharge, goVerify and the charge-login path of clickEnter
     * set 3; clickCancel handles 1 and 2 together and 3 and 4 together, and most keypad keys
     * return early unless this is 0.
     */
    internal var payStauts = 0
    private var usbBroadcastReceiver: USBBroadcastReceiver? = null
    /**
     * Loop condition of the serial card-polling coroutine; closeHjReadCard2 clears it so the loop
     * ends even if it is between checks.
     */
    @Volatile private var usbCardStart = false
    private var usbIoManager: SerialInputOutputManager? = null
    private var usbManager: UsbManager? = null
    private var usbPort: UsbSerialPort? = null
    private var usbcard: ReadCardApi? = null
    internal var dbStCloud: SettingCloudEntity? = null
    /**
     * amount holds the committed total and amount1 the number being typed; "+" folds amount1 into
     * amount, and clickConfirm, goCharge and the charge-login path add the two. Example: typing
     * 12, "+", 3.5 leaves amount "12" and amount1 "3.5", and confirming turns amount into 15.5
     * with amount1 cleared.
     */
    internal var amount = ""
    internal var amount1 = ""
    internal var currentTime = ""
    internal var currentCardNum = ""
    private var audioAttributes:AudioAttributes? = null
    /**
     * 16-byte buffer that cardReadBlockWithPwd fills when a card's key is checked; its contents
     * are not read afterwards, only the returned status is.
     */
    private var cardData = ByteArray(16)
    private var executorService: ExecutorService? = null
    private var hjReadCardJob: Job? = null
    /**
     * Key bytes built in initUsbCard from the decrypted organ card key; when the stored key is
     * empty, card reads skip the key check.
     */
    private var cardKeyBytes: ByteArray? = null
    internal var costMode = "1"
    private val soundMap = HashMap<Int, Int>()
    private val viewModel: MainActModel2 by viewModels()
    private var balanceLeft = ""
    /**
     * Last C1 frame that was accepted while idle; usbShjPayResult clears it together with
     * zyPayResult once a result has been reported.
     */
    private var zyPayDataC1 = ""
    /**
     * Payment outcome reported to the vending machine on its next C2 poll: "1" sends the success
     * frame, "2" the failure frame, and any other value answers "still paying"; C1, C3 and
     * usbShjPayResult reset it to "0".
     */
    internal var zyPayResult = "0"
    /**
     * Hex text that has arrived on the USB serial port but has not yet formed a full frame;
     * usbDataPlus appends to it and checkUsbData empties it.
     */
    private var usbDataCache = ""
    /**
     * Gate for incoming serial data: onNewData drops chunks while this is false, checkUsbData sets
     * it false while a full frame is handled, and each of its paths, unless an exception escapes,
     * sets it back to true.
     */
    internal var isUsbPortRead = true
    /**
     * Status returned by the key-checked block read; a value of 0 or more counts as a valid card,
     * anything negative shows "无效卡，请重试".
     */
    private var cardSt = -1
    override fun getViewBinding(): ActMainBinding {
        return ActMainBinding.inflate(layoutInflater)
    }

    /**
     * Order matters: entityEquipment must be loaded before initEquipmentType and initAudio,
     * because both branch on its operatingMode; with no equipment row neither sets up a mode, and
     * playSound then stays silent because soundMap is empty.
     */
    override fun initData() {
        LogUtil.printRunningLog("打开MainAct")
        //首先判断当前亮度值
        val bright = Settings.System.getInt(contentResolver,
            Settings.System.SCREEN_BRIGHTNESS)
        LogUtil.d("亮度 = $bright")
        //点亮屏幕
        if (bright < 200) {
            Settings.System.putInt(
                contentResolver,
                Settings.System.SCREEN_BRIGHTNESS, 255
            )
        }
        vm.isBrightScreen = true
        updateScreen(payStauts)
        secPay2Presentation?.initPt()
        showBalance("0", true)
        //删除消费记录
        deleteRecord()
        //读取设备信息
        entityEquipment = ObjectBox.boxEquipment.query().build().findFirst()
        //1、请求加密秘钥
        requestCardKey()
        //2、启动
        viewModel.startWork()
        //3、初始化设备类型产生的逻辑
        initEquipmentType()
        //4、初始化声音等相关数据
        initAudio()
        //5、拉起工具箱应用
        baseHandler.postDelayed({
            if (vm.localEntity?.deviceType == "2") {
                // 判断第三方APP（工具箱）,如果包名为：com.ky.toolbox  已安装并且未启动，则启动该应用
                if (AppUtils.isAppInstalled("com.ky.toolbox") && !AppUtils.isAppRunning("com.ky.toolbox")) {
                    AppUtils.launchApp("com.ky.toolbox")
                }
            }
        },10000)
    }

    override fun initListener() {
        
    }

    override fun onKeyClick(key: String) {
        when (key) {
            "normal" -> {
                // transactionModel "0" disables the sub-mode keys entirely, and while a payment or
                // charge is in progress (payStauts not 0) the key is ignored.
                if (dbStCloud?.transactionModel == "0") {
                    return
                }
                if (payStauts != 0) {
                    return
                }
                isNorm = 0
                showOrHideNorm()
            }

            "功能" -> {
                if (dbStCloud?.transactionModel == "0") {
                    return
                }
                if (payStauts != 0) {
                    return
                }
                // In recognitionMode "0" the sub-mode is forced back to 0 without calling
                // showOrHideNorm, so the button keeps whatever visibility it had.
                if (dbStCloud?.recognitionMode == "0") {
                    isNorm = 0
                } else {
                    if (isNorm < 2) {
                        isNorm += 1
                    } else {
                        isNorm = 0
                    }
                    showOrHideNorm()
                }
            }

            "back" -> {
                clickCancel()
            }

            "clear" -> {
                // While idle "clear" always wipes both amount parts; during a payment it only does
                // so in recognitionMode "0", where the confirm presentation is showing the amount.
                if (payStauts == 0) {
                    amount = ""
                    amount1 = ""
                    showBalance("0", true)
                } else {
                    if (dbStCloud?.recognitionMode == "0") {
                        amount = ""
                        amount1 = ""
                        showBalance("0", true)
                    }
                }
            }

            "enter" -> {
                // Nothing happens with no amount at all; in recognitionMode "0" the second display
                // starts the payment itself, otherwise clickEnter runs the mode-specific checks.
                if (amount.isEmpty() && amount1.isEmpty()) {
                    return
                }
                if (dbStCloud?.recognitionMode == "0") {
                    secondPayConfirmPresentation?.startPay()
                } else {
                    clickEnter()
                }
            }

            "norm" -> {
                if (dbStCloud?.transactionModel == "0") {
                    return
                }
                if (payStauts != 0) {
                    return
                }
                if (dbStCloud?.recognitionMode == "0") {
                    isNorm = 0
                } else {
                    // Same 0 → 1 → 2 → 0 cycle as "功能"; any isNorm value outside 0..2 is left
                    // unchanged by this when.
                    when (isNorm) {
                        0 -> {
                            isNorm = 1
                        }

                        1 -> {
                            isNorm = 2
                        }

                        2 -> {
                            isNorm = 0
                        }
                    }
                    showOrHideNorm()
                }
            }

            "+", ".", "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" -> {
                LogUtil.d("点击数字键,键盘可用 = ${vm.keyboardNumCanUse}")
                // In recognitionMode "0" digits are accepted even while paying, but only while
                // keyboardNumCanUse is set; in other modes digits are ignored unless idle and go
                // through calculateAmount2 so quick mode can map them.
                if (dbStCloud?.recognitionMode == "0") {
                    if (vm.keyboardNumCanUse) {
                        calculateAmount(key)
                    }
                } else {
                    if (payStauts != 0) {
                        return
                    }
                    calculateAmount2(key)
                }
            }
        }
    }

    override fun initLifecycle() {
        super.initLifecycle()
        // repeatOnLifecycle(STARTED) runs initLifecycleScope each time the screen is started and
        // cancels that work when it stops, so the collectors inside it are live only while
        // visible.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                initLifecycleScope(this)
            }
        }
    }

    /**
     * Cancels the current payment or charge and returns to state 0. Example: in fixed-amount mode
     * (isNorm 1) during payment, the cancel sound plays, reading stops, amount is kept on screen
     * and isPlus is reset so the next digit replaces it; in other modes both amount parts are
     * cleared.
     */
    private fun clickCancel() {
        when (payStauts) {
            1, 2 -> {
                playSound(4)
                //清除数据
                stopReadCard()
                if (isNorm == 1) {
                    isClickBack = true
                    isPlus = false
                    showBalance(amount, true)
                } else {
                    amount = ""
                    amount1 = ""
                    showBalance("0", true)
                }
                bindingView.ivLoading.load(R.mipmap.ic_zf_default)
                vm.updateMainTip("")
                payStauts = 0
                updateScreen(payStauts)
                vm.postEventKey("end_pay")
            }

            // For charging and login states the cancel sound, reader stop and amount reset happen
            // only when an operator is logged in; without one the amount is kept, but the state
            // still returns to 0 and the end_pay key is posted.
            3, 4 -> {
                if (BaseApp.operatorId.isNotEmpty() && BaseApp.operatorName.isNotEmpty()) {
                    playSound(4)
                    //清除数据
                    stopReadCard()
                    if (isNorm == 1) {
                        isClickBack = true
                        isPlus = false
                        showBalance(amount, true)
                    } else {
                        amount = ""
                        amount1 = ""
                        showBalance("0", true)
                    }
                }
                payStauts = 0
                updateScreen(payStauts)
                bindingView.ivLoading.load(R.mipmap.ic_zf_default)
                vm.updateMainTip("")
                vm.postEventKey("end_pay")
            }

            // Idle cancel only resets the loading image and the tip text; amounts stay as typed.
            0 -> {
                bindingView.ivLoading.load(R.mipmap.ic_zf_default)
                vm.updateMainTip("")
            }
        }
    }
    /**
     * 初始化USB广播
     */
    private fun initUsbBroadcast() {
        // Returns at once when already registered, so repeated calls never register a second
        // receiver; plugging a device in calls initUsbPort, pulling it out calls closeUsbPort.
        if (usbBroadcastReceiver != null) return
        //注册广播USB口插入
        usbBroadcastReceiver = USBBroadcastReceiver()
        usbBroadcastReceiver?.setUsbListener(object : USBBroadcastReceiver.OnUsbListener {
            override fun connect() {
                LogUtil.d("USB广播连接")
                LogUtil.printRunningLog("${localClassName}***USB串口 -----> 插入USB设备")
                initUsbPort()
            }

            override fun disConnect() {
                LogUtil.d("USB广播断开")
                LogUtil.printRunningLog("${localClassName}***USB串口 -----> 拔出USB设备")
                closeUsbPort()
            }
        })
        usbBroadcastReceiver?.registerUsbReceiver(this)
    }
    /**
     * Opens the first USB serial driver's first port at 57600 baud, 8 data bits, 1 stop bit and
     * odd parity, and starts a SerialInputOutputManager whose listener feeds usbDataPlus; a
     * non-null usbPort makes repeated calls return early.
     */
    private fun initUsbPort() {
        if (usbPort != null) return
        //初始化串口
        usbManager = getSystemService(Context.USB_SERVICE) as UsbManager
        val availableDrivers = UsbSerialProber.getDefaultProber().findAllDrivers(usbManager)
        if (availableDrivers.isEmpty()) {
            LogUtil.d("没有可用的USB串口")
            return
        } else {
            LogUtil.d("USB串口 -----> 数量：${availableDrivers.size}")
            for (item in availableDrivers) {
                println("USB串口 -----> ${item.device}")
            }
        }
        // Only the first driver found is used, even when several are listed.
        val driver = availableDrivers[0]
        val connection = usbManager?.openDevice(driver.device)
        // openDevice returns null when the device cannot be opened, and the method stops without
        // setting usbPort, so a later plug-in broadcast can try again.
        if (connection == null) {
            LogUtil.e("USB串口 -----> connection is null")
            return
        }
        usbPort = driver.ports[0]
        if (usbPort == null) {
            LogUtil.e("USB串口 -----> usbPort is null")
            return
        }
        usbPort?.open(connection)
        usbPort?.setParameters(57600, 8, 1, UsbSerialPort.PARITY_ODD)
        isUsbPortOpen = true
        // The listener runs on the manager's own thread, so usbDataPlus and checkUsbData run off
        // the main thread; anything touching the UI from there, such as clickConfirm or
        // clickCancel, is posted to baseHandler.
        usbIoManager = SerialInputOutputManager(usbPort, object : SerialInputOutputManager.Listener {
            override fun onNewData(data: ByteArray?) {
                if (data != null && data.isNotEmpty()) {
                    if (isUsbPortRead) {
                        val dataHex = ConvertTools.byteArrayToHexString(data)!!
                        println("USB串口 -----> 接收数据：size = ${data.size}，接收数据：$dataHex")
                        LogUtil.printRunningLog("USB串口 -----> 接收数据：size = ${data.size}，接收数据：$dataHex")
                        usbDataPlus(dataHex)
                    }
                }
            }

            override fun onRunError(e: Exception?) {
                LogUtil.e("USB串口 -----> 报错：${e?.message}")
                LogUtil.printRunningLog("USB串口 -----> 报错：${e?.message}")
            }
        })
        // Read and write timeouts of 1000 ms are set before start so the reader thread uses them
        // from the first read.
        usbIoManager?.setReadTimeout(1000)
        usbIoManager?.setWriteTimeout(1000)
        usbIoManager?.start()
        LogUtil.d("USB串口 -----> readBufferSize = ${usbIoManager?.readBufferSize}, writeBufferSize = ${usbIoManager?.writeBufferSize}")
        LogUtil.d("USB串口 -----> 连接成功")
    }
    /**
     * 处理串口数据拼接问题
     */
    private fun usbDataPlus(data: String) {
        if (data.startsWith("02") && data.endsWith("03") && data.length >= 16) {
            usbDataCache = data
            LogUtil.printRunningLog("USB串口 -----> 收到完整数据：${usbDataCache}，length = ${usbDataCache.length}")
            println("USB串口 -----> 收到完整数据：${usbDataCache} length = ${usbDataCache.length}")
            checkUsbData(usbDataCache)
        } else {
            usbDataCache += data
            println("USB串口 -----> 拼接后数据：${usbDataCache} length = ${usbDataCache.length}")
            // A cache that does not begin with "02" cannot be completed, so it is dropped and
            // reading resumes.
            if (usbDataCache.startsWith("02")) {
                if (usbDataCache.endsWith("03") && usbDataCache.length >= 16) {
                    //根据数据内容判断长度是否足够
                    when (usbDataCache.substring(6, 8)) {
                        "A0" -> {
                            if (usbDataCache.length >= 32) {
                                checkUsbData(usbDataCache)
                            }
                        }
                        "C1" -> {
                            if (usbDataCache.length >= 40) {
                                checkUsbData(usbDataCache)
                            }
                        }
                        "C2" -> {
                            if (usbDataCache.length >= 32) {
                                checkUsbData(usbDataCache)
                            }
                        }
                        "C3" ->{
                            if (usbDataCache.length >= 40) {
                                checkUsbData(usbDataCache)
                            }
                        }
                        else ->{
                            checkUsbData(usbDataCache)
                        }
                    }
                } else {
                    LogUtil.printRunningLog("USB串口 -----> usbDataCache = ${usbDataCache}，length = ${usbDataCache.length}")
                    isUsbPortRead = true
                }
            } else {
                LogUtil.printRunningLog("USB串口 -----> usbDataCache = ${usbDataCache}，length = ${usbDataCache.length}")
                usbDataCache = ""
                isUsbPortRead = true
            }

        }
    }
    /**
     * 关闭串口
     */
    private fun closeUsbPort() {
        LogUtil.printRunningLog("${localClassName}***USB断开连接")
        isUsbPortOpen = false
        usbIoManager?.stop()
        usbIoManager = null
        usbPort?.close()
        usbPort = null
    }
    /**
     * 校验串口数据
     */
    private fun checkUsbData(data: String) {
        if (data.isEmpty()) {
            isUsbPortRead = true
            return
        }
        if (data.startsWith("02") && data.endsWith("03")) {
            usbDataCache = ""
            // The cache is emptied and reading paused before the frame is handled, so data
            // arriving meanwhile is not mixed into it.
            isUsbPortRead = false
            val crcFront = data.substring(2, data.length - 6)
            LogUtil.d("USB串口 -----> 待CRC16校验数据：${crcFront}，源数据：${data}")
            //CRC16校验
            val crcBack = CRC.getCRC16ZY( data.substring(2, data.length - 6))
            LogUtil.d("USB串口 -----> crc校验：${crcBack}，源数据：${data}")
            if (crcBack == data.substring(data.length - 6, data.length - 2)) {
                // Dispatches on the command code; only A0, C1, C2 and C3 send replies, the other
                // known codes are just logged before reading resumes.
                when (data.substring(6, 8)) {
                    "A0" -> {
                        //设备签到
                        LogUtil.d("USB串口 -----> ***设备签到请求***")
                        LogUtil.printRunningLog("USB串口 -----> *****收到设备签到请求：${data}")
                        //拼接返回数据
                        val crcStr = CRC.getCRC16ZY(data.substring(2, 8) + "0101")
                        // The sign-in reply echoes the request header, adds a fixed payload and
                        // the computed CRC, and is written with a 1000 ms timeout.
                        val backDataStr = data.substring(0, 8) + "080000000000000000" + crcStr + "03"
                        println("USB串口 -----> 回复售货机签到请求：$backDataStr")
                        LogUtil.printRunningLog("USB串口 -----> 售货机签到请求_发送数据：$backDataStr")
                        usbPort?.write(ConvertTools.hexStringToBytes(backDataStr), 1000)
                        //重开串口读取
                        isUsbPortRead = true
                    }
                    "B1" -> {
                        //发起身份查询
                        LogUtil.d("USB串口 -----> ***发起身份查询***")
                        //记录发起身份查询
                        LogUtil.printRunningLog("USB串口 -----> *****收到发起身份查询：${data}")
                        isUsbPortRead = true
                    }
                    "B2" -> {
                        //查询身份结果
                        LogUtil.d("USB串口 -----> ***查询身份结果***")
                        LogUtil.printRunningLog("USB串口 -----> *****收到查询身份结果：${data}")
                        isUsbPortRead = true
                    }
                    "B3" -> {
                        //取消身份查询
                        LogUtil.d("USB串口 -----> ***取消身份查询***")
                        LogUtil.printRunningLog("USB串口 -----> *****收到取消身份查询：${data}")
                        isUsbPortRead = true
                    }
                    "C1" -> {
                        //收到发起支付请求，取金额
                        LogUtil.d("USB串口 -----> ***发起支付请求***")
                        LogUtil.printRunningLog("USB串口 -----> *****收到发起支付请求：${data}")
                        // A new payment request always clears any earlier result. When idle, it
                        // stores the frame, replies with payload "0100", reads the amount from hex
                        // chars 26..34 as four little-endian bytes in cents and posts
                        // clickConfirm; when busy, it replies "0101" and starts nothing.
                        zyPayResult = "0"
                        if (payStauts == 0) {
                            zyPayDataC1 = data
                            //中远充值-C1_1_ 开始
                            //拼接返回数据
                            var crcStr = CRC.getCRC16ZY(data.substring(2, 8) + "0100")
                            var backDataStr = data.substring(0, 8) + "0100$crcStr" + "03"
                            println("USB串口 -----> 回复售货机发起支付请求：$backDataStr")
                            LogUtil.printRunningLog("USB串口 -----> 售货机发起支付C1_1_发送数据：$backDataStr")
                            usbPort?.write(ConvertTools.hexStringToBytes(backDataStr), 600)
                            val amountHexOriginal = data.substring(26, 34)
                            println("USB串口 -----> 发起支付请求：amountHex = $amountHexOriginal")
                            //发起支付，获取金额
                            if (amountHexOriginal.length % 2 == 0) {
                                isUsbPortRead = true
                                val amountHexByte = ConvertTools.hexStringToByteArray(amountHexOriginal)
                                if (amountHexByte.isNotEmpty()) {
                                    // Byte order is reversed before parsing. Example: "E8030000"
                                    // becomes "000003E8", which is 1000, and dividing by 100 to 2
                                    // places gives amount "10.00".
                                    val amountHex = ConvertTools.byteArrayToHexString(amountHexByte.reversed().toByteArray())
                                    println("USB串口 -----> 发起支付请求：amountHex取反 = $amountHex")
                                    //解析金额后发起支付
                                    amount = BigDecimalUtil.div(amountHex.toLong(16).toString(), "100", 2)
                                    amount1 = ""
                                    baseHandler.post {
                                        clickConfirm()
                                    }
                                }
                            }
                        } else {
                            var crcStr = CRC.getCRC16ZY(data.substring(2, 8) + "0101")
                            var backDataStr = data.substring(0, 8) + "0101$crcStr" + "03"
                            println("USB串口 -----> 回复售货机发起支付请求2：$backDataStr")
                            LogUtil.printRunningLog("USB串口 -----> 售货机发起支付C1_2_发送数据：$backDataStr")
                            usbPort?.write(ConvertTools.hexStringToBytes(backDataStr), 1000)
                        }
                        isUsbPortRead = true
                    }
                    "C2" -> {
                        //查询支付结果
                        LogUtil.d("USB串口 -----> ***查询支付结果***")
                        LogUtil.printRunningLog("USB串口 -----> *****收到查询支付结果：${data}")
                        println("USB串口 -----> 查询支付结果：正在支付中")
                        //售货机模式下开启寻卡
                        if (entityEquipment?.operatingMode == "3") {
                            vm.updateFindCard(true)
                        }
                        // The frame passed on has its CRC and trailing "03" removed (the last 6
                        // hex chars), leaving header and body for usbShjPayResult to build on.
                        if (zyPayResult == "1") {
                            //支付成功
                            usbShjPayResult(true, data.substring(0, data.length -6))
                        } else if (zyPayResult == "2") {
                            //支付失败
                            usbShjPayResult(false, data.substring(0, data.length -6))
                        } else {
                            //拼接返回数据
                            var crcStr = CRC.getCRC16ZY(data.substring(2, 8) + "0101")
                            var backDataStr = data.substring(0, 8) + "0101$crcStr" + "03"
                            println("USB串口 -----> 回复售货机查询支付结果2：$backDataStr")
                            LogUtil.printRunningLog("USB串口 -----> 售货机查询支付结果C2_2_发送数据：$backDataStr")
                            usbPort?.write(ConvertTools.hexStringToBytes(backDataStr), 1000)
                        }
                        isUsbPortRead = true
                    }
                    "C3" -> {
                        //撤销支付请求
                        LogUtil.d("USB串口 -----> ***撤销支付请求***")
                        LogUtil.i("USB串口 -----> *****收到撤销支付请求：${data}")
                        LogUtil.printRunningLog("USB串口 -----> *****收到撤销支付请求：${data}")
                        //拼接返回数据
                        var crcStr = CRC.getCRC16ZY(data.substring(2, 8) + "0100")
                        var backDataStr = data.substring(0, 8) + "0100$crcStr" + "03"
                        println("USB串口 -----> 回复售货机撤销支付请求：$backDataStr")
                        LogUtil.printRunningLog("USB串口 -----> 售货机撤销支付请求C3_发送数据：$backDataStr")
                        usbPort?.write(ConvertTools.hexStringToBytes(backDataStr), 1000)
                        baseHandler.post {
                            clickCancel()
                        }
                        zyPayResult = "0"
                        isUsbPortRead = true
                    }
                    "C4" -> {
                        //发起退款请求
                        LogUtil.d("USB串口 -----> ***发起退款请求***")
                        LogUtil.printRunningLog("USB串口 -----> *****收到发起退款请求C4：${data}")
                        isUsbPortRead = true
                    }
                    "C5" -> {
                        //查询退款结果
                        LogUtil.d("USB串口 -----> ***查询退款结果***")
                        LogUtil.printRunningLog("USB串口 -----> *****收到查询退款结果C5：${data}")
                        isUsbPortRead = true
                    }
                    "D1" -> {
                        //报文校验错误
                        LogUtil.d("USB串口 -----> ***报文校验错误***")
                        LogUtil.printRunningLog("USB串口 -----> *****收到报文校验错误D1：${data}")
                        isUsbPortRead = true
                    }
                    else -> {
                        LogUtil.e("USB串口 -----> ***未知命令码***")
                        LogUtil.printRunningLog("USB串口 -----> *****收到未知命令码：${data}")
                        isUsbPortRead = true
                    }
                }
            } else {
                // On a CRC mismatch the failure code's CRC is only computed and logged; nothing is
                // written back on the port and reading resumes.
                LogUtil.e("USB串口 -----> ***CRC16校验错误***")
                LogUtil.printRunningLog("USB串口 -----> *****收到CRC16校验错误：${data}")
                //计算校验错误应答的校验码并记录
                val crcStr = CRC.getCRC16ZY(data.substring(2, 8) + "0191")
                LogUtil.printRunningLog("USB串口 -----> CRC16校验错误：${crcStr}，源数据：${data}")
                isUsbPortRead = true
            }
        } else {
            //丢弃该数据，置为接收
            isUsbPortRead = true
        }
    }
    /**
     * 返回售货机支付结果
     */
    @Throws(IOException::class)
    private fun usbShjPayResult(isSuccess: Boolean, data: String) {
        //使用了后，清空中远数据
        zyPayResult = "0"
        zyPayDataC1 = ""
        if (isSuccess) {
            //拼接支付成功数据
            var backDataStr = data.substring(0, 8) + "5400" + data.substring(10, data.length)
            println("USB串口 -----> 支付成功：拼接订单号后backDataStr = $backDataStr")
            //拼接帐号，为人员ID
            var cardNo = vm.payUserInfo?.id?.toHexString() ?: "00000000"
            if (cardNo.length < 8) {
                cardNo = cardNo.padEnd(8,'0')
            }
            println("USB串口 -----> 支付成功：帐号 = $cardNo")
            backDataStr += cardNo
            //交易流水 -无
            backDataStr += "00000000000000000000000000000000"
            //收款方 -无
            backDataStr += "00000000"
            //姓名
            var userName = ConvertTools.byteArrayToHexString(vm.payUserInfo?.name.toString().toByteArray(Charsets.UTF_8))
            // The name is UTF-8 bytes as hex, right-padded with '0' to 32 chars (16 bytes); a
            // longer name is appended at its full length.
            if (userName.length < 32) {
                userName = userName.padEnd(32,'0')
            }
            println("USB串口 -----> 支付成功：姓名 = $userName")
            backDataStr += userName
            //货币类型 -无
            backDataStr += "0000000000000000000000"
            //操作员 -无
            backDataStr += "000000000000"
            //交易金额/主金额1 _ 此次使用的金额
            val payC1Amount = ConvertTools.byteArrayToHexString(
                ConvertTools.intToBytesLittleEndian(BigDecimalUtil.mul(if (amount.isNotEmpty()) amount else "0", "100", 0).toInt())
            ).take(6)
            println("USB串口 -----> 支付成功：扣款 = $payC1Amount")
            backDataStr += payC1Amount
            //交易金额/次金额2 _ 此次支付剩余金额
            val payC1CardBalance = ConvertTools.byteArrayToHexString(
                ConvertTools.intToBytesLittleEndian((vm.payUserWallet?.amount1?.toInt() ?: 0))
            ).take(6)
            println("USB串口 -----> 支付成功：余额 = $payC1CardBalance")
            backDataStr += payC1CardBalance
            //卡余额 -无
            backDataStr += "000000" + "000000"
            //交易时间
            //   年月日时分秒 _ 六个字节
            val currentTime = Date()
            val calendar = Calendar.getInstance()
            calendar.time = currentTime
            // Each time field is one byte written as two hex digits: the year's last two decimal
            // digits, month 1..12, day, hour (0..23), minute and second. Example: month 10 gives
            // "0A" and minute 5 gives "05".
            val timeYear = String.format("%02X", calendar.get(Calendar.YEAR).toString().substring(2, 4).toInt())
            println("USB串口 -----> 支付成功：年 = $timeYear")
            backDataStr += timeYear
            //月
            val timeMonth = String.format("%02X", calendar.get(Calendar.MONTH) + 1)
            println("USB串口 -----> 支付成功：月 = $timeMonth")
            backDataStr += timeMonth
            //日
            val timeDay = String.format("%02X", calendar.get(Calendar.DAY_OF_MONTH))
            println("USB串口 -----> 支付成功：日 = $timeDay")
            backDataStr += timeDay
            //时
            val timeHour = String.format("%02X", calendar.get(Calendar.HOUR_OF_DAY))
            println("USB串口 -----> 支付成功：时 = $timeHour")
            backDataStr += timeHour
            //分
            val timeMinute = String.format("%02X", calendar.get(Calendar.MINUTE))
            println("USB串口 -----> 支付成功：分 = $timeMinute")
            backDataStr += timeMinute
            //秒
            val timeSecond = String.format("%02X", calendar.get(Calendar.SECOND))
            println("USB串口 -----> 支付成功：秒 = $timeSecond")
            backDataStr += timeSecond

            //校验码
            val verifyCode = CRC.getCRC16ZY(backDataStr.substring(2, backDataStr.length))
            println("USB串口 -----> 支付成功：校验码 = $verifyCode")
            backDataStr += verifyCode
            backDataStr += "03"
            println("USB串口 -----> 支付成功：backDataStr = $backDataStr")
            LogUtil.printRunningLog("USB串口 -----> 支付成功：$backDataStr")
            usbPort?.write(ConvertTools.hexStringToBytes(backDataStr), 600)
        } else {
            // The failure reply is only sent when a frame was given; it carries payload "0199"
            // after the request header.
            if (data.isNotEmpty()) {
                //拼接支付失败数据
                val crcStr = CRC.getCRC16ZY(data.substring(2, 8) + "0199")
                println("USB串口 -----> 支付失败：crcBack = $crcStr")
                var backDataStr = data.take(8) + "0199" + crcStr + "03"
                println("USB串口 -----> 支付失败：backDataStr = $backDataStr")
                LogUtil.printRunningLog("USB串口 -----> 支付失败：$backDataStr")
                usbPort?.write(ConvertTools.hexStringToBytes(backDataStr), 600)
            }
        }
    }
    /**
     * 初始化设备类型
     */
    private fun initEquipmentType() {
        when(entityEquipment?.operatingMode) {
            "1" -> {
            }
            "2" -> {
                goVerify()
            }
            "3" -> {
                initUsbPort()
                initUsbBroadcast()
            }
        }
        vm.updateMainTip("")
    }

    /**
     * 校验是否登录
     */
    private fun goVerify() {
        if (BaseApp.operatorId.isEmpty() || BaseApp.operatorName.isEmpty()) {
            baseHandler.postDelayed({
                vm.updateFindCard(true)
                payStauts = 3
                updateScreen(payStauts)
                val pre = secPay2Presentation
                if (pre != null) {
                    pre.setSettingData(dbStCloud ,entityEquipment, true)
                    pre.setAmount(amount)
                }
            }, 1000)
        }
    }
    /**
     * 初始化提示音
     */
    private fun initAudio() {
        if (audioAttributes == null) {
            audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .build()
        }
        if (mSoundPool == null) {
            mSoundPool = SoundPool.Builder()
                .setMaxStreams(4)
                .setAudioAttributes(audioAttributes).build()
            when (entityEquipment?.operatingMode) {
                //正常
                "1" -> {
                    soundMap.put(1, mSoundPool?.load(me, R.raw.please_pay, 1) ?: 0)
                    soundMap.put(2, mSoundPool?.load(me, R.raw.pay_success, 1) ?: 0)
                    soundMap.put(3, mSoundPool?.load(me, R.raw.pay_fail, 1) ?: 0)
                    soundMap.put(4, mSoundPool?.load(me, R.raw.pay_cancel, 1) ?: 0)
                }
                //充值
                "2" -> {
                    soundMap.put(1, mSoundPool?.load(me, R.raw.charge_please, 1) ?: 0)
                    soundMap.put(2, mSoundPool?.load(me, R.raw.charge_success, 1) ?: 0)
                    soundMap.put(3, mSoundPool?.load(me, R.raw.charge_fail, 1) ?: 0)
                    soundMap.put(4, mSoundPool?.load(me, R.raw.charge_cancel, 1) ?: 0)
                }
                //售货机
                "3" -> {
                    soundMap.put(1, mSoundPool?.load(me, R.raw.please_pay, 1) ?: 0)
                    soundMap.put(2, mSoundPool?.load(me, R.raw.pay_success, 1) ?: 0)
                    soundMap.put(3, mSoundPool?.load(me, R.raw.pay_fail, 1) ?: 0)
                    soundMap.put(4, mSoundPool?.load(me, R.raw.pay_cancel, 1) ?: 0)
                }
            }
        }
    }
    //播放声音
    internal fun playSound(seq: Int) {
        // With no clips loaded, as when operatingMode matched no branch, nothing plays; an unknown
        // seq plays sound id 0.
        if (soundMap.isEmpty()) {
            return
        }
        if (mSoundPool != null) {
            mSoundPool?.play(soundMap[seq] ?: 0, 1f, 1f, 0, 0, 1f)
        }
    }
    /**
     * 删除数据库无用的数据
     */
    private fun deleteRecord() {
        val currentTime = System.currentTimeMillis().milliseconds
        val time = (currentTime - 28.days).inWholeMilliseconds
        val boxStoreRecord = ObjectBox.boxRecord.query()
            .equal(ConsumeRecordEntity_.isReport, true)
            .less(ConsumeRecordEntity_.createTimeMills, time)
            .build().find()
        if (boxStoreRecord.isNotEmpty()) {
            LogUtil.printRunningLog("${localClassName}***删除大于28天的消费记录数据")
            ObjectBox.boxRecord.remove(boxStoreRecord)
        }
        val boxStoreRecordPic = ObjectBox.boxRecordPic.query()
            .isNull(ConsumeRecordPicEntity_.imgLocalPath)
            .notNull(ConsumeRecordPicEntity_.costImageUrl)
            .build().find()
        if (boxStoreRecordPic.isNotEmpty()) {
            LogUtil.printRunningLog("${localClassName}***删除已上传到七牛云的消费记录图片")
            ObjectBox.boxRecordPic.remove(boxStoreRecordPic)
        }
        val boxStoreRecordCharge = ObjectBox.boxRecordCharge.query()
            .less(RecordChargeEntity_.createTimeMills, time)
            .build().find()
        if (boxStoreRecordCharge.isNotEmpty()) {
            LogUtil.printRunningLog("${localClassName}***删除大于28天的充值记录数据")
            ObjectBox.boxRecordCharge.remove(boxStoreRecordCharge)
        }
        // Users whose organId differs from BaseApp.organId, compared case-insensitively, are
        // handed to deleteRecords on the IO dispatcher, so that work does not block start-up.
        val userList = ObjectBox.boxUser.query()
            .notEqual(UserEntity_.organId, BaseApp.organId, QueryBuilder.StringOrder.CASE_INSENSITIVE)
            .build().find()
        LogUtil.sysPrintln("非本机构人数数：${userList.size}")
        if (userList.isNotEmpty()) {
            lifecycleScope.launch(Dispatchers.IO) {
                deleteRecords(userList)
            }
        }
    }
    /**
     * 初始化读卡
     */
    internal fun initUsbCard() {
        LogUtil.sysPrintln("initUsbCard 初始化")
        if (vm.localEntity?.deviceType == "1") {
            if (vm.payByCard) {
                println("**********开启刷卡**********")
                if (usbcard != null){
                    println("**********开启刷卡 已开启**********")
                    return
                }
                // The organ's card key is looked up case-insensitively by organ id, decrypted,
                // turned into hex text and then into bytes; with no stored key cardKey is empty
                // and every card is accepted without a key check.
                val cardKey = ObjectBox.boxOrganKey.query().equal(
                    OrganKeyEntity_.organId,
                    BaseApp.organId,
                    QueryBuilder.StringOrder.CASE_INSENSITIVE
                ).build().findFirst()?.cardKey ?: ""
                val dn = MyEncryptUtil.decrypt(cardKey)
                val hexStr = MyHexUtil.str2HexStr(dn)
                cardKeyBytes = MyHexUtil.hexStringToBytes(hexStr)
                LogUtil.d("读卡器" + (if (ReadCardApi.isExist(me)) "存在" else "不存在"))
                usbcard = ReadCardApi(me, object : ReadCardListener {
                    override fun onReadCardStateChanged(state: Int, type: Int, msg: String?) {
                        // 10000 and 10001 only log the init result; 10002 carries a card, which is
                        // acted on only while isFindCard is true, and the card is closed
                        // afterwards in both cases.
                        when (state) {
                            10000 -> {
                                LogUtil.i("刷卡,初始化读卡器成功：$msg")
                            }
                            10001 -> {
                                LogUtil.e("刷卡,初始化读卡器失败：$msg")
                            }
                            10002 -> {
                                if (isFindCard) {// 当你不读取卡的时候，属性赋值为false，不会蜂鸣不会读取数据
                                    usbcard?.cardBeep(200)
                                    LogUtil.d("刷卡，未转换16进制卡号" + msg);
                                    // The reader's hex card number has its spaces removed and is
                                    // converted by hex2Decimal, so an 8-char id is read
                                    // byte-reversed and padded to 10 decimal digits.
                                    currentCardNum = msg?.replace(" ", "")?.hex2Decimal().toString()
                                    LogUtil.d("刷卡,读取到的卡号:${currentCardNum}");
                                    LogUtil.d("刷卡,cardData.size = ${cardData.size}，cardKeyBytes.size = ${cardKeyBytes?.size}");
                                    //是否校验密钥
                                    var isVerifyKey = true
                                    if (cardKeyBytes != null && !cardKey.isNullOrEmpty()) {
                                        //需要校验密钥
                                        println("刷卡,验证密钥")
                                        //开始验证密钥
                                        cardSt = usbcard?.cardReadBlockWithPwd(8.toByte(),cardData, cardKeyBytes, 1.toByte()) ?: -1
                                        println("刷卡,cardSt = $cardSt")
                                        if (cardSt >= 0){
                                        } else {
                                            isVerifyKey = false
                                        }
                                    } else {
                                        //不需要验证密钥
                                        println("刷卡,不验证密钥")
                                    }

                                    //发起支付
                                    if (isVerifyKey) {
                                        secPay2Presentation?.payByCard(currentCardNum)
                                    } else {
                                        vm.setText("无效卡，请重试")
                                    }
                                }
                                LogUtil.sysPrintln("刷卡 执行usbcard?.closeCard()")
                                usbcard?.closeCard()
                            }
                        }
                    }
                })
                usbcard?.startReadCard()
            } else {
                println("**********关闭刷卡**********")
                if (usbcard != null){
                    println("**********关闭刷卡 不为空**********")
                    usbcard?.stopReadCard()
                    usbcard = null
                }
            }
        } else if (vm.localEntity?.deviceType == "2") {
            //汇景
            if (vm.payByCard) {
                startSwipeCard2()
            } else {
                closeHjReadCard2()
            }
        }
    }

    /**
     * 开启汇景读卡
     */
    private fun startHjReadCard() {
        usbCardStart = true
        if (executorService == null) {
            executorService = Executors.newCachedThreadPool()
            executorService?.execute {
                while (usbCardStart) {
                    if (isFindCard) {
                        try {
                            currentCardNum = NearNfcHelper.getInstance().findCard() ?: ""
                            if (currentCardNum.isNotEmpty()) {
                                LogUtil.sysPrintln("读取到卡号：${currentCardNum}")
                                currentCardNum = currentCardNum.substring(2, 10).hex2Decimal()
                                LogUtil.sysPrintln("转换卡号：${currentCardNum}")
                                secPay2Presentation?.payByCard(currentCardNum)
                            }
                        } catch (e: Exception) {
                            currentCardNum = ""
                            LogUtil.e("initUsbCard() is error: " + e.message)
                            e.printStackTrace()
                        }
                        lifecycleScope.launch(block = MainActStartHjReadCard)
                    }
                }
            }
        }
    }
    /**
     * 开启汇景刷卡
     */
    private fun startSwipeCard2() {
        //打开串口
        if (!isOpenHjCard) {
            isOpenHjCard = HxwSwipingCardHelp.getInstance().openSerialPort(if (entityEquipment?.equipmentNumber?.contains("KYHJT") == true) "/dev/ttyS4" else "/dev/ttyS7", 115200)
        }
        if (isOpenHjCard) {
            //激活汇景刷卡，重置读卡器
            HxwSwipingCardHelp.getInstance().restartHxw()
            usbCardStart = true
            // The job is created only once; later calls reset the reader and set the flag again
            // but do not start a second loop while the first job is held.
            if (hjReadCardJob == null) {
                LogUtil.sysPrintln("initUsbCard 初始化 hjReadCardJob创建")
                hjReadCardJob = lifecycleScope.launch(Dispatchers.IO) {
                    while (usbCardStart) {
                        if (isFindCard) {
                            // Reader errors, including a too-short card id or non-hex text from
                            // hex2Decimal, are caught by runCatching, so one bad read does not end
                            // the loop.
                            runCatching {
                                LogUtil.sysPrintln("刷卡,正在寻卡")
                                HxwSwipingCardHelp.getInstance().findCard()
                            }.onSuccess {
                                val cardNo = it ?: ""
                                LogUtil.sysPrintln("刷卡,寻卡结果：$cardNo")
                                LogUtil.printFindCardLog("刷卡,寻卡结果：$cardNo")
                                if (cardNo.isNotEmpty()) {
                                    //取前4个字节作为卡号
                                    currentCardNum = cardNo.substring(0, 8)
                                    if (currentCardNum.isNotEmpty()) {
                                        LogUtil.sysPrintln("刷卡,读取到卡号：${currentCardNum}")
                                        currentCardNum = currentCardNum.hex2Decimal()
                                        LogUtil.sysPrintln("刷卡,转换卡号：${currentCardNum}")
                                        LogUtil.printFindCardLog("刷卡,寻卡卡号：$currentCardNum")
                                        secPay2Presentation?.payByCard(currentCardNum)
                                    }
                                }
                            }.onFailure {
                                currentCardNum = ""
                                LogUtil.e("刷卡,initUsbCard() is error: ${it.message}")
                                LogUtil.printFindCardLog("刷卡 -----> 报错:" + it.message)
                            }
                        }
                        //延迟
                        delay(200)
                    }
                    LogUtil.sysPrintln("刷卡,协程读卡已停止")
                }
            }
        } else {
            LogUtil.e("刷卡,串口未打开")
            LogUtil.printFindCardLog("刷卡,串口未打开")
        }
    }
    /**
     * 关闭汇景读卡
     */
    private fun closeHjReadCard2() {
        // The flag is cleared as well as cancelling, since cancel only takes effect at delay.
        usbCardStart = false
        hjReadCardJob?.cancel()
        hjReadCardJob = null
    }
    /**
     * 16进制转10进制（8位时按字节倒序）
     */
    private fun String.hex2Decimal(): String {
        if (isEmpty()) {
            return ""
        }
        var hex = StringBuilder()
        if (length == 8) {
            for (i in 0..3) {
                val byteHex = substring(length - (i + 1) * 2, length - i * 2)
                hex.append(byteHex)
            }
        } else {
            hex.append(this)
        }
        //十进制
        val decimal = hex.toString().toLong(16).toString()
        return if (decimal.length < 10) {
            decimal.padStart(10, '0')
        } else {
            decimal
        }
    }
    /**
     * 关闭读卡
     */
    internal fun stopReadCard() {
        vm.updateFindCard(false)
        currentCardNum = ""
        usbcard?.closeCard()
    }
    //显示定额键
    private fun showOrHideNorm() {
        // INVISIBLE rather than GONE keeps the button's space, so the keypad layout does not move
        // when the sub-mode changes; modes 0 and 1 both use the "定额" label.
        bindingView.btnNorm.visibility = if (isNorm != 0) View.VISIBLE else View.INVISIBLE
        when (isNorm) {
            0, 1 -> {
                bindingView.btnNorm.text = "定额"
            }
            2 -> {
                bindingView.btnNorm.text = "快捷"
            }
        }
    }
    /**
     * 计算充值和消费金额
     */
    private fun calculateAmount(key: String) {
        when (key) {
            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" -> {
                if (amount1 == "") {
                    //定额且非加法时，清空已有金额
                    if (isNorm == 1 && !isPlus) {
                        amount = ""
                    }
                    amount1 = key
                } else {
                    if (amount1.contains(".")) {
                        //超过两位小数，不加
                        if (amount1.length - amount1.indexOf(".") - 1 >= 2) {
                            return
                        }
                        amount1 += key
                    } else {
                        if (amount1.length < 4) {
                            amount1 += key
                        }
                    }
                }
                showBalance(amount1, true)
                // In recognitionMode "0" the confirm presentation mirrors the typed value so both
                // screens show the same amount.
                if (dbStCloud?.recognitionMode == "0") {
                    secondPayConfirmPresentation?.setAmount(amount1)
                }
            }
            "." -> {
                // A second point is ignored, and a leading point becomes "0.".
                if (amount1.contains(".")) {
                    return
                }
                amount1 = if (amount1.isEmpty()) {
                    "0."
                } else {
                    "$amount1."
                }
                showBalance(amount1, true)
                if (dbStCloud?.recognitionMode == "0") {
                    secondPayConfirmPresentation?.setAmount(amount1)
                }
            }
            "+" -> {
                // isPlus is set even when nothing is typed yet; otherwise amount1 is added to
                // amount and cleared. Example: amount "12", amount1 "3.5" → amount "15.5", amount1
                // "".
                isPlus = true
                if (amount1.isEmpty()) {
                    return
                }
                val amountStr = if (amount.isEmpty()) "0" else amount
                amount = BigDecimalUtil.add(amountStr, if (amount1.isEmpty()) "0" else amount1)
                amount1 = ""
                showBalance(amount, true)
                if (dbStCloud?.recognitionMode == "0") {
                    secondPayConfirmPresentation?.setAmount(amount)
                }
            }
        }
    }
    /**
     * 计算金额，快捷模式下按键对应金额并直接确认
     */
    private fun calculateAmount2(key: String) {
        if (isNorm == 2) {
            val keyNew = when (key) {
                "1" -> {
                    if (vm.localEntity?.key1Num.isNullOrEmpty()) {
                        "1"
                    } else {
                        vm.localEntity?.key1Num
                    }
                }
                "2" -> {
                    if (vm.localEntity?.key2Num.isNullOrEmpty()) {
                        "2"
                    } else {
                        vm.localEntity?.key2Num
                    }
                }
                "3" -> {
                    if (vm.localEntity?.key3Num.isNullOrEmpty()) {
                        "3"
                    } else {
                        vm.localEntity?.key3Num
                    }
                }
                "4" -> {
                    if (vm.localEntity?.key4Num.isNullOrEmpty()) {
                        "4"
                    } else {
                        vm.localEntity?.key4Num
                    }
                }
                "5" -> {
                    if (vm.localEntity?.key5Num.isNullOrEmpty()) {
                        "5"
                    } else {
                        vm.localEntity?.key5Num
                    }
                }
                "6" -> {
                    if (vm.localEntity?.key6Num.isNullOrEmpty()) {
                        "6"
                    } else {
                        vm.localEntity?.key6Num
                    }
                }
                "7" -> {
                    if (vm.localEntity?.key7Num.isNullOrEmpty()) {
                        "7"
                    } else {
                        vm.localEntity?.key7Num
                    }
                }
                "8" -> {
                    if (vm.localEntity?.key8Num.isNullOrEmpty()) {
                        "8"
                    } else {
                        vm.localEntity?.key8Num
                    }
                }
                "9" -> {
                    if (vm.localEntity?.key9Num.isNullOrEmpty()) {
                        "9"
                    } else {
                        vm.localEntity?.key9Num
                    }
                }
                else -> {
                    amount
                }
            }
            amount = keyNew ?: ""
            if (amount.isNotEmpty()) {
                showBalance(amount, true)
                clickEnter()
            }
        } else {
            calculateAmount(key)
        }
    }
    private fun clickEnter() {
        // Paying by face needs the face handler, so without it the attempt stops with a tip before
        // any mode logic runs.
        if (BaseApp.mFacePassHandler == null && vm.payByFace) {
            showTopTips("当前不可用，人脸算法初始化失败", type = 2)
            LogUtil.e("当前不可用，人脸算法初始化失败")
            LogUtil.printRunningLog("${localClassName}***当前不可用，人脸算法初始化失败")
            return
        }
        when (entityEquipment?.operatingMode) {
            //正常
            "1" -> {
                clickConfirm()
            }

            //充值
            "2" -> {
                // Charging without a logged-in operator starts the operator-login flow first:
                // state 3, card finding on when paying by card, and the summed amount handed to
                // the presentation in login mode.
                if (BaseApp.operatorId.isEmpty() || BaseApp.operatorName.isEmpty()) {
                    payStauts = 3
                    updateScreen(payStauts)
                    if (vm.payByCard) {
                        vm.updateFindCard(true)
                    }
                    amount = BigDecimalUtil.add(if (amount.isEmpty()) "0" else amount, if (amount1.isNotEmpty()) amount1 else "0")
                    amount1 = ""
                    //充值
                    secPay2Presentation?.let {
                        it.setSettingData(dbStCloud, entityEquipment, true)
                        it.setAmount(amount)
                    }
                } else {
                    // With an operator logged in, charging needs the network; offline it only
                    // shows a tip.
                    if (vm.isOnline) {
                        goCharge()
                    } else {
                        showTopTips("设备无网络，暂时无法使用", type = 2)
                        LogUtil.printRunningLog("${localClassName}***设备无网络，暂时无法使用")
                    }
                }
            }

            //售货机
            "3" -> {
                clickConfirm()
            }
        }
    }
    /**
     * 点击确认键
     */
    internal fun clickConfirm() {
        vm.recordScreenTime()
        if (payStauts == 0) {
            amount = BigDecimalUtil.add(if (amount.isEmpty()) "0" else amount, if (amount1.isEmpty()) "0" else amount1)
            amount1 = ""
            if (entityEquipment == null) {
                showTopTips("当前设备不可用", type = 2)
                LogUtil.e("当前设备不可用")
                LogUtil.printRunningLog("${localClassName}***当前设备不可用")
                return
            }
            if (entityEquipment?.merchantState == "1") {
                showTopTips("当前不可用，绑定商户已停业", type = 2)
                LogUtil.e("当前不可用，绑定商户已停业")
                LogUtil.printRunningLog("${localClassName}***当前不可用，绑定商户已停业")
                return
            }
            if (vm.entityMeal.isEmpty()) {
                showTopTips("当前不可用，未设置餐别", type = 2)
                LogUtil.e("当前不可用，未设置餐别")
                LogUtil.printRunningLog("${localClassName}***当前不可用，未设置餐别")
                return
            }
            currentTime = DateTime().toString("HH:mm")
            isMealEnable = false
            // The labelled run lets return@sign leave the forEach at the first matching meal, so
            // the earliest matching entry in entityMeal wins.
            run sign@ {
                vm.entityMeal.forEach {
                    if (it.isEnable && MyUtil.isEffectiveDateTime(
                            currentTime,
                            it.mealTypeTime
                        )
                    ) {
                        isMealEnable = true
                        vm.userMealType = it
                        return@sign
                    }
                }
            }
            if (isMealEnable) {
                if (vm.isOnline) {
                    startPay()
                } else {
                    //判断设备是否允许离线消费
                    if (dbStCloud?.offlineDays.isNullOrEmpty() || dbStCloud?.offlineDays == "0") {
                        showTopTips("当前不可用，设备不允许离线消费", type = 2)
                        LogUtil.e("当前不可用，设备不允许离线消费")
                        LogUtil.printRunningLog("${localClassName}***当前不可用，设备不允许离线消费")
                        vm.userMealType = null
                        return
                    }
                    //判断是否离线消费天数达到上线
                    if ((entityEquipment?.offlineCurrentTime ?: 0) > 0) {
                        //按天计算
                        val tDays = DateUtils.getTimeSpanByNow(entityEquipment?.offlineCurrentTime ?: 0, 86400000)
                        val offlineDays = dbStCloud?.offlineDays?.toLong() ?: 0
                        if (offlineDays < tDays) {
                            showTopTips("当前不可用，离线消费天数已达上限", type = 2)
                            LogUtil.printRunningLog("${localClassName}***当前不可用，离线消费天数已达上限")
                            vm.userMealType = null
                            return
                        }
                    }
                    //离线金额判断
                    if (!dbStCloud?.offlineMoney.isNullOrEmpty()) {
                        //新金额
                        val amountCents = BigDecimalUtil.mul(if (amount.isEmpty()) "0" else amount, "100", 0)
                        val newMoney = BigDecimalUtil.add(amountCents, entityEquipment?.offlineCurrentMoney ?: "0", 0)
                        //设备可用离线金额 > 0
                        if ((dbStCloud?.offlineMoney?.toLong() ?: 0) > 0) {
                            //离线消费金额已达上限
                            if ((dbStCloud?.offlineMoney?.toLong() ?: 0) < newMoney.toLong()) {
                                showTopTips("当前不可用，离线消费金额已达上限", type = 2)
                                LogUtil.printRunningLog("${localClassName}***当前不可用，离线消费金额已达上限")
                                vm.userMealType = null
                                return
                            }
                        }
                    }
                    startPay()
                }
            } else {
                showTopTips("当前不可用，非营业时间", type = 2)
                LogUtil.printRunningLog("${localClassName}***当前不可用，非营业时间")
                vm.userMealType = null
                return
            }
        }
    }
    /**
     * 消费模式下，开始支付
     */
    private fun startPay() {
        LogUtil.printRunningLog("发起支付时间：${currentTime}  餐别id：${vm.payUserMealType?.mealTypeId ?: ""}_${if (vm.payUserMealType?.isEnable == true) "餐别可用" else "餐别不可用"}_餐别时间：${vm.payUserMealType?.mealTypeTime}")
        payStauts = 1
        updateScreen(payStauts)
        playSound(1)
        bindingView.ivLoading.load(R.mipmap.ic_wait)
        // In recognitionMode "0" the amount display is left as it is and only the tip changes;
        // otherwise the amount is redrawn in the waiting color.
        if (dbStCloud?.recognitionMode == "0") {
            vm.updateMainTip("正在识别")
        } else {
            showBalance(amount, false)
            vm.updateMainTip("等待支付")
        }
        if (vm.payByCard) {
            vm.updateFindCard(true)
            LogUtil.sysPrintln("开始读卡")
            LogUtil.printFindCardLog("开始读卡")
        }
        secPay2Presentation?.let {
            it.setSettingData(dbStCloud, entityEquipment, false)
            it.setAmount(amount)
        }
    }
    /**
     * 充值模式下，开始充值
     */
    internal fun goCharge() {
        if (payStauts == 0) {
            if (entityEquipment == null) {
                showTopTips("当前设备不可用", type = 2)
                LogUtil.printRunningLog("${localClassName}***当前设备不可用")
                return
            }
            if (entityEquipment?.merchantState == "1") {
                showTopTips("当前不可用，绑定商户已停业", type = 2)
                LogUtil.printRunningLog("${localClassName}***当前不可用，绑定商户已停业")
                return
            }
            payStauts = 3
            amount = BigDecimalUtil.add(if (amount.isEmpty()) "0" else amount, if (amount1.isNotEmpty()) amount1 else "0")
            amount1 = ""
            showBalance(amount, false)
            bindingView.ivLoading.load(R.mipmap.ic_wait)
            vm.updateMainTip("等待充值")
            updateScreen(payStauts)
            if (vm.payByCard) {
                vm.updateFindCard(true)
            }
            secPay2Presentation?.let {
                it.setSettingData(dbStCloud, entityEquipment, false)
                it.setAmount(amount)
            }
            playSound(1)
        }
    }
    //金额
    internal fun showBalance(balance: String, isBlue: Boolean) {
        if (isBlue) {
            bindingView.tvAmount.apply {
                setTextColor(ContextCompat.getColor(me, R.color.color_4c6d92))
                text = BigDecimalUtil.decimalFormat(balance)
            }
        } else {
            bindingView.tvAmount.apply {
                setTextColor(ContextCompat.getColor(me, R.color.color_d86650))
                text = BigDecimalUtil.decimalFormat(balance)
            }
        }
    }
    //用户信息
    internal fun showUserInfo(isShow: Boolean) {
        // Shows the paying user's photo, name and department, or the defaults; the department line
        // changes only when departmentDisplay is "0".
        bindingView.ivUserIcon.load(if (isShow) File( vm.payUserInfo?.faceImgLocalPath ?: "") else R.mipmap.ic_icon_default) {
            placeholder(R.mipmap.ic_icon_default)
            error(R.mipmap.ic_icon_default)
        }
        bindingView.tvUserName.text = if (isShow) vm.payUserInfo?.name ?: "" else "账户名称"
        if (dbStCloud?.departmentDisplay == "0") {
            bindingView.tvUserDept.text = if (isShow) vm.payUserInfo?.deptName ?: "" else "部门"
        }
        // Wallet row visibility: always shown without a cost strategy, otherwise only when
        // listWalletDisplay contains "1".
        if (vm.payUserCostStrategy0 == null) {
            bindingView.llUserWallet.isVisible = true
        } else {
            if (vm.listWalletDisplay.contains("1")) {
                bindingView.llUserWallet.isVisible = true
            } else {
                bindingView.llUserWallet.isVisible = false
            }
        }
        if (isShow) {
            // Wallet amounts are stored in cents and shown divided by 100. Example: amount1 "1500"
            // and amount2 "250" give balanceLeft "1750" and "17.50" on screen. With a cost
            // strategy, listWalletDisplay chooses which wallets count; modes "1" and "3" use the
            // same rules, mode "2" always sums both.
            when(entityEquipment?.operatingMode) {
                //正常
                "1" -> {
                    val list = vm.listWalletDisplay
                    if (vm.payUserCostStrategy0 == null) {
                        balanceLeft = BigDecimalUtil.add(vm.payUserWallet?.amount1 ?: "0", vm.payUserWallet?.amount2 ?: "0")
                        bindingView.tvUserBalance.text = BigDecimalUtil.div(balanceLeft, "100")
                    } else {
                        if (list.contains("1") && list.contains("2")) {
                            balanceLeft = BigDecimalUtil.add(vm.payUserWallet?.amount1 ?: "0", vm.payUserWallet?.amount2 ?: "0")
                            bindingView.tvUserBalance.text = BigDecimalUtil.div(balanceLeft, "100")
                        } else if (list.contains("2")) {
                            bindingView.tvUserBalance.text = BigDecimalUtil.div(vm.payUserWallet?.amount2 ?: "0", "100")
                        } else if (list.contains("1")) {
                            bindingView.tvUserBalance.text = BigDecimalUtil.div(vm.payUserWallet?.amount1 ?: "0", "100")
                        } else {
                            bindingView.tvUserBalance.text = "0.00"
                        }
                    }
                }

                //充值
                "2" -> {
                    balanceLeft = BigDecimalUtil.add(vm.payUserWallet?.amount1 ?: "0", vm.payUserWallet?.amount2 ?: "0")
                    bindingView.tvUserBalance.text = BigDecimalUtil.div(balanceLeft, "100")
                }

                //售货机
                "3" -> {
                    val list = vm.listWalletDisplay
                    if (vm.payUserCostStrategy0 == null) {
                        balanceLeft = BigDecimalUtil.add(vm.payUserWallet?.amount1 ?: "0", vm.payUserWallet?.amount2 ?: "0")
                        bindingView.tvUserBalance.text = BigDecimalUtil.div(balanceLeft, "100")
                    } else {
                        if (list.contains("1") && list.contains("2")) {
                            balanceLeft = BigDecimalUtil.add(vm.payUserWallet?.amount1 ?: "0", vm.payUserWallet?.amount2 ?: "0")
                            bindingView.tvUserBalance.text = BigDecimalUtil.div(balanceLeft, "100")
                        } else if (list.contains("2")) {
                            bindingView.tvUserBalance.text = BigDecimalUtil.div(vm.payUserWallet?.amount2 ?: "0", "100")
                        } else if (list.contains("1")) {
                            bindingView.tvUserBalance.text = BigDecimalUtil.div(vm.payUserWallet?.amount1 ?: "0", "100")
                        } else {
                            bindingView.tvUserBalance.text = "0.00"
                        }
                    }
                }
            }
        } else {
            balanceLeft = ""
            bindingView.tvUserBalance.text = "0.00"
        }
    }
    //网络状态
    internal fun setNetworkState() {
        // Going online resets the offline counters; going offline stamps the start time only when
        // none is set, so a longer outage keeps its first timestamp. The equipment row is saved
        // either way so the limits survive restarts.
        bindingView.ivLine.isSelected = vm.isOnline
        bindingView.tvTopState.text = if (vm.isOnline) "在线" else "离线"
        if (vm.isOnline) {
            entityEquipment?.offlineCurrentMoney = "0"
            entityEquipment?.offlineCurrentTime = 0L
        } else {
            if ((entityEquipment?.offlineCurrentTime ?: 0L) <= 0L) {
                entityEquipment?.offlineCurrentTime = System.currentTimeMillis()
            }
        }
        ObjectBox.putEquipment(entityEquipment)
    }
    /**
     * 请求接口验证用户登录信息
     */
    internal fun postVerify() {
        vm.setText("验证中，请稍等...")
        RxHttp.postJson("info/user/login")
            .add("userId", vm.payUserInfo?.id ?: "")
            .add("deviceId", entityEquipment?.id ?: "")
            .add("organId", entityEquipment?.organId ?: "")
            .toObservableResultForResp<OperatorBean>(typeOf<OperatorBean?>().javaType)
            .lifeOnMain(this)
            .subscribe(object : MyObserver<ResponseBean<OperatorBean>>() {
                override fun onSuccess(data: ResponseBean<OperatorBean>) {
                    vm.setText(data.message ?: "")
                    if (data.success) {
                        BaseApp.operatorId = data.data?.userId ?: ""
                        BaseApp.operatorName = data.data?.username ?: ""
                        baseHandler.postDelayed({
                            //3秒后恢复初始状态
                            payStauts = 0
                            updateScreen(payStauts)
                        }, 3000)
                    } else {
                        secPay2Presentation?.changeEnd(true)
                    }
                }

                override fun onFail(e: Throwable) {
                    vm.setText(e.message ?: "")
                    secPay2Presentation?.changeEnd(true)
                }
            })
    }
    /**
     * 请求加密密钥
     */
    private fun requestCardKey() {
        // Asks the server for the organ's encrypted card key; life(this) ties the request to this
        // screen's lifecycle so it is dropped when the screen is destroyed.
        RxHttp.get("info/hrcardkey/queryOrganKeyEncryption/${BaseApp.organId}")
            .toObservableResultForResp<OrganKeyEntity>(typeOf<OrganKeyEntity?>().javaType)
            .life(this)
            .subscribe(RequestCardKeyObserver())
    }

    override fun onStart() {
        super.onStart()
        // updateMainState is called with false on start and resume and with true on pause and
        // stop, so it is false exactly while the screen is in the foreground.
        viewModel.updateMainState(false)
    }

    override fun onResume() {
        super.onResume()
        viewModel.updateMainState(false)
        // deviceType "1" hides the bars through BaseApp.boardAPI; other devices use
        // hideSystemBars, and this runs on every resume because the bars can come back while the
        // screen is away.
        if (vm.localEntity?.deviceType == "1") {
            BaseApp.boardAPI?.apply {
                switchNavBar(0)
                switchStatusBar(0)
            }
        } else {
            hideSystemBars()
        }
    }

    override fun onPause() {
        super.onPause()
        viewModel.updateMainState(true)
    }

    override fun onStop() {
        super.onStop()
        viewModel.updateMainState(true)
        // Drops every pending task on baseHandler, including the toolbox launch, the delayed
        // goVerify switch, the 3-second reset after login, and clickConfirm or clickCancel posted
        // from the serial thread.
        baseHandler.removeCallbacksAndMessages(null)
    }

    override fun onDestroy() {
        // Teardown runs before super.onDestroy: sounds are released, the plug receiver is
        // unregistered, both card readers are stopped, the executor is shut down and nulled, and
        // the reader and USB serial ports are closed.
        mSoundPool?.release()
        usbBroadcastReceiver?.unregisterUsbReceiver(this)
        usbBroadcastReceiver = null
        usbcard?.stopReadCard()
        executorService?.let {
            it.shutdown()
            executorService = null
        }
        // The serial reader's polling and its port end with the screen.
        closeHjReadCard2()
        HxwSwipingCardHelp.getInstance().closeSerialPort()
        closeUsbPort()
        super.onDestroy()
        LogUtil.e("onDestroy -> MainAct界面销毁")
    }
}
