package app.tournament;

import java.io.Serializable;

public class PlayerStats
  implements Serializable
{
  public int goals;
  public int redCards;
  public int yellowCards;
  
  /**
   * Arguments are goals, yellow cards, red cards, not the field declaration order.
   */
  public PlayerStats(int paramInt1, int paramInt2, int paramInt3)
  {
    this.goals = paramInt1;
    this.yellowCards = paramInt2;
    this.redCards = paramInt3;
  }
}
