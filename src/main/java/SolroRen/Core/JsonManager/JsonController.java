/*
 * Converts XML text to JSON text with org.json, optionally forcing named elements to become
 * arrays.
 */
package SolroRen.Core.JsonManager;

import SolroRen.Init.Extensions.StringExtension;

import java.util.Arrays;
import java.util.HashSet;

import org.json.XML;
import org.json.XMLParserConfiguration;

public class JsonController {

	public static String convertXmlToJson(String xml) {
		return XML.toJSONObject(xml).toString();
	}

	/**
	 * @param jsonOption the names, comma separated, of the elements that always become JSON arrays
	 */
	public static String convertXmlToJson(String xml, String jsonOption) {
		if (StringExtension.IsNullOrEmpty(jsonOption)) {
			return convertXmlToJson(xml);
		}
		// Commas and the spaces around them split the names, so "Item , Row" makes Item and Row
		// arrays even when each occurs once.
		XMLParserConfiguration configuration = new XMLParserConfiguration()
				.withForceList(new HashSet<String>(Arrays.asList(jsonOption.split("\\s*,\\s*"))));
		return XML.toJSONObject(xml, configuration).toString();
	}
}
