/*
 * Reads details from a servlet request (parameters, scheme, host, port, client address, headers)
 * and builds site URIs under a context path. Each URI builder comes in two forms: one uses the
 * request's context path and domain, the other the context path and domain stored in
 * HttpContextController. The js/, css/ and images/ helpers prepend their folder and delegate to
 * SiteUri, giving a relative URI unless absolute is set.
 */
package SolroRen.Web;

import SolroRen.Init.Extensions.StringExtension;
import SolroRen.Init.ObjectExtend.CaseInsensitiveMap;
import SolroRen.Init.ObjectExtend.NameValuePair;
import SolroRen.Web.HttpContextManager.HttpContextController;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

public class SiteInfo {

	/**
	 * @return the query and form parameters by name
	 */
	public static CaseInsensitiveMap<NameValuePair> readParameters(HttpServletRequest request) {
		CaseInsensitiveMap<NameValuePair> parameters = new CaseInsensitiveMap<NameValuePair>();
		Enumeration<String> names = request.getParameterNames();
		while (names.hasMoreElements()) {
			String name = names.nextElement();
			// Only the first value of a multi-valued parameter is kept; names differing only in
			// case collapse into one entry holding the later value.
			parameters.put(name, new NameValuePair(name, request.getParameter(name)));
		}
		return parameters;
	}

	/**
	 * @return scheme://host[:port], with no trailing slash
	 */
	public static String GetDomain(HttpServletRequest request) {
		int port = request.getServerPort();
		// The port is left out only when it is the default for the isSecure flag; e.g. a secure
		// request on 443 gets no port, while one on 8443 gets :8443 appended.
		boolean defaultPort = port == (IsSSL(request) ? 443 : 80);
		return request.getScheme() + "://" + request.getServerName() + (defaultPort ? "" : ":" + port);
	}

	public static String GetContextPath(HttpServletRequest request) {
		return request.getContextPath();
	}

	public static String GetHostName(HttpServletRequest request) {
		return request.getServerName();
	}

	public static String GetRequestProtocol(HttpServletRequest request) {
		return request.getScheme();
	}

	public static boolean IsSSL(HttpServletRequest request) {
		return request.isSecure();
	}

	/**
	 * @return the first address of X-Forwarded-For, else the remote address
	 */
	public static String GetRemoteIpAddress(HttpServletRequest request) {
		String forwardedFor = request.getHeader("X-Forwarded-For");
		// Uses the first entry of X-Forwarded-For, trimmed; e.g. "A, B" gives A. Without the
		// header, the request's remote address is used.
		return StringExtension.IsNullOrEmpty(forwardedFor) ? request.getRemoteAddr() : forwardedFor.split(",")[0].trim();
	}

	public static String GetUserAgent(HttpServletRequest request) {
		return request.getHeader("User-Agent");
	}

	public static String GetAuthorization(HttpServletRequest request) {
		return request.getHeader("Authorization");
	}

	public static String SiteUri(String path, boolean absolute) {
		// One slash is inserted, so path should not start with one; e.g. context /app and path
		// js/a.js give /app/js/a.js.
		String uri = HttpContextController.ApplicationContextPath + "/" + path;
		return absolute ? HttpContextController.ApplicationDomain + uri : uri;
	}

	public static String SiteUri(HttpServletRequest request, String path, boolean absolute) {
		String uri = request.getContextPath() + "/" + path;
		return absolute ? GetDomain(request) + uri : uri;
	}

	public static String JSUri(String path) {
		return SiteUri("js/" + path, false);
	}

	public static String JSUri(String path, boolean absolute) {
		return SiteUri("js/" + path, absolute);
	}

	public static String JSUri(HttpServletRequest request, String path, boolean absolute) {
		return SiteUri(request, "js/" + path, absolute);
	}

	public static String CssUri(String path) {
		return SiteUri("css/" + path, false);
	}

	public static String CssUri(String path, boolean absolute) {
		return SiteUri("css/" + path, absolute);
	}

	public static String CssUri(HttpServletRequest request, String path, boolean absolute) {
		return SiteUri(request, "css/" + path, absolute);
	}

	public static String ImageUri(String path) {
		return SiteUri("images/" + path, false);
	}

	public static String ImageUri(String path, boolean absolute) {
		return SiteUri("images/" + path, absolute);
	}

	public static String ImageUri(HttpServletRequest request, String path, boolean absolute) {
		// Like ImageUri(path, absolute), but it takes the context path and domain from the given
		// request.
		return SiteUri(request, "images/" + path, absolute);
	}
}
