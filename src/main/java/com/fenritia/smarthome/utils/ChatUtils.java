/*
 * A static regex check for text made only of digits.
 */
package com.fenritia.smarthome.utils;

/**
 * Checks on the text a user types before it goes into a message.
 */
public class ChatUtils {

	// true when the text is made of digits only
	public static boolean isNumeric(String str) {
		// Empty text fails, and a null str throws.
		return str.matches("^[0-9]+$");
	}
}
