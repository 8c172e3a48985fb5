package com.talnebex.app.base.common

/**
 * A refusal from the server, carrying its code and its message.
 */
class ServerException(val code: Int, msg: String?) : Exception(msg)
