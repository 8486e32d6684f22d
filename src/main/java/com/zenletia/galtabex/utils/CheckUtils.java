/*
 * Validates phone number, verification code, password and nickname input for forms, reading text
 * from an EditText or a plain String and delegating the pattern test to RegexUtils. Empty input is
 * rejected first in every check. The phone and code checks add a minimum-length test only while
 * the field has focus.
 */
package com.zenletia.galtabex.utils;

import android.text.TextUtils;
import android.widget.EditText;

public class CheckUtils {
    private static final int COUNT_DOWN_TIME = 60;
    private static final int PHONE_NUMBER_LENGTH = 11;

    /**
     * 校验手机号码
     */
    public static boolean checkPhoneNumber(EditText telNumberEt) {
        // The text is trimmed first, so surrounding spaces do not fail the pattern.
        String phoneNumberStr = telNumberEt.getText().toString().trim();
        if (TextUtils.isEmpty(phoneNumberStr)) {
            return false;
        } else if (!telNumberEt.hasFocus()) {
            return RegexUtils.verifyMobile(phoneNumberStr);
        } else {
            if (phoneNumberStr.length() < PHONE_NUMBER_LENGTH) {
                return false;
            } else {
                return RegexUtils.verifyMobile(phoneNumberStr);
            }
        }
    }

    public static boolean checkPhoneNumber(String telNumberEt) {
        // Unlike the EditText overload this does not trim, so a number with a leading space fails
        // the mobile pattern; null is rejected by TextUtils.isEmpty.
        String phoneNumberStr = telNumberEt;
        if (TextUtils.isEmpty(phoneNumberStr)) {
            return false;
        }
        if (phoneNumberStr.length() < PHONE_NUMBER_LENGTH) {
            return false;
        } else {
            return RegexUtils.verifyMobile(phoneNumberStr);
        }
    }

    /**
     * 校验验证码
     */
    public static boolean checkVerifyCode(EditText verifyCodeEt) {

        String verifyCodeStr = verifyCodeEt.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCodeStr)) {
            return false;
        } else if (!verifyCodeEt.hasFocus()) {
            return RegexUtils.verifyVerificationCode(verifyCodeStr);
        } else {
            // The length tested here is the EditText's untrimmed length, while the pattern is
            // checked on the trimmed text, which must be 4 to 6 digits to pass.
            if (verifyCodeEt.length() < 4) {
                return false;
            } else if (RegexUtils.verifyVerificationCode(verifyCodeStr)) {
                return true;
            }

        }
        return false;
    }


    /**
     * 校验密码
     */
    public static boolean checkPassword(EditText passwordEt) {
        String passwordStr = passwordEt.getText().toString().trim();
        if (TextUtils.isEmpty(passwordStr)) {
            return false;
        } else if (!passwordEt.hasFocus()) {
            return RegexUtils.verifyPassword(passwordStr);
        } else {
            return RegexUtils.verifyPassword(passwordStr);
        }
    }

    /**
     * 校验用户昵称
     */
    public static boolean checkNickName(EditText nickNameEt) {
        // Nicknames are not trimmed, so a leading or trailing space fails the nickname pattern.
        String nickName = nickNameEt.getText().toString();
        if (TextUtils.isEmpty(nickName)) {
            return false;
        } else {
            return RegexUtils.verifyNickName(nickName);
        }
    }
}
