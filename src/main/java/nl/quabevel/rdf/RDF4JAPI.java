/*
 * Converts RDF text between serializations with RDF4J Rio, choosing formats by short lowercase
 * names from a fixed table. A parser for the input format gets a writer for the output format as
 * its handler, so statements stream straight from parsing into a StringWriter whose contents are
 * returned.
 */
package nl.quabevel.rdf;

import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;

import org.eclipse.rdf4j.rio.RDFFormat;
import org.eclipse.rdf4j.rio.RDFParser;
import org.eclipse.rdf4j.rio.RDFWriter;
import org.eclipse.rdf4j.rio.Rio;

public class RDF4JAPI {

  /**
   * Keys are the names callers pass, such as "turtle" or "json-ld", and lookups must match them
   * exactly, including case.
   */
  private static HashMap<String, RDFFormat> formatMap = new HashMap<String, RDFFormat>();

  static {
    formatMap.put("rdf-xml", RDFFormat.RDFXML);
    formatMap.put("turtle", RDFFormat.TURTLE);
    formatMap.put("json-ld", RDFFormat.JSONLD);
    formatMap.put("n-triples", RDFFormat.NTRIPLES);
    formatMap.put("n-quads", RDFFormat.NQUADS);
    formatMap.put("trig", RDFFormat.TRIG);
    formatMap.put("trix", RDFFormat.TRIX);
  }

  public String convertRDFXML(String rdfXml, String format) throws Exception {
    RDFParser rdfParser = Rio.createParser(RDFFormat.RDFXML);
    RDFFormat outputFormat = formatMap.get(format);
    // An unknown target name returns an empty string before any parsing happens.
    if (outputFormat == null) {
      return "";
    }
    StringWriter sw = new StringWriter();
    RDFWriter rdfWriter = Rio.createWriter(outputFormat, sw);
    rdfParser.setRDFHandler(rdfWriter);
    // Relative IRIs in the input are resolved against this fixed base URI.
    rdfParser.parse(new StringReader(rdfXml), "https://base.example/rdf");
    return sw.toString();
  }

  public String convertRDF(String fromRDF, String fromFormat, String toFormat) throws Exception {
    RDFFormat fromRDFFormat = formatMap.get(fromFormat);
    RDFFormat toRDFFormat = formatMap.get(toFormat);
    RDFParser rdfParser = Rio.createParser(fromRDFFormat);
    StringWriter sw = new StringWriter();
    RDFWriter rdfWriter = Rio.createWriter(toRDFFormat, sw);
    rdfParser.setRDFHandler(rdfWriter);
    rdfParser.parse(new StringReader(fromRDF), "https://base.example/rdf");
    return sw.toString();
  }

}
