/*
 * Generates the Java source of a bean class that reads rows from a join of several database
 * tables. A caller sets the package, output folder, the list of "table.column" names to keep and,
 * if wanted, the class name, display and query field names and a join condition, then calls
 * generate with the table names. buildFile reads each table's columns through getColumns, keeps
 * only the listed ones, and then writes the class into one file piece by piece in a fixed order.
 * The database connection is a shared field that getConnection opens lazily through DAO. Each
 * build step catches and prints its own exceptions, so a failing step does not stop the later ones
 * from writing.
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
import java.util.Vector;

import std.db.base.DAO;
import std.db.base.Field;
import std.db.base.Table;
import std.db.base.Tables;
import std.db.util.Utility;

public class GenerateJoinBean {
    private static char NEWLINE = '\n';

    private static String ENDLINE = ";\n";

    private static char TAB = '\t';

    private String packageName;

    /**
     * Written as import lines at the top of the generated file; the emitted code needs
     * Serializable, Reader, Vector, the java.sql types and DAO from these packages.
     */
    private static String[] importClass = { "java.io.*", "java.util.*",
            "java.sql.*", "std.db.base.*" };

    /**
     * Joined directly in front of the class name to form the output path, so it must end with a
     * path separator.
     */
    private String filepath = "";

    /**
     * When null at generate time, buildFile derives the name from the table names and stores it
     * back here.
     */
    private String className;

    private String tableName;

    private Connection connection;

    private Statement stmt;

    private PreparedStatement pstmt;

    private String fileName;

    /**
     * Becomes the WHERE condition inside the generated select's SQL string literal.
     */
    private String queryString;

    private boolean encoded;
    
    private Vector keyFields;
    
    /**
     * Names the generated constructor adds to the bean's queryFields vector.
     */
    private Object[] queryFields;
    
    private Object[] displayFields;
    
    /**
     * Qualified "table.column" names; only columns listed here reach the generated class.
     */
    private Object[] allFields;
    
    /**
     * Starts empty, so getColumns called before buildFile finds no match and returns no fields.
     */
    StringBuffer allFieldsStr = new StringBuffer();

    /**
     * Emits a getter and setter pair for each column. Clob members are exposed as String and Blob
     * members as InputStream, matching the member types buildFields declares. Columns with a null
     * data type get no accessors, because buildFields declares no member for them. The method
     * suffix comes from Tables.processTableName, while the member and parameter use the raw column
     * name.
     */
    private void buildAccess(FileWriter fw, Vector columns) {

        try {
            for (int i = 0; i < columns.size(); i++) {

                Field field = (Field) columns.get(i);
                String name = field.getName();
                String processName = Tables.processTableName(name);
                String type = field.getDataType();

                if (type == null) {
                    continue;
                }
                // Trimming lets a type string with stray spaces still match the Clob and Blob
                // cases.
                if (type.trim().equals("java.sql.Clob")) {

                    fw.write("public String get" + processName + "() {\n");
                    fw.write("	return " + name + ";\n");
                    fw.write("}\n");

                    fw.write("public void set" + processName + "( String new"
                            + name + ") {\n");
                    fw.write("	" + name + " = new" + name + ";\n");
                    fw.write("}\n");

                }
                else if (type.trim().equals("java.sql.Blob")) {
                    fw.write("public java.io.InputStream get" + processName
                            + "() {\n");
                    fw.write("	return " + name + ";\n");
                    fw.write("}\n");

                    fw.write("public void set" + processName
                            + "(java.io.InputStream new" + name + ") {\n");
                    fw.write("	" + name + " = new" + name + ";\n");
                    fw.write("}\n");
                }
                else {
                    fw.write("public " + type + " get" + processName + "() {\n");
                    fw.write("	return " + name + ";\n");
                    fw.write("}\n");

                    fw.write("public void set" + processName + "(" + type
                            + " new" + name + ") {\n");
                    fw.write("	" + name + " = new" + name + ";\n");
                    fw.write("}\n");

                }
            }

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }
    
    /**
     * The generated getters return null vectors when the matching array was null or empty, because
     * the generated constructor only creates the vectors when there are entries.
     */
    private void buildAccessDisplayAndQueryFields(FileWriter fw) {

        try {
     
            fw.write("public Vector getDisplayFields(){\n");
            fw.write("	return displayFields;\n");
            fw.write("}\n");
            
            fw.write("public Vector getQueryFields(){\n");
            fw.write("	return queryFields;\n");
            fw.write("}\n");
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * The generated connect opens a DAO connection only when none is open. The generated close
     * shuts rs and pstmt and hands the connection back to DAO. The generated select uses the
     * connection field directly, so callers of the bean must call connect or setConnection first.
     */
    private void buildConnection(FileWriter fw) {

        try {
            fw.write("public void setConnection(Connection newConnection) {\n");
            fw.write("	this.connection = newConnection;\n");
            fw.write("}\n");

            fw.write("public void connect() throws SQLException{\n");
            fw.write("	try {\n");
            fw
                    .write("		if(connection == null || connection.isClosed())\n");

            fw.write("			connection = DAO.getConnection();\n");
            fw.write("	}catch (SQLException e) {\n");

            fw.write("		System.out.println(e.getMessage());\n");
            fw.write("		throw e;\n");
            fw.write("	}\n");
            fw.write("}\n");

            fw.write("public void close() {\n");
            fw.write("	try {\n");
            fw.write("		if (rs != null) rs.close();\n");
            fw.write("		if (pstmt != null) pstmt.close();\n");
            fw.write("		DAO.freeConnection(connection);\n");
            fw.write("	}catch (SQLException e) {\n");
            fw.write("		System.out.println(e.getMessage());\n");
            fw.write("	}\n");
            fw.write("}\n");

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * Opens the class body only; buildFile writes the closing brace after all other members.
     */
    private void buildClass(FileWriter fw, String className) {

        try {
            fw.write("public class ");
            fw.write(className);
            fw.write(" implements Serializable {");
            fw.write(NEWLINE);
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    /**
     * buildFile passes the class name as tablename, because a constructor must have the class's
     * name. Each entry is cast to String and written between quotes. A non-String entry throws
     * ClassCastException, which is printed here and leaves the constructor unclosed in the output.
     * Example: displayFields {"user.name"} emits displayFields.add("user.name").
     */
    private void buildConstructor(FileWriter fw, String tablename,
            Object[] displayFields,Object[] queryFields) {

        try {
            fw.write("public " + tablename + "() {\n");
            fw.write("	super();\n");

            fw.write("	fields = new Vector();\n");
            
            if(displayFields!=null&&displayFields.length>0){
                
                fw.write("	displayFields = new Vector();\n");
                for(int i=0;i<displayFields.length;i++){
                    fw.write("	displayFields.add(\""+(String)displayFields[i]+"\");\n");
                }
            }
            if(queryFields!=null&&queryFields.length>0){
                
                fw.write("	queryFields = new Vector();\n");
                for(int i=0;i<queryFields.length;i++){
                    fw.write("	queryFields.add(\""+(String)queryFields[i]+"\");\n");
                }
            }

            fw.write("}\n");
        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * The generated fetch moves rs forward one row and copies each column by name with rs.get
     * followed by the object type, returning true when a row was read and false at the end or on
     * error. For a column id whose object type is Int, the emitted line is id = rs.getInt("id").
     * Clob and Blob reads are emitted only as comments, so those members stay null after fetch;
     * this matches the generated select, which leaves them out.
     */
    private void buildFetch(FileWriter fw, Vector columns) {

        try {
            fw.write("public boolean fetch(ResultSet rs) {\n");

            fw.write("	boolean rtn = false;\n");
            fw.write("	try {\n");

            fw.write("		if (rs.next()) {\n");
            for (int i = 0; i < columns.size(); i++) {
                Field field = (Field) columns.get(i);
                String name = field.getName();
                String type = field.getObjectType();
                int size = field.getSize();

                if (type == null || type.length() <= 0) {
                    continue;
                }

                if (type.equalsIgnoreCase("String")) {

                    fw.write("			" + name + " = rs.get" + type + "(\""
                            + name + "\");\n");
                }
                else if (type.equalsIgnoreCase("Clob")) {
                    fw.write("			//以下為保留 Fetch Clob資料型態的方法\n");
                    fw.write("			//" + name + "= useCharacterStream(rs,"
                            + name + "," + size + ");\n");
                }
                else if (type.equalsIgnoreCase("Blob")) {
                    fw.write("			//以下為保留 Fetch Blob資料型態的方法\n");
                    fw.write("			//Blob " + name + " = rs.get" + type
                            + "(\"" + name + "\") ;\n");
                    fw.write("			//this." + name + " = (" + name
                            + " == null)?null:" + name
                            + ".getBinaryStream() ;\n");
                }
                else {

                    fw.write("			" + name + " = rs.get" + type + "(\""
                            + name + "\");\n");
                }
                // Nullable String columns are emitted with a null-to-empty mapping plus trim. The
                // Clob and Blob branches emit nothing.
                if (field.isNullable() && type != null && type.length() > 0) {
                    if (type.equalsIgnoreCase("String")) {
                        fw.write("			" + name + " = (" + name
                                + " == null)?\"\":" + name + ".trim();\n");
                    }
                    else if (type.equalsIgnoreCase("Clob")) {
                    } else if (type.equalsIgnoreCase("Blob")) {
                    }

                }
            }
            fw.write("			rtn = true;\n");
            fw.write("		}\n");
            fw.write("	}\n");
            fw.write("	catch (Exception e) {\n");
            fw.write("		System.out.println(e.getMessage());\n");
            fw.write("	}\n");

            fw.write("	return rtn;\n");
            fw.write("}\n");

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * fieldcount counts every column passed in, including those skipped below for a null data
     * type.
     */
    private void buildFields(FileWriter fw, Vector columns) {

        try {

            fw.write("	private Connection connection;\n");
            fw.write("	private ResultSet rs;\n");
            fw.write("	private PreparedStatement pstmt;\n");
            fw.write("	private Statement stmt;\n");
            // Beside the column members, the generated class holds its own connection, statement
            // and result set state, which connect, select, fetch and close share.
            fw.write("	private short fieldcount = " + columns.size() + ";\n");
            fw.write("	private Vector fields;\n");
            fw.write("	private Vector displayFields;\n");
            fw.write("	private Vector queryFields;\n");

            for (int i = 0; i < columns.size(); i++) {

                Field field = (Field) columns.get(i);
                String name = field.getName();
                String type = field.getDataType();

                if (type == null) {
                    continue;
                }

                if (type.trim().equals("java.sql.Clob")) {

                    fw.write("	private	String	" + name + ";\n");
                }
                else if (type.trim().equals("java.sql.Blob")) {

                    fw.write("	private	java.io.InputStream	" + name + ";\n");

                }
                else {
                    // Members use the raw column name, so two tables with the same column would
                    // clash. The merged list from getColumns(Vector) keeps one of each name to
                    // prevent this.
                    fw.write("	private	" + type + "	 " + name + ";\n");

                }
            }

        }
        catch (Exception e) {

            System.out.println(e.getMessage());

        }

    }

    /**
     * The build steps append in the order the class text must appear: package and imports, class
     * header, members, constructor, accessors, connection methods, select, main, fetch, helper,
     * first and last, then the closing brace.
     */
    private void buildFile(String className, Vector tableNames)
            throws Exception {

        try {
            // allFields must be set before generate(); a null array throws here. Entries are
            // joined as ",a,b," so getColumns can find ",table.column," as a whole name.
            allFieldsStr = new StringBuffer(",");
            for(int i =0;i<allFields.length;i++){
            
                allFieldsStr.append(allFields[i]).append(",");
            }
            // Per-table column lists keyed by table name. buildSelect needs them to qualify each
            // column with its table, while the merged columns vector drives the members and
            // accessors.
            Hashtable tablecolumns = new Hashtable();
            Enumeration e = tableNames.elements();
            //取得每個table的欄位
            while (e.hasMoreElements()) {
                String tablename = (String)e.nextElement();
                Vector fields = getColumns(tablename);
                tablecolumns.put(tablename, fields);
            }
            //取得所有table的欄位
            Vector columns = getColumns(tableNames);

            if (className == null) {
                className = processClassName(tableNames);
            }
            this.className = className;

            fileName = filepath + className + ".java";
            // The writer below opens in append mode, so any old file is deleted first; otherwise a
            // rerun would add a second class after the first.
            clearFile(new File(fileName));

            FileWriter fw = new FileWriter(fileName, true);

            buildHeader(fw);
            buildClass(fw,className);
            buildFields(fw, columns);

            buildConstructor(fw,className,displayFields,queryFields);
            buildAccess(fw, columns);
            buildAccessDisplayAndQueryFields(fw);
            buildConnection(fw);
            buildSelect(fw,tableNames,tablecolumns,queryString);
            buildMain(fw, className, columns);
            buildFetch(fw, columns);
            buildUseCharacterStream(fw, columns);

            buildFirst(fw, columns);
            buildLast(fw, columns);

            fw.write("}");
            // Reached only when nothing above throws. Exceptions from getColumns, naming or
            // opening the file are printed and rethrown to generate.
            fw.close();

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        }

    }

    /**
     * Appends each processed table name followed by "_", then drops the final "_". With processed
     * names X and Y, the buffer holds "X_Y_" and the result is "X_Y". An empty vector makes
     * deleteCharAt(-1) throw StringIndexOutOfBoundsException, which buildFile rethrows.
     */
    private String processClassName(Vector tableNames) {
        StringBuffer str = new StringBuffer();
        Enumeration e = tableNames.elements();
        
        while(e.hasMoreElements()){
            String tableName = Tables.processTableName((String)e.nextElement());
            str.append(tableName).append("_");
        }
        str.deleteCharAt(str.length()-1);
        return str.toString();
    }
    
    /**
     * The generated first and last need the scrollable result set that the generated select asks
     * for. Before select runs, rs is null in the bean.
     */
    private void buildFirst(FileWriter fw, Vector columns) {

        try {

            fw.write("public boolean first() throws SQLException{\n");
            fw.write("	return rs.first();\n");
            fw.write("}\n");

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * Writes packageName as is; an unset package produces the text "package null".
     */
    private void buildHeader(FileWriter fw) {

        try {

            fw.write("package " + packageName);

            fw.write(ENDLINE);

            for (int i = 0; i < importClass.length; i++) {

                fw.write("import ");
                fw.write(importClass[i]);
                fw.write(ENDLINE);
            }

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }
    }

    private void buildLast(FileWriter fw, Vector columns) {

        try {

            fw.write("public boolean last() throws SQLException{\n");
            fw.write("	return rs.last();\n");
            fw.write("}\n");

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * The whole generated main body sits inside a block comment, so the bean's main does nothing.
     * The body is a usage sketch: empty setter calls, then connect, select and a fetch loop
     * printing each getter, each line tagged with the column's object type. The tablename
     * parameter receives the class name.
     */
    private void buildMain(FileWriter fw, String tablename, Vector columns) {

        String code = null;
        try {
            fw.write("public static void main(java.lang.String[] args) throws SQLException{\n");
            fw.write("/*\n");
            fw.write("	" + tablename + " test = new " + tablename + "();\n");

            for (int i = 0; i < columns.size(); i++) {

                Field field = (Field) columns.get(i);
                String name = field.getName();
                name = Tables.processTableName(name);
                String type = field.getObjectType();
                code = "	test.set" + name + "();";

                code += "	//";
                code += type;
                code += "\n";

                fw.write(code);

            }
            fw.write("	test.connect();\n");
            fw.write("	ResultSet rs = test.select();\n");
            fw.write("	while(test.fetch(rs)){\n");

            for (int i = 0; i < columns.size(); i++) {
                Field field = (Field) columns.get(i);
                String name = field.getName();
                name = Tables.processTableName(name);
                String type = field.getObjectType();
                code = "		System.out.println(\"" + name + ":\"+test.get"
                        + name + "());";

                code += "	//";
                code += type;
                code += "\n";

                fw.write(code);
            }
            fw.write("	}\n");
            fw.write("*/\n");
            fw.write("}\n");

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * The whole select text is built in a buffer and written once at the end, so an exception part
     * way writes none of it. Columns come from the per-table map and are qualified, so same-named
     * columns from two tables are both selected. Example: tables [user, host] with cond "host.host
     * = user.host " give SELECT user.a,host.b FROM user,host WHERE host.host = user.host.
     */
    private void buildSelect(FileWriter fw,Vector tablenames, Hashtable tablecolumns, String cond) {
        boolean hadBlobOrClob = false;
        StringBuffer str = new StringBuffer();
        try {
            str.append("public ResultSet select() {\n");
            str.append("	return select(null);\n");
            str.append("}\n");
            str.append("\n");
            str.append("public ResultSet select(String cond) {\n");
            str.append("	String sql = \"SELECT ");

            Enumeration e = tablenames.elements();
            while(e.hasMoreElements()){
                String tablename = (String)e.nextElement();
                Vector columns = (Vector)tablecolumns.get(tablename);
                for (int i = 0; i < columns.size(); i++) {
                    Field field = (Field) columns.get(i);
                    String name = field.getName();
                    String type = field.getObjectType();
                    if (type == null || type.length() <= 0) {
                        continue;
                    }
                    // Clob and Blob columns are left out of the SELECT list, and the flag adds a
                    // note to the output.
                    if (type.equalsIgnoreCase("Clob")||type.equalsIgnoreCase("Blob")) {
                        hadBlobOrClob=true;
                        continue;
                    }
                    else {
                        str.append(tablename).append(".").append(name).append(',');
                    }
                }
            }
            // Removes the comma after the last column; the same step after the FROM loop removes
            // the last table's comma.
            str.deleteCharAt(str.length()-1);
            str.append(" FROM ");
            
            Enumeration e1 = tablenames.elements();
            while(e1.hasMoreElements()){
                String tablename = (String)e1.nextElement();
                str.append(tablename).append(",");
            }
            str.deleteCharAt(str.length()-1);
            if(cond!=null&&cond.trim().length()>0){
                str.append(" WHERE ").append(cond);
            }else{
                // With no generation-time condition, 0=0 keeps the WHERE clause valid, so text the
                // generated select(cond) appends at runtime can begin with AND.
                str.append(" WHERE 0=0 ");
            }
            str.append("\";\n");
            if (hadBlobOrClob) {
                str.append("	//忽略Blob與Clob欄位，不做Select的動作，如需 Select Blob 或 Clob 欄位，請手動加入\n");
            }

            str.append("	if(cond != null){\n");
            str.append("		sql+=cond; \n");
            str.append("	}\n");
            str.append("	try {\n");
            str.append("		if (pstmt != null) pstmt.close();\n");
            // A scroll-insensitive, read-only statement is what lets the generated first and last
            // move the cursor backward.
            str.append("		pstmt = connection.prepareStatement(sql,ResultSet.TYPE_SCROLL_INSENSITIVE,ResultSet.CONCUR_READ_ONLY);\n");
            str.append("		rs = pstmt.executeQuery();\n");
            str.append("	}\n");
            str.append("	catch (SQLException e) {\n");
            str.append("		System.out.println(e.getMessage());\n");
            str.append("	}\n");
            str.append("	return rs;\n");
            str.append("}\n");
            
            fw.write(str.toString());

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * The helper is emitted only when at least one column's data type is Clob; the loop stops at
     * the first one. The emitted method reads up to size characters from the column's character
     * stream into a String. The fetch lines that would call it are emitted as comments.
     */
    private void buildUseCharacterStream(FileWriter fw, Vector columns) {

        try {

            boolean toBuild = false;
            for (int i = 0; i < columns.size(); i++) {
                Field field = (Field) columns.get(i);
                String type = field.getDataType();

                if (type == null) {
                    continue;
                }
                if (type.trim().equals("java.sql.Clob")) {
                    toBuild = true;
                    break;
                }
            }

            if (toBuild) {
                fw
                        .write("private String useCharacterStream(ResultSet rs,String name,int size) {\n");
                fw.write("	String content=\"\";\n");
                fw.write("	try {\n");
                fw.write("		char[] buf = null;\n");
                fw.write("		char[] temp = new char[size];\n");
                fw
                        .write("		Reader reader = rs.getCharacterStream(name);\n");
                fw.write("		int len = reader.read(temp, 0, temp.length);\n");
                fw.write("		buf = new char[len];\n");
                fw.write("		System.arraycopy(temp, 0, buf, 0, len);\n");
                fw.write("		content = new String(buf);\n");
                fw.write("	}catch (Exception e) {\n");
                fw.write("		System.out.println(e.getMessage());\n");
                fw.write("	}\n");
                fw.write("	return (content !=null)?content.trim():\"\";\n");
                fw.write("}\n");

            }

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * Delegates to Utility and reports false only when it throws IOException.
     */
    public boolean clearDir(File dir) {
        try {
            Utility u = new Utility();
            u.clearDir(dir);
        }
        catch (IOException ex) {
            return false;
        }
        return true;
    }

    /**
     * Deletes only an existing regular file and returns true in every case, including when the
     * delete fails.
     */
    public boolean clearFile(File dir) {

        if (dir.exists() && dir.isFile()) {
            dir.delete();
        }
        return true;
    }

    /**
     * Uses the className field, which may be null. Errors are printed and then rethrown to the
     * caller.
     */
    public void generate(Vector tableNames) throws Exception {

        try {
            buildFile(className, tableNames);

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        }
    }

    /**
     * Uses the connection field directly rather than getConnection, so a connection must already
     * be set; otherwise the NullPointerException is caught and only its message is printed.
     */
    public void getCatalog() {
        try {

            String catalog;
            Vector catalogs = new Vector();

            DatabaseMetaData dmd = connection.getMetaData();
            ResultSet rset = dmd.getCatalogs();

            while (rset.next()) {
                catalog = rset.getString(1);
                System.out.println(catalog);
                catalogs.add(catalog);
            }

            rset.close();

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    /**
     * 
     * @param table String
     * @throws SQLException
     * @return Vector
     */
    public Vector getColumns(String table) throws SQLException {
        // Opens the connection if needed and keeps a field only when ",table.column," occurs in
        // allFieldsStr. Example: with allFieldsStr ",user.name,host.host," the field name of table
        // user matches, while a field na does not, even though "user.na" is a substring of the
        // string.
        Vector v = new Vector();

        getConnection();
        Table tbl = new Table(table);
        tbl.setConnection(connection);
        Vector fields = tbl.getFields();
        Enumeration ee = fields.elements();
        while (ee.hasMoreElements()) {
            Field field = (Field) ee.nextElement();
            String str1 = table+"."+field.getName();
            if (allFieldsStr.indexOf(","+str1+",")==-1) {
                continue;
            }
            v.add(field);
        }
        return v;
    }
    
    /**
     * 
     * @param tables Vector
     * @throws SQLException
     * @return Vector
     */
    public Vector getColumns(Vector tables) throws SQLException {
        // The names vector holds bare column names across tables, so the first table in the
        // vector's order keeps a shared column. Example: if both user.host and host.host are
        // listed and user comes first, only user's host is kept.
        Vector v = new Vector();
        Vector names = new Vector();

        getConnection();
        Table tbl = null;
        Enumeration e = tables.elements();

        while (e.hasMoreElements()) {
            String table = (String)e.nextElement();
            tbl = new Table(table);
            tbl.setConnection(connection);
            Vector fields = tbl.getFields();
            Enumeration ee = fields.elements();
            while (ee.hasMoreElements()) {
                Field field = (Field) ee.nextElement();
                String str1 = table+"."+field.getName();
                // Same test as the single-table overload, so an empty allFields keeps no columns at
                // all. A column name that an earlier table already gave is kept once, as the
                // class can hold one member of a name.
                if (allFieldsStr.indexOf(","+str1+",")==-1 || names.contains(field.getName())) {
                    continue;
                }
                names.add(field.getName());
                v.add(field);
            }
        }
        return v;
    }

    /**
     * Reuses the shared connection while it is open and asks DAO for a new one when it is null or
     * closed; SQLException passes through unchanged.
     */
    public Connection getConnection() throws SQLException {

        try {
            if (connection == null || connection.isClosed())
                connection = DAO.getConnection();
        }
        catch (SQLException e) {
            throw e;
        }

        return connection;
    }

    /**
     * 
     * @param table String
     * @throws SQLException
     * @return Vector
     */
    public Vector getPrimaryKeys(String table) throws SQLException {
        // Makes sure a connection exists, then returns the primary key fields that Table reports
        // for the named table.
        getConnection();

        Table tbl = new Table(table);
        tbl.setConnection(connection);
        Vector pkFields = tbl.getPrimaryKeys(table);
        return pkFields;
    }

    /**
     * Like getCatalog, it prints each schema name from the metadata and needs the connection field
     * already set.
     */
    public void getSchema() {
        try {

            String schema;
            Vector schemas = new Vector();

            DatabaseMetaData dmd = connection.getMetaData();
            ResultSet rset = dmd.getSchemas();

            while (rset.next()) {
                schema = rset.getString(1);
                System.out.println(schema);
                schemas.add(schema);
            }

            rset.close();

        }
        catch (Exception e) {
            System.out.println(e.getMessage());
        }

    }

    
    
    /**
     * 
     * @throws SQLException
     * @return Vector
     */
    public Vector getTables() throws SQLException {
        // Opens the connection if needed and returns the table list from Tables for it.
        getConnection();
        Vector tables = Tables.getTables(connection);
        return tables;
    }

    public boolean isEncoded() {
        return encoded;
    }

    /**
     * Sample run: two tables, an output folder, a join condition as the query string and a package
     * name. No class name is set, so one is derived from the table names.
     */
    public static void main(String args[]) throws SQLException, Exception {
        Vector v = new Vector();
        v.add("user");
        v.add("host");
        
        GenerateJoinBean gib = new GenerateJoinBean();
        gib.setFilePath("e:\\devuser\\daf_join_output\\");
        gib.getConnection();
        gib.setIsEncoded(true);
        StringBuffer queryString = new StringBuffer();
        queryString.append("host.host = user.host ");
        gib.setQueryString(queryString.toString());
        gib.setPackageName("com.request.db");
        gib.generate(v);
        System.out.println("Finished");

    }

    public void setConnection(Connection newConnection) {
        this.connection = newConnection;
    }

    public void setFilePath(String newFilepath) {
        this.filepath = newFilepath;
    }

    public void setIsEncoded(boolean newIsEncoded) {
        this.encoded = newIsEncoded;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getQueryString() {
        return queryString;
    }

    /**
     * The text goes verbatim into a double-quoted SQL literal in the generated source, so a double
     * quote in it would end that literal early.
     */
    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public String getClassName() {
        return className;
    }

    /**
     * A null name makes buildFile derive one from the table names.
     */
    public void setClassName(String string) {
        className = string;
    }

    public Object[] getDisplayFields() {
        return displayFields;
    }

    
    public Object[] getQueryFields() {
        return queryFields;
    }

    
    public void setDisplayFields(Object[] objects) {
        displayFields = objects;
    }

    
    public void setQueryFields(Object[] objects) {
        queryFields = objects;
    }

    
    public Object[] getAllFields() {
        return allFields;
    }

    
    /**
     * Entries are appended by their string form into the comma-delimited filter, so each must read
     * "table.column" exactly as the table and field names appear.
     */
    public void setAllFields(Object[] objects) {
        allFields = objects;
    }

}
