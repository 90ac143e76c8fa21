/*
 * Runs each wrapper once on small inline input and prints the results: PlantUML text to SVG,
 * RDF/XML to Turtle, a regex syntax check, an XSLT transform that calls the q:uuid() extension
 * function, and XSD validation. Every call builds a fresh API object, and nothing is shared
 * between the steps.
 */
import java.io.File;
import java.nio.file.Files;

import nl.quabevel.plantuml.PlantUMLAPI;
import nl.quabevel.rdf.RDF4JAPI;
import nl.quabevel.regex.RegExUtils;
import nl.quabevel.saxon.SaxonAPI;
import nl.quabevel.saxon.TransformationResult;
import nl.quabevel.xerces.ValidationResult;
import nl.quabevel.xerces.XercesAPI;

/**
 * Calls each API class once on small inline input and prints what comes back.
 */
public class Example {

  public static void main(String[] args) throws Exception {
    String svg = new PlantUMLAPI().convertToSVG("@startuml\nAlice -> Bob : hello\n@enduml");
    System.out.println("PlantUML SVG: " + svg.substring(0, 80) + "...");

    System.out.println("RDF as Turtle:\n" + new RDF4JAPI().convertRDFXML(
        "<rdf:RDF xmlns:rdf='http://www.w3.org/1999/02/22-rdf-syntax-ns#' xmlns:ex='http://example.org/'>"
        + "<rdf:Description rdf:about='#me'><ex:name>Me</ex:name></rdf:Description></rdf:RDF>", "turtle"));

    // "a(b" leaves a group open, so a non-empty message comes back; a valid pattern would print an
    // empty string.
    System.out.println("Regex error: " + new RegExUtils().getSyntaxError("a(b"));

    // The three trailing nulls mean no stylesheet parameters, no extra documents and no cache key.
    TransformationResult result = new SaxonAPI().transform(1, "<in>world</in>",
        "<xsl:stylesheet version='3.0' xmlns:xsl='http://www.w3.org/1999/XSL/Transform'"
        + " xmlns:q='http://quabevel.nl/saxon'><xsl:output method='text'/><xsl:template match='/'>"
        + "<xsl:message>id <xsl:value-of select='q:uuid()'/></xsl:message>hello <xsl:value-of select='in'/>"
        + "</xsl:template></xsl:stylesheet>", null, null, null);
    // The stylesheet emits exactly one xsl:message, so index 0 exists; its text is "id " followed
    // by a generated UUID.
    System.out.println("Transform: " + result.getOutput() + ", message: " + result.getMessages().get(0).getText());

    // validate takes a schema path rather than schema text, so the schema is written to a
    // temporary file that is removed when the JVM exits.
    File xsd = File.createTempFile("example", ".xsd");
    xsd.deleteOnExit();
    Files.writeString(xsd.toPath(), "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
        + "<xs:element name='a' type='xs:int'/></xs:schema>");
    // "x" is not an xs:int, so XercesAPITest expects at least one result here.
    for (ValidationResult v : new XercesAPI().validate("<a>x</a>", xsd.getPath())) {
      System.out.println("Validation: level " + v.getLevel() + " at " + v.getLine() + ":" + v.getColumn()
          + " " + v.getMessage());
    }
  }

}
