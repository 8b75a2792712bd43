/*
 * Tests the memory cache through the running webapp, and also directly through StaticMemoryHelper.
 * The content loads pass $Cache=Default and compare the cache times written into the answer. The
 * direct test counts loader calls to show when an entry is reused and when it is loaded again.
 */
package SolroRen.Web.ContentManager;

import static SolroRen.WebApp.assertMistake;
import static SolroRen.WebApp.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import SolroRen.Core.MemoryManager.StaticMemoryCache.StaticMemoryHelper;
import SolroRen.Core.MemoryManager.StaticMemoryCache.StaticMemoryItemInfo;
import SolroRen.Init.Extensions.PathExtension;

import java.net.http.HttpResponse;
import java.text.SimpleDateFormat;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;

public class MemoryCacheIT {

	/**
	 * Captures the cachedTime and expiredTime text written into a content answer.
	 */
	static final Pattern Times = Pattern.compile("<cachedTime>(.*)</cachedTime><expiredTime>(.*)</expiredTime>");

	static Matcher times(String path) throws Exception {
		Matcher matcher = Times.matcher(get(path).body());
		assertTrue(matcher.find());
		return matcher;
	}

	@Test
	public void cachedLoadsAnswerTheirCacheTimes() throws Exception {
		Matcher first = times("/ajax/content/Environment.xml?$Cache=Default");
		// Waiting past one second means a reload would show a later formatted time, so equal
		// cachedTime values prove the second answer came from the cache.
		Thread.sleep(1100);
		Matcher second = times("/ajax/content/Environment.xml?$Cache=Default");
		assertNotEquals("null", first.group(1));
		assertEquals(first.group(1), second.group(1));
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// Default has Duration 5, so the expiry is expected 5 × 60000 = 300000 ms after the cached
		// time.
		assertEquals(5 * 60000, format.parse(second.group(2)).getTime() - format.parse(second.group(1)).getTime());

		Matcher uncached = times("/ajax/content/Environment.xml");
		// Without $Cache, no cache times exist, and both show as null.
		assertEquals("null", uncached.group(1));
		assertEquals("null", uncached.group(2));
	}

	@Test
	public void memoryStatusListsTheLiveEntries() throws Exception {
		get("/ajax/content/v1/Environment.xml?$Cache=Default");
		HttpResponse<String> status = get("/ajax/memory/");
		assertTrue(status.headers().firstValue("Content-Type").get().startsWith("text/xml"));
		assertEquals("no-cache, no-store, must-revalidate", status.headers().firstValue("Cache-Control").get());
		assertTrue(status.body().contains("<CacheSetting Name=\"Default\" Duration=\"5\"><Item Key=\"$WebContextParameter$java:comp/env\" CachedTime=\""));
	}

	@Test
	public void cacheSettings() throws Exception {
		assertTrue(get("/ajax/config/CacheSetting.xml").body().contains("<CacheSettingList><CacheSetting Name=\"Default\" Duration=\"5\"/></CacheSettingList>"));
	}

	@Test
	public void unknownCacheSetting() throws Exception {
		assertMistake("/ajax/content/Environment.xml?$Cache=Nothing", 500, "Specific cache setting not exist,Nothing");
	}

	@Test
	public void expiredEntryIsLoadedAgain() throws Exception {
		// Makes relative settings paths resolve under src/main/webapp when the helper runs inside
		// the test JVM.
		PathExtension.setApplicationPath("src/main/webapp");
		AtomicInteger loads = new AtomicInteger();
		Callable<Object> loader = loads::incrementAndGet;
		StaticMemoryItemInfo first = StaticMemoryHelper.get("Default", "Key", loader);
		assertSame(first, StaticMemoryHelper.get("Default", "Key", loader));
		assertEquals(1, loads.get());

		// Moving ExpiredTime into the past forces the next get to call the loader again, which
		// returns 2.
		first.ExpiredTime = System.currentTimeMillis() - 1;
		assertEquals(2, StaticMemoryHelper.get("Default", "Key", loader).Value);
		assertEquals(2, loads.get());
	}
}
