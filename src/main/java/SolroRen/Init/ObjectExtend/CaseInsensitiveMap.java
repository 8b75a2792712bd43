package SolroRen.Init.ObjectExtend;

import java.util.TreeMap;

/**
 * String keys whose case is ignored; each key keeps the case it was put with.
 */
@SuppressWarnings("serial")
public class CaseInsensitiveMap<T> extends TreeMap<String, T> {

	public CaseInsensitiveMap() {
		super(String.CASE_INSENSITIVE_ORDER);
	}
}
