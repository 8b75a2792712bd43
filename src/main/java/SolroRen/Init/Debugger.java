/*
 * Holds the shared SolroRen logger; fatal logs at error level, and getDetail returns an
 * exception's printed stack trace as a string.
 */
package SolroRen.Init;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Debugger {

	public static final Logger LogFactory = LoggerFactory.getLogger("SolroRen");

	public static void fatal(String message) {
		LogFactory.error(message);
	}

	public static String getDetail(Exception ex) {
		StringWriter writer = new StringWriter();
		ex.printStackTrace(new PrintWriter(writer));
		return writer.toString();
	}
}
