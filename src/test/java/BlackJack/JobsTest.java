/*
 * Plays the game end to end through Phone's helpers, one test per job. Each test starts a fresh
 * host in startGame, fixes the next cards with cards before pressing Play, presses commands by
 * label, and then checks command labels, private canvas fields, speaker output and painted pixels.
 * winRound and loseRound are fixed deals that several tests share to move the level up or down by
 * one from its starting value of 1.
 */
package BlackJack;

import org.junit.Before;
import org.junit.Test;

import static BlackJack.Phone.*;
import static org.junit.Assert.*;

/** One test a job of the game (shared/jobs.md), played through the MIDlet in its host. */
public class JobsTest {
 int w;

 @Before
 public void startGame() throws Exception {
  start();
  // Main.game only exists once start has waited for the menu, so the width is read after it and
  // cached for pixel coordinates.
  w = Main.game.getWidth();
 }

 /** Dealer 10 draws 7 on Stay; the player's 10 and king win. */
 static String winRound() throws Exception {
  // cards must come before Play, because Play draws the deal. The player holds 10 plus a king, 20,
  // and the dealer's 10 plus 7 stops at 17.
  cards(new int[] { 10, 0, 10, 1, 13, 1, 7, 0 });
  press("Play");
  return press("Stay");
 }

 /** Dealer 2; the player's 10 and king bust on a queen. */
 static String loseRound() throws Exception {
  // 10 plus a king is 20, and the queen's 10 makes 30, a bust. The speaker text is returned so
  // callers can check for the loss tone.
  cards(new int[] { 2, 0, 10, 1, 13, 1, 12, 1 });
  press("Play");
  return press("Hit");
 }

 @Test
 public void startShowsMenuAndSurvivesPauseAndDestroy() throws Exception {
  assertEquals("Start Info", commands());
  int[] s = screen();
  assertEquals(0x00BB00, at(s, 0, 0));
  assertEquals(0xA02828, at(s, w / 2, Main.game.getHeight() / 2));
  // Sound starts on, so the single BJInfo record already holds 1 before Info is pressed.
  assertEquals(1, storedSound());

  BlackjackCanvas first = Main.game;
  Main.instance.pauseApp();
  Main.instance.startApp();
  assertSame(first, Main.game);
  assertEquals("Start Info", commands());
  // Unlike pause and resume, restart destroys the MIDlet, so a new canvas must replace the first.
  restart();
  assertNotSame(first, Main.game);
  assertEquals("Start Info", commands());
 }

 @Test
 public void infoShowsSoundCommandAndMenuGoesBack() throws Exception {
  press("Info");
  assertEquals("Menu SfxON", commands());
  press("Menu");
  assertEquals("Start Info", commands());
 }

 @Test
 public void soundChoiceIsStoredAndKeptAcrossRestart() throws Exception {
  press("Info");
  press("SfxON");
  assertEquals("Menu SfxOFF", commands());
  assertEquals(0, storedSound());
  press("Menu");
  press("Start");
  // With sound off, even a lost round prints nothing on the speaker.
  assertEquals("", loseRound());

  // The record store survives restart, so the off choice must come back.
  restart();
  press("Info");
  assertEquals("Menu SfxOFF", commands());
  press("SfxOFF");
  assertEquals("Menu SfxON", commands());
  assertEquals(1, storedSound());
 }

 @Test
 public void startBeginsGameWithTitleAndLevelFrame() throws Exception {
  press("Start");
  assertEquals("Play Hide", commands());
  assertEquals(1, field("level"));
  int[] s = screen();
  assertTrue(drawn(s, 0, 0, w, 10) > 0);
  assertEquals(0x2828A0, at(s, w / 2, Main.game.getHeight() / 2));
 }

 @Test
 public void playDealsFromOneDeck() throws Exception {
  press("Start");
  // The second ace of spades is the dealer's already, so it is drawn again.
  cards(new int[] { 1, 0, 1, 0, 10, 1, 13, 2 });
  press("Play");
  assertEquals("Hit Stay", commands());
  assertEquals("1/0", hand("dealerHand"));
  assertEquals("10/1 13/2", hand("playerHand"));
  assertEquals(20, field("playerTotal"));
  int[] s = screen();
  assertEquals(0xF0F0F0, at(s, 20, 20));
  assertEquals(0xF0F0F0, at(s, 35, 40));
  assertEquals(0x00BB00, at(s, 50, 40));
  assertTrue(drawn(s, w - 40, 15, w, 30) > 0);
  assertTrue(drawn(s, w - 40, 37, w, 52) > 0);
 }

 @Test
 public void hitDealsBothUntilABust() throws Exception {
  press("Start");
  cards(new int[] { 6, 0, 2, 0, 3, 0, 4, 0, 10, 0, 5, 0, 13, 0 });
  press("Play");
  // The dealer gets 6 and the player 2 and 3. This Hit gives the player 4, making 9, and the
  // dealer 10, making 16.
  assertEquals("", press("Hit"));
  assertEquals("Hit Stay", commands());
  assertEquals(9, field("playerTotal"));
  assertEquals(16, field("dealerTotal"));
  // The second Hit takes the player to 14 with the 5 and the dealer to 26 with the king, so the
  // dealer busts and the player wins.
  assertTrue(press("Hit").indexOf("tone 880") >= 0);
  assertEquals(2, field("level"));
  assertEquals(1, field("messageType"));
  assertEquals("Play Hide", commands());

  assertTrue(loseRound().indexOf("tone 440") >= 0);
  assertEquals(0, field("playerTotal"));
  assertEquals(1, field("level"));
  assertEquals(2, field("messageType"));
  assertEquals("Play Hide", commands());
 }

 @Test
 public void stayComparesAfterTheDealerDrawsTo17() throws Exception {
  press("Start");
  cards(new int[] { 2, 0, 10, 0, 7, 0, 3, 0, 4, 0, 8, 0 });
  press("Play");
  // The player's 10 and 7 make 17, and the dealer's 2, 3, 4 and 8 also reach 17. This tie sets
  // messageType 0 and leaves the level unchanged.
  assertTrue(press("Stay").indexOf("tone 440") >= 0);
  assertEquals("2/0 3/0 4/0 8/0", hand("dealerHand"));
  assertEquals(0, field("messageType"));
  assertEquals(1, field("level"));

  assertTrue(winRound().indexOf("tone 880") >= 0);
  assertEquals(1, field("messageType"));
  assertEquals(2, field("level"));

  // The player's 10 and 6 make 16, and the dealer's 10 and 8 make 18, so this is a loss.
  cards(new int[] { 10, 0, 10, 1, 6, 1, 8, 0 });
  press("Play");
  assertTrue(press("Stay").indexOf("tone 440") >= 0);
  assertEquals(2, field("messageType"));
  assertEquals(1, field("level"));
  assertEquals("Play Hide", commands());
 }

 @Test
 public void hideClearsHandsAndLineBetweenRoundsAndWhenLost() throws Exception {
  press("Start");
  loseRound();
  assertTrue(drawn(screen(), 0, 0, w, 55) > 0);
  press("Hide");
  assertEquals("Play", commands());
  assertEquals(0, drawn(screen(), 0, 0, w, 55));

  // This second loss from level 0 ends the game, so Back replaces Play.
  loseRound();
  assertEquals("Back Hide", commands());
  assertTrue(drawn(screen(), 0, 0, w, 55) > 0);
  press("Hide");
  assertEquals("Back", commands());
  assertEquals(0, drawn(screen(), 0, 0, w, 55));
 }

 @Test
 public void reachingTheLastFrameWinsTheGame() throws Exception {
  press("Start");
  winRound();
  winRound();
  // Three wins take the level from 1 to 4, and the game ends with a tune instead of a tone.
  assertTrue(winRound().indexOf("tune 14 bytes") >= 0);
  assertEquals(4, field("level"));
  assertEquals("Back Hide", commands());
  assertTrue(drawn(screen(), 0, 0, w, 10) > 0);
 }

 @Test
 public void droppingBelowLevel0LosesTheGame() throws Exception {
  press("Start");
  loseRound();
  assertTrue(loseRound().indexOf("tune 12 bytes") >= 0);
  assertEquals(0, field("level"));
  assertEquals("Back Hide", commands());
  assertTrue(drawn(screen(), 0, 0, w, 10) > 0);
 }

 @Test
 public void backFromEndScreenLeadsToAFreshGame() throws Exception {
  press("Start");
  loseRound();
  loseRound();
  press("Back");
  assertEquals("Start Info", commands());
  press("Start");
  assertEquals("Play Hide", commands());
  assertEquals(1, field("level"));
  assertEquals("", hand("dealerHand") + hand("playerHand"));
 }

 @Test
 public void handTotalsCutAcesAndDealerStopsAt17() throws Exception {
  press("Start");
  // The dealer's ace counts 11. The player's two aces make 12, and after the 9 they make 21 while
  // the dealer's queen also makes 21. The last 2 would push the player to 23, so an ace drops to 1
  // for 13, and the dealer, already past 17, draws nothing more.
  cards(new int[] { 1, 0, 1, 1, 1, 2, 9, 0, 12, 0, 2, 0 });
  press("Play");
  assertEquals(12, field("playerTotal"));
  assertEquals(11, field("dealerTotal"));
  press("Hit");
  assertEquals(21, field("playerTotal"));
  assertEquals(21, field("dealerTotal"));
  press("Hit");
  assertEquals(13, field("playerTotal"));
  assertEquals("1/0 12/0", hand("dealerHand"));
  assertEquals("Hit Stay", commands());
 }
}
