/*
 * Keeps one HttpContextInfo per thread in a ThreadLocal, plus application-wide paths that the web
 * filter fills in. save, getCurrentContext and clear each affect only the calling thread.
 */
package SolroRen.Web.HttpContextManager;

public class HttpContextController {
	private static ThreadLocal<HttpContextInfo> attributes = new ThreadLocal<HttpContextInfo>();
	public static String ApplicationPhysicalPath;

	public static String ApplicationDomain;

	public static String ApplicationContextPath;

	public static void save(HttpContextInfo context) {
		attributes.set(context);
	}

	public static void clear() {
		attributes.remove();
	}

	public static HttpContextInfo getCurrentContext() {
		return attributes.get();
	}

}
