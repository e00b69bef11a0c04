/*
 * Checks the format of account text. isEmail, isInviteCode and isUsername return false for null,
 * phone checks are left to ValidationUtil, and an account is any text that passes as either a
 * phone or an email.
 */
package com.daldevel.sthealth.util;

/**
 * 账号格式校验
 */
public class ValidateUtils {
    public static boolean isPhone(String text) {
        return ValidationUtil.isPhoneNumber(text);
    }

    public static boolean isEmail(String text) {
        return text != null && text.matches("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");
    }

    /**
     * 邀请码：6-10 位字母或数字
     */
    public static boolean isInviteCode(String text) {
        return text != null && text.matches("^[A-Za-z0-9]{6,10}$");
    }

    /**
     * 用户名：字母开头，4-16 位字母、数字或下划线
     */
    public static boolean isUsername(String text) {
        return text != null && text.matches("^[A-Za-z]\\w{3,15}$");
    }

    public static boolean isAccount(String text) {
        return isPhone(text) || isEmail(text);
    }
}
