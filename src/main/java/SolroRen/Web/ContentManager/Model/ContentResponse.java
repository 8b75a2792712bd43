/*
 * Plain data holder with no behaviour that groups a content item, a response string and a result
 * collection.
 */
package SolroRen.Web.ContentManager.Model;

import SolroRen.Core.ContentManager.Model.ContentItemInfo;
import SolroRen.Core.ContentManager.Model.ContentResultCollectionInfo;

public class ContentResponse {

	public ContentItemInfo contentItem;

	public String responseString;

	public ContentResultCollectionInfo result;

}
