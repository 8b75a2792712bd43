/*
 * Per-request rendering options with defaults: the latest content version, XML output, content
 * type taken from the URL, status 200 and a JSONP callback name. toString gives a short label for
 * logging.
 */
package SolroRen.Web.ContentManager.Model;

import SolroRen.Core.ContentManager.ContentController;
import SolroRen.Core.ContentManager.Model.ContentType;
import SolroRen.Core.WebClient.HttpMethod;
import SolroRen.Init.ObjectExtend.NameValuePair;

import java.util.ArrayList;

public class ResponseOption {
	public String contentName;
	/**
	 * Each new instance reads the controller's latest-version marker when it is created.
	 */
	public Integer contentVersion = ContentController.ContentConfigurationMeta.LatestVersion;
	public ResponseType responseType = ResponseType.Xml;
	public ContentType contentType = ContentType.FromURL;
	public String cacheSetting;
	public boolean resourceOnly = false;
	public boolean contentOnly = false;
	public boolean debug = false;
	public String callback = "JsonPCallback";
	public HttpMethod httpMethod;
	public ArrayList<NameValuePair> passedParam = new ArrayList<NameValuePair>();
	public int statusCode = 200;
	public boolean jsonRedirection = false;
	
	@Override
	public String toString() {
		// Null fields print as "null", so a missing method gives "null Home with Xml format".
		return String.format("%s %s with %s format", httpMethod, contentName, responseType);
	}
}
