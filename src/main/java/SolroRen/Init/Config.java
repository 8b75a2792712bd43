/*
 * Gives the config file path, WEB-INF/SolroRen.xml under the application path.
 */
package SolroRen.Init;

import SolroRen.Init.Extensions.PathExtension;

import java.io.File;

public class Config {

	public static String getConfigFilePath() {
		return new File(PathExtension.getApplicationPath(), "WEB-INF/SolroRen.xml").getPath();
	}
}
