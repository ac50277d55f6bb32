/*
 * Holds a player's goal, yellow-card and red-card counts; the constructor takes yellows before
 * reds.
 */
package app.tournament;

import java.io.Serializable;

public class PlayerStats
  implements Serializable
{
  public int goals;
  public int redCards;
  public int yellowCards;
  
  public PlayerStats(int goals, int yellowCards, int redCards)
  {
    this.goals = goals;
    this.yellowCards = yellowCards;
    this.redCards = redCards;
  }
}
