/*
 * Immutable span held in milliseconds, created from minutes.
 */
package SolroRen.Init.ObjectExtend;

public class TimeSpan {

	private final long timeStamp;

	private TimeSpan(long timeStamp) {
		this.timeStamp = timeStamp;
	}

	public static TimeSpan FromMin(int min) {
		// The long literal keeps the product from overflowing int; e.g. 5 gives 300000.
		return new TimeSpan(min * 60000L);
	}

	/**
	 * @return the span in milliseconds
	 */
	public long getTimeStamp() {
		return timeStamp;
	}
}
