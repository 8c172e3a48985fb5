/*
 * Gives dialog fragments a shared base. onCreateView asks the subclass for a view binding, keeps
 * it in binding and returns its root as the content view. Once the view exists, the dialog window
 * background is made transparent so only the layout's own drawing shows. Each lifecycle callback
 * calls super first and then passes its own name to log.
 */
package com.talnebex.app.base.basic

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBinding
import com.talnebex.app.base.ktx.log

abstract class BasicDialogFragment<VB : ViewBinding> : DialogFragment() {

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

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Both dialog and its window can be null, for example when the fragment is embedded rather
        // than shown as a dialog, and the call is then skipped.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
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
}
