/*
 * Answers GET on /ajax/memory/ with the memory status text from StaticMemoryHelper, sent as
 * text/xml and marked not to be output-cached. Because doGet is overridden without calling super,
 * the inherited lastModified stays at zero.
 */
package SolroRen.Web.ContentManager;

import SolroRen.Core.MemoryManager.StaticMemoryCache.StaticMemoryHelper;
import SolroRen.Web.CachedServlet;
import SolroRen.Web.OutputCacheManager.OutputCacheController;

import java.io.IOException;
import java.io.PrintWriter;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(name = "MemoryUsageServlet", urlPatterns = { "/ajax/memory/" })
public class MemoryUsageServlet extends CachedServlet {

    @Override
    protected void doGet(HttpServletRequest request, HttpServletResponse response)
            throws ServletException, IOException {

        // Set before getWriter and the body so the headers are in place before the response
        // commits.
        OutputCacheController.AddNoOutputCache(response);
        response.setContentType("text/xml");
        PrintWriter out = response.getWriter();
        out.println(StaticMemoryHelper.getMemoryStatus());
    }
}
