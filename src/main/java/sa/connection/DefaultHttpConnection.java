/*
 * Wraps one jsoup Connection that follows redirects. connect builds it for a URL, the setters
 * configure it and return this for chaining, and get performs the request and parses the reply.
 */
package sa.connection;

import java.io.IOException;

import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import sa.jalvovia.HttpConnection;

/**
 * HttpConnection over jsoup: a GET of one page, parsed as HTML.
 */
public class DefaultHttpConnection implements HttpConnection {
    private final Connection connection;

    private DefaultHttpConnection(String url) {
        this.connection = Jsoup.connect(url).followRedirects(true);
    }

    public static HttpConnection connect(String url) {
        return new DefaultHttpConnection(url);
    }

    @Override
    public HttpConnection setTimeout(int millis) {
        // jsoup takes the timeout in milliseconds, and 0 means no timeout.
        connection.timeout(millis);
        return this;
    }

    @Override
    public HttpConnection setUserAgent(String userAgent) {
        connection.userAgent(userAgent);
        return this;
    }

    @Override
    public HttpConnection setReferrer(String referrer) {
        connection.referrer(referrer);
        return this;
    }

    @Override
    public Document get() throws IOException {
        // Each call sends a new request. By default jsoup throws an IOException on network failure
        // or on a non-success HTTP status.
        return connection.get();
    }
}
