/*
 * Builds Retrofit service proxies whose OkHttp client carries one shared interceptor, which renews
 * an expired session token and resends the request once. Every reply is read as JSON, and the
 * codes 40011 or 40012 mark the token as expired. On expiry, the interceptor calls the token
 * endpoint synchronously through a new proxy from api. It stores the new token on the current user
 * and posts that user to UserLiveData, then resends the original request with the new token.
 */
package com.talnebex.app.student.retrofit

import com.google.gson.Gson
import com.talnebex.app.base.common.DataResponse
import com.talnebex.app.base.common.ServerException
import com.talnebex.app.base.constant.Constant
import com.talnebex.app.student.data.api.Api
import com.talnebex.app.student.data.entity.User
import com.talnebex.app.student.data.global.UserLiveData
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.runBlocking
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitApp {

    /**
     * PublishedApi lets the public inline api reach this internal interceptor, and every client it
     * builds shares this one instance.
     */
    @PublishedApi
    internal val tokenInterceptor = object : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val resp = chain.proceed(chain.request())
            // With no user there is no token to renew, so every reply passes through unchanged.
            val user = UserLiveData.get().value ?: return resp
            // The refresh call's own expired reply is handed back, so a refresh never refreshes.
            if (isTokenExpired(resp) && !chain.request().url.encodedPath.endsWith("stu/user/getUserToken")) {
                val token = refreshToken(user)
                // A failed refresh hands back the expired reply, so the caller sees the server's
                // code and message.
                if (token.isEmpty()) return resp
                // Releases the expired reply before the same chain proceeds a second time.
                resp.close()
                // The header is removed first so the retry carries only the new token. The retry
                // goes down the chain, not back through this interceptor, so it is sent at most
                // once.
                return chain.proceed(chain.request().newBuilder().removeHeader("token").addHeader("token", token).build())
            }
            return resp
        }

        private fun isTokenExpired(response: Response): Boolean {
            try {
                // A reply with no body cannot hold an error code, so it never counts as expired.
                val responseBody = response.body ?: return false
                val source = responseBody.source()
                // Buffers the whole body and reads a clone of the buffer, so the caller can still
                // read the body.
                source.request(Long.MAX_VALUE)
                val buffer = source.buffer.clone()
                val content = buffer.readString(StandardCharsets.UTF_8)
                val dataResponse = Gson().fromJson(content, DataResponse::class.java)
                return dataResponse.code == 40011 || dataResponse.code == 40012
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return false
        }

        /**
         * 刷新token
         */
        private fun refreshToken(user: User): String {
            return try {
                // The new client also has tokenInterceptor, and the path check in intercept keeps
                // this call from refreshing itself.
                val api = api(clazz = Api::class.java)
                // Blocks the OkHttp thread until the suspend token call returns.
                val dataResponse = runBlocking {
                    api.token(user.userCode, user.token)
                }
                // Only code 1 is success; any other code is thrown and becomes an empty token
                // below.
                if (dataResponse.code != 1) {
                    throw ServerException(dataResponse.code, dataResponse.msg)
                } else {
                    // The user object is changed in place and then posted, so holders of that same
                    // object see the new token at once.
                    user.token = dataResponse.data!!
                    UserLiveData.get().postValue(user)
                }
                user.token
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
    }

    /**
     * Each call builds a new client and Retrofit instance; logBodyEnable picks BODY or HEADERS
     * logging level. No client caches responses, whatever useCache says.
     */
    inline fun <reified T> api(baseUrl: String = Constant.URL.BASE_URL, logBodyEnable: Boolean = true, useCache: Boolean = true, clazz: Class<T> = T::class.java): T {
        val okHttpClientBuilder = OkHttpClient.Builder()
        val logging = HttpLoggingInterceptor()
        logging.level = if (logBodyEnable) HttpLoggingInterceptor.Level.BODY else HttpLoggingInterceptor.Level.HEADERS
        // 添加token拦截器
        okHttpClientBuilder.addInterceptor(tokenInterceptor)
        return Retrofit.Builder()
            .addConverterFactory(GsonConverterFactory.create())
            .client(okHttpClientBuilder.build())
            .baseUrl(baseUrl)
            .build()
            .create(clazz)
    }
}
