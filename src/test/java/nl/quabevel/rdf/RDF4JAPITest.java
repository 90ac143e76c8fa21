/*
 * Tests RDF4JAPI conversions. They check that a relative rdf:about is resolved against a fixed
 * base IRI, that format names must match exactly, and that Turtle converts to N-Triples.
 */
package nl.quabevel.rdf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RDF4JAPITest {

  private final RDF4JAPI api = new RDF4JAPI();

  @Test
  void convertsRDFXMLResolvingRelativeAbout() throws Exception {
    String rdfXml = "<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#'"
        + " xmlns:ex='http://example.org/'><rdf:Description rdf:about='#item'>"
        + "<ex:name>Item</ex:name></rdf:Description></rdf:RDF>";
    String turtle = api.convertRDFXML(rdfXml, "turtle");
    assertTrue(turtle.contains("<https://base.example/rdf#item>"), turtle);
    assertTrue(turtle.contains("\"Item\""), turtle);
    // With "Turtle" the result is an empty string rather than an exception, so format names are
    // case-sensitive.
    assertEquals("", api.convertRDFXML(rdfXml, "Turtle"));
  }

  @Test
  void convertsBetweenNamedFormats() throws Exception {
    String turtle = "@prefix ex: <http://example.org/> .\nex:a ex:b ex:c .\n";
    // trim() removes the trailing line break that follows the single triple.
    assertEquals("<http://example.org/a> <http://example.org/b> <http://example.org/c> .",
        api.convertRDF(turtle, "turtle", "n-triples").trim());
  }

}
