/*
 * Declares a chainable HTTP connection: the timeout, user agent and referrer setters return the
 * connection, and get yields a jsoup Document or throws IOException. Nested types describe form
 * fields that may be files and requests that share URL and header access. HttpMethod lists the
 * verbs, with a body allowed only for POST, PUT, DELETE and PATCH.
 */
package sa.jalvovia;

import org.jsoup.nodes.Document;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collection;
import java.util.Map;

public interface HttpConnection
{
    HttpConnection setTimeout(final int n);

    HttpConnection setUserAgent(final String s);

    HttpConnection setReferrer(final String s);

    Document get() throws IOException;

    public interface KeyValue
    {
        boolean isFile();

        String getKey();

        String value();

        String getFileName();

        InputStream openStream();
    }

    public interface FormRequest extends RequestBase<FormRequest>
    {
        Collection<KeyValue> getFormData();
    }

    public interface ParsingRequest extends RequestBase<ParsingRequest>
    {
        Document parse() throws IOException;
    }

    /**
     * T is the implementing type itself, so withUrl returns that concrete request type and chained
     * calls keep its own methods.
     */
    public interface RequestBase<T extends RequestBase<T>>
    {
        T withUrl(final URL url);

        URL getUrl();

        Map<String, String> getHeaders();
    }

    public enum HttpMethod
    {
        GET(false),
        POST(true),
        PUT(true),
        DELETE(true),
        PATCH(true),
        HEAD(false),
        OPTIONS(false),
        TRACE(false);

        public final boolean bodyAllowed;

        HttpMethod(final boolean bodyAllowed)
        {
            this.bodyAllowed = bodyAllowed;
        }

        /**
         * Builds a new array on each call, so a caller may change it without affecting other
         * callers.
         */
        public static HttpMethod[] all()
        {
            return new HttpMethod[]{GET, POST, PUT, DELETE, PATCH, HEAD, OPTIONS, TRACE};
        }

        public final boolean isBodyAllowed()
        {
            return this.bodyAllowed;
        }
    }
}
