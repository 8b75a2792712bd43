/*
 * Per-request URI and parameter data, with helpers that prefix the shared application domain or
 * trim the URI to its folder.
 */
package SolroRen.Web.HttpContextManager;

import java.util.Map;

public class HttpContextInfo {

	public String CurrentRequestUrl;
	public Map<String, String[]> ParameterMap;

	public String getCurrentAbsoluteRequestUrl() {
		return HttpContextController.ApplicationDomain + CurrentRequestUrl;
	}

	public String getCurrentRequestUrlFolder() {
		// A dot after the last slash marks a file name: "/a/b/page.jsp" gives "/a/b/". "/a/b" and
		// "/a.b/c" are returned unchanged.
		int pageDot = CurrentRequestUrl.lastIndexOf(".");
		int pageFolder = CurrentRequestUrl.lastIndexOf("/");
		if (pageDot > pageFolder) {
			return CurrentRequestUrl.substring(0, pageFolder + 1);
		}
		else {
			return CurrentRequestUrl;
		}
	}

}
