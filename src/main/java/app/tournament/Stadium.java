/*
 * Holds a stadium's details and builds a list of them from the API's JSON array. parseStadiums
 * fills every field. The two-argument constructor sets only id and name and leaves the rest null,
 * for callers that need no more than those two.
 */
package app.tournament;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stadium. Matches carry only its id and name, so the other fields stay null there.
 */
public class Stadium
  implements Serializable
{
  public int id;
  public String name;
  public String image;
  public String description;
  public String city;
  public String country;
  /**
   * Capacity stays the feed's string, so it is shown exactly as sent and is never read as a number
   * here.
   */
  public String capacity;
  
  public Stadium(int id, String name)
  {
    this.id = id;
    this.name = name;
  }
  
  /**
   * Every key is required, so one bad stadium throws JSONException and discards the whole list.
   */
  public static List<Stadium> parseStadiums(JSONArray stadiumsJson)
    throws JSONException
  {
    List<Stadium> stadiums = new ArrayList<>();
    // The result keeps the array's order; an empty array yields an empty list, never null.
    for (int i = 0; i < stadiumsJson.length(); i++)
    {
      JSONObject stadiumJson = stadiumsJson.getJSONObject(i);
      Stadium stadium = new Stadium(stadiumJson.getInt("id"), stadiumJson.getString("name"));
      // These fields are assigned after construction because the constructor takes only id and
      // name.
      stadium.image = stadiumJson.getString("image");
      stadium.description = stadiumJson.getString("description");
      stadium.city = stadiumJson.getString("city");
      stadium.country = stadiumJson.getString("country");
      stadium.capacity = stadiumJson.getString("capacity");
      stadiums.add(stadium);
    }
    return stadiums;
  }
  
  public String getName()
  {
    return this.name;
  }
  
  public String getImage()
  {
    return this.image;
  }
  
  public String getDescription()
  {
    return this.description;
  }
  
  public String getCity()
  {
    return this.city;
  }
  
  public String getCountry()
  {
    return this.country;
  }
  
  public String getCapacity()
  {
    return this.capacity;
  }
}
