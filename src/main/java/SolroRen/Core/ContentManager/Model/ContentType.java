package SolroRen.Core.ContentManager.Model;

/**
 * What the request body holds: FromURL when there is none, or a kind that is not listed.
 */
public enum ContentType {
	FromURL(null),
	FormUrlEncoded("application/x-www-form-urlencoded"),
	MultipartFormData("multipart/form-data"),
	Json("application/json"),
	Xml("application/xml"),
	Text("text/plain");

	private String mimeType;

	ContentType(String mimeType) {
		this.mimeType = mimeType;
	}

	public static ContentType parser(String contentType) {
		if (contentType != null) {
			for (ContentType item : values()) {
				if (item.mimeType != null && contentType.toLowerCase().startsWith(item.mimeType)) {
					return item;
				}
			}
		}
		return FromURL;
	}
}
