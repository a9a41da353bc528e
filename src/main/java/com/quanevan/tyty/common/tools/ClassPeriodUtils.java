package com.quanevan.tyty.common.tools;

import java.math.BigDecimal;

/**
 * Class periods as the schedule forms show them.
 */
public class ClassPeriodUtils {

    /**
     * Without trailing zeros: 1.50 gives "1.5", 2.00 gives "2"; null gives "0".
     */
    public static String format(BigDecimal classPeriod) {
        return classPeriod == null ? "0" : classPeriod.stripTrailingZeros().toPlainString();
    }
}
