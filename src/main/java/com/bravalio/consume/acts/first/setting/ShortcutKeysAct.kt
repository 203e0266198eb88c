/*
 * Lets the user edit nine text values held on a shared local entity, one field per value, using
 * key names passed to onKeyClick instead of the soft keyboard. initData copies the values from
 * BaseApp.vm.localEntity into the fields, focuses the first field and schedules the screen to
 * close after five minutes. posFocus records which field (1 to 9) should hold focus. The "norm"
 * and "normal" keys move it, and changeSelected applies it to the views. Digit and clear keys act
 * on whichever field currently has focus, and "back" writes all nine fields back to the entity,
 * saves it through ObjectBox and closes.
 */
package com.bravalio.consume.acts.first.setting

import com.xuexiang.xutil.system.KeyboardUtils
import com.bravalio.consume.base.BaseActivity
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.databinding.ActShortcutKeysBinding
import com.bravalio.consume.db.LocalEntity
import com.bravalio.consume.db.ObjectBox
import kotlin.time.Duration.Companion.minutes

/**
 * 快捷键设置
 */
class ShortcutKeysAct : BaseActivity<ActShortcutKeysBinding>() {
    /**
     * Index of the focused field, 1 to 9. The bounds checks on "norm" and "normal" keep it in
     * range, and digit and clear keys resync it from the view that actually has focus.
     */
    private var posFocus = 1//焦点位置
    /**
     * Same object as BaseApp.vm.localEntity, so the assignments on "back" change that shared
     * instance. When it is null, every field starts empty and each of those assignments is
     * skipped.
     */
    private var dbLocal: LocalEntity? = null

    override fun getViewBinding() = ActShortcutKeysBinding.inflate(layoutInflater)

    override fun initData() {
        updateScreen(0)
        KeyboardUtils.hideSoftInput(me)//隐藏键盘
        dbLocal = BaseApp.vm.localEntity
        // A missing entity or a null value shows as an empty field.
        bindingView.et1.setText(dbLocal?.key1Num ?: "")
        bindingView.et2.setText(dbLocal?.key2Num ?: "")
        bindingView.et3.setText(dbLocal?.key3Num ?: "")
        bindingView.et4.setText(dbLocal?.key4Num ?: "")
        bindingView.et5.setText(dbLocal?.key5Num ?: "")
        bindingView.et6.setText(dbLocal?.key6Num ?: "")
        bindingView.et7.setText(dbLocal?.key7Num ?: "")
        bindingView.et8.setText(dbLocal?.key8Num ?: "")
        bindingView.et9.setText(dbLocal?.key9Num ?: "")
        // posFocus is still 1 here, so the first field gets focus with the cursor at its end.
        changeSelected()
        // 5 minutes is 300,000 ms. Closing this way does not run the save done on "back", so edits
        // made on the screen are not written to the entity.
        baseHandler.postDelayed({ finish() }, 5.minutes.inWholeMilliseconds)//5分钟后自动关闭页面
    }

    override fun onKeyClick(key: String) {
        when (key) {
            //上，下，退出
            "norm" ->
                if (posFocus > 1) {
                    // Stops at field 1; there is no wrap-around to field 9.
                    posFocus--
                    changeSelected()
                }

            "normal" ->
                if (posFocus < 9) {
                    // Stops at field 9; there is no wrap-around to field 1.
                    posFocus++
                    changeSelected()
                }

            "back" -> {
                //保存，退出
                dbLocal?.key1Num = bindingView.et1.text.toString()
                dbLocal?.key2Num = bindingView.et2.text.toString()
                dbLocal?.key3Num = bindingView.et3.text.toString()
                dbLocal?.key4Num = bindingView.et4.text.toString()
                dbLocal?.key5Num = bindingView.et5.text.toString()
                dbLocal?.key6Num = bindingView.et6.text.toString()
                dbLocal?.key7Num = bindingView.et7.text.toString()
                dbLocal?.key8Num = bindingView.et8.text.toString()
                dbLocal?.key9Num = bindingView.et9.text.toString()
                // Runs after all nine assignments, so the saved entity matches every field at the
                // moment "back" is pressed.
                ObjectBox.putBoxLocal(dbLocal)
                finish()
            }

            "clear" -> {
                // Focus is read from the views rather than from posFocus, so a field focused by
                // touch is still the one cleared. posFocus is then set to match, so the next up or
                // down move starts from that field.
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
                if (bindingView.et4.hasFocus()) {
                    posFocus = 4
                    bindingView.et4.setText("")
                }
                if (bindingView.et5.hasFocus()) {
                    posFocus = 5
                    bindingView.et5.setText("")
                }
                if (bindingView.et6.hasFocus()) {
                    posFocus = 6
                    bindingView.et6.setText("")
                }
                if (bindingView.et7.hasFocus()) {
                    posFocus = 7
                    bindingView.et7.setText("")
                }
                if (bindingView.et8.hasFocus()) {
                    posFocus = 8
                    bindingView.et8.setText("")
                }
                if (bindingView.et9.hasFocus()) {
                    posFocus = 9
                    bindingView.et9.setText("")
                }
            }

            "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "." -> {
                // Each key is appended to the end of the focused field's text, whatever the cursor
                // position. posFocus is synced to that field in the same way as for clear.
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
                if (bindingView.et4.hasFocus()) {
                    posFocus = 4
                    bindingView.et4.append(key)
                }
                if (bindingView.et5.hasFocus()) {
                    posFocus = 5
                    bindingView.et5.append(key)
                }
                if (bindingView.et6.hasFocus()) {
                    posFocus = 6
                    bindingView.et6.append(key)
                }
                if (bindingView.et7.hasFocus()) {
                    posFocus = 7
                    bindingView.et7.append(key)
                }
                if (bindingView.et8.hasFocus()) {
                    posFocus = 8
                    bindingView.et8.append(key)
                }
                if (bindingView.et9.hasFocus()) {
                    posFocus = 9
                    bindingView.et9.append(key)
                }
            }
        }
    }

    /**
     * Requesting focus and then selecting at the text length puts the cursor at the end. For
     * example, a field holding "12.5" gets selection 4. A posFocus outside 1 to 9 matches no
     * branch, and focus stays where it is.
     */
    private fun changeSelected() {
        when (posFocus) {
            1 -> {
                bindingView.et1.requestFocus()//获取焦点
                bindingView.et1.setSelection(bindingView.et1.text.toString().length)//设置光标位置
            }

            2 -> {
                bindingView.et2.requestFocus()//获取焦点
                bindingView.et2.setSelection(bindingView.et2.text.toString().length)//设置光标位置
            }

            3 -> {
                bindingView.et3.requestFocus()//获取焦点
                bindingView.et3.setSelection(bindingView.et3.text.toString().length)//设置光标位置
            }

            4 -> {
                bindingView.et4.requestFocus()//获取焦点
                bindingView.et4.setSelection(bindingView.et4.text.toString().length)//设置光标位置
            }

            5 -> {
                bindingView.et5.requestFocus()//获取焦点
                bindingView.et5.setSelection(bindingView.et5.text.toString().length)//设置光标位置
            }

            6 -> {
                bindingView.et6.requestFocus()//获取焦点
                bindingView.et6.setSelection(bindingView.et6.text.toString().length)//设置光标位置
            }

            7 -> {
                bindingView.et7.requestFocus()//获取焦点
                bindingView.et7.setSelection(bindingView.et7.text.toString().length)//设置光标位置
            }

            8 -> {
                bindingView.et8.requestFocus()//获取焦点
                bindingView.et8.setSelection(bindingView.et8.text.toString().length)//设置光标位置
            }

            9 -> {
                bindingView.et9.requestFocus()//获取焦点
                bindingView.et9.setSelection(bindingView.et9.text.toString().length)//设置光标位置
            }
        }
    }

    override fun initListener() {

    }

    override fun onDestroy() {
        super.onDestroy()
        // Passing null removes every pending callback and message on baseHandler, including the
        // five-minute finish posted in initData, so it cannot run after the screen is destroyed.
        baseHandler.removeCallbacksAndMessages(null)
    }
}
