/*
 * Does double arithmetic in decimal. Each operand goes through BigDecimal.valueOf, which takes the
 * double's shortest string form, so 0.1 is exactly 0.1 before the sum.
 */
package com.pelmevo.gamesdk.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money arithmetic through BigDecimal, so 0.1 + 0.2 gives 0.3; rounding is half up.
 */
public class MoneyUtils {

    public static double add(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double subtract(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double multiply(double v1, double v2, int scale) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).setScale(scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double divide(double v1, double v2, int scale) {
        // A zero divisor throws ArithmeticException. For example, divide(10, 3, 2) rounds 3.333…
        // to 3.33.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * Two decimals, e.g. 12.5 gives "12.50".
     */
    public static String format(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
