/*
 * Builds the stage, round and match tree from JSON and holds each stage's rounds. parseStages
 * fixes the language once, then walks each stage's "rounds" and each round's "matches", creating a
 * Match and filling its stadium, teams, winner, scores and substitution before storing the lists
 * on the round and the stage. The device locale decides the stage name key and which regional date
 * and hour are read.
 */
package app.tournament;

import java.io.Serializable;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import util.DateUtils;

public class Stage
  implements Serializable
{
  public int id;
  public String name;
  public boolean groupStep;
  public List<Round> rounds;
  
  public Stage() {}
  
  public Stage(int id, String name, boolean groupStep)
  {
    this.id = id;
    this.name = name;
    this.groupStep = groupStep;
  }
  
  /**
   * java.text.ParseException can only come from DateUtils.formatDate; any missing required key
   * throws JSONException and nothing is returned.
   */
  public static List<Stage> parseStages(JSONArray stagesJson)
    throws ParseException, JSONException
  {
    // Unsupported languages fall back to English
    String language = Locale.getDefault().getLanguage();
    if ((!language.equals("pt")) && (!language.equals("en")) && (!language.equals("es"))) {
      language = "en";
    }
    List<Stage> stages = new ArrayList<>();
    for (int i = 0; i < stagesJson.length(); i++)
    {
      JSONObject stageJson = stagesJson.getJSONObject(i);
      // For example, language "pt" reads "name_pt"; the group-step flag is true only for the exact
      // string "1".
      Stage stage = new Stage(stageJson.getInt("id"), stageJson.getString("name_" + language), stageJson.getString("is_group_step").equals("1"));
      JSONArray roundsJson = stageJson.getJSONArray("rounds");
      List<Round> rounds = new ArrayList<>();
      for (int j = 0; j < roundsJson.length(); j++)
      {
        JSONObject roundJson = roundsJson.getJSONObject(j);
        Round round = new Round(roundJson.getInt("id"), roundJson.getString("name"));
        JSONArray matchesJson = roundJson.getJSONArray("matches");
        List<Match> matches = new ArrayList<>();
        for (int k = 0; k < matchesJson.length(); k++)
        {
          JSONObject matchJson = matchesJson.getJSONObject(k);
          // The date and hour fields are JSON text keyed by region, so each is parsed again.
          JSONObject dateJson = new JSONObject(matchJson.getString("date"));
          JSONObject hourJson = new JSONObject(matchJson.getString("hour"));
          // Date and hour are given per region; pick the one matching the device country
          String region;
          if (Locale.getDefault().getCountry().equals("BR")) {
            region = "br";
          } else {
            region = "qa";
          }
          Match match = new Match(matchJson.getInt("id"), roundJson.getInt("id"), matchJson.getJSONObject("stadium").getInt("id"), matchJson.getString("day"), DateUtils.formatDate(dateJson.getString(region), language), hourJson.getString(region), matchJson.getString("result"), matchJson.getString("has_started"));
          
          match.setStadium(new Stadium(matchJson.getJSONObject("stadium").getInt("id"), matchJson.getJSONObject("stadium").getString("name")));
          // optJSONObject gives null for a missing or non-object value, so an absent team leaves
          // home or away null instead of throwing.
          if (matchJson.optJSONObject("team_home") != null) {
            match.setHome(Team.parseTeam(matchJson.getJSONObject("team_home")));
          }
          if (matchJson.optJSONObject("team_out") != null) {
            match.setAway(Team.parseTeam(matchJson.getJSONObject("team_out")));
          }
          if (matchJson.has("team_winner")) {
            if (matchJson.optJSONObject("team_winner") != null) {
              match.setWinner(Team.parseTeam(matchJson.getJSONObject("team_winner")));
            }
          }
          // Lowercasing lets "2X1" split into home "2" and away "1"; a result with no "x" yields
          // one element, so the next line throws ArrayIndexOutOfBoundsException.
          String[] scores = matchJson.getString("result").toLowerCase().split("x");
          
          match.setHomeScore(scores[0]);
          match.setAwayScore(scores[1]);
          // A missing "extra" key throws, but unparseable extra text only leaves the substitution
          // null.
          match.setSubstitution(Match.parseSubstitution(matchJson.getString("extra")));
          matches.add(match);
        }
        round.setMatches(matches);
        rounds.add(round);
      }
      stage.setRounds(rounds);
      stages.add(stage);
    }
    return stages;
  }
  
  public List<Round> getRounds()
  {
    return this.rounds;
  }
  
  public void setRounds(List<Round> rounds)
  {
    this.rounds = rounds;
  }
}
