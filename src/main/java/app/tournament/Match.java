package app.tournament;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One fixture within a round. Teams, stadium, scores and substitution are set after construction,
 * so they stay null until the parser fills them.
 */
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
  /**
   * Kept as the raw feed string rather than a boolean.
   */
  public String hasStarted;
  public String homeScore;
  public Substitution substitution;
  public String awayScore;
  
  public Match() {}
  
  /**
   * Argument order is id, round id, stadium id, day, date, hour, result, then the has-started
   * flag.
   */
  public Match(int paramInt1, int paramInt2, int paramInt3, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5)
  {
    this.id = paramInt1;
    this.roundId = paramInt2;
    this.stadiumId = paramInt3;
    this.day = paramString1;
    this.date = paramString2;
    this.hour = paramString3;
    this.result = paramString4;
    this.hasStarted = paramString5;
  }
  
  /**
   * Only "date" and "hour" are read from each element, and both are required.
   */
  public static List<MatchSchedule> parseSchedules(JSONArray paramJSONArray)
    throws JSONException
  {
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < paramJSONArray.length(); i++)
    {
      JSONObject localJSONObject = paramJSONArray.getJSONObject(i);
      localArrayList.add(new MatchSchedule(localJSONObject.getString("date"), localJSONObject.getString("hour")));
    }
    return localArrayList;
  }
  
  /**
   * The input is itself a JSON document held in a string field. Any parse failure or missing key
   * yields null instead of an exception, so callers must expect a null substitution.
   */
  public static Substitution parseSubstitution(String paramString)
  {
    try
    {
      JSONObject localJSONObject = new JSONObject(paramString);
      Substitution localSubstitution = new Substitution(localJSONObject.getString("in"), localJSONObject.getString("out"), localJSONObject.getString("name"));
      return localSubstitution;
    }
    catch (JSONException localJSONException) {}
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
  
  public void setSubstitution(Substitution paramSubstitution)
  {
    this.substitution = paramSubstitution;
  }
  
  public void setHomeScore(String paramString)
  {
    this.homeScore = paramString;
  }
  
  public void setAwayScore(String paramString)
  {
    this.awayScore = paramString;
  }

  public void setStadium(Stadium paramStadium)
  {
    this.stadium = paramStadium;
  }
  
  public void setHome(Team paramTeam)
  {
    this.home = paramTeam;
  }
  
  public void setAway(Team paramTeam)
  {
    this.away = paramTeam;
  }
  
  public void setWinner(Team paramTeam)
  {
    this.winner = paramTeam;
  }
}
