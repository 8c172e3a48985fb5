package com.talnebex.app.base.common

/**
 * The server's answer: code 1 means success, any other code a refusal explained by msg.
 */
data class DataResponse<T>(val code: Int, val msg: String?, val data: T?)
