/*
 * Validates email, phone number and verification code input, the last two against regex patterns
 * read from string resources.
 */
package com.ixlevel.whochat.utils

import android.content.Context
import android.util.Patterns
import com.ixlevel.whochat.R

fun isEmailValid(email: String):Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

fun isPhoneNumberValid(context: Context, number:String):Boolean{
    val pattern = context.getString(R.string.pattern_cell_phone_number)
    val regex = Regex(pattern)
    // Any length other than 11 returns false without running the regex.
    return if (number.length != 11 ){
        false
    }else{
        regex.matches(number)
    }
}

fun isCodeValid(context: Context, number:String):Boolean {
        val pattern = context.getString(R.string.pattern_verify_code)
        return Regex(pattern).matches(number)
}
