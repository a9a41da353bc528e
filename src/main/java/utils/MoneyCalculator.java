package utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Money sums in decimal arithmetic, so that 0.1 + 0.2 gives 0.3 and not 0.30000000000000004.
 */
public class MoneyCalculator {

    public static double add(double a, double b) {
        return BigDecimal.valueOf(a).add(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double subtract(double a, double b) {
        return BigDecimal.valueOf(a).subtract(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    public static double multiply(double a, double b, int scale, RoundingMode roundingMode) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).setScale(scale, roundingMode).doubleValue();
    }

    /** a / b to scale decimals; roundingMode is one of BigDecimal's ROUND_ constants (1: down). */
    public static Double divide(double a, double b, int scale, int roundingMode) {
        return BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), scale, RoundingMode.valueOf(roundingMode)).doubleValue();
    }
}
