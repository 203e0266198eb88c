/*
 * Mirrors each cloud-settings value from the shared view model onto MainAct: the stored copy,
 * keypad use, norm button, department label and the secondary display's recognition mode.
 */
package com.bravalio.consume.acts.first

import android.view.View
import com.bravalio.consume.base.BaseApp

/**
 * 初始化生命周期
 *
 *
 * 订阅云端设置
 */
internal suspend fun MainAct.collectCloudSetting() {
    BaseApp.vm.dbStCloudFlow.collect { dbSt ->
        dbStCloud = dbSt
        // A null setting or field compares unequal to "1", so the keypad is turned off.
        BaseApp.vm.keyboardNumCanUse =
            dbStCloud?.recognitionMode.equals("1")
        // Only "0" clears isNorm, and nothing here sets it back.
        if (dbStCloud?.transactionModel.equals("0")) {
            isNorm = 0
        }
        bindingView.btnNorm.visibility =
            if (isNorm != 0) View.VISIBLE else View.INVISIBLE
        bindingView.tvUserDept.visibility =
            if (dbStCloud?.departmentDisplay.equals("0")) View.VISIBLE else View.GONE
        if (dbStCloud?.recognitionMode.equals("0")) {
            BaseApp.secPay2Presentation?.showRecognitionMode(true)
        } else {
            BaseApp.secPay2Presentation?.showRecognitionMode(false)
        }
    }
}
