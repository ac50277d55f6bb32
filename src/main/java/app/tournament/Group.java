/*
 * Holds a group of four teams and builds such groups from a JSON array. parseGroups reads each
 * element's id and name, converts every entry of its "group_teams" array into a Team from the
 * nested "team" object, and then assigns the first four, in array order, to first through fourth
 * through the setters.
 */
package app.tournament;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Group
  implements Serializable
{
  public String id;
  public String name;
  public Team first;
  public Team second;
  public Team third;
  public Team fourth;
  
  public Group() {}
  
  public Group(String id, String name)
  {
    this.id = id;
    this.name = name;
  }
  
  public static List<Group> parseGroups(JSONArray groupsJson)
    throws JSONException
  {
    List<Group> groups = new ArrayList<>();
    for (int i = 0; i < groupsJson.length(); i++)
    {
      JSONObject groupJson = groupsJson.getJSONObject(i);
      // Both id and name are read as strings; a missing key throws JSONException and aborts the
      // whole list.
      Group group = new Group(groupJson.getString("id"), groupJson.getString("name"));
      JSONArray groupTeamsJson = groupJson.getJSONArray("group_teams");
      List<Team> teams = new ArrayList<>();
      for (int j = 0; j < groupTeamsJson.length(); j++)
      {
        JSONObject teamJson = groupTeamsJson.getJSONObject(j).getJSONObject("team");
        teams.add(new Team(teamJson.getInt("id"), teamJson.getString("name"), teamJson.getString("trainer"), teamJson.getString("image")));
      }
      // Slots follow array order, not any ranking field; fewer than four entries throws
      // IndexOutOfBoundsException, and entries after the fourth are dropped.
      group.setFirst(teams.get(0));
      group.setSecond(teams.get(1));
      group.setThird(teams.get(2));
      group.setFourth(teams.get(3));
      groups.add(group);
    }
    return groups;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public Team getFirst()
  {
    return this.first;
  }
  
  public Team getSecond()
  {
    return this.second;
  }
  
  public Team getThird()
  {
    return this.third;
  }
  
  public Team getFourth()
  {
    return this.fourth;
  }
  
  public void setFirst(Team first)
  {
    this.first = first;
  }
  
  public void setSecond(Team second)
  {
    this.second = second;
  }
  
  public void setThird(Team third)
  {
    this.third = third;
  }
  
  public void setFourth(Team fourth)
  {
    this.fourth = fourth;
  }
}
