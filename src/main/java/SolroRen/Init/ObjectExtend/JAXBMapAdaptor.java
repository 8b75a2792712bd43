package SolroRen.Init.ObjectExtend;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.adapters.XmlAdapter;

/**
 * Binds a list of XML elements to a HashMap keyed by each element's {@link JAXBMapKeyAttribute} field.
 * The element classes are those the owner names in its XmlSeeAlso.
 */
@SuppressWarnings({ "rawtypes", "unchecked" })
public class JAXBMapAdaptor extends XmlAdapter<JAXBMapAdaptor.ElementList, HashMap> {

	public static class ElementList {
		@XmlAnyElement(lax = true)
		public ArrayList<Object> Items = new ArrayList<Object>();
	}

	@Override
	public HashMap unmarshal(ElementList list) throws Exception {
		HashMap map = new HashMap();
		for (Object item : list.Items) {
			map.put(getKey(item), item);
		}
		return map;
	}

	@Override
	public ElementList marshal(HashMap map) throws Exception {
		ElementList list = new ElementList();
		list.Items.addAll(map.values());
		return list;
	}

	private static String getKey(Object item) throws IllegalAccessException {
		for (Field field : item.getClass().getFields()) {
			if (field.isAnnotationPresent(JAXBMapKeyAttribute.class)) {
				return String.valueOf(field.get(item));
			}
		}
		return null;
	}
}
