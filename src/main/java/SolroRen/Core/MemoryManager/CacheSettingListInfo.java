/*
 * Root of the CacheConfiguration XML; JAXBMapAdaptor turns the CacheSettingList children into a
 * map keyed by CacheSettingInfo's JAXBMapKeyAttribute field, and XmlSeeAlso lets JAXB bind them to
 * that class.
 */
package SolroRen.Core.MemoryManager;

import SolroRen.Init.ObjectExtend.JAXBMapAdaptor;

import java.util.HashMap;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "CacheConfiguration")
@XmlSeeAlso({ CacheSettingInfo.class })
public class CacheSettingListInfo {

	@XmlElement(name = "CacheSettingList")
	@XmlJavaTypeAdapter(JAXBMapAdaptor.class)
	public HashMap<String, CacheSettingInfo> SettingList;

}
