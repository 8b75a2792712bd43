/*
 * A named memory cache setting read from XML, keyed by its Name, whose Duration sets how many
 * minutes entries live.
 */
package SolroRen.Core.MemoryManager;

import SolroRen.Init.ObjectExtend.JAXBMapKeyAttribute;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "CacheSetting")
public class CacheSettingInfo {

	@XmlAttribute(name = "Name")
	@JAXBMapKeyAttribute
	public String Name;

	/**
	 * minutes an entry stays in the cache
	 */
	@XmlAttribute(name = "Duration")
	public int Duration;

}
