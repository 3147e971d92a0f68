package BlackJack;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;

/**
 * Runs the MIDlet in MicroEmulator's headless host and plays it as a player does: presses the
 * canvas's commands, reads the speaker's printed lines and paints the screen into an Image.
 */
class Phone {
 static ByteArrayOutputStream speaker = new ByteArrayOutputStream();

 static void start() throws Exception {
  if (Main.game != null) {
   Main.instance.destroyApp(true);
  }
  org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "BlackJack.Main" });
  waitForMenu();
  System.setOut(new PrintStream(speaker, true));
 }

 static void waitForMenu() throws Exception {
  for (int i = 0; i < 500 && !commands().equals("Start Info"); i++) {
   Thread.sleep(10);
  }
 }

 static Vector commandList() throws Exception {
  Method m = Displayable.class.getDeclaredMethod("getCommands");
  m.setAccessible(true);
  return (Vector) m.invoke(Main.game);
 }

 static String commands() throws Exception {
  Vector v = commandList();
  String s = "";
  for (int i = 0; i < v.size(); i++) {
   s += (i > 0 ? " " : "") + ((Command) v.elementAt(i)).getLabel();
  }
  return s;
 }

 /** Presses the command with this label and returns what the speaker printed meanwhile. */
 static String press(String label) throws Exception {
  Vector v = commandList();
  speaker.reset();
  for (int i = 0; i < v.size(); i++) {
   Command c = (Command) v.elementAt(i);
   if (c.getLabel().equals(label)) {
    Main.game.commandAction(c, Main.game);
    Main.game.serviceRepaints();
    return speaker.toString();
   }
  }
  throw new AssertionError(label + " is not among " + commands());
 }

 /** Makes the next cards drawn these ones, given as rank and suit pairs. */
 static void cards(final int[] rankSuit) {
  Main.game.serviceRepaints();
  Main.random = new Random() {
   int n = 0;

   public int nextInt() {
    return n < rankSuit.length ? rankSuit[n] - (n++ % 2 == 0 ? 1 : 0) : super.nextInt();
   }
  };
 }

 static int field(String name) throws Exception {
  Field f = BlackjackCanvas.class.getDeclaredField(name);
  f.setAccessible(true);
  return f.getInt(Main.game);
 }

 static Vector hand(String name) throws Exception {
  Field f = BlackjackCanvas.class.getDeclaredField(name);
  f.setAccessible(true);
  return (Vector) f.get(Main.game);
 }

 /** The screen as the canvas paints it, one RGB value a pixel. */
 static int[] screen() {
  int w = Main.game.getWidth();
  int h = Main.game.getHeight();
  Image img = Image.createImage(w, h);
  Main.game.paint(img.getGraphics());
  int[] rgb = new int[w * h];
  img.getRGB(rgb, 0, w, 0, 0, w, h);
  return rgb;
 }

 /** The colour at x, y of a screen. */
 static int at(int[] screen, int x, int y) {
  return screen[y * Main.game.getWidth() + x] & 0xFFFFFF;
 }

 /** Counts the pixels in rows y0 to y1 that are not the table's green. */
 static int drawn(int[] screen, int y0, int y1) {
  int n = 0;
  for (int y = y0; y < y1; y++) {
   for (int x = 0; x < Main.game.getWidth(); x++) {
    if (at(screen, x, y) != 0x00BB00) {
     n++;
    }
   }
  }
  return n;
 }
}
