package com.eltalor.camera.util;

/**
 * Dates in Chinese numerals.
 */
public class NumToStr {
	private static final String[] NUMS = { "〇", "一", "二", "三", "四", "五", "六", "七", "八", "九" };

	/** A year digit by digit: 2026 gives 二〇二六. */
	public static String numToUpper(int year) {
		StringBuilder sb = new StringBuilder();
		for (char c : String.valueOf(year).toCharArray()) {
			// Non-negative years only: '-' gives a negative index and throws.
			sb.append(NUMS[c - '0']);
		}
		return sb.toString();
	}

	/** 1..12 gives 一..十二. */
	public static String monthToUpper(int month) {
		return dayToUpper(month);
	}

	/** 1..31 gives 一..三十一: 10 十, 20 二十, 21 二十一. */
	public static String dayToUpper(int day) {
		int tens = day / 10;
		int ones = day % 10;
		// A tens digit of 1 drops the leading 一, so 15 gives 十五; 0 gives an empty string.
		return (tens > 1 ? NUMS[tens] : "") + (tens > 0 ? "十" : "") + (ones > 0 ? NUMS[ones] : "");
	}
}
