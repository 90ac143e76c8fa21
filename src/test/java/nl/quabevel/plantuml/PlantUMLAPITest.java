/*
 * Tests PlantUMLAPI on a minimal two-participant sequence diagram. It is converted to an SVG
 * string and exported to files in the PNG and SVG formats. A format name that is not accepted must
 * throw IllegalArgumentException and leave the existing target file unchanged.
 */
package nl.quabevel.plantuml;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PlantUMLAPITest {

  private static final String PUML = "@startuml\nAlice -> Bob : hello\n@enduml\n";

  private final PlantUMLAPI api = new PlantUMLAPI();

  @Test
  void convertsToSVG() throws Exception {
    String svg = api.convertToSVG(PUML);
    assertTrue(svg.contains("<svg"), svg);
    assertTrue(svg.contains("Alice") && svg.contains("hello"), svg);
  }

  @Test
  void exportsToFileInNamedFormat(@TempDir Path dir) throws Exception {
    Path png = dir.resolve("d.png");
    // Format names are given in upper case; the lower-case "svg" in the last test is rejected.
    api.exportToFile(PUML, png.toString(), "PNG");
    // The file must start with 0x89 followed by 'P', 'N', 'G', the start of the PNG file
    // signature.
    byte[] signature = { (byte) 0x89, 'P', 'N', 'G' };
    assertArrayEquals(signature, Arrays.copyOf(Files.readAllBytes(png), 4));

    Path svg = dir.resolve("d.svg");
    api.exportToFile(PUML, svg.toString(), "SVG");
    String text = Files.readString(svg);
    assertTrue(text.contains("<svg") && text.contains("Bob"), text);
  }

  @Test
  void badFormatThrowsAndKeepsExistingFile(@TempDir Path dir) throws Exception {
    Path svg = dir.resolve("d.svg");
    Files.writeString(svg, "old");
    // The format name is case-sensitive: "svg" throws, where "SVG" succeeds.
    assertThrows(IllegalArgumentException.class, () -> api.exportToFile(PUML, svg.toString(), "svg"));
    // The old content survives, so the format is checked before the target file is opened for
    // writing.
    assertEquals("old", Files.readString(svg));
  }

}
