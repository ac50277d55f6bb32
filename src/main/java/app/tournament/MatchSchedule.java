package app.tournament;

import java.io.Serializable;

/**
 * A date and hour pair, both kept as raw strings.
 */
public class MatchSchedule
  implements Serializable
{
  public String date;
  public String hour;
  
  public MatchSchedule(String paramString1, String paramString2)
  {
    this.date = paramString1;
    this.hour = paramString2;
  }
  
  public String getDate()
  {
    return this.date;
  }
  
  public String getHour()
  {
    return this.hour;
  }
}
