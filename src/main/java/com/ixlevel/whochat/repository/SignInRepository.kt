/*
 * Declares the account entry contract, where the credential flows return NetworkResult around
 * SignInData while two methods return raw values.
 */
package com.ixlevel.whochat.repository

import com.ixlevel.whochat.data.network.dto.CodeSignInParam
import com.ixlevel.whochat.data.network.dto.LoginParam
import com.ixlevel.whochat.data.network.dto.PushServerData
import com.ixlevel.whochat.data.network.dto.SignInData
import com.ixlevel.whochat.data.network.dto.UserSignInParam
import com.ixlevel.whochat.network.http.NetworkResult

interface SignInRepository {
    /**
     * Returns a bare String rather than a NetworkResult, so its outcome is not wrapped like the
     * other calls.
     */
    suspend fun registerCheck(phone: String, email: String): String
    suspend fun logIn(loginParam: LoginParam): NetworkResult<SignInData>
    suspend fun signIn(signInParam: UserSignInParam): NetworkResult<SignInData>
    suspend fun requestCode(signInParam: CodeSignInParam): NetworkResult<SignInData>
    suspend fun deleteAccount(): NetworkResult<Any>
    /**
     * Also returns a plain list without a result wrapper.
     */
    suspend fun getPushList(uid: String): List<PushServerData>
}
