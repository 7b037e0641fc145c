/*
 * Tests StringUtils on fixed values: ID-card validation, masking, and assorted text helpers for
 * emptiness, money, padding, substrings and date order.
 */
package com.zentarex.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** Identity checks and masking of the self-service and wallet screens. */
public class StringUtilsTest {

    @Test
    public void idCardNeedsMatchingCheckCharacterAndRealBirthDate() {
        // The check character may be X in either case.
        assertTrue(StringUtils.isValidIdCard("11010519491231002X"));
        assertTrue(StringUtils.isValidIdCard("11010519491231002x"));
        assertFalse(StringUtils.isValidIdCard("110105194912310021"));   // wrong check character
        assertFalse(StringUtils.isValidIdCard("110105194902300020"));   // 30 February
        // The older 15-character form is accepted; the 14-character value below fits neither
        // length.
        assertTrue(StringUtils.isValidIdCard("110105491231002"));       // old 15-digit form
        assertFalse(StringUtils.isValidIdCard("11010519491231"));
        assertFalse(StringUtils.isValidIdCard(null));
    }

    @Test
    public void maskKeepsTheGivenEnds() {
        // mask keeps the given counts of leading and trailing characters and stars the rest: 18
        // characters with 1 and 4 kept leave 13 stars.
        assertEquals("1*************002X", StringUtils.mask("11010519491231002X", 1, 4));
        assertEquals("**", StringUtils.mask("张三", 0, 0));
        assertEquals("13*****5678", StringUtils.maskText("13812345678", 2, 4));
        // When the kept ends cover the whole text, nothing is masked.
        assertEquals("ab", StringUtils.mask("ab", 1, 1));
    }

    @Test
    public void textHelpers() {
        // Whitespace-only text counts as empty, while 0 does not.
        assertTrue(StringUtils.isEmpty((Object) "  "));
        assertFalse(StringUtils.isEmpty((Object) "0"));
        assertEquals("12.50", StringUtils.formatMoney("12.5"));
        assertEquals("05", StringUtils.padZero(5));
        // An end of 0 runs to the end of the text, and substring clamps an end past the length.
        assertEquals("345", StringUtils.subString("12345", 2, 0));
        assertEquals("45", StringUtils.substring("12345", 3, 99));
        assertTrue(StringUtils.isAfter("2017-05-03 20:00:00", "2017-05-03 19:59:59"));
        // Values of different lengths are compared too: a bare date is not after a later
        // timestamp.
        assertFalse(StringUtils.isAfter("2017-05-03", "2017-05-04 00:00"));
    }
}
