/*
 * A second-screen presentation that authenticates a user through an on-screen keypad before
 * payment continues. The shared view model's cost mode picks the method: "5" takes an ID number of
 * up to 18 characters, which confirm looks up in the ObjectBox user box. "6" takes a 4-character
 * PIN, which a text watcher compares with the paying user's password as soon as four characters
 * are in. On success it sets cost mode "5", stores the user, and posts an event chosen by the
 * equipment's operating mode, so setData must run first. A main-looper countdown posts
 * "pay_cancel" when it runs out, and onStop and onDisplayRemoved clear it.
 */
package com.bravalio.consume.acts.second

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.Display
import com.bravalio.consume.base.BaseApp
import com.bravalio.consume.base.CommonPt
import com.bravalio.consume.databinding.PtSecondIdentityAuthenticationBinding
import com.bravalio.consume.db.EquipmentEntity
import com.bravalio.consume.db.ObjectBox
import com.bravalio.consume.db.UserEntity
import com.bravalio.consume.db.UserEntity_
import com.bravalio.consume.utils.LogUtil
import io.objectbox.query.QueryBuilder

/**
 * 第二屏
 * 身份认证
 */
class SecondIdentityAuthentication(outerContext: Context, display: Display) :
    CommonPt<PtSecondIdentityAuthenticationBinding>(outerContext, display) {

    // 当前用户信息
    private var currentInfo: UserEntity? = null
    /**
     * Set through setData; if it is null when authentication succeeds, no branch of the
     * operating-mode dispatch matches and no event is posted.
     */
    private var entityEquipment: EquipmentEntity? = null

    override fun getViewBinding(): PtSecondIdentityAuthenticationBinding {
        return PtSecondIdentityAuthenticationBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initListener()
        // Modes other than "5" and "6" keep the layout's tip and filters and attach no watcher.
        val costMode = BaseApp.vm.costMode
        when (costMode) {
            "5" -> {
                binding.tvTip.text = "请输入证件号码"
                binding.etPsd.filters = arrayOf(InputFilter.LengthFilter(18))
            }

            "6" -> {
                binding.tvTip.text = "请输入密码"
                val etPsd = binding.etPsd
                etPsd.filters = arrayOf(InputFilter.LengthFilter(4))
                // Only PIN mode watches the field, so each keypad press that brings the text to 4
                // characters triggers the check.
                etPsd.addTextChangedListener(textWatcher)
                // The PIN is compared with this user's password; if it is null, every 4-character
                // entry shows the error tip.
                currentInfo = BaseApp.vm.payUserInfo
            }
        }
        // The first tick, 1 s later, takes 61 to 60 and shows "60s". The 61st tick shows "0s", and
        // the tick after that, about 62 s after initView, posts pay_cancel.
        countDown = 61
        // The runnable reposts itself through this every second; clearing the shared handler in
        // onStop or onDisplayRemoved ends the chain.
        handler.postDelayed(object : Runnable {
            override fun run() {
                if (countDown > 0) {
                    countDown--
                    binding.tvCountdown.text = "${countDown}s"
                    handler.postDelayed(this, 1000)
                } else {
                    binding.tvCountdown.text = "0s"
                    BaseApp.vm.postEventKey("pay_cancel")
                }
            }
        }, 1000)
    }

    private val textWatcher: TextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // This runs after every setText from the keypad; shorter entries leave the tip
            // unchanged, and a wrong PIN keeps the entry in place.
            if (s.toString().length == 4) {
                if (s.toString() == currentInfo?.password) {
                    binding.tvTip.text = "验证通过"
                    // Switching the shared mode to "5" makes confirm's PIN-mode early return stop
                    // applying.
                    BaseApp.vm.costMode = "5"
                    BaseApp.vm.setUserInfo(currentInfo)
                    // Operating modes "1" and "3" both post openScreen2, and "2" posts
                    // open_charge_2; any other value posts nothing.
                    when (entityEquipment?.operatingMode) {
                        "1" -> {
                            BaseApp.vm.postEventKey("openScreen2")
                        }

                        "2" -> {
                            BaseApp.vm.postEventKey("open_charge_2")
                        }

                        "3" -> {
                            BaseApp.vm.postEventKey("openScreen2")
                        }
                    }
                } else {
                    binding.tvTip.text = "输入错误"
                }
            }
        }

        override fun beforeTextChanged(
            s: CharSequence?,
            start: Int,
            count: Int,
            after: Int
        ) {
        }

        override fun onTextChanged(
            s: CharSequence?,
            start: Int,
            before: Int,
            count: Int
        ) {
        }
    }

    private fun initListener() {
        binding.btnBack.setOnClickListener {
            BaseApp.vm.postEventKey("pay_cancel")
        }
        binding.btn0.setOnClickListener {
            // inputStr is the running entry; setText rewrites the whole field, so the field's
            // length filter decides what is shown.
            inputStr += "0"
            binding.etPsd.setText(inputStr)
        }
        binding.btn1.setOnClickListener {
            inputStr += "1"
            binding.etPsd.setText(inputStr)
        }
        binding.btn2.setOnClickListener {
            inputStr += "2"
            binding.etPsd.setText(inputStr)
        }
        binding.btn3.setOnClickListener {
            inputStr += "3"
            binding.etPsd.setText(inputStr)
        }
        binding.btn4.setOnClickListener {
            inputStr += "4"
            binding.etPsd.setText(inputStr)
        }
        binding.btn5.setOnClickListener {
            inputStr += "5"
            binding.etPsd.setText(inputStr)
        }
        binding.btn6.setOnClickListener {
            inputStr += "6"
            binding.etPsd.setText(inputStr)
        }
        binding.btn7.setOnClickListener {
            inputStr += "7"
            binding.etPsd.setText(inputStr)
        }
        binding.btn8.setOnClickListener {
            inputStr += "8"
            binding.etPsd.setText(inputStr)
        }
        binding.btn9.setOnClickListener {
            inputStr += "9"
            binding.etPsd.setText(inputStr)
        }
        binding.btnX.setOnClickListener {
            // Entered like a digit; the ID lookup on confirm compares case-insensitively, so an
            // upper-case X also matches a stored lower-case one.
            inputStr += "X"
            binding.etPsd.setText(inputStr)
        }
        binding.btnDel.setOnClickListener {
            // The field's length filter drops keys past its limit, so the field holds the input.
            inputStr = binding.etPsd.text.toString()
            if (inputStr.isNotEmpty()) {
                inputStr = inputStr.substring(0, inputStr.length - 1)
                binding.etPsd.setText(inputStr)
            }
        }
        // A long press clears the whole entry, and returning true consumes it so no click follows.
        binding.btnDel.setOnLongClickListener {
            inputStr = ""
            binding.etPsd.setText(inputStr)
            return@setOnLongClickListener true
        }
        binding.btnConfirm.setOnClickListener {
            // In PIN mode the text watcher checks the paying user's PIN; confirm only looks up ID numbers.
            if (BaseApp.vm.costMode == "6") return@setOnClickListener
            // This reads the filtered field text rather than inputStr, so the query never gets
            // more than 18 characters.
            inputStr = binding.etPsd.text.toString()
            // findFirst gives the first user whose certNum matches, ignoring case, or null if
            // there is none; an empty entry is queried as it stands.
            currentInfo = ObjectBox.boxUser.query()
                .equal(UserEntity_.certNum, inputStr, QueryBuilder.StringOrder.CASE_INSENSITIVE)
                .build()
                .findFirst()
            if (currentInfo == null) {
                binding.tvTip.text = "输入错误"
            } else {
                binding.tvTip.text = "验证通过"
                BaseApp.vm.costMode = "5"
                BaseApp.vm.setUserInfo(currentInfo)
                // This uses the same dispatch as the PIN watcher, so both paths end on the same
                // events.
                when (entityEquipment?.operatingMode) {
                    "1" -> {
                        BaseApp.vm.postEventKey("openScreen2")
                    }

                    "2" -> {
                        BaseApp.vm.postEventKey("open_charge_2")
                    }

                    "3" -> {
                        BaseApp.vm.postEventKey("openScreen2")
                    }
                }
            }
        }
    }

    /**
     * Must be called before a successful check for the operating-mode dispatch to post anything.
     */
    fun setData(equipment: EquipmentEntity?) {
        this.entityEquipment = equipment
    }

    private val handler = Handler(Looper.getMainLooper())
    /**
     * initView overwrites this with 61, so this value is never where the countdown starts.
     */
    private var countDown = 60
    private var inputStr = ""

    override fun onDisplayRemoved() {
        super.onDisplayRemoved()
        // Pending ticks are dropped so the timeout cannot post pay_cancel after the display is
        // gone.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStop() {
        super.onStop()
        LogUtil.i("----- onStop -----")
        handler.removeCallbacksAndMessages(null)
        // Detaching the watcher stops PIN checks on later text changes; in mode "5" it was never
        // added.
        binding.etPsd.removeTextChangedListener(textWatcher)
    }
}
