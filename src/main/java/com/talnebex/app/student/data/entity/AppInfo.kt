/*
 * Read-only app details in which every property defaults to null, so an instance can be built from
 * any subset of values.
 */
package com.talnebex.app.student.data.entity

data class AppInfo(
    val phone:String? = null,
    val name:String? = null,
    val introduce:String? = null,
    val logoUrl:String? = null,
    val loadingLogoUrl:String? = null,
    val loadingDescUrl:String? = null
)
