/*
 * Holds a selectable entry with a key, value, display label and selected flag; the constructor
 * takes value before selected and label last.
 */
package app.tournament;

import java.io.Serializable;

public class Option
  implements Serializable
{
  public String key;
  public boolean selected;
  public String label;
  public String value;
  
  public Option(String key, String value, boolean selected, String label)
  {
    this.key = key;
    this.value = value;
    this.selected = selected;
    this.label = label;
  }
  
  public String getLabel()
  {
    return this.label;
  }
  
  public String getValue()
  {
    return this.value;
  }
}
