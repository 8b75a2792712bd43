package SolroRen.Core.ContentManager.Model;

import java.util.ArrayList;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public class ContentItemInfo {

	@XmlAttribute(name = "Name")
	public String Name;

	@XmlAttribute(name = "Version")
	public int Version;

	@XmlElement(name = "ParameterName")
	public ArrayList<String> ParameterNames = new ArrayList<String>();

	@XmlAttribute(name = "OutputCacheProfileKey")
	public String OutputCacheProfileKey;

	/**
	 * the output cache profile used instead when a result holds an error
	 */
	@XmlAttribute(name = "IgnoredExceptionOutputCacheProfileKey")
	public String IgnoredExceptionOutputCacheProfileKey;

	/**
	 * the names, comma separated, of the elements that always become JSON arrays
	 */
	@XmlAttribute(name = "JsonOption")
	public String JsonOption;

}
