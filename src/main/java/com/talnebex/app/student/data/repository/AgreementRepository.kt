/*
 * Fetches the agreement through the Api and turns any response code other than 1 into a
 * ServerException.
 */
package com.talnebex.app.student.data.repository

import com.talnebex.app.base.common.ServerException
import com.talnebex.app.student.data.api.Api
import com.talnebex.app.student.data.entity.Agreement
import com.talnebex.app.student.retrofit.RetrofitApp

class AgreementRepository(private val api: Api = RetrofitApp.api(clazz = Api::class.java)) {

    suspend fun agreements(): Agreement {
        val response = api.agreements()
        if (response.code != 1) throw ServerException(response.code, response.msg)
        // On success, a null data payload fails here with a NullPointerException.
        return response.data!!
    }
}
