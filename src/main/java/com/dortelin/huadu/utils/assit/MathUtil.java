/*
 * Multiplies two doubles as decimals and rounds half up to two places.
 */
package com.dortelin.huadu.utils.assit;

import java.math.BigDecimal;

/**
 * 金额计算工具
 */
public class MathUtil {

    /**
     * 两数相乘，结果四舍五入保留两位小数（用BigDecimal避免double误差，如 19.9 * 3 = 59.7）
     */
    public static double mul2Point(double v1, double v2) {
        // Double.toString keeps the short form, such as 19.9, instead of its binary expansion.
        BigDecimal result = new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2)));
        return result.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
