/*
 * Holds the input patterns for mobile numbers, passwords, verification codes, nicknames and a set
 * of symbol ranges. Each is checked through verify, which compiles the pattern on every call and
 * reports whether Matcher.find locates a match.
 */
package com.zenletia.galtabex.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtils {


    /**
     * 手机号验证
     */
    public static final String REGEX_MOBILE = "^1[0-9]{10}$";
    /**
     * 密码只能为6~20位以内的数字或字母
     */
    public static final String REGEX_PASSWORD = "^[\\w]{6,20}$";
    /**
     * 验证码是4~6位以内的数字
     */
    public static final String REGEX_VERIFICATION_CODE = "^[0-9]{4,6}$";
    /**
     * 昵称是最多10位的字母数字和中文
     */
    public static final String REGEX_NICKNAME = "^([0-9a-zA-Z]*[\\u4e00-\\u9fa5]*){1,10}$";


    /**
     * This pattern has no anchors, so find succeeds if any single character of the input falls in
     * one of these ranges.
     */
    public static final String REGEX_ADDRESS = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]";

    /**
     * 验证手机格式
     */
    public static final boolean verifyMobile(CharSequence mobile) {
        return verify(REGEX_MOBILE, mobile);
    }


    /**
     * 验证密码的正则表达式
     */
    public static final boolean verifyPassword(CharSequence password) {
        return verify(REGEX_PASSWORD, password);
    }

    /**
     * 验证验证码的正则表达式
     */
    public static final boolean verifyVerificationCode(CharSequence code) {
        return verify(REGEX_VERIFICATION_CODE, code);
    }

    /**
     * 判断是否匹配正则
     *
     * @param regex 正则表达式
     * @param input 要匹配的字符串
     * @return 如果str 符合 regex的正则表达式格式,返回true, 否则返回 false;
     */
    public static final boolean verify(String regex, CharSequence input) {
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(input);
        return matcher.find();

    }


    /**
     * 验证昵称的正则表达式
     */
    public static final boolean verifyNickName(CharSequence nickName) {
        return verify(REGEX_NICKNAME, nickName);
    }

    /**
     * 验证表情的正则表达式
     */
    public static final boolean verifyAddress(CharSequence nickName) {
        return verify(REGEX_ADDRESS, nickName);
    }


}
