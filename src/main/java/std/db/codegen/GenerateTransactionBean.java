/*
 * Generates one Java source file per database table, declaring a class named after the table plus
 * "TBL" that extends Table. Each class holds one field per column, accessors, and JDBC insert,
 * update, delete and select methods. generate clears the output directory and reads the table list
 * over a lazily opened connection; buildFile then writes each section in a fixed order through one
 * FileWriter per table. Column metadata arrives as Field objects: getDataType gives the Java type
 * used in declarations, and getObjectType gives the suffix that forms JDBC getXxx/setXxx calls.
 * Each section builder prints and swallows its own exceptions, so generation continues past a
 * failing section.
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


public class GenerateTransactionBean {
	/**
	 * Ends the class declaration line in buildClass.
	 */
	private static char NEWLINE = '\n';
	/**
	 * Terminates the package and import statements that buildHeader writes.
	 */
	private static String ENDLINE = ";\n";
	private static char TAB = '\t';
	/**
	 * Package written at the top of every generated file; setPackageName changes it and must be
	 * called before generate.
	 */
	private String packageName = "std.db.dba";	
	/**
	 * Wildcard imports written into every generated file; the generated code relies on them for
	 * Vector, ResultSet, SQLException, Serializable, Reader and Table.
	 */
	private static String importClass[] =
		{
			"java.io.*",
			"java.util.*",
			"java.sql.*",
			"java.text.*",
			"std.db.base.*"};
	
	/**
	 * Output directory. File names are appended to it directly, so a value set through setFilePath
	 * must end with a path separator; generate clears this directory before writing.
	 */
	private String filepath = "E:\\temp\\";
	

	private String tableName;

	/**
	 * Shared by getColumns, getPrimaryKeys and getTables; getConnection opens it on first use
	 * unless setConnection supplied one earlier.
	 */
	private Connection connection;

	
	private Statement stmt;

	private PreparedStatement pstmt;

	
	/**
	 * Path of the file most recently opened by either buildFile overload.
	 */
	private String fileName;

	/**
	 * When true, generated String bindings in insert and update take each value's bytes in the
	 * 8859_1 charset and decode them as Big5 before binding.
	 */
	private boolean isEncoded = false;


	/**
	 * Writes a getter and setter per column, named get/set plus Tables.processTableName of the
	 * column name, while the backing field keeps the raw column name. Clob columns are exposed as
	 * String and Blob columns as java.io.InputStream, matching the field types buildFields
	 * declares. Columns whose data type is null get neither a field nor accessors.
	 */
	private void buildAccess(FileWriter fw, Vector columns) {
		try {
			for (int i = 0; i < columns.size(); i++) {
				Field field = (Field) columns.get(i);
				String name = field.getName();
				String processName =Tables.processTableName(name);
				String type = field.getDataType();
				if (type != null) {
					// The match is exact after trimming, so only the fully qualified names
					// java.sql.Clob and java.sql.Blob take the special branches.
					if (type.trim().equals("java.sql.Clob")) {
						fw.write("public String get" + processName + "() {\n");
						fw.write("\treturn " + name + ";\n");
						fw.write("}\n");
						fw.write("public void set" + processName + "( String new" + name + ") {\n");
						fw.write("\t" + name + " = new" + name + ";\n");
						fw.write("}\n");
					} else if (type.trim().equals("java.sql.Blob")) 
					{
						fw.write("public java.io.InputStream get" + processName + "() {\n");
						fw.write("\treturn " + name + ";\n");
						fw.write("}\n");
						fw.write("public void set" + processName + "(java.io.InputStream new" 
						+ name + ") {\n");
						fw.write("\t" + name + " = new" + name + ";\n");
						fw.write("}\n");
					}else {
						fw.write("public " + type + " get" + processName + "() {\n");
						fw.write("\treturn " + name + ";\n");
						fw.write("}\n");
						fw.write("public void set" + processName + "("+type+" new" + name + ") {\n");
						fw.write("\t" + name + " = new" + name + ";\n");
						fw.write("}\n");
					}
				}
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * Opens the generated class declaration; buildFile writes its closing brace last, so every
	 * other build step writes members inside it.
	 */
	private void buildClass(FileWriter fw, String className) {
		try {
			fw.write("public class ");
			fw.write(className);
			fw.write("TBL extends Table implements Serializable {");
			fw.write(NEWLINE);
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * Writes two constructors. The no-argument one sets tableName to the raw database name and
	 * creates the fields Vector. The Hashtable one chains to it before setAllFields, so tableName
	 * is set before any column value is copied.
	 */
	private void buildConstructor(FileWriter fw, String tablename) {
		try {
			fw.write("public " + Tables.processTableName(tablename) + "TBL() {\n");
			fw.write("\tsuper();\n");
			fw.write("\ttableName = \"" + tablename + "\";\n");
			fw.write("\tfields = new Vector();\n");
			fw.write("}\n");
			fw.write("public " + Tables.processTableName(tablename) + "TBL(java.util.Hashtable fields) {\n");
			fw.write("\tthis();\n");
			fw.write("\tsetAllFields(fields);\n");
			fw.write("}\n");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}
	/**
	 * Same as the two-argument overload, except that the no-argument constructor also fills
	 * displayFields and queryFields with the given column names, casting each element to String. A
	 * null or empty array leaves the matching Vector unassigned in the generated code.
	 */
	private void buildConstructor(
		FileWriter fw,
		String tablename,
		Object[] displayFields,
		Object[] queryFields) {
		try {
			String processTableName = Tables.processTableName(tablename);
			fw.write("public " + processTableName + "TBL() {\n");
			fw.write("\tsuper();\n");
			fw.write("\ttableName = \"" + tablename + "\";\n");
			fw.write("\tfields = new Vector();\n");

			if (displayFields != null && displayFields.length > 0) {
				fw.write("\tdisplayFields = new Vector();\n");
				for (int i = 0; i < displayFields.length; i++) {
					fw.write(
						"\tdisplayFields.add(\""
							+ (String) displayFields[i]
							+ "\");\n");
				}

			}
			if (queryFields != null && queryFields.length > 0) {
				fw.write("\tqueryFields = new Vector();\n");
				for (int i = 0; i < queryFields.length; i++) {
					fw.write("\tqueryFields.add(\"" + (String) queryFields[i] + "\");\n");
				}

			}
			fw.write("}\n");
			fw.write("public " + processTableName + "TBL(java.util.Hashtable fields) {\n");
			fw.write("\tthis();\n");
			fw.write("\tsetAllFields(fields);\n");
			fw.write("}\n");

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}
	/**
	 * The generated delete() removes every row of the table with no condition and returns the
	 * update count; it closes its statement in a finally block.
	 */
	private void buildDeletebyAll(FileWriter fw, String tablename, Vector columns) {
		try {
			fw.write("public int delete() throws SQLException{\n");
			fw.write("\tint count = 0;\n");
			fw.write("\tString sql = \"DELETE FROM " + tablename + "\";\n");
			fw.write("\ttry {\n");
			fw.write("\t\tpstmt = connection.prepareStatement(sql);\n");
			fw.write("\t\tcount = pstmt.executeUpdate();\n");
			fw.write("\t}\n");
			fw.write("\tcatch (SQLException e) {\n");
			fw.write("\t\tSystem.out.println(e.getMessage());\n");
			fw.write("\t\tthrow e;\n");
			fw.write("\t}finally{\n");
			fw.write("\t\ttry{\n");
			fw.write("\t\t\tpstmt.close();\n");
			fw.write("\t\t}catch(SQLException se){}\n");
			fw.write("\t}\n");
			fw.write("\treturn count;\n");
			fw.write("}\n");

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * Writes deleteKeys, which takes one parameter per primary-key column, named new plus the
	 * column name, and deletes the rows matching all of them.
	 */
	private void buildDeletebyKeys(FileWriter fw, String tablename, Vector columns) {
		try {
			Vector primaryKeys = getPrimaryKeys(tablename);
			// nothing is written for a table without primary key
			if (primaryKeys == null || primaryKeys.size() == 0)
				return;
			// param and sqlparam each gain a trailing separator per key, which the substring calls
			// below remove. For keys ID (int) and CODE (String), param "int newID ,String newCODE
			// ," becomes "int newID ,String newCODE". sqlparam " ID=  ? AND CODE=  ? AND " drops
			// its final "AND " and becomes " WHERE  ID=  ? AND CODE=  ? ".
			String param = "";
			String sqlparam = " ";
			Field field;
			for(Enumeration e = primaryKeys.elements();e.hasMoreElements();){
				field = (Field)e.nextElement();
				param += field.getDataType() + " new" + field.getName() + " ,";
				sqlparam += (field.getName()+"=  ? AND ");
			}
			
			try{
				param = param.substring(0,param.length()-2);
				sqlparam = " WHERE "+sqlparam.substring(0,sqlparam.length()-4);				
			}catch(Exception e){}
			
			fw.write("public int deleteKeys("+ param + ") throws Exception {\n");
			fw.write("\tint count = 0;\n");
			fw.write("\tString sql = \"DELETE FROM " + tablename + sqlparam + "\";\n");
			fw.write("\ttry {\n");
			fw.write("\t\tpstmt = connection.prepareStatement(sql);\n");
			if (primaryKeys != null) {
				// filterCount counts Clob and Blob keys, whose bindings are written only as
				// comments, and shifts later keys down one position per such key. For keys ID,
				// NOTE (Clob), CODE, the live bindings use positions 1 and 2.
				int filterCount = 0;
				for (int i = 0; i < primaryKeys.size(); i++) {
					field = (Field) primaryKeys.get(i);

					String name = field.getName();
					String type = field.getObjectType();

					if (type != null && type.length() > 0) {
						if (type.equalsIgnoreCase("String")) {
							fw.write(
								"\t\tpstmt.set"
								+ type
								+ "("+(i+1-filterCount)+" ,new"
								+ name
								+ ");\n");
						} else if (type.equalsIgnoreCase("Clob")) {
							filterCount++;
							fw.write("\t\t//以下為保留設定Clob資料型態的擷取方法\n");
							fw.write("\t\t//char c[] =" + name + ".toCharArray(); \n");
							fw.write("\t\t//CharArrayReader reader = new CharArrayReader(c); \n");
							fw.write(
								"\t\t//pstmt.setCharacterStream("+(i + 1-filterCount) +", reader,"
									+ name
									+ ".length()); \n");

						} else if (type.equalsIgnoreCase("Blob")) {
							filterCount++;
							fw.write("\t\t//以下為保留設定Blob資料型態的擷取方法\n");
							fw.write(
								"\t\t//pstmt.setBinaryStream("+(i + 1-filterCount) +" ," + name + ", Integer.MAX_VALUE);\n");
						} else {
							fw.write(
								"\t\tpstmt.set"
								+ type
								+ "("+(i + 1-filterCount) + " , new"
								+ name
								+ ");\n");
						}
					}
				}
			}
			// The generated method prints and rethrows SQLException, so callers see the failure
			// and the count stays unreturned.
			fw.write("\t\tcount = pstmt.executeUpdate();\n");
			fw.write("\t}\n");
			fw.write("\tcatch (SQLException e) {\n");
			fw.write("\t\tSystem.out.println(e.getMessage());\n");
			fw.write("\t\tthrow e;\n");
			fw.write("\t}\n");
			fw.write("\treturn count;\n");
			fw.write("}\n");

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * The generated deleteSQL runs a caller-supplied statement unchanged and returns its update
	 * count; the table name and columns play no part.
	 */
	private void buildDeletebySQL(FileWriter fw, String tablename, Vector columns) {
		try {
			fw.write("public int deleteSQL(String sql) throws Exception {\n");
			fw.write("\tint count = 0;\n");
			fw.write("\ttry {\n");
			fw.write("\t\tpstmt = connection.prepareStatement(sql);\n");
			fw.write("\t\tcount = pstmt.executeUpdate();\n");
			fw.write("\t}\n");
			fw.write("\tcatch (SQLException e) {\n");
			fw.write("\t\tSystem.out.println(e.getMessage());\n");
			fw.write("\t\tthrow e;\n");
			fw.write("\t}\n");
			fw.write("\treturn count;\n");
			fw.write("}\n");

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * The generated deleteWhere appends cond after "DELETE FROM <table> ", so cond must carry its
	 * own WHERE keyword; an empty cond deletes every row.
	 */
	private void buildDeletebyWhere(FileWriter fw, String tablename, Vector columns) {
		try {
			fw.write("public int deleteWhere(String cond) throws Exception {\n");
			fw.write("\tint count = 0;\n");
			fw.write("\tString sql = \"DELETE FROM " + tablename + " \""
			+"+cond;\n");
			fw.write("\ttry {\n");
			fw.write("\t\tpstmt = connection.prepareStatement(sql);\n");
			fw.write("\t\tcount = pstmt.executeUpdate();\n");
			fw.write("\t}\n");
			fw.write("\tcatch (SQLException e) {\n");
			fw.write("\t\tSystem.out.println(e.getMessage());\n");
			fw.write("\t\tthrow e;\n");
			fw.write("\t}\n");
			fw.write("\treturn count;\n");
			fw.write("}\n");
		
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * Writes fetch(ResultSet), which advances the cursor by one row. When a row exists, it copies
	 * each column by name into the same-named field through rs.get plus the object type, then
	 * returns true. It returns false past the last row or after an exception, which it prints.
	 * Clob and Blob reads are written only as comments.
	 */
	private void buildFetch(FileWriter fw,Vector columns)
	{
		try {
			
			Field field = null;
			String name = null;
			String type = null;
			int size = 0;
			
			fw.write("public boolean fetch(ResultSet rs) {\n");
			fw.write("\tboolean rtn = false;\n");
			fw.write("\ttry {\n");
			// Only one row is read per call, so callers loop over fetch to walk a result set.
			fw.write("\t\tif (rs.next()) {\n");
			for (int i = 0; i < columns.size(); i++) {
				field = (Field) columns.get(i);
				
				name = field.getName();
				type = field.getObjectType();
				size = field.getSize();

				if (type != null && type.length() > 0) {
					if (type.equalsIgnoreCase("String")) {
							fw.write(
								"\t\t\t"
									+ name
									+ " = rs.get"
									+ type
									+ "(\""
									+ name
									+ "\");\n");
					} else if (type.equalsIgnoreCase("Clob")) {
						fw.write("\t\t\t//以下為保留 Fetch Clob資料型態的方法\n");
						fw.write(
							"\t\t\t//"
								+ name
								+ "= useCharacterStream(rs,"
								+ name
								+ ","
								+ size
								+ ");\n");

					} else if (type.equalsIgnoreCase("Blob")) {
						fw.write("\t\t\t//以下為保留 Fetch Blob資料型態的方法\n");
						fw.write(
						"\t\t\t//Blob " + name + " = rs.get"
							+ type
							+ "(\""
							+ name
							+ "\") ;\n");
						fw.write("\t\t\t//this." 
							+ name + " = (" + name + " == null)?null:" + name + ".getBinaryStream() ;\n");

					} else {
						fw.write(
							"\t\t\t"
								+ name
								+ " = rs.get"
								+ type
								+ "(\""
								+ name
								+ "\");\n");

					}
				}
				// For nullable String columns, the generated code turns null into "" and trims
				// other values; nullable columns of other types get no extra handling.
				if(field.isNullable()){
					if(type != null && type.length() > 0){
						if (type.equalsIgnoreCase("String")) {
							fw.write("\t\t\t" + name + " = (" 
							+ name + " == null)?\"\":" + name + ".trim();\n");
						
						} else if (type.equalsIgnoreCase("Clob")) {
						
						} else if (type.equalsIgnoreCase("Blob")) {
						
						} else {
						
						}					
					}					
				}
			}

			fw.write("\t\t\trtn = true;\n");
			fw.write("\t\t}\n");

			fw.write("\t}\n");
			fw.write("\tcatch (Exception e) {\n");
			fw.write("\t\tSystem.out.println(e.getMessage());\n");

			fw.write("\t}\n");
			fw.write("\treturn rtn;\n");
			fw.write("}\n");

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}	
		
	}
	/**
	 * Declares one private field per column under its raw column name, skipping columns with a
	 * null data type.
	 */
	private void buildFields(FileWriter fw, Vector columns) {
		try {
			Field field = null;
			String name = null;
			String type = null;

			for (int i = 0; i < columns.size(); i++) {
				field = (Field) columns.get(i);
				name = field.getName();
				type = field.getDataType();
				if (type != null) {
					if (type.trim().equals("java.sql.Clob")) {
						fw.write("\tprivate\tString\t" + name + ";\n");
					} else if (type.trim().equals("java.sql.Blob")) {
						fw.write("\tprivate\tjava.io.InputStream\t" + name + ";\n");
					} else {
						fw.write("\tprivate\t" + type + "\t " + name + ";\n");
					}
				}
			}
			// fieldcount counts every column, including any skipped above, and sets the number of
			// placeholders in the positional insert that buildInsert writes.
			fw.write("\tprivate short fieldcount = " + columns.size() + ";\n");
			fw.write("\tprivate Vector fields;\n");

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}

	/**
	 * Builds the complete source for one table. Only failures from getColumns or from opening the
	 * file reach the caller; the section builders swallow their own.
	 */
	private void buildFile(String tableName) throws Exception {
		try {
			Vector columns = getColumns(tableName);
			String processTableName = "";
			processTableName = Tables.processTableName(tableName);
			fileName = filepath + processTableName + "TBL.java";
			// The writer appends, so an existing file would gain a second class. generate clears
			// the output directory before the first table, which keeps a rerun from doing that.
			FileWriter fw = new FileWriter(fileName, true);
			// Order matters: package and imports, the class line, fields, constructors, then the
			// methods, and finally the closing brace.
			buildHeader(fw);
			buildClass(fw, processTableName);
			buildFields(fw, columns);
			buildConstructor(fw, tableName);
			buildSetAllFields(fw, columns);
			buildAccess(fw, columns);
			buildDeletebyAll(fw, tableName, columns);
			buildDeletebyWhere(fw, tableName, columns);
			buildDeletebyKeys(fw, tableName, columns);
			buildDeletebySQL(fw, tableName, columns);
			buildInsertWithNullable(fw, tableName, columns);
			buildSelectbyAll(fw, tableName, columns);
			buildSelectbyWhere(fw, tableName, columns);
			buildSelectbyKeys(fw, tableName, columns);
			buildSelectbySQL(fw, tableName, columns);
			buildUpdate(fw, tableName, columns);
			buildMain(fw, tableName, columns);
			buildFetch(fw,columns);
			buildUseCharacterStream(fw,columns);
			buildFirst(fw, columns);
			buildLast(fw, columns);
			fw.write("}");
			fw.close();

		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		}
	}
	/**
	 * Same sequence as buildFile(String), except that the constructor step also writes the
	 * displayFields and queryFields lists.
	 */
	private void buildFile(String tableName, Object[] displayFields, Object[] queryFields)
		throws Exception {
		try {
			Vector columns = getColumns(tableName);
			String processTableName = "";
			processTableName = Tables.processTableName(tableName);
			fileName = filepath + processTableName + "TBL.java";
			FileWriter fw = new FileWriter(fileName, true);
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
			buildInsertWithNullable(fw, tableName, columns);
			buildSelectbyAll(fw,tableName, columns);
			buildSelectbyWhere(fw, tableName, columns);
			buildSelectbyKeys(fw, tableName, columns);
			buildSelectbySQL(fw,tableName,columns);
			buildUpdate(fw, tableName, columns);
			buildMain(fw, tableName, columns);
			buildFetch(fw,columns);
			buildUseCharacterStream(fw,columns);
			buildFirst(fw, columns);			
			buildLast(fw, columns);
			fw.write("}");
			fw.close();

		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		}
	}
	/**
	 * The generated first() moves the result set kept by the most recent select to its first row.
	 * The selects prepare scroll-insensitive statements, which allows this cursor movement.
	 */
	private void buildFirst(FileWriter fw, Vector columns) {
		try {
			fw.write("public boolean first() throws SQLException{\n");
			fw.write("\treturn rs.first();\n");
			fw.write("}\n");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * Writes the package line, then one import line per importClass entry.
	 */
	private void buildHeader(FileWriter fw) {
		try {
			fw.write("package ");
			fw.write(packageName);
			fw.write(ENDLINE);
			for (int i = 0; i < importClass.length; i++) {
				fw.write("import ");
				fw.write(importClass[i]);
				fw.write(ENDLINE);
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * Writes a positional insert() with no column list and fieldcount placeholders, bound in
	 * column order. With fieldcount 3, the generated loop adds "?," twice and then "?)", giving
	 * "INSERT INTO T VALUES(?,?,?)".
	 */
	private void buildInsert(FileWriter fw, String tablename, Vector columns) {
		try {
			fw.write("public int insert() throws Exception{\n");
			fw.write("\tint count = 0;\n");
			fw.write("\tString sql = \"INSERT INTO " + tablename + " VALUES(\";\n");
			fw.write("\tfor (int i = 0; i < fieldcount - 1; i++) {\n");
			fw.write("\t\tsql += \"?,\";\n");
			fw.write("\t}\n");
			fw.write("\tsql += \"?)\";\n");
			fw.write("\ttry {\n");
			fw.write("\t\tpstmt = connection.prepareStatement(sql);\n");

			Field field;
			String name;
			String type;
			int filterCount = 0;
			for (int i = 0; i < columns.size(); i++) {
				field = (Field) columns.get(i);

				name = field.getName();
				type = field.getObjectType();

				if (type != null && type.length() > 0) {
					if (type.equalsIgnoreCase("String")) {
						if (isEncoded) {
							fw.write(
								"\t\tpstmt.set"
									+ type
									+ "("+(i + 1-filterCount)+" ,new "
									+ type
									+ "("
									+ name
									+ ".getBytes(\"8859_1\"), \"Big5\"));\n");

						} else {
							fw.write(
								"\t\tpstmt.set"
									+ type
									+ "("+(i + 1-filterCount)+" ,"
									+ name
									+ ");\n");
						}
					} else if (type.equalsIgnoreCase("Clob")) {
						fw.write("\t\t//以下為保留設定Clob資料型態的方法\n");
						fw.write("\t\t//char c[] =" + name + ".toCharArray(); \n");
						fw.write("\t\t//CharArrayReader reader = new CharArrayReader(c); \n");
						fw.write(
							"\t\t//pstmt.setCharacterStream("+(i + 1-filterCount) +", reader,"
								+ name
								+ ".length()); \n");
						// For Clob columns, the generated code binds a null character stream; the
						// value-based binding stays in the comment lines above.
						fw.write(
							"\t\tpstmt.setCharacterStream("+(i + 1-filterCount) +" ,null,Integer.MAX_VALUE);\n");
						
					} else if (type.equalsIgnoreCase("Blob")) {
						fw.write("\t\t//以下為保留設定Blob資料型態的方法\n");
						fw.write(
							"\t\t//pstmt.setBinaryStream("+(i + 1-filterCount) +" ," + name + ", Integer.MAX_VALUE);\n");
						fw.write(
							"\t\tpstmt.setBinaryStream("+(i + 1-filterCount) +" ,null, Integer.MAX_VALUE);\n");
						
					} else {
						fw.write(
							"\t\tpstmt.set"
								+ type
								+ "("+(i + 1-filterCount)+" ,"
								+ name
								+ ");\n");
						
					}
				}
			}
			fw.write("\t\tcount = pstmt.executeUpdate();\n");
			fw.write("\t}\n");
			fw.write("\tcatch (Exception e) {\n");
			fw.write("\t\tSystem.out.println(e.getMessage());\n");
			fw.write("\t\tthrow e;\n");
			fw.write("\t}\n");
			fw.write("\treturn count;\n");
			fw.write("}\n");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * The generated last() moves the result set from the most recent select to its last row, which
	 * the scrollable statement type permits.
	 */
	private void buildLast(FileWriter fw, Vector columns) {
		try {
			fw.write("public boolean last() throws SQLException{\n");
			fw.write("\treturn rs.last();\n");
			fw.write("}\n");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * The generated main has its whole body inside a block comment, so running it does nothing.
	 * The body sketches one set call per column, with the object type as a trailing comment,
	 * followed by insert, delete, update and select.
	 */
	private void buildMain(FileWriter fw, String tablename, Vector columns) {
		Field field = null;
		String name = null;
		String type = null;
		String code = null;
		try {
			fw.write("public static void main(java.lang.String[] args) {\n");
			fw.write("/*\n");
			fw.write(
				"\t"
					+ Tables.processTableName(tablename)
					+ "TBL test = new "
					+ Tables.processTableName(tablename)
					+ "TBL();\n");

			for (int i = 0; i < columns.size(); i++) {
				field = (Field) columns.get(i);
				name = field.getName();
				type = field.getObjectType();
				code = "\ttest.set" + name + "();";
				code += "\t//";
				code += type;
				code += "\n";
				fw.write(code);
			}

			code = "\ttest.insert();\n";
			code += "\ttest.delete();\n";
			code += "\ttest.update();\n";
			code += "\ttest.select();\n";

			fw.write(code);
			fw.write("*/\n");
			fw.write("}\n");

		} catch (Exception e) {
			System.out.println(e.getMessage());

		}
	}
	/**
	 * Writes select(), which queries all rows through a scrollable, read-only statement and stores
	 * the ResultSet in rs for first(), last() and fetch.
	 */
	private void buildSelectbyAll(FileWriter fw, String tablename, Vector columns) {
		Field field = null;
		String name = null;
		String type = null;

		boolean hadBlobOrClob = false;
		try {
			fw.write("public ResultSet select() {\n");
			fw.write("\tString sql = \"SELECT ");
			// Walks every column except the last, leaving out Clob and Blob ones and noting that
			// they were dropped. The last column is appended unconditionally and without a comma,
			// so the list never ends in one. Columns ID, NOTE (Clob), NAME give "SELECT ID,NAME
			// FROM T".
			for (int i = 0; i < columns.size() - 1; i++) {
				field = (Field) columns.get(i);
				name = field.getName();
				type = field.getObjectType();

				if (type != null && type.length() > 0) {
					if (type.equalsIgnoreCase("Clob") || type.equalsIgnoreCase("Blob")) {
						hadBlobOrClob = true;
					} else {
						fw.write(name + ',');
					}
				}
			}
			field = (Field) columns.get(columns.size() - 1);
			name = field.getName();
			fw.write(name);
			fw.write(" FROM " + tablename + "\";\n");
			// The generated method then carries a comment saying that Blob and Clob columns were
			// left out of the select.
			if (hadBlobOrClob) {
				fw.write("\t//忽略Blob與Clob欄位，不做Select的動作，如需 Select Blob 或 Clob 欄位，請手動加入\n");
			}
			fw.write("\ttry {\n");
			fw.write("\t\tpstmt = connection.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);\n");
			fw.write("\t\trs = pstmt.executeQuery();\n");
			fw.write("\t}\n");
			fw.write("\tcatch (SQLException e) {\n");
			fw.write("\t\tSystem.out.println(e.getMessage());\n");
			fw.write("\t}\n");
			fw.write("\treturn rs;\n");
			fw.write("}\n");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * Writes select(String cond) with the same column list as select(); cond is appended after
	 * "FROM <table> ", so it must include its own WHERE clause.
	 */
	private void buildSelectbyKeys(FileWriter fw, String tablename, Vector columns) {
		Field field = null;
		String name = null;
		String type = null;

		boolean hadBlobOrClob = false;
		try {
			fw.write("public ResultSet select(String cond) {\n");
			fw.write("\tString sql = \"SELECT ");
			for (int i = 0; i < columns.size() - 1; i++) {
				field = (Field) columns.get(i);
				name = field.getName();
				type = field.getObjectType();

				if (type != null && type.length() > 0) {
					if (type.equalsIgnoreCase("Clob") || type.equalsIgnoreCase("Blob")) {
						hadBlobOrClob = true;
					} else {
						fw.write(name + ',');
					}
				}
			}
			field = (Field) columns.get(columns.size() - 1);
			name = field.getName();
			fw.write(name);
			fw.write(" FROM " + tablename + " \"+ cond;\n");
			if (hadBlobOrClob) {
				fw.write("\t//忽略Blob與Clob欄位，不做Select的動作，如需 Select Blob 或 Clob 欄位，請手動加入\n");
			}
			fw.write("\ttry {\n");
			fw.write("\t\tpstmt = connection.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);\n");
			fw.write("\t\trs = pstmt.executeQuery();\n");
			fw.write("\t}\n");
			fw.write("\tcatch (SQLException e) {\n");
			fw.write("\t\tSystem.out.println(e.getMessage());\n");
			fw.write("\t}\n");
			fw.write("\treturn rs;\n");
			fw.write("}\n");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * The generated selectSQL runs any caller-supplied query through a scrollable, read-only
	 * statement and stores the result in rs.
	 */
	private void buildSelectbySQL(FileWriter fw, String tablename, Vector columns) {
		try {
			fw.write("public ResultSet selectSQL(String sql) {\n");
			fw.write("\ttry {\n");
			fw.write("\t\tpstmt = connection.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);\n");
			fw.write("\t\trs = pstmt.executeQuery();\n");
			fw.write("\t}\n");
			fw.write("\tcatch (SQLException e) {\n");
			fw.write("\t\tSystem.out.println(e.getMessage());\n");
			fw.write("\t}\n");
			fw.write("\treturn rs;\n");
			fw.write("}\n");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * Writes selectWhere(String cond), whose text matches select(String cond) except for the
	 * method name.
	 */
	private void buildSelectbyWhere(FileWriter fw, String tablename, Vector columns) {
		Field field = null;
		String name = null;
		String type = null;

		boolean hadBlobOrClob = false;
		try {
			fw.write("public ResultSet selectWhere(String cond) {\n");
			fw.write("\tString sql = \"SELECT ");
			for (int i = 0; i < columns.size() - 1; i++) {
				field = (Field) columns.get(i);
				name = field.getName();
				type = field.getObjectType();
				if (type != null && type.length() > 0) {
					if (type.equalsIgnoreCase("Clob") || type.equalsIgnoreCase("Blob")) {
						hadBlobOrClob = true;
					} else {
						fw.write(name + ',');
					}
				}
			}
			field = (Field) columns.get(columns.size() - 1);
			name = field.getName();
			fw.write(name);
			fw.write(" FROM " + tablename + " \"+" + "cond;\n");
			if (hadBlobOrClob) {
				fw.write("\t//忽略Blob與Clob欄位，不做Select的動作，如需 Select Blob 或 Clob 欄位，請手動加入\n");
			}
			fw.write("\ttry {\n");
			fw.write("\t\tpstmt = connection.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);\n");
			fw.write("\t\trs = pstmt.executeQuery();\n");
			fw.write("\t}\n");
			fw.write("\tcatch (SQLException e) {\n");
			fw.write("\t\tSystem.out.println(e.getMessage());\n");
			fw.write("\t}\n");
			fw.write("\treturn rs;\n");
			fw.write("}\n");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * The generated setAllFields copies each column present in the Hashtable; absent or null
	 * entries leave the field unchanged. The primitive types short, int, long and double are
	 * unboxed from their wrapper classes, so callers must store Short, Integer, Long or Double
	 * values. Other types are cast directly, and Clob and Blob assignments are written only as
	 * comments.
	 */
	private void buildSetAllFields(FileWriter fw, Vector columns) {
		try {
			Field field = null;
			String name = null;
			String type = null;

			fw.write("public void setAllFields(java.util.Hashtable fields) {\n");

			for (int i = 0; i < columns.size(); i++) {
				field = (Field) columns.get(i);
				name = field.getName();
				type = field.getDataType();
				fw.write("\tif(fields.get(\"" + name + "\") != null){\n");
				if (type != null && type.length() > 0) {
					if (type.equals("short")) {
						fw.write("\t\tthis." + name + " =((Short)fields.get(\"" + name + "\")).shortValue();\n");
					} else if (type.equals("int")){
						fw.write("\t\tthis." + name + " =((Integer)fields.get(\"" + name + "\")).intValue();\n");
					}else if (type.equals("long")){
						fw.write("\t\tthis." + name + " =((Long)fields.get(\"" + name + "\")).longValue();\n");
					}else if (type.equals("double")){
						fw.write("\t\tthis." + name + " =((Double)fields.get(\"" + name + "\")).doubleValue();\n");
					}else if (type.equalsIgnoreCase("java.sql.Clob")) {
						fw.write("\t\t//以下為保留設定Clob資料型態的方法\n");
						fw.write("\t\t//this." + name + " =(String)fields.get(\"" + name + "\");\n");
					} else if (type.equalsIgnoreCase("java.sql.Blob")) {
						fw.write("\t\t//以下為保留設定Blob資料型態的方法\n");
						fw.write(
							"\t\t//this."
								+ name
								+ " =(java.io.InputStream)fields.get(\""
								+ name
								+ "\");\n");
					} else {
						fw.write(
							"\t\tthis."
								+ name
								+ " =("
								+ type
								+ ")fields.get(\""
								+ name
								+ "\");\n");
					}
				}
				fw.write("\t}\n");

			}					
			fw.write("}\n");

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * Writes update(keys...), which sets every column except Clob and Blob ones and filters by the
	 * primary key; key values come from the new-prefixed parameters, not from the fields.
	 */
	private void buildUpdate(FileWriter fw, String tablename, Vector columns) {
		try {
			Vector primaryKeys = getPrimaryKeys(tablename) ;
			// nothing is written for a table without primary key
			if (primaryKeys == null || primaryKeys.size() == 0)
				return;
			String param = "";
			String sqlparam = " ";
			Field field;
			String name;
			String type;
			for(Enumeration e = primaryKeys.elements();e.hasMoreElements();){
				field = (Field)e.nextElement();
				param += field.getDataType() + " new" + field.getName() + " ,";
				sqlparam += (field.getName()+"=  ? AND ");
			}
			
			// Trims the same way as buildDeletebyKeys, but the prefix is "WHERE " without a
			// leading space, because the SET list already ends in one.
			try{
				param = param.substring(0,param.length()-2);
				sqlparam = "WHERE "+sqlparam.substring(0,sqlparam.length()-4);
				
			}catch(Exception e){}
			
			fw.write("public int update("+ param + ") throws Exception{\n");
			fw.write("\tint count = 0;\n");
			fw.write("\tString sql = \"UPDATE " + tablename + " SET \";\n");

			// SET list built here: for columns ID, NOTE (Clob), NAME it becomes "ID= ?, NAME= ? "
			// once the trailing ", " is cut.
			String sql = "";
			
			for (int i = 0; i < columns.size(); i++) {
				field = (Field) columns.get(i);
				name = field.getName();
				type = field.getObjectType();
				if (!(type.equalsIgnoreCase("Clob") || type.equalsIgnoreCase("Blob"))) {
					sql = sql + name + "= ?, ";
				}
			}
			// Clob and Blob columns are left out of the SET list, as they are of the bindings below.
			sql = sql.substring(0, sql.length() - 2) + " ";

			fw.write("\tsql += \"" + sql + "\";\n");
			fw.write("\tsql +=\"" + sqlparam + "\";\n");
			fw.write("\ttry {\n");
			fw.write("\t\tpstmt = connection.prepareStatement(sql);\n");

			// SET placeholders are numbered from 1, and filterCount drops one position per Clob or
			// Blob column so the indices follow the SET list. With ID, NOTE (Clob), NAME, ID binds
			// to 1 and NAME to 2.
			int filterCount = 0;
			for (int i = 0; i < columns.size(); i++) {
				field = (Field) columns.get(i);
				name = field.getName();
				type = field.getObjectType();
				if (type != null && type.length() > 0) {
					if (type.equalsIgnoreCase("String")) {
						if (isEncoded) {
							fw.write(
								"\t\tpstmt.set"
									+ type
									+ "("+(i + 1-filterCount) +" ,new "
									+ type
									+ "("
									+ name
									+ ".getBytes(\"8859_1\"), \"Big5\"));\n");

						} else {
							fw.write(
								"\t\tpstmt.set"
									+ type
									+ "("+(i + 1-filterCount) +" ,"
									+ name
									+ ");\n");
						}
					} else if (type.equalsIgnoreCase("Clob")) {
						filterCount++;
						fw.write("\t\t//以下為保留設定Clob資料型態的擷取方法\n");
						fw.write("\t\t//char c[] =" + name + ".toCharArray(); \n");
						fw.write("\t\t//CharArrayReader reader = new CharArrayReader(c); \n");
						fw.write(
							"\t\t//pstmt.setCharacterStream("
								+ (i + 1-filterCount)
								+ ", reader,"
								+ name
								+ ".length()); \n");
					} else if (type.equalsIgnoreCase("Blob")) {
						filterCount++;
						fw.write("\t\t//以下為保留設定Blob資料型態的擷取方法\n");
						fw.write("\t\t//pstmt.setBinaryStream("+(i + 1-filterCount) +" ," + name + ", Integer.MAX_VALUE);\n");
					} else {
						fw.write(
							"\t\tpstmt.set"
								+ type
								+ "("+(i + 1-filterCount) +" ,"
								+ name
								+ ");\n");
					}
				}
			}

			// Key placeholders follow the SET list, so each index is i + 1 - filterCount +
			// columns.size(), with filterCount carried over from the loop above. With three
			// columns, one of them Clob, and key ID, ID binds to 0 + 1 - 1 + 3 = 3, right after
			// the two SET placeholders.
			if (primaryKeys != null) {
				
				for (int i = 0; i < primaryKeys.size(); i++) {
					field = (Field) primaryKeys.get(i);

					name = field.getName();
					type = field.getObjectType();

					if (type != null && type.length() > 0) {
						if (type.equalsIgnoreCase("String")) {
							if (isEncoded) {
								fw.write(
									"\t\tpstmt.set"
										+ type
										+ "("+(i + 1-filterCount+columns.size())+" ,new "
										+ type
										+ "(new"
										+ name
										+ ".getBytes(\"8859_1\"), \"Big5\"));\n");

							} else {
								fw.write(
									"\t\tpstmt.set"
										+ type
										+ "("+(i + 1-filterCount+columns.size())+" ,new" + name + ");\n");
							}
						} else if (type.equalsIgnoreCase("Clob")) {
							filterCount++;
							fw.write("\t\t//以下為保留設定Clob資料型態的擷取方法\n");
							fw.write(
								"\t\t//char c[] =" + name + ".toCharArray(); \n");
							fw.write(
								"\t\t//CharArrayReader reader = new CharArrayReader(c); \n");
							fw.write(
								"\t\t//pstmt.setCharacterStream("
									+ (i + 1 -filterCount+ columns.size())
									+ ", reader,"
									+ name
									+ ".length()); \n");

						} else if (type.equalsIgnoreCase("Blob")) {
							filterCount++;
							fw.write("\t\t//以下為保留設定Blob資料型態的擷取方法\n");
							fw.write(
								"\t\t//pstmt.setBinaryStream("+(i + 1 -filterCount+ columns.size())+" ," +
								 name + ", Integer.MAX_VALUE);\n");
						} else {
							fw.write(
								"\t\tpstmt.set"
									+ type
									+ "("+(i + 1 -filterCount+ columns.size())+" , new"
									+ name
									+ ");\n");
						}
					}
				}
			}

			fw.write("\t\tcount = pstmt.executeUpdate();\n");
			fw.write("\t}\n");
			fw.write("\tcatch (Exception e) {\n");
			fw.write("\t\tSystem.out.println(e.getMessage());\n");
			fw.write("\t\tthrow e;\n");
			fw.write("\t}\n");
			fw.write("\treturn count;\n");
			fw.write("}\n");
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * Writes the useCharacterStream helper only when some column's data type is java.sql.Clob. The
	 * helper reads up to size characters in a single read call and returns them trimmed. Generated
	 * fetch code mentions it only inside comments.
	 */
	private void buildUseCharacterStream(FileWriter fw, Vector columns) {
		try {
			String type;
			Field field;
			boolean toBuild = false;
			for (int i = 0; i < columns.size(); i++) {
				field = (Field) columns.get(i);

				type = field.getDataType();
				if (type != null && type.trim().equals("java.sql.Clob")) {

					toBuild = true;
				}
			}

			if (toBuild) {
				fw.write(
					"private String useCharacterStream(ResultSet rs,String name,int size) {\n");
				fw.write("\tString content=\"\";\n");
				fw.write("\ttry {\n");
				fw.write("\t\tchar[] buf = null;\n");
				fw.write("\t\tchar[] temp = new char[size];\n");
				fw.write("\t\tReader reader = rs.getCharacterStream(name);\n");
				fw.write("\t\tint len = reader.read(temp, 0, temp.length);\n");
				fw.write("\t\tbuf = new char[len];\n");
				fw.write("\t\tSystem.arraycopy(temp, 0, buf, 0, len);\n");
				fw.write("\t\tcontent = new String(buf);\n");
				fw.write("\t}catch (Exception e) {\n");
				fw.write("\t\tSystem.out.println(e.getMessage());\n");
				fw.write("\t}\n");
				fw.write("\treturn (content !=null)?content.trim():\"\";\n");
				fw.write("}\n");
			}

		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * Delegates to Utility.clearDir and reports an IOException as false instead of throwing it.
	 */
	public boolean clearDir(File dir) {
		try {
			Utility utility = new Utility();
			utility.clearDir(dir);
			return true;
		} catch (IOException e) {
			return false;
		}
	}
	/**
	 * Clears the output directory, lists the tables over the connection and writes one file per
	 * table; the first failure from buildFile ends the loop and is rethrown.
	 */
	public void generate() throws Exception {
		try {
			clearDir(new File(filepath));
			Vector tables = getTables();
			Iterator it = tables.iterator();
			while (it.hasNext()) {
				String table = (String) it.next();
				buildFile(table);
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		}
	}
	/**
	 * For each named table, looks up display and query column arrays by table name; both maps must
	 * be non-null. When neither map has an entry, the plain constructor is written; otherwise the
	 * constructor that also fills displayFields and queryFields is used, with a null array skipped
	 * inside it.
	 */
	public void generate(
		Vector tables,
		Hashtable displayFields,
		Hashtable queryFields)
		throws Exception {
		try {
			clearDir(new File(filepath));
			Object[] vDisplay;
			Object[] vQuery;
			Iterator it = tables.iterator();
			while (it.hasNext()) {
				String table = (String) it.next();
				vDisplay = (Object[]) displayFields.get(table);

				vQuery = (Object[]) queryFields.get(table);
				if (vDisplay == null && vQuery == null) {
					buildFile(table);
				} else {
					buildFile(table, vDisplay, vQuery);
				}
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		}
	}
	/**
	 * Prints each catalog name from the connection metadata and collects the names in a local
	 * Vector. connection must already be set, because this method does not call getConnection.
	 */
	public void getCatalog() {
		try {
			Vector catalogs = new Vector();
			DatabaseMetaData dmd = connection.getMetaData();
			ResultSet rset = dmd.getCatalogs();
			while (rset.next()) {
				String catalog = rset.getString(1);
				System.out.println(catalog);
				catalogs.add(catalog);
			}
			rset.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * Opens the connection if needed, then reads the table's column metadata as Field objects
	 * through a Table bound to that connection.
	 */
	public Vector getColumns(String table)throws SQLException{
		getConnection();	
		Table tbl=new Table(table);	
		tbl.setConnection(this.connection);
		return tbl.getFields();
	}
	
	/**
	 * Caches the first connection from DAO.getConnection; a connection passed to setConnection
	 * beforehand is kept instead.
	 */
	public Connection getConnection()throws SQLException{
		
		try {
			if (this.connection == null) {
				this.connection=DAO.getConnection();
			}
		} catch (SQLException e) {
			throw e;
		}
		return this.connection;
	}
	/**
	 * Returns the key columns as Field objects; buildDeletebyKeys and buildUpdate write nothing
	 * when the result is null or empty.
	 */
	public Vector getPrimaryKeys(String table	)throws SQLException{
		getConnection();	
		Table tbl=new Table(table);	
		tbl.setConnection(this.connection);
		return tbl.getPrimaryKeys(table);
	}

	/**
	 * Prints each schema name from the connection metadata; like getCatalog, it needs connection
	 * already set.
	 */
	public void getSchema() {
		try {
			Vector schemas = new Vector();
			DatabaseMetaData dmd = connection.getMetaData();
			ResultSet rset = dmd.getSchemas();
			while (rset.next()) {
				String schema = rset.getString(1);
				System.out.println(schema);
				schemas.add(schema);
			}
			rset.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}
	/**
	 * Returns the table names, which both generate overloads cast to String.
	 */
	public Vector getTables() throws SQLException {

		getConnection();		

		return Tables.getTables(this.connection);
	}
	public boolean isIsEncoded() {
		return isEncoded;
	}

	/**
	 * Opens a connection first, then runs a full generation over every table.
	 */
	public static void main(String[] args) throws Exception {
		GenerateDataAccessBean gtb = new GenerateDataAccessBean();
		gtb.getConnection();	
		gtb.generate();

	}
	public void setConnection(Connection newConnection) {
		this.connection = newConnection;
	}
	public void setFilePath(String newFilepath) {
		this.filepath = newFilepath;
	}
	/**
	 * Must be set before generate, because the flag is read while the insert and update text is
	 * written.
	 */
	public void setIsEncoded(boolean newIsEncoded) {
		this.isEncoded = newIsEncoded;
	}
	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	/**
	 * Writes an insert() whose SQL is built at run time. A non-nullable column is always listed. A
	 * nullable column whose object type is Long, Double, Short or Int is left out when its value
	 * is 0, and any other nullable column is left out when it is null. The VALUES list repeats the
	 * same tests, and bindings use a running counter, so positions match only the included
	 * columns.
	 */
	private void buildInsertWithNullable(FileWriter fw, String tablename, Vector columns) {
		
		Field field;
		String name;
			
		try {
			fw.write("public int insert() throws Exception{\n");
			fw.write("\tint count = 0;\n");
			fw.write("\tString sql = \"INSERT INTO " + tablename + "(\";\n");
			
			for(int i=0; i<columns.size(); i++){	
				field = (Field) columns.get(i);
				name = field.getName();
				String type = field.getObjectType();
				if(field.isNullable()){
					
					// The comparison is case-sensitive, so only these exact object type names get
					// the zero test; every other nullable column gets the null test.
					if( type.equals("Long") || type.equals("Double") || type.equals("Short") || type.equals("Int"))
					{
						fw.write("\tif (" + name + " != 0){\n");
						fw.write("\t\tsql+=\"" + name + ",\";\n");
						fw.write("\t}\n");
					}else
					{
						fw.write("\tif (" + name + " !=null){\n");
						fw.write("\t\tsql+=\"" + name + ",\";\n");
						fw.write("\t}\n");
					}
				}else
					fw.write("\tsql+=\"" + name + ",\";\n");
			}
			// Take A (not nullable), B (nullable Int, value 0) and C (nullable String, non-null).
			// sql reaches "INSERT INTO T(A,C," and the generated line cuts the trailing comma. The
			// VALUES part then yields "INSERT INTO T(A,C) VALUES(?,?)".
			fw.write("\tsql = sql.substring(0,sql.length()-1);\n");
			fw.write("\tsql+=\") VALUES(\";\n");
			
			for(int i=0; i<columns.size(); i++){	
				field = (Field) columns.get(i);
				name = field.getName();
				String type = field.getObjectType();
				if(field.isNullable()){
					
					if( type.equals("Long") || type.equals("Double") || type.equals("Short") || type.equals("Int"))
					{
						fw.write("\tif (" + name + " !=0){\n");
						fw.write("\t\tsql+= \"?,\";\n");
						fw.write("\t}\n");
					}else
					{
						fw.write("\tif (" + name + " !=null){\n");
						fw.write("\t\tsql+= \"?,\";\n");
						fw.write("\t}\n");
					}
				}else
					fw.write("\tsql+= \"?,\";\n");
			}
			fw.write("\tsql = sql.substring(0,sql.length()-1)+\")\";\n");
			
			fw.write("\ttry {\n");
			// The generated counter starts at 0 and is pre-incremented at each binding, so in the
			// example above A binds to 1 and C to 2.
			fw.write("\t\tint i=0;\n");
			fw.write("\t\tpstmt = connection.prepareStatement(sql);\n");
			
			String type;
			for (int i = 0; i < columns.size(); i++) {
				field = (Field) columns.get(i);
				name = field.getName();
				type = field.getObjectType();
				
				if (type != null && type.length() > 0) {
					// Each nullable binding is wrapped in the same test used for the column list,
					// which keeps the counter in step with the placeholders.
					if(field.isNullable()){
						if( type.equals("Long") || type.equals("Double") || type.equals("Short") || type.equals("Int"))
						{
							fw.write("\t\tif (" + name + " !=0){\n");
						}else
						{
							fw.write("\t\tif (" + name + " !=null){\n");
						}
											
						if (type.equalsIgnoreCase("String")) {
							if (isEncoded) {
								fw.write("\t\tpstmt.set"+ type +"(++i ,new "+ type + "("+ name+ ".getBytes(\"8859_1\"), \"Big5\"));\n");
							} else {
								fw.write("\t\tpstmt.set"+ type + "(++i ," + name + ");\n");
							}
						} else if (type.equalsIgnoreCase("Clob")) {
							fw.write("\t\t//以下為保留設定Clob資料型態的方法\n");
							fw.write("\t\t//char c[] =" + name + ".toCharArray(); \n");
							fw.write("\t\t//CharArrayReader reader = new CharArrayReader(c); \n");
							fw.write("\t\t//pstmt.setCharacterStream(++i, reader," + name + ".length()); \n");
							fw.write("\t\tpstmt.setCharacterStream(++i ,null,Integer.MAX_VALUE);\n");
						} else if (type.equalsIgnoreCase("Blob")) {
							fw.write("\t\t//以下為保留設定Blob資料型態的方法\n");
							fw.write("\t\t//pstmt.setBinaryStream(++i ," + name + ", Integer.MAX_VALUE);\n");
							fw.write("\t\tpstmt.setBinaryStream(++i ,null, Integer.MAX_VALUE);\n");
						} else {
							fw.write("\t\tpstmt.set"+ type + "(++i ," + name + ");\n");
						}
						fw.write("\t\t}\n");
					}else{
						if (type.equalsIgnoreCase("String")) {
							if (isEncoded) {
								fw.write("\t\tpstmt.set"+ type +"(++i ,new "+ type + "("+ name+ ".getBytes(\"8859_1\"), \"Big5\"));\n");
							} else {
								fw.write("\t\tpstmt.set"+ type + "(++i ," + name + ");\n");
							}
						} else if (type.equalsIgnoreCase("Clob")) {
							fw.write("\t\t//以下為保留設定Clob資料型態的方法\n");
							fw.write("\t\t//char c[] =" + name + ".toCharArray(); \n");
							fw.write("\t\t//CharArrayReader reader = new CharArrayReader(c); \n");
							fw.write("\t\t//pstmt.setCharacterStream(++i, reader," + name + ".length()); \n");
							fw.write("\t\tpstmt.setCharacterStream(++i ,null,Integer.MAX_VALUE);\n");
						} else if (type.equalsIgnoreCase("Blob")) {
							fw.write("\t\t//以下為保留設定Blob資料型態的方法\n");
							fw.write("\t\t//pstmt.setBinaryStream(++i ," + name + ", Integer.MAX_VALUE);\n");
							fw.write("\t\tpstmt.setBinaryStream(++i ,null, Integer.MAX_VALUE);\n");
						} else {
							fw.write("\t\tpstmt.set"+ type + "(++i ," + name + ");\n");
						}	
					}
				
				}
			}
			
			fw.write("\t\tcount = pstmt.executeUpdate();\n");
			fw.write("\t}\n");
			fw.write("\tcatch (Exception e) {\n");
			fw.write("\t\tSystem.out.println(e.getMessage());\n");
			fw.write("\t\tthrow e;\n");
			fw.write("\t}\n");
			fw.write("\treturn count;\n");
			fw.write("}\n");
			
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	
    /**
     * Writes the same run-time SQL as buildInsertWithNullable, but binds at fixed positions i + 1
     * - filterCount taken from column order instead of a running counter. filterCount stays 0
     * here, so each column binds to its ordinal position in the column list.
     */
    private void buildInsertWithNullable_(FileWriter fw, String tablename, Vector columns) {
		try {
			fw.write("public int insert() throws Exception{\n");
			fw.write("\tint count = 0;\n");
			fw.write("\tString sql = \"INSERT INTO " + tablename + "(\";\n");
			Field field;
			String name;
			for(int i=0; i<columns.size(); i++){
				field = (Field) columns.get(i);
				name = field.getName();
				String type = field.getObjectType();

				if(field.isNullable()){
					if( type.equals("Long") || type.equals("Double") || type.equals("Short") || type.equals("Int"))
					{
						fw.write("\tif (" + name + " != 0){\n");
						fw.write("\t\tsql+=\"" + name + ",\";\n");
						fw.write("\t}\n");
					}else
					{
						fw.write("\tif (" + name + " !=null){\n");
						fw.write("\t\tsql+=\"" + name + ",\";\n");
						fw.write("\t}\n");
					}
				}else{
					fw.write("\tsql+=\"" + name + ",\";\n");
				}
			}
			fw.write("\tsql = sql.substring(0,sql.length()-1);\n");
			fw.write("\tsql+=\") VALUES(\";\n");
			
			for(int i=0; i<columns.size(); i++){
				field = (Field) columns.get(i);
				name = field.getName();
				String type = field.getObjectType();

				if(field.isNullable()){
					if( type.equals("Long") || type.equals("Double") || type.equals("Short") || type.equals("Int"))
					{
						fw.write("\tif (" + name + " !=0){\n");
						fw.write("\t\tsql+= \"?,\";\n");
						fw.write("\t}\n");
					}else
					{
						fw.write("\tif (" + name + " !=null){\n");
						fw.write("\t\tsql+= \"?,\";\n");
						fw.write("\t}\n");
					}
				}else{
					fw.write("\tsql+= \"?,\";\n");
				}
			}
			fw.write("\tsql = sql.substring(0,sql.length()-1)+\")\";\n");
			
			fw.write("\ttry {\n");
			fw.write("\t\tint i=0;\n");
			fw.write("\t\tpstmt = connection.prepareStatement(sql);\n");
			
			String type;
			int filterCount = 0;
			for (int i = 0; i < columns.size(); i++) {
				field = (Field) columns.get(i);
				name = field.getName();
				type = field.getObjectType();

				if (type != null && type.length() > 0) {
					if(field.isNullable()){
						if( type.equals("Long") || type.equals("Double") || type.equals("Short") || type.equals("Int"))
						{
							fw.write("\t\tif (" + name + " !=0){\n");
						}else
						{
							fw.write("\t\tif (" + name + " !=null){\n");
						}
						
						if (type.equalsIgnoreCase("String")) {
							if (isEncoded) {
								fw.write("\t\tpstmt.set"+ type +"("+(i + 1-filterCount) +" ,new "+ type + "("+ name+ ".getBytes(\"8859_1\"), \"Big5\"));\n");
							} else {
								fw.write("\t\tpstmt.set"+ type +"("+(i + 1-filterCount) +" ,"+ name + ");\n");
							}
						} else if (type.equalsIgnoreCase("Clob")) {
							fw.write("\t\t//以下為保留設定Clob資料型態的方法\n");
							fw.write("\t\t//char c[] =" + name + ".toCharArray(); \n");
							fw.write("\t\t//CharArrayReader reader = new CharArrayReader(c); \n");
							fw.write("\t\t//pstmt.setCharacterStream("+(i + 1-filterCount) +", reader,"+ name + ".length()); \n");
							fw.write("\t\tpstmt.setCharacterStream("+(i + 1-filterCount) +" ,null,Integer.MAX_VALUE);\n");
							
						} else if (type.equalsIgnoreCase("Blob")) {
							fw.write("\t\t//以下為保留設定Blob資料型態的方法\n");
							fw.write("\t\t//pstmt.setBinaryStream("+(i + 1-filterCount) +" ," + name + ", Integer.MAX_VALUE);\n");
							fw.write("\t\tpstmt.setBinaryStream("+(i + 1-filterCount) +" ,null, Integer.MAX_VALUE);\n");
						} else {
							fw.write("\t\tpstmt.set"+ type + "("+(i + 1-filterCount) +" ,"+ name + ");\n");
						}
						fw.write("\t\t}\n");
					}else{
						if (type.equalsIgnoreCase("String")) {
							if (isEncoded) {
								fw.write("\t\tpstmt.set"+ type +"("+(i + 1-filterCount) +" ,new "+ type + "("+ name+ ".getBytes(\"8859_1\"), \"Big5\"));\n");
							} else {
								fw.write("\t\tpstmt.set"+ type +"("+(i + 1-filterCount) +" ,"+ name + ");\n");
							}
						} else if (type.equalsIgnoreCase("Clob")) {
							fw.write("\t\t//以下為保留設定Clob資料型態的方法\n");
							fw.write("\t\t//char c[] =" + name + ".toCharArray(); \n");
							fw.write("\t\t//CharArrayReader reader = new CharArrayReader(c); \n");
							fw.write("\t\t//pstmt.setCharacterStream("+(i + 1-filterCount) +", reader,"+ name + ".length()); \n");
							fw.write("\t\tpstmt.setCharacterStream("+(i + 1-filterCount) +" ,null,Integer.MAX_VALUE);\n");
						} else if (type.equalsIgnoreCase("Blob")) {
							fw.write("\t\t//以下為保留設定Blob資料型態的方法\n");
							fw.write("\t\t//pstmt.setBinaryStream("+(i + 1-filterCount) +" ," + name + ", Integer.MAX_VALUE);\n");
							fw.write("\t\tpstmt.setBinaryStream("+(i + 1-filterCount) +" ,null, Integer.MAX_VALUE);\n");
						} else {
							fw.write("\t\tpstmt.set"+ type + "("+(i + 1-filterCount) +" ,"+ name + ");\n");
						}	
					}
				
				}
			}
			
			fw.write("\t\tcount = pstmt.executeUpdate();\n");
			fw.write("\t}\n");
			fw.write("\tcatch (Exception e) {\n");
			fw.write("\t\tSystem.out.println(e.getMessage());\n");
			fw.write("\t\tthrow e;\n");
			fw.write("\t}\n");
			fw.write("\treturn count;\n");
			fw.write("}\n");
			
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

}
