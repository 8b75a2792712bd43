/*
 * JAXB root of the output cache configuration file. JAXBMapAdaptor turns the OutputCacheList
 * element into a map of settings, which OutputCacheController looks up by name.
 */
package SolroRen.Web.OutputCacheManager;

import SolroRen.Init.ObjectExtend.JAXBMapAdaptor;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "OutputCacheConfiguration")
@XmlSeeAlso({ OutputCacheInfo.class })
public class OutputCacheListInfo {

	// If the element is absent the map stays null, and the keyed lookups then reject every key as
	// unknown.
	@XmlElement(name = "OutputCacheList")
	@XmlJavaTypeAdapter(JAXBMapAdaptor.class)
	public HashMap<String, OutputCacheInfo> SettingList;

}
