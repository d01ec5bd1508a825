package std.db.util;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

public class SQLScript {

  /**
   * Commands accumulate across calls, so a reused instance returns earlier commands too.
   */
  private ArrayList commands = new ArrayList();

  /**
   * Prints the commands of the file, and writes its text without the ';', line breaks and tabs
   * to new.sql beside it.
   */
  public void loadFile(File file)
  {
    try
    {
      ArrayList list = new ArrayList();

      File inputFile = file;
      File outputFile = new File(file.getParentFile(), "new.sql");
      FileReader in = new FileReader(inputFile);
      FileWriter out = new FileWriter(outputFile);
      int c;
      String sqlCommand = "";

      while ((c = in.read()) != -1) {
        switch((char)c)
        {
          // There is no break, so control falls through to the space below; the ';' itself is not
          // kept.
          case ';':
            list.add(sqlCommand.trim());
            sqlCommand = "";
          // CR, LF and tab stand for a space, so words on adjacent lines stay apart.
          case '\n':
          case '\r':
          case '\t':
            sqlCommand = sqlCommand + ' ';
            continue;
          default:
            sqlCommand = sqlCommand + (char)c;
            out.write(c);
        }

      }
      if (sqlCommand.trim().length() > 0)
        list.add(sqlCommand.trim());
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

  public ArrayList loadFile(String filename) throws IOException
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
            commands.add(sqlCommand.trim());
            sqlCommand = "";
          case '\n':
          case '\r':
          case '\t':
            sqlCommand = sqlCommand + ' ';
            continue;
          default:
            sqlCommand = sqlCommand + (char)c;
        }

      }
      // text after the last ';' is the last command
      if (sqlCommand.trim().length() > 0)
        commands.add(sqlCommand.trim());

      in.close();
    }catch(Exception e)
    {
      // A read error is printed and thrown on to the caller.
      System.out.println(e.getMessage());
      throw e;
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
      StringTokenizer token = new StringTokenizer(command,"\n");
      String tempStr = "";

      while(token.hasMoreTokens())
      {
          // Lines are joined with a space, so the last word of one line stays apart from the
          // first word of the next.
          tempStr = tempStr + token.nextToken() + (token.hasMoreTokens() ? " " : "");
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
