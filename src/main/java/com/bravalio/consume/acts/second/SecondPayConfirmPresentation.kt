/*
 * Runs a payment confirmation screen on the Display passed in: it shows the user's name,
 * department, balance and captured face, then charges the amount through a fixed chain of checks
 * and records the result locally. setAmount must run before setSettingData, because setSettingData
 * can go straight through commitData to startPay, and every check reads amountF. startPay passes
 * through the repeat-payment, validity, wallet, single-limit, daily-limit and discount checks,
 * where each step either calls the next or ends in showPayResult. A wallet method then debits,
 * persists the cumulative counters and saves a ConsumeRecordEntity with the face picture. The
 * steps share state through fields such as amountF, amountDiscount and haveDiscount and through
 * BaseApp.vm.payUserCumulative, so they only give correct results in this order.
 */
package com.bravalio.consume.acts.second

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.YuvImage
import android.view.Display
import android.view.View
import androidx.core.content.ContextCompat
import coil.load
import com.blankj.utilcode.util.GsonUtils
import com.xuexiang.xutil.data.DateUtils
import com.xuexiang.xutil.display.ImageUtils
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.base.CommonPt
import com.bravalio.consume.databinding.PtSecondPayConfirmBinding
import com.bravalio.consume.db.ConsumeRecordEntity
import com.bravalio.consume.db.ConsumeRecordEntity_
import com.bravalio.consume.db.ConsumeRecordPicEntity
import com.bravalio.consume.db.EquipmentEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.SettingCloudEntity
import com.bravalio.consume.db.UserCumulativeEntity
import com.bravalio.consume.db.WalletEntity
import com.bravalio.consume.myHttp.MyObserver
import com.bravalio.consume.myHttp.ResponseBean
import com.bravalio.consume.sys.Contants
import com.bravalio.consume.sys.WeakHandler
import com.bravalio.consume.utils.BigDecimalUtil
import com.bravalio.consume.utils.LogUtil
import com.bravalio.consume.utils.MyUtil
import com.bravalio.consume.utils.SnowflakeIdGenerator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.io.ByteArrayOutputStream
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import org.joda.time.DateTime
import rxhttp.RxHttp
import rxhttp.toObservableResultForResp

/**
 * Per-session state lives in mutable fields. setSettingData resets the session flags and loads the
 * wallet, and dismiss drops the bitmap, settings, wallet and pending countdown callbacks.
 */
class SecondPayConfirmPresentation(
    outerContext: Context,
    display: Display
) : CommonPt<PtSecondPayConfirmBinding>(outerContext, display) {

    /**
     * setAmount formats this, and an empty input becomes "0.00". It is only displayed; the checks
     * all use amountF.
     */
    private var amount = ""//支付金额

    /**
     * Whole fen as a digit string, derived in setAmount as amount × 100 with scale 0, so "12.50"
     * gives "1250". The limit and balance checks call toLong on it, so setAmount must have run
     * before startPay or those calls fail on an empty string.
     */
    private var amountF = ""//支付金额分
    /**
     * getDiscountAmount recomputes this on every checkDiscount. checkDiscountMoney may lower it,
     * and checkDiscount caps it at amountF. When haveDiscount is true the charge is amountF minus
     * this value.
     */
    private var amountDiscount = ""//优惠金额分
    private var mEntityEquipment: EquipmentEntity? = null
    private var dbStCloud: SettingCloudEntity? = null
    private var wallet: WalletEntity? = null
    /**
     * Cleared at startPay and decided in checkDiscount. It controls whether the discount is
     * subtracted from the charge, added to the counters, written to the record and shown as a
     * struck-through original price.
     */
    private var haveDiscount = false
    /**
     * Every wallet method sets this before calling saveRecord. saveRecord writes amountReduce only
     * when this flag and haveDiscount are both true.
     */
    private var isSaveDiscount = false
    /**
     * Carries the countdown runnables. startPay and dismiss remove every pending callback, so an
     * earlier countdown cannot close the screen while a payment is being decided.
     */
    private val mHandler = WeakHandler()
    private var countdownTime = 5
    private var bitmap: Bitmap? = null   //抓拍的头像

    private var isNeedConfirm = true
    /**
     * Copied as is into each saved record; setCostMode replaces it.
     */
    private var costMode = "1"//费控模式
    /**
     * Regenerated only in setSettingData, so a resync restart of the chain reuses the same number
     * for the record and the picture file name.
     */
    private var singleNumber = ""//业务流水号

    /**
     * While this is true, the end of the countdown posts pay_cancel. showPayResult sets it to
     * false so the end posts end_pay instead, and setSettingData sets it back to true for the next
     * session.
     */
    private var isPayCancel = true

    /**
     * Wallet codes allowed by payUserCostStrategy0.availableWallet, split on commas, so "1,2"
     * becomes ["1","2"]. The list stays empty when there is no strategy or the field is null.
     */
    private var listXzWallet: MutableList<String> = ArrayList()
    /**
     * Wallet codes from payUserCostStrategy1.discountWallet, split the same way. checkDiscount
     * compares these with listXzWallet.
     */
    private var listYhWallet: MutableList<String> = ArrayList()

    private var isNeedRequestWallet = true//余额不足时，再同步一次主副钱包
    private var cumulativeAtStart: UserCumulativeEntity? = null

    override fun getViewBinding(): PtSecondPayConfirmBinding {
        return PtSecondPayConfirmBinding.inflate(layoutInflater)
    }

    /**
     * Starts on the information layout. The struck-through original amount stays invisible until
     * showPayResult finds a discount.
     */
    override fun initView() {
        binding.layout1.visibility = View.VISIBLE
        binding.layout2.visibility = View.GONE
        binding.btnCancel.visibility = View.VISIBLE
        initListener()

        binding.btnConfirm.text = "确认支付"
        binding.tvAmount2.visibility = View.INVISIBLE

    }

    /**
     * Confirm disables itself before committing, so a second tap cannot start a second charge;
     * setSettingData enables it again. Cancel only posts pay_cancel and leaves closing the screen
     * to whoever handles that event.
     */
    private fun initListener() {
        binding.btnConfirm.setOnClickListener {
            LogUtil.sysPrintln("点击屏幕上确认按钮")

            binding.btnConfirm.isEnabled = false
            commitData()
        }

        binding.btnCancel.setOnClickListener {
            BaseApp.vm.postEventKey("pay_cancel")
        }
    }

    /**
     * Switches from the information layout to the result layout. In recognitionMode "0" it charges
     * nothing: it enables the number keyboard and shows a waiting state, and the charge is left to
     * a later startPay call. In every other mode it starts the check chain at once.
     */
    private fun commitData() {
        isNeedConfirm = false
        binding.layout1.visibility = View.GONE
        binding.layout2.visibility = View.VISIBLE
        binding.btnCancel.visibility = View.GONE
        if(dbStCloud?.recognitionMode == "0"){//识别模式
            BaseApp.vm.keyboardNumCanUse = true
            BaseApp.vm.updateMainTip("请输入金额")
            binding.tvPayResult.text = "等待支付"
            binding.ivState.load(R.mipmap.ic_wait)
        }else {
            startPay()
        }
    }

    /**
     * This is the public entry of the check chain, and requestWallet calls it again after a
     * resync. Removing callbacks first stops the 5 s or 30 s countdown started by setSettingData.
     * The lists are rebuilt each time, so a restart does not add duplicate codes.
     */
    fun startPay() {
        mHandler.removeCallbacksAndMessages(null)
        // The chain raises the day's counters in memory; a resync restarts it from these.
        cumulativeAtStart = BaseApp.vm.payUserCumulative?.copy()
        haveDiscount = false

        //重置钱包限制标签
        listXzWallet.clear()
        listYhWallet.clear()

        BaseApp.vm.payUserCostStrategy0?.apply {
            availableWallet?.let {
                listXzWallet.addAll(it.split(","))
            }
        }
        BaseApp.vm.payUserCostStrategy1?.apply {
            discountWallet?.let {
                listYhWallet.addAll(it.split(","))
            }
        }

        checkLastOrder()
    }

    /**
     * repeatInterval "0" turns the repeat check off. "2" looks back 60 s, while "1" and any other
     * value look back 15 s. With the 60 s window, a second 12.50 payment by the same user 40 s
     * after the first is rejected, but the same payment 70 s later passes.
     */
    private fun checkLastOrder() {
        if (dbStCloud?.repeatInterval == "0") {
            checkUserValidityPeriod()
        } else {
            // Finds every record whose createTimeMills falls inside the window, newest first.
            // saveRecord stores the time of each charge in that field.
            val list = ObjectBox.boxRecord.query()
                .greaterOrEqual(
                    ConsumeRecordEntity_.createTimeMills,
                    System.currentTimeMillis() - when (dbStCloud?.repeatInterval) {
                        "1" -> 15.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                        "2" -> 60.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                        else -> 15.toDuration(DurationUnit.SECONDS).inWholeMilliseconds
                    }
                )
                .orderDesc(ConsumeRecordEntity_.createTimeMills)
                .build()
                .find()

            // Only the newest record in the window is compared. Records store the charge as
            // negative fen (see saveRecord) and any discount as amountReduce, so a 12.50 payment
            // matches "-1250", or "-1125" with 125 off. A different user or a different amount
            // within the window is allowed.
            if (list.isNotEmpty()) {
                val userId = BaseApp.vm.payUserInfo?.id
                if ("$userId" == list[0].userId) {
                    if ("-$amountF" == BigDecimalUtil.sub(list[0].amount ?: "0", list[0].amountReduce ?: "0", 0)) {
                        showPayResult(false, "请勿重复消费")
                    } else {
                        checkUserValidityPeriod()
                    }
                } else {
                    checkUserValidityPeriod()
                }
            } else {
                checkUserValidityPeriod()
            }
        }
    }

    /**
     * Compares today's date, in yyyy-MM-dd form, with the user's startTime and endTime, passing ""
     * when either is missing. A date outside the period rejects the user before the status check
     * runs. Status 0 rejects as disabled and status 1 continues.
     */
    private fun checkUserValidityPeriod() {
        val nowString = DateUtils.getNowString(SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE))
        if (MyUtil.isEffectiveDate(
                nowString,
                BaseApp.vm.payUserInfo?.startTime
                    ?: "", BaseApp.vm.payUserInfo?.endTime ?: "", "yyyy-MM-dd"
            )
        ) {
            if (BaseApp.vm.payUserInfo?.status == 0) {
                showPayResult(false, "账户已禁用")
            } else if (BaseApp.vm.payUserInfo?.status == 1) {
                checkWallet()
            }
        } else {
            showPayResult(false, "账户无效")
        }

    }

    /**
     * A user needs a non-empty walletType and a loaded wallet. Without payUserCostStrategy0 the
     * flow skips the single-payment limit and both daily counters and goes straight to
     * checkDiscount. A singleCost of empty or "0" means no per-payment cap. For example, with
     * singleCost "2000" an amountF of "2500" is rejected and "1800" continues.
     */
    private fun checkWallet() {
        if (!BaseApp.vm.payUserInfo?.walletType.isNullOrEmpty()) {
            if (wallet == null) {
                showPayResult(false, "获取钱包数据失败，请重新发起支付")
            } else {
                if (BaseApp.vm.payUserCostStrategy0 == null) {
                    checkDiscount()
                } else {
                    if (listXzWallet.isEmpty()) {
                        showPayResult(false, "钱包限制不可用")
                    } else {
                        if (BaseApp.vm.payUserCostStrategy0?.singleCost.isNullOrEmpty() || BaseApp.vm.payUserCostStrategy0?.singleCost == "0") {
                            checkIsSameMeal()
                        } else {
                            if (amountF.toLong() > (BaseApp.vm.payUserCostStrategy0?.singleCost
                                    ?: "0").toLong()
                            ) {
                                showPayResult(false, "单笔超限")
                            } else {
                                checkIsSameMeal()
                            }
                        }

                    }
                }
            }
        } else {
            showPayResult(false, "未开通钱包")
        }
    }

    //校验当前支付的餐别是否与当前用户记录的一致
    private fun checkIsSameMeal() {
        if (BaseApp.vm.payUserMealType?.mealTypeId != BaseApp.vm.payUserCumulative?.mealId) {
            BaseApp.vm.payUserCumulative?.apply {
                mealId = BaseApp.vm.payUserMealType?.mealTypeId
                cumulative = "0"
                cumulativeCount = "0"
                b = "0"
                d = "0"
            }
        }
        //校验当前日期
        val time = DateTime()
        if (BaseApp.vm.payUserCumulative?.time != time.toString("yyyy-MM-dd")) {
            BaseApp.vm.payUserCumulative?.apply {
                mealId = BaseApp.vm.payUserMealType?.mealTypeId
                cumulative = "0"
                cumulativeCount = "0"
                b = "0"
                d = "0"
                this.time = time.toString("yyyy-MM-dd")
            }
        }

        checkUserCumulative()
    }

    //校验日定额
    private fun checkUserCumulative() {
        if (BaseApp.vm.payUserCostStrategy0?.dailyCostMoney.isNullOrEmpty() || BaseApp.vm.payUserCostStrategy0?.dailyCostMoney == "0") {
            checkUserCumulativeCount()
        } else {
            if (BigDecimalUtil.add(
                    BaseApp.vm.payUserCumulative?.cumulative ?: "0",
                    amountF,
                    0
                ).toLong() > (BaseApp.vm.payUserCostStrategy0?.dailyCostMoney
                    ?: "0").toLong()
            ) {
                showPayResult(false, "日累超限")
            } else {
                checkUserCumulativeCount()
            }
        }
    }

    //校验日定次
    private fun checkUserCumulativeCount() {
        if (BaseApp.vm.payUserCostStrategy0?.dailyCostNumber.isNullOrEmpty() || BaseApp.vm.payUserCostStrategy0?.dailyCostNumber == "0") {
            BaseApp.vm.payUserCumulative?.apply {
                cumulative = BigDecimalUtil.add(cumulative ?: "0", amountF, 0)
                cumulativeCount = (1 + (cumulativeCount?.toLong() ?: 0L)).toString()
            }
            checkDiscount()
        } else {
            if ((BaseApp.vm.payUserCumulative?.cumulativeCount
                    ?: "0").toLong() < (BaseApp.vm.payUserCostStrategy0?.dailyCostNumber
                    ?: "0").toLong()
            ) {//未达到上限
                BaseApp.vm.payUserCumulative?.apply {
                    cumulative = BigDecimalUtil.add(cumulative ?: "0", amountF, 0)
                    cumulativeCount = (1 + (cumulativeCount?.toLong() ?: 0L)).toString()
                }

                checkDiscount()
            } else {
                showPayResult(false, "日累次超限")
            }
        }
    }

    //校验优惠钱包
    private fun checkDiscount() {
        // The discount is computed first and may then be reduced by checkDiscountMoney and capped at
        // amountF below.
        getDiscountAmount()

        // With no discount strategy the payment goes on at full price. The amountDiscount computed
        // above is then ignored, because haveDiscount stays false.
        if (BaseApp.vm.payUserCostStrategy1 == null) {//没有优惠策略
            haveDiscount = false
            println("checkDiscount ->1 $haveDiscount")
            checkWalletRestriction()
        } else {
            // Without a restriction strategy, the discount needs only a non-empty discount wallet
            // list and the daily discount limits. If the discount is at least the charge, it is
            // capped to the charge: amountF "800" with a discount of "1000" leaves a discount of
            // "800" and a charge of 0.
            if (BaseApp.vm.payUserCostStrategy0 == null) {
                haveDiscount = listYhWallet.isNotEmpty()
                println("checkDiscount ->2 $haveDiscount")
                if (haveDiscount) {
                    haveDiscount = checkDiscountCount()
                    println("checkDiscount ->3 $haveDiscount")
                    if (haveDiscount) {
                        if (amountF.toLong() <= amountDiscount.toLong()) {//优惠金额超过支付金额时，优惠金额=支付金额
                            amountDiscount = amountF
                        }
                        println("checkDiscount ->4 $haveDiscount")
                    }
                }

                checkWalletRestriction()
            } else {
                if (listXzWallet.isEmpty()) {
                    showPayResult(false, "钱包限制不可用")
                } else {
                    if (listYhWallet.isEmpty()) {//未享受优惠策略
                        haveDiscount = false
                        println("checkDiscount ->5 $haveDiscount")

                        checkWalletRestriction()

                    } else {//享受优惠策略
                        var isCan = false//限制钱包下可以使用优惠钱包
                        // return@forEach only ends the current lambda call, so the loop keeps
                        // going, but isCan stays true once any discount code is also allowed. For
                        // example, restriction ["1"] and discount ["2","1"] give true.
                        listYhWallet.forEach {
                            if (listXzWallet.contains(it)) {
                                isCan = true
                                return@forEach
                            }
                        }
                        haveDiscount = isCan
                        println("checkDiscount ->6 $haveDiscount")

                        if (haveDiscount) {
                            haveDiscount = checkDiscountCount()
                            println("checkDiscount ->7 $haveDiscount")
                            if (haveDiscount) {
                                if (amountF.toLong() <= amountDiscount.toLong()) {//优惠金额超过支付金额时，优惠金额=支付金额
                                    amountDiscount = amountF
                                }
                                println("checkDiscount ->8 $haveDiscount")
                            }
                        }
                        checkWalletRestriction()
                    }
                }

            }
        }
    }

    //计算优惠金额
    private fun getDiscountAmount() {
        if (BaseApp.vm.payUserCostStrategy1?.singleCost.isNullOrEmpty() || BaseApp.vm.payUserCostStrategy1?.singleCost == "0") {
            amountDiscount = "0"
        } else {
            val discountType = BaseApp.vm.payUserCostStrategy1?.discountType
            if (discountType == "0") {
                amountDiscount = BaseApp.vm.payUserCostStrategy1?.singleCost ?: "0"
            } else if (discountType == "1") {
                val amountFen = if (amountF.isEmpty()) "0" else amountF
                val percent = BaseApp.vm.payUserCostStrategy1?.singleCost ?: "0"
                amountDiscount = BigDecimalUtil.mul(amountFen, percent, 0)
                amountDiscount = BigDecimalUtil.div(amountDiscount, "100", 0)
            } else {
                amountDiscount = "0"
            }
        }
    }

    /**
     * The discount is allowed while dailyCostNumber is greater than payUserCumulative.d: a limit
     * of 2 with d of 1 goes on to the money check, and a d of 2 returns false. Because of &&,
     * checkDiscountMoney, which can change amountDiscount, runs only when the count passes.
     */
    private fun checkDiscountCount(): Boolean {
        return if (BaseApp.vm.payUserCostStrategy1?.dailyCostNumber.isNullOrEmpty() || BaseApp.vm.payUserCostStrategy1?.dailyCostNumber == "0") {
            checkDiscountMoney()
        } else {
            (BaseApp.vm.payUserCostStrategy1?.dailyCostNumber
                ?: "0").toLong() > (BaseApp.vm.payUserCumulative?.d
                ?: "0").toLong() && checkDiscountMoney()
        }
    }

    /**
     * This check can lower amountDiscount as a side effect. If b plus the discount would exceed
     * dailyCostMoney but room is left, the discount shrinks to fit that room. For example, a cap
     * of 500, b of 400 and a discount of 200 make 600, so the discount becomes 100 and is allowed.
     * With b of 500 there is no room and it returns false.
     */
    private fun checkDiscountMoney(): Boolean {
        var canDiscount = false//可优惠
        if (BaseApp.vm.payUserCostStrategy1?.dailyCostMoney.isNullOrEmpty() || BaseApp.vm.payUserCostStrategy1?.dailyCostMoney == "0") {
            canDiscount = true
        } else {
            if (BigDecimalUtil.add(
                    BaseApp.vm.payUserCumulative?.b ?: "0",
                    amountDiscount, 0
                ).toLong() > (BaseApp.vm.payUserCostStrategy1?.dailyCostMoney
                    ?: "0").toLong()
            ) {
                if ((BaseApp.vm.payUserCostStrategy1?.dailyCostMoney
                        ?: "0").toLong() > (BaseApp.vm.payUserCumulative?.b?.toLong()
                        ?: 0L)
                ) {
                    amountDiscount = BigDecimalUtil.sub(
                        BaseApp.vm.payUserCostStrategy1?.dailyCostMoney
                            ?: "0", (BaseApp.vm.payUserCumulative?.b ?: "0"), 0
                    )
                    canDiscount = true
                } else {
                    canDiscount = false
                }
            } else {
                canDiscount = true
            }
        }
        return canDiscount
    }

    /**
     * Whether a restriction strategy exists decides whether chooseWallet follows the allowed code
     * list or tries all wallets.
     */
    private fun checkWalletRestriction() {
        if (BaseApp.vm.payUserCostStrategy0 == null) {
            applyDiscount(false)
        } else {
            applyDiscount(true)
        }
    }

    /**
     * Counters change before the wallet is chosen and stay changed if no wallet covers the charge.
     * In the limit-checked path, cumulative already holds the full amountF: a payment of 1250 with
     * a 125 discount adds 1250 earlier and removes 125 here, so cumulative grows by the net 1125
     * and the charge is 1125. b grows by the discount and d by one.
     */
    private fun applyDiscount(isRestriction: Boolean) {

        if (haveDiscount) {
            val amountReal = BigDecimalUtil.sub(amountF, amountDiscount, 0)
            BaseApp.vm.payUserCumulative?.apply {
                cumulative = BigDecimalUtil.sub(BaseApp.vm.payUserCumulative?.cumulative ?: "0", amountDiscount, 0)
                b = BigDecimalUtil.add(b ?: "0", amountDiscount, 0)
                d = ((d ?: "0").toLong() + 1).toString()
            }
            chooseWallet(amountReal, isRestriction)
        } else {
            chooseWallet(amountF, isRestriction)
        }
    }

    /**
     * Each wallet must cover the whole charge alone; a charge is never split across wallets. The
     * order tried is code "2", then "1", then "11", and "11" is used only when unionpaySign is
     * "1". In restricted mode a code is tried only if listXzWallet contains it. Null balances
     * count as 0. For example, amount2 500 and amount1 2000 with a charge of 1125 debit wallet
     * "1".
     */
    private fun chooseWallet(consumeMoney: String, isRestriction: Boolean) {
        if (isRestriction) {
            if (listXzWallet.contains("2")) {
                if (consumeMoney.toLong() > (if (wallet?.amount2 == null) 0L else wallet?.amount2?.toLong()
                        ?: 0L)
                ) {
                    if (listXzWallet.contains("1")) {
                        if (consumeMoney.toLong() > (if (wallet?.amount1 == null) 0L else wallet?.amount1?.toLong()
                                ?: 0L)
                        ) {
                            if (listXzWallet.contains("11") && BaseApp.vm.payUserInfo?.unionpaySign == "1") {
                                onlyWallet11(consumeMoney)
                            } else {
                                showPayResult(false, "余额不足")
                            }
                        } else {
                            onlyWallet1(consumeMoney)
                        }
                    } else {
                        if (listXzWallet.contains("11") && BaseApp.vm.payUserInfo?.unionpaySign == "1") {
                            onlyWallet11(consumeMoney)
                        } else {
                            showPayResult(false, "余额不足")
                        }
                    }
                } else {
                    onlyWallet2(consumeMoney)
                }
            } else {
                if (listXzWallet.contains("1")) {
                    if (consumeMoney.toLong() > (if (wallet?.amount1 == null) 0L else wallet?.amount1?.toLong()
                            ?: 0L)
                    ) {
                        if (listXzWallet.contains("11") && BaseApp.vm.payUserInfo?.unionpaySign == "1") {
                            onlyWallet11(consumeMoney)
                        } else {
                            showPayResult(false, "余额不足")
                        }
                    } else {

                        onlyWallet1(consumeMoney)
                    }
                } else {
                    if (listXzWallet.contains("11") && BaseApp.vm.payUserInfo?.unionpaySign == "1") {
                        onlyWallet11(consumeMoney)
                    } else {
                        showPayResult(false, "余额不足")
                    }
                }
            }
        } else {
            if (consumeMoney.toLong() > (if (wallet?.amount2 == null) 0L else wallet?.amount2?.toLong()
                    ?: 0L)
            ) {
                if (consumeMoney.toLong() > (if (wallet?.amount1 == null) 0L else wallet?.amount1?.toLong()
                        ?: 0L)
                ) {
                    if (BaseApp.vm.payUserInfo?.unionpaySign == "1") {
                        onlyWallet11(consumeMoney)
                    } else {
                        showPayResult(false, "余额不足")
                    }
                } else {
                    onlyWallet1(consumeMoney)
                }
            } else {
                onlyWallet2(consumeMoney)
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun showPayResult(isSuccess: Boolean, msg: String) {
        if (msg == "余额不足" && isNeedRequestWallet) {
            if (BaseApp.vm.isOnline) {
                requestWallet()
            } else {
                isNeedRequestWallet = false
                showPayResult(false, "余额不足")
            }
        } else {
            binding.tvPayResult.text = msg
            binding.tvAmount.setTextColor(
                ContextCompat.getColor(
                    context, if (isSuccess) {
                        R.color.color_3394c3
                    } else {
                        R.color.color_d86650
                    }
                )
            )

            LogUtil.d("是否有优惠:$haveDiscount")
            if (haveDiscount) {
                binding.tvAmount2.visibility = View.VISIBLE
                // The net amount is shown in yuan, so "1250" minus "125" displays as 11.25.
                // tvAmount2 keeps the original amount struck through.
                val amountReal = BigDecimalUtil.sub(amountF, amountDiscount, 0)
                binding.tvAmount.text = BigDecimalUtil.div(amountReal, "100")
            } else {
                binding.tvAmount2.visibility = View.INVISIBLE
                binding.tvAmount.text = BigDecimalUtil.div(amountF, "100")
            }

            showIvState(isSuccess)

            // From here on, the end of the countdown posts end_pay instead of pay_cancel. The
            // result stays on screen for 1 s when paymentResult is "0" and for 2 s otherwise.
            isPayCancel = false
            val countSec =
                if (dbStCloud?.paymentResult == "0") 1 else 2//成功或者失败 界面显示的时长
            startCountdown(countSec)

            BaseApp.vm.updateMainTip(msg)
            if (isSuccess) {
                BaseApp.vm.postEventKey("pay_success")
            } else {
                BaseApp.vm.postEventKey("pay_fail")
            }
        }
    }

    /**
     * 只请求一次
     */
    @Synchronized
    private fun requestWallet() {
        // The flag is cleared before the request, so an insufficient balance found during the
        // restarted chain is shown directly instead of starting another request.
        binding.tvPayResult.text = "正在同步余额..."
        isNeedRequestWallet = false

        // The request times out after 3 s. On success, the fetched wallet replaces the local one,
        // even if it is null, in which case checkWallet reports a fetch failure. The whole chain
        // then restarts from startPay, with the day's counters as the first run found them and
        // resync already spent for this session.
        RxHttp.getEncrypt("info/costRecord/userWallet")
            .add("userId", BaseApp.vm.payUserInfo?.id)
            .toObservableResultForResp<WalletEntity?>()
            .timeout(3, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MyObserver<ResponseBean<WalletEntity?>>() {
                @SuppressLint("SetTextI18n")
                override fun onSuccess(data: ResponseBean<WalletEntity?>) {
                    if (data.success) {
                        wallet = data.data
                        // The fetched wallet is stored locally, so later sessions start from the
                        // synchronized balances.
                        wallet?.apply { ObjectBox.boxWallet.put(this) }

                        // Counters go back to their values at the first startPay. Without this,
                        // the restarted chain would count the same payment's amount and count
                        // twice.
                        BaseApp.vm.payUserCumulative = cumulativeAtStart
                        startPay()
                    } else {
                        showPayResult(false, "同步余额失败")
                    }
                }

                @SuppressLint("SetTextI18n")
                override fun onFail(e: Throwable) {
                    showPayResult(false, "同步余额失败")
                }
            })
    }

    private fun showIvState(isSuccess: Boolean) {
        binding.ivState.load(if (isSuccess) R.mipmap.ic_pay_success else R.mipmap.ic_pay_fail)
    }

    @SuppressLint("SetTextI18n")
    private fun showBalance() {
        if (BaseApp.vm.payUserCostStrategy0 == null) {
            binding.llUserWallet.visibility = View.VISIBLE

            val mainBalance = wallet?.amount1 ?: "0"
            val subBalance = wallet?.amount2 ?: "0"
            val totalBalance = BigDecimalUtil.add(mainBalance, subBalance)
            binding.tvBalanceType.text = "余额 "
            binding.tvBalance.text = BigDecimalUtil.div(totalBalance, "100")
        } else {
            if (BaseApp.vm.listWalletDisplay.contains("1") || BaseApp.vm.listWalletDisplay.contains(
                    "2"
                )
            ) {
                binding.llUserWallet.visibility = View.VISIBLE
            } else {
                binding.llUserWallet.visibility = View.GONE
                return
            }
            if (BaseApp.vm.listWalletDisplay.contains("1") && BaseApp.vm.listWalletDisplay.contains(
                    "2"
                )
            ) {
                val mainBalance = wallet?.amount1 ?: "0"
                val subBalance = wallet?.amount2 ?: "0"
                val totalBalance = BigDecimalUtil.add(mainBalance, subBalance)
                binding.tvBalanceType.text = "余额 "
                binding.tvBalance.text = BigDecimalUtil.div(totalBalance, "100")
            } else if (BaseApp.vm.listWalletDisplay.contains("2")) {
                val subBalance = wallet?.amount2 ?: "0"
                binding.tvBalanceType.text = "副钱包余额 "
                binding.tvBalance.text = BigDecimalUtil.div(subBalance, "100")
            } else if (BaseApp.vm.listWalletDisplay.contains("1")) {
                val mainBalance = wallet?.amount1 ?: "0"
                binding.tvBalanceType.text = "主钱包余额 "
                binding.tvBalance.text = BigDecimalUtil.div(mainBalance, "100")
            } else {
                binding.tvBalanceType.text = "余额 "
                binding.tvBalance.text = "0.00"
            }
        }
    }

    /**
     * Subtracts the charge from amount1 and pushes the updated wallet to BaseApp.vm before
     * anything is saved. With a discount, the counters and record are saved only when the discount
     * is above 0. Without one, they are saved only when the charge is above 0. A zero charge
     * without a discount therefore saves nothing, but success is still shown. Both save paths set
     * time to today.
     */
    private fun onlyWallet1(
        consumeMoney: String,
        timeLong: Long = System.currentTimeMillis()
    ) {
        isSaveDiscount = true
        wallet?.apply { amount1 = BigDecimalUtil.sub(amount1 ?: "0", consumeMoney, 0) }
        BaseApp.vm.updatePayUserWallet(wallet)
        showBalance()

        if (haveDiscount) {//保存优惠数据
            if (amountDiscount.toLong() > 0) {
                BaseApp.vm.payUserCumulative?.apply {
                    time = DateTime.now().toString("yyyy-MM-dd")
                    timeMillSec = System.currentTimeMillis()
                }
                ObjectBox.putUserCumulative(BaseApp.vm.payUserCumulative)
                saveRecord(consumeMoney, "1", timeLong)
            }
        } else {
            if (consumeMoney.toLong() > 0) {
                BaseApp.vm.payUserCumulative?.apply {
                    time = DateTime.now().toString("yyyy-MM-dd")
                    timeMillSec = System.currentTimeMillis()
                }
                ObjectBox.putUserCumulative(BaseApp.vm.payUserCumulative)
                saveRecord(consumeMoney, "1", timeLong)
            }
        }
        showPayResult(true, "支付成功")
    }

    /**
     * Works like onlyWallet1 but debits amount2, always stamps the record with the current time,
     * and sets the counters' time only when it is empty. It also writes a running log with the
     * strategy, user and meal as JSON.
     */
    private fun onlyWallet2(consumeMoney: String) {
        isSaveDiscount = true
        wallet?.apply { amount2 = BigDecimalUtil.sub(amount2 ?: "0", consumeMoney, 0) }
        BaseApp.vm.updatePayUserWallet(wallet)
        showBalance()

        if (haveDiscount) {//保存优惠数据
            if (amountDiscount.toLong() > 0) {
                if (BaseApp.vm.payUserCumulative?.time.isNullOrEmpty()) {
                    BaseApp.vm.payUserCumulative?.apply { time = DateTime.now().toString("yyyy-MM-dd") }
                }

                BaseApp.vm.payUserCumulative?.apply { timeMillSec = System.currentTimeMillis() }
                ObjectBox.putUserCumulative(BaseApp.vm.payUserCumulative)
                saveRecord(consumeMoney, "2")
            }
        } else {
            if (consumeMoney.toLong() > 0) {
                if (BaseApp.vm.payUserCumulative?.time.isNullOrEmpty()) {
                    BaseApp.vm.payUserCumulative?.apply { time = DateTime.now().toString("yyyy-MM-dd") }
                }

                BaseApp.vm.payUserCumulative?.apply { timeMillSec = System.currentTimeMillis() }
                ObjectBox.putUserCumulative(BaseApp.vm.payUserCumulative)
                saveRecord(consumeMoney, "2")
            }
        }
        LogUtil.printRunningLog(
            "支付成功 -----> 钱包2，限制：${GsonUtils.toJson(BaseApp.vm.payUserCostStrategy0)}" + "\n用户：${
                GsonUtils.toJson(BaseApp.vm.payUserInfo)
            }" + "\n餐别：${GsonUtils.toJson(BaseApp.vm.payUserMealType)}"
        )
        showPayResult(true, "支付成功")
    }

    /**
     * No local balance is subtracted for code "11"; the wallet is only pushed back as it is. The
     * counters and record follow the same rules as onlyWallet1, with wallet type "11".
     */
    private fun onlyWallet11(
        consumeMoney: String,
        timeLong: Long = System.currentTimeMillis()
    ) {
        isSaveDiscount = true
        BaseApp.vm.updatePayUserWallet(wallet)
        showBalance()

        if (haveDiscount) {//保存优惠数据
            if (amountDiscount.toLong() > 0) {
                BaseApp.vm.payUserCumulative?.apply {
                    time = DateTime.now().toString("yyyy-MM-dd")
                    timeMillSec = System.currentTimeMillis()
                }
                ObjectBox.putUserCumulative(BaseApp.vm.payUserCumulative)
                saveRecord(consumeMoney, "11", timeLong)
            }
        } else {
            if (consumeMoney.toLong() > 0) {
                BaseApp.vm.payUserCumulative?.apply {
                    time = DateTime.now().toString("yyyy-MM-dd")
                    timeMillSec = System.currentTimeMillis()
                }

                ObjectBox.putUserCumulative(BaseApp.vm.payUserCumulative)
                saveRecord(consumeMoney, "11", timeLong)
            }
        }
        showPayResult(true, "支付成功")
    }

    //保存支付记录
    private fun saveRecord(
        amountF: String,
        useWalletType: String,
        currentMill: Long = System.currentTimeMillis()
    ) {
        val consumeTime = DateTime(currentMill).toString("yyyy-MM-dd HH:mm:ss")

        val entity = ConsumeRecordEntity()
        entity.organId = mEntityEquipment?.organId ?: ""
        entity.organName = mEntityEquipment?.organName ?: ""

        entity.userId = "${BaseApp.vm.payUserInfo?.id ?: ""}"
        entity.userName = "${BaseApp.vm.payUserInfo?.name ?: ""}"
        entity.amount = if (amountF.contains("-")) amountF else "-${amountF}"
        entity.costMode = costMode
        entity.consumeTime = consumeTime

        entity.merchantId = mEntityEquipment?.merchantId ?: ""
        entity.merchantName = mEntityEquipment?.merchantName ?: ""
        entity.deviceNumber = mEntityEquipment?.equipmentNumber ?: ""
        entity.deviceName = mEntityEquipment?.equipmentName
            ?: ""
        entity.mealId = BaseApp.vm.payUserMealType?.mealTypeId ?: ""
        entity.mealName = BaseApp.vm.payUserMealType?.mealTypeName ?: ""
        entity.singleNumber = singleNumber
        entity.walletType = useWalletType
        entity.deptId = BaseApp.vm.payUserInfo?.deptId ?: ""
        entity.deptName = BaseApp.vm.payUserInfo?.deptName ?: ""

        if (haveDiscount && isSaveDiscount) {
            entity.amountReduce = amountDiscount
        }
        entity.isReport = false
        entity.createTimeMills = currentMill
        ObjectBox.boxRecord.put(entity)

        // The wallet is saved again with t set to this consumption time, after the balance was
        // already subtracted in memory by the wallet method.
        wallet?.t = consumeTime
        wallet?.apply {
            ObjectBox.boxWallet.put(this)
        }

        // Scales the captured face to half the configured camera size before saving, and the
        // bitmap field now holds the smaller image. When no face was captured there is no bitmap,
        // and no picture or picture entity is written.
        bitmap = ImageUtils.compressByScale(
            bitmap,
            (BaseApp.vm.localEntity?.cameraWidth?.toInt() ?: Contants.camera_width) / 2,
            (BaseApp.vm.localEntity?.cameraHeight?.toInt() ?: Contants.camera_height) / 2
        )

        bitmap?.apply {
            val picName = "${BaseApp.vm.payUserInfo?.id ?: ""}_${entity.singleNumber}" + ".png"
            val picDir = BaseApp.getCacheDir(BaseApp.dir_ReportImages)
            // The picture is named "<userId>_<singleNumber>.png" in the report image directory.
            // Its ConsumeRecordPicEntity is stored only when the file save succeeds, and is marked
            // as not yet uploaded.
            if (ImageUtils.save(bitmap, picDir + picName, Bitmap.CompressFormat.PNG)) {
                val entityPic = ConsumeRecordPicEntity()
                entityPic.organId = mEntityEquipment?.organId ?: ""
                entityPic.userId = "${BaseApp.vm.payUserInfo?.id ?: ""}"
                entityPic.singleNumber = singleNumber
                entityPic.isUpload = false

                entityPic.imgLocalPath = picDir + picName
                entityPic.imgLocalName = picName

                ObjectBox.boxRecordPic.put(entityPic)
            }
        }
    }

    /**
     * Shows the starting number at once, then counts down one step per second. With time 2, "2s"
     * shows at first, "1s" after one second, and the closing event posts after two seconds. Only
     * removing the handler callbacks, as startPay and dismiss do, stops it early.
     */
    private fun startCountdown(time: Int) {
        countdownTime = time
        binding.tvCountdown.text = countdownTime.toString() + "s"
        mHandler.postDelayed(object : Runnable {
            @SuppressLint("SetTextI18n")
            override fun run() {
                countdownTime--
                if (countdownTime > 0) {
                    binding.tvCountdown.text = countdownTime.toString() + "s"
                    mHandler.postDelayed(this, 1000)
                } else {
                    if (isPayCancel) {
                        BaseApp.vm.postEventKey("pay_cancel")
                    } else {
                        BaseApp.vm.postEventKey("end_pay")
                    }
                }
            }
        }, 1000)
    }

    @SuppressLint("SetTextI18n")
    fun setAmount(amount: String) {
        this.amount = amount
        this.amount = if (amount.isEmpty()) "0.00" else BigDecimalUtil.decimalFormat(amount)
        amountF = BigDecimalUtil.mul(this.amount, "100", 0)
        if (BaseApp.vm.entityStCloud?.recognitionMode == "0") {
            binding.tvAmountTip.text = "待支付"
        } else {
            binding.tvAmountTip.text = "支付金额"
        }
        binding.tvAmount.text = this.amount
        binding.tvAmount2.text = this.amount
        binding.tvAmount2.paint.flags = Paint.STRIKE_THRU_TEXT_FLAG
        binding.tvAmount2.paint.isAntiAlias = true
    }

    /**
     * Turns the NV21 frame into JPEG at quality 80, decodes it at half size with inSampleSize 2,
     * mirrors it horizontally, and rotates it only for a positive rotation. When there is no
     * frame, only the default icon is loaded. When a frame exists, the image is shown only when
     * payByFace is true, but it is kept either way for saveRecord.
     */
    private fun setHead() {
        if (BaseApp.vm.payUserHead != null) {
            val yuvi = YuvImage(
                BaseApp.vm.payUserHead?.nv21Data,
                ImageFormat.NV21,
                BaseApp.vm.payUserHead?.width ?: Contants.camera_width,
                BaseApp.vm.payUserHead?.height ?: Contants.camera_height,
                null
            )
            val os = ByteArrayOutputStream()
            yuvi.compressToJpeg(
                Rect(
                    0,
                    0,
                    BaseApp.vm.payUserHead?.width ?: Contants.camera_width,
                    BaseApp.vm.payUserHead?.height ?: Contants.camera_height
                ), 80, os
            )

            val options = BitmapFactory.Options()
            options.inSampleSize = 2
            bitmap = BitmapFactory.decodeByteArray(os.toByteArray(), 0, os.toByteArray().size,options)
            val m = Matrix()
            m.postScale(-1f, 1f)//水平翻转
            bitmap = bitmap?.let {
                Bitmap.createBitmap(
                    it, 0, 0,
                    it.width, it.height, m, true
                )
            }
            if ((BaseApp.vm.payUserHead?.rotation ?: 0) > 0) {
                bitmap = ImageUtils.rotate(
                    bitmap,
                    BaseApp.vm.payUserHead?.rotation ?: 0,
                    (bitmap?.width ?: 0).toFloat(),
                    (bitmap?.height ?: 0).toFloat(),
                    true
                )
            }

            if (BaseApp.vm.payByFace) {
                LogUtil.d("显示抓拍头像")
                binding.ivHeader.load(bitmap) {
                    placeholder(R.mipmap.ic_icon_default)
                    error(R.mipmap.ic_icon_default)
                }
            }

        } else {
            binding.ivHeader.load(R.mipmap.ic_icon_default)
        }
    }

    fun setCostMode(costMode: String) {
        this.costMode = costMode
    }

    fun setSettingData(
        dbStCloud: SettingCloudEntity?,
        entityEquipment: EquipmentEntity?
    ) {
        this.dbStCloud = dbStCloud
        // Each new payment session gets one balance resync again, an enabled confirm button, and
        // a timeout that cancels until a result is shown.
        isNeedRequestWallet = true
        binding.btnConfirm.isEnabled = true
        isPayCancel = true
        mEntityEquipment = entityEquipment

        // The order number comes from a SnowflakeIdGenerator seeded with the equipment id, or 0
        // when that is missing, with any "-" removed. It names both the record and its picture.
        singleNumber = SnowflakeIdGenerator(mEntityEquipment?.id?.toLong() ?: 0L).nextIdAsString()
            .replace("-", "")
        LogUtil.sysPrintln("唯一订单号2：$singleNumber")
        wallet = BaseApp.vm.payUserWallet
        showBalance()
        setHead()

        // In recognitionMode "0", a 30 s countdown starts and the screen either waits for identity
        // confirmation or goes straight to keyboard entry. Cost modes "1", "5" and "6" follow
        // payConfir, and "2" follows payConfirCard. Any other cost mode leaves the layout as
        // initView set it.
        if (this.dbStCloud?.recognitionMode == "0") {
            startCountdown(30)
            when (BaseApp.vm.costMode) {
                "1",
                "5",
                "6" -> {
                    if (this.dbStCloud?.payConfir == "0") {
                        binding.btnConfirm.visibility = View.VISIBLE
                        isNeedConfirm = true
                        binding.btnConfirm.text = "确认身份"

                        BaseApp.vm.keyboardNumCanUse = false
                        BaseApp.vm.updateMainTip("等待信息确认")
                    } else {
                        binding.layout1.visibility = View.GONE
                        binding.layout2.visibility = View.VISIBLE
                        binding.btnConfirm.visibility = View.GONE
                        isNeedConfirm = false

                        BaseApp.vm.keyboardNumCanUse = true
                        BaseApp.vm.updateMainTip("请输入金额")

                        binding.tvPayResult.text = "等待支付"
                        binding.ivState.load(R.mipmap.ic_wait)
                    }
                }

                "2" -> {
                    if (this.dbStCloud?.payConfirCard == "0") {
                        binding.btnConfirm.visibility = View.VISIBLE
                        isNeedConfirm = true
                        binding.btnConfirm.text = "确认身份"

                        BaseApp.vm.keyboardNumCanUse = false
                        BaseApp.vm.updateMainTip("等待信息确认")
                    } else {
                        binding.layout1.visibility = View.GONE
                        binding.layout2.visibility = View.VISIBLE
                        binding.btnConfirm.visibility = View.GONE
                        isNeedConfirm = false

                        BaseApp.vm.keyboardNumCanUse = true
                        BaseApp.vm.updateMainTip("请输入金额")

                        binding.tvPayResult.text = "等待支付"
                        binding.ivState.load(R.mipmap.ic_wait)
                    }
                }
            }
        } else {
            // In other recognition modes a 5 s countdown starts. When confirmation is off,
            // commitData runs at once and startPay removes that countdown before charging; when
            // confirmation is on, the countdown ends the session with pay_cancel unless confirm is
            // tapped.
            startCountdown(5)
            when (BaseApp.vm.costMode) {
                "1",
                "5",
                "6" -> {
                    if (this.dbStCloud?.payConfir == "0") {
                        binding.btnConfirm.visibility = View.VISIBLE
                        binding.btnConfirm.text = "确认支付"
                        isNeedConfirm = true
                    } else {
                        binding.btnConfirm.visibility = View.GONE
                        isNeedConfirm = false
                        binding.btnCancel.visibility = View.GONE

                        commitData()
                    }
                }

                "2" -> {
                    if (this.dbStCloud?.payConfirCard == "0") {
                        binding.btnConfirm.visibility = View.VISIBLE
                        binding.btnConfirm.text = "确认支付"
                        isNeedConfirm = true
                    } else {
                        binding.btnConfirm.visibility = View.GONE
                        isNeedConfirm = false
                        binding.btnCancel.visibility = View.GONE

                        commitData()
                    }
                }
            }
        }

        if (this.dbStCloud?.namePrivacy == "0") {//名称隐私保护 0 开启 ，1 关闭
            binding.tvUserName.text = MyUtil.formatName(BaseApp.vm.payUserInfo?.name ?: "")
        } else {
            binding.tvUserName.text = "${BaseApp.vm.payUserInfo?.name}"
        }

        if (this.dbStCloud?.departmentDisplay == "0") { //部门显示 0 开启 ，1 关闭
            binding.tvUserDept.visibility = View.VISIBLE
            binding.tvUserDept.text = "${BaseApp.vm.payUserInfo?.deptName}"
        } else {
            binding.tvUserDept.visibility = View.GONE
        }
    }

    override fun onDisplayRemoved() {
        super.onDisplayRemoved()
        LogUtil.sysPrintln("副屏界面2 onDisplayRemoved")
    }

    /**
     * Removing the handler callbacks means no countdown event is posted after dismiss. With wallet
     * set to null, a later startPay without a new setSettingData ends in the wallet fetch failure
     * message.
     */
    override fun dismiss() {
        super.dismiss()
        LogUtil.sysPrintln("副屏界面2 dismiss")
        bitmap?.recycle()
        bitmap = null

        mEntityEquipment = null
        dbStCloud = null
        wallet = null
        mHandler.removeCallbacksAndMessages(null)
        System.gc()
    }

}
