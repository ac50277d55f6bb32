/*
 * Holds a standings table of four ranked rows and parses a list of such tables from JSON.
 * parseStandings reads each table's int id and name, turns every element of its "classification"
 * array into a TeamStanding, and places the first four, in array order, into first through fourth.
 */
package app.tournament;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
  
  public Standings(int id, String name)
  {
    this.id = id;
    this.name = name;
  }
  
  public static List<Standings> parseStandings(JSONArray standingsJson)
    throws JSONException
  {
    List<Standings> standings = new ArrayList<>();
    for (int i = 0; i < standingsJson.length(); i++)
    {
      JSONObject tableJson = standingsJson.getJSONObject(i);
      // Unlike Group, the id here is read as an int.
      Standings table = new Standings(tableJson.getInt("id"), tableJson.getString("name"));
      JSONArray rowsJson = tableJson.getJSONArray("classification");
      List<TeamStanding> rows = new ArrayList<>();
      for (int j = 0; j < rowsJson.length(); j++)
      {
        JSONObject rowJson = rowsJson.getJSONObject(j);
        // The first argument is the table's id, repeated for every row, followed by the row's own
        // id; position, points and all totals are kept as strings exactly as given.
        rows.add(new TeamStanding(tableJson.getInt("id"), rowJson.getInt("id"), rowJson.getString("name"), rowJson.getString("position"), rowJson.getString("total_points"), rowJson.getString("total_games"), rowJson.getString("total_wins"), rowJson.getString("total_draws"), rowJson.getString("total_losses"), rowJson.getString("total_goals_made"), rowJson.getString("total_goals_received"), rowJson.getString("total_goals_balance")));
      }
      // Order follows the array, not the "position" value; fewer than four rows throws
      // IndexOutOfBoundsException, and rows after the fourth are dropped.
      table.setFirst(rows.get(0));
      table.setSecond(rows.get(1));
      table.setThird(rows.get(2));
      table.setFourth(rows.get(3));
      standings.add(table);
    }
    return standings;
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
  
  public void setFirst(TeamStanding first)
  {
    this.first = first;
  }
  
  public void setSecond(TeamStanding second)
  {
    this.second = second;
  }
  
  public void setThird(TeamStanding third)
  {
    this.third = third;
  }
  
  public void setFourth(TeamStanding fourth)
  {
    this.fourth = fourth;
  }
}
