package com.galbeto.dateles.utils;

import java.util.regex.Pattern;

/**
 * Input format checks and filters for the sign-up forms.
 */
public class StringUtils {
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    public static boolean emailFormat(String email) {
        return EMAIL.matcher(email).matches();
    }

    /** Letters and digits only, at least 6. */
    public static boolean usernameFormat(String name) {
        return name.matches("[A-Za-z0-9]{6,}");
    }

    /** 6 to 30 characters, none of them blank. */
    public static boolean passwordFormat(String password) {
        return password.matches("\\S{6,30}");
    }

    /** The text without any whitespace. */
    public static String StringFilterNameSpace(String str) {
        return str.replaceAll("\\s", "");
    }

    /** The text with only its letters and digits. */
    public static String StringFilterNumAndChar(String str) {
        return str.replaceAll("[^A-Za-z0-9]", "");
    }
}
