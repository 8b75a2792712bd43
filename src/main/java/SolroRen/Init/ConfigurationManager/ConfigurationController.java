/*
 * Loads the application configuration from the config file once, at class initialization, and
 * looks up setting values by key.
 */
package SolroRen.Init.ConfigurationManager;

import SolroRen.Init.Config;
import SolroRen.Init.Debugger;

import java.io.File;

import javax.xml.bind.JAXB;

public class ConfigurationController {

	public static final ConfigurationInfo ConfigurationMeta = Read();

	private static ConfigurationInfo Read() {
		try {
			return JAXB.unmarshal(new File(Config.getConfigFilePath()), ConfigurationInfo.class);
		}
		catch (Exception ex) {
			// Rethrowing unchecked makes class initialization fail.
			Debugger.LogFactory.error("Init application setting failed", ex);
			throw new RuntimeException("Init application setting failed, due to", ex);
		}
	}

	/**
	 * @return the application setting's value, null when there is none
	 */
	public static String AppSettings(String key) {
		// The settings live in a HashMap, so lookup is case-sensitive.
		AppSettingInfo setting = ConfigurationMeta.AppSettings.get(key);
		return setting == null ? null : setting.Value;
	}
}
