/*
 * Root of the content configuration XML: parameter definitions bound into a map by JAXBMapAdaptor,
 * keyed by each ParameterInfo's Name, and the list of content items, which FindContentItem
 * searches by name and version.
 */
package SolroRen.Core.ContentManager.Model;

import SolroRen.Init.ObjectExtend.JAXBMapAdaptor;

import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSeeAlso;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name = "ContentConfiguration")
@XmlSeeAlso({ ParameterInfo.class })
public class ContentConfigurationInfo {

	/**
	 * the version that means the newest one of a content
	 */
	public static final Integer LatestVersion = 0;

	@XmlElement(name = "ParameterList")
	@XmlJavaTypeAdapter(JAXBMapAdaptor.class)
	public HashMap<String, ParameterInfo> ParameterList;

	@XmlElementWrapper(name = "ContentList")
	@XmlElement(name = "Content")
	public ArrayList<ContentItemInfo> ContentList;

	public ContentItemInfo FindContentItem(String name, Integer version) {
		ContentItemInfo found = null;
		boolean nameFound = false;
		for (ContentItemInfo item : ContentList) {
			if (item.Name.equalsIgnoreCase(name)) {
				nameFound = true;
				// Names match ignoring case. Version 0 (LatestVersion) keeps the highest Version
				// seen, e.g. items v1 and v3 give v3; any other version must match exactly, and
				// version must not be null.
				if (LatestVersion.equals(version) ? found == null || item.Version > found.Version : item.Version == version) {
					found = item;
				}
			}
		}
		// Tells an unknown name apart from a known name that lacks the requested version.
		if (!nameFound) {
			throw new IllegalArgumentException("Specific content not exist," + name);
		}
		if (found == null) {
			throw new IllegalArgumentException(String.format("Specific content version not exist,%s v%s", name, version));
		}
		return found;
	}
}
