package std.db.util;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class SQLScript {

  /**
   * Commands accumulate across calls, so a reused instance returns earlier commands too.
   */
  private ArrayList commands = new ArrayList();

  /**
   * The file argument is ignored; fixed paths are read and written instead.
   */
  public void loadFile(File file)
  {
    try
    {
      ArrayList list = new ArrayList();

      File inputFile = new File("c:\\temp\\member.sql");
      File outputFile = new File("c:\\temp\\new.sql");
      FileReader in = new FileReader(inputFile);
      FileWriter out = new FileWriter(outputFile);
      int c;
      String sqlCommand = "";

      while ((c = in.read()) != -1) {
        switch((char)c)
        {
          // There is no break, so control falls through to continue; the ';' itself is not kept.
          case ';':
            list.add(sqlCommand);
            sqlCommand = "";
          // CR, LF and tab are dropped without a space, so words on adjacent lines join together.
          case 10:
          case 13:
          case 9:
            continue;
          default:
            sqlCommand = new StringBuffer(sqlCommand).append((char)c).toString();
            out.write(c);
        }

      }
      for(int i = 0; i < list.size(); i++)
      {
        String s = (String)list.get(i);
        System.out.println(s);
      }
      in.close();
      out.close();
    }catch(Exception e)
    {
      System.out.println(e.getMessage());
    }
  }

  public ArrayList loadFile(String filename)
  {

    try
    {
      File inputFile = new File(filename);
      FileReader in = new FileReader(inputFile);

      int c=0;
      String sqlCommand = "";
      while ((c = in.read()) != -1) {
        switch((char)c)
        {
          case ';':
            // Text after the last ';' is never added, so a final command needs a terminator.
            commands.add(sqlCommand);
            sqlCommand = "";
          case 10:
          case 13:
          case 9:
            continue;
          default:
            sqlCommand = new StringBuffer(sqlCommand).append((char)c).toString();
        }

      }

      in.close();
    }catch(Exception e)
    {
      // A read error is only printed, and the commands gathered so far are still returned.
      System.out.println(e.getMessage());
    }

    return commands;
  }

  /**
   * load sql command in script
   * @param command String sql
   * @return ArrayList
   * @throws Exception
   */
  public ArrayList loadCommand(String command) throws Exception
  {
    try
    {
      int c=0;

      String sqlCommand = "";
      StringTokenizer token = new StringTokenizer(command,"\n");
      String tempStr = "";

      while(token.hasMoreTokens())
      {
          // Lines are joined without a separator, so the last word of one line touches the first
          // word of the next.
          tempStr =
                  new StringBuffer(tempStr).append(token.nextToken()).
                  toString();
      }

       if(tempStr.length() >0)
         command = tempStr;

        // Empty pieces between consecutive ';' are skipped by StringTokenizer, but whitespace-only
        // pieces are kept.
        token = new StringTokenizer(command,";");
        while(token.hasMoreTokens())
        {
             commands.add(token.nextToken());
        }

    }catch(Exception e)
    {
      throw e;
    }

    return commands;
  }
}
