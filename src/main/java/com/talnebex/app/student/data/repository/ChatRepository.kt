/*
 * Wraps the remote chat API and the local database to page conversations and messages and to send
 * text and image messages. Each server response must carry code 1; any other code is raised as a
 * ServerException with the server's code and message. Read state lives only on the device:
 * readConversation stores a conversation, and conversations() later looks each record up to mark
 * it read. Text goes out as message type 1, while each image is first uploaded as a multipart form
 * and its returned URL is then sent as message type 2.
 */
package com.talnebex.app.student.data.repository

import com.talnebex.app.base.common.PagingData
import com.talnebex.app.base.common.ServerException
import com.talnebex.app.base.ktx.log
import com.talnebex.app.student.app.App
import com.talnebex.app.student.data.api.Api
import com.talnebex.app.student.data.entity.Conversation
import com.talnebex.app.student.data.entity.Message
import com.talnebex.app.student.data.global.UserLiveData
import com.talnebex.app.student.retrofit.RetrofitApp
import com.talnebex.app.student.room.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/**
 * 聊天室仓库
 */
class ChatRepository constructor(
    private val api: Api = RetrofitApp.api(),
    private val database: AppDatabase = App.instance.database

) {

    /**
     * The page number is passed to the server and echoed unchanged into the returned PagingData.
     */
    suspend fun conversations(page: Int = 1): PagingData<Conversation> {
        val resPage = api.conversations(page = page)
        if (resPage.code != 1) {
            throw ServerException(resPage.code, resPage.msg)
        }
        val records = resPage.data
        //查询会话是否已读
        records?.forEach {
            val conversation = database.getConversationDao().queryById(it.id)
            // A record is read if it is stored locally or its state is 2, so a stored record with
            // state 1 is read, and an unstored one with state 1 is not.
            it.read = conversation != null || it.state == 2
        }
        return PagingData(page, records)
    }


    /**
     * Only the local database is written, so the server is not told the conversation was read.
     */
    suspend fun readConversation(conversation: Conversation) {
        database.getConversationDao().insert(conversation)
    }


    suspend fun messages(
        studentCode: String,
        teacherCode: String,
        page: Int = 1
    ): PagingData<Message> {
        val resPage = api.messages(
            page = page,
            studentCode = studentCode,
            teacherCode = teacherCode
        )
        if (resPage.code != 1) {
            throw ServerException(resPage.code, resPage.msg)
        }
        return PagingData(page, resPage.data)
    }

    suspend fun sendTextMessage(studentCode: String, teacherCode: String, content: String) {
        val resPage = api.sendMessage(
            studentCode = studentCode,
            teacherCode = teacherCode,
            type = 1,
            content = content
        )
        if (resPage.code != 1) {
            throw ServerException(resPage.code, resPage.msg)
        }
    }

    /**
     * All uploads run at once on the IO dispatcher, and because each child catches its own
     * exception, one failed image does not cancel the others.
     */
    suspend fun sendImageMessages(studentCode: String, teacherCode: String, paths: List<String>) {
        // withContext returns only after every async child has finished, so callers resume once
        // all uploads are done, and then the first failure, if any, is thrown.
        val failures = withContext(Dispatchers.IO) {
            paths.map {
                async {
                    try {
                        sendImageMessage(studentCode, teacherCode, it)
                        null
                    } catch (e: Exception) {
                        e.printStackTrace()
                        e
                    }
                }
            }.awaitAll()
        }
        // Only the first failure in path order is rethrown, and the others are just printed; an
        // empty path list sends nothing and does not throw.
        failures.firstOrNull { it != null }?.let { throw it }
    }

    private suspend fun sendImageMessage(studentCode: String, teacherCode: String, path: String) {
        val multiBuilder = MultipartBody.Builder().setType(MultipartBody.FORM)
        // If no user is present, userCode and token are sent as empty strings instead of failing
        // here.
        multiBuilder.addFormDataPart(
            "userCode",
            UserLiveData.get().value?.userCode ?: ""
        )
        multiBuilder.addFormDataPart(
            "token",
            UserLiveData.get().value?.token ?: ""
        )
        multiBuilder.addFormDataPart("fileType", "image")
        multiBuilder.addFormDataPart("source", "1")
        multiBuilder.addFormDataPart("userType", "2")
        val file = File(path)
        val body: RequestBody = file.asRequestBody("multipart/form-data".toMediaTypeOrNull())
        multiBuilder.addFormDataPart("file", file.name, body)
        // The upload uses an Api taken from RetrofitApp, not the one passed to the constructor.
        val res = RetrofitApp.api<Api>().upload(partList = multiBuilder.build().parts)
        log(TAG, "upload result:${res.data}")
        if (res.code != 1) {
            throw ServerException(res.code, res.msg)
        }

        // Only the first uploaded file's URL is used; null or empty data throws here before any
        // message is sent.
        val imageUrl = res.data!![0].url!!
        val resPage = api.sendMessage(
            studentCode = studentCode,
            teacherCode = teacherCode,
            type = 2,
            content = imageUrl
        )
        if (resPage.code != 1) {
            throw ServerException(resPage.code, resPage.msg)
        }
    }

    companion object {
        const val TAG = "ChatRepository"
    }

}
