/*
 * Turns a byte count into readable text using Commons IO.
 */
package SolroRen.Init.Extensions;

import org.apache.commons.io.FileUtils;

public class MathExtension {

	public static String byteCountToDisplaySize(long size) {
		return FileUtils.byteCountToDisplaySize(size);
	}
}
