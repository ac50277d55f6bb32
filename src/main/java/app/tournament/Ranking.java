package app.tournament;

import java.io.Serializable;

public class Ranking
  implements Serializable
{
  public int id;
  public String label;
  public int position;
  
  /**
   * Arguments are id, label, position, and values are stored exactly as given.
   */
  public Ranking(int id, String label, int position)
  {
    this.id = id;
    this.label = label;
    this.position = position;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public int getPosition()
  {
    return this.position;
  }
  
  public String getLabel()
  {
    return this.label;
  }
}
