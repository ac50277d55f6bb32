package app.tournament;

import java.io.Serializable;

/**
 * One team's row in a classification table, with every figure kept as the feed's string.
 */
public class TeamStanding
  implements Serializable
{
  public int groupId;
  public int id;
  public String teamName;
  public String position;
  public String points;
  public String games;
  public String wins;
  public String draws;
  public String losses;
  public String goalsMade;
  public String goalsReceived;
  public String goalBalance;
  
  /**
   * Arguments are the table's id, the row's id, team name, position, points, games, wins, draws,
   * losses, goals made, goals received and goal balance.
   */
  public TeamStanding(int paramInt1, int paramInt2, String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, String paramString6, String paramString7, String paramString8, String paramString9, String paramString10)
  {
    this.groupId = paramInt1;
    this.id = paramInt2;
    this.teamName = paramString1;
    this.position = paramString2;
    this.points = paramString3;
    this.games = paramString4;
    this.wins = paramString5;
    this.draws = paramString6;
    this.losses = paramString7;
    this.goalsMade = paramString8;
    this.goalsReceived = paramString9;
    this.goalBalance = paramString10;
  }
  
  public String getPosition()
  {
    return this.position;
  }
  
  public String getTeamName()
  {
    return this.teamName;
  }
  
  public String getPoints()
  {
    return this.points;
  }
  
  public String getGames()
  {
    return this.games;
  }
  
  public String getWins()
  {
    return this.wins;
  }
  
  public String getDraws()
  {
    return this.draws;
  }
  
  public String getLosses()
  {
    return this.losses;
  }
  
  public String getGoalsMade()
  {
    return this.goalsMade;
  }
  
  public String getGoalsReceived()
  {
    return this.goalsReceived;
  }
  
  public String getGoalBalance()
  {
    return this.goalBalance;
  }
}
