/*
 * Holds one row of a classification table: which table it belongs to, the team and its figures.
 * Every figure is kept as text, and the getters hand each one back unchanged.
 */
package app.tournament;

import java.io.Serializable;

/**
 * One team's row in a classification table, with every figure kept as the feed's string.
 */
public class TeamStanding
  implements Serializable
{
  /**
   * Ties the row to its table and comes from the constructor's first argument, apart from id,
   * which is the row's own.
   */
  public int groupId;
  public int id;
  public String teamName;
  /**
   * Like every figure, this is text, so ordering rows by it compares characters: "10" sorts before
   * "9".
   */
  public String position;
  public String points;
  public String games;
  public String wins;
  public String draws;
  public String losses;
  public String goalsMade;
  public String goalsReceived;
  /**
   * Taken as given, not computed from goalsMade and goalsReceived, so it matches them only as far
   * as the feed does.
   */
  public String goalBalance;
  
  /**
   * Arguments are the table's id, the row's id, team name, position, points, games, wins, draws,
   * losses, goals made, goals received and goal balance.
   */
  public TeamStanding(int groupId, int id, String teamName, String position, String points, String games, String wins, String draws, String losses, String goalsMade, String goalsReceived, String goalBalance)
  {
    // Plain copies with no checks: nulls pass through, and the getters return them as they are.
    this.groupId = groupId;
    this.id = id;
    this.teamName = teamName;
    this.position = position;
    this.points = points;
    this.games = games;
    this.wins = wins;
    this.draws = draws;
    this.losses = losses;
    this.goalsMade = goalsMade;
    this.goalsReceived = goalsReceived;
    this.goalBalance = goalBalance;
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
