/*
 * Represents one fixture and offers two static helpers used while parsing. The constructor fills
 * only ids, day, date, hour, result and the started flag; teams, stadium, scores, winner and
 * substitution stay null until a caller sets them, as Stage.parseStages does right after
 * construction. parseSchedules turns a JSON array of date and hour objects into MatchSchedule
 * values, and parseSubstitution reads a match's substitution from a separate JSON string.
 */
package app.tournament;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Match
  implements Serializable
{
  public int id;
  public int roundId;
  public int stadiumId;
  public String day;
  public String date;
  public String hour;
  public Team away;
  public Team home;
  public Team winner;
  public Stadium stadium;
  public String result;
  public String hasStarted;
  public String homeScore;
  public Substitution substitution;
  public String awayScore;
  
  public Match() {}
  
  /**
   * Argument order differs from field order: result comes before hasStarted, and date and hour are
   * stored as the given strings with no parsing.
   */
  public Match(int id, int roundId, int stadiumId, String day, String date, String hour, String result, String hasStarted)
  {
    this.id = id;
    this.roundId = roundId;
    this.stadiumId = stadiumId;
    this.day = day;
    this.date = date;
    this.hour = hour;
    this.result = result;
    this.hasStarted = hasStarted;
  }
  
  public static List<MatchSchedule> parseSchedules(JSONArray schedulesJson)
    throws JSONException
  {
    List<MatchSchedule> schedules = new ArrayList<>();
    for (int i = 0; i < schedulesJson.length(); i++)
    {
      JSONObject scheduleJson = schedulesJson.getJSONObject(i);
      // Values are copied as raw strings; a missing "date" or "hour" key throws JSONException.
      schedules.add(new MatchSchedule(scheduleJson.getString("date"), scheduleJson.getString("hour")));
    }
    return schedules;
  }
  
  /**
   * The input is JSON text, not an object; unparseable text or a missing "in", "out" or "name" key
   * makes the method return null instead of throwing, so callers can receive a null substitution.
   */
  public static Substitution parseSubstitution(String json)
  {
    try
    {
      JSONObject substitutionJson = new JSONObject(json);
      return new Substitution(substitutionJson.getString("in"), substitutionJson.getString("out"), substitutionJson.getString("name"));
    }
    catch (JSONException ex) {}
    return null;
  }
  
  public String getDate()
  {
    return this.date;
  }
  
  public String getDay()
  {
    return this.day;
  }
  
  public Substitution getSubstitution()
  {
    return this.substitution;
  }
  
  public String getHasStarted()
  {
    return this.hasStarted;
  }
  
  public String getHour()
  {
    return this.hour;
  }
  
  public String getHomeScore()
  {
    return this.homeScore;
  }
  
  public String getAwayScore()
  {
    return this.awayScore;
  }
  
  public Stadium getStadium()
  {
    return this.stadium;
  }
  
  public Team getHome()
  {
    return this.home;
  }
  
  public Team getAway()
  {
    return this.away;
  }
  
  public void setSubstitution(Substitution substitution)
  {
    this.substitution = substitution;
  }
  
  public void setHomeScore(String homeScore)
  {
    this.homeScore = homeScore;
  }
  
  public void setAwayScore(String awayScore)
  {
    this.awayScore = awayScore;
  }

  public void setStadium(Stadium stadium)
  {
    this.stadium = stadium;
  }
  
  public void setHome(Team home)
  {
    this.home = home;
  }
  
  public void setAway(Team away)
  {
    this.away = away;
  }
  
  public void setWinner(Team winner)
  {
    this.winner = winner;
  }
}
