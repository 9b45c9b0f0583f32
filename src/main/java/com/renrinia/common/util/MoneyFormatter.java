/*
 * Parses an amount string as a BigDecimal and formats it with a DecimalFormat pattern, or hands
 * back the input.
 */
package com.renrinia.common.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * Formats amounts that the server sends as strings. Text that is not a number is returned as it
 * came.
 */
public class MoneyFormatter {

    /**
     * Grouped with two decimals: "1234.5" gives "1,234.50".
     */
    public static String format(String amount) {
        return format(amount, "#,##0.00");
    }

    /**
     * Plain two decimals: "1234.5" gives "1234.50".
     */
    public static String formatDecimal(String amount) {
        return format(amount, "0.00");
    }

    private static String format(String amount, String pattern) {
        try {
            // BigDecimal keeps the exact decimal value for formatting. DecimalFormat's default
            // HALF_EVEN rounding then turns "1.005" into "1.00" and "1.015" into "1.02".
            // Surrounding spaces are trimmed first.
            return new DecimalFormat(pattern).format(new BigDecimal(amount.trim()));
        } catch (RuntimeException e) {
            // Reached on a NumberFormatException for text that is not a number, and on a null
            // amount, which comes back as null.
            return amount;
        }
    }
}
