/*
 * Sends a suggestion of a given type through the api and turns any response code other than 1 into
 * a ServerException.
 */
package com.talnebex.app.student.data.repository

import com.talnebex.app.base.common.ServerException
import com.talnebex.app.student.data.api.Api
import com.talnebex.app.student.retrofit.RetrofitApp

class SuggestRepository(private val api: Api = RetrofitApp.api(clazz = Api::class.java)) {
    companion object{
        const val TAG = "SuggestRepository"
    }

    suspend fun suggest(content : String, type : Int) =
        with(api.suggest(type = type, content = content)){
            // Success returns Unit, so callers get no payload back.
            if (code == 1) Unit else throw ServerException(code,msg)
        }
}
