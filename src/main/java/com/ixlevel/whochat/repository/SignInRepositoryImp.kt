/*
 * Implements SignInRepository by forwarding each request to LoginApi or SignInApi inside
 * apiHanlder, which turns the call into a NetworkResult. Most methods return that result
 * unchanged. registerCheck and getPushList instead flatten it into plain values, so their callers
 * get no NetworkResult and must read failure from the value itself. The class keeps no state
 * beyond the two API clients, so its calls need no set order.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.network.dto.CodeSignInParam
import com.ixlevel.whochat.data.network.dto.LoginParam
import com.ixlevel.whochat.data.network.dto.PushServerData
import com.ixlevel.whochat.data.network.dto.SignInData
import com.ixlevel.whochat.data.network.dto.UserSignInParam
import com.ixlevel.whochat.network.http.NetworkResult
import com.ixlevel.whochat.network.http.api.LoginApi
import com.ixlevel.whochat.network.http.api.SignInApi
import com.ixlevel.whochat.network.http.handler.apiHanlder

class SignInRepositoryImp(
    private val loginApi: LoginApi,
    private val signInApi: SignInApi
) : SignInRepository {

    // Returns "1" when the server reports true, "0" otherwise, or the error message on failure.
    override suspend fun registerCheck(phone: String, email: String): String {
        val result = apiHanlder { loginApi.registerCheck(phone, email) }
        return when (result) {
            is NetworkResult.Success -> {
                // Comparing with true maps a null payload to "0", the same as false.
                if (result.data == true) "1" else "0"
            }
            is NetworkResult.Error -> result.message ?: ""
        }
    }

    /**
     * These calls pass the parameter straight to the API and return its wrapped result
     * unchanged.
     */
    override suspend fun requestCode(signInParam: CodeSignInParam): NetworkResult<SignInData> {
        return apiHanlder { signInApi.requestCode(signInParam) }
    }

    override suspend fun signIn(signInParam: UserSignInParam): NetworkResult<SignInData> {
        return apiHanlder { signInApi.signIn(signInParam) }
    }

    override suspend fun logIn(loginParam: LoginParam): NetworkResult<SignInData> {
        return apiHanlder { loginApi.logIn(loginParam) }
    }

    override suspend fun getPushList(uid: String): List<PushServerData> {
        val result = apiHanlder { loginApi.getPushList(uid) }
        // A failed request and an empty server list both come back as an empty list, so callers
        // cannot tell them apart.
        return (result as? NetworkResult.Success)?.data ?: emptyList()
    }

    override suspend fun deleteAccount(): NetworkResult<Any> {
        return apiHanlder { signInApi.deleteAccount() }
    }
}
