package SolroRen.Core.MemoryManager.StaticMemoryCache;

public class StaticMemoryItemInfo {

	public Object Value;

	/**
	 * when the value entered the cache, in ms
	 */
	public long CachedTime;

	/**
	 * when the value leaves the cache, in ms
	 */
	public long ExpiredTime;

}
