package BlackJack;

import javax.microedition.rms.RecordStore;

import org.junit.Before;
import org.junit.Test;

import static BlackJack.Phone.*;
import static org.junit.Assert.*;

public class JobsTest {

 @Before
 public void startGame() throws Exception {
  start();
 }

 @Test
 public void startShowsMenuAndSurvivesPauseAndDestroy() throws Exception {
  assertEquals("Start Info", commands());
  int[] s = screen();
  assertEquals(0x00BB00, at(s, 0, 0));
  assertEquals(0xA02828, at(s, Main.game.getWidth() / 2, Main.game.getHeight() / 2));
  RecordStore rs = RecordStore.openRecordStore("BJInfo", false);
  assertEquals(1, rs.getNumRecords());
  assertEquals(1, rs.enumerateRecords(null, null, false).nextRecord()[0]);
  rs.closeRecordStore();

  BlackjackCanvas first = Main.game;
  Main.instance.pauseApp();
  Main.instance.startApp();
  assertSame(first, Main.game);
  assertEquals("Start Info", commands());
  Main.instance.destroyApp(true);
  assertNull(Main.game);
  start();
  assertNotSame(first, Main.game);
  assertEquals("Start Info", commands());
 }
}
