/*
 * Loads app information from the server, failing with a ServerException that carries the server's
 * code and message unless the code is 1.
 */
package com.talnebex.app.student.data.repository

import com.talnebex.app.base.common.ServerException
import com.talnebex.app.student.data.api.Api
import com.talnebex.app.student.data.entity.AppInfo
import com.talnebex.app.student.retrofit.RetrofitApp

class AppInfoRepository(private val api: Api = RetrofitApp.api(clazz = Api::class.java)) {

    suspend fun appInfo(): AppInfo {
        val response = api.appInfo()
        if (response.code != 1) throw ServerException(response.code, response.msg)
        // Assumes data is present whenever the code is 1.
        return response.data!!
    }
}
