/*
 * Callback contract that reports either a typed success value or a failure code with its message.
 */
package com.zenletia.galtabex.common.network.base;

public interface RequestListener<T> {

  void onSuccess(T response);

  void onFail(int result, String resultMsg);
}
