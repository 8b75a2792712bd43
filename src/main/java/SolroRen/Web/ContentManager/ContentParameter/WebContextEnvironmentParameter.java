/*
 * Exposes a JNDI naming context as a parameter resource. GetResource lists one context path and
 * looks up every binding under it, storing each bound object in a case-insensitive map keyed by
 * its full path. The path comes from Meta when it is given, and otherwise from the initial
 * context's own name.
 */
package SolroRen.Web.ContentManager.ContentParameter;

import SolroRen.Core.ContentManager.ContentParameter.ContentBeanBaseParameter;
import SolroRen.Core.ContentManager.Model.ContentParameterCollectionInfo;
import SolroRen.Core.ContentManager.Model.ParameterInfo;
import SolroRen.Init.Extensions.StringExtension;
import SolroRen.Init.ObjectExtend.CaseInsensitiveMap;

import javax.naming.InitialContext;
import javax.naming.NameClassPair;
import javax.naming.NamingEnumeration;

public class WebContextEnvironmentParameter extends ContentBeanBaseParameter<WebContextEnvironmentMetaInfo> {

	public WebContextEnvironmentParameter(ParameterInfo currentParameter) throws Exception {
		super(currentParameter, WebContextEnvironmentMetaInfo.class);
	}

	@Override
	public CaseInsensitiveMap<Object> GetResource(ContentParameterCollectionInfo parameters) throws Exception {
		CaseInsensitiveMap<Object> result = new CaseInsensitiveMap<Object>();
		InitialContext initialContext = new InitialContext();
		// The default is the initial context's full name. It is replaced only when Meta supplies a
		// non-empty path.
		String xPath = initialContext.getNameInNamespace();
		if (Meta != null && !StringExtension.IsNullOrEmpty(Meta.InitialContextXPath)) {
			xPath = Meta.InitialContextXPath;
		}
		NamingEnumeration<NameClassPair> list = initialContext.list(xPath);
		while (list.hasMore()) {
			NameClassPair item = list.next();
			// The key joins the path and the child name with a slash, so "java:comp/env" and
			// "jdbc" give "java:comp/env/jdbc". The same string is then used for the lookup.
			String key = xPath + "/" + item.getName();
			result.put(key, initialContext.lookup(key));
		}
		return result;
	}

	@Override
	public String GetParameterIdentity(ContentParameterCollectionInfo parameters) {
		// The identity is the fixed prefix plus the configured path, so different paths give
		// different identities. A missing Meta and an empty path both yield the bare prefix.
		return "$WebContextParameter$".concat(Meta == null || StringExtension.IsNullOrEmpty(Meta.InitialContextXPath) ? "" : Meta.InitialContextXPath);
	}

}
