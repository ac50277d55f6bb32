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
  public String capacity;
  
  public Stadium(int paramInt, String paramString)
  {
    this.id = paramInt;
    this.name = paramString;
  }
  
  /**
   * Every key is required, so one bad stadium throws JSONException and discards the whole list.
   */
  public static List<Stadium> parseStadiums(JSONArray paramJSONArray)
    throws JSONException
  {
    ArrayList localArrayList = new ArrayList();
    for (int i = 0; i < paramJSONArray.length(); i++)
    {
      JSONObject localJSONObject = paramJSONArray.getJSONObject(i);
      Stadium localStadium = new Stadium(localJSONObject.getInt("id"), localJSONObject.getString("name"));
      localStadium.image = localJSONObject.getString("image");
      localStadium.description = localJSONObject.getString("description");
      localStadium.city = localJSONObject.getString("city");
      localStadium.country = localJSONObject.getString("country");
      localStadium.capacity = localJSONObject.getString("capacity");
      localArrayList.add(localStadium);
    }
    return localArrayList;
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
