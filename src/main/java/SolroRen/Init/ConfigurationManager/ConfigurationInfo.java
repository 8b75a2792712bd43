/*
 * Root of the Configuration XML; the AppSettings children become AppSettingInfo objects in a map
 * keyed by their Key, through JAXBMapAdaptor and the XmlSeeAlso type.
 */
package SolroRen.Init.ConfigurationManager;

import SolroRen.Init.ObjectExtend.JAXBMapAdaptor;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "Configuration")
@XmlSeeAlso({ AppSettingInfo.class })
public class ConfigurationInfo {

	@XmlElement(name = "AppSettings")
	@XmlJavaTypeAdapter(JAXBMapAdaptor.class)
	public HashMap<String, AppSettingInfo> AppSettings;

}
