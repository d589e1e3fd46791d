import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Test;

// Plays the host: the code base is a folder of one-colour PNGs, the parameters come from a map.
public class SlideShowTest {

  private final List<String> loaded = new CopyOnWriteArrayList<>();
  private final BufferedImage shot = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);

  // Starts the applet on 0.png (red), 1.png (green) and 2.png (blue) and paints its first slide.
  private void start(String images, String delay) throws Exception {
    File dir = Files.createTempDirectory("slides").toFile();
    Color[] colors = {Color.RED, Color.GREEN, Color.BLUE};
    for (int i = 0; i < colors.length; i++) {
      BufferedImage png = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB);
      png.setRGB(0, 0, colors[i].getRGB());
      ImageIO.write(png, "png", new File(dir, i + ".png"));
    }
    URL codeBase = dir.toURI().toURL();
    Map<String, String> params = Map.of("images", images, "delay", delay);
    // One proxy is both stub and context; the methods it does not name do nothing.
    Object host = Proxy.newProxyInstance(getClass().getClassLoader(),
        new Class<?>[] {AppletStub.class, AppletContext.class}, (proxy, method, args) -> {
          switch (method.getName()) {
            case "getCodeBase": return codeBase;
            case "getParameter": return params.get(args[0]);
            case "getAppletContext": return proxy;
            case "getImage":
              loaded.add(new File(((URL) args[0]).getPath()).getName());
              return ImageIO.read((URL) args[0]);
            default: return null;
          }
        });
    SwingUtilities.invokeAndWait(() -> {
      SlideShow applet = new SlideShow();
      applet.setStub((AppletStub) host);
      applet.setSize(40, 30);
      applet.init();
      applet.paint(shot.getGraphics());
    });
  }

  // Waits, generously, until the timer has loaded this many slides.
  private void await(int count, long millis) throws InterruptedException {
    long end = System.currentTimeMillis() + millis;
    while (loaded.size() < count && System.currentTimeMillis() < end)
      Thread.sleep(20);
  }

  @Test
  public void showsSlidesInOrderInsideBorder() throws Exception {
    start("0.png| 1.png ||2.png", "50");
    // The first slide fills the applet inside a black, white, black border.
    Color[] rings = {Color.BLACK, Color.WHITE, Color.BLACK, Color.RED};
    for (int i = 0; i < rings.length; i++) {
      assertEquals(rings[i].getRGB(), shot.getRGB(i, i));
      assertEquals(rings[i].getRGB(), shot.getRGB(39 - i, 29 - i));
    }
    // Names are trimmed, the empty entry is skipped and the show wraps to the first.
    await(5, 30000);
    assertEquals(List.of("0.png", "1.png", "2.png", "0.png", "1.png"), loaded.subList(0, 5));
  }

  @Test
  public void badDelayKeepsDefault() throws Exception {
    start("0.png|1.png", "20000");
    start("2.png", "x");
    await(6, 15000);
    // Both applets moved on: 1.png is loaded, and 2.png again.
    assertTrue(loaded.contains("1.png") && loaded.indexOf("2.png") < loaded.lastIndexOf("2.png"));
  }
}
