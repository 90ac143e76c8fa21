/*
 * Tests SaxonAPI.transform with inline strings, file paths and names looked up in a documents map.
 * It also covers stylesheet parameters and captured xsl:message text and line numbers. Other cases
 * are cache-key reuse, a null result for an unknown method number, and both q: extension
 * functions.
 */
package nl.quabevel.saxon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;

import javax.xml.transform.TransformerException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class SaxonAPITest {

  private static final String XML = "<in>world</in>";

  private final SaxonAPI api = new SaxonAPI();

  /**
   * Wraps a template body in an XSLT 3.0 stylesheet that binds q to the extension namespace and
   * uses text output, so each result compares as a plain string.
   */
  private static String xsl(String body) {
    return "<xsl:stylesheet version='3.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'"
        + " xmlns:q='http://quabevel.nl/saxon'><xsl:output method='text'/>" + body + "</xsl:stylesheet>";
  }

  @Test
  void transformsStringsWithParamsAndMessages() throws Exception {
    String xsl = xsl("<xsl:param name='greeting'/>\n<xsl:template match='/'>\n"
        + "<xsl:message>saw <xsl:value-of select='in'/></xsl:message>"
        + "<xsl:value-of select=\"$greeting, in\"/></xsl:template>");
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("greeting", "hello");
    TransformationResult result = api.transform(1, XML, xsl, params, null, null);
    // value-of joins the two-item sequence ($greeting, in) with a single space, giving "hello
    // world".
    assertEquals("hello world", result.getOutput());
    assertEquals(1, result.getMessages().size());
    assertEquals("saw world", result.getMessages().get(0).getText());
    assertEquals(3, result.getMessages().get(0).getLine());
  }

  @Test
  void transformsFiles(@TempDir Path dir) throws Exception {
    Path xml = Files.writeString(dir.resolve("in.xml"), XML);
    Path xsl = Files.writeString(dir.resolve("t.xsl"), xsl("<xsl:template match='/'>[<xsl:value-of select='in'/>]</xsl:template>"));
    // Here method 3 is given file system paths instead of document text.
    assertEquals("[world]", api.transform(3, xml.toString(), xsl.toString(), null, null, null).getOutput());
  }

  @Test
  void transformsFromExternalDocs(@TempDir Path dir) throws Exception {
    // A standalone stylesheet holding the named template that main.xsl includes.
    Path inc = Files.writeString(dir.resolve("inc.xsl"), xsl("<xsl:template name='inc'>inc:</xsl:template>"));
    HashMap<String, String> docs = new HashMap<String, String>();
    // Keys are names; values are either document text or a file URI.
    docs.put("main.xsl", xsl("<xsl:include href='lib/inc.xsl'/><xsl:template match='/'>"
        + "<xsl:call-template name='inc'/><xsl:value-of select=\"doc('data.xml')/d, in\"/></xsl:template>"));
    // Reached through the resolver's fallback on the last path segment of "lib/inc.xsl".
    docs.put("inc.xsl", inc.toUri().toString());
    docs.put("data.xml", "<d>data</d>");
    // The output combines "inc:" from the included template, "data" from data.xml in the map, and
    // "world" from the input.
    assertEquals("inc:data world", api.transform(5, XML, "main.xsl", null, docs, null).getOutput());
    // The stylesheet itself may also be a "file:/" URI, looked up by its last path segment.
    docs.put("t.xsl", Files.writeString(dir.resolve("t.xsl"), xsl("<xsl:template match='/'>t</xsl:template>")).toUri().toString());
    assertEquals("t", api.transform(5, XML, "lib/t.xsl", null, docs, null).getOutput());

    docs.remove("main.xsl");
    // Once "main.xsl" is no longer in the map, the name cannot be resolved and a
    // TransformerException is expected.
    assertThrows(TransformerException.class, () -> api.transform(5, XML, "main.xsl", null, docs, null));
  }

  @Test
  void cacheKeyReusesFirstStylesheet() throws Exception {
    String first = xsl("<xsl:template match='/'>first</xsl:template>");
    String second = xsl("<xsl:template match='/'>second</xsl:template>");
    assertEquals("first", api.transform(1, XML, first, null, null, "cacheKeyTest").getOutput());
    // The same key returns the stylesheet compiled first, even though different source is passed,
    // so callers must not reuse a key for different stylesheets.
    assertEquals("first", api.transform(1, XML, second, null, null, "cacheKeyTest").getOutput());
    // A different key, " ", compiles the second source.
    assertEquals("second", api.transform(1, XML, second, null, null, " ").getOutput());
  }

  @Test
  void unknownMethodReturnsNull() throws Exception {
    // Method number 7 yields null rather than an exception.
    assertNull(api.transform(7, XML, xsl(""), null, null, null));
  }

  @Test
  void callsExtensionFunctions() throws Exception {
    String xsl = xsl("<xsl:template match='/'><xsl:value-of select=\"string-length(q:uuid()),"
        + " q:uuid() ne q:uuid(), ('http://example.org/x#y', '#frag', 'a b', 'http://x/&lt;y&gt;') ! q:is-valid-rdf-about(.)\"/>"
        + "</xsl:template>");
    // Expected parts: 36 is the UUID string length; true means two q:uuid() calls differ; then the
    // four IRIs give true, true, false, false.
    assertEquals("36 true true true false false", api.transform(1, XML, xsl, null, null, null).getOutput());
  }

}
