/*
 * Formats dates as yyyy-MM-dd HH:mm:ss in the JVM's default time zone.
 */
package SolroRen.Init.Extensions;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateExtension {

	public static String Format(Date date) {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
	}
}
