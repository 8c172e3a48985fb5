/*
 * Fetches the agreement and the app info on the IO dispatcher, each through its own repository,
 * and posts each result to its own LiveData. The two loads are independent of each other. On an
 * exception the trace is printed and nothing is posted, so observers keep their last value.
 */
package com.talnebex.app.student.ui.vm

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.talnebex.app.base.basic.BasicViewModel
import com.talnebex.app.student.data.entity.Agreement
import com.talnebex.app.student.data.entity.AppInfo
import com.talnebex.app.student.data.repository.AgreementRepository
import com.talnebex.app.student.data.repository.AppInfoRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GuideViewModel(
        private val agreementRepository: AgreementRepository = AgreementRepository(),
        private val appInfoRepository: AppInfoRepository = AppInfoRepository()
):BasicViewModel() {
    val agreementLiveData: MutableLiveData<Agreement> by lazy { MutableLiveData<Agreement>() }
    val appInfoLiveData: MutableLiveData<AppInfo> by lazy { MutableLiveData<AppInfo>() }
    /**
     * postValue is used because this runs off the main thread.
     */
    fun agreements() = viewModelScope.launch(Dispatchers.IO) {
        try {
            val result = agreementRepository.agreements()
            agreementLiveData.postValue(result)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
    /**
     * Each call launches a new coroutine, so repeated calls may post more than once.
     */
    fun appInfo() = viewModelScope.launch(Dispatchers.IO) {
        try {
            val result = appInfoRepository.appInfo()
            appInfoLiveData.postValue(result)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
