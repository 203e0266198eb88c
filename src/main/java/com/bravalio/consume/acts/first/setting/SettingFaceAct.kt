/*
 * Lets a keypad-driven device edit seven settings in seven text fields: three face parameters and
 * a camera type held in the cloud settings entity, plus preview rotation and two intervals held in
 * the local entity. initData fills the fields from BaseApp.vm, and onKeyClick moves a focus index
 * from 1 to 7, types digits into the focused field or clears it. The back key validates the
 * fields, saves the local entity and applies the rotation, then finishes. onDestroy then writes
 * the face fields and camera type into the cloud entity, saves it, switches the camera and pushes
 * the thresholds into the face handler. The screen also finishes by itself after five minutes.
 */
package com.bravalio.consume.acts.first.setting

import android.view.MotionEvent
import com.xuexiang.xutil.system.KeyboardUtils
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.databinding.ActSettingFaceBinding
import com.bravalio.consume.db.LocalEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.SettingCloudEntity
import kotlin.time.Duration.Companion.minutes
import mcv.facepass.types.FacePassConfig

class SettingFaceAct : BaseActivity<ActSettingFaceBinding>() {

    /**
     * Cloud settings entity. When it is null the face fields keep their layout text and onDestroy
     * does not copy them back.
     */
    private var config: SettingCloudEntity? = null
    private var dbLocal: LocalEntity? = null
    /**
     * Focus index from 1 to 7, in the order et1, et2, et3, etCamera, etPreRotation, et4, et5, as
     * mapped in changeSelected.
     */
    private var posFocus = 1 //光标位置
    /**
     * Starts from the cloud entity's preview rotation, while the rotation field on screen is
     * filled from the local entity.
     */
    private var rotation = 0

    override fun getViewBinding(): ActSettingFaceBinding {
        return ActSettingFaceBinding.inflate(layoutInflater)
    }

    override fun initData() {
        updateScreen(0)

        KeyboardUtils.hideSoftInput(me)

        config = BaseApp.vm.entityStCloud
        dbLocal = BaseApp.vm.localEntity
        rotation = config?.cameraPreviewRotation ?: 0
        if (config != null) {
            bindingView.et1.setText(config?.recognitionThreshold ?: "70")
            bindingView.et2.setText(config?.liveThreshold ?: "50")
            bindingView.et3.setText(config?.faceSize ?: "150")
            // Only the exact string "0" shows 0; any other value, null included, shows 1.
            if (config?.cameraType == "0") {
                bindingView.etCamera.setText("0")
            } else {
                bindingView.etCamera.setText("1")
            }
        }
        bindingView.etPreRotation.setText(dbLocal?.cameraPreRotation ?: "0")
        bindingView.et4.setText(dbLocal?.reportRecordInterval ?: "30")
        bindingView.et5.setText(dbLocal?.getCumulativeInterval ?: "50")

        changeSelected()

        //人像设置界面5分钟自动退出
        baseHandler.postDelayed({
            // Finishing here still runs onDestroy, so edited face values are saved even though
            // back was never pressed.
            finish()
        }, 5.minutes.inWholeMilliseconds)
    }

    override fun onKeyClick(key: String) {
        when (key) {
            "normal" -> { // 向下
                // Down stops at the last field (7) and does not wrap.
                if (posFocus < 7) {
                    posFocus++
                    changeSelected()
                }
            }

            "norm" -> {   // 向上
                // Up stops at the first field (1).
                if (posFocus > 1) {
                    posFocus--
                    changeSelected()
                }
            }

            "clear" -> {
                // Empties whichever field has focus and resyncs posFocus to it, so a field focused
                // by touch becomes the start point for later up and down moves.
                if (bindingView.et1.hasFocus()) {
                    posFocus = 1
                    bindingView.et1.setText("")
                }
                if (bindingView.et2.hasFocus()) {
                    posFocus = 2
                    bindingView.et2.setText("")
                }
                if (bindingView.et3.hasFocus()) {
                    posFocus = 3
                    bindingView.et3.setText("")
                }
                if (bindingView.etCamera.hasFocus()) {
                    posFocus = 4
                    bindingView.etCamera.setText("")
                }
                if (bindingView.etPreRotation.hasFocus()) {
                    posFocus = 5
                    bindingView.etPreRotation.setText("")
                }
                if (bindingView.et4.hasFocus()) {
                    posFocus = 6
                    bindingView.et4.setText("")
                }
                if (bindingView.et5.hasFocus()) {
                    posFocus = 7
                    bindingView.et5.setText("")
                }
            }

            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" -> {
                // The digit goes at the end of the focused field with no length or range check
                // here, so "70" followed by key 5 becomes "705".
                if (bindingView.et1.hasFocus()) {
                    posFocus = 1
                    bindingView.et1.append(key)
                }
                if (bindingView.et2.hasFocus()) {
                    posFocus = 2
                    bindingView.et2.append(key)
                }
                if (bindingView.et3.hasFocus()) {
                    posFocus = 3
                    bindingView.et3.append(key)
                }
                if (bindingView.etCamera.hasFocus()) {
                    posFocus = 4
                    bindingView.etCamera.append(key)
                }
                if (bindingView.etPreRotation.hasFocus()) {
                    posFocus = 5
                    bindingView.etPreRotation.append(key)
                }
                if (bindingView.et4.hasFocus()) {
                    posFocus = 6
                    bindingView.et4.append(key)
                }
                if (bindingView.et5.hasFocus()) {
                    posFocus = 7
                    bindingView.et5.append(key)
                }
            }

            "enter" -> {
            }

            "back" -> {
                // Only the first three fields must be non-empty; if one is empty a tip is shown
                // and the screen stays open.
                val recognitionThreshold = bindingView.et1.text
                if (recognitionThreshold == null || recognitionThreshold.isEmpty()) {
                    showTopTips("人脸参数设置不能为空，必须为具体数值", 2)
                    return
                }
                val liveThreshold = bindingView.et2.text
                if (liveThreshold == null || liveThreshold.isEmpty()) {
                    showTopTips("人脸参数设置不能为空，必须为具体数值", 2)
                    return
                }
                val faceSize = bindingView.et3.text
                if (faceSize == null || faceSize.isEmpty()) {
                    showTopTips("人脸参数设置不能为空，必须为具体数值", 2)
                    return
                }
                val reportInterval = bindingView.et4.text.toString()
                // An empty field falls back to "30"; the next field falls back to "50" the same
                // way.
                dbLocal?.reportRecordInterval = if (reportInterval.isEmpty()) "30" else reportInterval

                val cumulativeInterval = bindingView.et5.text.toString()
                dbLocal?.getCumulativeInterval = if (cumulativeInterval.isEmpty()) "50" else cumulativeInterval

                val preRotation = bindingView.etPreRotation.text.toString()
                // Empty or non-numeric text becomes 0, and any number other than a right angle is
                // also reset to 0, so "180" is kept but "45" becomes 0.
                val rot = (if (preRotation.isEmpty()) "0" else preRotation).toIntOrNull() ?: 0
                if (rot == 0 || rot == 90 || rot == 180 || rot == 270) {
                    rotation = rot
                    dbLocal?.cameraPreRotation = rotation.toString()
                } else {
                    rotation = 0
                    dbLocal?.cameraPreRotation = rotation.toString()
                }
                // The local entity is persisted only on this path; onDestroy does not save it.
                ObjectBox.putBoxLocal(dbLocal)
                // Applies the new rotation to the presentation right away, before the screen
                // closes.
                BaseApp.secPay2Presentation?.setCameraDisplayOrientation(rotation)
                finish()
            }
        }
    }

    override fun initListener() {

    }

    /**
     * Focuses the field for posFocus and puts the cursor after its text, so typed input follows
     * the existing digits.
     */
    private fun changeSelected() {
        when (posFocus) {
            1 -> {
                bindingView.et1.requestFocus()
                bindingView.et1.setSelection(bindingView.et1.text.toString().length)
            }

            2 -> {
                bindingView.et2.requestFocus()
                bindingView.et2.setSelection(bindingView.et2.text.toString().length)
            }

            3 -> {
                bindingView.et3.requestFocus()
                bindingView.et3.setSelection(bindingView.et3.text.toString().length)
            }

            4 -> {
                bindingView.etCamera.requestFocus()
                bindingView.etCamera.setSelection(bindingView.etCamera.text.toString().length)
            }

            5 -> {
                bindingView.etPreRotation.requestFocus()
                bindingView.etPreRotation.setSelection(bindingView.etPreRotation.text.toString().length)
            }

            6 -> {
                bindingView.et4.requestFocus()
                bindingView.et4.setSelection(bindingView.et4.text.toString().length)
            }

            7 -> {
                bindingView.et5.requestFocus()
                bindingView.et5.setSelection(bindingView.et5.text.toString().length)
            }
        }
    }

    ///重设人脸设置
    private fun resetFaceHandler() {
        // Called from onDestroy after the cloud entity has been updated, so the handler gets the
        // values just entered. Inside, the local config is the handler's FacePassConfig and
        // this.config is the settings entity.
        if (BaseApp.mFacePassHandler != null) {
            val config: FacePassConfig? = BaseApp.mFacePassHandler?.config
            if (config != null) {
                config.searchThreshold = (this.config?.recognitionThreshold ?: "70").toFloat()
                config.livenessThreshold = (this.config?.liveThreshold ?: "50").toFloat()
                config.faceMinThreshold = (this.config?.faceSize ?: "150").toInt()
            }
            // The handler is reset first and then given the changed config.
            BaseApp.mFacePassHandler?.let {
                it.reset()
                it.setConfig(config)
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Hides the soft keyboard when a touch lands outside an input, then dispatches as usual.
        KeyboardUtils.onClickBlankArea2HideSoftInput(ev, me)
        return super.dispatchTouchEvent(ev)
    }

    override fun onDestroy() {
        if (config != null) {
            // An empty field falls back to its default, and the value is stored as a whole-number
            // string, so a typed "075" is saved as "75".
            val recognitionThreshold = bindingView.et1.text?.toString()?.ifEmpty { "70" }
            config?.recognitionThreshold = String.format("%.0f", recognitionThreshold?.toFloat())

            val liveThreshold = bindingView.et2.text?.toString()?.ifEmpty { "50" }
            config?.liveThreshold = String.format("%.0f", liveThreshold?.toFloat())

            val faceSize = bindingView.et3.text?.toString()?.ifEmpty { "150" }
            config?.faceSize = String.format("%.0f", faceSize?.toFloat())

            val cameraType = bindingView.etCamera.text.toString()
            // Empty or non-numeric text becomes 1 and larger numbers are capped at 1, so "5" is
            // saved as "1" and "0" stays "0".
            config?.cameraType = ((if (cameraType.isEmpty()) "1" else cameraType).toIntOrNull() ?: 1).coerceAtMost(1).toString()

            // The rotation field starts as the stored rotation and is changed only by back, so if
            // the screen closes any other way the stored rotation is kept.
            config?.cameraPreviewRotation = rotation
        }
        // Runs however the screen closed, including the five-minute timeout.
        ObjectBox.putSettingCloud(config)
        // Must stay after the entity update above, because resetFaceHandler reads the thresholds
        // from it.
        BaseApp.secPay2Presentation?.switchCamera()
        resetFaceHandler()
        super.onDestroy()
        // Runs after super.onDestroy so the keyboard is hidden on the way out.
        KeyboardUtils.hideSoftInput(me)
    }
}
