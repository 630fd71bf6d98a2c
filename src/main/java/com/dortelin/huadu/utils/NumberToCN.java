/*
 * Formats a money amount in upper-case Chinese numerals. The amount is rounded to fen and split
 * into yuan, jiao and fen. integerToCN spells the yuan part in four-digit sections, and the jiao
 * and fen units are appended with their own zero and 整 rules.
 */
package com.dortelin.huadu.utils;

import java.math.BigDecimal;

/**
 * 金额转中文大写（收据用），如 1002.05 为"壹仟零贰元零伍分"，1200 为"壹仟贰佰元整"
 */
public class NumberToCN {
    private static final String[] CN_NUMBERS = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
    /**
     * 每四位一节，节内的单位
     */
    private static final String[] CN_UNITS = {"", "拾", "佰", "仟"};
    /**
     * 节的单位
     */
    private static final String[] CN_SECTIONS = {"", "万", "亿", "万亿"};

    /**
     * 金额（四舍五入到分）转为中文大写
     */
    public static String number2CNMontrayUnit(BigDecimal numberOfMoney) {
        // HALF_UP rounds away from zero at the midpoint, so 1.005 becomes 1.01. An amount such as
        // -0.004 becomes 0.00, which returns 零元整 with no sign.
        BigDecimal money = numberOfMoney.setScale(2, BigDecimal.ROUND_HALF_UP);
        // All arithmetic works on the absolute amount in fen as a long; the sign is written
        // separately as 负.
        long fen = money.abs().movePointRight(2).longValue();
        if (fen == 0) {
            return "零元整";
        }
        StringBuilder sb = new StringBuilder();
        if (money.signum() < 0) {
            sb.append("负");
        }
        long yuan = fen / 100;
        // For 1002.05, fen is 100205, giving yuan 1002, jiao 0 and cent 5.
        int jiao = (int) (fen / 10 % 10);
        int cent = (int) (fen % 10);
        if (yuan > 0) {
            sb.append(integerToCN(yuan)).append("元");
        }
        if (jiao == 0 && cent == 0) {
            return sb.append("整").toString();
        }
        if (jiao > 0) {
            sb.append(CN_NUMBERS[jiao]).append("角");
        } else if (yuan > 0) {
            sb.append("零");
        }
        if (cent > 0) {
            sb.append(CN_NUMBERS[cent]).append("分");
        }
        return sb.toString();
    }

    /**
     * 正整数转中文大写，连续的0只读一个"零"，末尾的0不读
     */
    private static String integerToCN(long number) {
        // Works digit by digit from the highest. pos is the power of ten of the current digit: pos
        // % 4 picks the unit inside a section and pos / 4 picks the section. Because CN_SECTIONS
        // has four entries, at most 16 digits are handled.
        String digits = Long.toString(number);
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        boolean sectionHasDigit = false;
        // Trace 1200: 1 and 2 append 壹仟 and 贰佰. The two trailing zeros only set pendingZero, which
        // nothing flushes, so they are not read.
        for (int i = 0; i < digits.length(); i++) {
            int digit = digits.charAt(i) - '0';
            int pos = digits.length() - 1 - i;
            if (digit == 0) {
                pendingZero = true;
            } else {
                // A zero is written only when a non-zero digit follows and something is already
                // written. So 1002 reads 壹仟零贰, and 10001 reads 壹万零壹 across the section boundary.
                if (pendingZero && sb.length() > 0) {
                    sb.append(CN_NUMBERS[0]);
                }
                pendingZero = false;
                sectionHasDigit = true;
                sb.append(CN_NUMBERS[digit]).append(CN_UNITS[pos % 4]);
            }
            // At the lowest digit of each section, the section unit is added only if that section
            // had a non-zero digit. So 100000000 reads 壹亿 with no 万.
            if (pos % 4 == 0) {
                if (sectionHasDigit) {
                    sb.append(CN_SECTIONS[pos / 4]);
                }
                sectionHasDigit = false;
            }
        }
        return sb.toString();
    }
}
