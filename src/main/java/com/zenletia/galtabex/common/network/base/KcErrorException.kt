/*
 * Carries an error code, message and optional Retrofit response as an unchecked exception.
 */
package com.zenletia.galtabex.common.network.base

import retrofit2.Response

class KcErrorException(
  val errorCode: Int,
  val errorMessage: String?,
  val originResponse: Response<*>?
) : RuntimeException(errorMessage) {

}
