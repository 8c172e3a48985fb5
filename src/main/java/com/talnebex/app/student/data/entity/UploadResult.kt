package com.talnebex.app.student.data.entity

/**
 *
{
"url": "",
"url_thumb": ""
}
 */
data class UploadResult (
    val url:String?=null,
    val url_thumb:String?=null,
)
