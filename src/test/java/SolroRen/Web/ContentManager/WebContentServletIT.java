/*
 * Checks the content and resource endpoints through the running webapp. It covers version choice,
 * the XML, JSON, JSONP and text formats, and the ResourceOnly and ContentOnly switches. It also
 * checks output cache headers by HTTP method, including under concurrent requests, and error
 * results from a failing parameter. The expected names come from the test content settings, for
 * example Environment with versions 1 and 2.
 */
package SolroRen.Web.ContentManager;

import static SolroRen.WebApp.Domain;
import static SolroRen.WebApp.assertMistake;
import static SolroRen.WebApp.call;
import static SolroRen.WebApp.get;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import org.json.JSONObject;
import org.junit.Test;

public class WebContentServletIT {

	/**
	 * The v1 Environment content as XML: one result whose identity is the JNDI path and whose
	 * resource holds the single SiteName entry.
	 */
	static final String EnvironmentV1 = "<Content Name=\"Environment\" Version=\"1\"><Result Name=\"EnvironmentV1\" Identity=\"$WebContextParameter$java:comp/env\">"
			+ "<Resource><Item Key=\"java:comp/env/SiteName\">SolroRen Web</Item></Resource></Result></Content>";

	@Test
	public void contentAsXml() throws Exception {
		HttpResponse<String> response = get("/ajax/content/v1/Environment.xml");
		assertEquals(200, response.statusCode());
		assertTrue(response.body().contains("<response>" + EnvironmentV1 + "</response>"));
	}

	@Test
	public void newestVersionWithoutOne() throws Exception {
		// Without a version segment, the newest version, 2, is served.
		assertTrue(get("/ajax/content/Environment.xml").body().contains("<Content Name=\"Environment\" Version=\"2\">"));
	}

	@Test
	public void jsonConvertedFromXmlWithTheJsonOption() throws Exception {
		// The v1 result type is XML, so this JSON is converted from XML: Result and Item come out
		// as arrays, and an element's text sits under the key content.
		JSONObject content = new JSONObject(get("/ajax/content/v1/Environment.json").body()).getJSONObject("result").getJSONObject("response").getJSONObject("Content");
		JSONObject item = content.getJSONArray("Result").getJSONObject(0).getJSONObject("Resource").getJSONArray("Item").getJSONObject(0);
		assertEquals("java:comp/env/SiteName", item.getString("Key"));
		assertEquals("SolroRen Web", item.getString("content"));
	}

	@Test
	public void jsonBuiltDirectlyWhenEveryResultIsJson() throws Exception {
		// EnvironmentV2 has ResultType Json, so the answer has no result wrapper, and the resource
		// is a plain JSON object keyed by entry name.
		JSONObject answer = new JSONObject(get("/ajax/content/v2/Environment.json").body());
		assertEquals(200, answer.getJSONObject("meta").getInt("code"));
		JSONObject result = answer.getJSONObject("response").getJSONArray("Result").getJSONObject(0);
		assertEquals("SolroRen Web", result.getJSONObject("Resource").getString("java:comp/env/SiteName"));
	}

	@Test
	public void jsonpAndText() throws Exception {
		String jsonp = get("/ajax/content/v2/Environment.jsonp?$Callback=cb").body();
		assertTrue(jsonp, jsonp.startsWith("cb({\"meta\":{") && jsonp.endsWith("});"));
		// A callback holding characters such as parentheses or a semicolon is replaced by
		// JsonPCallback.
		assertTrue(get("/ajax/content/v2/Environment.jsonp?$Callback=alert(1);cb").body().startsWith("JsonPCallback({"));

		HttpResponse<String> text = get("/ajax/content/v1/Environment.text");
		assertTrue(text.headers().firstValue("Content-Type").get().startsWith("text/plain"));
		assertEquals(EnvironmentV1, text.body());
	}

	@Test
	public void resourceOnlyWithoutTheWrapper() throws Exception {
		// With both switches, only the first resource's XML is returned, with no Content, Result
		// or meta wrapper.
		assertEquals("<Resource><Item Key=\"java:comp/env/SiteName\">SolroRen Web</Item></Resource>",
				get("/ajax/content/v1/Environment.xml?$ResourceOnly=true&$ContentOnly=true").body());
	}

	@Test
	public void outputCacheProfileOnGetOnly() throws Exception {
		HttpResponse<String> response = get("/ajax/content/v1/Environment.xml");
		assertEquals("public", response.headers().firstValue("Cache-Control").get());
		ZonedDateTime expires = ZonedDateTime.parse(response.headers().firstValue("Expires").get(), DateTimeFormatter.RFC_1123_DATE_TIME);
		long minutes = Duration.between(ZonedDateTime.now(), expires).toSeconds();
		// The bounds are in seconds: the profile gives about 600, and a little is lost while the
		// request runs.
		assertTrue("Expires " + minutes + "s ahead", minutes > 590 && minutes <= 600);

		// Other methods get the same content but no Cache-Control header.
		for (String method : new String[] { "POST", "PUT", "DELETE" }) {
			HttpResponse<String> other = call(method, "/ajax/content/v1/Environment.xml");
			assertTrue(other.body().contains(EnvironmentV1));
			assertFalse(method, other.headers().firstValue("Cache-Control").isPresent());
		}
	}

	@Test
	public void methodOfEachRequestWhenConcurrent() throws Exception {
		HttpClient client = HttpClient.newHttpClient();
		List<CompletableFuture<HttpResponse<Void>>> answers = new ArrayList<>();
		// Sends 40 GET and 40 POST requests at once, so each header can be checked against the
		// method of its own request.
		for (int i = 0; i < 40; i++) {
			for (String method : new String[] { "GET", "POST" }) {
				HttpRequest request = HttpRequest.newBuilder(URI.create(Domain + "/ajax/content/v1/Environment.xml")).method(method, HttpRequest.BodyPublishers.noBody()).build();
				answers.add(client.sendAsync(request, HttpResponse.BodyHandlers.discarding()));
			}
		}
		for (CompletableFuture<HttpResponse<Void>> answer : answers) {
			HttpResponse<Void> response = answer.get();
			// Only GET answers should carry Cache-Control; the method is used as the assertion
			// message.
			assertEquals(response.request().method(), response.request().method().equals("GET"), response.headers().firstValue("Cache-Control").isPresent());
		}
	}

	@Test
	public void failingParameterGivesAnErrorResultAndItsCacheProfile() throws Exception {
		// A failing parameter still gives status 200; the error sits in its result, and the
		// ignored-exception profile makes the answer no-cache.
		HttpResponse<String> response = get("/ajax/content/Broken.xml");
		assertEquals(200, response.statusCode());
		assertTrue(response.body().contains("<Result Name=\"BrokenEnvironment\" Identity=\"$WebContextParameter$java:comp/env/Nothing\"><Error>javax.naming.NameNotFoundException"));
		assertEquals("no-cache, no-store, must-revalidate", response.headers().firstValue("Cache-Control").get());
	}

	@Test
	public void parameterWithoutMetaListsTheDefaultNamespace() throws Exception {
		// Without a Meta element, the identity carries an empty path after the prefix.
		assertTrue(get("/ajax/content/Default.xml").body().contains("<Result Name=\"DefaultEnvironment\" Identity=\"$WebContextParameter$\"><Resource>"));
	}

	@Test
	public void unknownContentOrVersion() throws Exception {
		assertMistake("/ajax/content/Nothing.xml", 500, "Specific content not exist,Nothing");
		assertMistake("/ajax/content/v9/Environment.xml", 500, "Specific content version not exist,Environment v9");
		// $Debug=true does not change the message of the error answer.
		assertMistake("/ajax/content/v9/Environment.xml?$Debug=true", 500, "Specific content version not exist,Environment v9");
		assertMistake("/ajax/content/", 400, "Invalid content name");
	}

	@Test
	public void resourceOfOneParameter() throws Exception {
		HttpResponse<String> response = get("/ajax/resource/EnvironmentV1.xml");
		assertEquals(200, response.statusCode());
		assertTrue(response.body().contains("<response><Resource><Item Key=\"java:comp/env/SiteName\">SolroRen Web</Item></Resource></response>"));

		// An unknown parameter name fails with the message from FindParameter.
		assertMistake("/ajax/resource/Nothing.xml", 500, "Specific parameter not exist,Nothing");
	}

	@Test
	public void contentSettings() throws Exception {
		assertTrue(get("/ajax/config/ContentManager.xml").body().contains("<Parameter Name=\"EnvironmentV2\" Type=\"SolroRen.Web.ContentManager.ContentParameter.WebContextEnvironmentParameter\" ResultType=\"Json\"><Meta InitialContextXPath=\"java:comp/env\"/></Parameter>"));
	}
}
