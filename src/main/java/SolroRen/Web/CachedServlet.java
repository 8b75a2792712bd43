/*
 * Base servlet that turns a request into a parameter map and supplies the timestamp that
 * conditional GET handling reads. readParameters records the HTTP method, gets the request's own
 * parameters from SiteInfo, and then adds the LF_ entries through addDefaultParameters. Those
 * entries describe the site and the client. doGet stamps lastModified and getLastModified reports
 * it, so a subclass that overrides doGet keeps this stamp only if it calls super.doGet. One
 * servlet instance serves many requests, so both instance fields are shared across the requests it
 * handles.
 */
package SolroRen.Web;

import SolroRen.Core.Utility;
import SolroRen.Core.WebClient.HttpMethod;
import SolroRen.Init.Extensions.StringExtension;
import SolroRen.Init.ObjectExtend.CaseInsensitiveMap;
import SolroRen.Init.ObjectExtend.NameValuePair;
import SolroRen.Web.HttpContextManager.HttpContextController;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@SuppressWarnings("serial")
public abstract class CachedServlet extends HttpServlet {
	
	/**
	 * Keys of the default entries; addDefaultParameters runs after the request's values are read,
	 * so these keys replace any request parameter stored under the same key.
	 */
	public static final String LF_DOMAIN = "LF_Domain";
	public static final String LF_IP = "LF_IP";
	public static final String LF_URL = "LF_URL";
	public static final String LF_IMAGE_URL = "LF_ImageUrl";
	public static final String LF_JS_URL = "LF_JsUrl";
	public static final String LF_CSS_URL = "LF_CssUrl";
	public static final String LF_VERSION = "LF_Version";
	public static final String LF_USER_AGENT = "LF_UserAgent";
	public static final String LF_AUTHORIZATION = "LF_Authorization";
	public static final String LF_QUERY_STRING = "LF_QueryString";
	
	/**
	 * Stays zero until the first doGet; HttpServlet.service compares it with If-Modified-Since on
	 * GET and uses it for the Last-Modified header.
	 */
	protected long lastModified = 0;
	
	/**
	 * Holds the method of the most recent readParameters call on this instance, not necessarily
	 * the current request's.
	 */
	protected HttpMethod httpMethod;

	protected CaseInsensitiveMap<NameValuePair> readParameters(
			HttpServletRequest request) throws IOException, ServletException {
		
		httpMethod = Utility.enumParser(HttpMethod.class, request.getMethod());

		CaseInsensitiveMap<NameValuePair> passedParameters = SiteInfo.readParameters(request);
		
		// Runs after SiteInfo fills the map, so the LF_ values take precedence on equal keys.
		addDefaultParameters(request, passedParameters);

		return passedParameters;
	}
	
	
	protected void addDefaultParameters(HttpServletRequest request,	CaseInsensitiveMap<NameValuePair> passedParameters) {
		
		passedParameters.put(LF_DOMAIN, new NameValuePair(LF_DOMAIN, HttpContextController.ApplicationDomain));
		
		passedParameters.put(LF_IP, new NameValuePair(LF_IP,
				SiteInfo.GetRemoteIpAddress(request)));
		
		passedParameters.put(LF_URL, new NameValuePair(LF_URL, request.getRequestURI()));
		
		passedParameters.put(LF_IMAGE_URL, new NameValuePair(LF_IMAGE_URL, SiteInfo.ImageUri("")));
		passedParameters.put(LF_JS_URL, new NameValuePair(LF_JS_URL, SiteInfo.JSUri("")));
		passedParameters.put(LF_CSS_URL, new NameValuePair(LF_CSS_URL, SiteInfo.CssUri("")));
		
		passedParameters.put(LF_VERSION, new NameValuePair(LF_VERSION, "2.2.1"));		

		// getQueryString gives null when the URL has no query, so this entry can carry a null
		// value; unlike the two entries below, it is added in every case.
		passedParameters.put(LF_QUERY_STRING, new NameValuePair(LF_QUERY_STRING, request.getQueryString()));
		
		String userAgent = SiteInfo.GetUserAgent(request);		
		
		// The user agent and authorization entries are added only when present, so code reading
		// the map must allow for their absence.
		if ( !StringExtension.IsNullOrEmpty(userAgent) )
			passedParameters.put(LF_USER_AGENT, 
					new NameValuePair(LF_USER_AGENT, userAgent));
		
		String authorization = SiteInfo.GetAuthorization(request);

		if(!StringExtension.IsNullOrEmpty(authorization) )
			passedParameters.put(LF_AUTHORIZATION, new NameValuePair(LF_AUTHORIZATION, authorization));		
	}


	@Override
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		
		lastModified = System.currentTimeMillis();
	}

	@Override
	protected long getLastModified(HttpServletRequest req) {
		return lastModified;
	}
}
