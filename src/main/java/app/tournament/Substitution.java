package app.tournament;

import java.io.Serializable;

public class Substitution
  implements Serializable
{
  public String name;
  public String playerIn;
  public String playerOut;
  
  /**
   * Arguments are player in, player out, then name, although name is declared first.
   */
  public Substitution(String paramString1, String paramString2, String paramString3)
  {
    this.playerIn = paramString1;
    this.playerOut = paramString2;
    this.name = paramString3;
  }
  
  public String getPlayerIn()
  {
    return this.playerIn;
  }
  
  public String getPlayerOut()
  {
    return this.playerOut;
  }
}
