/*
 * Wraps the account endpoints of Api: login, verification code, registration, deleting or
 * downloading user info, and profile update. Every method treats any response code other than 1 as
 * failure and throws ServerException with the server's code and message. Profile update can first
 * upload a new avatar file, then sends the profile, then edits the current user held in
 * UserLiveData.
 */
package com.talnebex.app.student.data.repository

import com.talnebex.app.base.common.ServerException
import com.talnebex.app.base.ktx.log
import com.talnebex.app.student.data.api.Api
import com.talnebex.app.student.data.entity.UploadResult
import com.talnebex.app.student.data.entity.User
import com.talnebex.app.student.data.global.UserLiveData
import com.talnebex.app.student.retrofit.RetrofitApp
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class UserRepository constructor(private val api: Api = RetrofitApp.api(clazz = Api::class.java)) {

    suspend fun login(phone: String, password: String): User {
        val response = api.login(phone, password)
        if (response.code != 1) {
            throw ServerException(response.code, response.msg)
        }
        // Throws NullPointerException if the server reports code 1 but sends no data.
        return response.data!!
    }

    suspend fun sendCode(phone: String, type: Int) {
        val response = api.sendCode(phone, type)
        if (response.code != 1) {
            throw ServerException(response.code, response.msg)
        }
    }

    suspend fun register(phone: String, password: String, code: String) {
        val response = api.register(phone, password, code)
        if (response.code != 1) {
            throw ServerException(response.code, response.msg)
        }
    }

    suspend fun deleteUserInfo() {
        // Same endpoint as downloadUserInfo; only infoType differs.
        val response = api.userInfo(infoType = 2)
        if (response.code != 1) {
            throw ServerException(response.code, response.msg)
        }
    }

    suspend fun downloadUserInfo(): String {
        val response = api.userInfo(infoType = 3)
        if (response.code != 1) {
            throw ServerException(response.code, response.msg)
        }
        // The result comes from msg, not data, and is an empty string when msg is null.
        return response.msg ?: ""
    }

    suspend fun updateUserInfo(age: Int, avatar: String, avatarPath: String? = null, name: String, sex: Int): User {
        var url = avatar
        if (avatarPath != null) {
            // Upload the new avatar first and use the returned URL as head
            val multipartBodyBuild = MultipartBody.Builder()
                    .setType(MultipartBody.FORM)

            // With no current user, userCode and token are sent as empty strings.
            multipartBodyBuild.addFormDataPart("userCode", UserLiveData.get().value?.userCode ?: "")
            multipartBodyBuild.addFormDataPart("token", UserLiveData.get().value?.token ?: "")

            multipartBodyBuild.addFormDataPart("fileType", "image")  //图片
            multipartBodyBuild.addFormDataPart("source", "2")
            multipartBodyBuild.addFormDataPart("userType", "2")

            val file = File(avatarPath)
            val fileBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
            multipartBodyBuild.addFormDataPart("file", file.name, fileBody)

            val api = RetrofitApp.api(useCache = false, clazz = Api::class.java)

            val response = api.upload(partList = multipartBodyBuild.build().parts)
            log("ChatRepository", "upload result:${response.data}")
            if (response.code != 1) {
                throw ServerException(response.code, response.msg)
            }
            // Takes the first upload result's url; throws if data is null or empty, or if url is
            // null.
            url = response.data!![0].url!!
        }

        val response = api.updateUserInfo(age = age, head = url, name = name, sex = sex)
        if (response.code != 1) {
            throw ServerException(response.code, response.msg)
        }
        // Requires a current user, and changes that same object in place, so anything holding it
        // sees the new values.
        val user = UserLiveData.get().value!!
        user.head = url
        user.head_thumb = url
        user.name = name
        // Example: sex 1 gives "男"; 0, 2 or any other value gives "女".
        user.sex = if (sex == 1) "男" else "女"
        user.age = age
        return user
    }
}
