/*
 * Holds one schema validation problem reported by XercesAPI.
 */
package nl.quabevel.xerces;

public class ValidationResult {

  /**
   * 1 means a warning, 2 an error and 3 a fatal error.
   */
  private int level;
  private String message;
  private int column;
  private int line;

  /**
   * The column argument comes before the line argument.
   */
  public ValidationResult(int level, String message, int column, int line) {
    this.level = level;
    this.message = message;
    this.column = column;
    this.line = line;
  }

  public int getLevel() {
    return level;
  }

  public String getMessage() {
    return message;
  }

  public int getColumn() {
    return column;
  }

  public int getLine() {
    return line;
  }

}
