/*
 * Loads the memory cache configuration once, at class initialization, from the file named by the
 * MemoryCatchFilePath app setting.
 */
package SolroRen.Core.MemoryManager;

import SolroRen.Core.Utility;
import SolroRen.Init.ConfigurationManager.ConfigurationController;
import SolroRen.Init.Debugger;

public class MemoryFactory {

	public static final CacheSettingListInfo ConfigurationMeta = Read();

	private static CacheSettingListInfo Read() {
		try {
			return (CacheSettingListInfo) Utility.fromXml(SolroRen.Init.Utility.getStringFromFile(ConfigurationController.AppSettings("MemoryCatchFilePath")), CacheSettingListInfo.class);
		}
		catch (Exception ex) {
			// Rethrowing unchecked makes class initialization fail rather than leave a null
			// configuration.
			Debugger.LogFactory.error("Init memory cache setting failed", ex);
			throw new RuntimeException("Init memory cache setting failed, due to", ex);
		}
	}
}
