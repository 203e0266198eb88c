/*
 * Holds the terminal's shared state in one view model: the device record, enabled meal types,
 * cloud settings, pay-mode flags, network status and the data of the user currently paying.
 * Records read from the ObjectBox store at construction seed StateFlows, and each update method
 * sets both the plain field and its flow so direct readers and collectors agree. Connectivity runs
 * getNetState, then getTest, then updateNetWorkState, which calls getToken when the gateway
 * answers but no device token is held. getToken's onFinish then calls updateNetWorkState again.
 * setUserInfo filters strategies by payUserMealType, so the meal type must be set first, and
 * resetPayUser ends the payment.
 */
package com.bravalio.consume.viewModel

import android.os.Build
import android.provider.Settings
import android.util.Log
import android.view.KeyEvent
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.xuexiang.xutil.file.FileUtils
import com.xuexiang.xutil.net.NetworkUtils
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.CostStrategyEntity
import com.bravalio.consume.db.EquipmentEntity
import com.bravalio.consume.db.LocalEntity
import com.bravalio.consume.db.MealTypeEntity
import com.bravalio.consume.db.MealTypeEntity_
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.SettingCloudEntity
import com.bravalio.consume.db.UserCumulativeEntity
import com.bravalio.consume.db.UserCumulativeEntity_
import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.db.WalletEntity
import com.bravalio.consume.db.WalletEntity_
import com.bravalio.consume.hjie.card.HxwSwipingCardHelp
import com.bravalio.consume.ks.camera.CameraPreviewData
import com.bravalio.consume.myHttp.MyObserver
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.utils.LogUtil
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import rxhttp.RxHttp

/**
 * Several methods reach this state through BaseApp.vm rather than this, so they act on whichever
 * instance BaseApp holds.
 */
class BaseViewModel : ViewModel() {
    /**
     * 当前用户事件信息
     */
    private val _payState: MutableStateFlow<String> = MutableStateFlow("")

    /**
     * 共享流1
     */
    val payState: StateFlow<String> = _payState

    init {
        Log.e("ViewModel", "BaseViewModel初始化")
    }

    /**
     * 设置文本
     * @param txt String
     */
    fun setText(txt: String) {
        // StateFlow skips values equal to the current one, so setting the same text twice gives
        // collectors nothing new.
        this._payState.value = txt
    }

    /**
     * A MutableSharedFlow with no replay and no buffer drops keys emitted while nobody collects,
     * and emit suspends until every current collector takes the key.
     */
    private val _eventFlow = MutableSharedFlow<String>()

    val eventFlow: SharedFlow<String> = _eventFlow

    /**
     * 事件分发
     * @param key String
     */
    fun postEventKey(key: String) {
        // The launch keeps postEventKey from suspending the caller while the emit waits on slow
        // collectors.
        viewModelScope.launch {
            _eventFlow.emit(key)
        }
    }

    /**
     * Has the same no-replay rule as the event flow: a KeyEvent posted with no collector is lost.
     */
    private val _flowKeyEvent = MutableSharedFlow<KeyEvent>()

    val flowKeyEvent: SharedFlow<KeyEvent> = _flowKeyEvent

    /**
     * 事件分发
     * @param event KeyEvent
     */
    fun postKeyEvent(event: KeyEvent) {
        viewModelScope.launch {
            _flowKeyEvent.emit(event)
        }
    }

    /**
     * 设备信息
     */
    var entityEquipment: EquipmentEntity? = ObjectBox.boxEquipment.query().build().findFirst()
        private set

    /**
     * 设备信息流
     */
    private val _entityEquipmentFlow: MutableStateFlow<EquipmentEntity?> =
        MutableStateFlow(entityEquipment)

    /**
     * entityEquipmentFlow
     */
    val entityEquipmentFlow: StateFlow<EquipmentEntity?> = _entityEquipmentFlow

    /**
     * 设置-设备-修改
     * @param info EquipmentEntity?
     */
    fun updateEntityEquipment(info: EquipmentEntity?) {
        // The field and the flow are set together, so readers of entityEquipment and collectors of
        // entityEquipmentFlow see the same record.
        this.entityEquipment = info
        this._entityEquipmentFlow.value = this.entityEquipment
    }

    /**
     * 所有餐别
     */
    var entityMeal = ObjectBox.boxMealType.query(MealTypeEntity_.isEnable.equal(true)).build().find().toMutableList()


    /**
     * 系统设置
     */
    private var entitySettingCloud: SettingCloudEntity? = null

    /**
     * Initializers and init blocks run in declaration order, so this runs before _dbStCloudFlow is
     * created, and that flow starts with the loaded settings rather than null.
     */
    init {
        entitySettingCloud = ObjectBox.boxSettingCloud.query().build().findFirst()
    }

    fun updateEntityMealType(info: MutableList<MealTypeEntity>?) {
        // Null or empty input clears the current list in place. Non-empty input replaces the
        // reference, so holders of the old list stop seeing changes.
        if (info.isNullOrEmpty()) {
            entityMeal.clear()
        } else {
            entityMeal = info
        }
    }


    /**
     * 设置-系统-修改
     * @param info SettingCloudEntity?
     */
    fun updateEntityStCloud(info: SettingCloudEntity?) {
        this.entitySettingCloud = info
        // consumptionMode is matched by substring. For example, "0,1" turns both flags on, "1"
        // gives card false and face true, and null turns both off.
        this.payByCard = (this.entitySettingCloud?.consumptionMode?.contains("0") == true)
        this.payByFace = (this.entitySettingCloud?.consumptionMode?.contains("1") == true)
        this._dbStCloudFlow.value = info
        // Only the card flag is published. A change to payByFace reaches no flow.
        _payByCardFlow.value = payByCard
    }

    val entityStCloud: SettingCloudEntity? get() = entitySettingCloud

    /**
     * 用户消费方式
     */
    var payByCard = false
    /**
     * These defaults hold until updateEntityStCloud runs. The settings loaded at construction do
     * not set them.
     */
    var payByFace = true

    /**
     * 用户消费方式改变
     */
    private val _payByCardFlow: MutableStateFlow<Boolean> = MutableStateFlow(payByCard)

    /**
     * Starts from payByCard's default of false, because that initializer runs first.
     */
    val payByCardFlow: StateFlow<Boolean> = _payByCardFlow

    /**
     * 设置-系统
     */
    private val _dbStCloudFlow: MutableStateFlow<SettingCloudEntity?> =
        MutableStateFlow(entitySettingCloud)

    val dbStCloudFlow: StateFlow<SettingCloudEntity?> = _dbStCloudFlow

    /**
     * 当前时间状态
     */
    private val _timeState: MutableStateFlow<String> = MutableStateFlow("")

    val timeState: StateFlow<String> = _timeState

    fun updateTime() {
        // Gives a zero-padded, 24-hour local time string. The state only changes when a caller
        // invokes this method.
        _timeState.value = DateTime.now().toString("yyyy-MM-dd HH:mm:ss")
    }

    /**
     * 是否有网
     */
    private val _networkState: MutableStateFlow<Boolean> = MutableStateFlow(true)

    val networkState: StateFlow<Boolean> = _networkState

    /**
     * Mirrors _networkState for callers that read the flag directly instead of collecting.
     */
    var isOnline = true

    fun getNetState() {
        getTest()
    }

    /**
     * 上报网络状态
     *
     */
    fun updateNetWorkState(isOnline: Boolean) {
        // With no device token the terminal reports offline even when the gateway answers. If it
        // answers, a token is requested, and getToken's onFinish calls back here. A failed request
        // leaves the token empty and reports false, which does not call getToken again, so the
        // cycle stops.
        if (BaseApp.deviceToken.isEmpty()) {
            this.isOnline = false
            _networkState.value = false
            if (isOnline) {
                getToken()
            }
        } else {
            this.isOnline = isOnline
            _networkState.value = isOnline
        }
        // Does nothing when no presentation is attached.
        BaseApp.secPay2Presentation?.showOnlineStateAndTimeText()
    }

    /**
     * 测试-网关联通性
     */
    private fun getTest() {
        // Without local internet no request is made and the state goes straight to offline.
        if (NetworkUtils.isHaveInternet()) {
            RxHttp.get("test")
                .setAssemblyEnabled(false)
                .toObservableString()
                .subscribe(object : MyObserver<String>() {
                    override fun onSuccess(data: String) {
                        // Only this exact body counts as reachable. Any other response counts as
                        // offline.
                        if ("gateway is ok" == data) {
                            updateNetWorkState(true)
                        } else {
                            updateNetWorkState(false)
                        }
                    }

                    override fun onFail(e: Throwable) {
                        updateNetWorkState(false)
                    }
                })
        } else {
            updateNetWorkState(false)
        }
    }

    /**
     * 换取token
     */
    fun getToken() {
        // Without an equipment record, no request is sent and the network state is not updated.
        if (entityEquipment != null) {
            RxHttp.postJson("info/costEquipment/login")
                .add("organId", BaseApp.vm.entityEquipment?.organId ?: "")
                .add(
                    "equipmentNumber",
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The device serial serves as the equipment number, with the newer API
                        // used from Android O on.
                        Build.getSerial()
                    } else Build.SERIAL
                )
                .toObservableResultForResp<String?>()
                .subscribe(object : MyObserver<ResponseBean<String?>>() {
                    override fun onSuccess(data: ResponseBean<String?>) {
                        LogUtil.d("获取到token")
                        // A null token is stored as an empty string, so onFinish treats it like a
                        // failure.
                        BaseApp.deviceToken = data.data ?: ""
                    }

                    override fun onFail(e: Throwable) {
                        BaseApp.deviceToken = ""
                    }

                    // Sets the state from the token left by onSuccess or onFail. An empty token
                    // reports offline.
                    override fun onFinish() {
                        super.onFinish()
                        if (BaseApp.deviceToken.isEmpty()) {
                            updateNetWorkState(false)
                        } else {
                            updateNetWorkState(true)
                        }
                    }
                })
        }
    }

    //====================================================================================================================
    /**
     * 工作流
     */
    private val _workFlow: MutableSharedFlow<String> = MutableSharedFlow()

    /**
     * 工作流
     */
    val workFlow: SharedFlow<String> = _workFlow

    /**
     * 工作流
     * @param key String
     */
    fun doWork(key: String) {
        // Follows the fire-and-forget emit pattern of postEventKey: work keys sent with no
        // collector are dropped.
        viewModelScope.launch {
            _workFlow.emit(key)
        }
    }

    //====================================================================================================================

    /**
     * 临时用户信息
     */
    var payUserInfo: UserEntity? = null

    /**
     * 用户钱包
     */
    var payUserWallet: WalletEntity? = null

    /**
     * 用户消费策略
     */
    private val payUserCostStrategyList: ArrayList<CostStrategyEntity> = ArrayList()

    /**
     * 消费策略集合
     */
    var payUserCostStrategyMap: HashMap<String, CostStrategyEntity> = HashMap()

    /**
     * 钱包展示顺序
     */
    var listWalletDisplay = mutableListOf<String>()

    /**
     * 查询餐别
     */
    var payUserMealType: MealTypeEntity? = null

    /**
     * 用户累计数据
     */
    var payUserCumulative: UserCumulativeEntity? = null

    /**
     * 设置用户信息
     * @param info UserEntity?
     */
    fun setUserInfo(info: UserEntity?) {
        // Loads the wallet, strategies and cumulative totals for the given user. A null user looks
        // up id -1.
        LogUtil.i("当前支付用户信息：$info")
        payUserInfo = info
        // 设置钱包
        payUserWallet = ObjectBox.boxWallet.query(WalletEntity_.userId.equal(payUserInfo?.id ?: -1))
            .build().findFirst()

        // When the map is empty, the strategy fields and listWalletDisplay keep whatever values
        // they held before.
        if (payUserCostStrategyMap.isNotEmpty()) {
            //满足所有条件的策略
            payUserCostStrategyMap.filter { it.value.userTypeId == payUserInfo?.userTypeId }
                .filter {
                    // merchantId is a comma-separated list that must contain the equipment id as a
                    // whole entry. "a,b" matches id "b", but "ab" does not.
                    !it.value.merchantId.isNullOrEmpty() &&
                            (it.value.merchantId?.split(",")?.contains(entityEquipment?.id ?: "") ?: false)
                }
                .filter {
                    // When payUserMealType is null, contains(null) is false, so no strategy passes
                    // this filter.
                    !it.value.mealtypeId.isNullOrEmpty() &&
                            (it.value.mealtypeId?.split(",")
                                ?.contains(payUserMealType?.mealTypeId) ?: false)
                }
                .forEach {
                    // Later matches of the same type overwrite earlier ones in HashMap order.
                    // Fields are not cleared first, so a strategy from a previous user remains
                    // unless resetPayUser ran.
                    if (it.value.strategyType == "0") payUserCostStrategy0 = it.value
                    else if (it.value.strategyType == "1") payUserCostStrategy1 = it.value
                }
            // The wallet order comes from strategy 0's comma list. When no type-0 strategy is set,
            // the list stays empty.
            listWalletDisplay.clear()
            payUserCostStrategy0?.let {
                listWalletDisplay.addAll(it.walletDisplay?.split(",") ?: emptyList())
            }
        }

        // 设置累计数据
        payUserCumulative = ObjectBox.boxUserCumulative.query().apply {
            // When no stored row matches, a fallback is built in memory with "0" totals, today's
            // date and timeMillSec 0.
            equal(UserCumulativeEntity_.userId, this@BaseViewModel.payUserInfo?.id ?: -1)
        }.build().findFirst()
            ?: UserCumulativeEntity(
                this.payUserInfo?.id ?: 0,
                "0",
                "0",
                "0",
                "0",
                time = DateTime().toString("yyyy-MM-dd"),
                timeMillSec = 0
            )
    }

    /**
     * 更新用户钱包
     */
    fun updatePayUserWallet(wallet: WalletEntity?) {
        // Only replaces the in-memory reference. Nothing is written to the store here.
        payUserWallet = wallet
    }

    /**
     * 设置人脸图片
     */
    var payUserHead: CameraPreviewData? = null

    /**
     * 设置支付用户头像
     */
    fun setUserHead(head: CameraPreviewData?) {
        payUserHead = head
    }

    /**
     * 设置餐别
     * @param meal MealTypeEntity?
     */
    var userMealType: MealTypeEntity?
        get() = payUserMealType
        set(meal) {
            // userMealType is an alias over payUserMealType, the field setUserInfo filters by.
            payUserMealType = meal
        }

    /**
     * 用户消费策略
     */
    var payUserCostStrategy0: CostStrategyEntity? = null
    var payUserCostStrategy1: CostStrategyEntity? = null

    /**
     * 重置
     */
    fun resetPayUser() {
        // payUserCostStrategyMap, listWalletDisplay and payUserCumulative are not cleared here.
        // The next setUserInfo overwrites them.
        payUserInfo = null
        payUserHead = null
        payUserWallet = null
        payUserCostStrategyList.clear()
        payUserCostStrategy0 = null
        payUserCostStrategy1 = null
        payUserMealType = null
    }

    private val _mainBottomTipFlow: MutableStateFlow<String> = MutableStateFlow<String>("")

    /**
     * 主界面的详细信息
     */
    val mainBottomTipFlow = _mainBottomTipFlow

    /**
     * 主界面的详细信息
     * @param tip String
     */
    fun updateMainTip(tip: String) {
        // An empty tip picks a default by operatingMode. "2" prompts for a recharge, and every
        // other value, null included, prompts for payment.
        if (tip.isEmpty()) {
            when (entityEquipment?.operatingMode) {
                "1" -> {
                    _mainBottomTipFlow.value = "请发起支付"
                }

                "2" -> {
                    _mainBottomTipFlow.value = "请发起充值"
                }

                "3" -> {
                    _mainBottomTipFlow.value = "请发起支付"
                }

                else -> {
                    _mainBottomTipFlow.value = "请发起支付"
                }
            }
        } else {
            _mainBottomTipFlow.value = tip
        }

    }

    /**
     * 本地数据库存储
     */
    var localEntity: LocalEntity? = ObjectBox.boxLocal.query().build().findFirst()

    /**
     * 键盘号码输入锁
     */
    var keyboardNumCanUse = true

    /**
     * 是否系统亮屏
     */
    var isBrightScreen = true

    /**
     * 记录触屏事件
     */
    fun recordScreenTime() {
        // Saves the last touch time in the stored local record on each touch.
        BaseApp.vm.localEntity?.screenLastTime = DateTime.now().toString("yyyy-MM-dd HH:mm:ss")
        ObjectBox.putBoxLocal(BaseApp.vm.localEntity)

        // Wakes only a screen marked dim. It sets brightness to the maximum of 255, restarts the
        // card reader when deviceType is "2", and restarts the camera preview.
        if (!isBrightScreen) {
            isBrightScreen = true
            Settings.System.putInt(
                BaseApp.getContext().contentResolver,
                Settings.System.SCREEN_BRIGHTNESS,
                255
            )
            if (BaseApp.vm.localEntity?.deviceType == "2") {
                HxwSwipingCardHelp.getInstance().restartHxw()
            }
            BaseApp.secPay2Presentation?.startPreview()
        }
    }

    /**
     * 清除账号
     */
    fun clearAccount() {
        // 清除用户
        val allUsers = ObjectBox.boxUser.query().build().find()
        // The remove call is skipped when there are no users.
        if (allUsers.isNotEmpty()) {
            ObjectBox.removeUsers(allUsers)
        }
        // 移除人脸底库
        clearFace()
    }

    /**
     * 清除人脸特征值
     */
    fun clearFace() {
        // 移除人脸底库
        if (BaseApp.mFacePassHandler?.clearAllGroupsAndFaces() == true) {
            // Face files are deleted only when the face handler reports that every group was
            // cleared. A null handler leaves the files in place.
            FileUtils.deleteFilesInDir(BaseApp.faceDir)
        }
    }

    var costMode = "1"

    private val _flowFindCard = MutableStateFlow(false)

    /**
     * 寻卡结果流
     */
    val flowFindCard: StateFlow<Boolean> = _flowFindCard

    /**
     * 是否找到卡
     */
    fun updateFindCard(isFind: Boolean) {
        // Setting the same result twice emits once, because StateFlow skips equal values.
        _flowFindCard.value = isFind
    }
}
