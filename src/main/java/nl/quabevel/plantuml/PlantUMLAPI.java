/*
 * Renders PlantUML source text, either returning SVG markup as a string or writing an image in a
 * named format to disk. Both methods render into an in-memory byte buffer first and only then
 * decode or write it, so nothing reaches the output until rendering has finished.
 */
package nl.quabevel.plantuml;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;

import net.sourceforge.plantuml.FileFormat;
import net.sourceforge.plantuml.FileFormatOption;
import net.sourceforge.plantuml.SourceStringReader;

import org.apache.commons.io.FileUtils;

public class PlantUMLAPI {

  public String convertToSVG(String puml) throws Exception {
    SourceStringReader reader = new SourceStringReader(puml);
    try (ByteArrayOutputStream os = new ByteArrayOutputStream() ) {
      reader.outputImage(os, new FileFormatOption(FileFormat.SVG));
      // The SVG bytes are decoded as UTF-8 text.
      return new String(os.toByteArray(), StandardCharsets.UTF_8);
    }
  }
  
  /**
   * Format must be an exact FileFormat constant name. Unknown names make valueOf throw before
   * any existing file is deleted.
   */
  public void exportToFile(String puml, String filePath, String format) throws Exception {
    FileFormat fileFormat = FileFormat.valueOf(format);
    File fileOut = new File(filePath);
    if (fileOut.isFile()) {
      // The old file is removed before rendering, so if rendering throws, no file is left at that
      // path.
      FileUtils.deleteQuietly(fileOut);
    }
    SourceStringReader reader = new SourceStringReader(puml);
    try (ByteArrayOutputStream os = new ByteArrayOutputStream() ) {
      reader.outputImage(os, new FileFormatOption(fileFormat));
      // SVG is written as a UTF-8 string, and every other format as raw bytes.
      if (fileFormat.equals(FileFormat.SVG)) {
        FileUtils.write(fileOut, new String(os.toByteArray(), StandardCharsets.UTF_8), StandardCharsets.UTF_8);
      }
      else {
        FileUtils.writeByteArrayToFile(fileOut, os.toByteArray());
      }
    }
  }

}
