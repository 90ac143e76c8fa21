/*
 * Runs XSLT 3.0 transformations on one shared Saxon processor and returns the serialized output
 * together with the messages the stylesheet emitted. The method code decides whether the XML and
 * XSL arguments are inline text, file paths or a key into the external documents map. That map
 * also backs a URI resolver for stylesheet and document lookups. Compiled stylesheets sit in a
 * static cache under the caller's cache key and are reused across calls.
 */
package nl.quabevel.saxon;

import java.io.File;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;

import javax.xml.transform.TransformerException;
import javax.xml.transform.URIResolver;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.QName;
import net.sf.saxon.s9api.Serializer;
import net.sf.saxon.s9api.XdmValue;
import net.sf.saxon.s9api.Xslt30Transformer;
import net.sf.saxon.s9api.XsltCompiler;
import net.sf.saxon.s9api.XsltExecutable;

import org.apache.commons.lang.StringUtils;

public class SaxonAPI {

  /**
   * The false argument selects a processor without licensed features. It is shared by every call
   * and holds the registered extension functions.
   */
  private static final Processor processor = new Processor(false);
  private static final Map<String, XsltExecutable> executableCache = new HashMap<String, XsltExecutable>();

  static {
    // These are registered once, before any compiler is created, so every stylesheet compiled here
    // can call them.
    processor.registerExtensionFunction(new UUID());
    processor.registerExtensionFunction(new IsValidRdfAbout());
  }

  public TransformationResult transform(int method, String xml, String xsl, HashMap<String, String> params,
      HashMap<String, String> externalDocs, String xslCacheKey) throws Exception {
    TransformationResult result = new TransformationResult();

    StreamSource xmlSource;
    StreamSource xslSource;

    // For example, method 2 reads the XML from a file path and the XSL from inline text, while
    // method 5 takes inline XML and looks the stylesheet up in externalDocs. Any other code
    // returns null.
    switch (method) {
    case 1:
      xmlSource = new StreamSource(new StringReader(xml));
      xslSource = new StreamSource(new StringReader(xsl));
      break;
    case 2:
      xmlSource = new StreamSource(new File(xml));
      xslSource = new StreamSource(new StringReader(xsl));
      break;
    case 3:
      xmlSource = new StreamSource(new File(xml));
      xslSource = new StreamSource(new File(xsl));
      break;
    case 4:
      xmlSource = new StreamSource(new StringReader(xml));
      xslSource = new StreamSource(new File(xsl));
      break;
    case 5:
      xmlSource = new StreamSource(new StringReader(xml));
      xslSource = getXslFromExternalDocs(externalDocs, xsl);
      break;
    case 6:
      xmlSource = new StreamSource(new File(xml));
      xslSource = getXslFromExternalDocs(externalDocs, xsl);
      break;
    default:
      return null;
    }

    URIResolver sourceResolver = null;
    if (externalDocs != null && !externalDocs.isEmpty()) {
      sourceResolver = new HashMapURIResolver(externalDocs);
    }

    XsltExecutable executable;
    
    // A null or blank key is never stored, so those calls compile every time. On a cache hit the
    // xslSource built above goes unused, and the resolver given at the first compile stays in
    // effect.
    if ((executable = executableCache.get(xslCacheKey)) == null) {
      XsltCompiler compiler = processor.newXsltCompiler();
      if (sourceResolver != null) {
        compiler.setURIResolver(sourceResolver);
      }
      executable = compiler.compile(xslSource);
      if (xslCacheKey != null && !xslCacheKey.isBlank()) {
        executableCache.put(xslCacheKey, executable);
      }
    }

    Xslt30Transformer transformer = executable.load30();
    if (sourceResolver != null) {
      transformer.setURIResolver(sourceResolver);
    }

    // If building a Message throws, that message is left out and the transform goes on.
    transformer.setMessageHandler(msg -> {
      try {
        Message message = new Message(
            msg.getStringValue(),
            msg.getErrorCode() != null ? msg.getErrorCode().getLocalName() : null,
            msg.isTerminate(),
            msg.getLocation() != null ? msg.getLocation().getLineNumber() : -1,
            msg.getLocation() != null ? msg.getLocation().getColumnNumber() : -1
        );
        result.getMessages().add(message);
      } catch (Exception e) {}
    });

    if (params != null && !params.isEmpty()) {
      Map<QName, XdmValue> paramsMap = new HashMap<QName, XdmValue>();
      for (Map.Entry<String, String> entry : params.entrySet()) {
        // Every parameter value is passed as a string.
        paramsMap.put(new QName(entry.getKey()), XdmValue.makeValue(entry.getValue()));
      }
      transformer.setStylesheetParameters(paramsMap);
    }
    StringWriter resultWriter = new StringWriter();
    Serializer serializer = processor.newSerializer(resultWriter);
    transformer.transform(xmlSource, serializer);
    result.setOutput(resultWriter.toString());

    return result;
  }

  private StreamSource getXslFromExternalDocs(HashMap<String, String> externalDocs, String key)
      throws TransformerException {
    if (externalDocs == null) {
      throw new TransformerException("External docs map cannot be null");
    }
    // Only the last path segment is used as the map key, matching HashMapURIResolver's fallback. The
    // resolver then reads its value as inline text or a "file:/" URI.
    key = key.contains("/") ? StringUtils.substringAfterLast(key, "/") : key;
    if (externalDocs.containsKey(key)) {
      // The key is known to be present here, so resolve returns a StreamSource for either inline
      // text or a "file:/" URI.
      return (StreamSource) new HashMapURIResolver(externalDocs).resolve(key, null);
    }

    else {
      throw new TransformerException(String.format("Could not find stylesheet in external docs map with key \"%s\"", key));
    }

  }

}
