/*
 * Runs the account-deletion request for the settings screen and reports its outcome through
 * result.
 */
package com.ixlevel.whochat.ui.activity.setting

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.network.http.api.UpdateApi
import com.ixlevel.whochat.repository.SignInRepository
import kotlinx.coroutines.launch

class SettingViewModel(
    private val updateapi: UpdateApi,
    private val signRep: SignInRepository
):ViewModel() {

    val result = MutableLiveData<Boolean>()


    fun deleteAccount() {
        // The launch is tied to viewModelScope, so a deletion still pending when the view model is
        // cleared never posts.
        viewModelScope.launch {
            val network = signRep.deleteAccount()
            // Success posts true and Error posts false; any other NetworkResult posts nothing,
            // leaving observers with the previous value.
            if(network is NetworkResult.Success) {
                result.postValue(true)
            } else if (network is NetworkResult.Error) {
                result.postValue(false)
            }
        }
    }

}
