/*
 * Pins, with JUnit 4 assertions, how AliPayResult splits Alipay's answer string and how the
 * CommonUtils phone check and the CheckEmptyUtils checks treat edge input such as null, blanks,
 * wrong lengths and arrays holding null.
 */
package com.dortelin.huadu.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortelin.huadu.utils.assit.CheckEmptyUtils;
import com.dortelin.huadu.utils.assit.CommonUtils;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;

/** The rules the pay screens and the forms rest on: Alipay's answer, phone numbers, empty input. */
public class PayAndInputRulesTest {

    @Test
    public void alipayResultKeepsBracesAndSemicolonsInsideItsFields() {
        AliPayResult paid = new AliPayResult(
                "resultStatus={9000};result={partner=\"2088\"&sign={a;b}};memo={}");
        // Each field's value is read from its own outer pair of braces, so the braces and the
        // semicolon inside result stay part of it, and memo={} gives an empty string rather than
        // null.
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"2088\"&sign={a;b}", paid.getResult());
        assertEquals("", paid.getMemo());

        AliPayResult cut = new AliPayResult("resultStatus={6001}");
        assertEquals("6001", cut.getResultStatus());
        // A field missing from the string reads as null, unlike the empty memo={} above.
        assertNull(cut.getResult());
    }

    @Test
    public void mobileNumbersAreElevenDigitsFromThirteen() {
        assertTrue(CommonUtils.isMobileNO("13812345678"));
        assertTrue(CommonUtils.isMobileNO("19912345678"));
        assertFalse(CommonUtils.isMobileNO("12812345678"));
        assertFalse(CommonUtils.isMobileNO("1381234567"));
        assertFalse(CommonUtils.isMobileNO("1381234567a"));
        assertFalse(CommonUtils.isMobileNO(null));
    }

    @Test
    public void emptyMeansNullOrNothingForTextListsAndArrays() {
        assertTrue(CheckEmptyUtils.isEmpty((String) null));
        assertTrue(CheckEmptyUtils.isEmpty(""));
        // Whitespace is not trimmed, so a lone space counts as input.
        assertFalse(CheckEmptyUtils.isEmpty(" "));
        assertTrue(CheckEmptyUtils.isEmpty(new ArrayList<String>()));
        assertFalse(CheckEmptyUtils.isEmpty(Collections.singletonList("C001")));
        assertTrue(CheckEmptyUtils.isEmpty((String[]) null));
        assertTrue(CheckEmptyUtils.isEmpty(new String[0]));
        // Only the array's length is checked, so an array that holds a null still counts as
        // non-empty.
        assertFalse(CheckEmptyUtils.isEmpty(new String[]{"name", null}));
    }
}
