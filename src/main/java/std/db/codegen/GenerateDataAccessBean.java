/*
 * Writes Java source text for one bean class per database table, reading each table's columns and
 * primary keys through Table and taking its connection from DAO. generate lists the tables, or
 * takes them from the caller, empties the output directory and hands each name to buildFile.
 * buildFile opens one FileWriter and passes it through the build* methods in a fixed order, so
 * their pieces join into one class body. The state they share is the connection plus the isEncoded
 * and nullableCheck flags, which change how the generated insert and update methods look. Every
 * build* method other than buildFile prints and swallows its own exceptions, so a failure inside
 * one leaves a partly written file and does not stop the run.
 */
package std.db.codegen;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import std.db.base.DAO;
import std.db.base.Field;
import std.db.base.Table;
import std.db.base.Tables;
import std.db.util.Utility;

/**
 * Generates a data access bean source file ("...TBL.java") for each database table.
 */
public class GenerateDataAccessBean {
    /**
     * Inside string concatenation this char becomes a line break. Passed alone to fw.write, it
     * selects Writer.write(int), which writes that single character.
     */
    private static char NEWLINE = '\n';
    /**
     * Ends the package and import statements written by buildHeader, e.g. "package std.db.dba"
     * followed by ";\n".
     */
    private static String ENDLINE = ";\n";
    private static char TAB = '\t';

    /**
     * Becomes the package statement of every generated file. setPackageName changes it for files
     * written after the call.
     */
    private String packageName = "std.db.dba";
    /**
     * Imports for the generated source. java.io covers Serializable, Reader and
     * UnsupportedEncodingException, java.sql covers ResultSet and SQLException, java.util covers
     * Vector and Hashtable, and std.db.base supplies Table, the superclass.
     */
    private static String[] importClass = { "java.io.*", "java.util.*", "java.sql.*", "std.db.base.*" };
    /**
     * Joined directly to the file name with no separator, so it must end with one; e.g. "out/" and
     * processed name P give "out/PTBL.java".
     */
    private String filepath;

    private String tableName;

    /**
     * Opened lazily by getConnection, then reused for every metadata lookup during a run.
     */
    private Connection connection;
    private Statement stmt;
    private PreparedStatement pstmt;
    /**
     * Holds the path of the file most recently started by buildFile and is overwritten for each
     * table.
     */
    private String fileName;
    /**
     * When true, the generated insert and update re-decode String values before binding them and
     * declare UnsupportedEncodingException.
     */
    private boolean isEncoded;
    /**
     * Chooses between the plain insert/update writers and the variants that leave out null or zero
     * values.
     */
    private boolean nullableCheck;
/**
 * Writes the getter and setter of every column.
 */
private void buildAccess(FileWriter fw, Vector columns)
{
  try
  {

    for (int i = 0; i < columns.size(); i++)
    {
      Field field = ((Field) columns.get(i));
      String name = field.getName();
      // The accessor names use the processed name, while the field and the setter parameter keep
      // the raw column name, matching the field declarations written by buildFields.
      String processName = Tables.processTableName(name);

      // Uses the Java data type, not the object type, because these are declarations; Clob maps to
      // String and Blob to InputStream, the same mapping buildFields uses, so accessor and field
      // types agree.
      String type = field.getDataType();
      // A column with a null data type gets no accessors, just as buildFields writes no field for
      // it.
      if (type != null)
      {
        if (type.trim().equals("java.sql.Clob"))
        {
          //get method
          fw.write("public String get" + processName + "() {" + NEWLINE);
          fw.write("	return " + name + ";" + NEWLINE);
          fw.write("}" + NEWLINE);

          //set method
          fw.write("public void set" + processName + "( String new" + name + ") {" + NEWLINE);
          fw.write("	" + name + " = new" + name + ";" + NEWLINE);
          fw.write("}" + NEWLINE);

        }
        else if (type.trim().equals("java.sql.Blob"))
        {
          //get method
          fw.write("public java.io.InputStream get" + processName + "() {" + NEWLINE);
          fw.write("	return " + name + ";" + NEWLINE);
          fw.write("}" + NEWLINE);

          //set method
          fw.write("public void set"
            + processName
            + "(java.io.InputStream new"
            + name
            + ") {"
            + NEWLINE);
          fw.write("	" + name + " = new" + name + ";" + NEWLINE);
          fw.write("}" + NEWLINE);

        }
        else
        {
          //get method
          fw.write("public " + type + " get" + processName + "() {" + NEWLINE);
          fw.write("	return " + name + ";" + NEWLINE);
          fw.write("}" + NEWLINE);

          //set method
          fw.write("public void set" + processName + "(" + type + " new" + name + ") {" + NEWLINE);
          fw.write("	" + name + " = new" + name + ";" + NEWLINE);
          fw.write("}" + NEWLINE);

        }
      }
    }
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Writes the class declaration: the processed table name plus "TBL", extending Table and
 * implementing Serializable. Its opening brace stays open until buildFile writes the closing one,
 * and the name has to equal the file name buildFile chooses because the class is public.
 */
private void buildClass(FileWriter fw, String className)
{
  try
  {
    fw.write("public class ");
    fw.write(className);
    fw.write("TBL extends Table implements Serializable {");
    fw.write(NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Delegates with no display or query fields, so the generated constructor creates neither Vector.
 */
private void buildConstructor(FileWriter fw, String tablename)
{
  try
  {
    buildConstructor(fw, tablename, null, null);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Writes two constructors. The no-argument one sets tableName to the raw table name, creates the
 * fields Vector and, when arrays are given, fills displayFields and queryFields with each entry as
 * a string literal. The Hashtable one runs this() before setAllFields, so every Vector exists
 * before values are copied in. Each array entry is cast to String; a non-String entry makes the
 * cast throw, and the catch prints it, leaving the constructor unfinished. tableName,
 * displayFields, queryFields, connection, pstmt and rs are not declared in the generated class, so
 * they resolve to members of Table.
 */
private void buildConstructor(FileWriter fw, String tablename, Object[] displayFields, Object[] queryFields)
{
  try
  {
    String processTableName = Tables.processTableName(tablename);

    fw.write("public " + processTableName + "TBL() {" + NEWLINE);
    fw.write("	super();" + NEWLINE);
    fw.write("	tableName = \"" + tablename + "\";" + NEWLINE);
    fw.write("	fields = new Vector();" + NEWLINE);

    if (displayFields != null && displayFields.length > 0)
    {
      fw.write("	displayFields = new Vector();" + NEWLINE);
      for (int i = 0; i < displayFields.length; i++)
      {
        fw.write(
          "	displayFields.add(\"" + ((String) displayFields[i]) + "\");" + NEWLINE);
      }
    }

    if (queryFields != null && queryFields.length > 0)
    {
      fw.write("	queryFields = new Vector();" + NEWLINE);
      for (int i = 0; i < queryFields.length; i++)
      {
        fw.write(
          "	queryFields.add(\"" + ((String) queryFields[i]) + "\");" + NEWLINE);
      }
    }
    fw.write("}" + NEWLINE);
    fw.write("public "
      + processTableName
      + "TBL(java.util.Hashtable fields) {"
      + NEWLINE);
    fw.write("	this();" + NEWLINE);
    fw.write("	setAllFields(fields);" + NEWLINE);
    fw.write("}" + NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Writes delete(), which removes every row of the table with one unconditional DELETE and returns
 * the update count. The statement is closed in a finally block, and a SQLException is printed and
 * rethrown to the caller.
 */
private void buildDeletebyAll(FileWriter fw, String tablename, Vector columns)
{
  try
  {
    fw.write("public int delete() throws SQLException{" + NEWLINE);
    fw.write("	int count = 0;" + NEWLINE);
    fw.write("	String sql = \"DELETE FROM " + tablename + "\";" + NEWLINE);
    fw.write("	try {" + NEWLINE);
    fw.write("		pstmt = connection.prepareStatement(sql);" + NEWLINE);
    fw.write("		count = pstmt.executeUpdate();" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	catch (SQLException e) {" + NEWLINE);
    fw.write("		System.out.println(e.getMessage());" + NEWLINE);
    fw.write("		throw e;" + NEWLINE);
    fw.write("	}finally{" + NEWLINE);
    fw.write("		try{" + NEWLINE);
    fw.write("			pstmt.close();" + NEWLINE);
    fw.write("		}catch(Exception e){}" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	return count;" + NEWLINE);
    fw.write("}" + NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Writes deleteByKeys(...); nothing is written when the table has no primary key.
 */
private void buildDeletebyKeys(FileWriter fw, String tablename, Vector columns)
{
  try
  {
    // Asks the metadata for the key columns. With none, nothing is written, and the bean has no
    // deleteByKeys method.
    Vector primaryKeys = getPrimaryKeys(tablename);
    if (primaryKeys == null || primaryKeys.size() == 0)
    {
      return;
    }
    String param = "";
    String sqlparam = " ";
    Field field;
    String name;
    String type;
    // Builds the method parameter list and the WHERE text in the same key order, so the nth '?'
    // matches the nth setter written below; e.g. keys A (int) and B (String) give "int newA
    // ,String newB ," and " A=  ? AND B=  ? AND ".
    Enumeration e = primaryKeys.elements();
    while (e.hasMoreElements())
    {
      field = (Field) e.nextElement();
      param = param + field.getDataType() + " new" + field.getName() + " ,";
      sqlparam = sqlparam + field.getName() + "=  ? AND ";
    }
    try
    {
      // strip the trailing " ," and "AND "
      param = param.substring(0, param.length() - 2);
      // Cuts the trailing " ," and "AND ", giving "int newA ,String newB" and " WHERE  A=  ? AND
      // B=  ? ". With at least one key, both strings are longer than what is cut, so the empty
      // catch is not reached.
      sqlparam =
        " WHERE " + sqlparam.substring(0, sqlparam.length() - 4);
    }
    catch (java.lang.Exception err)
    {

    }

    fw.write(
      "public int deleteByKeys(" + param + ") throws SQLException {" + NEWLINE);
    fw.write("	int count = 0;" + NEWLINE);
    fw.write(
      "	String sql = \"DELETE FROM " + tablename + sqlparam + "\";" + NEWLINE);
    fw.write("	try {" + NEWLINE);
    // The generated counter starts at 0 and every setter uses ++i, so the first placeholder gets
    // index 1, as JDBC numbers parameters from 1.
    fw.write("		int i=0;" + NEWLINE);
    fw.write("		pstmt = connection.prepareStatement(sql);" + NEWLINE);
    if (primaryKeys != null)
    {
      for (int i = 0; i < primaryKeys.size(); i++)
      {
        field = ((Field) primaryKeys.get(i));
        name = field.getName();
        // The object type is appended to "pstmt.set", so it must be a PreparedStatement setter
        // suffix; e.g. "Int" for key A gives "pstmt.setInt(++i , newA);".
        type = field.getObjectType();
        if (type != null && type.length() > 0)
        {
          // String keys are bound from the new-prefixed parameter without re-encoding, even when
          // isEncoded is set.
          if (type.equalsIgnoreCase("String"))
          {
            fw.write(
              "		pstmt.set"
                + type
                + "(++i"
                + " ,new"
                + name
                + ");"
                + NEWLINE);
          }
          else if (type.equalsIgnoreCase("Clob"))
          {
            // A Clob key gets only commented-out lines, so no setter is written for it. The same
            // holds for a Blob key below.
            fw.write("		//以下為保留設定Clob資料型態的擷取方法" + NEWLINE);
            fw.write("		//char c[] =" + name + ".toCharArray(); " + NEWLINE);
            fw.write("		//CharArrayReader reader = new CharArrayReader(c); " + NEWLINE);
            fw.write(
              "		//pstmt.setCharacterStream(++i, reader,"
                + name
                + ".length()); "
                + NEWLINE);
          }
          else if (type.equalsIgnoreCase("Blob"))
          {
            fw.write("		//以下為保留設定Blob資料型態的擷取方法" + NEWLINE);
            fw.write("		//pstmt.setBinaryStream(++i ," + name + ", Integer.MAX_VALUE);" + NEWLINE);
          }
          else
          {
            fw.write(
              "		pstmt.set"
                + type
                + "(++i"
                + " , new"
                + name
                + ");"
                + NEWLINE);
          }
        }
      }
    }
    // The statement is executed only after every key has been bound, and the finally block written
    // below closes it whether or not the update succeeds.
    fw.write("		count = pstmt.executeUpdate();" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	catch (SQLException e) {" + NEWLINE);
    fw.write("		System.out.println(e.getMessage());" + NEWLINE);
    fw.write("		throw e;" + NEWLINE);
    fw.write("	}finally{" + NEWLINE);
    fw.write("		try{" + NEWLINE);
    fw.write("			pstmt.close();" + NEWLINE);
    fw.write("		}catch(Exception e){}" + NEWLINE);
    fw.write("	}" + NEWLINE);

    fw.write("	return count;" + NEWLINE);
    fw.write("}" + NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }

}
/**
 * Writes deleteSQL(sql), which runs the caller's whole statement through executeUpdate with no
 * parameters bound and returns the count. The generated text is the same for every table.
 */
private void buildDeletebySQL(FileWriter fw, String tablename, Vector columns)
{
  try
  {
    fw.write("public int deleteSQL(String sql) throws SQLException {" + NEWLINE);
    fw.write("	int count = 0;" + NEWLINE);
    fw.write("	try {" + NEWLINE);
    fw.write("		pstmt = connection.prepareStatement(sql);" + NEWLINE);
    fw.write("		count = pstmt.executeUpdate();" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	catch (SQLException e) {" + NEWLINE);
    fw.write("		System.out.println(e.getMessage());" + NEWLINE);
    fw.write("		throw e;" + NEWLINE);
    fw.write("	}finally{" + NEWLINE);
    fw.write("		try{" + NEWLINE);
    fw.write("			pstmt.close();" + NEWLINE);
    fw.write("		}catch(Exception e){}" + NEWLINE);
    fw.write("	}" + NEWLINE);

    fw.write("	return count;" + NEWLINE);
    fw.write("}" + NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }

}
/**
 * Writes delete(cond). The generated method appends cond verbatim after the table name and a
 * space, so cond must carry its own WHERE keyword; e.g. cond "WHERE ID=1" on table T runs "DELETE
 * FROM T WHERE ID=1".
 */
private void buildDeletebyWhere(FileWriter fw, String tablename, Vector columns)
{
  try
  {
    fw.write("public int delete(String cond) throws SQLException {" + NEWLINE);
    fw.write("	int count = 0;" + NEWLINE);
    fw.write(
      "	String sql = \"DELETE FROM " + tablename + " \"" + "+cond;" + NEWLINE);
    fw.write("	try {" + NEWLINE);
    fw.write("		pstmt = connection.prepareStatement(sql);" + NEWLINE);
    fw.write("		count = pstmt.executeUpdate();" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	catch (SQLException e) {" + NEWLINE);
    fw.write("		System.out.println(e.getMessage());" + NEWLINE);
    fw.write("		throw e;" + NEWLINE);
    fw.write("	}finally{" + NEWLINE);
    fw.write("		try{" + NEWLINE);
    fw.write("			pstmt.close();" + NEWLINE);
    fw.write("		}catch(Exception e){}" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	return count;" + NEWLINE);
    fw.write("}" + NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }

}
/**
 * Writes fetch(rs), which advances rs by one row, copies each column into its field and returns
 * true, or false at the end or on any exception, which it prints. Each read is rs.get plus the
 * object type with the raw column name as label; e.g. type Int and column AGE give
 * rs.getInt("AGE"). Clob and Blob columns get only commented-out reads, so those fields keep their
 * earlier values. For nullable String columns an extra line turns null into "" and trims anything
 * else, while other nullable types get no extra line.
 */
private void buildFetch(FileWriter fw, Vector columns)
{
  try
  {
    fw.write("public boolean fetch(ResultSet rs) {" + NEWLINE);
    fw.write("	boolean rtn = false;" + NEWLINE);
    fw.write("	try {" + NEWLINE);
    fw.write("		if (rs.next()) {" + NEWLINE);

    for (int i = 0; i < columns.size(); i++)
    {
      Field field = ((Field) columns.get(i));
      String name = field.getName();

      String type = field.getObjectType();
      int size = field.getSize();
      if (type != null && type.length() > 0)
      {
        if (type.equalsIgnoreCase("String"))
        {
          fw.write("			" + name + " = rs.get" + type + "(\"" + name + "\");" + NEWLINE);

        }
        else if (type.equalsIgnoreCase("Clob"))
        {
          fw.write("			//以下為保留 Fetch Clob資料型態的方法" + NEWLINE);
          fw.write("			//"
            + name
            + "= useCharacterStream(rs,"
            + name
            + ","
            + size
            + ");"
            + NEWLINE);

        }
        else if (type.equalsIgnoreCase("Blob"))
        {
          fw.write("			//以下為保留 Fetch Blob資料型態的方法" + NEWLINE);
          fw.write("			//Blob " + name + " = rs.get" + type + "(\"" + name + "\") ;" + NEWLINE);
          fw.write("			//this." + name + " = (" + name + " == null)?null:" + name + ".getBinaryStream() ;" + NEWLINE);

        }
        else
        {
          fw.write("			" + name + " = rs.get" + type + "(\"" + name + "\");" + NEWLINE);

        }
      }

      // Runs after the read line, so the generated null check sees the value just fetched.
      if (field.isNullable() && type != null && type.length() > 0)
      {
        if (type.equalsIgnoreCase("String"))
        {
          fw.write(
            "			"
              + name
              + " = ("
              + name
              + " == null)?\"\":"
              + name
              + ".trim();"
              + NEWLINE);

        }
        else if (type.equalsIgnoreCase("Clob"))
        {

        }
        else if (type.equalsIgnoreCase("Blob"))
        {

        }
      }
    }
    fw.write("			rtn = true;" + NEWLINE);
    fw.write("		}" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	catch (Exception e) {" + NEWLINE);
    fw.write("		System.out.println(e.getMessage());" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	return rtn;" + NEWLINE);
    fw.write("}" + NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Writes one private field per column, typed by its Java data type, with String for Clob and
 * InputStream for Blob to match buildAccess, and skips columns whose data type is null. It then
 * writes fieldcount, the full column count including skipped columns, which the plain insert uses
 * as its placeholder count, and the fields Vector that the constructor creates.
 */
private void buildFields(FileWriter fw, Vector columns)
{
  try
  {
    Field field;
    String name;

    for (int i = 0; i < columns.size(); i++)
    {
      field = ((Field) columns.get(i));
      name = field.getName();
      String type = field.getDataType();
      if (type != null)
      {
        if (type.trim().equals("java.sql.Clob"))
        {
          fw.write("	private	String	" + name + ";" + NEWLINE);
        }
        else if (type.trim().equals("java.sql.Blob"))
        {
          fw.write("	private	java.io.InputStream	" + name + ";" + NEWLINE);
        }
        else
        {
          fw.write("	private	" + type + "	 " + name + ";" + NEWLINE);
        }
      }

    }
    fw.write("	private short fieldcount = " + columns.size() + ";" + NEWLINE);
    fw.write("	private Vector fields;" + NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }

}
/**
 * Builds a file with no display or query fields. generate() uses it for every table, and
 * generate(...) uses it for tables found in neither Hashtable.
 */
private void buildFile(String tableName) throws Exception
{
  buildFile(tableName, null, null);
}
/**
 * Writes the complete bean source for one table into the output directory.
 */
private void buildFile(String tableName, Object[] displayFields, Object[] queryFields)
  throws Exception
{
  try
  {
    // Column metadata is fetched once here and handed to every builder; the key-based builders
    // look up the primary keys on their own.
    Vector columns = getColumns(tableName);
    String processTableName = Tables.processTableName(tableName);
    // The file name equals the class name that buildClass writes plus ".java", which the compiler
    // requires for a public class.
    fileName = filepath + processTableName + "TBL.java";
    // Opened in append mode, so the file is expected not to exist yet. generate clears the
    // directory first; calling this twice for one table without clearing would put two class
    // bodies in one file.
    FileWriter fw = new FileWriter(fileName, true);
    // Order matters only at the edges: the header must come before the class line, the class line
    // before every member, and the closing brace last. The members between can be reordered.
    buildHeader(fw);
    buildClass(fw, processTableName);
    buildFields(fw, columns);
    buildConstructor(fw, tableName, displayFields, queryFields);
    buildSetAllFields(fw, columns);
    buildAccess(fw, columns);

    buildDeletebyAll(fw, tableName, columns);
    buildDeletebyWhere(fw, tableName, columns);
    buildDeletebyKeys(fw, tableName, columns);
    buildDeletebySQL(fw, tableName, columns);

    // Exactly one insert() is written, in the form that nullableCheck selects.
    if (nullableCheck)
      buildInsertWithNullable(fw, tableName, columns);
    else
      buildInsert(fw, tableName, columns);

    buildSelectbyAll(fw, tableName, columns);
    buildSelectbyWhere(fw, tableName, columns);
    buildSelectbyKeys(fw, tableName, columns);
    buildSelectbySQL(fw, tableName, columns);

    // Same choice for update. Both update writers return early when the table has no primary key,
    // and then the bean has no update method.
    if (nullableCheck)
      buildUpdateWithNullable(fw, tableName, columns);
    else
      buildUpdate(fw, tableName, columns);

    buildMain(fw, tableName, columns);
    buildFetch(fw, columns);
    buildUseCharacterStream(fw, columns);

    buildFirst(fw, columns);
    buildLast(fw, columns);
    // Closes the class body opened by buildClass.
    fw.write("}");

    // Closing flushes the text the writer still buffers; without it the end of the file could be
    // missing.
    fw.close();
  }
  catch (Exception e)
  {
    // Printed and rethrown, so generate stops at the first table whose columns cannot be read or
    // whose file cannot be opened.
    System.out.println(e.getMessage());

    throw e;
  }

}
/**
 * Writes first(), which moves the rs left by the most recent select to its first row. This works
 * because every generated select prepares a scroll-insensitive, read-only statement, while a
 * forward-only result set rejects first().
 */
private void buildFirst(FileWriter fw, Vector columns)
{
  try
  {
    fw.write("public boolean first() throws SQLException{" + NEWLINE);
    fw.write("	return rs.first();" + NEWLINE);
    fw.write("}" + NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }

}
/**
 * Writes the package statement from packageName, then one import per importClass entry, each ended
 * by ENDLINE; the default settings give "package std.db.dba;" followed by four import lines.
 */
private void buildHeader(FileWriter fw)
{
  try
  {
    fw.write("package " + packageName);
    fw.write(ENDLINE);
    for (int i = 0; i < importClass.length; i++)
    {
      fw.write("import ");
      fw.write(importClass[i]);
      fw.write(ENDLINE);
    }
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Writes insert() that leaves out nullable columns holding null (or 0 for numbers).
 */
private void buildInsertWithNullable(
  FileWriter fw,
  String tablename,
  Vector columns)
{
  try
  {
    Field field;
    String name;
    String type;

    // The throws clause gains UnsupportedEncodingException only when isEncoded, because only then
    // does the generated code call getBytes with a charset name.
    String exceptionStr = null;
    if (isEncoded)
      exceptionStr = "SQLException,UnsupportedEncodingException";
    else
      exceptionStr = "SQLException";

    fw.write(
      "public int insert() throws " + exceptionStr + " {" + NEWLINE);
    fw.write("	int count = 0;" + NEWLINE);
    // The generated insert builds its column list at run time, so the statement depends on the
    // field values when it is called, not when the code is generated.
    fw.write(
      "	String sql = \"INSERT INTO " + tablename + "(\";" + NEWLINE);

    for (int i = 0; i < columns.size(); i++)
    {
      field = ((Field) columns.get(i));
      name = field.getName();
      type = field.getObjectType();
      // A non-nullable column is always listed. A nullable one is listed only when its field holds
      // a value, so a nullable numeric field holding 0 is left out of the statement completely.
      if (field.isNullable())
      {
        // The numeric test matches exactly Long, Double, Short and Int, case-sensitively. Every
        // other object type, including String, Clob and Blob, is tested against null.
        if (type.equals("Long")
          || type.equals("Double")
          || type.equals("Short")
          || type.equals("Int"))
        {
          fw.write("	if (" + name + " != 0){" + NEWLINE);
          fw.write("		sql+=\"" + name + ",\";" + NEWLINE);
          fw.write("	}" + NEWLINE);
        }
        else
        {
          fw.write("	if (" + name + " !=null){" + NEWLINE);
          fw.write("		sql+=\"" + name + ",\";" + NEWLINE);
          fw.write("	}" + NEWLINE);
        }

      }
      else
      {
        fw.write("	sql+=\"" + name + ",\";" + NEWLINE);
      }
    }

    // Removes the comma left by the last listed column; e.g. ID not null and nullable NAME null
    // gives "INSERT INTO T(ID," and then "INSERT INTO T(ID".
    fw.write("	sql = sql.substring(0,sql.length()-1);" + NEWLINE);
    fw.write("	sql+=\") VALUES(\";" + NEWLINE);
    // Repeats the exact guards of the column-list loop, so the number of '?' equals the number of
    // listed columns. Changing one loop without the other makes the counts differ.
    for (int i = 0; i < columns.size(); i++)
    {
      field = ((Field) columns.get(i));
      name = field.getName();
      type = field.getObjectType();
      if (field.isNullable())
      {
        if (type.equals("Long")
          || type.equals("Double")
          || type.equals("Short")
          || type.equals("Int"))
        {
          fw.write("	if (" + name + " !=0){" + NEWLINE);
          fw.write("		sql+= \"?,\";" + NEWLINE);
          fw.write("	}" + NEWLINE);
        }
        else
        {
          fw.write("	if (" + name + " !=null){" + NEWLINE);
          fw.write("		sql+= \"?,\";" + NEWLINE);
          fw.write("	}" + NEWLINE);
        }

      }
      else
      {
        fw.write("	sql+= \"?,\";" + NEWLINE);
      }
    }
    // Continuing the example, "INSERT INTO T(ID) VALUES(?," is trimmed and closed to "INSERT INTO
    // T(ID) VALUES(?)".
    fw.write("	sql = sql.substring(0,sql.length()-1)+\")\";" + NEWLINE);
    fw.write("	try {" + NEWLINE);
    fw.write("		int i=0;" + NEWLINE);
    fw.write("		pstmt = connection.prepareStatement(sql);" + NEWLINE);
    for (int i = 0; i < columns.size(); i++)
    {
      field = ((Field) columns.get(i));
      name = field.getName();
      type = field.getObjectType();
      if (type != null && type.length() > 0)
      {
        // The binding loop wraps each nullable column in the same guard again, so the bound values
        // line up with the listed columns in order. The guard is written for Clob and Blob too,
        // which then bind a null stream.
        if (field.isNullable())
        {
          if (type.equals("Long")
            || type.equals("Double")
            || type.equals("Short")
            || type.equals("Int"))
          {
            fw.write("		if (" + name + " !=0){" + NEWLINE);
          }
          else
          {
            fw.write("		if (" + name + " !=null){" + NEWLINE);
          }
          if (type.equalsIgnoreCase("String"))
          {
            // The generated code takes the value's bytes as ISO-8859-1 ("8859_1") and decodes them
            // as Big5 before binding. Both charset names are checked at run time, hence
            // UnsupportedEncodingException.
            if (isEncoded)
            {
              fw.write(
                "		pstmt.set"
                  + type
                  + "(++i ,new "
                  + type
                  + "("
                  + name
                  + ".getBytes(\"8859_1\"), \"Big5\"));"
                  + NEWLINE);
            }
            else
            {
              fw.write(
                "		pstmt.set"
                  + type
                  + "(++i ,"
                  + name
                  + ");"
                  + NEWLINE);

            }
          }
          else if (type.equalsIgnoreCase("Clob"))
          {
            fw.write("		//以下為保留設定Clob資料型態的方法" + NEWLINE);
            fw.write("		//char c[] =" + name + ".toCharArray(); " + NEWLINE);
            fw.write("		//CharArrayReader reader = new CharArrayReader(c); " + NEWLINE);
            fw.write(
              "		//pstmt.setCharacterStream(++i, reader,"
                + name
                + ".length()); "
                + NEWLINE);
            // Binds a null reader with length Integer.MAX_VALUE; the field's own content appears
            // only in the commented lines above.
            fw.write("		pstmt.setCharacterStream(++i ,null,Integer.MAX_VALUE);" + NEWLINE);
          }
          else if (type.equalsIgnoreCase("Blob"))
          {
            fw.write("		//以下為保留設定Blob資料型態的方法" + NEWLINE);
            fw.write("		//pstmt.setBinaryStream(++i ," + name + ", Integer.MAX_VALUE);" + NEWLINE);
            fw.write("		pstmt.setBinaryStream(++i ,null, Integer.MAX_VALUE);" + NEWLINE);
          }
          else
          {
            fw.write(
              "		pstmt.set"
                + type
                + "(++i ,"
                + name
                + ");"
                + NEWLINE);

          }
          fw.write("		}" + NEWLINE);
        }
        else
        {
          // Non-nullable columns are bound with no guard, matching their unconditional place in
          // the column list.
          if (type.equalsIgnoreCase("String"))
          {
            if (isEncoded)
            {
              fw.write(
                "		pstmt.set"
                  + type
                  + "(++i ,new "
                  + type
                  + "("
                  + name
                  + ".getBytes(\"8859_1\"), \"Big5\"));"
                  + NEWLINE);
            }
            else
            {
              fw.write(
                "		pstmt.set"
                  + type
                  + "(++i ,"
                  + name
                  + ");"
                  + NEWLINE);

            }

          }
          else if (type.equalsIgnoreCase("Clob"))
          {
            fw.write("		//以下為保留設定Clob資料型態的方法" + NEWLINE);
            fw.write("		//char c[] =" + name + ".toCharArray(); " + NEWLINE);
            fw.write("		//CharArrayReader reader = new CharArrayReader(c); " + NEWLINE);
            fw.write(
              "		//pstmt.setCharacterStream(++i, reader,"
                + name
                + ".length()); "
                + NEWLINE);
            fw.write("		pstmt.setCharacterStream(++i ,null,Integer.MAX_VALUE);" + NEWLINE);
          }
          else if (type.equalsIgnoreCase("Blob"))
          {
            fw.write("		//以下為保留設定Blob資料型態的方法" + NEWLINE);
            fw.write("		//pstmt.setBinaryStream(++i ," + name + ", Integer.MAX_VALUE);" + NEWLINE);
            fw.write("		pstmt.setBinaryStream(++i ,null, Integer.MAX_VALUE);" + NEWLINE);
          }
          else
          {
            fw.write(
              "		pstmt.set"
                + type
                + "(++i ,"
                + name
                + ");"
                + NEWLINE);

          }
        }
      }
    }
    fw.write("		count = pstmt.executeUpdate();" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	catch (SQLException e) {" + NEWLINE);
    fw.write("		System.out.println(e.getMessage());" + NEWLINE);
    fw.write("		throw e;" + NEWLINE);
    // The extra catch is written only when isEncoded. UnsupportedEncodingException is checked, and
    // Java rejects a catch for a checked exception that the try block cannot throw.
    if (isEncoded)
    {
      fw.write("	}catch (UnsupportedEncodingException uee) {" + NEWLINE);
      fw.write("		System.out.println(uee.getMessage());" + NEWLINE);
      fw.write("		throw uee;" + NEWLINE);
    }
    fw.write("	}finally{" + NEWLINE);
    fw.write("		try{" + NEWLINE);
    fw.write("			pstmt.close();" + NEWLINE);
    fw.write("		}catch(Exception e){}" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	return count;" + NEWLINE);
    fw.write("}" + NEWLINE);

  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Writes the plain insert(), which lists no column names and builds fieldcount placeholders at run
 * time; e.g. three columns give "INSERT INTO T VALUES(?,?,?)". Setters follow the metadata column
 * order, so binding relies on that order matching the table's own column order. Clob and Blob
 * columns bind null streams, and String values are re-decoded when isEncoded. The
 * UnsupportedEncodingException catch is written only then, because Java forbids catching a checked
 * exception the try cannot throw.
 */
private void buildInsert(FileWriter fw, String tablename, Vector columns)
{
  try
  {
    Field field;
    String name;
    String type;

    String exceptionStr = null;
    if (isEncoded)
      exceptionStr = "SQLException,UnsupportedEncodingException";
    else
      exceptionStr = "SQLException";

    fw.write(
      "public int insert() throws " + exceptionStr + " {" + NEWLINE);
    fw.write("	int count = 0;" + NEWLINE);
    fw.write(
      "	String sql = \"INSERT INTO " + tablename + " VALUES(\";" + NEWLINE);
    fw.write("	for (int i = 0; i < fieldcount - 1; i++) {" + NEWLINE);
    fw.write("		sql += \"?,\";" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	sql += \"?)\";" + NEWLINE);
    fw.write("	try {" + NEWLINE);
    fw.write("		int i=0;" + NEWLINE);
    fw.write("		pstmt = connection.prepareStatement(sql);" + NEWLINE);

    for (int i = 0; i < columns.size(); i++)
    {
      field = ((Field) columns.get(i));
      name = field.getName();
      type = field.getObjectType();
      if (type != null && type.length() > 0)
      {
        if (type.equalsIgnoreCase("String"))
        {
          if (isEncoded)
          {
            fw.write(
              "		pstmt.set"
                + type
                + "(++i ,new "
                + type
                + "("
                + name
                + ".getBytes(\"8859_1\"), \"Big5\"));"
                + NEWLINE);
          }
          else
          {
            fw.write(
              "		pstmt.set"
                + type
                + "(++i ,"
                + name
                + ");"
                + NEWLINE);

          }
        }
        else if (type.equalsIgnoreCase("Clob"))
        {
          fw.write("		//以下為保留設定Clob資料型態的方法" + NEWLINE);
          fw.write("		//char c[] =" + name + ".toCharArray(); " + NEWLINE);
          fw.write("		//CharArrayReader reader = new CharArrayReader(c); " + NEWLINE);
          fw.write("		//pstmt.setCharacterStream(++i, reader," + name + ".length()); " + NEWLINE);
          fw.write("		pstmt.setCharacterStream(++i ,null,Integer.MAX_VALUE);" + NEWLINE);
        }
        else if (type.equalsIgnoreCase("Blob"))
        {
          fw.write("		//以下為保留設定Blob資料型態的方法" + NEWLINE);
          fw.write("		//pstmt.setBinaryStream(++i ," + name + ", Integer.MAX_VALUE);" + NEWLINE);
          fw.write("		pstmt.setBinaryStream(++i ,null, Integer.MAX_VALUE);" + NEWLINE);
        }
        else
        {
          fw.write(
            "		pstmt.set"
              + type
              + "(++i ,"
              + name
              + ");"
              + NEWLINE);

        }
      }
    }
    fw.write("		count = pstmt.executeUpdate();" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	catch (SQLException e) {" + NEWLINE);
    fw.write("		System.out.println(e.getMessage());" + NEWLINE);
    fw.write("		throw e;" + NEWLINE);
    if (isEncoded)
    {
      fw.write("	}catch (UnsupportedEncodingException uee) {" + NEWLINE);
      fw.write("		System.out.println(uee.getMessage());" + NEWLINE);
      fw.write("		throw uee;" + NEWLINE);
    }
    fw.write("	}finally{" + NEWLINE);
    fw.write("		try{" + NEWLINE);
    fw.write("			pstmt.close();" + NEWLINE);
    fw.write("		}catch(Exception e){}" + NEWLINE);
    fw.write("	}" + NEWLINE);

    fw.write("	return count;" + NEWLINE);
    fw.write("}" + NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Writes last(), the counterpart of first(). It relies on the same scrollable rs left by the most
 * recent select.
 */
private void buildLast(FileWriter fw, Vector columns)
{
  try
  {
    fw.write("public boolean last() throws SQLException{" + NEWLINE);
    fw.write("	return rs.last();" + NEWLINE);
    fw.write("}" + NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }

}
/**
 * Writes a main method whose sample usage is wrapped in a block comment.
 */
private void buildMain(FileWriter fw, String tablename, Vector columns)
{
  String code = null;
  try
  {
    String type;
    String name;
    fw.write("public static void main(java.lang.String[] args) throws SQLException{" + NEWLINE);
    // Everything between the comment markers is commented out in the output, so the generated main
    // has an empty body and compiles whatever the sample lines contain, such as setters called
    // with no arguments.
    fw.write("/*" + NEWLINE);
    fw.write("	" + Tables.processTableName(tablename) + "TBL test = new " + Tables.processTableName(tablename) + "TBL();" + NEWLINE);
    for (int i = 0; i < columns.size(); i++)
    {
      Field field = ((Field) columns.get(i));
      name = field.getName();
      name = Tables.processTableName(name);
      type = field.getObjectType();

      // Each sample setter uses the processed column name, as the accessors do, and ends with a
      // trailing comment naming the object type as a hint for the value to pass.
      code = "	test.set" + name + "();";
      code = code + "	//" + type;
      code = code + NEWLINE;

      fw.write(code);
    }

    fw.write("	test.connect();" + NEWLINE);
    fw.write("	ResultSet rs = test.select();" + NEWLINE);
    // The sample reads rows with the usual fetch loop and prints every column through its getter.
    fw.write("	while(test.fetch(rs)){" + NEWLINE);
    for (int i = 0; i < columns.size(); i++)
    {
      Field field = ((Field) columns.get(i));
      name = field.getName();
      name = Tables.processTableName(name);
      type = field.getObjectType();

      code = "		System.out.println(\"" + name + ":\"+test.get" + name + "());";
      code = code + "	//" + type;
      code = code + NEWLINE;

      fw.write(code);
    }
    fw.write("	}" + NEWLINE);
    // The sample closes with calls to insert, delete and update, written without arguments.
    code = "	test.insert();" + NEWLINE;
    code = code + "	test.delete();" + NEWLINE;
    code = code + "	test.update();" + NEWLINE;
    fw.write(code);

    fw.write("*/" + NEWLINE);
    fw.write("}" + NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Writes select(), which runs a scroll-insensitive, read-only query over the table, stores the
 * result in rs and returns it, so first() and last() can move within it. Columns before the last
 * are listed unless their object type is Clob or Blob, and a commented note is added when any
 * column was skipped. The last column is written after the loop without that check, so at least
 * one column is required; e.g. ID and NAME give "SELECT ID,NAME FROM T".
 */
private void buildSelectbyAll(FileWriter fw, String tablename, Vector columns)
{
  boolean hadBlobOrClob = false;
  try
  {
    Field field;
    String type;
    String name;
    fw.write("public ResultSet select() throws SQLException {" + NEWLINE);
    fw.write("	String sql = \"SELECT ");
    for (int i = 0; i < columns.size() - 1; i++)
    {
      field = ((Field) columns.get(i));
      name = field.getName();
      type = field.getObjectType();
      if (type != null && type.length() > 0)
      {
        if (type.equalsIgnoreCase("Clob")
          || type.equalsIgnoreCase("Blob"))
        {
          hadBlobOrClob = true;
        }
        else
        {
          fw.write(name + ',');
        }
      }
    }
    field = ((Field) columns.get(columns.size() - 1));
    name = field.getName();
    fw.write(name);

    fw.write(" FROM " + tablename + "\";" + NEWLINE);
    if (hadBlobOrClob)
      fw.write("	//忽略Blob與Clob欄位，不做Select的動作，如需 Select Blob 或 Clob 欄位，請手動加入" + NEWLINE);
    fw.write("	try {" + NEWLINE);
    fw.write(
      "		pstmt = connection.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);"
        + NEWLINE);

    fw.write("		rs = pstmt.executeQuery();" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	catch (SQLException e) {" + NEWLINE);
    fw.write("		System.out.println(e.getMessage());" + NEWLINE);
    fw.write("		throw e;" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	return rs;" + NEWLINE);
    fw.write("}" + NEWLINE);

  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Writes selectByKeys(...); nothing is written when the table has no primary key.
 */
private void buildSelectbyKeys(FileWriter fw, String tablename, Vector columns)
{
  boolean hadBlobOrClob = false;
  try
  {
    // With no key columns nothing is written, and the bean has no selectByKeys method.
    Vector primaryKeys = getPrimaryKeys(tablename);
    if (primaryKeys == null || primaryKeys.size() == 0)
    {
      return;
    }
    String param = "";
    String sqlparam = " ";
    Field field;
    String name;
    String type;
    // The same key loop as in deleteByKeys, so the parameter names match the new-prefixed names
    // bound below; e.g. key ID of type int gives "int newID" and " WHERE  ID=  ? ".
    Enumeration e = primaryKeys.elements();
    while (e.hasMoreElements())
    {
      field = (Field) e.nextElement();
      sqlparam = sqlparam + field.getName() + "=  ? AND ";
      param = param + field.getDataType() + " new" + field.getName() + " ,";
    }
    try
    {
      sqlparam =
        " WHERE " + sqlparam.substring(0, sqlparam.length() - 4);
      param = param.substring(0, param.length() - 2);
    }
    catch (Exception err)
    {

    }

    fw.write(
      "public ResultSet selectByKeys("
        + param
        + ") throws SQLException{"
        + NEWLINE);
    fw.write("	String sql = \"SELECT ");
    // Skips Clob and Blob among all but the last column, which is written unconditionally after
    // the loop, as in select().
    for (int i = 0; i < columns.size() - 1; i++)
    {
      field = ((Field) columns.get(i));
      name = field.getName();
      type = field.getObjectType();
      if (type != null && type.length() > 0)
      {
        if (type.equalsIgnoreCase("Clob")
          || type.equalsIgnoreCase("Blob"))
        {
          hadBlobOrClob = true;
        }
        else
        {
          fw.write(name + ',');
        }
      }
    }

    field = ((Field) columns.get(columns.size() - 1));
    name = field.getName();
    fw.write(name);

    // Adds the table, the WHERE text and a closing quote; e.g. table T, columns ID and NAME, and
    // key ID give "SELECT ID,NAME FROM T  WHERE  ID=  ?  ", where the extra spaces do not change
    // the SQL.
    fw.write(" FROM " + tablename + " ");
    fw.write(sqlparam);
    fw.write(" \";" + NEWLINE);
    if (hadBlobOrClob)
      fw.write("	//忽略Blob與Clob欄位，不做Select的動作，如需 Select Blob 或 Clob 欄位，請手動加入" + NEWLINE);
    fw.write("	try {" + NEWLINE);
    fw.write("		int i=0;" + NEWLINE);
    // Prepared as scroll-insensitive and read-only, like the other selects, so first() and last()
    // also work on its result.
    fw.write(
      "		pstmt = connection.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);"
        + NEWLINE);
    if (primaryKeys != null)
    {

      // Key values are bound in key order by object type. String keys are bound as passed, without
      // the isEncoded re-decoding that update applies.
      for (int i = 0; i < primaryKeys.size(); i++)
      {
        field = ((Field) primaryKeys.get(i));
        name = field.getName();
        type = field.getObjectType();
        if (type != null && type.length() > 0)
        {
          if (type.equalsIgnoreCase("String"))
          {
            fw.write(
              "		pstmt.set"
                + type
                + "(++i"
                + " ,new"
                + name
                + ");"
                + NEWLINE);
          }
          else if (type.equalsIgnoreCase("Clob"))
          {
            fw.write("		//以下為保留設定Clob資料型態的擷取方法" + NEWLINE);
            fw.write("		//char c[] =" + name + ".toCharArray(); " + NEWLINE);
            fw.write("		//CharArrayReader reader = new CharArrayReader(c); " + NEWLINE);
            fw.write(
              "		//pstmt.setCharacterStream(++i, reader,"
                + name
                + ".length()); "
                + NEWLINE);

          }
          else if (type.equalsIgnoreCase("Blob"))
          {
            fw.write("		//以下為保留設定Blob資料型態的擷取方法" + NEWLINE);
            fw.write("		//pstmt.setBinaryStream(++i ," + name + ", Integer.MAX_VALUE);" + NEWLINE);
          }
          else
          {
            fw.write(
              "		pstmt.set"
                + type
                + "(++i"
                + " , new"
                + name
                + ");"
                + NEWLINE);
          }
        }
      }
    }
    fw.write("		rs = pstmt.executeQuery();" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	catch (SQLException e) {" + NEWLINE);
    fw.write("		System.out.println(e.getMessage());" + NEWLINE);
    fw.write("		throw e;" + NEWLINE);
    fw.write("	}" + NEWLINE);

    fw.write("	return rs;" + NEWLINE);
    fw.write("}" + NEWLINE);

  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Writes selectSQL(sql), which runs the caller's whole query as a scroll-insensitive, read-only
 * statement, stores the result in rs and returns it. The text is the same for every table.
 */
private void buildSelectbySQL(FileWriter fw, String tablename, Vector columns)
{
  try
  {
    fw.write("public ResultSet selectSQL(String sql) throws SQLException{" + NEWLINE);
    fw.write("	try {" + NEWLINE);
    fw.write(
      "		pstmt = connection.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);"
        + NEWLINE);
    fw.write("		rs = pstmt.executeQuery();" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	catch (SQLException e) {" + NEWLINE);
    fw.write("		System.out.println(e.getMessage());" + NEWLINE);
    fw.write("		throw e;" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	return rs;" + NEWLINE);
    fw.write("}" + NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }

}
/**
 * Writes select(cond), built like select() except that the string literal ends after the table
 * name and a space and cond is appended at run time, so cond must bring its own WHERE keyword;
 * e.g. cond "WHERE ID=1" gives "SELECT ID,NAME FROM T WHERE ID=1". The same Clob/Blob skipping and
 * the need for at least one column apply.
 */
private void buildSelectbyWhere(
  FileWriter fw,
  String tablename,
  Vector columns)
{
  boolean hadBlobOrClob = false;
  try
  {
    Field field;
    String type;
    String name;
    fw.write("public ResultSet select(String cond) throws SQLException{" + NEWLINE);
    fw.write("	String sql = \"SELECT ");
    for (int i = 0; i < columns.size() - 1; i++)
    {
      field = ((Field) columns.get(i));
      name = field.getName();
      type = field.getObjectType();
      if (type != null && type.length() > 0)
      {
        if (type.equalsIgnoreCase("Clob")
          || type.equalsIgnoreCase("Blob"))
        {
          hadBlobOrClob = true;
        }
        else
        {
          fw.write(name + ',');
        }
      }
    }

    field = ((Field) columns.get(columns.size() - 1));
    name = field.getName();
    fw.write(name);

    fw.write(" FROM " + tablename + " \"+ cond;" + NEWLINE);
    if (hadBlobOrClob)
      fw.write("	//忽略Blob與Clob欄位，不做Select的動作，如需 Select Blob 或 Clob 欄位，請手動加入" + NEWLINE);
    fw.write("	try {" + NEWLINE);
    fw.write(
      "		pstmt = connection.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);"
        + NEWLINE);
    fw.write("		rs = pstmt.executeQuery();" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	catch (SQLException e) {" + NEWLINE);
    fw.write("		System.out.println(e.getMessage());" + NEWLINE);
    fw.write("		throw e;" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	return rs;" + NEWLINE);
    fw.write("}" + NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Writes setAllFields(fields), which copies fields.get(name) into a field only when that key maps
 * to a non-null value, so absent keys leave fields as they are. The data types short, int, long
 * and double are unboxed from Short, Integer, Long and Double, so the Hashtable must hold those
 * wrapper types or the generated cast throws ClassCastException. Any other type is cast directly,
 * Clob and Blob get only commented-out lines, and a column with a null or empty data type still
 * gets an empty if block.
 */
private void buildSetAllFields(FileWriter fw, Vector columns)
{
  try
  {
    fw.write("public void setAllFields(java.util.Hashtable fields) {" + NEWLINE);

    for (int i = 0; i < columns.size(); i++)
    {
      Field field = ((Field) columns.get(i));
      String name = field.getName();
      String type = field.getDataType();
      fw.write("	if(fields.get(\"" + name + "\") != null){" + NEWLINE);
      if (type != null && type.length() > 0)
      {
        if (type.equals("short"))
        {
          fw.write(
            "		this."
              + name
              + " =((Short)fields.get(\""
              + name
              + "\")).shortValue();"
              + NEWLINE);
        }
        else if (type.equals("int"))
        {
          fw.write(
            "		this."
              + name
              + " =((Integer)fields.get(\""
              + name
              + "\")).intValue();"
              + NEWLINE);
        }
        else if (type.equals("long"))
        {
          fw.write(
            "		this."
              + name
              + " =((Long)fields.get(\""
              + name
              + "\")).longValue();"
              + NEWLINE);
        }
        else if (type.equals("double"))
        {
          fw.write(
            "		this."
              + name
              + " =((Double)fields.get(\""
              + name
              + "\")).doubleValue();"
              + NEWLINE);
        }
        else if (type.equalsIgnoreCase("java.sql.Clob"))
        {
          fw.write("		//以下為保留設定Clob資料型態的方法" + NEWLINE);
          fw.write(
            "		//this."
              + name
              + " =(String)fields.get(\""
              + name
              + "\");"
              + NEWLINE);
        }
        else if (type.equalsIgnoreCase("java.sql.Blob"))
        {
          fw.write("		//以下為保留設定Blob資料型態的方法" + NEWLINE);
          fw.write(
            "		//this."
              + name
              + " =(java.io.InputStream)fields.get(\""
              + name
              + "\");"
              + NEWLINE);
        }
        else
        {
          fw.write(
            "		this."
              + name
              + " =("
              + type
              + ")fields.get(\""
              + name
              + "\");"
              + NEWLINE);
        }
      }
      fw.write("	}" + NEWLINE);
    }
    fw.write("}" + NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Writes update(...) that only sets columns holding a value (non-null, or non-zero for numbers);
 * nothing is written when the table has no primary key.
 */
private void buildUpdateWithNullable(
  FileWriter fw,
  String tablename,
  Vector columns)
{
  String exceptionStr = "";
  String param = "";
  String sqlparam = " ";
  Field field = null;
  try
  {
    // With no key columns nothing is written, because the WHERE clause is built only from the
    // keys.
    Vector primaryKeys = getPrimaryKeys(tablename);
    if (primaryKeys == null || primaryKeys.size() == 0)
    {
      return;
    }
    Enumeration e = primaryKeys.elements();
    while (e.hasMoreElements())
    {
      field = (Field) e.nextElement();
      param = param + field.getDataType() + " new" + field.getName() + " ,";
      sqlparam = sqlparam + field.getName() + "=  ? AND ";
    }
    try
    {
      param = param.substring(0, param.length() - 2);
      // Unlike the delete and select forms, this WHERE text has no leading space; the line writing
      // it into the generated SQL adds one. E.g. key ID gives "WHERE  ID=  ? ".
      sqlparam =
        "WHERE " + sqlparam.substring(0, sqlparam.length() - 4);
    }
    catch (java.lang.Exception err)
    {
    }
    // The throws clause gains UnsupportedEncodingException only when isEncoded, matching the catch
    // written at the end.
    if (isEncoded)
      exceptionStr = "SQLException,UnsupportedEncodingException";
    else
      exceptionStr = "SQLException";

    String name;
    String type;
    fw.write(
      "public int update("
        + param
        + ") throws "
        + exceptionStr
        + " {"
        + NEWLINE);
    fw.write("	int count = 0;" + NEWLINE);

    fw.write(
      "	String sql = \"UPDATE "
        + tablename
        + " SET \";"
        + NEWLINE);

    // The SET list is built at run time, and a column is included only when its numeric field is
    // not 0 or its other field is not null, so this update never sets a column to null or 0. E.g.
    // ID=5 and NAME null with key ID give "UPDATE T SET ID=? WHERE  ID=  ? ".
    for (int i = 0; i < columns.size(); i++)
    {
      field = ((Field) columns.get(i));
      name = field.getName();
      type = field.getObjectType();
      if (type.equals("Long")
        || type.equals("Double")
        || type.equals("Short")
        || type.equals("Int"))
      {
        fw.write("	if (" + name + " != 0){" + NEWLINE);
        fw.write("		sql+=\"" + name + "=?,\";" + NEWLINE);
        fw.write("	}" + NEWLINE);
      }
      // Clob and Blob columns are not bound below, so they stay out of the SET list.
      else if (!type.equals("Clob") && !type.equals("Blob"))
      {
        fw.write("	if (" + name + " !=null){" + NEWLINE);
        fw.write("		sql+=\"" + name + "=?,\";" + NEWLINE);
        fw.write("	}" + NEWLINE);
      }

    }
    // Removes the comma after the last included column before the WHERE text is appended.
    fw.write("	sql = sql.substring(0,sql.length()-1);" + NEWLINE);
    fw.write("	sql+=\" " + sqlparam + "\";" + NEWLINE);
    fw.write("	try {" + NEWLINE);
    fw.write("		int i=0;" + NEWLINE);
    fw.write("		pstmt = connection.prepareStatement(sql);" + NEWLINE);
    // Each column's setter is wrapped in the same guard that the SET loop used, and the brace is
    // closed after it, so bound values follow the SET placeholders in order.
    for (int i = 0; i < columns.size(); i++)
    {
      field = ((Field) columns.get(i));
      name = field.getName();

      type = field.getObjectType();
      if (type != null && type.length() > 0)
      {
        if (type.equals("Long")
          || type.equals("Double")
          || type.equals("Short")
          || type.equals("Int"))
        {
          fw.write("		if (" + name + " !=0){" + NEWLINE);
        }
        else
        {
          fw.write("		if (" + name + " !=null){" + NEWLINE);
        }
      }

      // String values are re-decoded from ISO-8859-1 bytes as Big5 when isEncoded, as in insert.
      if (type.equalsIgnoreCase("String"))
      {
        if (isEncoded)
        {
          fw.write(
            "		pstmt.set"
              + type
              + "(++i ,new "
              + type
              + "("
              + name
              + ".getBytes(\"8859_1\"), \"Big5\"));"
              + NEWLINE);
        }
        else
        {
          fw.write(
            "		pstmt.set"
              + type
              + "(++i ,"
              + name
              + ");"
              + NEWLINE);

        }
      }
      else if (type.equalsIgnoreCase("Clob"))
      {
        fw.write("		//以下為保留設定Clob資料型態的方法" + NEWLINE);
        fw.write("		//char c[] =" + name + ".toCharArray(); " + NEWLINE);
        fw.write("		//CharArrayReader reader = new CharArrayReader(c); " + NEWLINE);
        fw.write(
          "		//pstmt.setCharacterStream(++i, reader,"
            + name
            + ".length()); "
            + NEWLINE);

      }
      else if (type.equalsIgnoreCase("Blob"))
      {
        fw.write("		//以下為保留設定Blob資料型態的方法" + NEWLINE);
        fw.write("		//pstmt.setBinaryStream(++i ," + name + ", Integer.MAX_VALUE);" + NEWLINE);
      }
      else
      {
        fw.write(
          "		pstmt.set"
            + type
            + "(++i ,"
            + name
            + ");"
            + NEWLINE);

      }
      fw.write("		}" + NEWLINE);
    }
    // Key values are bound after every column value because the WHERE placeholders come after the
    // SET placeholders. They come from the new-prefixed method parameters, not the fields, and
    // String keys are re-decoded when isEncoded.
    if (primaryKeys != null)
    {
      for (int i = 0; i < primaryKeys.size(); i++)
      {
        field = ((Field) primaryKeys.get(i));
        name = field.getName();
        type = field.getObjectType();
        if (type != null && type.length() > 0)
        {
          if (type.equalsIgnoreCase("String"))
          {
            if (isEncoded)
            {
              fw.write(
                "		pstmt.set"
                  + type
                  + "(++i ,new "
                  + type
                  + "(new"
                  + name
                  + ".getBytes(\"8859_1\"), \"Big5\"));"
                  + NEWLINE);
            }
            else
            {
              fw.write(
                "		pstmt.set"
                  + type
                  + "(++i ,new"
                  + name
                  + ");"
                  + NEWLINE);
            }
          }
          else if (type.equalsIgnoreCase("Clob"))
          {
            fw.write("		//以下為保留設定Clob資料型態的擷取方法" + NEWLINE);
            fw.write("		//char c[] =new" + name + ".toCharArray(); " + NEWLINE);
            fw.write("		//CharArrayReader reader = new CharArrayReader(c); " + NEWLINE);
            fw.write(
              "		//pstmt.setCharacterStream(++i, reader,new"
                + name
                + ".length()); "
                + NEWLINE);
          }
          else if (type.equalsIgnoreCase("Blob"))
          {
            fw.write("		//以下為保留設定Blob資料型態的擷取方法" + NEWLINE);
            fw.write("		//pstmt.setBinaryStream(++i ,new" + name + ", Integer.MAX_VALUE);" + NEWLINE);
          }
          else
          {
            fw.write(
              "		pstmt.set"
                + type
                + "(++i , new"
                + name
                + ");"
                + NEWLINE);
          }
        }
      }
    }
    fw.write("		count = pstmt.executeUpdate();" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	catch (SQLException e) {" + NEWLINE);
    fw.write("		System.out.println(e.getMessage());" + NEWLINE);
    fw.write("		throw e;" + NEWLINE);
    // Written only when isEncoded, since catching a checked exception the try block cannot throw
    // does not compile.
    if (isEncoded)
    {
      fw.write("	}catch (UnsupportedEncodingException uee) {" + NEWLINE);
      fw.write("		System.out.println(uee.getMessage());" + NEWLINE);
      fw.write("		throw uee;" + NEWLINE);
    }
    fw.write("	}finally{" + NEWLINE);
    fw.write("		try{" + NEWLINE);
    fw.write("			pstmt.close();" + NEWLINE);
    fw.write("		}catch(Exception e){}" + NEWLINE);
    fw.write("	}" + NEWLINE);

    fw.write("	return count;" + NEWLINE);
    fw.write("}" + NEWLINE);

  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Writes update(...); nothing is written when the table has no primary key.
 */
private void buildUpdate(FileWriter fw, String tablename, Vector columns)
{
  try
  {
    // With no key columns nothing is written, because the WHERE clause is built only from the
    // keys.
    Vector primaryKeys = getPrimaryKeys(tablename);
    if (primaryKeys == null || primaryKeys.size() == 0)
    {
      return;
    }
    String exceptionStr = "";
    String param = "";
    String sqlparam = " ";
    // The same key loop as the other key-based writers: parameter list and WHERE text in key
    // order.
    Enumeration e = primaryKeys.elements();
    while (e.hasMoreElements())
    {
      Field field = (Field) e.nextElement();
      param = param + field.getDataType() + " new" + field.getName() + " ,";
      sqlparam = sqlparam + field.getName() + "=  ? AND ";
    }
    try
    {
      param = param.substring(0, param.length() - 2);
      sqlparam =
        "WHERE " + sqlparam.substring(0, sqlparam.length() - 4);
    }
    catch (java.lang.Exception err)
    {
    }
    if (isEncoded)
      exceptionStr = "SQLException,UnsupportedEncodingException";
    else
      exceptionStr = "SQLException";
    // The method takes one new-prefixed parameter per key, which is bound to the WHERE
    // placeholders at the end.
    fw.write(
      "public int update("
        + param
        + ") throws "
        + exceptionStr
        + "{"
        + NEWLINE);

    fw.write("	int count = 0;" + NEWLINE);
    // The generated counter is declared before the try and starts at 0, so ++i gives JDBC index 1
    // first.
    fw.write("	int i=0;" + NEWLINE);
    fw.write(
      "	String sql = \"UPDATE " + tablename + " SET \";" + NEWLINE);
    Field field;
    String name;
    String type;

    String sql = "";
    // The SET list is fixed at generation time and names every column whose object type is not
    // Clob or Blob, so the generated update writes each such column, null values included. At
    // least one such column is needed, since an empty list makes the substring below throw and the
    // catch stops the method.
    for (int i = 0; i < columns.size(); i++)
    {
      field = ((Field) columns.get(i));
      name = field.getName();
      type = field.getObjectType();
      if (type.equalsIgnoreCase("Clob")
        || type.equalsIgnoreCase("Blob"))
      {

      }
      else
      {
        sql = sql + name + "= ?, ";
      }
    }
    // Clob and Blob columns are left out of the SET list, as they are of the bindings below.
    sql = sql.substring(0, sql.length() - 2) + " ";

    // With columns ID and NAME and key ID the generated statement becomes "UPDATE T SET ID= ?,
    // NAME= ? WHERE  ID=  ? ".
    fw.write("	sql += \"" + sql + "\";" + NEWLINE);
    fw.write("	sql +=\"" + sqlparam + "\";" + NEWLINE);
    fw.write("	try {" + NEWLINE);
    fw.write("		pstmt = connection.prepareStatement(sql);" + NEWLINE);

    // Column values are bound in column order; Clob and Blob columns get only commented-out lines,
    // matching their absence from the SET list.
    for (int i = 0; i < columns.size(); i++)
    {
      field = ((Field) columns.get(i));
      name = field.getName();
      type = field.getObjectType();
      if (type != null && type.length() > 0)
      {
        if (type.equalsIgnoreCase("String"))
        {
          if (isEncoded)
          {
            fw.write(
              "		pstmt.set"
                + type
                + "(++i ,new "
                + type
                + "("
                + name
                + ".getBytes(\"8859_1\"), \"Big5\"));"
                + NEWLINE);
          }
          else
          {
            fw.write(
              "		pstmt.set"
                + type
                + "(++i ,"
                + name
                + ");"
                + NEWLINE);

          }
        }
        else if (type.equalsIgnoreCase("Clob"))
        {
          fw.write("		//以下為保留設定Clob資料型態的擷取方法" + NEWLINE);
          fw.write("		//char c[] =" + name + ".toCharArray(); " + NEWLINE);
          fw.write("		//CharArrayReader reader = new CharArrayReader(c); " + NEWLINE);
          fw.write(
            "		//pstmt.setCharacterStream(++i, reader,"
              + name
              + ".length()); "
              + NEWLINE);

        }
        else if (type.equalsIgnoreCase("Blob"))
        {
          fw.write("		//以下為保留設定Blob資料型態的擷取方法" + NEWLINE);
          fw.write("		//pstmt.setBinaryStream(++i ," + name + ", Integer.MAX_VALUE);" + NEWLINE);
        }
        else
        {
          fw.write(
            "		pstmt.set"
              + type
              + "(++i ,"
              + name
              + ");"
              + NEWLINE);

        }
      }
    }
    // Key values are bound last, from the method parameters, to fill the WHERE placeholders.
    if (primaryKeys != null)
    {
      for (int i = 0; i < primaryKeys.size(); i++)
      {
        field = ((Field) primaryKeys.get(i));
        name = field.getName();
        type = field.getObjectType();

        if (type != null && type.length() > 0)
        {
          if (type.equalsIgnoreCase("String"))
          {
            if (isEncoded)
            {
              fw.write(
                "		pstmt.set"
                  + type
                  + "(++i ,new "
                  + type
                  + "(new"
                  + name
                  + ".getBytes(\"8859_1\"), \"Big5\"));"
                  + NEWLINE);
            }
            else
            {
              fw.write(
                "		pstmt.set"
                  + type
                  + "(++i ,new"
                  + name
                  + ");"
                  + NEWLINE);
            }
          }
          else if (type.equalsIgnoreCase("Clob"))
          {
            fw.write("		//以下為保留設定Clob資料型態的擷取方法" + NEWLINE);
            fw.write("		//char c[] =" + name + ".toCharArray(); " + NEWLINE);
            fw.write("		//CharArrayReader reader = new CharArrayReader(c); " + NEWLINE);
            fw.write(
              "		//pstmt.setCharacterStream(++i, reader,"
                + name
                + ".length()); "
                + NEWLINE);
          }
          else if (type.equalsIgnoreCase("Blob"))
          {
            fw.write("		//以下為保留設定Blob資料型態的擷取方法" + NEWLINE);
            fw.write(
              "		//pstmt.setBinaryStream(++i ,"
                + name
                + ", Integer.MAX_VALUE);"
                + NEWLINE);
          }
          else
          {
            fw.write(
              "		pstmt.set"
                + type
                + "(++i , new"
                + name
                + ");"
                + NEWLINE);
          }
        }
      }
    }

    fw.write("		count = pstmt.executeUpdate();" + NEWLINE);
    fw.write("	}" + NEWLINE);
    fw.write("	catch (SQLException e) {" + NEWLINE);
    fw.write("		System.out.println(e.getMessage());" + NEWLINE);
    fw.write("		throw e;" + NEWLINE);
    // The extra catch is written only when isEncoded, because it does not compile unless the try
    // calls getBytes with a charset name.
    if (isEncoded)
    {
      fw.write("	}catch (UnsupportedEncodingException uee) {" + NEWLINE);
      fw.write("		System.out.println(uee.getMessage());" + NEWLINE);
      fw.write("		throw uee;" + NEWLINE);
    }
    fw.write("	}finally{" + NEWLINE);
    fw.write("		try{" + NEWLINE);
    fw.write("			pstmt.close();" + NEWLINE);
    fw.write("		}catch(Exception e){}" + NEWLINE);
    fw.write("	}" + NEWLINE);

    fw.write("	return count;" + NEWLINE);
    fw.write("}" + NEWLINE);
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Writes the useCharacterStream helper, only when the table has a Clob column.
 */
private void buildUseCharacterStream(FileWriter fw, Vector columns)
{
  try
  {
    boolean toBuild = false;
    // The helper is needed only by the commented-out Clob read in fetch, so it is written only
    // when some column's data type is java.sql.Clob.
    for (int i = 0; i < columns.size(); i++)
    {
      Field field = ((Field) columns.get(i));
      String type = field.getDataType();
      if (type != null && type.trim().equals("java.sql.Clob"))
        toBuild = true;

    }
    if (toBuild)
    {
      fw.write(
        "private String useCharacterStream(ResultSet rs,String name,int size) {"
          + NEWLINE);
      fw.write("	String content=\"\";" + NEWLINE);
      fw.write("	try {" + NEWLINE);
      fw.write("		char[] buf = null;" + NEWLINE);
      // The generated helper makes a buffer of the column's size and reads once, so the result
      // holds only what that first read returned, at most size characters; e.g. size 100 and 40
      // characters read give a 40-character string.
      fw.write("		char[] temp = new char[size];" + NEWLINE);
      fw.write("		Reader reader = rs.getCharacterStream(name);" + NEWLINE);
      fw.write("		int len = reader.read(temp, 0, temp.length);" + NEWLINE);
      // If the stream is empty and the read returns -1, creating the array throws
      // NegativeArraySizeException. The generated catch prints it and the helper returns "".
      fw.write("		buf = new char[len];" + NEWLINE);
      fw.write("		System.arraycopy(temp, 0, buf, 0, len);" + NEWLINE);
      fw.write("		content = new String(buf);" + NEWLINE);
      fw.write("	}catch (Exception e) {" + NEWLINE);
      fw.write("		System.out.println(e.getMessage());" + NEWLINE);
      fw.write("	}" + NEWLINE);
      // content is never null at this point, so the generated helper always returns the trimmed
      // text or "".
      fw.write("	return (content !=null)?content.trim():\"\";" + NEWLINE);
      fw.write("}" + NEWLINE);
    }
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }

}
/**
 * Clear the all file in the dir.
 * @param f java.io.File
 */

public void clearDir(File f) throws IOException
{
  new Utility().clearDir(f);
}
/**
 * Empties the output directory, then writes one bean per table name from getTables, in that order.
 * An exception from clearing, listing or any buildFile call is printed and rethrown, so tables
 * after a failing one are not written, while files already written stay. getTables opens the
 * connection through getConnection when none has been set.
 */
public void generate() throws Exception
{
  try
  {
    // Clearing first is what lets buildFile open each file in append mode without mixing in
    // earlier output.
    clearDir(new File(filepath));

    Vector tables = getTables();

    for (Iterator it = tables.iterator(); it.hasNext();)
    {
      String table = ((String) it.next());
      buildFile(table);
    }
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
    throw e;
  }
}
/**
 * Works like generate() but for the caller's table names, looking each one up in both Hashtables,
 * which must be non-null and map a table name to an Object[] of String column names. A table found
 * in neither gets the plain bean. Otherwise both arrays are passed on, and a null one just leaves
 * that Vector out of the generated constructor.
 */
public void generate(
  Vector tables,
  Hashtable displayFields,
  Hashtable queryFields)
  throws Exception
{
  try
  {
    clearDir(new File(filepath));

    for (Iterator it = tables.iterator(); it.hasNext();)
    {
      String table = ((String) it.next());
      Object[] vDisplay = (Object[]) displayFields.get(table);
      Object[] vQuery = (Object[]) queryFields.get(table);

      if (vDisplay == null && vQuery == null)
        buildFile(table);
      else
        buildFile(table, vDisplay, vQuery);
    }
  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
    throw e;
  }
}
/**
 * Prints each catalog name from the connection's metadata, one per line. It reads the connection
 * field directly, so getConnection or setConnection must be called first; otherwise the
 * NullPointerException is caught and its message printed.
 */
public void getCatalog()
{
  try
  {
    String catalog;
    Vector catalogs = new Vector();
    DatabaseMetaData dmd = connection.getMetaData();
    ResultSet rset = dmd.getCatalogs();
    while (rset.next())
    {
      catalog = rset.getString(1);
      System.out.println(catalog);
      catalogs.add(catalog);
    }

    rset.close();

  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Makes sure a connection exists, then asks a new Table bound to it for the columns; every build*
 * method reads them as Field entries in this order.
 */
public Vector getColumns(String table) throws java.sql.SQLException
{
  getConnection();
  Table tbl = new Table(table);
  tbl.setConnection(connection);
  return tbl.getFields();
}
/**
 * Asks DAO for a connection only while none is set, and then returns the same one every time. A
 * SQLException from DAO reaches the caller and leaves the field null, so a later call tries again.
 */
public Connection getConnection() throws java.sql.SQLException
{
  try
  {
    if (connection == null)
      connection = DAO.getConnection();
  }
  catch (SQLException e)
  {
    throw e;
  }
  return connection;
}
/**
 * Returns the key columns as Field entries from a new Table. The key-based builders each call it,
 * so a table's keys are looked up three times per generated file.
 */
public Vector getPrimaryKeys(String table) throws java.sql.SQLException
{
  getConnection();

  Table tbl = new Table(table);
  tbl.setConnection(connection);
  return tbl.getPrimaryKeys(table);
}
/**
 * Prints each schema name from the connection's metadata. Like getCatalog, it reads the connection
 * field directly, so a connection must already be set.
 */
public void getSchema()
{
  try
  {
    String schema;
    Vector schemas = new Vector();
    DatabaseMetaData dmd = connection.getMetaData();
    ResultSet rset = dmd.getSchemas();
    while (rset.next())
    {
      schema = rset.getString(1);
      System.out.println(schema);
      schemas.add(schema);
    }

    rset.close();

  }
  catch (Exception e)
  {
    System.out.println(e.getMessage());
  }
}
/**
 * Lists table names through Tables.getTables on the lazily opened connection; generate() casts
 * each element to String.
 */
public Vector getTables() throws SQLException
{
  getConnection();
  return Tables.getTables(connection);
}
/**
 * Reports the flag that decides whether the generated insert and update re-decode String values.
 */
public boolean isIsEncoded()
{
  return isEncoded;
}
/**
 * Starts the application.
 * @param args an array of command-line arguments
 */
public static void main(java.lang.String[] args) throws Exception
{
  GenerateDataAccessBean gtb = new GenerateDataAccessBean();
  // Output goes to a fixed local directory, which generate empties before writing.
  gtb.setFilePath("e:\\devuser\\");
  // Opening the connection here makes a connection failure appear before generate clears the
  // directory.
  gtb.getConnection();
  gtb.generate();

}
/**
 * Once a connection is set, getConnection returns it and no longer asks DAO.
 */
public void setConnection(java.sql.Connection newConnection)
{
  connection = newConnection;
}
/**
 * The value is joined to file names without a separator, so it must end with one.
 */
public void setFilePath(String newFilepath)
{
  filepath = newFilepath;
}
/**
 * Applies to files written after the call, changing the throws clauses, catches and String
 * bindings of insert and update.
 */
public void setIsEncoded(boolean newIsEncoded)
{
  isEncoded = newIsEncoded;
}

  public String getPackageName()
  {
    return packageName;
  }

  /**
   * Changes only the package statement of files written afterwards; the output directory stays
   * whatever filepath names.
   */
  public void setPackageName(String string)
  {
    packageName = string;
  }

  public boolean isNullableCheck()
  {
    return nullableCheck;
  }

  /**
   * true selects the insert and update writers that leave out null or zero values; false selects
   * the plain ones.
   */
  public void setNullableCheck(boolean b)
  {
    nullableCheck = b;
  }

}
