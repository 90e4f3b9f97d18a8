/*
 * Turns repository calls for the registration check, code request, login and sign-up into nullable
 * results for the UI, and sends failure messages through a shared flow. On success, login and
 * signIn fetch the push list and then store the sign-in data in UserInfo, but only when the
 * response carries a uid. Call these suspend functions from a coroutine, and collect errorMessage
 * to see failures.
 */
package com.ixlevel.whochat.ui.activity.login

import androidx.lifecycle.ViewModel
import com.ixlevel.whochat.data.network.dto.CodeSignInParam
import com.ixlevel.whochat.data.network.dto.LoginParam
import com.ixlevel.whochat.data.network.dto.SignInData
import com.ixlevel.whochat.data.network.dto.UserSignInParam
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.repository.SignInRepository
import com.ixlevel.whochat.store.UserInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class LoginViewModel(
    private val authRepository: SignInRepository
) : ViewModel() {

    /**
     * Has no replay, so a message emitted while nothing collects is lost, and emit suspends until
     * current collectors take it.
     */
    private val _errorMessage = MutableSharedFlow<String>()
    val errorMessage: SharedFlow<String> = _errorMessage.asSharedFlow()

    suspend fun checkIsRegister(phone: String?, email: String?): String? {
        // A null phone or email is passed on as an empty string.
        return authRepository.registerCheck(phone ?: "", email ?: "")
    }

    suspend fun sendCode(param: CodeSignInParam): Long? {

        // Yields the rid, or null on error or when a success has no data.
        return when (val result = authRepository.requestCode(param)) {
            is NetworkResult.Success -> {
                result.data?.rid
            }

            is NetworkResult.Error -> {
                // An error without a message returns null and emits nothing.
                result.message?.let { errorMsg -> _errorMessage.emit(errorMsg) }

                null
            }
        }
    }

    suspend fun login(loginParam: LoginParam): SignInData? {
        val signInData = when (val result = authRepository.logIn(loginParam)) {
            is NetworkResult.Success -> result.data
            is NetworkResult.Error -> {
                result.message?.let { errorMsg -> _errorMessage.emit(errorMsg) }
                null
            }
        }

        // Without a uid, the data is still returned but is neither saved nor used to fetch the
        // push list.
        signInData?.let { singInData ->
            singInData.uid?.let { uid ->
                fetchPushList(uid)

                // Only save if login is successful
                singInData.let { data ->
                    UserInfo.getInstance().saveLoginData(data)
                }
            }
        }

        return signInData
    }

    /**
     * Saves whatever the repository returns for this uid.
     */
    private suspend fun fetchPushList(uid: String) {
        val pushList = authRepository.getPushList(uid)
        UserInfo.getInstance().savePushList(pushList)
    }


    suspend fun signIn(signInParam: UserSignInParam): SignInData? {

        val signInData = when (val result = authRepository.signIn(signInParam)) {
            is NetworkResult.Success -> result.data
            is NetworkResult.Error -> {
                result.message?.let { errorMsg -> _errorMessage.emit(errorMsg) }

                null
            }
        }

        signInData?.let {
            it.uid?.let { uid ->
                fetchPushList(uid)
            }
        }

        signInData?.let { singInData ->
            singInData.uid?.let { uid ->
                fetchPushList(uid)

                // Only save if login is successful
                singInData.let { data ->
                    UserInfo.getInstance().saveLoginData(data)
                }
            }
        }

        return signInData
    }
}
