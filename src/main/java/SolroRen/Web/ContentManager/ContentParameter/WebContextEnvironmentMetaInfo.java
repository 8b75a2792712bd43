/*
 * JAXB-mapped "Meta" element whose InitialContextXPath attribute chooses which JNDI path the
 * parameter lists.
 */
package SolroRen.Web.ContentManager.ContentParameter;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "Meta")
public class WebContextEnvironmentMetaInfo {

	@XmlAttribute(name = "InitialContextXPath")
	public String InitialContextXPath;

}
