/*
 * Builds HTML with colorText around a number, parses it with fromHtml, and checks the resulting
 * colour and size spans and their positions.
 */
package com.zentarex.common.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Coloured, sized pieces of the result and prize texts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonHelperTest {

    @Test
    public void colouredPieceKeepsItsColourAndSize() {
        CommonHelper helper = new CommonHelper();
        // colorText wraps 12 in markup carrying colour and size; fromHtml turns that markup into
        // spans and drops the tags from the text.
        Spanned text = (Spanned) helper.fromHtml("共有" + helper.colorText("#f83030", 33, "12") + "位推荐师");
        assertEquals("共有12位推荐师", text.toString());
        ForegroundColorSpan[] colours = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(1, colours.length);
        assertEquals(Color.parseColor("#f83030"), colours[0].getForegroundColor());
        // The span covers only 12: it starts after the two characters 共有, at 2, and ends at 4.
        assertEquals(2, text.getSpanStart(colours[0]));
        assertEquals(4, text.getSpanEnd(colours[0]));
        // Size 33 comes through as an AbsoluteSizeSpan.
        assertEquals(33, text.getSpans(0, text.length(), AbsoluteSizeSpan.class)[0].getSize());
    }
}
