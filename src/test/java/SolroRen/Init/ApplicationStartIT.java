/*
 * Checks that starting the application fails when the application settings file cannot be found.
 */
package SolroRen.Init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import SolroRen.Web.AppServletContextListener;

import java.lang.reflect.Proxy;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ApplicationStartIT {

	@Rule
	public TemporaryFolder applicationFolder = new TemporaryFolder();

	@Test
	public void startFailsWithoutTheSettingsFile() {
		// Every ServletContext call answers with the empty temporary folder's path, so the
		// application path points where no settings file exists.
		ServletContext context = (ServletContext) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { ServletContext.class },
				(proxy, method, args) -> applicationFolder.getRoot().getPath());
		Throwable failure = assertThrows(Throwable.class, () -> new AppServletContextListener().contextInitialized(new ServletContextEvent(context)));
		// The error thrown at startup wraps the settings failure, so the message is read from its
		// cause.
		assertEquals("Init application setting failed, due to", failure.getCause().getMessage());
	}
}
