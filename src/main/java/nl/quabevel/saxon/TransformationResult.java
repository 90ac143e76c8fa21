package nl.quabevel.saxon;

import java.util.ArrayList;
import java.util.List;

/**
 * Output of one transform, with the xsl:messages it produced.
 */
public class TransformationResult {

  private String output;
  private List<Message> messages = new ArrayList<Message>();

  public String getOutput() {
    return output;
  }

  public void setOutput(String output) {
    this.output = output;
  }

  public List<Message> getMessages() {
    return messages;
  }

}
