/*
 * Gives ordinary fragments a shared base built the same way as the dialog base. onCreateView asks
 * the subclass for a view binding, keeps it in binding and returns its root, and each lifecycle
 * callback runs super before passing its name to log. defaultImmersion offers the same bar styling
 * as the activity base, with dark status bar text, a white navigation bar and dark navigation
 * icons. Nothing here calls it or init, so a subclass must call init on the result itself.
 */
package com.talnebex.app.base.basic

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.gyf.immersionbar.ImmersionBar
import com.talnebex.app.base.ktx.log

abstract class BasicFragment<VB : ViewBinding> : Fragment() {

    /**
     * Assigned in onCreateView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var binding: VB

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        log(message = "onCreateView")
        binding = onCreateViewBinding(inflater, container, savedInstanceState)
        return binding.root
    }

    abstract fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): VB

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        log(message = "onCreate")
    }

    override fun onStart() {
        super.onStart()
        log(message = "onStart")
    }

    override fun onResume() {
        super.onResume()
        log(message = "onResume")
    }

    override fun onPause() {
        super.onPause()
        log(message = "onPause")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        log(message = "onDestroyView")
    }

    override fun onDestroy() {
        super.onDestroy()
        log(message = "onDestroy")
    }

    protected fun defaultImmersion(): ImmersionBar {
        return ImmersionBar.with(this).apply {
            statusBarDarkFont(true)
            navigationBarColorInt(Color.WHITE)
            navigationBarDarkIcon(true)
        }
    }
}
