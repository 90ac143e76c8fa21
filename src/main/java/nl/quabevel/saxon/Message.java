/*
 * Holds one stylesheet message collected during a Saxon transform: its text, the local name of its
 * error code, its terminate flag and its source position.
 */
package nl.quabevel.saxon;

public class Message {
  
  private String text;
  private String errorCode;
  private boolean terminate;
  /**
   * SaxonAPI stores -1 in line and column when the message carries no location.
   */
  private int line;
  private int column;
  
  public Message(String text, String errorCode, boolean terminate, int line, int column) {
    this.text = text;
    this.errorCode = errorCode;
    this.terminate = terminate;
    this.line = line;
    this.column = column;
  }

  public String getText() {
    return text;
  }

  public String getErrorCode() {
    return errorCode;
  }

  public boolean isTerminate() {
    return terminate;
  }

  public int getLine() {
    return line;
  }

  public int getColumn() {
    return column;
  }
  
}
