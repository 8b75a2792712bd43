/*
 * The four HTTP request methods: GET, POST, PUT and DELETE.
 */
package SolroRen.Core.WebClient;

public enum HttpMethod {
	Get,
	Post,
	Put,
	Delete
}
