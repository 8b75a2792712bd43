/*
 * Indexes passed pairs by name, ignoring case; for names equal apart from case, the later pair's
 * value replaces the earlier one.
 */
package SolroRen.Core.ContentManager.Model;

import SolroRen.Init.ObjectExtend.CaseInsensitiveMap;
import SolroRen.Init.ObjectExtend.NameValuePair;

import java.util.List;

/**
 * The passed parameters by name.
 */
@SuppressWarnings("serial")
public class ContentParameterCollectionInfo extends CaseInsensitiveMap<NameValuePair> {

	public ContentParameterCollectionInfo(List<NameValuePair> passedParam) {
		for (NameValuePair item : passedParam) {
			put(item.name, item);
		}
	}
}
