package com.zenvodor.sdk.library.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Whole-string regex check: "\\d+" matches "123" but not "a123", since matches() needs the full
 * input.
 */
public class RegexUtil {

	public static boolean matchesPattern(String input, String reg) {
		boolean result = false;
		// The pattern is compiled again on every call.
		Pattern pattern = Pattern.compile(reg);
		Matcher matcher = pattern.matcher(input);
		result = matcher.matches();
		return result;
	}
}
