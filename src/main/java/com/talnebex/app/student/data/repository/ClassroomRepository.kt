/*
 * Fetches classroom details by class code and raises a ServerException when the response code is
 * not 1.
 */
package com.talnebex.app.student.data.repository

import com.talnebex.app.base.common.ServerException
import com.talnebex.app.student.data.api.Api
import com.talnebex.app.student.data.entity.ClassroomInfo
import com.talnebex.app.student.retrofit.RetrofitApp

/**
 * 教室仓库
 */
class ClassroomRepository constructor(
    private val api: Api = RetrofitApp.api()
) {

    suspend fun classroomInfo(classCode: String): ClassroomInfo {
        val res = api.classroomInfo(classCode = classCode)
        if (res.code != 1) {
            throw ServerException(res.code, res.msg)
        }
        // A success code with null data throws a NullPointerException here.
        return res.data!!
    }

}
