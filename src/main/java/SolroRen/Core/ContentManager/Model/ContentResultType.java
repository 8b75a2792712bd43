/*
 * Formats a parameter's result can take; ParameterInfo defaults to Xml.
 */
package SolroRen.Core.ContentManager.Model;

public enum ContentResultType {
	Xml,
	Json
}
