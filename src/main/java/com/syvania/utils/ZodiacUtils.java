/*
 * Maps a birth month and day, or a birth year, to a label taken from fixed tables.
 */
package com.syvania.utils;

import android.annotation.SuppressLint;

/**
 * 获取生肖星座
 *
 */
@SuppressLint("SimpleDateFormat")
public class ZodiacUtils {

    /**
     * 获取星座
     *
     */
    public static String getConstellation(int month, int day) {
        // Each test uses inclusive day ranges across two adjacent months. The tenth test spans the
        // year boundary, from December 22 to January 19. Pairs matching none of the tests, such as
        // month 13, take the final value.
        return (month == 3 && day >= 21) || (month == 4 && day <= 19) ? ""
                : (month == 4 && day >= 20) || (month == 5 && day <= 20) ? ""
                : (month == 5 && day >= 21) || (month == 6 && day <= 21) ? ""
                : (month == 6 && day >= 22) || (month == 7 && day <= 22) ? ""
                : (month == 7 && day >= 23) || (month == 8 && day <= 22) ? ""
                : (month == 8 && day >= 23) || (month == 9 && day <= 22) ? ""
                : (month == 9 && day >= 23) || (month == 10 && day <= 23) ? ""
                : (month == 10 && day >= 24) || (month == 11 && day <= 22) ? ""
                : (month == 11 && day >= 23) || (month == 12 && day <= 21) ? ""
                : (month == 12 && day >= 22) || (month == 1 && day <= 19) ? ""
                : (month == 1 && day >= 20) || (month == 2 && day <= 18) ? "" : "";

    }

    /**
     * 获取生肖
     *
     */
    public static String getChineseZodiac(Integer year) {
        // The early return keeps the index non-negative, since Java's % keeps the sign of a
        // negative left operand.
        if (year < 1900) {
            return "";
        }
        // Counts years from 1900 modulo 12, e.g. 1900 gives index 0 and 2024 gives 124 % 12 = 4.
        year = year - 1900;
        String[] Zodiac = new String[]{"", "", "", "", "", "", "", "", "", "", "", ""};
        return Zodiac[year % Zodiac.length];
    }

}
