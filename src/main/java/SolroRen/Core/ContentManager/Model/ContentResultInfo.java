package SolroRen.Core.ContentManager.Model;

import SolroRen.Init.Extensions.StringExtension;

import java.util.Map;

public class ContentResultInfo {

	/**
	 * the parameter's name
	 */
	public String Name;

	public String Identity;

	public ContentResultType ResultType;

	/**
	 * what the parameter threw; null when it did not
	 */
	public String Error;

	public Map<String, Object> Resource;

	/**
	 * when the resource entered the memory cache and when it leaves it, in ms; 0 when it was not cached
	 */
	public long CachedTime;

	public long ExpiredTime;

	public static String ToResourceXml(Map<String, Object> resource) {
		if (resource == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder("<Resource>");
		for (Map.Entry<String, Object> entry : resource.entrySet()) {
			sb.append(String.format("<Item Key=\"%s\">%s</Item>", StringExtension.XmlEscape(entry.getKey()), StringExtension.XmlEscape(String.valueOf(entry.getValue()))));
		}
		return sb.append("</Resource>").toString();
	}
}
