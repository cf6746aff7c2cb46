/*
 * Adds null and zero tests for BigDecimal to the Commons Lang Validate checks.
 */
package me.kiwi.kit;

import java.math.BigDecimal;

import org.apache.commons.lang3.Validate;

public class Validator extends Validate {

    public static <T> boolean isNull(T t) {
        return t == null;
    }

    public static boolean isZero(BigDecimal bd) {
        // Null counts as zero, and compareTo ignores scale, so 0.00 is zero as well.
        return Validator.isNull(bd) ? true : BigDecimal.ZERO.compareTo(bd) == 0;
    }

    public static void notZero(BigDecimal bd) {
        Validator.notZero(bd, "para is zero");
    }

    public static void notZero(BigDecimal bd, String msg) {
        if (Validator.isZero(bd)) {
            throw new IllegalArgumentException(msg);
        }
    }

}
