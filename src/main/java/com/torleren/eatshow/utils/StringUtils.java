package com.torleren.eatshow.utils;

/**
 * Checks of typed phone numbers and ID card numbers.
 */
public class StringUtils {

    /** A mainland mobile number: 11 digits starting 13-19. */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }

    /**
     * An 18-character resident ID number: birth date in range and the check character right
     * (weights 7,9,10,5,8,4,2,1,6,3,7,9,10,5,8,4,2; check "10X98765432").
     */
    public static boolean IDCardValidate(String id) {
        if (id == null || !id.matches("\\d{17}[0-9Xx]")) {
            return false;
        }
        int month = Integer.parseInt(id.substring(10, 12));
        int day = Integer.parseInt(id.substring(12, 14));
        if (month < 1 || month > 12 || day < 1 || day > 31) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }
}
