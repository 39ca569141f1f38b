/*
 * Static entry points: connect hands the URL to DefaultHttpConnection, and parse reads a string as
 * HTML through jsoup with an empty base URI.
 */
package sa.jalvovia;

import org.jsoup.nodes.Document;

import sa.connection.DefaultHttpConnection;
import org.jsoup.parser.Parser;

public class Http
{
    public static HttpConnection connect(final String url)
    {
        return DefaultHttpConnection.connect(url);
    }

    public static Document parse(final String string)
    {
        return Parser.parse(string, "");
    }
}
