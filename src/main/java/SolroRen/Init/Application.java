/*
 * Logs startup, with the loaded application setting count and the config path, and logs shutdown;
 * Start's read of ConfigurationMeta loads the configuration if needed.
 */
package SolroRen.Init;

import SolroRen.Init.ConfigurationManager.ConfigurationController;

public class Application {

	public static void Start() {
		Debugger.LogFactory.info("SolroRen starts with {} application settings from {}",
				ConfigurationController.ConfigurationMeta.AppSettings.size(), Config.getConfigFilePath());
	}

	public static void End() {
		Debugger.LogFactory.info("SolroRen stops");
	}
}
