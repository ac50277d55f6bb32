package app.tournament;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A team whose roster and schedule are optional, so they keep null or 0 unless the feed supplies
 * them.
 */
public class Team
  implements Serializable
{
  public int id;
  public String name;
  public String trainer;
  public String image;
  public int playersSize;
  public List<Player> players;
  public List<MatchSchedule> matchDates;
  
  public Team() {}
  
  public Team(int paramInt, String paramString1, String paramString2, String paramString3)
  {
    this.id = paramInt;
    this.name = paramString1;
    this.trainer = paramString2;
    this.image = paramString3;
  }
  
  public Team(int paramInt, String paramString1, String paramString2, String paramString3, List<MatchSchedule> paramList)
  {
    this.id = paramInt;
    this.name = paramString1;
    this.trainer = paramString2;
    this.image = paramString3;
    this.matchDates = paramList;
  }
  
  /**
   * Id, name, trainer and image are required. Players size is set only when above zero, so an
   * absent or zero value leaves 0. Empty "players" or "matches_dates" arrays leave those lists
   * null, not empty.
   */
  public static Team parseTeam(JSONObject paramJSONObject)
    throws JSONException
  {
    Team localTeam = new Team(paramJSONObject.getInt("id"), paramJSONObject.getString("name"), paramJSONObject.getString("trainer"), paramJSONObject.getString("image"));
    if (paramJSONObject.has("players_size")) {
      if (paramJSONObject.getInt("players_size") > 0) {
        localTeam.setPlayersSize(paramJSONObject.getInt("players_size"));
      }
    }
    if (paramJSONObject.has("players")) {
      if (paramJSONObject.getJSONArray("players").length() > 0) {
        localTeam.setPlayers(Player.parsePlayers(paramJSONObject.getJSONArray("players")));
      }
    }
    if (paramJSONObject.has("matches_dates")) {
      if (paramJSONObject.getJSONArray("matches_dates").length() > 0) {
        localTeam.setMatchDates(Match.parseSchedules(paramJSONObject.getJSONArray("matches_dates")));
      }
    }
    return localTeam;
  }
  
  /**
   * One element that fails to parse aborts the whole list.
   */
  public static List<Team> parseTeams(JSONArray paramJSONArray)
    throws JSONException
  {
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < paramJSONArray.length(); i++) {
      localArrayList.add(parseTeam(paramJSONArray.getJSONObject(i)));
    }
    return localArrayList;
  }
  
  public int getId()
  {
    return this.id;
  }
  
  public String getImage()
  {
    return this.image;
  }
  
  public List<MatchSchedule> getMatchDates()
  {
    return this.matchDates;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public int getPlayersSize()
  {
    return this.playersSize;
  }
  
  public String getTrainer()
  {
    return this.trainer;
  }
  
  public void setMatchDates(List<MatchSchedule> paramList)
  {
    this.matchDates = paramList;
  }
  
  public void setPlayers(List<Player> paramList)
  {
    this.players = paramList;
  }
  
  public void setPlayersSize(int paramInt)
  {
    this.playersSize = paramInt;
  }
}
