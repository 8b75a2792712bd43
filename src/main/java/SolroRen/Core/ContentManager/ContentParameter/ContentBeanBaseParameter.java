package SolroRen.Core.ContentManager.ContentParameter;

import SolroRen.Core.ContentManager.Model.ContentParameterCollectionInfo;
import SolroRen.Core.ContentManager.Model.ParameterInfo;
import SolroRen.Init.ObjectExtend.CaseInsensitiveMap;

import javax.xml.bind.JAXBContext;

/**
 * A content parameter whose settings are the parameter's Meta element, bound to T.
 */
public abstract class ContentBeanBaseParameter<T> {

	public T Meta;

	public ContentBeanBaseParameter(ParameterInfo currentParameter, Class<T> metaClass) throws Exception {
		// With no Meta element, Meta stays null, and subclasses must treat null as their default
		// settings.
		if (currentParameter.Meta != null) {
			// Unmarshalling with metaClass as the declared type binds the element whatever its
			// name, so metaClass needs no XmlRootElement.
			Meta = JAXBContext.newInstance(metaClass).createUnmarshaller().unmarshal(currentParameter.Meta, metaClass).getValue();
		}
	}

	public abstract CaseInsensitiveMap<Object> GetResource(ContentParameterCollectionInfo parameters) throws Exception;

	/**
	 * @return the key of the resource in the memory cache
	 */
	public abstract String GetParameterIdentity(ContentParameterCollectionInfo parameters);

}
