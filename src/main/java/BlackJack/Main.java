/*
 * Starts the game as a MIDlet: the constructor builds the single canvas and shows it, startApp
 * starts its repaint thread, and the shared Random serves every card and phrase pick.
 */
package BlackJack;

import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Main extends MIDlet {
 public static BlackjackCanvas game = null;

 public static Random random = new Random();
 public static Main instance = null;

 public Main() {

  System.gc();
  instance = this;
  if (game == null) {
   game = new BlackjackCanvas();
  }
  Display.getDisplay(this).setCurrent(game);

 }

 protected void startApp() {
  game.startThread();
 }

 protected void pauseApp() {
  game.paused = true;
 }

 public void destroyApp(boolean unconditional) {
  game.paused = true;
  game = null;
 }
}
