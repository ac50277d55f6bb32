/*
 * Builds players from JSON. parsePlayers maps each array element through parsePlayer, which reads
 * six int or string fields and passes the "extra" string to parseStats, which parses it as a
 * second JSON document holding the goal and card counts. Any missing key or malformed extra text
 * throws JSONException and aborts the whole list.
 */
package app.tournament;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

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
  
  public Player(int id, String name, String position, String teamPlayerName, String image, String imageFromUrl, PlayerStats stats)
  {
    this.id = id;
    this.name = name;
    this.position = position;
    this.teamPlayerName = teamPlayerName;
    this.image = image;
    this.imageFromUrl = imageFromUrl;
    this.stats = stats;
  }
  
  public static Player parsePlayer(JSONObject playerJson)
    throws JSONException
  {
    // The "extra" value must be a string containing JSON, not a nested object, since it is fetched
    // with getString and parsed again.
    return new Player(playerJson.getInt("id"), playerJson.getString("name"), playerJson.getString("position"), playerJson.getString("team_player_name"), playerJson.getString("image"), playerJson.getString("image_from_url"), parseStats(playerJson.getString("extra")));
  }
  
  public static PlayerStats parseStats(String json)
    throws JSONException
  {
    JSONObject statsJson = new JSONObject(json);
    // PlayerStats takes goals, then yellows, then reds, which matches the order of the keys read
    // here.
    return new PlayerStats(statsJson.getInt("goals"), statsJson.getInt("yellows"), statsJson.getInt("reds"));
  }
  
  public static List<Player> parsePlayers(JSONArray playersJson)
    throws JSONException
  {
    List<Player> players = new ArrayList<>();
    for (int i = 0; i < playersJson.length(); i++) {
      players.add(parsePlayer(playersJson.getJSONObject(i)));
    }
    return players;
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
