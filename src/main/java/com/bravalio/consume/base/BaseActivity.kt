/*
 * Base for every screen: it inflates the subclass's view binding, runs the subclass's setup hooks
 * in a fixed order, and turns keypad input into onKeyClick calls. Hardware keys arrive through
 * dispatchKeyEvent, and keys from the customer-screen presentations arrive through
 * BaseApp.vm.flowKeyEvent. Both become a name from keyCodes and pass through onKey, where the idle
 * MainAct opens its menus before anything reaches the subclass. updateScreen keeps the reused
 * SecondPay2 screen and at most one confirm presentation on the second display. All of them are
 * stored in BaseApp and tied to one owning activity held in the companion, which dismisses them in
 * its onDestroy.
 */
package com.bravalio.consume.base

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.viewbinding.ViewBinding
import com.bravalio.consume.R
import com.bravalio.consume.acts.first.MainAct
import com.bravalio.consume.acts.first.search.SearchChargeHomeAct
import com.bravalio.consume.acts.first.search.SearchHomeAct
import com.bravalio.consume.acts.first.setting.SettingHomeAct
import com.bravalio.consume.acts.second.SecondChargeConfirmPresentation
import com.bravalio.consume.acts.second.SecondIdentityAuthentication
import com.bravalio.consume.acts.second.SecondPay2Presentation
import com.bravalio.consume.acts.second.SecondPayConfirmPresentation
import com.bravalio.consume.db.EquipmentEntity
import kotlinx.coroutines.launch

/**
 * Keypad keys and the names every onKeyClick switches on, shared by the activities and the
 * customer-screen presentations. A key missing here gets the default handling.
 */
internal val keyCodes = hashMapOf(
    KeyEvent.KEYCODE_0 to "0", KeyEvent.KEYCODE_1 to "1", KeyEvent.KEYCODE_2 to "2",
    KeyEvent.KEYCODE_3 to "3", KeyEvent.KEYCODE_4 to "4", KeyEvent.KEYCODE_5 to "5",
    KeyEvent.KEYCODE_6 to "6", KeyEvent.KEYCODE_7 to "7", KeyEvent.KEYCODE_8 to "8",
    KeyEvent.KEYCODE_9 to "9",

    KeyEvent.KEYCODE_PERIOD to ".", KeyEvent.KEYCODE_NUMPAD_ADD to "+",

    KeyEvent.KEYCODE_DPAD_UP to "norm", KeyEvent.KEYCODE_DPAD_DOWN to "normal",
    KeyEvent.KEYCODE_F1 to "setting", KeyEvent.KEYCODE_F2 to "refund",
    KeyEvent.KEYCODE_F2 to "search", KeyEvent.KEYCODE_ESCAPE to "back",
    KeyEvent.KEYCODE_DEL to "clear", KeyEvent.KEYCODE_GRAVE to "功能",
    KeyEvent.KEYCODE_ENTER to "enter",

    KeyEvent.KEYCODE_NUMPAD_DOT to ".", KeyEvent.KEYCODE_TAB to "setting",
    KeyEvent.KEYCODE_BACK to "back",
    KeyEvent.KEYCODE_EQUALS to "+"
)

/**
 * Subclasses supply the binding and the hooks; VB is the generated binding type of their layout.
 */
abstract class BaseActivity<VB : ViewBinding> : AppCompatActivity() {

    // Set once in onCreate from getViewBinding. Reading it before that throws
    // UninitializedPropertyAccessException, and subclasses can only read it.
    lateinit var bindingView: VB
        private set

    // Names the activity inside apply blocks and lambdas, where this is the receiver, as in
    // showTopTips.
    val me: BaseActivity<VB>
        get() = this

    /** Main-looper handler of this screen; screens clear it with removeCallbacksAndMessages(null). */
    val baseHandler = Handler(Looper.getMainLooper())

    // Stays null until set. onKey reads operatingMode from it, and a null value sends the query
    // key to SearchChargeHomeAct.
    var entityEquipment: EquipmentEntity? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setContentView and before any hook, since the hooks read
        // bindingView.
        bindingView = getViewBinding()
        setContentView(bindingView.root)
        // Adapters come first, because initData loads the lists they show.
        initAdapter()
        initListener()
        initData()
        initLifecycle()
        // Keys pressed while a customer-screen presentation has focus reach the resumed screen.
        lifecycleScope.launch {
            // repeatOnLifecycle cancels the collect when the screen leaves RESUMED and starts a
            // new one when it returns.
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                BaseApp.vm.flowKeyEvent.collect { event ->
                    keyCodes[event.keyCode]?.let { onKey(it) }
                }
            }
        }
    }

    /**
     * Mapped keys are taken before any view sees them (screens append digits to their fields
     * themselves); each press is handled once, on ACTION_DOWN.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Unmapped keys, such as the volume keys, keep the framework's handling.
        val key = keyCodes[event.keyCode] ?: return super.dispatchKeyEvent(event)
        // Auto-repeat also sends ACTION_DOWN, so holding a key calls onKey repeatedly; ACTION_UP
        // is only consumed.
        if (event.action == KeyEvent.ACTION_DOWN) {
            onKey(key)
        }
        // Returning true for both down and up keeps focused views from receiving either half of a
        // mapped key.
        return true
    }

    /**
     * The idle main screen opens the menus: "search" the settings home and "setting" the query
     * home of the operating mode. Each menu closes again on the key that opened it.
     */
    private fun onKey(key: String) {
        // Only MainAct has the idle shortcuts; every other screen passes keys straight to
        // onKeyClick.
        val main = this as? MainAct
        // In any payStauts other than 0, MainAct gets setting and search through onKeyClick like
        // any other key.
        if (main != null && main.payStauts == 0 && (key == "setting" || key == "search")) {
            val page = when {
                key == "search" -> SettingHomeAct::class.java
                // operatingMode "1" or "3" opens SearchHomeAct. Any other value, or no equipment,
                // opens SearchChargeHomeAct; for example, mode "2" with setting gives
                // SearchChargeHomeAct.
                entityEquipment?.operatingMode == "1" || entityEquipment?.operatingMode == "3" -> SearchHomeAct::class.java
                else -> SearchChargeHomeAct::class.java
            }
            startActivity(Intent(this, page))
            // The shortcut consumes the key, so MainAct.onKeyClick never sees it while idle.
            return
        }
        onKeyClick(key)
    }

    override fun onDestroy() {
        // The presentations hang on the window of the screen that made them, so they go with it.
        if (ptOwner === this) {
            dismissScreens()
        }
        // Drops callbacks still queued on baseHandler so none runs after the screen is gone.
        baseHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    /**
     * Customer screen for a payment state: 0 idle (SecondPay2 home), 1 and 3 identifying
     * (SecondPay2), 2 pay confirm, 4 charge confirm, 5 identity check. Nothing happens without a
     * presentation display.
     */
    fun updateScreen(state: Int) {
        // Without BaseApp.displays, or with an empty list, nothing is shown or dismissed; only the
        // first display is used.
        val display = BaseApp.displays?.firstOrNull() ?: return
        // Presentations left by a closing screen (the launch screen) are made again on this one.
        if (ptOwner?.isFinishing == true) {
            dismissScreens()
        }
        // A live owner is kept even when another screen calls, so every presentation is built on
        // the same activity.
        val owner = ptOwner ?: this.also { ptOwner = it }
        // States other than 2, 4 and 5 dismiss all three confirm screens and leave only
        // SecondPay2. Each dismissed one is dropped, so it is built again the next time it is
        // needed.
        if (state != 2) {
            BaseApp.secondPayConfirmPresentation?.dismiss()
            BaseApp.secondPayConfirmPresentation = null
        }
        if (state != 4) {
            BaseApp.secCharge2?.dismiss()
            BaseApp.secCharge2 = null
        }
        if (state != 5) {
            BaseApp.secIdentity?.dismiss()
            BaseApp.secIdentity = null
        }
        when (state) {
            2, 4, 5 -> {
                // SecondPay2 is hidden, not dismissed, and stays stored, so the idle branch shows
                // the same instance again.
                BaseApp.secPay2Presentation?.apply {
                    isHome(true)
                    hide()
                }
                // Reuses the stored presentation for the state, or builds one on the owner and
                // stores it. For example, going from 2 to 4 dismisses the pay confirm above and
                // builds a charge confirm here.
                val pt = when (state) {
                    2 -> BaseApp.secondPayConfirmPresentation
                        ?: SecondPayConfirmPresentation(owner, display).also { BaseApp.secondPayConfirmPresentation = it }
                    4 -> BaseApp.secCharge2
                        ?: SecondChargeConfirmPresentation(owner, display).also { BaseApp.secCharge2 = it }
                    else -> BaseApp.secIdentity
                        ?: SecondIdentityAuthentication(owner, display).also { BaseApp.secIdentity = it }
                }
                pt.show()
            }

            else -> {
                // Any state outside 2, 4 and 5 lands here, so a value such as 6 is shown as home.
                val pt = BaseApp.secPay2Presentation
                    ?: SecondPay2Presentation(owner, display).also { BaseApp.secPay2Presentation = it }
                pt.show()
                // isHome runs after show: 1 and 3 pass false, and every other state passes true.
                pt.isHome(state != 1 && state != 3)
            }
        }
    }

    /** A tip over the top of the screen for 3 s: type 1 success, 2 error, otherwise neutral. */
    fun showTopTips(msg: String, type: Int = 0) {
        // type picks only the background; the text is always white.
        val color = when (type) {
            1 -> R.color.color_00cc99
            2 -> R.color.color_DE6161
            else -> R.color.color_4c6d92
        }
        // android.R.id.content is the frame that holds the layout, and a view added to it last is
        // drawn over it.
        val content = findViewById<FrameLayout>(android.R.id.content) ?: return
        val tips = AppCompatTextView(this).apply {
            text = msg
            gravity = Gravity.CENTER
            setTextColor(ContextCompat.getColor(me, R.color.white))
            setBackgroundColor(ContextCompat.getColor(me, color))
            // Padding is in pixels, not dp.
            setPadding(24, 24, 24, 24)
        }
        // Each call adds a new view at the top, so tips within 3 s overlap rather than queue.
        content.addView(
            tips,
            FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP)
        )
        // The removal is posted to the tip itself and removes only that view, after 3000 ms.
        tips.postDelayed({ content.removeView(tips) }, 3000)
    }

    fun hideSystemBars() {
        WindowCompat.getInsetsController(window, window.decorView).apply {
            // The bars come back on an edge swipe and hide again on their own.
            systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    fun showSystemBars() {
        // Undoes hideSystemBars; the swipe behaviour set there stays.
        WindowCompat.getInsetsController(window, window.decorView).show(WindowInsetsCompat.Type.systemBars())
    }

    // Called once, at the start of onCreate.
    abstract fun getViewBinding(): VB

    // Runs after initAdapter and initListener.
    abstract fun initData()

    abstract fun initListener()

    // Receives the names from keyCodes, except the menu keys that onKey takes on the idle MainAct.
    abstract fun onKeyClick(key: String)

    // Empty by default; runs before initListener and initData.
    open fun initAdapter() {}

    // Empty by default; the last of the onCreate hooks.
    open fun initLifecycle() {}

    companion object {
        /** The screen whose window holds the customer-screen presentations. */
        private var ptOwner: Activity? = null

        /**
         * Dismisses and forgets all four presentations and the owner, so updateScreen builds them
         * again on whichever screen calls next.
         */
        private fun dismissScreens() {
            BaseApp.secPay2Presentation?.dismiss()
            BaseApp.secPay2Presentation = null
            BaseApp.secondPayConfirmPresentation?.dismiss()
            BaseApp.secondPayConfirmPresentation = null
            BaseApp.secCharge2?.dismiss()
            BaseApp.secCharge2 = null
            BaseApp.secIdentity?.dismiss()
            BaseApp.secIdentity = null
            ptOwner = null
        }
    }
}
