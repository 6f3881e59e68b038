/*
 * Checks a string against the eleven-digit mobile number pattern; null gives false.
 */
package com.syvania.utils;

/**
 * 手机号校验
 */
public class PhoneChecker {

	/** 11 位、1 开头、第二位 3~9 的手机号 */
	public static boolean isPhoneNumber(String phone) {
		return phone != null && phone.matches("1[3-9]\\d{9}");
	}
}
