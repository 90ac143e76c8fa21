/*
 * Tests RegExUtils.getSyntaxError: a valid pattern yields "", and an invalid one yields a message
 * describing the error.
 */
package nl.quabevel.regex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class RegExUtilsTest {

  @Test
  void reportsSyntaxErrorOrEmpty() {
    RegExUtils utils = new RegExUtils();
    assertEquals("", utils.getSyntaxError("a+[0-9]{2}"));
    String error = utils.getSyntaxError("a(b");
    // "a(b" opens a group that is never closed.
    assertTrue(error.startsWith("Unclosed group"), error);
  }

}
