/*
 * Gives the integration tests one way to send requests with no body to the webapp and read the
 * body as a string. assertMistake checks an error answer's status and its message element.
 */
package SolroRen;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;

import org.junit.Assert;

/**
 * Calls the webapp that the build starts on 127.0.0.1:18080, with the test settings, for the integration tests.
 */
public class WebApp {

	public static final String Domain = "http://127.0.0.1:18080";

	/**
	 * Headers are passed as name and value pairs, in that order.
	 */
	public static HttpResponse<String> call(String method, String path, String... headers) throws Exception {
		HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(Domain + path)).method(method, HttpRequest.BodyPublishers.noBody());
		// HttpRequest.Builder.headers rejects an empty array, so it is called only when headers
		// were given.
		if (headers.length > 0) {
			request.headers(headers);
		}
		return HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString());
	}

	public static HttpResponse<String> get(String path, String... headers) throws Exception {
		return call("GET", path, headers);
	}

	public static void assertMistake(String path, int statusCode, String message) throws Exception {
		HttpResponse<String> response = get(path);
		Assert.assertEquals(statusCode, response.statusCode());
		// The body is used as the failure message, so a mismatch shows the whole answer.
		Assert.assertTrue(response.body(), response.body().contains("<message>" + message + "</message>"));
	}
}
