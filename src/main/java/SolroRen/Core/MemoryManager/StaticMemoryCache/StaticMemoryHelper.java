/*
 * Keeps one concurrent map per cache setting name, created on first use. It serves an entry until
 * its expiry and reloads through the caller's loader after that. getMemoryStatus lists each
 * configured setting's live entries as XML. Lifetimes come from MemoryFactory's configuration, in
 * minutes.
 */
package SolroRen.Core.MemoryManager.StaticMemoryCache;

import SolroRen.Core.MemoryManager.CacheSettingInfo;
import SolroRen.Core.MemoryManager.MemoryFactory;
import SolroRen.Init.Extensions.DateExtension;
import SolroRen.Init.Extensions.StringExtension;
import SolroRen.Init.ObjectExtend.TimeSpan;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An in-process cache for each cache setting; an entry expires after its setting's Duration.
 */
public class StaticMemoryHelper {

	private static final Map<String, Map<String, StaticMemoryItemInfo>> Caches = new ConcurrentHashMap<String, Map<String, StaticMemoryItemInfo>>();

	/**
	 * @return the live entry under the key in the named cache setting, else a new entry holding what the loader gives
	 */
	public static StaticMemoryItemInfo get(String cacheSetting, String key, Callable<Object> loader) throws Exception {
		// computeIfAbsent yields a single map per setting even when first calls race.
		Map<String, StaticMemoryItemInfo> cache = Caches.computeIfAbsent(cacheSetting, name -> new ConcurrentHashMap<String, StaticMemoryItemInfo>());
		StaticMemoryItemInfo item = cache.get(key);
		long now = System.currentTimeMillis();
		// An entry whose ExpiredTime equals now counts as expired.
		if (item == null || item.ExpiredTime <= now) {
			item = new StaticMemoryItemInfo();
			// If the loader throws, the exception propagates and the cache is left unchanged.
			item.Value = loader.call();
			item.CachedTime = now;
			// e.g. Duration 5 at now 1,000,000 gives 1,300,000; the setting name must be in the
			// configuration.
			item.ExpiredTime = now + TimeSpan.FromMin(MemoryFactory.ConfigurationMeta.SettingList.get(cacheSetting).Duration).getTimeStamp();
			cache.put(key, item);
		}
		return item;
	}

	public static String getMemoryStatus() {
		StringBuilder sb = new StringBuilder("<MemoryStatus>");
		long now = System.currentTimeMillis();
		for (CacheSettingInfo setting : MemoryFactory.ConfigurationMeta.SettingList.values()) {
			sb.append(String.format("<CacheSetting Name=\"%s\" Duration=\"%s\">", StringExtension.XmlEscape(setting.Name), setting.Duration));
			// Settings never used show as empty elements; expired entries are skipped here but not
			// removed.
			for (Map.Entry<String, StaticMemoryItemInfo> entry : Caches.getOrDefault(setting.Name, Map.of()).entrySet()) {
				StaticMemoryItemInfo item = entry.getValue();
				if (item.ExpiredTime > now) {
					sb.append(String.format("<Item Key=\"%s\" CachedTime=\"%s\" ExpiredTime=\"%s\"/>", StringExtension.XmlEscape(entry.getKey()),
							DateExtension.Format(new Date(item.CachedTime)), DateExtension.Format(new Date(item.ExpiredTime))));
				}
			}
			sb.append("</CacheSetting>");
		}
		return sb.append("</MemoryStatus>").toString();
	}
}
