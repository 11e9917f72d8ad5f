package me.evranex.lastlife.util;

public class StringManipulator {

    // True exactly when Integer.parseInt accepts the string
    public static boolean isNumeric(String s) {
        try {
            Integer.parseInt(s);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
