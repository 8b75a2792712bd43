/*
 * A mutable pair of a parameter name and its value.
 */
package SolroRen.Init.ObjectExtend;

public class NameValuePair {

	public String name;

	public Object value;

	public NameValuePair(String name, Object value) {
		this.name = name;
		this.value = value;
	}
}
