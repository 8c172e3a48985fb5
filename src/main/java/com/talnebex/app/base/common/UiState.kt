package com.talnebex.app.base.common

/**
 * What a screen shows for one request: its state, its data on success and a message to show.
 */
data class UiState<T>(val state: State, val data: T? = null, val message: String? = null) {
    enum class State { LOADING, SUCCESS, FAILED }
}
