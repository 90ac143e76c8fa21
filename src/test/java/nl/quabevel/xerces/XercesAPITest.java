/*
 * Tests XercesAPI.validate against a one-element schema written to a temporary file. A valid
 * document gives an empty list, and an invalid one gives results carrying level 2 and the error
 * position.
 */
package nl.quabevel.xerces;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class XercesAPITest {

  @Test
  void validatesAgainstXsd(@TempDir Path dir) throws Exception {
    Path xsd = dir.resolve("a.xsd");
    Files.writeString(xsd, "<xs:schema xmlns:xs='http://www.w3.org/2001/XMLSchema'>"
        + "<xs:element name='a' type='xs:int'/></xs:schema>");
    XercesAPI api = new XercesAPI();
    assertTrue(api.validate("<a>12</a>", xsd.toString()).isEmpty());

    List<ValidationResult> results = api.validate("<?xml version='1.0'?>\n  <a>x</a>", xsd.toString());
    assertTrue(results.size() > 0);
    for (ValidationResult result : results) {
      // Every result must carry the same level and position, not just the first one.
      assertEquals(2, result.getLevel());
      assertEquals(2, result.getLine());
      assertEquals(11, result.getColumn());
    }
  }

}
