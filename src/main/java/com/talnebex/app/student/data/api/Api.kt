/*
 * Retrofit declarations for the student-side HTTP endpoints. Each one is a suspend POST that
 * returns the server's DataResponse wrapper around its typed payload. Most arguments go out as URL
 * query parameters. The exceptions are login and register, which send the password as a form
 * field, and upload, which sends multipart parts. Calls that need a signed-in user take their
 * default token header and user or student code from UserLiveData's current value. When no user is
 * stored, they fall back to the literal string "null".
 */
package com.talnebex.app.student.data.api

import com.talnebex.app.base.common.DataResponse
import com.talnebex.app.student.data.entity.Agreement
import com.talnebex.app.student.data.entity.AppInfo
import com.talnebex.app.student.data.entity.ClassroomInfo
import com.talnebex.app.student.data.entity.Conversation
import com.talnebex.app.student.data.entity.CourseData
import com.talnebex.app.student.data.entity.Message
import com.talnebex.app.student.data.entity.PersonalIndex
import com.talnebex.app.student.data.entity.StudiedCourse
import com.talnebex.app.student.data.entity.UploadResult
import com.talnebex.app.student.data.entity.User
import com.talnebex.app.student.data.global.UserLiveData
import okhttp3.MultipartBody
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

/**
 * Kotlin evaluates the default arguments at each call, so a login that updates UserLiveData
 * affects every later request. For example, courseData() with no stored user sends the header
 * token: null and the query userCode=null. Passing the argument explicitly overrides the stored
 * value. token(), messages() and sendMessage() have no defaults for their user codes, so callers
 * must supply them.
 */
interface Api {

    /**
     * 获取AppInfo基础数据
     */
    @POST("stu/user/index")
    suspend fun appInfo(
    ): DataResponse<AppInfo>

    /**
     * 更新用户信息
     */
    @POST("stu/user/editInfo")
    suspend fun updateUserInfo(
        @Header("token") token: String = UserLiveData.get().value?.token ?: "null",
        @Query("userCode") studentCode: String = UserLiveData.get().value?.userCode ?: "null",
        @Query("age") age: Int,
        @Query("head") head: String,
        @Query("name") name: String,
        @Query("sex") sex: Int,
        @Query("userType") userType: Int = 2, //用户类型 1老师 2学生 3运营
    ): DataResponse<Any>

    /**
     * 获取用户信息
     */
    @POST("stu/user/personal")
    suspend fun userInfo(
        @Header("token") token: String = UserLiveData.get().value?.token ?: "null",
        @Query("userCode") userCode: String = UserLiveData.get().value?.userCode ?: "null",
        @Query("userType") userType: Int = 2, //用户类型 1老师 2学生 3运营
        @Query("infoType") infoType: Int,//0用户详情 1用户的账户详情（信息）
    ): DataResponse<Any>

    /**
     * 获取Token
     */
    @POST("stu/user/getUserToken")
    suspend fun token(
        @Query("userCode") userCode: String,
        @Query("token") token: String,
        @Query("userType") userType: Int = 2, //用户类型 1老师 2学生 3运营
    ): DataResponse<String>

    /**
     * 获取用户服务协议
     */
    @POST("stu/user/settingAgreement")
    suspend fun agreements(
    ): DataResponse<Agreement>

    /**
     * 用户意见反馈
     */
    @POST("stu/mine/feedback")
    suspend fun suggest(
        @Header("token") token: String = UserLiveData.get().value?.token ?: "null",
        @Query("studentCode") studentCode: String = UserLiveData.get().value?.userCode ?: "null",
        @Query("type") type: Int,//0普通意见，1课程反馈
        @Query("content") content: String,
    ): DataResponse<Any>

    /**
     * 获取验证码
     */
    @POST("stu/user/sendSms")
    suspend fun sendCode(
        @Query("phone") phone: String,
        @Query("type") type: Int,//0注册 1修改手机号
    ): DataResponse<Any>

    /**
     * 注册
     */
    @FormUrlEncoded
    @POST("stu/user/register")
    suspend fun register(
        @Query("phone") phone: String,
        @Field("password") password: String,
        @Query("code") code: String,
        @Query("userType") userType: Int = 2, //用户类型 1老师 2学生 3运营
    ): DataResponse<Any>

    /**
     * 登录
     */
    @FormUrlEncoded
    @POST("stu/user/login")
    suspend fun login(
        @Query("phone") phone: String,
        @Field("password") password: String,
        @Query("userType") userType: Int = 2, //用户类型 1老师 2学生 3运营
        @Query("from") from: Int = 3
    ): DataResponse<User>

    /**
     * 我的课程数据进行展示
     */
    @POST("stu/class_main/index")
    suspend fun courseData(
        @Header("token") token: String = UserLiveData.get().value?.token ?: "null",
        @Query("userCode") userCode: String = UserLiveData.get().value?.userCode ?: "null",
    ): DataResponse<CourseData>

    /**
     * 跳转课堂接口
     */
    @POST("stu/class_main/inClass")
    suspend fun classroomInfo(
        @Header("token") token: String = UserLiveData.get().value?.token ?: "null",
        @Query("userCode") userCode: String = UserLiveData.get().value?.userCode ?: "null",
        @Query("classCode") classCode: String,
    ): DataResponse<ClassroomInfo>

    /**
     * 个人中心
     */
    @POST("stu/mine/index")
    suspend fun personalIndexData(
        @Header("token") token: String = UserLiveData.get().value?.token ?: "null",
        @Query("studentCode") studentCode: String = UserLiveData.get().value?.userCode ?: "null",
    ): DataResponse<PersonalIndex>

    /**
     * 历史课程
     */
    @POST("stu/mine/history")
    suspend fun studiedCourses(
        @Header("token") token: String = UserLiveData.get().value?.token ?: "null",
        @Query("studentCode") studentCode: String = UserLiveData.get().value?.userCode ?: "null",
        @Query("page") page: Int,
    ): DataResponse<List<StudiedCourse>>

    /**
     * 私信消息
     */
    @POST("stu/message/index")
    suspend fun conversations(
        @Header("token") token: String = UserLiveData.get().value?.token ?: "null",
        @Query("userCode") userCode: String = UserLiveData.get().value?.userCode ?: "null",
        @Query("page") page: Int,
        @Query("type") type: Int = 1, //1老师，2运营
    ): DataResponse<List<Conversation>>

    /**
     * 单条私信消息
     */
    @POST("stu/message/getMessages")
    suspend fun messages(
        @Header("token") token: String = UserLiveData.get().value?.token ?: "null",
        @Query("studentCode") studentCode: String,
        @Query("teacherCode") teacherCode: String,
        @Query("page") page: Int,
    ): DataResponse<List<Message>>

    /**
     * 发送消息
     */
    @POST("stu/message/add")
    suspend fun sendMessage(
        @Header("token") token: String = UserLiveData.get().value?.token ?: "null",
        @Query("studentCode") studentCode: String,
        @Query("teacherCode") teacherCode: String,
        @Query("state") state: Int = 2, //1老师，2学生
        @Query("type") type: Int, //0文本 1图片 2老师开启私信现在跳转小程序 3学生点击你先私信我
        @Query("content") content: String
    ): DataResponse<Any>

    /**
     * 上传用户头像或发送消息中的图片
     */
    @Multipart
    @POST("stu/user/upload_file")
    suspend fun upload(
        @Header("token") token: String = UserLiveData.get().value?.token ?: "null",
        @Part partList: List<MultipartBody.Part>
    ): DataResponse<List<UploadResult>>
}
