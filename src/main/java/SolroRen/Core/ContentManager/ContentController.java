/*
 * Loads the content settings XML once, when the class is first used, and builds each content's
 * results from it. LoadContent finds a content item by name and version and checks the requested
 * cache setting. For each parameter name listed on the item, it finds the ParameterInfo and
 * creates its implementation by reflection. It then asks that implementation for an identity and a
 * resource, either directly or through the memory cache. A failure inside one parameter becomes
 * that result's Error, not an exception. LoadResource handles a single parameter, never uses the
 * cache and renders the resource as XML.
 */
package SolroRen.Core.ContentManager;

import SolroRen.Core.ContentManager.ContentParameter.ContentBeanBaseParameter;
import SolroRen.Core.ContentManager.Model.ContentConfigurationInfo;
import SolroRen.Core.ContentManager.Model.ContentItemInfo;
import SolroRen.Core.ContentManager.Model.ContentParameterCollectionInfo;
import SolroRen.Core.ContentManager.Model.ContentResultCollectionInfo;
import SolroRen.Core.ContentManager.Model.ContentResultInfo;
import SolroRen.Core.ContentManager.Model.LoadContentInfo;
import SolroRen.Core.ContentManager.Model.ParameterInfo;
import SolroRen.Core.MemoryManager.MemoryFactory;
import SolroRen.Core.MemoryManager.StaticMemoryCache.StaticMemoryHelper;
import SolroRen.Core.MemoryManager.StaticMemoryCache.StaticMemoryItemInfo;
import SolroRen.Core.Utility;
import SolroRen.Init.ConfigurationManager.ConfigurationController;
import SolroRen.Init.Debugger;
import SolroRen.Init.Extensions.StringExtension;
import SolroRen.Init.ObjectExtend.NameValuePair;

import java.util.ArrayList;
import java.util.Map;

public class ContentController {

	/**
	 * Runs during class initialization, so a failure in Read reaches the first caller as an
	 * ExceptionInInitializerError, and later uses of the class fail as well.
	 */
	public static final ContentConfigurationInfo ContentConfigurationMeta = Read();

	private static ContentConfigurationInfo Read() {
		try {
			// The path comes from the ContentSettingPath app setting, for example
			// WEB-INF/ContentSetting.xml, and a relative path resolves under the application path.
			return (ContentConfigurationInfo) Utility.fromXml(SolroRen.Init.Utility.getStringFromFile(ConfigurationController.AppSettings("ContentSettingPath")), ContentConfigurationInfo.class);
		}
		catch (Exception ex) {
			Debugger.LogFactory.error("Init content setting failed", ex);
			throw new RuntimeException("Init content setting failed, due to", ex);
		}
	}

	/**
	 * Loads each parameter of the content; a parameter that throws gives a result with its error.
	 */
	public static ContentResultCollectionInfo LoadContent(String contentName, LoadContentInfo meta) throws Exception {
		ContentItemInfo contentItem = ContentConfigurationMeta.FindContentItem(contentName, meta.version);
		// Checked before any parameter runs, so an unknown setting fails the whole request instead
		// of becoming an Error on each result.
		if (!StringExtension.IsNullOrEmpty(meta.cacheSetting) && !MemoryFactory.ConfigurationMeta.SettingList.containsKey(meta.cacheSetting)) {
			throw new IllegalArgumentException("Specific cache setting not exist," + meta.cacheSetting);
		}
		ContentParameterCollectionInfo parameters = new ContentParameterCollectionInfo(meta.passedParam);
		ContentResultCollectionInfo results = new ContentResultCollectionInfo(contentItem);
		// Results follow the order of ParameterNames, and FindParameter runs outside LoadResult's
		// try, so an unlisted parameter name aborts the whole load.
		for (String parameterName : contentItem.ParameterNames) {
			results.add(LoadResult(FindParameter(parameterName), parameters, meta.cacheSetting));
		}
		return results;
	}

	@SuppressWarnings("unchecked")
	private static ContentResultInfo LoadResult(ParameterInfo parameterInfo, ContentParameterCollectionInfo parameters, String cacheSetting) {
		// Name and ResultType are set before the try, so a result that ends in an error still
		// carries them.
		ContentResultInfo result = new ContentResultInfo();
		result.Name = parameterInfo.Name;
		result.ResultType = parameterInfo.ResultType;
		try {
			ContentBeanBaseParameter<?> parameter = CreateParameter(parameterInfo);
			// The identity is computed even without caching; with a cache setting it is the cache
			// key, for example $WebContextParameter$java:comp/env.
			result.Identity = parameter.GetParameterIdentity(parameters);
			if (StringExtension.IsNullOrEmpty(cacheSetting)) {
				result.Resource = parameter.GetResource(parameters);
			}
			else {
				// The lambda runs only when no live entry exists for this identity under this
				// setting, which is also when CachedTime is fresh.
				StaticMemoryItemInfo cached = StaticMemoryHelper.get(cacheSetting, result.Identity, () -> parameter.GetResource(parameters));
				result.Resource = (Map<String, Object>) cached.Value;
				result.CachedTime = cached.CachedTime;
				result.ExpiredTime = cached.ExpiredTime;
			}
		}
		catch (Exception ex) {
			Debugger.LogFactory.error("Load parameter failed," + parameterInfo.Name, ex);
			// The stored text is the exception's class name and message, for example one starting
			// javax.naming.NameNotFoundException, and failures in CreateParameter land here too.
			result.Error = ex.toString();
		}
		return result;
	}

	/**
	 * @return the named parameter's resource as XML
	 */
	public static Object LoadResource(String parameterName, ArrayList<NameValuePair> passedParam) throws Exception {
		// No identity and no cache are used here, and ToResourceXml turns a null resource into an
		// empty string.
		return ContentResultInfo.ToResourceXml(CreateParameter(FindParameter(parameterName)).GetResource(new ContentParameterCollectionInfo(passedParam)));
	}

	private static ParameterInfo FindParameter(String parameterName) {
		ParameterInfo parameterInfo = ContentConfigurationMeta.ParameterList.get(parameterName);
		if (parameterInfo == null) {
			throw new IllegalArgumentException("Specific parameter not exist," + parameterName);
		}
		return parameterInfo;
	}

	private static ContentBeanBaseParameter<?> CreateParameter(ParameterInfo parameterInfo) throws Exception {
		// Each call makes a new instance, so Meta is unmarshalled on every load; the class needs a
		// public constructor taking ParameterInfo and must extend ContentBeanBaseParameter.
		return (ContentBeanBaseParameter<?>) Class.forName(parameterInfo.Type).getConstructor(ParameterInfo.class).newInstance(parameterInfo);
	}
}
