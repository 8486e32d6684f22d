/*
 * Converts prices between cents and yuan as display strings, once with double arithmetic and twice
 * with BigDecimal.
 */
package com.zenletia.galtabex.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.regex.Pattern;

public class KCPriceUtils {

    /**
     * 将以分为单位的价格，转换成以元为单位。如 123450 => 1234.5 元
     *
     * @param price
     * @return
     */
    public static String formatPrice(double price) {
        price = price * 1 / 100.0;
        // Whole amounts drop the decimal part: 123400 becomes 1234.0 and prints as "1234", while
        // 123450 prints as "1234.5".
        if (Math.abs(Math.floor(price) - price) == 0.0) {
            return String.valueOf((int) price);
        }
        return String.valueOf(price);
    }

    /**
     * 将以分为单位的价格，转换成以元为单位。如 123450 => 1234.5 元
     **/
    public static String formatCent2Yuan(int priceInCent) {
        BigDecimal priceInYuan = new BigDecimal(priceInCent)
                .divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        DecimalFormat priceFormat = new DecimalFormat("0.##");
        return priceFormat.format(priceInYuan);
    }

    /**
     * 将以元为单位的价格，转换成以分为单位。如 12.3 => 1230
     **/
    public static String formatYuan2Cent(String priceInYuan) {
        // Only unsigned decimals pass, so "-1", "+1" and ".5" return "0". "12.3" gives 1230, and
        // extra places are rounded half-even by the "0" format, so "1.005" gives "100".
        if (priceInYuan == null || !Pattern.matches("\\d+(\\.\\d+)?", priceInYuan)) {
            return "0";
        }
        BigDecimal priceInCent = new BigDecimal(priceInYuan).multiply(new BigDecimal(100));
        DecimalFormat priceFormat = new DecimalFormat("0");
        return priceFormat.format(priceInCent);
    }

}
