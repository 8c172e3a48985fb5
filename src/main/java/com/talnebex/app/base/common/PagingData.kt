package com.talnebex.app.base.common

/**
 * One page of a list, numbered from 1.
 */
data class PagingData<T>(val page: Int, val data: List<T>?)
