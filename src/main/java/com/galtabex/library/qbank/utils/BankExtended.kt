package com.galtabex.library.qbank.utils

import android.app.Activity
import android.content.Context

import com.galtabex.library.base.kc.showNetDisable
import com.galtabex.library.base.utils.NetUtils
import com.galtabex.library.fullimageview.FullImageActivity
import com.galtabex.library.qbank.R

/**
 * 读取Int值
 *
 * @param key SP key
 * @param defaultValue 默认值 -1
 */
fun Context.readSpInt(
  key: String,
  defaultValue: Int = -1
): Int {
  // The receiver Context is never used; every read and write in this file goes to SpBuilder.sp.
  return SpBuilder.sp.getInt(key, defaultValue)
}
/**
 * @param key SP key
 *
 * 保存 Int
 */
fun Context.saveSpInt(
  key: String,
  value: Int
) {
  SpBuilder.sp.edit().putInt(key, value).apply()
}
/**
 * 读取string值
 *
 * @param key SP key
 * @param default 默认是空
 */
fun Context.readSpString(
  key: String,
  default: String = ""
): String {
  return SpBuilder.sp.getString(key, default)
}

/**
 * 写string值
 *
 * @param key SP key
 */
fun Context.saveSpString(
  key: String,
  value: String
) {
  SpBuilder.sp.edit().putString(key, value).apply()
}

/**
 * 读取boolean值
 *
 * @param key SP key
 * @param default 默认值false
 */
fun Context.readSpBoolean(
  key: String,
  default: Boolean = false
): Boolean {
  return SpBuilder.sp.getBoolean(key, default)
}

/**
 * 写boolean值
 *
 * @param key SP key
 * @param value  boolean
 */
fun Context.saveSpBoolean(
  key: String,
  value: Boolean
) {
  SpBuilder.sp.edit().putBoolean(key, value).apply()
}

/**
 * 删除SP
 *
 * @param key SP key
 */
fun removeSpKey(context: Context,
  key: String
) {
  SpBuilder.sp.edit().remove(key).apply()
}

/*
打开大图页面
 */
fun Activity.startFullImageActivity(
  images: MutableList<String>,
  position: Int,
  fromSD: Boolean = true
) {
  FullImageActivity.launch(this, images, position, fromSD, R.color.bank_40_black, false)
}

/**
 * 是否有网络
 */
fun Context.isNetEnable(
  show: Boolean = true,
  tip: String = ""
): Boolean {
  // The check result is returned either way; show = false only silences the prompt.
  return NetUtils.isNetEnable(this).also {
    if (!it && show) {
      // An empty tip falls back to the default no-network message, and any other text replaces it.
      if (tip.isEmpty()) {
        this.showNetDisable()
      } else {
        this.showNetDisable(tip)
      }
    }
  }
}
