package com.dortelin.huadu.utils;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

/** The amount in Chinese capitals that the payment record detail shows. */
public class NumberToCNTest {

    @Test
    public void amountWithJiaoAndFenAndInnerZeros() {
        assertEquals("壹仟零贰元伍角叁分", NumberToCN.number2CNMontrayUnit(new BigDecimal("1002.53")));
        assertEquals("壹仟零贰元零伍分", NumberToCN.number2CNMontrayUnit(new BigDecimal("1002.05")));
        assertEquals("壹仟贰佰元整", NumberToCN.number2CNMontrayUnit(new BigDecimal("1200")));
    }
}
