package app.tournament;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A player whose stats come from a nested JSON string.
 */
public class Player
  implements Serializable
{
  public int id;
  public String name;
  public String position;
  public String teamPlayerName;
  public String image;
  public String imageFromUrl;
  public PlayerStats stats;
  
  public Player(int paramInt, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, PlayerStats paramPlayerStats)
  {
    this.id = paramInt;
    this.name = paramString1;
    this.position = paramString2;
    this.teamPlayerName = paramString3;
    this.image = paramString4;
    this.imageFromUrl = paramString5;
    this.stats = paramPlayerStats;
  }
  
  public static Player parsePlayer(JSONObject paramJSONObject)
    throws JSONException
  {
    // All fields are required, and "extra" must hold a JSON document string, or the whole player
    // fails.
    return new Player(paramJSONObject.getInt("id"), paramJSONObject.getString("name"), paramJSONObject.getString("position"), paramJSONObject.getString("team_player_name"), paramJSONObject.getString("image"), paramJSONObject.getString("image_from_url"), parseStats(paramJSONObject.getString("extra")));
  }
  
  /**
   * Reads "goals", "yellows", "reds" in that order. Unlike the substitution parser, failures
   * propagate as JSONException.
   */
  public static PlayerStats parseStats(String paramString)
    throws JSONException
  {
    JSONObject localJSONObject = new JSONObject(paramString);
    return new PlayerStats(localJSONObject.getInt("goals"), localJSONObject.getInt("yellows"), localJSONObject.getInt("reds"));
  }
  
  /**
   * One bad player aborts the whole list, and with it the enclosing team parse.
   */
  public static List<Player> parsePlayers(JSONArray paramJSONArray)
    throws JSONException
  {
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < paramJSONArray.length(); i++) {
      localArrayList.add(parsePlayer(paramJSONArray.getJSONObject(i)));
    }
    return localArrayList;
  }
  
  public String getImage()
  {
    return this.image;
  }
  
  public String getImageFromUrl()
  {
    return this.imageFromUrl;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public String getPosition()
  {
    return this.position;
  }
  
  public String getTeamPlayerName()
  {
    return this.teamPlayerName;
  }
}
