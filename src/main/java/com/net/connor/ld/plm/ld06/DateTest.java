/*
 * Scratch entry point that prints how many parts a dotted string splits into, then parses a
 * date-time string with a fixed pattern.
 */
package com.net.connor.ld.plm.ld06;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

public class DateTest {
	public static void main(String[] args) {
		String ssString="sss.sss";
		// The dot is escaped because split takes a regular expression, so "sss.sss" yields two
		// parts and 2 is printed.
		String[] split = ssString.split("\\.");
		System.out.println(split.length);
		
		
		String takeeffect = "";
		// The single "M" accepts one- or two-digit months, while "dd" and "HH:mm" need two digits
		// each.
		DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-M-dd HH:mm");
		LocalDateTime.parse(takeeffect, fmt);
	}
}
