/*
 * Reacts to string event keys from the view model by driving MainAct's pay status, main-screen
 * mode, user and balance display, sounds, result image and the secondary-display presentations.
 * Keys that open a flow stop card reading, set payStauts and pass it to updateScreen. Result keys
 * swap the ivLoading image and show the balance. end_pay resets everything and may start the next
 * round. Unmatched keys do nothing.
 */
package com.bravalio.consume.acts.first

import android.content.Intent

import coil.Coil
import coil.request.ImageRequest

import com.bravalio.consume.R
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.utils.BigDecimalUtil
import com.bravalio.consume.utils.LogUtil

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.FlowCollector

/**
 * 事件处理器：按 ViewModel 事件流中的事件键更新主页面与副屏。
 */
internal class MainActEventHandler(
    private val main: MainAct
) : FlowCollector<String> {

    override suspend fun emit(value: String) {
        when (value) {
            "open_charge_2" -> {
                // Card reading is stopped and costMode is refreshed from BaseApp.vm before the
                // status change, so the presentation below receives the current cost mode.
                main.stopReadCard()
                main.costMode = BaseApp.vm.costMode
                main.payStauts = 4
                main.updateScreen(main.payStauts)
                main.showUserInfo(true)
                BaseApp.vm.updateMainTip("等待确认")
                // Without a secCharge2 presentation only the main screen changes. Otherwise it is
                // given the amount, cost mode, cloud settings and equipment.
                BaseApp.secCharge2?.let { sec ->
                    sec.setAmount(main.amount)
                    sec.setCostMode(main.costMode)
                    sec.setSettingData(main.dbStCloud, main.entityEquipment)
                }
            }

            "refresh_equipment" -> {
                // Reloads the first stored equipment row from ObjectBox rather than taking it from
                // an event payload. It is null when the box is empty, which blanks the name.
                main.entityEquipment = ObjectBox.boxEquipment.query().build().findFirst()
                main.bindingView.apply {
                    tvDeviceName.text = main.entityEquipment?.equipmentName ?: ""
                }
            }

            "secondDisplayDismiss" -> {
                // The main screen is reset to status 0 only while BaseApp.secPay2Presentation is
                // null.
                if (BaseApp.secPay2Presentation == null) {
                    main.updateScreen(0)
                    BaseApp.secPay2Presentation?.initPt()
                }
            }

            "start_identify" -> {
                main.clickConfirm()
            }

            "openScreen2" -> {
                // Follows the same steps as open_charge_2, but with status 2 and the
                // secondPayConfirmPresentation. Here the tip is set before showUserInfo.
                main.stopReadCard()
                main.costMode = BaseApp.vm.costMode
                main.payStauts = 2
                main.updateScreen(main.payStauts)
                BaseApp.vm.updateMainTip("等待确认")
                main.showUserInfo(true)
                BaseApp.secondPayConfirmPresentation?.let { sec ->
                    sec.setAmount(main.amount)
                    sec.setCostMode(main.costMode)
                    sec.setSettingData(main.dbStCloud, main.entityEquipment)
                }
            }

            "open_identity_authentication" -> {
                // Unlike the two confirm branches, the identity check leaves costMode untouched
                // and hides the user info.
                main.stopReadCard()
                main.payStauts = 5
                main.updateScreen(main.payStauts)
                main.showUserInfo(false)
                BaseApp.vm.updateMainTip("等待验证")
                BaseApp.secIdentity?.let { sec ->
                    sec.setData(main.entityEquipment)
                }
            }

            "charge_success" -> {
                main.playSound(2)
                // Coil loads the result image into ivLoading asynchronously. The balance update
                // below does not wait for it.
                main.bindingView.ivLoading.let { img ->
                    Coil.imageLoader(img.context).enqueue(
                        ImageRequest.Builder(img.context).data(R.mipmap.ic_pay_success).target(img).build()
                    )
                }
                main.showUserInfo(true)
                main.showBalance(main.amount, true)
            }

            "charge_fail" -> {
                main.playSound(3)
                main.bindingView.ivLoading.let { img ->
                    Coil.imageLoader(img.context).enqueue(
                        ImageRequest.Builder(img.context).data(R.mipmap.ic_pay_fail).target(img).build()
                    )
                }
                main.showUserInfo(true)
                main.showBalance(main.amount, true)
            }

            "pay_success" -> {
                LogUtil.printRunningLog("***** 支付成功 *****")
                main.playSound(2)
                // zyPayResult is written only for operatingMode "3". Other modes keep whatever
                // value it already had.
                if (main.entityEquipment?.operatingMode == "3") {
                    main.zyPayResult = "1"
                }
                main.bindingView.ivLoading.let { img ->
                    Coil.imageLoader(img.context).enqueue(
                        ImageRequest.Builder(img.context).data(R.mipmap.ic_pay_success).target(img).build()
                    )
                }

                main.showUserInfo(true)
                main.showBalance(main.amount, true)

                // Only offline successes add to offlineCurrentMoney. An empty amount is treated as
                // "0" and a null stored total starts from "0", so both operands are numeric
                // strings with scale 0.
                if (!BaseApp.vm.isOnline) {
                    val amountCents = BigDecimalUtil.mul(
                        main.amount.ifEmpty { "0" },
                        "100",
                        0
                    )
                    // The offline total only grows while not online; each offline success adds
                    // amountCents and is then saved.
                    main.entityEquipment?.let {
                        it.offlineCurrentMoney =
                            BigDecimalUtil.add(
                                main.entityEquipment?.offlineCurrentMoney ?: "0", amountCents, 0
                            )
                    }
                    ObjectBox.putEquipment(main.entityEquipment)
                }
            }

            "pay_fail" -> {
                LogUtil.printRunningLog("***** 支付失败 *****")
                main.playSound(3)
                if (main.entityEquipment?.operatingMode == "3") {
                    main.zyPayResult = "2"
                }
                main.bindingView.ivLoading.let { img ->
                    Coil.imageLoader(img.context).enqueue(
                        ImageRequest.Builder(img.context).data(R.mipmap.ic_pay_fail).target(img).build()
                    )
                }
                main.showUserInfo(true)
                main.showBalance(main.amount, true)
            }

            "pay_cancel" -> {
                LogUtil.printRunningLog("***** 取消支付 *****")

                // The cancel sound plays for modes "1" and "3". For "2" it plays only when both
                // operator id and name are set, and any other mode stays silent.
                when (main.entityEquipment?.operatingMode) {
                    "1" -> {
                        main.playSound(4)
                    }

                    "2" -> {
                        if (BaseApp.operatorId.isNotEmpty() && BaseApp.operatorName.isNotEmpty()) {
                            main.playSound(4)
                        }
                    }

                    "3" -> {
                        main.playSound(4)
                    }
                }
                // No cleanup happens here. The end_pay key is posted back through the view model,
                // and the end_pay branch does the work when that key arrives.
                BaseApp.vm.postEventKey("end_pay")
            }

            "end_pay" -> {
                LogUtil.printRunningLog("***** 支付完成 *****")
                // Shared view-model state is reset first, USB card reading is re-enabled and the
                // screen returns to status 0, whichever flow was active.
                BaseApp.vm.resetPayUser()
                BaseApp.vm.recordScreenTime()
                main.isUsbPortRead = true
                main.isPlus = false
                main.stopReadCard()
                main.showUserInfo(false)
                main.payStauts = 0
                main.updateScreen(main.payStauts)
                main.currentTime = ""
                main.isMealEnable = false
                main.bindingView.ivLoading.let { img ->
                    Coil.imageLoader(img.context).enqueue(
                        ImageRequest.Builder(img.context).data(R.mipmap.ic_zf_default).target(img).build()
                    )
                }
                BaseApp.vm.updateMainTip("")
                // With recognitionMode "0", the numeric keyboard is switched off after each
                // payment.
                if (main.dbStCloud?.recognitionMode == "0") {
                    BaseApp.vm.keyboardNumCanUse = false
                }
                // isNorm 0 and 2 clear both amounts and show a zero balance, while 1 keeps the
                // amount. Any other value leaves the amounts untouched.
                when (main.isNorm) {
                    0 -> {
                        main.amount = ""
                        main.amount1 = ""
                        main.showBalance("0", true)
                    }

                    1 -> {
                        // When quotaClosing is "0", the kept amount is simply shown. Otherwise,
                        // unless isClickBack is set, the balance is shown with false and the next
                        // round starts after 800 ms.
                        if (main.dbStCloud?.quotaClosing == "0") {
                            main.showBalance(main.amount, true)
                        } else {
                            if (!main.isClickBack) {
                                main.showBalance(main.amount, false)
                                // The delay suspends this collector, so any key emitted in the
                                // meantime is handled only after the automatic restart below.
                                delay(800)
                                // 延时后按运行模式自动进入下一次支付/充值
                                when (main.entityEquipment?.operatingMode) {
                                    "1" -> {
                                        main.clickConfirm()
                                    }

                                    "2" -> {
                                        // Mode "2" restarts with goCharge, modes "1" and "3"
                                        // restart with clickConfirm, and other modes do not
                                        // restart.
                                        main.goCharge()
                                    }

                                    "3" -> {
                                        main.clickConfirm()
                                    }
                                }
                            } else {
                                main.showBalance(main.amount, true)
                            }
                        }
                    }

                    2 -> {
                        main.amount = ""
                        main.amount1 = ""
                        main.showBalance("0", true)
                    }
                }
                // isClickBack is cleared on every end_pay, so it affects only the round in which
                // it was set.
                main.isClickBack = false
            }

            "stop_read_usb_card" -> {
                main.stopReadCard()
            }

            "verify_operator" -> {
                // "2" opens LoginPasswordAct with type "1", the pay user's id and the current card
                // number. "1" calls postVerify, and other values only stop card reading.
                main.costMode = BaseApp.vm.costMode
                when (main.costMode) {
                    "2" -> {
                        main.payStauts = 0
                        main.updateScreen(main.payStauts)
                        val intent = Intent(main.me, LoginPasswordAct::class.java)
                        intent.putExtra("type", "1")
                        // If payUserInfo or its id is null, toString() on the nullable value
                        // yields the text "null".
                        intent.putExtra("userId", BaseApp.vm.payUserInfo?.id.toString())
                        intent.putExtra("card", main.currentCardNum)
                        main.startActivity(intent)
                    }

                    "5" -> {
                    }

                    "1" -> {
                        main.postVerify()
                    }
                }
                // Card reading stops after the branch for every cost mode, including unmatched
                // ones.
                main.stopReadCard()
            }
        }
    }
}
