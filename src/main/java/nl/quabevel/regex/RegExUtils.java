/*
 * Returns an empty string when the pattern compiles, or else the syntax error message from
 * Pattern.compile.
 */
package nl.quabevel.regex;

import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RegExUtils {

  public String getSyntaxError(String regEx) {
    try {
      Pattern.compile(regEx);
      return "";
    }
    catch (PatternSyntaxException e) {
      return e.getMessage();
    }
  }

}
