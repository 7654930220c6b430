package com.calvono.basemodule.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额显示：保留两位小数
 */
public class AmountUtil {
    public static String doubleMoney(String amount) {
        return new BigDecimal(amount).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    public static String formatMoney(double amount) {
        return doubleMoney(String.valueOf(amount));
    }
}
