package SolroRen.Web.ContentManager;

import SolroRen.Core.ContentManager.ContentController;
import SolroRen.Core.Utility;
import SolroRen.Web.ContentManager.Model.ContentResponse;
import SolroRen.Web.ContentManager.Model.ResponseOption;

import javax.servlet.annotation.MultipartConfig;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@MultipartConfig
@WebServlet(name = "WebResourceServlet", urlPatterns = {"/ajax/resource/*"})
public class WebResourceServlet extends WebContentServlet {
    
    @Override
    protected ContentResponse generateResponse(HttpServletRequest request, HttpServletResponse response, ResponseOption option) throws Exception{
        ContentResponse contentResponse = new ContentResponse();
        Object resourceResponse = ContentController.LoadResource(option.contentName, option.passedParam);
        // A null resource becomes an empty string. Otherwise its XML declaration is removed so it
        // can sit inside the envelope's response element.
        if (resourceResponse == null) {
            contentResponse.responseString = "";
        } else {
            contentResponse.responseString = Utility.removeXmlDeclaration(resourceResponse.toString());
        }
        return contentResponse;
    }
}
