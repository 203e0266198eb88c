/*
 * Runs the secondary-screen confirm-and-result flow for a wallet top-up. The caller passes in the
 * amount, cost mode and settings. setSettingData reads the user from the shared view model, turns
 * the NV21 face frame into a mirrored, rotated avatar bitmap, shows the balance, and then either
 * waits for the confirm button or submits at once. commitData checks the user's date range, status
 * and wallet type, and checkWallet posts the record to the server; on success it also stores the
 * record and a half-size PNG of the face locally. One countdown on mHandler closes the flow: it
 * posts "pay_cancel" if no result was shown, otherwise "end_pay".
 */
package com.bravalio.consume.acts.second

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import android.view.Display
import android.view.View
import androidx.core.content.ContextCompat
import coil.load
import com.xuexiang.xutil.data.DateUtils
import com.xuexiang.xutil.display.ImageUtils
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.base.CommonPt
import com.bravalio.consume.bean.ChargeResultBean
import com.bravalio.consume.databinding.PtSecondPayConfirmBinding
import com.bravalio.consume.db.ConsumeRecordPicEntity
import com.bravalio.consume.db.EquipmentEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.RecordChargeEntity
import com.bravalio.consume.db.SettingCloudEntity
import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.myHttp.MyObserver
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.sys.Contants
import com.bravalio.consume.sys.WeakHandler
import com.bravalio.consume.utils.BigDecimalUtil
import com.bravalio.consume.utils.MyUtil
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID
import rxhttp.RxHttp

/**
 * describe： 充值确认 - 副屏
 */
class SecondChargeConfirmPresentation(
    outerContext: Context, display: Display
) : CommonPt<PtSecondPayConfirmBinding>(outerContext, display) {

    /**
     * Built by setHead from the face frame and reused as the saved photo. It stays null when there
     * is no face frame, and dismiss recycles it.
     */
    private var bitmap: Bitmap? = null

    /**
     * 充值设置数据
     */
    private var dbStCloud: SettingCloudEntity? = null

    /**
     * 设备信息
     */
    private var mEntityEquipment: EquipmentEntity? = null

    /**
     * 用户信息
     */
    private var userInfo: UserEntity? = null

    // 金额
    private var amount = ""

    /**
     * Carries the countdown ticks. Each removeCallbacksAndMessages(null) drops any pending tick so
     * that an older timer cannot post its end event.
     */
    private val mHandler = WeakHandler()

    // 倒计时
    private var countdownTime = 5

    // 是否需要确认
    private var isNeedConfirm = true

    // 消费方式
    private var costMode = "1"

    /**
     * 单据编号
     */
    private var singleNumber = ""

    /**
     * 是否充值取消
     */
    private var isPayCancel = true

    /**
     * 用户余额
     */
    private var totalBalance = "0"


    /**
     * describe：获取view对象
     */
    override fun getViewBinding(): PtSecondPayConfirmBinding {
        return PtSecondPayConfirmBinding.inflate(layoutInflater)
    }

    /**
     * describe：初始化
     */
    override fun initView() {
        // layout1 stays visible until commitData swaps it for layout2.
        binding.layout1.visibility = View.VISIBLE
        binding.layout2.visibility = View.GONE

        binding.btnCancel.visibility = View.VISIBLE

        // If the user neither confirms nor cancels within 5 s, isPayCancel is still true, so the
        // timer posts "pay_cancel".
        startCountdown(5)

        initListener()

        // A 32-character hex id is made once per initView. The server request, the local charge
        // record and the photo record all share it, which is what links them.
        singleNumber = UUID.randomUUID().toString().replace("-", "")

        binding.btnConfirm.text = "确认充值"
    }

    // 初始化监听
    private fun initListener() {
        // 点击确认提交数据
        binding.btnConfirm.setOnClickListener {
            // Disabled before submitting so a second tap cannot send the charge twice. Nothing in
            // this class enables it again.
            binding.btnConfirm.isEnabled = false
            commitData()
        }

        // 点击取消充值
        binding.btnCancel.setOnClickListener {
            // Only posts the event; closing the screen is left to whoever listens for it.
            BaseApp.vm.postEventKey("pay_cancel")
        }
    }

    // 提交数据
    private fun commitData() {
        // Switches to the result view and hides cancel. The following removeCallbacks stops the 5
        // s timer so it cannot post "pay_cancel" while the request runs.
        isNeedConfirm = false
        binding.layout1.visibility = View.GONE
        binding.layout2.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE

        mHandler.removeCallbacksAndMessages(null)

        // 判断是否有权限使用
        val nowDate =
            DateUtils.getNowString(SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE))
        // Missing dates are passed on as empty strings. How they are judged depends on
        // MyUtil.isEffectiveDate.
        val stDate = userInfo?.startTime ?: ""
        val endDate = userInfo?.endTime ?: ""

        // 检查时间是否在开始日期和结束日期范围内
        val isTimeOk =
            MyUtil.isEffectiveDate(nowDate, stDate, endDate, "yyyy-MM-dd")

        // The checks run in order: date range first, then status 0 (disabled), then status 1 with
        // a wallet check.
        if (!isTimeOk) {
            showPayResult(false, "账户无效")
        } else if (userInfo?.status == 0) {
            showPayResult(false, "账户已禁用")
        } else if (userInfo?.status == 1) {
            // walletType is matched as text, so "1,2" passes while "2" shows "未开通钱包".
            if (userInfo?.walletType?.contains("1") == true) {
                checkWallet()
            } else {
                showPayResult(false, "未开通钱包")
            }
        }
    }

    // 检查钱包
    private fun checkWallet() {
        // Shown on both this screen and the main screen while the request is in flight.
        binding.tvPayResult.text = "正在充值中..."
        BaseApp.vm.updateMainTip("正在充值中...")

        val entityRecordCharge = RecordChargeEntity()

        val paySum =
            if (amount.isEmpty()) "0" else amount
        // Converts yuan to fen with no decimals, e.g. "12.5" becomes "1250". An empty amount is
        // treated as "0".
        val amountFen = BigDecimalUtil.mul(paySum, "100", 0)

        // A zero amount reports success without any request and without storing a record or photo.
        if (amountFen == "0") {
            showPayResult(true, "充值成功")

        } else {
            // One timestamp feeds both consumeTime and createTimeMills, so the two fields match.
            val nowTimeMills = System.currentTimeMillis()
            entityRecordCharge.organId = mEntityEquipment?.organId ?: ""
            entityRecordCharge.organName = mEntityEquipment?.organName ?: ""
            entityRecordCharge.userId = userInfo?.id?.toString() ?: ""
            entityRecordCharge.userName = userInfo?.name ?: ""
            entityRecordCharge.amount = amountFen
            entityRecordCharge.consumeTime = DateUtils.millis2String(
                nowTimeMills, SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE)
            )
            entityRecordCharge.costMode = costMode
            entityRecordCharge.deviceNumber = mEntityEquipment?.equipmentNumber ?: ""
            entityRecordCharge.deviceName = mEntityEquipment?.equipmentName ?: ""
            entityRecordCharge.deptId = userInfo?.deptId ?: ""
            entityRecordCharge.deptName = userInfo?.deptName ?: ""
            entityRecordCharge.singleNumber = singleNumber
            // Falls back to wallet type "1" when no settings entity was given.
            entityRecordCharge.walletType = dbStCloud?.chargeWalletType ?: "1"
            entityRecordCharge.operatorId = BaseApp.operatorId
            entityRecordCharge.operatorName = BaseApp.operatorName
            entityRecordCharge.createTimeMills = nowTimeMills

            // 1、请求充值接口
            RxHttp.postEncryptJson("info/costRecord/uploadRecharge")
                .add("organId", entityRecordCharge.organId)
                .add("organName", entityRecordCharge.organName)
                .add("userId", entityRecordCharge.userId)
                .add("userName", entityRecordCharge.userName)
                .add("amount", entityRecordCharge.amount)
                .add("consumeTime", entityRecordCharge.consumeTime)
                .add("costMode", entityRecordCharge.costMode)
                .add("deviceNumber", entityRecordCharge.deviceNumber)
                .add("deviceName", entityRecordCharge.deviceName)
                .add("deptId", entityRecordCharge.deptId)
                .add("deptName", entityRecordCharge.deptName)
                .add("singleNumber", entityRecordCharge.singleNumber)
                .add("walletType", entityRecordCharge.walletType)
                .add("operatorId", entityRecordCharge.operatorId)
                .add("operatorName", entityRecordCharge.operatorName)
                .toObservableResultForResp<ChargeResultBean>()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : MyObserver<ResponseBean<ChargeResultBean>>() {
                    // observeOn puts this callback on the main thread, so the binding can be
                    // updated here.
                    override fun onSuccess(data: ResponseBean<ChargeResultBean>) {
                        if (data.success) {
                            // The balance in fen is the sum of both wallet parts with 0 decimals,
                            // e.g. "5000" + "250" = "5250". The display divides it by 100.
                            totalBalance = BigDecimalUtil.add(
                                data.data?.amount1 ?: "0", data.data?.amount2 ?: "0", 0
                            )
                            // Updates the shared wallet so later screens see the new amounts. If
                            // payUserWallet is null, these assignments are skipped.
                            BaseApp.vm.payUserWallet?.amount1 = data.data?.amount1
                            BaseApp.vm.payUserWallet?.amount2 = data.data?.amount2
                            binding.tvBalance.text = BigDecimalUtil.div(totalBalance, "100")


                            // 1、保存数据到消费记录
                            ObjectBox.boxRecordCharge.put(entityRecordCharge)

                            // 2、保存照片到数据库和本地
                            bitmap = ImageUtils.compressByScale(
                                bitmap,
                                (BaseApp.vm.localEntity?.cameraWidth?.toInt() ?: Contants.camera_width) / 2,
                                (BaseApp.vm.localEntity?.cameraHeight?.toInt() ?: Contants.camera_height) / 2
                            )
                            // A photo is saved only when a bitmap exists, after it has been scaled
                            // to half the camera width and height. The file name is
                            // "userId_singleNumber.png".
                            bitmap?.let { scaledBitmap ->
                                val imgName =
                                    "${userInfo?.id ?: ""}_${entityRecordCharge.singleNumber}.png"
                                // The picture row is written only if the file write reports
                                // success, so a failed save leaves the charge record without a
                                // photo row.
                                if (ImageUtils.save(
                                        scaledBitmap, BaseApp.getCacheDir(BaseApp.dir_ReportImages) + imgName,
                                        Bitmap.CompressFormat.PNG
                                    )
                                ) {
                                    // 保存数据到数据库
                                    val entityPic = ConsumeRecordPicEntity()
                                    entityPic.organId = mEntityEquipment?.organId ?: ""
                                    entityPic.userId = userInfo?.id?.toString() ?: ""
                                    entityPic.singleNumber = singleNumber
                                    // Every new photo row starts with isUpload false.
                                    entityPic.isUpload = false
                                    entityPic.imgLocalPath =
                                        BaseApp.getCacheDir(BaseApp.dir_ReportImages) + imgName
                                    entityPic.imgLocalName = imgName
                                    ObjectBox.boxRecordPic.put(entityPic)
                                }
                            }
                            // Success is shown only after the local record and photo steps have
                            // run.
                            showPayResult(true, "充值成功")

                        } else {
                            // The server rejected the charge. A null message shows an empty text,
                            // and nothing is stored locally.
                            showPayResult(false, data.message ?: "")
                        }
                    }

                    override fun onFail(e: Throwable) {
                        // Request or transport failure. As with a rejection, no local record is
                        // kept.
                        showPayResult(false, e.message ?: "")
                    }
                }
                )
        }
    }

    // 显示支付结果
    private fun showPayResult(isSuccess: Boolean, msg: String) {
        // Both outcomes recolor the amount, load the state icon and tell the main screen.
        binding.tvPayResult.text = msg
        if (isSuccess) {
            binding.tvAmount.setTextColor(
                ContextCompat.getColor(context, R.color.color_3394c3)
            )
        } else {
            binding.tvAmount.setTextColor(ContextCompat.getColor(context, R.color.color_d86650))
        }
        showIvState(isSuccess)

        // Marks that a result was shown, so the closing countdown posts "end_pay" instead of
        // "pay_cancel".
        isPayCancel = false
        BaseApp.vm.updateMainTip(msg)
        if (isSuccess) BaseApp.vm.postEventKey("charge_success")
        else BaseApp.vm.postEventKey("charge_fail")

        // Gives the result 2 s on screen. The earlier 5 s timer was cleared in commitData, so only
        // this one runs.
        startCountdown(2)
    }

    // 加载支付结果图标
    private fun showIvState(isSuccess: Boolean) {
        binding.ivState.load(
            if (isSuccess) R.mipmap.ic_pay_success else R.mipmap.ic_pay_fail
        )
    }

    // 开始倒计时
    private fun startCountdown(time: Int) {
        // The first tick fires 1 s after the call. For time = 2: after 1 s the count is 1 and "1s"
        // is shown; after 2 s the count is 0 and the end event is posted. The event therefore
        // arrives `time` seconds after the call. Earlier runnables are not removed here.
        countdownTime = time
        binding.tvCountdown.text = "${countdownTime}s"
        mHandler.postDelayed(object : Runnable {
            override fun run() {
                countdownTime--
                if (countdownTime > 0) {
                    binding.tvCountdown.text = "${countdownTime}s"
                    mHandler.postDelayed(this, 1000)
                } else {
                    // Chooses the end event from whether any result was shown.
                    if (isPayCancel)
                        BaseApp.vm.postEventKey("pay_cancel")
                    else
                        BaseApp.vm.postEventKey("end_pay")
                }
            }
        }, 1000)
    }

    /**
     * describe：金额
     */
    fun setAmount(amount: String) {
        // Stored as raw yuan text; checkWallet converts it to fen.
        this.amount = amount
        binding.tvAmountTip.text = "充值金额"
        binding.tvAmount.text = amount
    }

    /**
     * describe：头像
     */
    private fun setHead() {

        // Without a face frame, the default icon is shown and bitmap stays null, so no photo is
        // saved later.
        if (BaseApp.vm.payUserHead == null) {
            binding.ivHeader.load(R.mipmap.ic_icon_default)
        } else {
            // NV21 cannot be decoded by BitmapFactory directly, so the frame is first compressed
            // to JPEG at quality 50. Width and height fall back to the camera constants.
            val image = YuvImage(
                BaseApp.vm.payUserHead?.nv21Data,
                ImageFormat.NV21,
                BaseApp.vm.payUserHead?.width ?: Contants.camera_width,
                BaseApp.vm.payUserHead?.height ?: Contants.camera_height,
                null
            )
            val stream = ByteArrayOutputStream()
            image.compressToJpeg(
                Rect(
                    0, 0,
                    BaseApp.vm.payUserHead?.width ?: Contants.camera_width,
                    BaseApp.vm.payUserHead?.height ?: Contants.camera_height
                ), 50, stream
            )
            bitmap = BitmapFactory.decodeByteArray(
                stream.toByteArray(), 0, stream.size()
            )

            // 画面镜像翻转
            val matrix = Matrix()
            // A scale of -1 on x mirrors the frame horizontally. The createBitmap call below
            // applies it with filtering.
            matrix.postScale(-1f, 1f) // 水平翻转
            bitmap = bitmap?.let { bit ->
                Bitmap.createBitmap(bit, 0, 0, bit.width, bit.height, matrix, true)
            }

            // 旋转图像根据角度
            BaseApp.vm.payUserHead?.rotation?.let {
                // Rotation is applied only for a positive angle; zero or a negative angle leaves
                // the image as is.
                if (it > 0) {
                    bitmap = ImageUtils.rotate(
                        bitmap, it, (bitmap?.width ?: 0).toFloat(),
                        (bitmap?.height ?: 0).toFloat(), true
                    )
                }
            }
            stream.close()

            // Coil shows the default icon while loading and if the bitmap cannot be shown.
            binding.ivHeader.load(bitmap) {
                placeholder(R.mipmap.ic_icon_default)
                error(R.mipmap.ic_icon_default)
            }
        }
    }

    /**
     * describe：消费方式
     */
    fun setCostMode(costMode: String) {
        // Sent as costMode in the charge record.
        this.costMode = costMode
    }

    /**
     * describe：充值设置数据
     */
    fun setSettingData(
        entityTradePay: SettingCloudEntity?,
        entityEquipment: EquipmentEntity?
    ) {
        // Must run before commitData, since it sets userInfo, the settings and the equipment that
        // the checks and the record read.
        this.dbStCloud = entityTradePay
        this.mEntityEquipment = entityEquipment
        this.userInfo = BaseApp.vm.payUserInfo
        setHead()

        // 显示钱包金额
        totalBalance = BigDecimalUtil.add(
            BaseApp.vm.payUserWallet?.amount1 ?: "0",
            BaseApp.vm.payUserWallet?.amount2 ?: "0"
        )
        // With no cost strategy the wallet is always shown. Otherwise it is shown when the display
        // list contains "1" or "2", and both cases show the same summed balance.
        if (BaseApp.vm.payUserCostStrategy0 == null) {
            binding.llUserWallet.visibility = View.VISIBLE
            binding.tvBalance.text = BigDecimalUtil.div(totalBalance, "100")
        } else {
            when {
                BaseApp.vm.listWalletDisplay.contains("1") -> {
                    binding.llUserWallet.visibility = View.VISIBLE
                    binding.tvBalance.text = BigDecimalUtil.div(totalBalance, "100")
                }

                BaseApp.vm.listWalletDisplay.contains("2") -> {
                    binding.llUserWallet.visibility = View.VISIBLE
                    binding.tvBalance.text = BigDecimalUtil.div(totalBalance, "100")
                }

                else -> binding.llUserWallet.visibility = View.GONE
            }
        }


        // 显示用户姓名
        if (dbStCloud?.namePrivacy == "0") {
            // namePrivacy "0" masks the name through MyUtil.formatName; any other value shows it
            // in full.
            binding.tvUserName.text = MyUtil.formatName(userInfo?.name ?: "")
        } else {
            binding.tvUserName.text = "${userInfo?.name}"
        }

        // 显示部门名称
        if (dbStCloud?.departmentDisplay == "0") {
            // The department is shown only when departmentDisplay is "0".
            binding.tvUserDept.visibility = View.VISIBLE
            binding.tvUserDept.text = "${BaseApp.vm.payUserInfo?.deptName}"
        } else {
            binding.tvUserDept.visibility = View.GONE
        }

        // 判断是否需要确认
        val isNeedConfirmBySetting = BaseApp.vm.costMode == "1"
                || BaseApp.vm.costMode == "2" || BaseApp.vm.costMode == "5"

        // The view model's cost mode decides this, not this class's costMode field. For modes 1, 2
        // and 5, payConfir "0" waits for a tap and any other value submits at once. Other modes
        // leave the buttons as initView set them.
        if (isNeedConfirmBySetting) {
            // 通过判断设置是否需要确认
            if (dbStCloud?.payConfir == "0") {
                binding.btnConfirm.visibility = View.VISIBLE
                isNeedConfirm = true
            } else {
                binding.btnConfirm.visibility = View.GONE
                isNeedConfirm = false
                binding.btnCancel.visibility = View.GONE
                // Auto-submit goes through the same path as a tap and also stops the 5 s
                // countdown.
                commitData()
            }
        }
    }

    /**
     * describe：关闭当前窗口并释放资源
     */
    override fun dismiss() {
        // After closing, the bitmap is recycled and pending ticks are dropped, so no countdown
        // event fires once the screen is gone.
        super.dismiss()
        if (bitmap != null) {
            bitmap?.recycle()
            bitmap = null
        }
        mHandler.removeCallbacksAndMessages(null)
    }


}
