/*
 * Implements q:uuid() as a zero-argument Saxon extension function. Each call returns a fresh
 * random UUID string, so two calls in one expression differ.
 */
package nl.quabevel.saxon;

import net.sf.saxon.s9api.ExtensionFunction;
import net.sf.saxon.s9api.ItemType;
import net.sf.saxon.s9api.OccurrenceIndicator;
import net.sf.saxon.s9api.QName;
import net.sf.saxon.s9api.SequenceType;
import net.sf.saxon.s9api.XdmAtomicValue;
import net.sf.saxon.s9api.XdmValue;

/**
 * q:uuid() returns a new random UUID as an xs:string.
 */
public class UUID implements ExtensionFunction {

  /**
   * Stylesheets must bind a prefix to this URI to call either extension function.
   */
  public static final String NAMESPACE = "http://quabevel.nl/saxon";

  @Override
  public QName getName() {
    return new QName(NAMESPACE, "uuid");
  }

  @Override
  public SequenceType getResultType() {
    return SequenceType.makeSequenceType(ItemType.STRING, OccurrenceIndicator.ONE);
  }

  @Override
  public SequenceType[] getArgumentTypes() {
    // An empty array declares zero arguments, so the function is called as q:uuid().
    return new SequenceType[] {};
  }

  @Override
  public XdmValue call(XdmValue[] arguments) {
    // The name is fully qualified because this class's own name shadows java.util.UUID. toString
    // gives the 36-character hyphenated form that the tests check.
    return new XdmAtomicValue(java.util.UUID.randomUUID().toString());
  }

}
