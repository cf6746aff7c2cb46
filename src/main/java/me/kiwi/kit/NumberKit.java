/*
 * Rounds double and BigDecimal values, by default to 2 decimals with HALF_EVEN, and formats a
 * BigDecimal with exactly two decimals. The double overloads go through BigDecimal.
 */
package me.kiwi.kit;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberKit {
    public static double round(double value){
        // HALF_EVEN rounds a tie toward the even digit: 2.345 gives 2.34, and 2.355 gives 2.36.
        return round(value, 2, BigDecimal.ROUND_HALF_EVEN);
    }
    /**
     * 
     * @param value
     * @param scale
     * @param roundingMode BigDecimal.ROUND_HALF_EVEN
     * @return
     */
    public static double round(double value,int scale,int roundingMode){
        // BigDecimal.valueOf uses Double.toString, so 2.345 is rounded as that decimal and not as
        // its binary approximation.
        return round(BigDecimal.valueOf(value), scale, roundingMode).doubleValue();
    }

    public static BigDecimal round(BigDecimal value){
        return round(value, 2, BigDecimal.ROUND_HALF_EVEN);
    }

    public static BigDecimal round(BigDecimal value,int scale,int roundingMode){
        // A null value gives null rather than an exception.
        if(value == null){
            return null;
        }
        return value.setScale(scale, roundingMode);
    }

    /**
     * 
     * @param decimal
     * @return
     */
    public static String format(BigDecimal decimal) {
        // Always prints two decimals, with HALF_EVEN rounding: 3 gives "3.00".
        return new DecimalFormat("0.00").format(decimal);
    }
}
