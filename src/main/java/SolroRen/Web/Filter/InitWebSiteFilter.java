/*
 * Servlet filter mapped to every URL. On the first HTTP request it records the site's domain,
 * context path and physical path in shared static fields. On each HTTP request it stores the URI
 * and parameters in a thread-local context before passing the request down the chain. The context
 * is removed in a finally block, so a pooled thread does not carry one request's data into the
 * next.
 */
package SolroRen.Web.Filter;

import SolroRen.Init.Extensions.PathExtension;
import SolroRen.Init.Extensions.StringExtension;
import SolroRen.Web.HttpContextManager.HttpContextController;
import SolroRen.Web.HttpContextManager.HttpContextInfo;
import SolroRen.Web.SiteInfo;

import java.io.IOException;

import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.annotation.WebFilter;
import javax.servlet.http.HttpServletRequest;

@WebFilter(filterName = "InitWebSiteFilter", urlPatterns = { "*" })
public class InitWebSiteFilter implements Filter {

	public void init(FilterConfig filterConfig) throws ServletException {
	}

	public void doFilter(ServletRequest servletRequest, ServletResponse servletResponse, FilterChain filterChain) throws IOException, ServletException {
		try {
			if (servletRequest instanceof HttpServletRequest) {
				HttpServletRequest hRequest = (HttpServletRequest)servletRequest;
				// The domain acts as a set-once flag: once it holds a value, all four assignments
				// below are skipped.
				if (StringExtension.IsNullOrEmpty(HttpContextController.ApplicationDomain)) {
					HttpContextController.ApplicationDomain = SiteInfo.GetDomain(hRequest);
					HttpContextController.ApplicationContextPath = hRequest.getContextPath();
					HttpContextController.ApplicationPhysicalPath = servletRequest.getServletContext().getRealPath("");
					PathExtension.setApplicationPath(HttpContextController.ApplicationPhysicalPath);
				}
				// Saved before doFilter, so code further down the chain can read it through
				// HttpContextController.getCurrentContext().
				HttpContextInfo currentContext = new HttpContextInfo();
				currentContext.CurrentRequestUrl = hRequest.getRequestURI();
				currentContext.ParameterMap = hRequest.getParameterMap();
				HttpContextController.save(currentContext);
			}
			filterChain.doFilter(servletRequest, servletResponse);
		}
		finally {
			HttpContextController.clear();
		}
	}

	public void destroy() {
		// destroy runs on the container's calling thread, so this clears only that thread's value.
		HttpContextController.clear();
	}

}
