/*
 * Pairs each response format with the MIME content type string that getContentType returns for it.
 */
package SolroRen.Web.ContentManager.Model;

public enum ResponseType
{
    Xml ("application/xml"),
    Json ("application/json"),
    /**
     * JsonP reuses the JSON type, so content type alone cannot distinguish it from Json.
     */
    JsonP ("application/json"),
    Text ("text/plain"),
    Binary ("application/octet-stream"),
    Html ("text/html");
    
    private String contentType;
    
    ResponseType( String contentType )
    {
        this.contentType = contentType;
    }
    
    public String getContentType()
    {
        return this.contentType;
    }
}
