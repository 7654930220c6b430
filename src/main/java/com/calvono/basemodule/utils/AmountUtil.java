package com.calvono.basemodule.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额显示：保留两位小数
 */
public class AmountUtil {
    /**
     * A text that isn't a number, such as "null" for a missing figure, is given back as it is.
     */
    public static String doubleMoney(String amount) {
        try {
            return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    public static String formatMoney(double amount) {
        return doubleMoney(String.valueOf(amount));
    }
}
