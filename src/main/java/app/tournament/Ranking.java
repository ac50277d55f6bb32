package app.tournament;

import java.io.Serializable;

public class Ranking
  implements Serializable
{
  public int id;
  public String label;
  public int icon;
  
  /**
   * Arguments are id, label, icon, and values are stored exactly as given.
   */
  public Ranking(int id, String label, int icon)
  {
    this.id = id;
    this.label = label;
    this.icon = icon;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public int getIcon()
  {
    return this.icon;
  }
  
  public String getLabel()
  {
    return this.label;
  }
}
