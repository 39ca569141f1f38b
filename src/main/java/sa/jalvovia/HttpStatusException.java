/*
 * An IOException keeping the status code and URL as fields and in its message, e.g. "Failed.
 * Status=404, URL=[u]".
 */
package sa.jalvovia;

import java.io.IOException;

public class HttpStatusException extends IOException
{
    public final int statusCode;
    public final String url;

    public HttpStatusException(final String message, final int statusCode, final String url)
    {
        super(message + ". Status=" + statusCode + ", URL=[" + url + "]");
        this.statusCode = statusCode;
        this.url = url;
    }
}
