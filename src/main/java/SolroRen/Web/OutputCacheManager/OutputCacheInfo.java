/*
 * JAXB-mapped single output cache setting: a name that also serves as its map key, a minute
 * duration and an enable flag. An absent Enable attribute leaves the field false, so that setting
 * adds no headers.
 */
package SolroRen.Web.OutputCacheManager;

import SolroRen.Init.ObjectExtend.JAXBMapKeyAttribute;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "OutputCacheSetting")
public class OutputCacheInfo {

	@XmlAttribute(name = "Name")
	@JAXBMapKeyAttribute
	public String CacheSettingName;

	@XmlAttribute(name = "Duration")
	public int Duration;

	@XmlAttribute(name = "Enable")
	public boolean Enable;

}
