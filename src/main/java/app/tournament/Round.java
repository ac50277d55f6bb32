/*
 * Groups the matches of one tournament round; matches stays null until setMatches is called, which
 * Stage.parseStages does after building each list.
 */
package app.tournament;

import java.io.Serializable;
import java.util.List;

public class Round
  implements Serializable
{
  public int id;
  public String name;
  public List<Match> matches;
  
  public Round() {}
  
  public Round(int id, String name)
  {
    this.id = id;
    this.name = name;
  }
  
  public List<Match> getMatches()
  {
    return this.matches;
  }
  
  public void setMatches(List<Match> matches)
  {
    this.matches = matches;
  }
}
