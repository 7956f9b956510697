/*
 * Outcome of an API call: Ok carries a value, and the three failure cases are typed Nothing, so
 * covariance lets them stand for any ApiResult.
 */
package com.teltavel.core

sealed class ApiResult<out T> {
    data class Ok<T>(val value: T) : ApiResult<T>()

    data object NotPaired : ApiResult<Nothing>()

    data class Refused(val status: Int, val code: String?, val message: String) : ApiResult<Nothing>()

    data class Unavailable(val message: String) : ApiResult<Nothing>()
}
