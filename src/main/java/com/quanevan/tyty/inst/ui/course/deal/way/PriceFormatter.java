package com.quanevan.tyty.inst.ui.course.deal.way;

import android.text.TextUtils;
import android.widget.EditText;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Text of the prices and class-period counts of the course deals: at most two decimals, rounded
 * half up, without trailing zeros ("2.50" shows as "2.5", "3.00" as "3"). A null or empty value
 * shows as "0"; text that is no number is shown as it is.
 */
public class PriceFormatter {

    public static final PriceFormatter INSTANCE = new PriceFormatter();
    public static final PriceFormatter instance = INSTANCE;
    public static final PriceFormatter formatter = INSTANCE;
    public static final Companion Companion = new Companion();

    public static final class Companion extends PriceFormatter {
        private Companion() {
        }
    }

    private static BigDecimal toDecimal(Object value) {
        if (value == null) {
            return BigDecimal.ZERO;
        }
        if (value instanceof BigDecimal) {
            return (BigDecimal) value;
        }
        if (value instanceof Number) {
            return new BigDecimal(value.toString());
        }
        String text = value.toString().trim();
        if (text.isEmpty()) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static String format(Object value) {
        BigDecimal decimal = toDecimal(value);
        if (decimal == null) {
            return value.toString();
        }
        decimal = decimal.setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return decimal.signum() == 0 ? "0" : decimal.toPlainString();
    }

    public static String formatNumber(Object value) {
        return format(value);
    }

    public static String formatNum(Object value) {
        return format(value);
    }

    public static String formatAmount(Object value) {
        return format(value);
    }

    public static String formatText(Object value) {
        return format(value);
    }

    public static String formatPrice(Object value) {
        return format(value);
    }

    public static String formatMoney(Object value) {
        return format(value);
    }

    public static String formatMoneyText(Object value) {
        return format(value);
    }

    public static String formatDecimal(Object value) {
        return format(value);
    }

    public static String formatDecimalText(Object value) {
        return format(value);
    }

    public static String formatPoint(Object value) {
        return format(value);
    }

    public static String formatPeriod(Object value) {
        return format(value);
    }

    public static String formatPeriodNum(Object value) {
        return format(value);
    }

    public static String formatPeriodCount(Object value) {
        return format(value);
    }

    public static String formatCount(Object value) {
        return format(value);
    }

    /** The class-period count sent with an order. */
    public static String toPeriod(Object value) {
        return format(value);
    }

    public static String convertPeriod(Object value) {
        return format(value);
    }

    /** Typed number text as a number text again: empty or no number gives "0". */
    public static String normalizeNumber(String text) {
        BigDecimal decimal = toDecimal(text);
        return decimal == null ? "0" : format(decimal);
    }

    /** The amount with two decimals, e.g. for a unit price worked out from a total. */
    public static String roundAmount(Object value) {
        BigDecimal decimal = toDecimal(value);
        return (decimal == null ? BigDecimal.ZERO : decimal).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Shown text back to a number; no number gives 0. */
    public static Double parse(String text) {
        BigDecimal decimal = toDecimal(text);
        return decimal == null ? 0d : decimal.doubleValue();
    }

    public static boolean hasInput(EditText editText) {
        return editText != null && !TextUtils.isEmpty(editText.getText().toString().trim());
    }
}
