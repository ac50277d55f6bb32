/*
 * Holds a team with an optional squad size, player list and match schedule, and parses teams from
 * JSON. parseTeam always reads id, name, trainer and image, then fills the three optional parts
 * only when their keys are present and non-empty, delegating players to Player.parsePlayers and
 * schedules to Match.parseSchedules; parseTeams applies it to every array element.
 */
package app.tournament;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
  
  public Team(int id, String name, String trainer, String image)
  {
    this.id = id;
    this.name = name;
    this.trainer = trainer;
    this.image = image;
  }
  
  /**
   * matchDates is stored as the given reference; players and playersSize stay at their defaults.
   */
  public Team(int id, String name, String trainer, String image, List<MatchSchedule> matchDates)
  {
    this.id = id;
    this.name = name;
    this.trainer = trainer;
    this.image = image;
    this.matchDates = matchDates;
  }
  
  public static Team parseTeam(JSONObject teamJson)
    throws JSONException
  {
    Team team = new Team(teamJson.getInt("id"), teamJson.getString("name"), teamJson.getString("trainer"), teamJson.getString("image"));
    // A zero or negative players_size is skipped, so playersSize stays 0 either way; a present but
    // non-integer value throws JSONException.
    if (teamJson.has("players_size")) {
      if (teamJson.getInt("players_size") > 0) {
        team.setPlayersSize(teamJson.getInt("players_size"));
      }
    }
    // An empty or missing players array leaves players null rather than an empty list, so callers
    // see null; matches_dates below behaves the same way.
    if (teamJson.has("players")) {
      if (teamJson.getJSONArray("players").length() > 0) {
        team.setPlayers(Player.parsePlayers(teamJson.getJSONArray("players")));
      }
    }
    if (teamJson.has("matches_dates")) {
      if (teamJson.getJSONArray("matches_dates").length() > 0) {
        team.setMatchDates(Match.parseSchedules(teamJson.getJSONArray("matches_dates")));
      }
    }
    return team;
  }
  
  public static List<Team> parseTeams(JSONArray teamsJson)
    throws JSONException
  {
    List<Team> teams = new ArrayList<>();
    for (int i = 0; i < teamsJson.length(); i++) {
      teams.add(parseTeam(teamsJson.getJSONObject(i)));
    }
    return teams;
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
  
  public void setMatchDates(List<MatchSchedule> matchDates)
  {
    this.matchDates = matchDates;
  }
  
  public void setPlayers(List<Player> players)
  {
    this.players = players;
  }
  
  public void setPlayersSize(int playersSize)
  {
    this.playersSize = playersSize;
  }
}
