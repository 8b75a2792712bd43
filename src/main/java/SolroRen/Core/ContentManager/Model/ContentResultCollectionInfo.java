/*
 * Gathers the results for one content item and tracks the earliest cache and expiry times among
 * them. It renders them as XML or JSON, either wrapped as Content with each Result's name,
 * identity and error, or as the resources alone.
 */
package SolroRen.Core.ContentManager.Model;

import SolroRen.Init.Extensions.StringExtension;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("serial")
public class ContentResultCollectionInfo extends ArrayList<ContentResultInfo> {

	public ContentItemInfo ContentItem;

	/**
	 * the earliest time, in ms, that a result entered the memory cache; 0 when none was cached
	 */
	public long CachedTime;

	/**
	 * the earliest time, in ms, that a result leaves the memory cache; 0 when none was cached
	 */
	public long ExpiredTime;

	public ContentResultCollectionInfo(ContentItemInfo contentItem) {
		ContentItem = contentItem;
	}

	@Override
	public boolean add(ContentResultInfo item) {
		// 0 means uncached, so it never sets or lowers the minimum; e.g. CachedTime 0, 500, 300
		// added in turn leaves 300.
		if (item.CachedTime != 0 && (CachedTime == 0 || item.CachedTime < CachedTime)) {
			CachedTime = item.CachedTime;
		}
		if (item.ExpiredTime != 0 && (ExpiredTime == 0 || item.ExpiredTime < ExpiredTime)) {
			ExpiredTime = item.ExpiredTime;
		}
		return super.add(item);
	}

	public boolean hasError() {
		for (ContentResultInfo item : this) {
			if (item.Error != null) {
				return true;
			}
		}
		return false;
	}

	public String ToContentXml() {
		// Names, identities, errors and resource values are XML-escaped, and a null name or
		// identity becomes an empty attribute.
		StringBuilder sb = new StringBuilder(String.format("<Content Name=\"%s\" Version=\"%s\">", StringExtension.XmlEscape(ContentItem.Name), ContentItem.Version));
		for (ContentResultInfo item : this) {
			sb.append(String.format("<Result Name=\"%s\" Identity=\"%s\">", StringExtension.XmlEscape(item.Name), StringExtension.XmlEscape(item.Identity)));
			if (item.Error != null) {
				sb.append("<Error>").append(StringExtension.XmlEscape(item.Error)).append("</Error>");
			}
			// A null resource writes nothing, so that Result holds only its error, if any.
			sb.append(ContentResultInfo.ToResourceXml(item.Resource)).append("</Result>");
		}
		return sb.append("</Content>").toString();
	}

	public String ToResourceOnlyXml() {
		StringBuilder sb = new StringBuilder();
		for (ContentResultInfo item : this) {
			sb.append(ContentResultInfo.ToResourceXml(item.Resource));
		}
		return sb.toString();
	}

	public String ToContentJson() {
		JSONObject content = new JSONObject().put("Name", ContentItem.Name).put("Version", ContentItem.Version);
		for (ContentResultInfo item : this) {
			// append collects each result into one Result array; put with a null value drops the
			// key, so a result without an error has no Error.
			content.append("Result", new JSONObject().put("Name", item.Name).put("Identity", item.Identity)
					.put("Error", item.Error).put("Resource", item.Resource));
		}
		return content.toString();
	}

	public String ToResourceOnlyJson() {
		JSONArray resources = new JSONArray();
		for (ContentResultInfo item : this) {
			// JSONObject.NULL keeps a null resource as null, so array positions match the results.
			resources.put(item.Resource == null ? JSONObject.NULL : item.Resource);
		}
		return resources.toString();
	}
}
