/*
 * Gives view models a shared way to turn a failure into a user-facing message. Server errors keep
 * their own message, while timeouts, unreachable hosts, null pointers and JSON syntax errors map
 * to fixed texts. Anything else becomes a generic text with the exception's class name in
 * parentheses and its message after a colon.
 */
package com.talnebex.app.base.basic

import androidx.lifecycle.ViewModel
import com.google.gson.JsonSyntaxException
import com.talnebex.app.base.common.ServerException
import com.talnebex.app.base.ktx.log
import java.net.ConnectException
import java.net.NoRouteToHostException
import java.net.SocketTimeoutException

open class BasicViewModel : ViewModel() {

    fun handleErrorMessage(throwable: Throwable?): String {
        val errorMessage = throwable?.message ?: ""
        val errorTypeName = try {
            throwable?.javaClass?.name ?: ""
        } catch (e: Exception) {
            ""
        }

        // A null throwable matches no branch and falls to else, giving the generic text with no
        // parentheses and nothing after the colon.
        val finalMessage = when (throwable) {
            is ServerException -> throwable.message ?: "网络错误!"

            is SocketTimeoutException -> "连接超时!"

            is ConnectException, is NoRouteToHostException -> "无法连接到服务器!"

            is NullPointerException -> "数据异常!"

            is JsonSyntaxException -> "数据解析失败!"

            else -> "系统错误${if (errorTypeName.isNotEmpty()) "($errorTypeName)" else ""}:${errorMessage}"
        }
        return finalMessage
    }

    override fun onCleared() {
        log(message = "onCleared")
        super.onCleared()
    }
}
