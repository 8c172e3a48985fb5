/*
 * Gives activities a shared base: onCreate keeps the screen on, builds the view binding the
 * subclass supplies, makes its root the content view, applies the bar styling from initImmersion,
 * and only then calls onViewCreated, so subclasses can use binding there. Each ACTION_DOWN touch
 * is checked before normal dispatch. If the focused view is an EditText and the touch lands
 * outside its on-screen bounds, the soft keyboard is hidden and focus is cleared. The fragment
 * helpers each build one transaction with a single add, show, hide or replace and commit it.
 */
package com.talnebex.app.base.basic

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.annotation.IdRes
import androidx.annotation.NonNull
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar

abstract class BasicCompatActivity<VB : ViewBinding> : AppCompatActivity() {

    /**
     * Set in onCreate before onViewCreated runs, so reading it earlier throws
     * UninitializedPropertyAccessException; only subclasses can reassign it.
     */
    lateinit var binding: VB
        protected set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        binding = onCreateViewBinding()
        setContentView(binding.root)
        // A subclass can override initImmersion to return null, and then no bar styling is
        // applied; the returned bar only takes effect once init is called here.
        initImmersion()?.init()
        onViewCreated()
    }

    protected open fun initImmersion(): ImmersionBar? = defaultImmersion()

    protected fun defaultImmersion(): ImmersionBar {
        return ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            navigationBarColorInt(Color.WHITE)
            navigationBarDarkIcon(true)
        }
    }

    protected abstract fun onCreateViewBinding(): VB

    protected abstract fun onViewCreated()

    /**
     * 软键盘设置
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            // Only the currently focused view is tested, so a touch while nothing has focus leaves
            // the keyboard untouched.
            currentFocus?.also { currentFocus ->
                if (isShouldHideInput(currentFocus, ev))
                    hideSoftInput(currentFocus)
            }
        }

        // The event is forwarded in every case, so hiding the keyboard never consumes the touch
        // that caused it.
        return super.dispatchTouchEvent(ev)
    }

    private fun hideSoftInput(@NonNull v: View) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(v.windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        v.clearFocus()
    }

    private fun isShouldHideInput(@NonNull v: View, @NonNull event: MotionEvent): Boolean {
        if (v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            // The bounds are exclusive, so a touch exactly on an edge counts as outside. For
            // example, a field at left 100 with width 200 keeps the keyboard for x 150 but hides
            // it for x 300 or x 100.
            return !(event.x > left && event.x < right && event.y > top && event.y < bottom)
        }
        // 如果焦点不是EditText则忽略
        return false
    }


    protected fun addFragment(fragment: Fragment, tag: String, @IdRes containerId: Int) {
        // commit schedules the transaction to run later on the main thread rather than applying it
        // immediately.
        supportFragmentManager.beginTransaction().apply {
            add(containerId, fragment, tag)
            commit()
        }
    }

    protected fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            show(fragment)
            commit()
        }
    }

    protected fun hideFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction().apply {
            hide(fragment)
            commit()
        }
    }

    protected fun replaceFragment(fragment: Fragment, tag: String, @IdRes containerId: Int) {
        supportFragmentManager.beginTransaction().apply {
            replace(containerId, fragment, tag)
            commit()
        }
    }
}
