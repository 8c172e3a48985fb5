/*
 * Fetches agreement data from AgreementRepository on an IO coroutine and posts the result to
 * agreementLiveData for the screen to observe.
 */
package com.talnebex.app.student.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talnebex.app.base.basic.BasicViewModel
import com.talnebex.app.student.data.entity.Agreement
import com.talnebex.app.student.data.repository.AgreementRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SettingViewModel(
    private val agreementRepository: AgreementRepository = AgreementRepository()
) : BasicViewModel() {

    val agreementLiveData by lazy { MutableLiveData<Agreement>() }

    fun agreements() = viewModelScope.launch(Dispatchers.IO) {
        try {
            val result = agreementRepository.agreements()
            agreementLiveData.postValue(result)
        } catch (throwable: Exception) {
            // On failure the stack trace is printed and nothing is posted, so observers keep the
            // last value or none.
            throwable.printStackTrace()
        }
    }

}
