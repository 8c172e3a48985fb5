/*
 * Unwraps course responses from the api: code 1 yields the payload, and any other code throws
 * ServerException carrying code and msg.
 */
package com.talnebex.app.student.data.repository

import com.talnebex.app.base.common.PagingData
import com.talnebex.app.base.common.ServerException
import com.talnebex.app.student.data.api.Api
import com.talnebex.app.student.retrofit.RetrofitApp

class CourseRepository(private val api: Api = RetrofitApp.api(clazz = Api::class.java)) {

    suspend fun courseData() = with(api.courseData()) {
        if (code == 1) data!!
        else throw ServerException(code, msg)
    }


    suspend fun studiedCourses(page: Int = 1) = with(api.studiedCourses(page = page)) {
        // Pairs the data with the requested page number, so page 3 yields PagingData(3, data).
        if (code == 1) PagingData(page, data)
        else throw ServerException(code, msg)
    }

}
