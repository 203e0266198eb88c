/*
 * Base Presentation that shows a view-binding layout on a secondary display and keeps that screen
 * on. Subclasses supply the binding and initView. onCreate stores the binding, sets it as the
 * content view, then calls initView, so initView can use binding. Keys listed in keyCodes are
 * consumed here, with presses forwarded to BaseApp.vm, and the remaining lifecycle overrides only
 * log.
 */
package com.bravalio.consume.base

import android.app.Presentation
import android.content.Context
import android.os.Bundle
import android.view.Display
import android.view.KeyEvent
import android.view.WindowManager
import androidx.viewbinding.ViewBinding
import com.bravalio.consume.R
import com.bravalio.consume.utils.LogUtil

abstract class CommonPt<VB : ViewBinding>(
    outerContext: Context,
    display: Display?,
    theme: Int
) : Presentation(outerContext, display, theme) {

    /**
     * Assigned only in onCreate; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB

    /**
     * Takes the first entry of BaseApp.displays; if that list is null, the display passed on is
     * null.
     */
    constructor(outerContext: Context) : this(outerContext, BaseApp.displays?.get(0))

    constructor(outerContext: Context, display: Display?) : this(
        outerContext,
        display,
        R.style.presentationTheme
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = getViewBinding()
        if (binding != null) {
            setContentView(binding.root)
            initView()
        }
        // 保持屏幕常亮
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        LogUtil.sysPrintln("CommonPt,点击按键action ${event.action}")

        // Only ACTION_DOWN reaches BaseApp.vm.postKeyEvent, so each press is posted once;
        // ACTION_UP is just logged, and both return true so neither reaches the default handling.
        if (keyCodes.containsKey(event.keyCode)) {
            when (event.action) {
                KeyEvent.ACTION_DOWN -> {
                    LogUtil.sysPrintln("CommonPt,点击按键↓ ${event.keyCode} -> ${keyCodes[event.keyCode]}")
                    BaseApp.vm.postKeyEvent(event)
                }
                KeyEvent.ACTION_UP -> {
                    LogUtil.sysPrintln("CommonPt,点击按键↑ ${event.keyCode} -> ${keyCodes[event.keyCode]}")
                }
            }
            return true
        }
        // Keys not in keyCodes (BaseActivity.kt) get the default Presentation handling.
        return super.dispatchKeyEvent(event)
    }

    override fun onStop() {
        super.onStop()
        LogUtil.sysPrintln("副屏界面0 onStop")

    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        LogUtil.sysPrintln("副屏界面0 onDetachedFromWindow")

    }

    override fun onDisplayRemoved() {
        super.onDisplayRemoved()
        LogUtil.sysPrintln("副屏界面0 onDisplayRemoved")

    }

    protected abstract fun getViewBinding(): VB

    protected abstract fun initView()

}
