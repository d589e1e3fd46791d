import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JApplet;
import javax.swing.Timer;

// An applet that displays a slide show.
public class SlideShow extends JApplet {

  // Initialize the applet by fetching a sequence of images from the HTML file.
  public void init() {
    codeBase = getCodeBase();
    setBackground(Color.WHITE);
    images = getParameter("images");
    // Shows the first image before the timer starts.
    next();
    // Setup the timer.
    String sDelay = getParameter("delay");
    int nDelay = DELAY;
    // A delay that is not a number keeps the default.
    if (sDelay != null)
      try {
        nDelay = Integer.parseInt(sDelay);
      }
      catch (NumberFormatException e) {
      }
    // Bound-check the delay in case of entry error.
    if (0 < nDelay && nDelay < 10000)
      DELAY = nDelay;
    timer = new Timer(DELAY, new TimerActionListener());
    timer.start();
  }

  // Stop the timer when the applet is destroyed.
  public void destroy() {
    timer.stop();
  }

  // Paint the current image and a border around it.
  public void paint(Graphics g) {
    showStatus("");
    // Compute the image's original size.
    imageWidth = image.getWidth(this);
    imageHeight = image.getHeight(this);
    // Compute the size of the window.
    windowWidth = getSize().width;
    windowHeight = getSize().height;
    // Draw the image.
    g.drawImage(image, 0, 0, windowWidth, windowHeight, 0, 0, imageWidth, imageHeight, this);
    // Draw a black and white border around the image.
    g.setColor(Color.BLACK);
    // drawRect spans width+1 pixels, so width-1 fits the window; each inner rectangle is inset one
    // pixel.
    g.drawRect(0, 0, windowWidth - 1, windowHeight - 1);
    g.setColor(Color.WHITE);
    g.drawRect(1, 1, windowWidth - 3, windowHeight - 3);
    g.setColor(Color.BLACK);
    g.drawRect(2, 2, windowWidth - 5, windowHeight - 5);
  }

  // Urls are separated by the | character.
  private void next() {
    url = images;
    // Each entry runs from index to the next '|', and index then points past it. For
    // "a.png|b.png": start 0 gives "a.png" and index 6; the next call finds no '|', gives "b.png"
    // and wraps index to 0.
    if (images.indexOf('|') >= 0) {
      int start = index;
      if ((index = images.indexOf('|', index)) < 0) {
        url = images.substring(start);
        index = 0;
      }
      else
        url = images.substring(start, index++);
      url = url.trim();
    }
    // Empty entries, as in "a||b", are skipped by moving on to the next one.
    if (url.length() > 0) {
      image = getImage(codeBase, url);
      // Request a repaint to show the new image.
      repaint();
    }
    else
      next();
  }

  // Display the next image in the list when the timer fires.
  private class TimerActionListener implements ActionListener {
    public void actionPerformed(ActionEvent event) {
      next();
    }
  }

  static final long serialVersionUID = 0;

  private URL codeBase;
  private Image image;
  private Timer timer;

  private int windowWidth = 0;
  private int windowHeight = 0;
  private int imageWidth = 0;
  private int imageHeight = 0;

  private String images;
  private String url;
  private int index = 0;

  // Initialize the delay time to 1.5 seconds.
  private int DELAY = 1500;

}
