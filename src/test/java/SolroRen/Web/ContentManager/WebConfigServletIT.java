/*
 * Checks the configuration endpoints through the running webapp. It covers the XML, JSON and JSONP
 * formats, the ContentOnly switch, the environment report and the error answers. The report test
 * passes an X-Forwarded-For header to see which address is recorded as the remote IP.
 */
package SolroRen.Web.ContentManager;

import static SolroRen.WebApp.assertMistake;
import static SolroRen.WebApp.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.net.http.HttpResponse;

import org.json.JSONObject;
import org.junit.Test;

public class WebConfigServletIT {

	@Test
	public void applicationSettingsInEachFormat() throws Exception {
		HttpResponse<String> xml = get("/ajax/config/Application.xml");
		assertEquals(200, xml.statusCode());
		assertTrue(xml.body().startsWith("<result><meta><code>200</code><message>OK</message>"));
		assertTrue(xml.body().contains("<AppSetting Key=\"ContentSettingPath\" Value=\"WEB-INF/ContentSetting.xml\"/>"));

		JSONObject json = new JSONObject(get("/ajax/config/Application.json").body()).getJSONObject("result");
		assertEquals(200, json.getJSONObject("meta").getInt("code"));
		// The three AppSetting elements come out as one JSON array under AppSettings.
		assertEquals(3, json.getJSONObject("response").getJSONObject("Configuration").getJSONObject("AppSettings").getJSONArray("AppSetting").length());

		String jsonp = get("/ajax/config/Application.jsonp?$Callback=cb").body();
		// JSONP wraps the same JSON in the callback named by $Callback.
		assertTrue(jsonp, jsonp.startsWith("cb({\"result\":{") && jsonp.endsWith("});"));

		// $ContentOnly=true drops the result and meta wrapper, so the body starts at the
		// configuration itself.
		assertTrue(get("/ajax/config/Application.xml?$ContentOnly=true").body().startsWith("<Configuration><AppSettings><AppSetting "));
	}

	@Test
	public void outputCacheSettings() throws Exception {
		assertTrue(get("/ajax/config/OutputCacheSetting.xml").body().contains("<OutputCacheSetting Name=\"NoCache\" Duration=\"0\" Enable=\"true\"/>"));
	}

	@Test
	public void environmentShowsWhatTheFilterAndSiteInfoRecord() throws Exception {
		// The header lists two addresses, and the assertion below expects the first one as the
		// remote IP.
		String body = get("/ajax/config/Environment.xml?Query=1", "X-Forwarded-For", "203.0.113.9, 198.51.100.2").body();
		assertTrue(body.contains("<Item Key=\"SiteInfo Absolute SiteUri\">" + SolroRen.WebApp.Domain + "/</Item>"));
		assertTrue(body.contains("<Item Key=\"SiteInfo Absolute JSUri\">" + SolroRen.WebApp.Domain + "/js/</Item>"));
		assertTrue(body.contains("<Item Key=\"SiteInfo GetRemoteIpAddress\">203.0.113.9</Item>"));
		assertTrue(body.contains("<Item Key=\"Request Parameters\"><Item Key=\"Query\">1</Item></Item>"));
		assertTrue(body.contains("<Item Key=\"ContentManager Configuration File Path\">WEB-INF/ContentSetting.xml</Item>"));
		assertTrue(body.contains("<Item Key=\"Memory\"><Item Key=\"Free Memory\">"));
	}

	@Test
	public void mistakes() throws Exception {
		assertMistake("/ajax/config/Nothing.xml", 500, "Specific configuration not exist");
		// An empty name is a bad request (400), while an unknown name fails with 500.
		assertMistake("/ajax/config/", 400, "Invalid content name");
	}
}
