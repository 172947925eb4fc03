/*
 * Checks NumToStr: years are written digit by digit, so 2026 and 2010 keep their zeros, while
 * months and days use tens, with 10 as a bare ten and 21 as two, ten, one.
 */
package com.eltalor.camera;

import static org.junit.Assert.assertEquals;

import com.eltalor.camera.util.NumToStr;

import org.junit.Test;

public class NumToStrTest {

	@Test
	public void yearsGoDigitByDigitAndMonthsAndDaysUseTens() {
		assertEquals("二〇二六", NumToStr.numToUpper(2026));
		assertEquals("二〇一〇", NumToStr.numToUpper(2010));
		assertEquals("一", NumToStr.monthToUpper(1));
		assertEquals("十", NumToStr.monthToUpper(10));
		assertEquals("十二", NumToStr.monthToUpper(12));
		int[] days = { 1, 10, 20, 21, 30, 31 };
		String[] want = { "一", "十", "二十", "二十一", "三十", "三十一" };
		for (int i = 0; i < days.length; i++) {
			assertEquals(want[i], NumToStr.dayToUpper(days[i]));
		}
	}
}
