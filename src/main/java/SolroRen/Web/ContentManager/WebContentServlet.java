package SolroRen.Web.ContentManager;

import SolroRen.Core.ContentManager.ContentController;
import SolroRen.Core.ContentManager.Model.ContentResultCollectionInfo;
import SolroRen.Core.ContentManager.Model.ContentResultInfo;
import SolroRen.Core.ContentManager.Model.ContentResultType;
import SolroRen.Core.ContentManager.Model.ContentType;
import SolroRen.Core.ContentManager.Model.LoadContentInfo;
import SolroRen.Web.ContentManager.Model.ResponseType;
import SolroRen.Core.JsonManager.JsonController;
import SolroRen.Core.Utility;
import SolroRen.Core.WebClient.HttpMethod;
import SolroRen.Init.Debugger;
import SolroRen.Init.Extensions.DateExtension;
import SolroRen.Init.Extensions.StringExtension;
import SolroRen.Init.ObjectExtend.CaseInsensitiveMap;
import SolroRen.Init.ObjectExtend.NameValuePair;
import SolroRen.Web.CachedServlet;
import SolroRen.Web.ContentManager.Model.ContentResponse;
import SolroRen.Web.ContentManager.Model.ResponseOption;
import SolroRen.Web.OutputCacheManager.OutputCacheController;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import javax.servlet.ServletException;
import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@MultipartConfig
@WebServlet(name = "WebContentServlet", urlPatterns = {"/ajax/content/*"})
public class WebContentServlet extends CachedServlet {

    // Control parameter names, looked up in the map from readParameters; they are still forwarded
    // to the content with all other parameters.
    public final static String $DEBUG = "$Debug";
    public final static String $CALLBACK = "$Callback";
    public final static String $CACHE = "$Cache";
    public final static String $RESOURCE_ONLY = "$ResourceOnly";
    public final static String $CONTENT_ONLY = "$ContentOnly";

    @Override
    protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        operateRequest(request, response);
    }

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        operateRequest(request, response);
    }

    @Override
    protected void doPut(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        operateRequest(request, response);
    }

    @Override
    protected void doDelete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        operateRequest(request, response);
    }

    protected ResponseOption buildOption(HttpServletRequest request) throws IOException, ServletException {
        ResponseOption option = new ResponseOption();
        // Strips context path, servlet path and slash from the URI start, e.g. context "/app" and
        // URI "/app/ajax/content/v2/news/list.json" give "v2/news/list.json".
        option.contentName = StringExtension.TrimStart(request.getRequestURI(), request.getContextPath().concat(request.getServletPath()) + "/");
        int indexVersion = option.contentName.indexOf("/");
        // A leading "v<digits>/" segment becomes the version: "v2/news/list.json" gives version 2
        // and name "news/list.json"; "video/list" keeps its name because "ideo" is not numeric.
        if (option.contentName.startsWith("v") && indexVersion > 0) {
            String tempContentName = option.contentName.substring(indexVersion + 1);
            String tempVersionString = option.contentName.substring(0, indexVersion);

            String versionStr = StringExtension.TrimStart(tempVersionString, "v");
            if (StringExtension.IsNumeric(versionStr)) {
                option.contentName = tempContentName;
                option.contentVersion = Integer.parseInt(versionStr);
            }
        }
        // Parsed from the request Content-Type header and later forwarded as LF_ContentType.
        option.contentType = ContentType.parser(request.getContentType());

        if (!StringExtension.IsNullOrEmpty(option.contentName)) {
            // The suffix after the last dot is taken as the response type only if
            // Utility.enumParser maps it to a ResponseType; otherwise the dot stays in the name
            // and responseType keeps its ResponseOption value. A dot at index 0 is never treated
            // as a suffix.
            int typePoint = option.contentName.lastIndexOf(".");
            if (typePoint > 0) {
                ResponseType responseType = Utility.enumParser(ResponseType.class, option.contentName.substring(typePoint + 1));
                if (responseType != null) {
                    option.responseType = responseType;
                    option.contentName = option.contentName.substring(0, typePoint);
                }
            }

            // Parameters and HTTP method are read only when a name is left, so an empty name keeps
            // the option's httpMethod value.
            CaseInsensitiveMap<NameValuePair> passedParameters = super.readParameters(request);
            option.httpMethod = Utility.enumParser(HttpMethod.class, request.getMethod());
            if (passedParameters != null) {
                // Debug is enabled only by the value "true", ignoring case; any other value leaves
                // it off.
                if (passedParameters.containsKey(WebContentServlet.$DEBUG) && passedParameters.get(WebContentServlet.$DEBUG).value.toString().equalsIgnoreCase("true")) {
                    option.debug = true;
                }
                // The callback is accepted only if it consists solely of word characters, "$" and
                // "."; anything else leaves option.callback unchanged for the JsonP wrapper.
                if (passedParameters.containsKey(WebContentServlet.$CALLBACK) && passedParameters.get(WebContentServlet.$CALLBACK).value.toString().matches("[\\w$.]+")) {
                    option.callback = passedParameters.get(WebContentServlet.$CALLBACK).value.toString();
                }
                if (passedParameters.containsKey(WebContentServlet.$CACHE)) {
                    option.cacheSetting = passedParameters.get(WebContentServlet.$CACHE).value.toString();
                }
                if (passedParameters.containsKey(WebContentServlet.$RESOURCE_ONLY) && passedParameters.get(WebContentServlet.$RESOURCE_ONLY).value.toString().equalsIgnoreCase("true")) {
                    option.resourceOnly = true;
                }
                if (passedParameters.containsKey(WebContentServlet.$CONTENT_ONLY) && passedParameters.get(WebContentServlet.$CONTENT_ONLY).value.toString().equalsIgnoreCase("true")) {
                    option.contentOnly = true;
                }
                // All request parameters, the $-prefixed ones included, go to the content loader.
                option.passedParam.addAll(passedParameters.values());
            }
        }
        // These LF_ entries are added after the request parameters and also when the name is
        // empty.
        option.passedParam.add(new NameValuePair("LF_ResponseType", option.responseType));
        option.passedParam.add(new NameValuePair("LF_HttpMethod", option.httpMethod));
        option.passedParam.add(new NameValuePair("LF_ContentType", option.contentType));
        return option;
    }

    // The response body and headers are always written in the finally block, so every path below
    // only fills contentResponse and option.statusCode.
    private void operateRequest(HttpServletRequest request, HttpServletResponse response) throws IOException, ServletException {
        ResponseOption option = buildOption(request);
        ContentResponse contentResponse = new ContentResponse();
        try {
            if (!StringExtension.IsNullOrEmpty(option.contentName)) {
                contentResponse = this.generateResponse(request, response, option);
                // Only GET reaches the CachedServlet GET handling; other methods stop after
                // generateResponse.
                if (option.httpMethod == HttpMethod.Get) {
                    super.doGet(request, response);
                }
            } else {
                // An empty name never reaches generateResponse; it yields 400 with no output
                // cache.
                contentResponse.responseString = "Invalid content name";
                option.statusCode = HttpServletResponse.SC_BAD_REQUEST;
                OutputCacheController.AddNoOutputCache(response);
            }
        } catch (Exception e) {
            // The message falls back to toString when empty; SecurityException maps to 401 and all
            // others to 500. The return still runs finally, which writes this error in the chosen
            // envelope.
            if (option.debug) {
                Debugger.fatal(Debugger.getDetail(e));
            }
            contentResponse.responseString = StringExtension.IsNullOrEmpty(e.getMessage()) ? e.toString() : e.getMessage();
            if (e instanceof SecurityException) {
                option.statusCode = HttpServletResponse.SC_UNAUTHORIZED;
            } else {
                option.statusCode = HttpServletResponse.SC_INTERNAL_SERVER_ERROR;
            }
            Debugger.fatal(contentResponse.responseString);
            OutputCacheController.AddNoOutputCache(response);
            return;
        } finally {
            //add header info
            Date expiredTime = (contentResponse.result != null && contentResponse.result.ExpiredTime != 0) ? new Date(contentResponse.result.ExpiredTime) : null;
            // Times of 0 count as absent and become null, which the envelopes render as null.
            Date cachedTime = (contentResponse.result != null && contentResponse.result.CachedTime != 0) ? new Date(contentResponse.result.CachedTime) : null;

            String responseString = contentResponse.responseString;
            // Xml always gets the XML envelope. Json and JsonP build the JSON envelope directly
            // when the result was already JSON or the status is not 200. Otherwise they build the
            // XML envelope and convert it, using the content item's JsonOption when an item was
            // found. Other response types are written unchanged.
            switch (option.responseType) {
                case Xml:
                    responseString = this.generateXml(option.statusCode, responseString, option.contentOnly, cachedTime, expiredTime);
                    break;
                case JsonP:
                case Json:
                    if (option.jsonRedirection || !(option.statusCode == HttpServletResponse.SC_OK)) {
                        responseString = this.generateJson(option.statusCode, responseString, option.contentOnly, cachedTime, expiredTime);
                    } else {
                        responseString = this.generateXml(option.statusCode, responseString, option.contentOnly, cachedTime, expiredTime);
                        if (contentResponse.contentItem != null) {
                            responseString = (contentResponse.contentItem != null) ? JsonController.convertXmlToJson(responseString, contentResponse.contentItem.JsonOption) : JsonController.convertXmlToJson(responseString);
                        } else {
                            responseString = JsonController.convertXmlToJson(responseString);
                        }
                    }
                    // JsonP wraps the text as callback(...);. On a non-200 status the envelope is
                    // passed as a quoted string, e.g. cb("{\"meta\":...}");, rather than as an
                    // object.
                    if (option.responseType == ResponseType.JsonP) {
                        StringWriter writer = new StringWriter();
                        writer.append(option.callback).append("(");
                        writer.append(option.statusCode==HttpServletResponse.SC_OK ?responseString :StringExtension.JsonQuote(responseString));
                        writer.append(");");
                        responseString = writer.toString();
                    }
                    break;
            }
            // Encoding is set before getWriter, since the servlet API ignores setCharacterEncoding
            // once the writer has been obtained.
            response.setContentType(option.responseType.getContentType());
            response.setCharacterEncoding("UTF-8");
            response.setStatus(option.statusCode);
            response.setHeader("SolroRen-Virtual-Content-Services", "2.2.1");

            PrintWriter out = response.getWriter();
            out.print(responseString);
        }
    }

    // With contentOnly the raw text is returned without any envelope, even for errors. On 200,
    // message is "OK" and the content goes unescaped into response. Otherwise the text is
    // XML-escaped into message and response is empty, e.g. 400 gives <message>Invalid content
    // name</message><response></response>.
    private String generateXml(int statusCode, String responseXml, boolean contentOnly, Date cachedTime, Date expiredTime) {
        if (contentOnly) {
            return responseXml;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("<result>");
        sb.append(String.format("<meta><code>%s</code><message>%s</message><timestamp>%s</timestamp><cachedTime>%s</cachedTime><expiredTime>%s</expiredTime></meta>",
                statusCode,
                statusCode == HttpServletResponse.SC_OK ? "OK" : StringExtension.XmlEscape(responseXml),
                DateExtension.Format(new Date()),
                cachedTime == null ? "null" : DateExtension.Format(cachedTime),
                expiredTime == null ? "null" : DateExtension.Format(expiredTime)
        ));
        sb.append("<response>");
        sb.append(statusCode == HttpServletResponse.SC_OK ? responseXml : "");
        sb.append("</response>");
        sb.append("</result>");
        return sb.toString();
    }

    // Mirrors generateXml: on 200 the text is inserted raw as the response value, so it must
    // already be valid JSON. On other statuses it becomes the quoted message and response is null.
    private String generateJson(int statusCode, String responseJson, boolean contentOnly, Date cachedTime, Date expiredTime) throws IOException {
        if (contentOnly) {
            return responseJson;
        }
        StringWriter sb = new StringWriter();
        sb.append(String.format("{\"meta\":{\"code\":%s,\"message\":%s,\"timestamp\":%s,\"cachedTime\":%s,\"expiredTime\":%s}",
                statusCode,
                StringExtension.JsonQuote(statusCode == HttpServletResponse.SC_OK ? "OK" : responseJson),
                StringExtension.JsonQuote(DateExtension.Format(new Date())),
                cachedTime == null ? "null" : StringExtension.JsonQuote(DateExtension.Format(cachedTime)),
                expiredTime == null ? "null" : StringExtension.JsonQuote(DateExtension.Format(expiredTime))));
        sb.append(",\"response\":");
        sb.append(statusCode == HttpServletResponse.SC_OK ? responseJson : "null");
        sb.append("}");
        return sb.toString();
    }

    // True only for Json or JsonP when every result item is of type Json; an empty result
    // collection also returns true for those types.
    private boolean IsJsonRedirection(ResponseType responseType, ContentResultCollectionInfo result) {
        if (responseType != ResponseType.Json && responseType != ResponseType.JsonP) {
            return false;
        }
        for (ContentResultInfo item : result) {
            if (item.ResultType != ContentResultType.Json) {
                return false;
            }
        }
        return true;
    }

    // Finds the content item by name and version and copies the version, cache setting, parameters
    // and resource-only flag into LoadContentInfo. It loads the result and serializes it as JSON
    // or XML, in its resource-only or full form.
    protected ContentResponse generateResponse(HttpServletRequest request, HttpServletResponse response, ResponseOption option) throws Exception {
        ContentResponse contentResponse = new ContentResponse();
        contentResponse.contentItem = ContentController.ContentConfigurationMeta.FindContentItem(option.contentName, option.contentVersion);

        LoadContentInfo meta = new LoadContentInfo();
        meta.version = option.contentVersion;
        meta.cacheSetting = option.cacheSetting;
        meta.passedParam = option.passedParam;
        meta.resourceOnly = option.resourceOnly;
        
        contentResponse.result = ContentController.LoadContent(option.contentName, meta);

        // Must be set before serializing, because it picks the serializer here and operateRequest
        // reads it again when building the envelope.
        option.jsonRedirection = this.IsJsonRedirection(option.responseType, contentResponse.result);

        if (option.jsonRedirection) {
            contentResponse.responseString = option.resourceOnly ? contentResponse.result.ToResourceOnlyJson() : contentResponse.result.ToContentJson();
        } else {
            contentResponse.responseString = option.resourceOnly ? contentResponse.result.ToResourceOnlyXml() : contentResponse.result.ToContentXml();
        }
        // For GET, a result with errors uses the ignored-exception cache profile if one is
        // configured; otherwise the normal profile applies when set. This branch reads
        // contentItem's keys, so it relies on FindContentItem having returned an item.
        if (option.httpMethod == HttpMethod.Get) {
            boolean hasError = contentResponse.result.hasError();
            if (hasError && !StringExtension.IsNullOrEmpty(contentResponse.contentItem.IgnoredExceptionOutputCacheProfileKey)) {
                OutputCacheController.AddOutputCache(contentResponse.contentItem.IgnoredExceptionOutputCacheProfileKey, response);
            } else if (!StringExtension.IsNullOrEmpty(contentResponse.contentItem.OutputCacheProfileKey)) {
                OutputCacheController.AddOutputCache(contentResponse.contentItem.OutputCacheProfileKey, response);
            }
        }
        return contentResponse;
    }
}
