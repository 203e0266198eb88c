/*
 * Shows a keypad- and touch-driven list of transaction settings, where each row mirrors one string
 * field of the cloud settings or local entity and toggles or cycles it on confirm. initData takes
 * the entities from BaseApp.vm, builds the rows in initListData and arms a timer that sends
 * "back". onKeyClick moves a single highlighted row with wrap-around, or hands the highlighted row
 * to updateData. updateData matches that row by title, writes the next value to the entity and
 * mirrors it in the row's type and typeName. Each row's type drives its next toggle, so it must
 * stay in step with the entity field.
 */
package com.bravalio.consume.acts.first.setting

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.bravalio.consume.R
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.bean.SettingTransactionModeBean
import com.bravalio.consume.databinding.ActSettingTransactionModeBinding
import com.bravalio.consume.db.EquipmentEntity
import com.bravalio.consume.db.LocalEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.SettingCloudEntity
import com.bravalio.consume.utils.LogUtil
import kotlin.time.Duration.Companion.minutes

class SettingTransactionModeAct : BaseActivity<ActSettingTransactionModeBinding>() {

    override fun getViewBinding(): ActSettingTransactionModeBinding {
        return ActSettingTransactionModeBinding.inflate(layoutInflater)
    }

    private var adapter: BaseQuickAdapter<SettingTransactionModeBean, BaseViewHolder>? =
        null
    /**
     * Rows in display order, shared by the adapter and updateData. The row at selPos is the only
     * one with isSelected true, and row 0 starts selected.
     */
    private val list: MutableList<SettingTransactionModeBean> = mutableListOf()
    private var selPos = 0
    /**
     * Settings entities read from BaseApp.vm in initData. updateData edits them in memory, and the
     * back branch writes dbStCloud and dbLocal to ObjectBox.
     */
    private var entityEq: EquipmentEntity? = null
    private var dbStCloud: SettingCloudEntity? = null
    private var dbLocal: LocalEntity? = null

    override fun initData() {
        updateScreen(0)
        entityEq = BaseApp.vm.entityEquipment
        dbStCloud = BaseApp.vm.entityStCloud
        dbLocal = BaseApp.vm.localEntity
        // The title, isTransaction in initListData and the check in updateData all treat
        // operatingMode "1" and "3" alike. Any other value, null included, gives the recharge
        // wording.
        bindingView.tvTitle.text =
            if (entityEq?.operatingMode == "1" || entityEq?.operatingMode == "3") "交易设置" else "充值模式"
        initListData()
        // 5分钟后自动关闭页面
        baseHandler.postDelayed({
            // The callback is posted on baseHandler and fires after 300000 ms (5 × 60000).
            onKeyClick("back")
        }, 5.minutes.inWholeMilliseconds)
    }

    override fun initListener() {

    }

    override fun onKeyClick(key: String) {
        when (key) {
            "back" -> {
                // contains returns false only for a non-null mode without "1", e.g. "0". In that
                // case card detection is set to "1", the value updateData labels as no face
                // detection. A null mode or entity leaves it alone.
                if (dbStCloud?.consumptionMode?.contains("1") == false) {
                    dbStCloud?.cardDetection = "1"
                }
                // The number keyboard stays usable unless recognitionMode is exactly "0"; null
                // counts as usable.
                BaseApp.vm.keyboardNumCanUse =
                    dbStCloud?.recognitionMode != "0"
                // Settings are saved only here (the timeout closes through here too). Enter and taps
                // change only the in-memory entities.
                ObjectBox.putSettingCloud(dbStCloud)
                ObjectBox.putBoxLocal(dbLocal)
                updateScreen(0)
                finish()
            }

            "enter" -> {
                LogUtil.sysPrintln("点击确认键")
                updateData()
            }

            "上", "norm" -> {
                // Up moves one row toward the top and wraps: with 13 rows, from row 0 it goes to
                // row 12. Every flag is cleared before one is set, which keeps a single
                // highlighted row.
                if (list.isNotEmpty()) {
                    if (selPos > 0) {
                        selPos -= 1
                    } else {
                        selPos = list.size - 1
                    }
                    list.forEach {
                        it.isSelected = false
                    }
                    list[selPos].isSelected = true
                    adapter?.notifyDataSetChanged()
                    bindingView.rv.smoothScrollToPosition(selPos)
                }
            }

            "下", "normal" -> {
                // Down mirrors up: from row 12 of 13 it wraps to row 0. An empty list is skipped
                // so list[selPos] is never read out of range.
                if (list.isNotEmpty()) {
                    if (selPos < list.size - 1) {
                        selPos += 1
                    } else {
                        selPos = 0
                    }
                    list.forEach {
                        it.isSelected = false
                    }
                    list[selPos].isSelected = true
                    adapter?.notifyDataSetChanged()
                    bindingView.rv.smoothScrollToPosition(selPos)
                }
            }
        }
    }

    /**
     * 初始化列表数据
     */
    private fun initListData() {
        // Without a face handler, a mode holding "1", such as "1" or "0,1", is reset to card-only
        // "0" in memory before the rows are built. The back branch later saves this change.
        if (BaseApp.mFacePassHandler == null) {
            if (dbStCloud?.consumptionMode?.contains("1") == true) {
                dbStCloud?.consumptionMode = "0"
            }
        }
        val isTransaction = entityEq?.operatingMode == "1" || entityEq?.operatingMode == "3"
        // Row 0 starts highlighted to match selPos = 0. Its type falls back to "0" when the field
        // is null, and any value other than "0" is labelled as the quota mode.
        list.add(
            SettingTransactionModeBean(
                title = if (isTransaction) "交易模式" else "充值模式",
                type = dbStCloud?.transactionModel ?: "0",
                typeName = if (dbStCloud?.transactionModel == "0") "普通模式" else "定额模式",
                isSelected = true
            )
        )
        //定额模式属性
        val bean1 = SettingTransactionModeBean()
        if (isTransaction) {
            bean1.title = "定额结账"
            bean1.typeName =
                if (dbStCloud?.quotaClosing == "0") "手动结账" else "自动结账"
        } else {
            bean1.title = "定额充值"
            bean1.typeName =
                if (dbStCloud?.quotaClosing == "0") "手动充值" else "自动充值"
        }
        bean1.type = dbStCloud?.quotaClosing ?: "0"
        bean1.isSelected = false
        list.add(bean1)

        val bean2 = SettingTransactionModeBean()
        bean2.title = if (isTransaction) {
            "消费方式"
        } else {
            "充值方式"
        }
        val transactionMode = dbStCloud?.consumptionMode
        // Row type "2" stands for a mode containing both "0" and "1", e.g. "0,1". A null or
        // unmatched mode falls back to card-only "0", and updateData cycles 0 → 1 → 2 → 0 from
        // this type.
        if (transactionMode?.contains("0") == true && transactionMode.contains("1")) {
            bean2.type = "2"
            bean2.typeName = "刷卡/刷脸"
        } else if (transactionMode?.contains("0") == true) {
            bean2.type = "0"
            bean2.typeName = "刷卡"
        } else if (transactionMode?.contains("1") == true) {
            bean2.type = "1"
            bean2.typeName = "刷脸"
        } else {
            bean2.type = "0"
            bean2.typeName = "刷卡"
        }
        bean2.isSelected = false
        list.add(bean2)

        val bean3 = SettingTransactionModeBean()
        bean3.title = "刷卡检测"
        // The label is set only when faceRecognitionType is 0; otherwise the row keeps whatever
        // typeName the bean was built with. Without a handler, or without "1" in the mode, it
        // reads as no face detection whatever cardDetection holds.
        if (BaseApp.faceRecognitionType == 0) {
            if (BaseApp.mFacePassHandler == null || transactionMode?.contains("1")
                    ?.not() == true
            ) {
                bean3.typeName = "不检测人脸"
            } else {
                if (dbStCloud?.cardDetection == "0") {
                    bean3.typeName = "检测人脸"
                } else {
                    bean3.typeName = "不检测人脸"
                }
            }
        }
        bean3.type = dbStCloud?.cardDetection
        bean3.isSelected = false
        list.add(bean3)


        val bean4 = SettingTransactionModeBean()
        bean4.title = "刷脸确认"
        bean4.type = dbStCloud?.payConfir ?: "0"
        bean4.typeName = if (dbStCloud?.payConfir == "0") "需要确认" else "不确认"
        bean4.isSelected = false
        list.add(bean4)

        val bean5 = SettingTransactionModeBean()
        bean5.title = "刷卡确认"
        bean5.type = dbStCloud?.payConfirCard ?: "0"
        bean5.typeName = if (dbStCloud?.payConfirCard == "0") "需要确认" else "不确认"
        bean5.isSelected = false
        list.add(bean5)

        val bean6 = SettingTransactionModeBean()
        bean6.title = "姓名隐私"
        bean6.type = dbStCloud?.namePrivacy ?: "0"
        bean6.typeName = if (dbStCloud?.namePrivacy == "0") "带*号" else "不带*号"
        bean6.isSelected = false
        list.add(bean6)

        val bean7 = SettingTransactionModeBean()
        bean7.title = "识别模式"
        bean7.type = dbStCloud?.recognitionMode ?: "0"
        bean7.typeName = if (dbStCloud?.recognitionMode == "0") "先识别" else "后识别"
        bean7.isSelected = false
        list.add(bean7)

        val bean7_1 = SettingTransactionModeBean()
        bean7_1.title = "部门展示"
        bean7_1.type = dbStCloud?.departmentDisplay ?: "0"
        bean7_1.typeName = if (dbStCloud?.departmentDisplay == "0") "展示" else "隐藏"
        bean7_1.isSelected = false
        list.add(bean7_1)

        // The wallet row is added only for operatingMode "2", giving 14 rows there and 13
        // otherwise. updateData finds rows by title, so the shifted positions of later rows do not
        // matter.
        if (entityEq?.operatingMode == "2") {
            val bean8 = SettingTransactionModeBean()
            bean8.title = "充值钱包"
            bean8.type = dbStCloud?.chargeWalletType ?: "1"
            bean8.typeName = if (dbStCloud?.chargeWalletType == "1") "主钱包" else "副钱包"
            bean8.isSelected = false
            list.add(bean8)
        }
        val bean9 = SettingTransactionModeBean()
        bean9.title = "重复间隔"
        bean9.type = dbStCloud?.repeatInterval ?: "0"
        // Stored codes map to intervals: "1" shows 15s and "2" shows 60s. Anything else, including
        // "0" or null, shows 0s.
        bean9.typeName = when (dbStCloud?.repeatInterval) {
            "1" -> "15s"
            "2" -> "60s"
            else -> "0s"
        }
        bean9.isSelected = false
        list.add(bean9)

        val bean10 = SettingTransactionModeBean()
        bean10.title = "支付结果"
        bean10.type = dbStCloud?.paymentResult ?: "0"
        bean10.typeName = if (dbStCloud?.paymentResult == "0") "1s" else "2s"
        bean10.isSelected = false
        list.add(bean10)

        val bean11 = SettingTransactionModeBean()
        bean11.title = "密码验证"
        bean11.type = dbLocal?.psdVerify ?: "0"
        bean11.typeName = if (dbLocal?.psdVerify == "0") "开启" else "关闭"
        bean11.isSelected = false
        list.add(bean11)

        val bean12 = SettingTransactionModeBean()
        bean12.title = "熄屏时间"
        // A null screenOffTime shows and stores as 10 minutes. type holds the minutes as text,
        // e.g. "30", which updateData cycles.
        bean12.type = (dbLocal?.screenOffTime ?: 10L).toString()
        bean12.typeName = "${dbLocal?.screenOffTime ?: 10L}分钟"
        bean12.isSelected = false
        list.add(bean12)

        // Does nothing while adapter is still null. The list is also the one passed to the
        // adapter's constructor.
        adapter?.setNewInstance(list)
    }

    /**
     * 初始化适配器
     */
    override fun initAdapter() {
        super.initAdapter()
        adapter = object :
            BaseQuickAdapter<SettingTransactionModeBean, BaseViewHolder>(
                R.layout.item_setting_transaction_mode, list
            ) {
            // Draws every row from its bean: the outlined background marks the highlighted row,
            // and the two texts show the title and the current value.
            override fun convert(holder: BaseViewHolder, item: SettingTransactionModeBean) {
                holder.setBackgroundResource(
                    R.id.container,
                    if (item.isSelected) {
                        R.drawable.sp_d9e1e3_cor10_str_3272fe
                    } else {
                        R.drawable.sp_d9e1e3_cor10
                    }
                )
                holder.setText(R.id.tv_title, item.title)
                holder.setText(R.id.tv_type_name, item.typeName)
            }
        }
        // A tap on another row only moves the highlight, and a tap on the already highlighted row
        // toggles it like the enter key. Unlike the keys, a tap does not scroll.
        adapter?.setOnItemClickListener { _, _, position ->
            if (selPos != position) {
                selPos = position
                list.forEach {
                    it.isSelected = false
                }
                list[selPos].isSelected = true
                adapter?.notifyDataSetChanged()
            } else {
                updateData()
            }
        }
        bindingView.rv.layoutManager = LinearLayoutManager(me)
        bindingView.rv.setHasFixedSize(true)
        bindingView.rv.adapter = adapter
    }

    private fun updateData() {
        // Rows are matched by title text, so each title here must equal the one set in
        // initListData. A row whose title matches no branch is left unchanged and only redrawn.
        when (list[selPos].title) {
            "交易模式", "充值模式" -> {
                if (list[selPos].type == "0") {
                    dbStCloud?.transactionModel = "1"
                    list[selPos].typeName = "定额模式"
                } else {
                    dbStCloud?.transactionModel = "0"
                    list[selPos].typeName = "普通模式"
                }
                // type is read back from the entity so the next toggle starts from the stored
                // value. With a null dbStCloud it becomes null, and the next press takes the else
                // branch.
                list[selPos].type = dbStCloud?.transactionModel
            }

            "定额结账", "定额充值" -> {
                if (entityEq?.operatingMode == "1" || entityEq?.operatingMode == "3") {
                    if (list[selPos].type == "0") {
                        dbStCloud?.quotaClosing = "1"
                        list[selPos].typeName = "自动结账"
                    } else {
                        dbStCloud?.quotaClosing = "0"
                        list[selPos].typeName = "手动结账"
                    }
                } else {
                    if (list[selPos].type == "0") {
                        dbStCloud?.quotaClosing = "1"
                        list[selPos].typeName = "自动充值"
                    } else {
                        dbStCloud?.quotaClosing = "0"
                        list[selPos].typeName = "手动充值"
                    }
                }
                list[selPos].type = dbStCloud?.quotaClosing
            }


            "充值方式", "消费方式" -> {
                /**
                 * 不存在人脸识别服务且设备类型为"1"时只能刷卡
                 */
                if (BaseApp.mFacePassHandler == null && dbLocal?.deviceType == "1") {
                    list[selPos].type = "0"
                    dbStCloud?.consumptionMode = "0"
                    list[selPos].typeName = "刷卡"
                } else {
                    // Cycle: "0" card → "1" face → "2" both (stored as "0,1") → "0". Any other
                    // type leaves the row and the entity unchanged.
                    when (list[selPos].type) {
                        "0" -> {
                            list[selPos].type = "1"
                            dbStCloud?.consumptionMode = "1"
                            list[selPos].typeName = "刷脸"
                        }

                        "1" -> {
                            list[selPos].type = "2"
                            dbStCloud?.consumptionMode = "0,1"
                            list[selPos].typeName = "刷卡/刷脸"
                        }

                        "2" -> {
                            list[selPos].type = "0"
                            dbStCloud?.consumptionMode = "0"
                            list[selPos].typeName = "刷卡"
                        }
                    }
                }
            }

            "刷卡检测" -> {
                // When faceRecognitionType is not 0, the row type is kept and written back as it
                // is. Without a handler the row is pinned to "1".
                if (BaseApp.faceRecognitionType == 0) {
                    if (BaseApp.mFacePassHandler == null) {
                        list[selPos].type = "1"
                        list[selPos].typeName = "不检测人脸"
                    } else if (list[selPos].type == "0") {
                        list[selPos].type = "1"
                        list[selPos].typeName = "不检测人脸"
                    } else {
                        list[selPos].type = "0"
                        list[selPos].typeName = "检测人脸"
                    }
                }
                // The entity takes the row's type after every press, so the row and the field
                // agree.
                dbStCloud?.cardDetection = list[selPos].type
            }

            "刷卡确认" -> {
                if (list[selPos].type == "0") {
                    dbStCloud?.payConfirCard = "1"
                    list[selPos].typeName = "不确认"
                } else {
                    dbStCloud?.payConfirCard = "0"
                    list[selPos].typeName = "需要确认"
                }
                list[selPos].type = dbStCloud?.payConfirCard
            }

            "刷脸确认" -> {
                if (list[selPos].type == "0") {
                    dbStCloud?.payConfir = "1"
                    list[selPos].typeName = "不确认"
                } else {
                    dbStCloud?.payConfir = "0"
                    list[selPos].typeName = "需要确认"
                }
                list[selPos].type = dbStCloud?.payConfir
            }

            "姓名隐私" -> {
                if (list[selPos].type == "0") {
                    dbStCloud?.namePrivacy = "1"
                    list[selPos].typeName = "不带*号"
                } else {
                    dbStCloud?.namePrivacy = "0"
                    list[selPos].typeName = "带*号"
                }
                list[selPos].type = dbStCloud?.namePrivacy
            }

            "密码验证" -> {
                if (list[selPos].type == "0") {
                    dbLocal?.psdVerify = "1"
                    list[selPos].typeName = "关闭"
                } else {
                    dbLocal?.psdVerify = "0"
                    list[selPos].typeName = "开启"
                }
                list[selPos].type = dbLocal?.psdVerify
            }

            "支付结果" -> {
                if (list[selPos].type == "0") {
                    dbStCloud?.paymentResult = "1"
                    list[selPos].typeName = "2s"
                } else {
                    dbStCloud?.paymentResult = "0"
                    list[selPos].typeName = "1s"
                }
                list[selPos].type = dbStCloud?.paymentResult
            }

            "熄屏时间" -> {
                // Cycles 10 → 30 → 60 → 10 minutes. A stored value outside these, e.g. 15, matches
                // no branch and stays as it is.
                when (list[selPos].type) {
                    "10" -> {
                        dbLocal?.screenOffTime = 30L
                    }

                    "30" -> {
                        dbLocal?.screenOffTime = 60L
                    }

                    "60" -> {
                        dbLocal?.screenOffTime = 10L
                    }
                }
                // Both type and label are rebuilt from the entity, e.g. 30 gives "30" and "30分钟".
                list[selPos].type = (dbLocal?.screenOffTime ?: 10L).toString()
                list[selPos].typeName = "${list[selPos].type}分钟"
            }

            "识别模式" -> {
                if (list[selPos].type == "0") {
                    dbStCloud?.recognitionMode = "1"
                    list[selPos].typeName = "后识别"
                } else {
                    dbStCloud?.recognitionMode = "0"
                    list[selPos].typeName = "先识别"
                }
                list[selPos].type = dbStCloud?.recognitionMode
            }

            "部门展示" -> {
                if (list[selPos].type == "0") {
                    dbStCloud?.departmentDisplay = "1"
                    list[selPos].typeName = "隐藏"
                } else {
                    dbStCloud?.departmentDisplay = "0"
                    list[selPos].typeName = "展示"
                }
                list[selPos].type = dbStCloud?.departmentDisplay
            }

            "重复间隔" -> {
                // Cycles "0" (0s) → "1" (15s) → "2" (60s) → "0". Any other code changes nothing,
                // and type is resynced from the field.
                when (list[selPos].type) {
                    "0" -> {
                        dbStCloud?.repeatInterval = "1"
                        list[selPos].typeName = "15s"
                    }

                    "1" -> {
                        dbStCloud?.repeatInterval = "2"
                        list[selPos].typeName = "60s"
                    }

                    "2" -> {
                        dbStCloud?.repeatInterval = "0"
                        list[selPos].typeName = "0s"
                    }
                }
                list[selPos].type = dbStCloud?.repeatInterval
            }

            "充值钱包" -> {
                // Only "1" switches to "2"; any other value, including "2", returns to "1".
                if (list[selPos].type == "1") {
                    dbStCloud?.chargeWalletType = "2"
                    list[selPos].typeName = "副钱包"
                } else {
                    dbStCloud?.chargeWalletType = "1"
                    list[selPos].typeName = "主钱包"
                }
                list[selPos].type = dbStCloud?.chargeWalletType
            }
        }
        // One full redraw after any branch shows the changed label; the highlight is not touched.
        adapter?.notifyDataSetChanged()
    }
}
