package app.tournament;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A classification table for one standings entry, holding its four leading rows in fixed slots.
 */
public class Standings
implements Serializable
{
  public int id;
  public String name;
  public TeamStanding first;
  public TeamStanding second;
  public TeamStanding third;
  public TeamStanding fourth;
  
  public Standings() {}
  
  public Standings(int paramInt, String paramString)
  {
    this.id = paramInt;
    this.name = paramString;
  }
  
  /**
   * Builds one Standings per array element. Every key read is required, so a missing key or wrong
   * type throws JSONException and discards the whole list.
   */
  public static List<Standings> parseStandings(JSONArray paramJSONArray)
    throws JSONException
  {
    ArrayList localArrayList1 = new ArrayList();
    for (int i = 0; i < paramJSONArray.length(); i++)
    {
      JSONObject localJSONObject1 = paramJSONArray.getJSONObject(i);
      Standings localStandings = new Standings(localJSONObject1.getInt("id"), localJSONObject1.getString("name"));
      JSONArray localJSONArray = localJSONObject1.getJSONArray("classification");
      ArrayList localArrayList2 = new ArrayList();
      for (int j = 0; j < localJSONArray.length(); j++)
      {
        JSONObject localJSONObject2 = localJSONArray.getJSONObject(j);
        // The first argument is the parent entry's id, not the row's own id.
        TeamStanding localTeamStanding = new TeamStanding(localJSONObject1.getInt("id"), localJSONObject2.getInt("id"), localJSONObject2.getString("name"), localJSONObject2.getString("position"), localJSONObject2.getString("total_points"), localJSONObject2.getString("total_games"), localJSONObject2.getString("total_wins"), localJSONObject2.getString("total_draws"), localJSONObject2.getString("total_losses"), localJSONObject2.getString("total_goals_made"), localJSONObject2.getString("total_goals_received"), localJSONObject2.getString("total_goals_balance"));
        localArrayList2.add(localTeamStanding);
      }
      // Slots are filled by array order, not by the "position" value. Fewer than four rows throws
      // IndexOutOfBoundsException, and rows past the fourth are parsed and then dropped.
      localStandings.setFirst((TeamStanding)localArrayList2.get(0));
      localStandings.setSecond((TeamStanding)localArrayList2.get(1));
      localStandings.setThird((TeamStanding)localArrayList2.get(2));
      localStandings.setFourth((TeamStanding)localArrayList2.get(3));
      localArrayList1.add(localStandings);
    }
    return localArrayList1;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public TeamStanding getFirst()
  {
    return this.first;
  }
  
  public TeamStanding getSecond()
  {
    return this.second;
  }
  
  public TeamStanding getThird()
  {
    return this.third;
  }
  
  public TeamStanding getFourth()
  {
    return this.fourth;
  }
  
  public void setFirst(TeamStanding paramTeamStanding)
  {
    this.first = paramTeamStanding;
  }
  
  public void setSecond(TeamStanding paramTeamStanding)
  {
    this.second = paramTeamStanding;
  }
  
  public void setThird(TeamStanding paramTeamStanding)
  {
    this.third = paramTeamStanding;
  }
  
  public void setFourth(TeamStanding paramTeamStanding)
  {
    this.fourth = paramTeamStanding;
  }
}
