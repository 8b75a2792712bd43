package SolroRen.Web.ContentManager;

import SolroRen.Core.ContentManager.ContentController;
import SolroRen.Core.MemoryManager.MemoryFactory;
import SolroRen.Core.Utility;
import SolroRen.Init.Config;
import SolroRen.Init.ConfigurationManager.ConfigurationController;
import SolroRen.Init.Extensions.MathExtension;
import SolroRen.Init.Extensions.StringExtension;
import SolroRen.Web.ContentManager.Model.ContentResponse;
import SolroRen.Web.ContentManager.Model.ResponseOption;
import SolroRen.Web.OutputCacheManager.OutputCacheController;
import SolroRen.Web.SiteInfo;

import java.io.File;
import java.util.Enumeration;
import java.util.Map;

import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(name = "WebConfigServlet", urlPatterns = { "/ajax/config/*" })
@MultipartConfig
public class WebConfigServlet extends WebContentServlet {

    // Item element used for every report entry; the first %s fills the Key attribute and the
    // second the body, which may itself be a run of Item elements, e.g. key Memory wrapping <Item
    // Key="Free Memory">...</Item> and its siblings.
    static final String template = "<Item Key=\"%s\">%s</Item>";

    //Implement the response of servlet
    @Override
    protected ContentResponse generateResponse(HttpServletRequest request,
                                               HttpServletResponse response, ResponseOption option)
            throws Exception {
        // Names are matched ignoring case, so application and APPLICATION pick the same branch;
        // each branch fills only responseString and returns at once.
        ContentResponse contentResponse = new ContentResponse();

        // The four configuration branches differ only in which static ConfigurationMeta they
        // serialize; removing the declaration leaves a fragment that can sit inside a larger
        // response.
        if (option.contentName.equalsIgnoreCase("ContentManager")) {
            contentResponse.responseString = Utility
                    .removeXmlDeclaration(Utility
                            .toXml(ContentController.ContentConfigurationMeta));
            return contentResponse;
        } else if (option.contentName.equalsIgnoreCase("Application")) {
            contentResponse.responseString = Utility
                    .removeXmlDeclaration(Utility
                            .toXml(ConfigurationController.ConfigurationMeta));
            return contentResponse;
        } else if (option.contentName.equalsIgnoreCase("CacheSetting")) {
            contentResponse.responseString = Utility
                    .removeXmlDeclaration(Utility
                            .toXml(MemoryFactory.ConfigurationMeta));
            return contentResponse;
        } else if (option.contentName.equalsIgnoreCase("OutputCacheSetting")) {
            contentResponse.responseString = Utility
                    .removeXmlDeclaration(Utility
                            .toXml(OutputCacheController.ConfigurationMeta));
            return contentResponse;
        } else if (option.contentName.equalsIgnoreCase("Environment")) {
            // Environment is built fresh from the live request and host on every call instead of
            // from stored metadata.
            contentResponse.responseString = buildEnvironment(request);
            return contentResponse;
        }
        // Any name outside the five above ends here, and the exception propagates out of
        // generateResponse.
        throw new IllegalArgumentException("Specific configuration not exist");
    }

    // Joins four sections in a fixed order, each wrapped as one Item whose body is that section's
    // own Item list.
    private String buildEnvironment(HttpServletRequest request) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.format(template, "WebSite Info",
                buildWebSiteInfo(request)));
        sb.append(String.format(template, "System Environment",
                buildSystemEnvironment()));
        sb.append(String.format(template, "Memory", buildJVM()));
        sb.append(String.format(template, "DiskInfo", buildDiskInfo()));
        return sb.toString();
    }

    // Lists the servlet request's own properties first, then headers, parameters and cookies, then
    // the URIs SiteInfo computes, and last the configuration file paths.
    private String buildWebSiteInfo(HttpServletRequest request) {
        StringBuffer sb = new StringBuffer();
        sb.append(String.format(template, "SolroRen Version",
                "2.2.1"));
        sb.append(String.format(template, "Request getMethod()",
                StringExtension.XmlEscape(request.getMethod())));
        sb.append(String.format(template, "Request getServletPath()",
                StringExtension.XmlEscape(request.getServletPath())));
        sb.append(String.format(template, "Request getRealPath()",
                StringExtension.XmlEscape(request.getRealPath(""))));
        sb.append(String.format(template, "Request getProtocol()",
                StringExtension.XmlEscape(request.getProtocol())));
        sb.append(String.format(template, "Request getContextPath()",
                StringExtension.XmlEscape(request.getContextPath())));

        sb.append(String.format(template, "Request Head",
                buildHead(request)));
        sb.append(String.format(template, "Request Parameters",
                buildParameters(request)));
        sb.append(String.format(template, "Request Cookies",
                buildCookies(request)));

        // Each resource kind appears three times: absolute without the request, absolute with the
        // request, and relative, so the computed forms can be compared side by side.
        sb.append(String.format(template, "SiteInfo Absolute SiteUri",
                SiteInfo.SiteUri("", true)));
        sb.append(String.format(template,
                "SiteInfo Absolute SiteUri With Request",
                SiteInfo.SiteUri(request, "", true)));
        sb.append(String.format(template, "SiteInfo SiteUri",
                SiteInfo.SiteUri("", false)));
        sb.append(String.format(template, "SiteInfo Absolute JSUri",
                SiteInfo.JSUri("", true)));
        sb.append(String.format(template,
                "SiteInfo Absolute JSUri With Request",
                SiteInfo.JSUri(request, "", true)));
        sb.append(String.format(template, "SiteInfo JSUri",
                SiteInfo.JSUri("")));
        sb.append(String.format(template, "SiteInfo Absolute CssUri",
                SiteInfo.CssUri("", true)));
        sb.append(String.format(template,
                "SiteInfo Absolute CssUri With Request",
                SiteInfo.CssUri(request, "", true)));
        sb.append(String.format(template, "SiteInfo CssUri",
                SiteInfo.CssUri("")));
        sb.append(String.format(template, "SiteInfo Absolute ImageUri",
                SiteInfo.ImageUri("", true)));
        sb.append(String.format(template,
                "SiteInfo Absolute ImageUri With Request",
                SiteInfo.ImageUri(request, "", true)));
        sb.append(String.format(template, "SiteInfo ImageUri",
                SiteInfo.ImageUri("")));
        sb.append(String.format(template, "SiteInfo IsSSL",
                SiteInfo.IsSSL(request)));
        sb.append(String.format(template, "SiteInfo GetDomain",
                SiteInfo.GetDomain(request)));
        sb.append(String.format(template, "SiteInfo GetContextPath",
                SiteInfo.GetContextPath(request)));
        sb.append(String.format(template, "SiteInfo GetHostName",
                SiteInfo.GetHostName(request)));
        sb.append(String.format(template, "SiteInfo GetRequestProtocol",
                SiteInfo.GetRequestProtocol(request)));
        sb.append(String.format(template, "SiteInfo GetRemoteIpAddress",
                SiteInfo.GetRemoteIpAddress(request)));
        sb.append(String.format(template, "SiteInfo GetUserAgent", StringExtension.XmlEscape(SiteInfo
                .GetUserAgent(request))));

        // The remaining three paths come from the loaded application settings, looked up under the
        // key named in each call.
        sb.append(String.format(template, "SolroRen Configuration File Path", Config.getConfigFilePath()));

        sb.append(String.format(template, "ContentManager Configuration File Path", ConfigurationController.AppSettings("ContentSettingPath")));
        sb.append(String.format(template, "CacheSetting Configuration File Path", ConfigurationController.AppSettings("MemoryCatchFilePath")));
        sb.append(String.format(template, "OutputCacheSetting Configuration File Path", ConfigurationController.AppSettings("OutputCacheFilePath")));

        return sb.toString();
    }

    // One Item per process environment variable, keyed by the variable name.
    private String buildSystemEnvironment() {

        Map<String, String> envs = System.getenv();
        StringBuffer sb = new StringBuffer();
        // Entries appear in the map's iteration order, which getenv does not define, so the order
        // can differ between runs.
        for (String key : envs.keySet()) {
            sb.append(String.format(template, key, StringExtension.XmlEscape(envs.get(key))));
        }

        return sb.toString();

    }

    private String buildJVM() {
        Runtime runtime = Runtime.getRuntime();
        StringBuffer sb = new StringBuffer();
        /* Maximum amount of memory the JVM will attempt to use */
        long maxMemory = runtime.maxMemory();
        /* Total memory currently in use by the JVM */
        long allocatedMemory = runtime.totalMemory();
        // freeMemory counts only unused space inside the heap already allocated, not heap the JVM
        // may still claim.
        long freeMemory = runtime.freeMemory();
        sb.append(String.format(template, "Free Memory", MathExtension.byteCountToDisplaySize(freeMemory)));
        sb.append(String.format(template, "Allocated  Memory", MathExtension.byteCountToDisplaySize(allocatedMemory)));
        sb.append(String.format(template, "Max Memory", MathExtension.byteCountToDisplaySize(maxMemory)));
        // Adds the heap not yet claimed to what is free inside the allocated part: with max 1024
        // MB, allocated 256 MB and free 100 MB this gives 100 + (1024 - 256) = 868 MB.
        sb.append(String.format(template, "Total Free Memory",
                MathExtension.byteCountToDisplaySize(freeMemory + (maxMemory - allocatedMemory))));
        return sb.toString();

    }

    private String buildDiskInfo() {
        // On Unix-like systems listRoots yields only /, and on Windows it yields one root per
        // drive.
        File[] roots = File.listRoots();
        StringBuilder sb = new StringBuilder();
        for (File root : roots) {

            sb.append(String.format(template, "File System Root", StringExtension.XmlEscape(root.getAbsolutePath())));
            // A new builder for each root keeps that root's sizes inside its own Space item.
            StringBuilder sb_space = new StringBuilder();
            sb_space.append(String.format(template, "Total space", MathExtension.byteCountToDisplaySize(root.getTotalSpace())));
            sb_space.append(String.format(template, "Free space", MathExtension.byteCountToDisplaySize(root.getFreeSpace())));
            // Usable space accounts for write permissions and other system limits, so it can be
            // smaller than free space.
            sb_space.append(String.format(template, "Usable space", MathExtension.byteCountToDisplaySize(root.getUsableSpace())));
            // The Space item is appended as a sibling right after its root's item, not nested
            // inside it.
            sb.append(String.format(template, "Space", sb_space.toString()));
        }
        return sb.toString();
    }

    private String buildHead(HttpServletRequest request) {
        Enumeration<String> enumerator = request.getHeaderNames();
        StringBuffer sb = new StringBuffer();
        while (enumerator.hasMoreElements()) {
            String item = enumerator.nextElement();
            // getHeader returns only the first value, so a header sent several times shows up as
            // one Item with its first value.
            sb.append(String.format(template, StringExtension.XmlEscape(item), StringExtension.XmlEscape(request.getHeader(item))));
        }
        return sb.toString();

    }

    private String buildParameters(HttpServletRequest request) {
        Enumeration<String> enumerator = request.getParameterNames();
        StringBuffer sb = new StringBuffer();
        while (enumerator.hasMoreElements()) {
            String item = enumerator.nextElement();
            // getParameter also returns only the first value, so a=1&a=2 yields a single Item for
            // a with body 1.
            sb.append(String.format(template, StringExtension.XmlEscape(item), StringExtension.XmlEscape(request.getParameter(item))));

        }
        return sb.toString();
    }

    private String buildCookies(HttpServletRequest request) {
        Cookie[] list = request.getCookies();
        StringBuffer sb = new StringBuffer();
        // getCookies() returns null when the request carries no cookies
        if (list == null) {
            return sb.toString();
        }

        for (Cookie item : list) {
            // Only name and value are listed, both escaped; attributes such as path or domain are
            // left out.
            sb.append(String.format(template, StringExtension.XmlEscape(item.getName()), StringExtension.XmlEscape(item.getValue())));

        }
        return sb.toString();

    }

}
