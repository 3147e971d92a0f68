/*
 * Runs a blackjack game on one canvas as a state machine: 0 installs the menu keys, 1 is the menu,
 * 2 the info screen with the sound toggle, 3 the pause between rounds, 4 a round in play, 5 a won
 * game and 6 a lost game. commandAction changes state, hands, level and soft keys, then calls
 * repaint, and paint draws from those fields. dealCard fills both hands and keeps the totals, with
 * 0 meaning bust. The constructor loads images, the saved sound flag and the data.pak texts before
 * the first paint.
 */
package BlackJack;

import com.nokia.mid.sound.Sound;

import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;

public class BlackjackCanvas extends Canvas implements Runnable, CommandListener {

 /**
  * Read by paint in three switches in turn; only state 0 is changed by paint itself.
  */
 private byte state = 0;

 private Command startCommand = new Command("Start", Command.SCREEN, 1);
 private Command infoCommand = new Command("Info", Command.BACK, 1);
 private Command menuCommand = new Command("Menu", Command.BACK, 1);
 private Command sfxOnCommand = new Command("SfxON", Command.SCREEN, 1);
 private Command sfxOffCommand = new Command("SfxOFF", Command.SCREEN, 1);
 private Command playCommand = new Command("Play", Command.SCREEN, 1);
 private Command hideCommand = new Command("Hide", Command.BACK, 1);
 private Command hitCommand = new Command("Hit", Command.SCREEN, 1);
 private Command stayCommand = new Command("Stay", Command.BACK, 1);
 private Command backCommand = new Command("Back", Command.SCREEN, 1);

 public boolean paused = true;

 /**
  * Score and index of the Pics.png frame shown in states 3 to 6: a won round adds 1, a lost one
  * takes 1, frameCount - 1 wins the game and below 0 loses it. With frameCount 5, starting at 1
  * needs three more wins than losses.
  */
 private int level = 1;

 private int frameCount = 5;

 /**
  * 0 means the hand went over 21, since a hand that has not bust never totals 0.
  */
 private int playerTotal = 0;
 private int dealerTotal = 0;

 private Vector playerHand = new Vector();
 private Vector dealerHand = new Vector();

 /**
  * When true, paint leaves out the cards and the state 5 or 6 result text; the state 4 paint
  * clears it.
  */
 private boolean hidden = true;

 /**
  * Set once the dealer stands or busts, after which dealer deals do nothing; Play and the state 3
  * paint clear it.
  */
 private boolean finished = false;

 /**
  * Top line in state 3: 0 tie, 1 win, 2 lose, 4 title, 3 nothing.
  */
 private int messageType = 4;

 private Vector tieTexts = new Vector();
 private Vector winTexts = new Vector();
 private Vector loseTexts = new Vector();

 private String titleText = "";
 private String bottomText = "";
 private String topText = "";

 private String winText = "";
 private String loseText = "";

 byte[] winSound = new byte[] { 0x02, 0x4A, 0x3A, 0x40, 0x04, 0x00, 0x0B, 0x14, -126, -52, 0x49, -92, 0x00, 0x00 };
 byte[] loseSound = new byte[] { 0x02, 0x4A, 0x3A, 0x40, 0x04, 0x00, 0x07, 0x14, 0x69, -124, 0x50, 0x00 };

 boolean soundOn = false;

 Image cardsImage;
 Image picsImage;
 Image menuImage;


 /**
  * Exceptions are swallowed: a record store or image failure leaves soundOn false, and an
  * IOException in data.pak stops parsing there and leaves cardsImage null.
  */
 public BlackjackCanvas() {
  RecordStore rs;
  try {
   System.gc();

   picsImage = Image.createImage("/Pics.png");
   menuImage = Image.createImage("/Menu.png");

   rs = RecordStore.openRecordStore("BJInfo", true);

   // A new store gets one record holding 1, so sound starts on at first launch.
   if (rs.getNumRecords() == 0) {
    byte[] record = new byte[1];

    record[0] = 0x01;

    rs.addRecord(record, 0, record.length);
   }

   RecordEnumeration re = rs.enumerateRecords(null, null, true);

   byte[] record = re.nextRecord();

   if (record[0] == 0x01) {
    soundOn = true;
   } else {
    soundOn = false;
   }

   rs.closeRecordStore();

  } catch (Exception e) {
  }

  setCommandListener(this);

  int ch;

  // data.pak: frame count, five zero-terminated texts, then three counted lists of zero-terminated texts
  InputStream is = getClass().getResourceAsStream("/data.pak");

  try {
   // Each byte becomes one char; the texts fill topText, bottomText, titleText, loseText and
   // winText in that order.
   frameCount = is.read();

   while ((ch = is.read()) != 0x00) {
    topText += (char) ch;
   }

   while ((ch = is.read()) != 0x00) {
    bottomText += (char) ch;
   }

   while ((ch = is.read()) != 0x00) {
    titleText += (char) ch;
   }

   while ((ch = is.read()) != 0x00) {
    loseText += (char) ch;
   }

   while ((ch = is.read()) != 0x00) {
    winText += (char) ch;
   }

   int sayCount;

   // The three lists are the tie, win and lose phrases, in that order.
   sayCount = is.read();

   for (int i = 0; i < sayCount; i++) {
    String text = "";

    while ((ch = is.read()) != 0x00) {
     text += (char) ch;
    }

    tieTexts.addElement(text);
   }

   sayCount = is.read();

   for (int i = 0; i < sayCount; i++) {
    String text = "";

    while ((ch = is.read()) != 0x00) {
     text += (char) ch;
    }

    winTexts.addElement(text);
   }

   sayCount = is.read();

   for (int i = 0; i < sayCount; i++) {
    String text = "";

    while ((ch = is.read()) != 0x00) {
     text += (char) ch;
    }

    loseTexts.addElement(text);
   }

   is.close();

   cardsImage = Image.createImage("/Cards.png");

  } catch (IOException ex) {

  }
 }

 /**
  * Deletes the first record and adds a one-byte record, 1 for on and 0 for off, so the store keeps
  * one record for the constructor to read.
  */
 public void saveSoundSetting() {
  try {
   RecordStore rs = RecordStore.openRecordStore("BJInfo", true);

   rs.deleteRecord(rs.enumerateRecords(null, null, true).nextRecordId());

   byte[] record = { 0x00 };

   if (!soundOn) {
    record[0] = 0x00;
   } else {
    record[0] = 0x01;
   }

   rs.addRecord(record, 0, record.length);

   rs.closeRecordStore();

  } catch (Exception ex) {
  }
 }

 public void startThread() {
  Thread t = new Thread(this);

  t.start();
 }

 /**
  * Two repaints: the first paint moves state 0 to 1, and the second can then draw the menu.
  */
 public void run() {
  for (int i = 0; i < 2; i++) {
   try {
    Thread.sleep(10);
   } catch (InterruptedException ie) {
   }

   repaint();
  }
 }

 /**
  * Each picture is shown by clipping to one centred cell and shifting the strip left: with a
  * 200-pixel-wide Pics.png and frameCount 5, frameWidth is 40, so level 2 draws the strip at x -
  * 80 and sheet pixels 80 to 119 show.
  */
 protected void paint(Graphics g) {
  g.setColor(0, 187, 0);
  g.fillRect(0, 0, getWidth(), getHeight());

  int frameWidth = picsImage.getWidth() / frameCount;
  int frameHeight = picsImage.getHeight();

  int x = getWidth() / 2 - frameWidth / 2;
  int y = getHeight() / 2 - frameHeight / 2;

  switch (state) {
   // Only the first paint lands here: it adds Start and Info and draws nothing but the background.
   case 0:
    state = 1;
    addCommand(startCommand);
    addCommand(infoCommand);
    break;
   case 1:
    // States 1 and 2 show the first and second frameWidth cell of Menu.png.
    g.setClip(x, y, frameWidth, frameHeight);
    g.drawImage(menuImage, x, y, Graphics.TOP | Graphics.LEFT);
    g.setClip(0, 0, getWidth(), getHeight());
    break;
   case 2:
    g.setClip(x, y, frameWidth, frameHeight);
    g.drawImage(menuImage, x - frameWidth, y, Graphics.TOP | Graphics.LEFT);
    g.setClip(0, 0, getWidth(), getHeight());
    break;
   case 3:
   case 4:
   case 5:
   case 6:
    g.setClip(x, y, frameWidth, frameHeight);
    g.drawImage(picsImage, x - level * frameWidth, y, Graphics.TOP | Graphics.LEFT);
    g.setClip(0, 0, getWidth(), getHeight());
    break;
  }

  switch (state) {
   case 3:
    finished = false;

    if (!hidden) {
     drawCards(g, false);
    }

    g.setClip(0, 0, getWidth(), getHeight());

    g.setColor(0);

    // Each text is drawn in black one pixel down and right, then in white on top, as a shadow. The
    // phrase is picked from Main.random on every repaint.
    switch (messageType) {
     case 0:
      String tie = (String) tieTexts.elementAt(Math.abs(Main.random.nextInt()) % tieTexts.size());

      g.drawString(tie, getWidth() / 2 + 1, 6, Graphics.HCENTER | Graphics.TOP);

      g.setColor(0xFFFFFF);

      g.drawString(tie, getWidth() / 2, 5, Graphics.HCENTER | Graphics.TOP);
      break;
     case 1:
      String win = (String) winTexts.elementAt(Math.abs(Main.random.nextInt()) % winTexts.size());

      g.drawString(win, getWidth() / 2 + 1, 6, Graphics.HCENTER | Graphics.TOP);

      g.setColor(0xFFFFFF);

      g.drawString(win, getWidth() / 2, 5, Graphics.HCENTER | Graphics.TOP);
      break;
     case 2:

      String lose = (String) loseTexts.elementAt(Math.abs(Main.random.nextInt()) % loseTexts.size());

      g.drawString(lose, getWidth() / 2 + 1, 6, Graphics.HCENTER | Graphics.TOP);

      g.setColor(0xFFFFFF);

      g.drawString(lose, getWidth() / 2, 5, Graphics.HCENTER | Graphics.TOP);
      break;
     case 4:
      g.drawString(titleText, getWidth() / 2 + 1, 6, Graphics.HCENTER | Graphics.TOP);

      g.setColor(0xFFFFFF);

      g.drawString(titleText, getWidth() / 2, 5, Graphics.HCENTER | Graphics.TOP);
      break;
    }
    break;
  }

  switch (state) {
   case 4:
    // Clears hidden and adds one card back after each hand.
    hidden = false;

    drawCards(g, true);

    break;

   case 5:
    try {
     if (soundOn) {
      Sound s = new Sound(880, 100);

      s.play(1);
     }
    } catch (Exception e) {

    }

    if (!hidden) {
     drawCards(g, false);
    }

    g.setClip(0, 0, getWidth(), getHeight());

    if (!hidden) {
     g.setColor(0);

     g.drawString(winText, getWidth() / 2 + 1, 6, Graphics.HCENTER | Graphics.TOP);

     g.setColor(0xFFFFFF);

     g.drawString(winText, getWidth() / 2, 5, Graphics.HCENTER | Graphics.TOP);
    }

    break;
   case 6:
    try {
     if (soundOn) {
      Sound s = new Sound(440, 100);

      s.play(1);
     }
    } catch (Exception e) {

    }

    if (!hidden) {
     drawCards(g, false);
    }

    g.setClip(0, 0, getWidth(), getHeight());

    if (!hidden) {
     g.setColor(0);

     g.drawString(loseText, getWidth() / 2 + 1, 6, Graphics.HCENTER | Graphics.TOP);

     g.setColor(0xFFFFFF);

     g.drawString(loseText, getWidth() / 2, 5, Graphics.HCENTER | Graphics.TOP);
    }
    break;
  }
 }

 /**
  * Draws the shadowed text lines at the right edge, the dealer row at y 10 and the player row at y
  * 32, one 14 by 21 slot every 15 pixels. Each piece is a clipped rectangle of Cards.png with the
  * sheet shifted left: the face at x 149 (9 * 15 + 14), the back at x 135.
  */
 private void drawCards(Graphics g, boolean withBacks) {
  g.setColor(0, 0, 0);

  g.drawString(topText, getWidth(), 16, Graphics.TOP | Graphics.RIGHT);
  g.drawString(bottomText, getWidth(), 38, Graphics.TOP | Graphics.RIGHT);

  g.setColor(0xFFFFFF);

  g.drawString(topText, getWidth() - 1, 15, Graphics.TOP | Graphics.RIGHT);
  g.drawString(bottomText, getWidth() - 1, 37, Graphics.TOP | Graphics.RIGHT);

  int i;

  for (i = 0; i < dealerHand.size(); i++) {
   g.setClip(2 + i * 15, 10, 14, 21);
   g.drawImage(cardsImage, 2 + i * 15 - 9 * 15 - 14, 10, Graphics.TOP | Graphics.LEFT);

   Card card = (Card) dealerHand.elementAt(i);

   // Suit symbols come from sheet x 117 (13 * 9) for suits 0 and 3 or 126 for suits 1 and 2, one
   // pixel further for suits 2 and 3, and from the top row, or the row 8 pixels lower for suits 1
   // and 3. The rank glyph is cell rank - 1 of a 9-pixel row, taken from the second row for suits
   // 0 and 2. Rank 10 of suit 1 in slot 2 clips at x 36 and draws the sheet at 36 - 81, showing
   // sheet pixels 81 to 89.
   switch (card.suit) {
    case 0:
     g.setClip(3 + i * 15, 11, 8, 7);
     g.drawImage(cardsImage, 3 + i * 15 - 13 * 9, 11, Graphics.TOP | Graphics.LEFT);

     g.setClip(6 + i * 15, 20, 9, 7);
     g.drawImage(cardsImage, 6 + i * 15 - (card.rank - 1) * 9, 20 - 7, Graphics.TOP | Graphics.LEFT);
     break;
    case 1:
     g.setClip(3 + i * 15, 11, 8, 8);
     g.drawImage(cardsImage, 3 + i * 15 - 14 * 9, 3, Graphics.TOP | Graphics.LEFT);

     g.setClip(6 + i * 15, 20, 9, 7);
     g.drawImage(cardsImage, 6 + i * 15 - (card.rank - 1) * 9, 20, Graphics.TOP | Graphics.LEFT);
     break;
    case 2:
     g.setClip(3 + i * 15, 11, 7, 7);
     g.drawImage(cardsImage, 3 + i * 15 - 14 * 9 - 1, 11, Graphics.TOP | Graphics.LEFT);

     g.setClip(6 + i * 15, 20, 9, 7);
     g.drawImage(cardsImage, 6 + i * 15 - (card.rank - 1) * 9, 20 - 7, Graphics.TOP | Graphics.LEFT);
     break;
    case 3:
     g.setClip(3 + i * 15, 11, 7, 8);
     g.drawImage(cardsImage, 3 + i * 15 - 13 * 9 - 1, 3, Graphics.TOP | Graphics.LEFT);

     g.setClip(6 + i * 15, 20, 9, 7);
     g.drawImage(cardsImage, 6 + i * 15 - (card.rank - 1) * 9, 20, Graphics.TOP | Graphics.LEFT);
     break;
   }
  }

  // After the loop i is the hand size, so the back lands in the next free slot.
  if (withBacks) {

   g.setClip(2 + i * 15, 10, 14, 21);
   g.drawImage(cardsImage, 2 + i * 15 - 9 * 15, 10, Graphics.TOP | Graphics.LEFT);

  }

  int j;

  for (j = 0; j < playerHand.size(); j++) {
   g.setClip(2 + j * 15, 32, 14, 21);
   g.drawImage(cardsImage, 2 + j * 15 - 9 * 15 - 14, 32, Graphics.TOP | Graphics.LEFT);

   Card card = (Card) playerHand.elementAt(j);

   switch (card.suit) {
    case 0:
     g.setClip(3 + j * 15, 33, 8, 7);
     g.drawImage(cardsImage, 3 + j * 15 - 13 * 9, 33, Graphics.TOP | Graphics.LEFT);

     g.setClip(6 + j * 15, 42, 9, 7);
     g.drawImage(cardsImage, 6 + j * 15 - (card.rank - 1) * 9, 42 - 7, Graphics.TOP | Graphics.LEFT);
     break;
    case 1:
     g.setClip(3 + j * 15, 33, 8, 8);
     g.drawImage(cardsImage, 3 + j * 15 - 14 * 9, 25, Graphics.TOP | Graphics.LEFT);

     g.setClip(6 + j * 15, 42, 9, 7);
     g.drawImage(cardsImage, 6 + j * 15 - (card.rank - 1) * 9, 42, Graphics.TOP | Graphics.LEFT);
     break;
    case 2:
     g.setClip(3 + j * 15, 33, 7, 7);
     g.drawImage(cardsImage, 3 + j * 15 - 14 * 9 - 1, 33, Graphics.TOP | Graphics.LEFT);

     g.setClip(6 + j * 15, 42, 9, 7);
     g.drawImage(cardsImage, 6 + j * 15 - (card.rank - 1) * 9, 42 - 7, Graphics.TOP | Graphics.LEFT);
     break;
    case 3:
     g.setClip(3 + j * 15, 33, 7, 8);
     g.drawImage(cardsImage, 3 + j * 15 - 13 * 9 - 1, 25, Graphics.TOP | Graphics.LEFT);

     g.setClip(6 + j * 15, 42, 9, 7);
     g.drawImage(cardsImage, 6 + j * 15 - (card.rank - 1) * 9, 42, Graphics.TOP | Graphics.LEFT);
     break;
   }
  }

  if (withBacks) {

   g.setClip(2 + j * 15, 32, 14, 21);
   g.drawImage(cardsImage, 2 + j * 15 - 9 * 15, 32, Graphics.TOP | Graphics.LEFT);

  }
 }

 /**
  * Draws rank 1 to 13 and suit 0 to 3 until the pair is in neither hand, adds it, and recounts
  * that hand. Aces count 11 and each takes off 10 while the total is over 21: A, A, 9 sums to 31,
  * the first ace makes 21 and the second leaves it. A total still over 21 is stored as 0.
  */
 private void dealCard(boolean player) {
  // This early return lets Stay loop until finished and lets Hit deal to the dealer without a
  // check.
  if (!player) {
   if (finished) {
    return;
   }
  }

  int valid = 0;
  int rank = 0;

  int suit = 0;

  while (valid == 0) {
   valid = 1;
   rank = Math.abs(Main.random.nextInt()) % 13 + 1;
   suit = Math.abs(Main.random.nextInt()) % 4;

   for (int i = 0; i < playerHand.size(); i++) {
    Card card = (Card) playerHand.elementAt(i);

    if (card.suit == suit && card.rank == rank) {
     valid = 0;
    }
   }

   for (int i = 0; i < dealerHand.size(); i++) {
    Card card = (Card) dealerHand.elementAt(i);

    if (card.suit == suit && card.rank == rank) {
     valid = 0;
    }
   }
  }

  if (player) {
   playerHand.addElement(new Card(rank, suit));

   playerTotal = 0;

   int aces = 0;

   for (int i = 0; i < playerHand.size(); i++) {
    Card card = (Card) playerHand.elementAt(i);

    if (card.rank == 1) {
     aces++;
    }

    playerTotal += card.value;
   }

   for (int i = 0; i < aces; i++) {
    if (playerTotal > 21) {
     playerTotal -= 10;
    }
   }

   if (playerTotal > 21) {
    playerTotal = 0;
   }
  } else {
   dealerHand.addElement(new Card(rank, suit));

   dealerTotal = 0;

   int aces = 0;

   for (int i = 0; i < dealerHand.size(); i++) {
    Card card = (Card) dealerHand.elementAt(i);

    if (card.rank == 1) {
     aces++;
    }

    dealerTotal += card.value;
   }

   for (int i = 0; i < aces; i++) {
    if (dealerTotal > 21) {
     dealerTotal -= 10;
    }
   }

   // The dealer stands on 17 or more, counted as above.
   if (dealerTotal > 21) {
    dealerTotal = 0;
    finished = true;
   } else {
    if (dealerTotal >= 17) {
     finished = true;
    }
   }
  }
 }

 /**
  * Each branch sets state and swaps soft keys so that only the new screen's commands show; one
  * repaint at the end shows the result.
  */
 public void commandAction(Command c, Displayable displayable) {
  if (c == startCommand) {
   // Start begins a new game at level 1 with empty hands and the title text.
   state = 3;
   messageType = 4;

   level = 1;

   dealerHand.removeAllElements();
   playerHand.removeAllElements();

   playerTotal = 0;
   dealerTotal = 0;

   hidden = true;

   removeCommand(startCommand);
   removeCommand(infoCommand);
   removeCommand(menuCommand);
   addCommand(playCommand);
   addCommand(hideCommand);
  }

  if (c == infoCommand) {
   state = 2;

   removeCommand(infoCommand);
   removeCommand(startCommand);
   addCommand(menuCommand);

   if (soundOn) {
    addCommand(sfxOnCommand);
   } else {
    addCommand(sfxOffCommand);
   }

  }

  if (c == playCommand) {
   state = 4;

   // Reset so that the opening dealer card is dealt even after a finished round.
   finished = false;

   removeCommand(playCommand);
   removeCommand(hideCommand);
   addCommand(hitCommand);
   addCommand(stayCommand);

   dealerHand.removeAllElements();
   playerHand.removeAllElements();

   // The dealer gets one card and the player two; the extra card back drawn in play stands in for
   // the rest.
   dealCard(false);
   dealCard(true);
   dealCard(true);
  }

  if (c == menuCommand) {
   state = 1;

   removeCommand(infoCommand);
   removeCommand(menuCommand);
   removeCommand(sfxOnCommand);
   removeCommand(sfxOffCommand);

   addCommand(startCommand);
   addCommand(infoCommand);
  }

  // The dealer gets a card unless the player bust. A dealer bust wins the round at once, a player
  // bust loses it, and anything else keeps play going.
  if (c == hitCommand) {
   dealCard(true);

   if (playerTotal != 0) {
    dealCard(false);

    if (dealerTotal == 0) {
     level++;

     if (level == frameCount - 1) {
      try {
       if (soundOn) {
        Sound s = new Sound(winSound, 1);

        s.play(1);
       }
      } catch (Exception e) {

      }

      state = 5;

      removeCommand(hitCommand);
      removeCommand(stayCommand);
      addCommand(backCommand);
      addCommand(hideCommand);

     } else {
      try {
       if (soundOn) {
        Sound s = new Sound(880, 100);

        s.play(1);
       }
      } catch (Exception e) {

      }

      state = 3;

      removeCommand(hitCommand);
      removeCommand(stayCommand);
      addCommand(playCommand);
      addCommand(hideCommand);

      messageType = 1;
     }
    }
   } else {
    level--;

    if (level < 0) {
     level = 0;

     try {
      if (soundOn) {
       Sound s = new Sound(loseSound, 1);

       s.play(1);
      }
     } catch (Exception e) {

     }

     state = 6;

     removeCommand(hitCommand);
     removeCommand(stayCommand);
     addCommand(backCommand);
     addCommand(hideCommand);

    } else {
     try {
      if (soundOn) {
       Sound s = new Sound(440, 100);

       s.play(1);
      }
     } catch (Exception e) {

     }

     state = 3;

     removeCommand(hitCommand);
     removeCommand(stayCommand);
     addCommand(playCommand);
     addCommand(hideCommand);

     messageType = 2;
    }
   }
  }

  if (c == stayCommand) {
   // The dealer draws until standing or busting. A bust counts 0, so any player total that has not
   // bust beats it. A tie leaves level alone and takes the lower tone below.
   while (!finished) {
    dealCard(false);
   }

   if (playerTotal == dealerTotal) {
    messageType = 0;
   } else {
    if (playerTotal > dealerTotal) {
     level++;
     messageType = 1;
    } else {
     level--;
     messageType = 2;
    }
   }

   if (level < 0) {
    level = 0;

    try {
     if (soundOn) {
      Sound s = new Sound(loseSound, 1);

      s.play(1);
     }
    } catch (Exception e) {

    }

    state = 6;

    removeCommand(hitCommand);
    removeCommand(stayCommand);
    addCommand(backCommand);
    addCommand(hideCommand);

   } else {
    if (level == frameCount - 1) {
     try {
      if (soundOn) {
       Sound s = new Sound(winSound, 1);

       s.play(1);
      }
     } catch (Exception e) {

     }

     state = 5;

     removeCommand(hitCommand);
     removeCommand(stayCommand);
     addCommand(backCommand);
     addCommand(hideCommand);

    } else {
     if (messageType == 1) {
      try {
       if (soundOn) {
        Sound s = new Sound(880, 100);

        s.play(1);
       }
      } catch (Exception e) {

      }
     } else {
      try {
       if (soundOn) {
        Sound s = new Sound(440, 100);

        s.play(1);
       }
      } catch (Exception e) {

      }
     }

     state = 3;

     removeCommand(hitCommand);
     removeCommand(stayCommand);
     addCommand(playCommand);
     addCommand(hideCommand);

    }
   }
  }

  if (c == hideCommand) {
   hidden = true;

   removeCommand(hideCommand);

   // State 3 draws no text for type 3. hidden also hides the cards and the text in states 3, 5
   // and 6.
   messageType = 3;
  }

  // The key shows the current setting, so SfxON turns sound off and becomes SfxOFF, and the
  // reverse below; each change is saved at once.
  if (c == sfxOnCommand) {
   removeCommand(sfxOnCommand);
   addCommand(sfxOffCommand);

   soundOn = false;

   saveSoundSetting();
  }

  if (c == sfxOffCommand) {
   removeCommand(sfxOffCommand);
   addCommand(sfxOnCommand);

   soundOn = true;

   saveSoundSetting();
  }

  // Level and hands are reset only by Start, not here.
  if (c == backCommand) {
   state = 1;

   removeCommand(backCommand);
   removeCommand(hideCommand);
   addCommand(startCommand);
   addCommand(infoCommand);

  }

  repaint();
 }
}
