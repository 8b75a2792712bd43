/*
 * One AppSetting element with Key and Value attributes; Key is the field JAXBMapAdaptor uses as
 * the map key.
 */
package SolroRen.Init.ConfigurationManager;

import SolroRen.Init.ObjectExtend.JAXBMapKeyAttribute;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "AppSetting")
public class AppSettingInfo {

	@XmlAttribute(name = "Key")
	@JAXBMapKeyAttribute
	public String Key;

	@XmlAttribute(name = "Value")
	public String Value;

}
