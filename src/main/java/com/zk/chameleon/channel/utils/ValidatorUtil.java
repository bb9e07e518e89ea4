package com.zk.chameleon.channel.utils;

public class ValidatorUtil {

    public static boolean validateUserName(String userName) {
        return userName.length() >= 6;
    }

    public static boolean validatePassword(String password) {
        return password.length() >= 6;
    }

    public static boolean validatePhoneNum(String phoneNum) {
        return phoneNum.matches("1\\d{10}");
    }
}
