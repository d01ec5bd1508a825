/*
 * Runs SQL scripts against a database: each method turns its input into a list of commands with a
 * new SQLScript and executes them one at a time in list order, each with its own Statement. build
 * and the one-argument buildByCommand get their connection from DAO.getConnection, while the other
 * methods use the connection the caller passes in. The first command that fails stops the rest,
 * and its exception is printed and thrown on.
 */
package std.db.util;

import java.sql.Connection;
import java.sql.Statement;
import java.util.Iterator;
import java.util.List;

import std.db.base.DAO;

public class BuildTable {

  public void build(String file) throws Exception
  {
    try
    {
      Connection connection = DAO.getConnection();
      SQLScript sql = new SQLScript();
      // loadFile splits the file at each ';' and turns CR, LF and tab into spaces, so a statement
      // spread over several lines arrives as one string, and any text after the last ';' becomes a
      // final command.
      List list = sql.loadFile(file);

      for(Iterator it = list.iterator();it.hasNext();)
      {
        String command = (String)it.next();
        // A new Statement is created for every command and closed once it has run.
        Statement stmt = connection.createStatement();
        stmt.execute(command);
        stmt.close();
      }
    }catch(Exception e)
    {
      System.out.println(e.getMessage());
      throw e;
    }
  }

  public static void main(String[] args) throws Exception{

    BuildTable btb = new BuildTable();
    btb.build("c:\\temp\\test.sql");
  }

  public void buildByCommand(String sqlCommand) throws Exception
  {
    try
    {
      Connection connection = DAO.getConnection();
      SQLScript sql = new SQLScript();
      // loadCommand joins the lines with spaces before splitting at ';', so "a;\nb" becomes "a; b"
      // and gives the commands "a" and " b".
      List list = sql.loadCommand(sqlCommand);

      for(Iterator it = list.iterator();it.hasNext();)
      {
        String command = (String)it.next();
        Statement stmt = connection.createStatement();
        stmt.execute(command);
        stmt.close();
      }
    }catch(Exception e)
    {
      System.out.println(e.getMessage());
      throw e;
    }

  }

  public void buildByCommand(String sqlCommand,Connection connection) throws Exception
  {
    try
    {
      SQLScript sql = new SQLScript();
      List list = sql.loadCommand(sqlCommand);

      for(Iterator it = list.iterator();it.hasNext();)
      {
        String command = (String)it.next();
        Statement stmt = connection.createStatement();
        stmt.execute(command);
        stmt.close();
      }
    }catch(Exception e)
    {
      System.out.println(e.getMessage());
      throw e;
    }

  }

  /**
   * Returns what Statement.execute reports: true when the command produced a result set, false for
   * an update count or no result.
   */
  public boolean buildBySingleCommand(String command,Connection connection) throws Exception
  {
      try
      {
        Statement stmt = connection.createStatement();
        boolean result = stmt.execute(command);
        stmt.close();
        return result;
      }catch(Exception e)
      {
        throw e;
      }
  }
}
