/*
 * Validates an XML string against a W3C XML Schema file and returns the warnings, errors and fatal
 * errors the validator reports, in the order they are reported. Compiled schemas are cached
 * statically by path, so each schema file is read once, and later edits to that file are not
 * picked up while the class stays loaded.
 */
package nl.quabevel.xerces;

import java.io.File;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.XMLConstants;
import javax.xml.transform.stream.StreamSource;
import javax.xml.validation.Schema;
import javax.xml.validation.SchemaFactory;
import javax.xml.validation.Validator;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXParseException;

public class XercesAPI {

  private static final Map<String, Schema> schemaCache = new HashMap<String, Schema>();
  
  public List<ValidationResult> validate(String xml, String xsdPath) throws Exception {
    Schema schema;
    if ((schema = schemaCache.get(xsdPath)) == null) {
      SchemaFactory factory = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
      schema = factory.newSchema(new File(xsdPath));
      schemaCache.put(xsdPath, schema);
    }

    Validator validator = schema.newValidator();
    List<ValidationResult> resultList = new ArrayList<ValidationResult>();

    // The handler only records problems and never throws, so validation does not stop at
    // recoverable errors.
    validator.setErrorHandler(new ErrorHandler() {

      @Override
      public void warning(SAXParseException e) {
        resultList.add(toValidationResult(1, e));
      }

      @Override
      public void error(SAXParseException e) {
        resultList.add(toValidationResult(2, e));
      }

      @Override
      public void fatalError(SAXParseException e) {
        resultList.add(toValidationResult(3, e));
      }
      
    });

    // The inline document has no file location, so a literal system id is attached to it.
    validator.validate(new StreamSource(new StringReader(xml), "systemId"));

    return resultList;
  }
  
  private ValidationResult toValidationResult(int level, SAXParseException e) {
    return new ValidationResult(level, e.getMessage(), e.getColumnNumber(), e.getLineNumber());
  }

}
