/*
 * Sets HTTP caching headers on responses from named settings that are loaded once from an XML
 * file. The file path comes from the OutputCacheFilePath app setting, and the file is parsed when
 * the class initialises. A read failure is logged and rethrown, which makes class initialisation
 * fail. The keyed methods look a name up in the settings and do nothing when it is disabled. They
 * send no-cache headers when its duration is zero, and otherwise set an expiry that many minutes
 * ahead; the Jsp variant also sends Last-Modified.
 */
package SolroRen.Web.OutputCacheManager;

import SolroRen.Init.ConfigurationManager.ConfigurationController;
import SolroRen.Init.Debugger;
import SolroRen.Init.Extensions.StringExtension;
import SolroRen.Init.ObjectExtend.TimeSpan;
import SolroRen.Init.Utility;

import javax.servlet.http.HttpServletResponse;

public class OutputCacheController {
	public static final OutputCacheListInfo ConfigurationMeta = Read();

	private static OutputCacheListInfo Read() {
		try {
			return (OutputCacheListInfo) SolroRen.Core.Utility.fromXml(Utility.getStringFromFile(ConfigurationController.AppSettings("OutputCacheFilePath")), OutputCacheListInfo.class);
		}
		catch (Exception ex) {
			Debugger.LogFactory.error("Init output cache setting failed", ex);
			throw new RuntimeException("Init output cache setting failed, due to", ex);
		}
	}

	public static void AddOutputCache(String outputCacheKey, HttpServletResponse response) {
		// A null, empty or unknown key throws IllegalArgumentException instead of leaving the
		// response unchanged. A missing settings map counts as an unknown key.
		if (StringExtension.IsNullOrEmpty(outputCacheKey) || ConfigurationMeta == null || ConfigurationMeta.SettingList == null || !ConfigurationMeta.SettingList.containsKey(outputCacheKey)) {
			throw new IllegalArgumentException("Specific output cache key not exist," + outputCacheKey);
		}
		OutputCacheInfo meta = ConfigurationMeta.SettingList.get(outputCacheKey);
		if (meta.Enable) {
			// A duration of 0 forbids caching. Any other value sets Expires to now plus a TimeSpan
			// built from that many minutes.
			if (meta.Duration == 0) {
				AddNoOutputCache(response);
			}
			else {
				AddOutputCache(meta.Duration, response);
			}
		}
	}

	public static void AddJspOutputCache(String outputCacheKey, HttpServletResponse response) {
		if (StringExtension.IsNullOrEmpty(outputCacheKey) || ConfigurationMeta == null || ConfigurationMeta.SettingList == null || !ConfigurationMeta.SettingList.containsKey(outputCacheKey)) {
			throw new IllegalArgumentException("Specific output cache key not exist," + outputCacheKey);
		}
		OutputCacheInfo meta = ConfigurationMeta.SettingList.get(outputCacheKey);
		if (meta.Enable) {
			// Same branching as AddOutputCache, but a non-zero duration goes to the overload that
			// also writes Last-Modified.
			if (meta.Duration == 0) {
				AddNoOutputCache(response);
			}
			else {
				AddJspOutputCache(meta.Duration, response);
			}
		}
	}

	public static void AddNoOutputCache(HttpServletResponse response) {
		response.setHeader("Cache-Control", "no-cache, no-store, must-revalidate");
		response.setHeader("Pragma", "no-cache");
		// An Expires of 0 is the epoch, a date already past, so the response is stale at once.
		response.setDateHeader("Expires", 0);
	}

	private static void AddOutputCache(int min, HttpServletResponse response) {
		response.setHeader("Cache-Control", "public");
		// Expires is the current time in milliseconds plus the span's timestamp for the given
		// minutes.
		response.setDateHeader("Expires", System.currentTimeMillis() + TimeSpan.FromMin(min).getTimeStamp());
	}

	public static void AddJspOutputCache(int min, HttpServletResponse response) {
		response.setHeader("Cache-Control", "public");
		long time = System.currentTimeMillis();
		// A single clock reading feeds both headers, so Expires falls exactly the duration after
		// Last-Modified.
		response.setDateHeader("Last-Modified", time);
		response.setDateHeader("Expires", time + TimeSpan.FromMin(min).getTimeStamp());
	}

}
