/*
 * Estimates the height of a screen notch by comparing Build.BRAND with four lower-case brand
 * names. On a match it asks a brand-specific source: a vendor class or system property read by
 * reflection, a framework dimen resource, or a package-manager feature. getNotchHeight drives the
 * other helpers, and isSupportNotch reduces its result to height > 0. The helpers swallow their
 * failures and return false, zeros or the given default, so an unlisted brand or a missing vendor
 * API yields 0f.
 */
package com.galtabex.classroom.common

import android.content.Context
import android.os.Build
import android.util.Log

import com.galtabex.live.utils.Utils

/**
 * 刘海屏工具类
 *
 */
object NotchScreenUtils {

    /**
     * 是否支持刘海
     */
    fun isSupportNotch(context: Context): Boolean {
        return getNotchHeight(context) > 0
    }

    /**
     * 获取刘海兼容高度
     */
    fun getNotchHeight(context: Context): Float {
        var notchLengthFloat = 0f
        // The match is exact after lower-casing; any other brand keeps notchLengthFloat at 0f.
        val phoneManufacturer = Build.BRAND.toLowerCase()
        when {
            "huawei" == phoneManufacturer || "honor" == phoneManufacturer -> {
                val ret = hasNotchInScreenEMUI(context)
                if (ret) {
                    // Index 1 of the returned array is taken as the height; when the lookup fails,
                    // getNotchSizeEMUI returns {0, 0}, giving 0f.
                    notchLengthFloat = getNotchSizeEMUI(context)[1].toFloat()
                }
            }
            "xiaomi" == phoneManufacturer -> {
                val ret = getNotchMIUI("ro.miui.notch", 0) == 1
                if (ret) {
                    // getIdentifier returns 0 when the dimen is absent, so the height then stays
                    // 0f even though the property reported a notch.
                    val resourceId = context.resources.getIdentifier("notch_height", "dimen", "android")
                    if (resourceId > 0) {
                        notchLengthFloat = context.resources.getDimensionPixelSize(resourceId).toFloat()
                    }
                }
            }
            "vivo" == phoneManufacturer -> {
                val ret = hasNotchAtVivo(context)
                if (ret) {
                    // Here the height is not read from the device but is a fixed 27 dp, converted
                    // through Utils.dp2px.
                    notchLengthFloat = Utils.dp2px(context, 27f).toFloat()
                }
            }
            "oppo" == phoneManufacturer -> {
                val ret = context.packageManager.hasSystemFeature("com.oppo.feature.screen.heteromorphism")
                if (ret) {
                    // A fixed 80f is returned as it stands, with no density conversion.
                    notchLengthFloat = 80f
                }
            }
            else -> {
            }
        }

        return notchLengthFloat
    }

    /**
     * 华为刘海屏判断
     */
    fun hasNotchInScreenEMUI(context: Context): Boolean {
        var ret = false
        try {
            val classLoader = context.classLoader
            // The class is loaded by name through the app's class loader. The catch chain ends in
            // Throwable, so any failure stays inside this method and leaves ret false.
            val HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = HwNotchSizeUtil.getMethod("hasNotchInScreen")
            ret = get.invoke(HwNotchSizeUtil) as Boolean
        } catch (e: ClassNotFoundException) {
            Log.e("test", "hasNotchInScreen ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("test", "hasNotchInScreen NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("test", "hasNotchInScreen Exception")
        } catch (e: Throwable) {
        }

        return ret
    }

    /**
     * 华为刘海屏高度获取
     */
    fun getNotchSizeEMUI(context: Context): IntArray {
        val ret = intArrayOf(0, 0)
        try {
            val classLoader = context.classLoader
            val HwNotchSizeUtil = classLoader.loadClass("com.huawei.android.util.HwNotchSizeUtil")
            val get = HwNotchSizeUtil.getMethod("getNotchSize")
            return get.invoke(HwNotchSizeUtil) as IntArray
        } catch (e: ClassNotFoundException) {
            Log.e("test", "getNotchSize ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("test", "getNotchSize NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("test", "getNotchSize Exception")
        } catch (e: Throwable) {
        }

        return ret
    }

    /**
     * 小米刘海屏判断
     * @return 0 if it is not notch ; return 1 means notch
     */
    fun getNotchMIUI(key: String, def: Int): Int {
        try {
            // getInt(String, int) is found by reflection and invoked with a null receiver, so it
            // has to be static; on any Exception the given def is returned.
            val c = Class.forName("android.os.SystemProperties")
            //参数类型
            val type = arrayOfNulls<Class<*>>(2)
            type[0] = String::class.java
            type[1] = Int::class.javaPrimitiveType
            val get = c.getMethod("getInt", *type)
            //参数
            val params = arrayOfNulls<Any>(2)
            params[0] = key
            params[1] = def
            return get.invoke(null, *params) as Int
        } catch (e: Exception) {
            Log.e("MainActivity", "Platform error: $e")
        }

        return def
    }

    /**
     * VIVO刘海屏判断:是否有凹槽
     *
     * @return true if it is notch ; false if it is not notch
     */
    fun hasNotchAtVivo(context: Context): Boolean {
        var ret = false
        try {
            val classLoader = context.classLoader
            val FtFeature = classLoader.loadClass("android.util.FtFeature")
            val get = FtFeature.getMethod("isFeatureSupport", Int::class.java)
            // The fixed flag argument is passed to isFeatureSupport; as in the methods above,
            // every failure leaves ret false.
            ret = get.invoke(FtFeature, 0x00000020) as Boolean
        } catch (e: ClassNotFoundException) {
            Log.e("Notch", "hasNotchAtVivo ClassNotFoundException")
        } catch (e: NoSuchMethodException) {
            Log.e("Notch", "hasNotchAtVivo NoSuchMethodException")
        } catch (e: Exception) {
            Log.e("Notch", "hasNotchAtVivo Exception")
        } catch (e: Throwable) {
        }

        return ret
    }
}
