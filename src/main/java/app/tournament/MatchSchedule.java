/*
 * Pairs a match date string with its hour string, as produced by Match.parseSchedules for a team's
 * schedule.
 */
package app.tournament;

import java.io.Serializable;

public class MatchSchedule
  implements Serializable
{
  public String date;
  public String hour;
  
  public MatchSchedule(String date, String hour)
  {
    this.date = date;
    this.hour = hour;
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
