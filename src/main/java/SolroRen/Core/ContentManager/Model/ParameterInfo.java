package SolroRen.Core.ContentManager.Model;

import SolroRen.Init.ObjectExtend.JAXBMapKeyAttribute;

import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

import org.w3c.dom.Element;

@XmlRootElement(name = "Parameter")
public class ParameterInfo {

	@XmlAttribute(name = "Name")
	@JAXBMapKeyAttribute
	public String Name;

	/**
	 * the class name of the parameter implementation
	 */
	@XmlAttribute(name = "Type")
	public String Type;

	@XmlAttribute(name = "ResultType")
	public ContentResultType ResultType = ContentResultType.Xml;

	/**
	 * the Meta element, bound to the parameter's meta class by the parameter
	 */
	@XmlAnyElement
	public Element Meta;

}
