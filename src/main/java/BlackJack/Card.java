/*
 * Holds one playing card: rank 1 to 13, suit 0 to 3, and a blackjack value worked out once in the
 * constructor.
 */
package BlackJack;

class Card {

   public int value;
  
   public int rank;
  
   public int suit;

  
   public Card(int rank, int suit) {

       this.rank = rank;

       this.suit = suit;

      

       // Aces start at 11 and dealCard lowers them; ranks outside 1 to 13 keep value 0.
       switch(this.rank) {

           case 1:

               value = 11;

               break;

           case 2:

           case 3:

           case 4:

           case 5:

           case 6:

           case 7:

           case 8:

           case 9:

               value = this.rank;

               break;

           case 10:

           case 11:

           case 12:

           case 13:

               value = 10;

               break;

       }

   }

}
