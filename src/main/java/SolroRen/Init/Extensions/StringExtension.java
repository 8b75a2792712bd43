/*
 * String helpers: null-or-empty check, XML escaping, prefix trimming, digit check and JSON
 * quoting.
 */
package SolroRen.Init.Extensions;

import org.json.JSONObject;
import org.json.XML;

public class StringExtension {

	public static boolean IsNullOrEmpty(String value) {
		return value == null || value.isEmpty();
	}

	public static String XmlEscape(String value) {
		// A null value escapes to an empty string.
		return value == null ? "" : XML.escape(value);
	}

	public static String TrimStart(String value, String prefix) {
		return value.startsWith(prefix) ? value.substring(prefix.length()) : value;
	}

	public static boolean IsNumeric(String value) {
		// True only for one or more digits; signs, spaces and decimal points fail.
		return value != null && value.matches("\\d+");
	}

	public static String JsonQuote(String value) {
		return JSONObject.quote(value);
	}
}
