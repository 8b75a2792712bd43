/*
 * Holds the application root path that the config file and relative file paths resolve under.
 */
package SolroRen.Init.Extensions;

public class PathExtension {

	private static String applicationPath;

	public static void setApplicationPath(String path) {
		applicationPath = path;
	}

	public static String getApplicationPath() {
		return applicationPath;
	}
}
