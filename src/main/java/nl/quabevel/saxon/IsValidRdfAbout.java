/*
 * Implements q:is-valid-rdf-about as a Saxon extension function. It takes exactly one string and
 * returns one boolean. The result is true when RDF4J's ParsedIRI constructor accepts the string,
 * and false when the constructor throws URISyntaxException.
 */
package nl.quabevel.saxon;

import java.net.URISyntaxException;

import net.sf.saxon.s9api.ExtensionFunction;
import net.sf.saxon.s9api.ItemType;
import net.sf.saxon.s9api.OccurrenceIndicator;
import net.sf.saxon.s9api.QName;
import net.sf.saxon.s9api.SequenceType;
import net.sf.saxon.s9api.XdmAtomicValue;
import net.sf.saxon.s9api.XdmValue;

import org.eclipse.rdf4j.common.net.ParsedIRI;

/**
 * q:is-valid-rdf-about($s) is true when $s is an IRI reference, absolute or relative, that RDF4J's
 * parser accepts.
 */
public class IsValidRdfAbout implements ExtensionFunction {

  @Override
  public QName getName() {
    // Reusing UUID.NAMESPACE puts both extension functions under one namespace, so a single prefix
    // binding reaches both.
    return new QName(UUID.NAMESPACE, "is-valid-rdf-about");
  }

  @Override
  public SequenceType getResultType() {
    return SequenceType.makeSequenceType(ItemType.BOOLEAN, OccurrenceIndicator.ONE);
  }

  @Override
  public SequenceType[] getArgumentTypes() {
    // Exactly one xs:string argument is declared, so call reads only the first item of
    // arguments[0].
    return new SequenceType[] { SequenceType.makeSequenceType(ItemType.STRING, OccurrenceIndicator.ONE) };
  }

  @Override
  public XdmValue call(XdmValue[] arguments) {
    try {
      new ParsedIRI(arguments[0].itemAt(0).getStringValue());
      return new XdmAtomicValue(true);
    }
    catch (URISyntaxException e) {
      return new XdmAtomicValue(false);
    }
  }

}
