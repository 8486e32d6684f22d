/*
 * Runs one blocking task off the main thread and hands its result to a callback on the Android
 * main thread, using RxJava 2 Flowables. Callers implement OnSubscribeProcess: createRxSubscribe
 * calls onThreadCall on the io scheduler and emits its single value. That value goes to
 * onMainThreadComplete, or any thrown Throwable is logged and passed to onError. saveBeanToFile
 * and readBeanFromFile build on this to write and read objects as JSON files, through the shared
 * Gson instance and the app context from BankInit.sApp.
 */
package com.galtabex.library.qbank.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.galtabex.library.base.utils.FileUtils
import com.galtabex.library.base.utils.XLoggerUtils
import com.galtabex.library.qbank.constant.BankInit
import com.galtabex.library.qbank.network.BankSuperRetrofit

import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import io.reactivex.FlowableOnSubscribe
import io.reactivex.FlowableTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

object BankRxUtils {
  val TAG = "RxUtils"
  val gson: Gson = GsonBuilder().create()

  /**
   * 序列化对象，保存文件
   * @param data
   * @param fileName
   */
  fun <T> saveBeanToFile(
    data: T,
    fileName: String
  ) {
    createRxSubscribe(object : OnSubscribeProcess<Boolean> {
      override fun onMainThreadComplete(result: Boolean) {
        XLoggerUtils.i(TAG, "save file result = $result")
      }

      override fun onThreadCall(): Boolean {
        val json = gson.toJson(data)
        return FileUtils.writeStringToFile(BankInit.sApp, json, fileName)
      }

      override fun onError(t: Throwable) {
        XLoggerUtils.i(TAG, "save file fail $t")
      }
    })
  }

  fun <T> readBeanFromFile(
    fileName: String,
    clazz: Class<T>,
    listener: BankSuperRetrofit.RequestListener<T>
  ) {
    createRxSubscribe(object : OnSubscribeProcess<T> {
      override fun onThreadCall(): T {
        val json = FileUtils.readStringFromFile(BankInit.sApp, fileName)
        return gson.fromJson(json, clazz)
      }

      override fun onMainThreadComplete(result: T) {
        // Success is reported with a fixed 0 as the second argument, while a failure reports -1
        // and an empty message.
        listener.onSuccess(result, 0)
      }

      override fun onError(t: Throwable) {
        listener.onFail(-1, "")
      }
    })
  }

  fun <T> createRxSubscribe(subscribeProcess: OnSubscribeProcess<T>) {
    Flowable.create(object : FlowableOnSubscribe<T> {
      override fun subscribe(flowableEmitter: FlowableEmitter<T>) {
        // Anything thrown here is caught by Flowable.create and routed to the error consumer
        // below, so onThreadCall need not catch its own exceptions.
        val t = subscribeProcess.onThreadCall()
        // Only this one value is emitted, and onComplete is never called.
        flowableEmitter.onNext(t)
      }
    }, BackpressureStrategy.BUFFER)
        .compose<T>(flowableApplyScheduler<T>())
        .subscribe(object : CommonConsumer<T>() {
          override fun onSuccess(t: T) {
            subscribeProcess.onMainThreadComplete(t)
          }
        }, object : CommonConsumer<Throwable>() {
          override fun onSuccess(t: Throwable) {
            XLoggerUtils.e(TAG, t.toString())
            subscribeProcess.onError(t)
          }
        })
  }

  fun <D> flowableApplyScheduler(): FlowableTransformer<D, D> {
    return FlowableTransformer { upstream ->
      upstream.subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
    }
  }
}
