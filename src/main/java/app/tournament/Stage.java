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

/**
 * A tournament stage with its rounds and their matches.
 */
public class Stage
  implements Serializable
{
  public int id;
  public String name;
  public boolean groupStep;
  public List<Round> rounds;
  
  public Stage() {}
  
  public Stage(int paramInt, String paramString, boolean paramBoolean)
  {
    this.id = paramInt;
    this.name = paramString;
    this.groupStep = paramBoolean;
  }
  
  /**
   * Parses the whole stage, round and match tree, and any missing required key throws and discards
   * everything parsed so far. Stage names come from "name_" plus the language code, so the feed
   * must carry that variant.
   */
  public static List<Stage> parseStages(JSONArray paramJSONArray)
    throws ParseException, JSONException
  {
    // Unsupported languages fall back to English
    String str1 = Locale.getDefault().getLanguage();
    if ((!str1.equals("pt")) && (!str1.equals("en")) && (!str1.equals("es"))) {
      str1 = "en";
    }
    ArrayList localArrayList1 = new ArrayList();
    for (int i = 0; i < paramJSONArray.length(); i++)
    {
      JSONObject localJSONObject1 = paramJSONArray.getJSONObject(i);
      // The group-step flag is true only for the exact string "1".
      Stage localStage = new Stage(localJSONObject1.getInt("id"), localJSONObject1.getString("name_" + str1), localJSONObject1.getString("is_group_step").equals("1"));
      JSONArray localJSONArray1 = localJSONObject1.getJSONArray("rounds");
      ArrayList localArrayList2 = new ArrayList();
      for (int j = 0; j < localJSONArray1.length(); j++)
      {
        JSONObject localJSONObject2 = localJSONArray1.getJSONObject(j);
        Round localRound = new Round(localJSONObject2.getInt("id"), localJSONObject2.getString("name"));
        JSONArray localJSONArray2 = localJSONObject2.getJSONArray("matches");
        ArrayList localArrayList3 = new ArrayList();
        for (int k = 0; k < localJSONArray2.length(); k++)
        {
          JSONObject localJSONObject3 = localJSONArray2.getJSONObject(k);
          // "date" and "hour" are JSON documents stored as strings, each keyed by region.
          JSONObject localJSONObject4 = new JSONObject(localJSONObject3.getString("date"));
          JSONObject localJSONObject5 = new JSONObject(localJSONObject3.getString("hour"));
          // Date and hour are given per region; pick the one matching the device country
          String str2;
          if (Locale.getDefault().getCountry().equals("BR")) {
            str2 = "br";
          } else {
            str2 = "qa";
          }
          // The date is reformatted for the chosen language, while the hour is passed through as
          // stored.
          Match localMatch = new Match(localJSONObject3.getInt("id"), localJSONObject2.getInt("id"), localJSONObject3.getJSONObject("stadium").getInt("id"), localJSONObject3.getString("day"), DateUtils.formatDate(localJSONObject4.getString(str2), str1), localJSONObject5.getString(str2), localJSONObject3.getString("result"), localJSONObject3.getString("has_started"));
          
          localMatch.setStadium(new Stadium(localJSONObject3.getJSONObject("stadium").getInt("id"), localJSONObject3.getJSONObject("stadium").getString("name")));
          // Teams are optional. A missing or non-object value leaves home, away or winner null
          // instead of throwing.
          if (localJSONObject3.optJSONObject("team_home") != null) {
            localMatch.setHome(Team.parseTeam(localJSONObject3.getJSONObject("team_home")));
          }
          if (localJSONObject3.optJSONObject("team_out") != null) {
            localMatch.setAway(Team.parseTeam(localJSONObject3.getJSONObject("team_out")));
          }
          if (localJSONObject3.has("team_winner")) {
            if (localJSONObject3.optJSONObject("team_winner") != null) {
              localMatch.setWinner(Team.parseTeam(localJSONObject3.getJSONObject("team_winner")));
            }
          }
          // The result is lowercased and split on "x", so "2X1" gives home "2" and away "1". A
          // result without "x", such as "3x", leaves one element and throws
          // ArrayIndexOutOfBoundsException on the away score.
          String[] arrayOfString = localJSONObject3.getString("result").toLowerCase().split("x");
          
          localMatch.setHomeScore(arrayOfString[0]);
          localMatch.setAwayScore(arrayOfString[1]);
          // A substitution is null when "extra" does not parse, but the "extra" key itself must
          // exist.
          localMatch.setSubstitution(Match.parseSubstitution(localJSONObject3.getString("extra")));
          localArrayList3.add(localMatch);
        }
        localRound.setMatches(localArrayList3);
        localArrayList2.add(localRound);
      }
      localStage.setRounds(localArrayList2);
      localArrayList1.add(localStage);
    }
    return localArrayList1;
  }
  
  public List<Round> getRounds()
  {
    return this.rounds;
  }
  
  public void setRounds(List<Round> paramList)
  {
    this.rounds = paramList;
  }
}
