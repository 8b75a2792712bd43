/*
 * Ties the application's lifetime to the web container: at startup it records the deployed
 * directory as the application path and then starts the application, and at shutdown it ends the
 * application.
 */
package SolroRen.Web;

import SolroRen.Init.Application;
import SolroRen.Init.Extensions.PathExtension;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

public class AppServletContextListener implements ServletContextListener {

    @Override
    public void contextInitialized(ServletContextEvent servletContextEvent) {

        PathExtension.setApplicationPath(servletContextEvent.getServletContext().getRealPath(""));
        Application.Start();
    }

    @Override
    public void contextDestroyed(ServletContextEvent servletContextEvent) {
        Application.End();
    }
}
