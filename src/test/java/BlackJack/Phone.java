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
import javax.microedition.rms.RecordStore;

import org.microemu.app.Common;

import static org.junit.Assert.assertEquals;

/**
 * Runs the MIDlet in MicroEmulator's headless host and plays it as a player does: presses the
 * canvas's commands, reads the speaker's printed lines and paints the screen into an Image.
 */
class Phone {
 static ByteArrayOutputStream speaker = new ByteArrayOutputStream();

 static {
  System.setOut(new PrintStream(speaker, true));
 }

 /** Starts the MIDlet in a new host, with an empty record store. */
 static void start() throws Exception {
  BlackjackCanvas old = Main.game;
  org.microemu.app.Headless.main(new String[] { "--appclassloader", "system", "BlackJack.Main" });
  waitForMenu(old);
 }

 /** Has the same host destroy the MIDlet and start it again. */
 static void restart() throws Exception {
  BlackjackCanvas old = Main.game;
  Field f = Common.class.getDeclaredField("instance");
  f.setAccessible(true);
  ((Common) f.get(null)).initMIDlet(true);
  waitForMenu(old);
 }

 static void waitForMenu(BlackjackCanvas old) throws Exception {
  for (int i = 0; i < 500 && (Main.game == old || !commands().equals("Start Info")); i++) {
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

 /** A private field of the canvas. */
 static Object value(String name) throws Exception {
  Field f = BlackjackCanvas.class.getDeclaredField(name);
  f.setAccessible(true);
  return f.get(Main.game);
 }

 static int field(String name) throws Exception {
  return ((Integer) value(name)).intValue();
 }

 /** A hand as rank/suit pairs, such as "1/0 13/2". */
 static String hand(String name) throws Exception {
  Vector v = (Vector) value(name);
  String s = "";
  for (int i = 0; i < v.size(); i++) {
   Card c = (Card) v.elementAt(i);
   s += (i > 0 ? " " : "") + c.rank + "/" + c.suit;
  }
  return s;
 }

 /** The single record of "BJInfo": 1 while sound is on. */
 static int storedSound() throws Exception {
  RecordStore rs = RecordStore.openRecordStore("BJInfo", false);
  assertEquals(1, rs.getNumRecords());
  int b = rs.enumerateRecords(null, null, false).nextRecord()[0];
  rs.closeRecordStore();
  return b;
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

 /** Counts the pixels from x0, y0 to x1, y1 (not included) that are not the table's green. */
 static int drawn(int[] screen, int x0, int y0, int x1, int y1) {
  int n = 0;
  for (int y = y0; y < y1; y++) {
   for (int x = x0; x < x1; x++) {
    if (at(screen, x, y) != 0x00BB00) {
     n++;
    }
   }
  }
  return n;
 }
}
