/*
 * Shows a dialog asking the user to accept the service agreement and the privacy policies, and
 * passes each tap to a callback that the host supplies. Refuse and agree close the dialog before
 * calling back. The three policy links only call back and leave the dialog open.
 */
package com.talnebex.app.student.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talnebex.app.base.basic.BasicDialogFragment
import com.talnebex.app.student.databinding.DialogAgreementBinding

/**
 * 同意《用户服务协议》和《隐私政策》《儿童隐私政策》弹窗
 *
 */
class AgreementDialog(
    /**
     * 拒绝
     */
    private val onRefuse: () -> Unit = {},
    /**
     * 同意《用户服务协议》和《隐私政策》
     */
    private val onAgree: () -> Unit = {},
    /**
     * 用户服务协议
     */
    private val onPreviewProtocol: () -> Unit = {},
    /**
     * 隐私政策
     */
    private val onPreviewPrivacyPolicy: () -> Unit = {},
    /**
     * 儿童隐私政策
     */
    private val onPreviewChildPrivacyPolicy: () -> Unit = {},
) : BasicDialogFragment<DialogAgreementBinding>() {

    companion object {
        const val TAG = "AgreementDialog"

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With isCancelable false, back presses and outside taps do not close the dialog, so the
        // user must choose refuse or agree.
        isCancelable = false
        // The system recreates this dialog with the no-argument constructor and no callbacks;
        // that copy closes, and the host's onCreate shows a new one.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    // Inflating without the container means the layout's root parameters are not resolved against
    // a parent.
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): DialogAgreementBinding = DialogAgreementBinding.inflate(inflater)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvRefuse.setOnClickListener {
            // dismiss runs before the callback, so the dialog is already closing whatever the
            // callback does next.
            dismiss()
            onRefuse.invoke()
        }

        binding.tvAgree.setOnClickListener {
            dismiss()
            onAgree.invoke()
        }

        // The preview links do not dismiss, so the dialog stays up for a choice after a policy is
        // opened.
        binding.tvProtocol.setOnClickListener { onPreviewProtocol.invoke() }

        binding.tvPrivacyPolicy.setOnClickListener { onPreviewPrivacyPolicy.invoke() }

        binding.tvChildPrivacyPolicy.setOnClickListener { onPreviewChildPrivacyPolicy.invoke() }

    }
}
