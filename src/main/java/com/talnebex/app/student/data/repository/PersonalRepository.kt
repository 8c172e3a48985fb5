/*
 * Fetches the personal index data from the api, returning its payload on code 1 and throwing
 * ServerException with code and msg otherwise.
 */
package com.talnebex.app.student.data.repository

import com.talnebex.app.base.common.ServerException
import com.talnebex.app.student.data.api.Api
import com.talnebex.app.student.retrofit.RetrofitApp

class PersonalRepository(private val api: Api = RetrofitApp.api(clazz = Api::class.java)) {

    suspend fun personalIndexData() = with(api.personalIndexData()) {
        if (code == 1) data!!
        else throw ServerException(code, msg)
    }
}
