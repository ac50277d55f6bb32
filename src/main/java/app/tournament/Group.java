package app.tournament;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A group of four teams in the order the feed lists them.
 */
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
  
  public Group(String paramString1, String paramString2)
  {
    this.id = paramString1;
    this.name = paramString2;
  }
  
  /**
   * Any missing key throws JSONException and discards every group parsed so far.
   */
  public static List<Group> parseGroups(JSONArray paramJSONArray)
    throws JSONException
  {
    ArrayList localArrayList1 = new ArrayList();
    for (int i = 0; i < paramJSONArray.length(); i++)
    {
      JSONObject localJSONObject1 = paramJSONArray.getJSONObject(i);
      Group localGroup = new Group(localJSONObject1.getString("id"), localJSONObject1.getString("name"));
      JSONArray localJSONArray = localJSONObject1.getJSONArray("group_teams");
      ArrayList localArrayList2 = new ArrayList();
      for (int j = 0; j < localJSONArray.length(); j++)
      {
        // Each "group_teams" item wraps its team under a "team" key.
        JSONObject localJSONObject2 = localJSONArray.getJSONObject(j).getJSONObject("team");
        // Only id, name, trainer and image are read here, so these teams carry no players or
        // schedules.
        localArrayList2.add(new Team(localJSONObject2.getInt("id"), localJSONObject2.getString("name"), localJSONObject2.getString("trainer"), localJSONObject2.getString("image")));
      }
      // Slots follow array order. Fewer than four teams throws IndexOutOfBoundsException, and
      // extra teams are dropped.
      localGroup.setFirst((Team)localArrayList2.get(0));
      localGroup.setSecond((Team)localArrayList2.get(1));
      localGroup.setThird((Team)localArrayList2.get(2));
      localGroup.setFourth((Team)localArrayList2.get(3));
      localArrayList1.add(localGroup);
    }
    return localArrayList1;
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
  
  public void setFirst(Team paramTeam)
  {
    this.first = paramTeam;
  }
  
  public void setSecond(Team paramTeam)
  {
    this.second = paramTeam;
  }
  
  public void setThird(Team paramTeam)
  {
    this.third = paramTeam;
  }
  
  public void setFourth(Team paramTeam)
  {
    this.fourth = paramTeam;
  }
}
