/*
 * Provides one shared observable holder for the current User, reachable from anywhere through
 * get().
 */
package com.talnebex.app.student.data.global

import androidx.lifecycle.MutableLiveData
import com.talnebex.app.student.data.entity.User

class UserLiveData : MutableLiveData<User>() {

    companion object {

        private var instance: UserLiveData? = null

        fun get(): UserLiveData {
            // Lazily created on first call, then reused.
            if (this.instance == null) this.instance = UserLiveData()
            return this.instance!!
        }
    }
}
