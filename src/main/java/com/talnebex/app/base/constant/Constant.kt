package com.talnebex.app.base.constant

object Constant {
    /**
     * Items per page of every paged list.
     */
    const val PAGE_SIZE = 10

    object URL {
        /**
         * The backend's address: the system property talnebex.base.url, or the server on this machine.
         */
        val BASE_URL: String get() = System.getProperty("talnebex.base.url") ?: "http://127.0.0.1:8080/"
    }
}
