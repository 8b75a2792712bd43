/*
 * JAXB helpers that marshal an object to XML and unmarshal XML into a given class, plus
 * case-insensitive enum lookup and removal of a leading XML declaration.
 */
package SolroRen.Core;

import java.io.StringReader;
import java.io.StringWriter;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

public class Utility {

	/**
	 * @return the constant whose name matches, case ignored; null when none does
	 */
	public static <T extends Enum<T>> T enumParser(Class<T> type, String name) {
		for (T item : type.getEnumConstants()) {
			if (item.name().equalsIgnoreCase(name)) {
				return item;
			}
		}
		return null;
	}

	public static String toXml(Object value) throws JAXBException {
		StringWriter writer = new StringWriter();
		// The context is built on each call from the value's runtime class.
		JAXBContext.newInstance(value.getClass()).createMarshaller().marshal(value, writer);
		return writer.toString();
	}

	public static Object fromXml(String xml, Class<?> type) throws JAXBException {
		return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(new StringReader(xml));
	}

	public static String removeXmlDeclaration(String xml) {
		// e.g. "  <?xml version='1.0'?><a/>" becomes "<a/>"; a declaration elsewhere stays.
		return xml.replaceFirst("^\\s*<\\?xml[^>]*\\?>", "");
	}
}
