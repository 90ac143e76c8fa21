package nl.quabevel.saxon;

import java.io.StringReader;
import java.util.HashMap;

import javax.xml.transform.Source;
import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

import org.apache.commons.lang.StringUtils;

/**
 * Resolves hrefs from a map of name to inline text or to a "file:/" URI.
 */
public class HashMapURIResolver implements URIResolver {

  private final HashMap<String, String> sourceMap;

  public HashMapURIResolver(HashMap<String, String> sourceMap) {
    this.sourceMap = sourceMap;
  }

  @Override
  public Source resolve(String href, String base) throws TransformerException {
    // An exact href match is tried first.
    String source = sourceMap.get(href);
    if (source != null) {
      if (source.startsWith("file:/")) {
        return new StreamSource(source);
      }
      else {
        return new StreamSource(new StringReader(source));
      }
    }

    // Fallback key is the last path segment, so "a/b/c.xsl" looks up "c.xsl". Its value is then
    // resolved as an exact match, so it too may be inline text or a "file:/" URI.
    String key = href.contains("/") ? StringUtils.substringAfterLast(href, "/") : href;
    if (sourceMap.get(key) != null) {
      return resolve(key, base);
    }
    else {
      // Null tells the processor to fall back to its default resolution.
      return null;
    }
  }

}
