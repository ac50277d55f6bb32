/*
 * Records a substitution's incoming player, outgoing player and name as strings; the constructor
 * takes in, out, then name, as Match.parseSubstitution supplies them.
 */
package app.tournament;

import java.io.Serializable;

public class Substitution
  implements Serializable
{
  public String name;
  public String playerIn;
  public String playerOut;
  
  public Substitution(String playerIn, String playerOut, String name)
  {
    this.playerIn = playerIn;
    this.playerOut = playerOut;
    this.name = name;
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
