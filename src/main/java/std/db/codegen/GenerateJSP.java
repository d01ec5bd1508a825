/*
 * Generates four linked JSP pages per database table (insert, detail/update, paged list with
 * delete, and query) by writing JSP source text to files, using JDBC metadata for columns and
 * primary keys. Table lists come from getTables or the generate(Vector) argument; each build*JSP
 * method opens a file named from the processed table name plus a suffix, writes the shared header
 * through buildHeader, then its body. One lazily opened connection is shared by every metadata
 * lookup. setPackageName, setFilepath and setPageSize must be called before generate, because
 * their values are written into the pages. At runtime the Query page posts to List, List stores
 * its DividePage in the session, and Detail reads it back by row number.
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

public class GenerateJSP {
	/**
	 * Written between the page directives in buildHeader.
	 */
	private static char NEWLINE = '\n';
	private static String ENDLINE = ";\n";
	private static char TAB = '\t';
							
	/**
	 * Every generated page starts with these two directives, so parse errors in a page (bad dates,
	 * numbers) go to the error page.
	 */
	private static String contentType 	= "<%@ page contentType=\"text/html;charset=Big5\" %>"; 
	private static String errorPage		= "<%@ page errorPage=\"/error.jsp\" %>";	
	
	/**
	 * Each entry becomes its own page import directive; the generated scriptlets rely on these for
	 * ResultSet, SimpleDateFormat, Time, Timestamp, DividePage and Utility without qualifying
	 * them.
	 */
	private static String[] importClass = {"java.io.*",
									"java.util.*",
									"java.sql.*",
									"java.text.*",
									"std.db.base.*",
									"std.db.util.*"};

	/**
	 * Output directory; file names are appended to it directly, so it must end with a path
	 * separator.
	 */
	private String  filepath = "c:\\temp\\jsp\\";
	private String  tableName;
	/**
	 * Opened on first use by getConnection, or injected with setConnection, and reused by every
	 * metadata query.
	 */
	private Connection connection;

	private Statement stmt;
	private PreparedStatement pstmt;
	/**
	 * Overwritten by each build*JSP call; buildListJSP's failure path deletes the file named here,
	 * so it must hold the page currently being written.
	 */
	private String fileName ;
	
	/**
	 * Maps a table name to an Object[] of column names; getQueryColumns reads it, and falls back
	 * to the table class's list when it is null or lacks the table.
	 */
	private  Hashtable queryFields;
	/**
	 * Same shape as queryFields, read by getDisplayColumns to choose the List page's columns.
	 */
	private  Hashtable displayFields;			
	/**
	 * Prefix of the generated bean class, written as packageName + "." + processed table name +
	 * "TBL"; when unset the pages name a class starting with "null.".
	 */
	private String packageName;	
	
	/**
	 * Written into the List page as a literal, so changes after generation have no effect on
	 * existing pages.
	 */
	private  int pageSize = 10;	

	public GenerateJSP() {
	}
	
	/**
	 * Writes the detail/update page. On each request it binds request parameters to the bean; when
	 * job is UPDATE it parses the original key values from the hidden old<key> fields, calls
	 * update with them and redirects to the List page. Otherwise it reloads the row from the
	 * DividePage kept in the session and fills a form with its values.
	 */
	private void buildDetailBody(FileWriter fw, String tableName, Vector fields) throws Exception {
		String processTableName = Tables.processTableName(tableName);
		try {
			fw.write("<html>\r\n");
			fw.write("<head>\r\n");
			fw.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=big5\">\r\n");
			fw.write("</head>\r\n");
			fw.write("<jsp:useBean id=\"dividePage\" class=\"std.db.util.DividePage\" scope=\"page\"/>\r\n");
			// Request scope gives the bean a fresh instance per request, so it only holds what
			// this request binds or fetches.
			fw.write("<jsp:useBean id=\"" + processTableName + "\" class=\"" + packageName + "." + processTableName + "TBL\" scope=\"request\"/>\r\n");
			
			for (int i = 0; i < fields.size(); i++) {
				Field field = (Field) fields.elementAt(i);
				String fieldName = field.getName();
				String processFieldName = Tables.processTableName(fieldName);
				fieldName = fieldName.trim();
				String type = field.getDataType();

				// These types go through jsp:setProperty, which converts the parameter whose name
				// equals the property; the date and time types need explicit parsing, and a
				// missing or blank parameter leaves the property untouched.
				if (type.equals("short") || type.equals("int") || type.equals("long") || type.equals("double") || type.equals("String")) {
					fw.write("<jsp:setProperty name=\"" + processTableName + "\" property=\"" + fieldName + "\"/>\n");
				} else if (type.equals("java.sql.Date")) {
					fw.write("<%\n");
					fw.write("String " + fieldName + " = request.getParameter(\"" + fieldName + "\");\n");
					fw.write("if (" + fieldName + " != null && !" + fieldName + ".trim().equals(\"\")){\n");
					fw.write(fieldName + "= " + fieldName + ".trim();\n");
					fw.write("java.text.DateFormat dateFormat = new SimpleDateFormat(\"yyyy-MM-dd\");\n");
					fw.write(processTableName + ".set"+ processFieldName +"(new java.sql.Date(dateFormat.parse(" + fieldName + ").getTime()));	\n");
					fw.write("}%>\n");
				} else if (type.equals("Time")) {
					fw.write("<%\n");
					fw.write("String " + fieldName + " = request.getParameter(\"" + fieldName + "\");\n");
					fw.write("if (" + fieldName + " != null && !" + fieldName + ".trim().equals(\"\")){\n");
					fw.write(fieldName + "= " + fieldName + ".trim();\n");
					fw.write(processTableName + ".set"+ processFieldName +"(Time.valueOf("+ fieldName +"));\n");
					fw.write("}%>\n");
				} else if (type.equals("Timestamp")) {
					fw.write("<%\n");
					fw.write("String " + fieldName + " = request.getParameter(\"" + fieldName + "\");\n");
					fw.write("if (" + fieldName + " != null && !" + fieldName + ".trim().equals(\"\")){\n");
					fw.write(fieldName + "= " + fieldName + ".trim();\n");
					fw.write(processTableName + ".set"+ processFieldName +"(Timestamp.valueOf("+ fieldName +"));\n");
					fw.write("}%>\n");
				}
	        }

			fw.write("<%\n");
			// The incoming page number is URL-encoded so it can be echoed into redirect links; a
			// missing parameter becomes the text "null" through String.valueOf.
			fw.write("String Page = java.net.URLEncoder.encode(String.valueOf(request.getParameter(\"Page\")), \"Big5\");\n");
			fw.write("String job = request.getParameter(\"job\");\n");
			fw.write("if (job !=null && job.trim().equals(\"UPDATE\")){\n");
			
			// For each key this emits an s<key> string read from old<key>, a typed pk<key> local
			// with a default, and a conversion inside try; the pk locals become the update
			// arguments.
			Vector pks = getPrimaryKeys(tableName);
			String param = "";
			Enumeration e = pks.elements();
			while ( e.hasMoreElements() ){
					
				Field field = (Field)e.nextElement();
				String fieldName = field.getName();
				
				if (fieldName != null)		fieldName = fieldName.trim();
					
				String type = field.getDataType();

				// Accumulates the argument list, for example keys id and code give "pkid, pkcode,
				// ".
				param = param + "pk" + fieldName + ", "; 
					
				fw.write("	String s" + fieldName + " = request.getParameter(\"old" + fieldName + "\");\n");
					
				// Numeric types start at 0 or 0.0, and every other type starts at null, so an
				// absent parameter passes that default to update.
				if (type.equals("short") || type.equals("int") || type.equals("long"))
					fw.write("	"+ type + " pk" + fieldName +" =0;\n");
				else if (type.equals("double"))
					fw.write("	"+ type + " pk" + fieldName +" =0.0;\n");
				else		
					fw.write("	"+ type + " pk" + fieldName +" =null;\n");
					
				fw.write("	if (s" + fieldName + " != null && !s" + fieldName + ".trim().equals(\"\")){\n");
				fw.write("		s" + fieldName + "= s" + fieldName + ".trim();\n");
				fw.write("		try{\n");

				if (type.equals("short"))										
					fw.write("			pk" + fieldName.trim() + "= new Short(s" + fieldName + ").shortValue();\n");
				else if (type.equals("int"))										
					fw.write("			pk" + fieldName.trim() + "= new Integer(s" + fieldName + ").intValue();	\n");

				else if (type.equals("long")){										
					fw.write("			pk" + fieldName.trim() + "= new Long(s" + fieldName + ").longValue();\n");
				}else if (type.equals("double")){										
					fw.write("			pk" + fieldName.trim() + "= new Double(s" + fieldName + ").doubleValue();\n");

				}else if (type.equals("String"))										
					fw.write("			pk" + fieldName.trim() + "= s" + fieldName + ";\n");

				else if (type.equals("java.sql.Date")){
					fw.write("			java.text.DateFormat dateFormat = new SimpleDateFormat(\"yyyy-MM-dd\");\n");									
					fw.write("			pk" + fieldName.trim() + "= new java.sql.Date(dateFormat.parse(s" + fieldName + ").getTime());	\n");
				}else if (type.equals("Time"))
					fw.write("			pk" + fieldName.trim() + "= Time.valueOf(s" + fieldName + ");\n");

				else if (type.equals("Timestamp"))
					fw.write("			pk" + fieldName.trim() + "= Timestamp.valueOf(s" + fieldName + ");	\n");
					
				// The rethrow sends a malformed key value to the error page instead of silently
				// updating with the default.
				fw.write("		}catch(Exception e){\n");
				fw.write("			throw e;\n");
				fw.write("		}\n");
				fw.write("	}\n");
					
			}
			
			// Drops the trailing ", "; with no keys param stays empty and update() is called with
			// no arguments.
			if (param.length() > 2)
				param = param.substring(0, param.length() - 2);

			// -2 marks "not updated"; only a positive count reaches the success alert, anything
			// else shows errMsg.
			fw.write("	int count=-2;	\n");
			fw.write("	String errMsg=\"\";\n");
			
			// connect() is outside the try, so its exceptions are not turned into errMsg.
			fw.write("	"+ processTableName + ".connect();\n");
			
			fw.write("	try{\n");
			fw.write("		count = " + processTableName + ".update(" + param + ");\n");
			fw.write("	}catch(Exception e){\n");
			fw.write("		errMsg=e.toString();\n");
			fw.write("	}\n");			

			fw.write("	if (count > 0){\n");
			fw.write("%>\n");
			fw.write("		<script language=\"javascript\">\n	");
			fw.write("		alert(\"已更新記錄\");\n	");
			// Both outcomes redirect to the List page with the same Page value, returning the user
			// to the page they left.
			fw.write("		window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\";\n	");
			
			fw.write("		</script>\n");
			fw.write("<%	}else{%>\n");
			fw.write("		<script language=\"javascript\">\n	");
			fw.write("		alert('無更新任何紀錄\\n<%=errMsg.trim()%>');\n	");
			fw.write("		window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\";\n	");
			
			fw.write("		</script>\n");
			fw.write("<%	}\n}%>\n");		
		
			fw.write("<body topMargin=0 leftMargin=0 rightMargin=0 bottomMargin=0 >\r\n");

			fw.write("<form action=\"\" method=POST id=form1 name=form1 >\r\n");
			fw.write("<table width=100% border=0 cellspacing=0 celladding=0 align=left > \r\n	");
	
			fw.write("<TR >\r\n	    ");
			fw.write("<td colspan=2>\r\n		");
			fw.write("</td>\r\n	");
			fw.write("</tr> \r\n\r\n	");
	
			fw.write("<%\n");
			
			
			// Replaces the page-scoped bean with the one the List page stored in the session,
			// which holds the current result set.
			fw.write("	dividePage = (std.db.util.DividePage)session.getAttribute(\"dividePage\");\n");
			fw.write("	int row =0;\n");
			fw.write("	if (request.getParameter(\"row\") != null)\n");
			fw.write("		row = Integer.parseInt(request.getParameter(\"row\"));\n");
			
			// The List link passes i + offset + 1, so subtracting 1 yields offset + i; for example
			// page 2, 10 rows per page, third entry: link row 13, absolute(12), and one fetch
			// reads that entry.
			fw.write("	dividePage.absolute(row-1);\n");
			fw.write("	ResultSet rs = dividePage.getResultSet();\n");
			fw.write("	if(" + processTableName + ".fetch(rs)) { \r\n");		
			fw.write("%>\n");		
							
			for (int i = 0; i < fields.size(); i++) {
				Field field = (Field) fields.elementAt(i);
				String fieldName = field.getName();
				int fieldSize = field.getSize();
				fieldName = fieldName.trim();
				String fieldType = field.getObjectType();
									
				fw.write("\r\n	");
				fw.write("<tr> \r\n	   ");
				fw.write("<td width=30% >");
				fw.write("<font size=2>");
				fw.write(fieldName);
				fw.write("：");
				fw.write("</font>\r\n	   ");
				fw.write("</td> \r\n	   ");
				fw.write("<td>\r\n	   ");
				
				// Columns up to 60 wide get a text input with size and maxlength equal to the
				// column size; wider ones get a 60-column textarea with size/60 rows (200 gives 3,
				// by integer division); Blob and Clob only print their type name; a null object
				// type writes nothing.
				if (fieldType != null){
					if ( fieldSize <= 60 
						&&  !fieldType.equals("Blob") 
						&&  !fieldType.equals("Clob") ) {
							fw.write("\r\n	   ");
							fw.write("<INPUT type=text id=");
							fw.write(fieldName);
							fw.write(" name=");
							fw.write(fieldName);
							fw.write(" size=");
							fw.write((new Integer(fieldSize)).toString());
							fw.write(" maxlength=");
							fw.write((new Integer(fieldSize)).toString());
							// The getter's value is HTML-escaped by Utility.escapeHtml before
							// going into the single-quoted attribute.
							fw.write(" value='<%=Utility.escapeHtml(" + processTableName + ".get" +
							Tables.processTableName(fieldName) + "())%>' style=text-align=left >\r\n");			
					}else if ( !fieldType.equals("Blob") 
						&& !fieldType.equals("Clob") ) {
					
						fw.write("	   \r\n	   ");
						fw.write("<textarea id=");
						fw.write(fieldName);
						fw.write(" name=");
						fw.write(fieldName);
						fw.write(" cols=\"60\" rows=\"");
						fw.write((new Integer(fieldSize/60)).toString());
						fw.write("\" style=text-align=left >");
						fw.write("<%=Utility.escapeHtml(" + processTableName + ".get" +
						Tables.processTableName(fieldName) + "())%>" );
						fw.write("</textarea>\r\n");
					}else
						fw.write(fieldType+"\r\n");

				}
			}			
			// Closes the fetch block opened before the field loop.
			fw.write("<%	}%>\n	");

			fw.write("<tr>\r\n	   ");
			fw.write("<td colspan=2 align=center>\r\n		");
			
			// These hidden fields carry the key values as loaded, under the old<key> names the
			// UPDATE branch reads, so the update can locate the row even if key inputs are edited.
			for (int i = 0; i < pks.size(); i++) {
				Field field = (Field) pks.elementAt(i);
				String fieldName = field.getName();
				fieldName = fieldName.trim();
				String fieldType = field.getObjectType();
				if ( !fieldType.equals("Blob") 
					 && !fieldType.equals("Clob") ) {
					fw.write("<INPUT type=hidden id=old");
					fw.write(fieldName);
					fw.write(" name=old");
					fw.write(fieldName);
					fw.write(" value='<%=Utility.escapeHtml(" + processTableName + ".get" +
					Tables.processTableName(fieldName) + "())%>' >\r\n		   ");
				}
			}
				 
			// Page and job travel with the POST; job=UPDATE selects the update branch, and the
			// empty action posts back to this same page.
			fw.write("<INPUT type=\"hidden\" name=\"Page\" value=\"<%=Page%>\">\r\n		");
			fw.write("<INPUT type=\"hidden\" name=\"job\" value=\"UPDATE\">\r\n		");
			
			fw.write("<INPUT type=\"submit\" accesskey=\"A\" value=\"[Alt+A] 更新 \" id=submit1 name=submit1>&nbsp;\r\n		");
			
			fw.write("<INPUT type=\"reset\" value=\" 重設 \" id=reset1 name=reset1>&nbsp;\r\n		");
					
			fw.write("<INPUT  type=\"button\" value=\"回搜尋清單畫面\" id=button2 onclick='javascript:window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\"'; name=button2 >\r\n	   ");
			
			fw.write("</td>\r\n	");
			fw.write("</tr>\r\n");

			fw.write("</table> \r\n");
			fw.write("</form> \r\n");
			
			fw.write("</body>\r\n");
			fw.write("</html>");
		} catch (Throwable t) {
			System.out.println(t.getMessage());
			throw t;
		}					
	}

	/**
	 * Columns are fetched before the file is opened; the writer is opened in append mode, so the
	 * output directory must be cleared first, as generate does, or the new page is appended to an
	 * old one.
	 */
	private void buildDetailJSP(String tableName) throws Exception {
		try {
			Vector columns = getColumns(tableName);

			fileName = filepath + Tables.processTableName(tableName) + "Detail.jsp";
			FileWriter fw = new FileWriter(fileName, true);
			buildHeader(fw); // build header of JSP file
			buildDetailBody(fw, tableName, columns);
			fw.flush(); // flush the buffer
			fw.close(); // close the file object
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Writes the content type and error page directives, then one import directive per importClass
	 * entry; write failures are only printed, and the body's own writes will then raise their
	 * exception.
	 */
	private void buildHeader(FileWriter fw) {
		try {
			fw.write(contentType);
			fw.write(NEWLINE);
			fw.write(errorPage);
			fw.write(NEWLINE);
			
			for (int i = 0; i < importClass.length; i++) {
				fw.write("<%@ page import = \"");
				fw.write(importClass[i]);
				fw.write("\"%>");
				fw.write(NEWLINE);
			}
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}
	}

	/**
	 * Writes the insert page: the same parameter binding as the detail page, then on job=INSERT it
	 * connects, calls insert() and alerts with the returned count before redirecting to the List
	 * page. Otherwise it shows an empty form with one input per column.
	 */
	private void buildInsertBody(FileWriter fw, String tableName, Vector fields) throws Exception {
		String processTableName = Tables.processTableName(tableName);
		try {
			fw.write("<html>\r\n");
			fw.write("<head>\r\n");
			fw.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=big5\">\r\n");
			fw.write("</head>\r\n");
			fw.write("<jsp:useBean id=\"" + processTableName + "\" class=\"" + packageName + "." + processTableName + "TBL\" scope=\"request\"/>\r\n");

			for (int i = 0; i < fields.size(); i++) {
				Field field = (Field) fields.elementAt(i);
				String fieldName = field.getName();
				String processFieldName = Tables.processTableName(fieldName);
				fieldName = fieldName.trim();
				String type = field.getDataType();

				if (type.equals("short") || type.equals("int") || type.equals("long") || type.equals("double") || type.equals("String")) {
					fw.write("<jsp:setProperty name=\"" + processTableName + "\" property=\"" + fieldName + "\"/>\n");
				} else if (type.equals("java.sql.Date")) {
					fw.write("<%\n");
					fw.write("String " + fieldName + " = request.getParameter(\"" + fieldName + "\");\n");
					fw.write("if (" + fieldName + " != null && !" + fieldName + ".trim().equals(\"\")){\n");
					fw.write(fieldName + "= " + fieldName + ".trim();\n");
					fw.write("java.text.DateFormat dateFormat = new SimpleDateFormat(\"yyyy-MM-dd\");\n");
					fw.write(processTableName + ".set" + processFieldName + "(new java.sql.Date(dateFormat.parse(" + fieldName + ").getTime()));	\n");
					fw.write("}%>\n");
				} else if (type.equals("Time")) {
					fw.write("<%\n");
					fw.write("String " + fieldName + " = request.getParameter(\"" + fieldName + "\");\n");
					fw.write("if (" + fieldName + " != null && !" + fieldName + ".trim().equals(\"\")){\n");
					fw.write(fieldName + "= " + fieldName + ".trim();\n");
					fw.write(processTableName + ".set" + processFieldName + "(Time.valueOf(" + fieldName + "));\n");
					fw.write("}%>\n");
				} else if (type.equals("Timestamp")) {
					fw.write("<%\n");
					fw.write("String " + fieldName + " = request.getParameter(\"" + fieldName + "\");\n");
					fw.write("if (" + fieldName + " != null && !" + fieldName + ".trim().equals(\"\")){\n");
					fw.write(fieldName + "= " + fieldName + ".trim();\n");
					fw.write(processTableName + ".set" + processFieldName + "(Timestamp.valueOf(" + fieldName + "));\n");
					fw.write("}%>\n");
				}
			}

			fw.write("<%\n");
			fw.write("String Page = java.net.URLEncoder.encode(String.valueOf(request.getParameter(\"Page\")), \"Big5\");\n");
			fw.write("String job = request.getParameter(\"job\");\n");
			// Binding happens on every request, including the first visit, where no parameters
			// exist and the bean keeps its defaults; only job=INSERT performs the insert.
			fw.write("if (job !=null && job.trim().equals(\"INSERT\")){\n	");
			fw.write("int count=-2;	\n	");
			fw.write("String errMsg=\"\";\n	");
			fw.write(processTableName + ".connect();\n	");
			fw.write("try{\n		");
			fw.write("count = " + processTableName + ".insert();\n	");
			fw.write("}catch(Exception e){\n		");
			fw.write("errMsg=e.toString();\n	");
			fw.write("}\n	");
			fw.write("if (count > 0){\n");
			fw.write("%>\n		");
			fw.write("<script language=\"javascript\">\n		");
			// The success alert embeds the row count returned by insert().
			fw.write("alert(\"已新增\"+<%=count%>+\"筆記錄\");\n		");
			fw.write("window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\";\n		");
			
			fw.write("</script>\n");
			fw.write("<%	}else{%>\n		");
			fw.write("<script language=\"javascript\">\n		");
			fw.write("alert('無新增任何紀錄\\n<%=errMsg.trim()%>');\n		");
			fw.write("window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\";\n		");
			
			fw.write("</script>\n");
			fw.write("<%	}\n}%>\n");
		
			fw.write("<body>\r\n");
			
			// Action "?" posts back to this page, carrying the hidden Page and job fields.
			fw.write("<form action=\"?\" method=POST id=form1 name=form1 >\r\n	");
			fw.write("<table width=100% border=0 cellspacing=0 celladding=0 align=left > \r\n	");
	
			fw.write("<TR>\r\n	    ");
			fw.write("<td colspan=2>\r\n		");
			fw.write("</td>\r\n	");
			fw.write("</tr> \r\n\r\n	");
		
			for (int i = 0; i < fields.size(); i++) {
				Field field = (Field) fields.elementAt(i);
				String fieldName = field.getName();
				int fieldSize = field.getSize();
				fieldName = fieldName.trim();
				String fieldType = field.getObjectType();
									
				fw.write("\r\n	");
				fw.write("<tr> \r\n	   ");
				fw.write("<td width=30% >");
				fw.write("<font>");
				fw.write(fieldName);
				fw.write("：");
				fw.write("</font>\r\n	   ");
				fw.write("</td> \r\n	   ");
				fw.write("<td>\r\n	   ");
				
				if (fieldType != null){
					// Same widget rule as the detail form, but the inputs start empty.
					if ( fieldSize <= 60 
						&&  !fieldType.equals("Blob") 
						&&  !fieldType.equals("Clob") ) {
							fw.write("\r\n	   ");
							fw.write("<INPUT type=text id=");
							fw.write(fieldName);
							fw.write(" name=");
							fw.write(fieldName);
							fw.write(" size=");
							fw.write((new Integer(fieldSize)).toString());
							fw.write(" maxlength=");
							fw.write((new Integer(fieldSize)).toString());
							fw.write(" value='' style=text-align=left >\r\n	   ");
							
					}else if ( !fieldType.equals("Blob") 
							&& !fieldType.equals("Clob") ) {
					
						fw.write("	   \r\n	   ");
						fw.write("<textarea id=");
						fw.write(fieldName);
						fw.write(" name=");
						fw.write(fieldName);
						fw.write(" cols=\"60\" rows=\"");
						fw.write((new Integer(fieldSize/60)).toString());
						fw.write("\" style=text-align=left >");
						fw.write("</textarea>\r\n	   ");
						
					}else
						fw.write(fieldType+"\r\n	   ");

				}
				fw.write("\r\n	   ");
				fw.write("</td> \r\n	");
				fw.write("</tr>\r\n	");
			}	
				
			fw.write("<tr>\r\n	   ");
			fw.write("<td colspan=2 align=center>\r\n		");
			
			fw.write("<INPUT type=\"hidden\" name=\"Page\" value=\"<%=Page%>\">\r\n		");
			fw.write("<INPUT type=\"hidden\" name=\"job\" value=\"INSERT\">\r\n		");
			
			fw.write("<INPUT type=\"submit\" accesskey=\"A\" value=\"[Alt+A] 新增 \" id=submit1 name=submit1>&nbsp;\r\n		");
			
			fw.write("<INPUT type=\"reset\" value=\" 重設 \" id=reset1 name=reset1>&nbsp;\r\n		");
					
			fw.write("<INPUT  type=\"button\" value=\"回上一頁\" id=button2 onclick=\"javascript:window.history.go(-1)\" name=button2 >\r\n		   ");
			// Returns to the List page at the page number the user came from.
			fw.write("<INPUT  type=\"button\" value=\"回搜尋清單畫面\" id=button onclick='javascript:window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\"' name=button3 >\r\n	   ");
				
			fw.write("</td>\r\n	");
			fw.write("</tr>\r\n");

			fw.write("</table> \r\n");
			fw.write("</form> \r\n");
			fw.write("</body>\r\n");
			fw.write("</html>");
		} catch (Throwable t) {
			System.out.println(t.getMessage());
			throw t;
		}					
	}

	private void buildInsertJSP(String tableName) throws Exception {
		try {
			Vector columns = getColumns(tableName);

			fileName = filepath + Tables.processTableName(tableName) + "Insert.jsp";
			FileWriter fw = new FileWriter(fileName, true);
			buildHeader(fw);
			buildInsertBody(fw, tableName, columns);
			fw.flush(); 
			fw.close(); 
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		}
	}

	/**
	 * Writes the list page. The generated code restores the last WHERE clause from the session,
	 * handles job=DELETE by deleting the row named by the key parameters, and otherwise builds a
	 * new WHERE clause from the query parameters. It then selects rows, stores the DividePage and
	 * clause in the session, shows one page of rows with detail and delete links, and adds paging
	 * navigation.
	 */
	private void buildListBody(	FileWriter fw, String tableName, Vector displayFields, Vector queryFields) throws Exception {
		String processTableName = Tables.processTableName(tableName);
		try {
			fw.write("<html>\r\n");
			fw.write("<head>\r\n");
			fw.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=big5\">\r\n");
			fw.write("</head>\r\n");

			fw.write("<jsp:useBean id=\"" + processTableName + "\" class=\"" + packageName + "." + processTableName + "TBL\" scope=\"request\"/>\r\n");
			fw.write("<jsp:useBean id=\"dividePage\" class=\"std.db.util.DividePage\" scope=\"request\"/>\r\n");
			
		fw.write("<%\n");		

			// Keeping the clause in the session lets paging links such as ?Page=2, which carry no
			// criteria, reuse the last filter; the Query page removes it so a new search starts
			// from no filter.
			fw.write("String queryString =(String)session.getAttribute(\"queryString\");\n");												
			fw.write("if (queryString == null ){\n	");
			fw.write("queryString=\"\";\n");
			fw.write("}\n");
				
			fw.write("int pageSize="+pageSize+";\n");
			fw.write("int totalPage=1;\n");
			fw.write("int totalRow=0;\n");
						
			fw.write("int  fieldCount = 0;  \n");  
			fw.write("String ReqPage = request.getParameter(\"Page\");  \n");		
			fw.write("String job = request.getParameter(\"job\");\n");
		fw.write("if(job != null && job.trim().equals(\"DELETE\") ){\n");															
			// The session DividePage from the previous visit has its result set closed before the
			// delete runs.
			fw.write("	dividePage = (DividePage)session.getAttribute(\"dividePage\");\n");
			fw.write("	if (dividePage !=null){\n");
			fw.write("		ResultSet rs = dividePage.getResultSet();\n");
			fw.write("		if (rs != null)\n");
			fw.write("			rs.close();\n");
			fw.write("			rs = null;\n");
			fw.write("		}\n");
			fw.write("		String Page = java.net.URLEncoder.encode(String.valueOf(request.getParameter(\"Page\")), \"Big5\");\n");
			
			Vector pks = getPrimaryKeys(tableName);
			String param = "";
			
			try{
				
				// getPKParam writes the key-parsing code and returns the argument list passed to
				// deleteByKeys.
				param = getPKParam(fw, pks);

				fw.write("		int count=0;\n");
				fw.write("		String errMsg=\"\";\n");
				fw.write("		try{\n");
				fw.write("			" + processTableName + ".connect();\n");		
				// a table without primary key has no deleteByKeys, and nothing is deleted
				if (pks.size() > 0)
					fw.write("			count = " + processTableName + ".deleteByKeys(" + param + ");\n");
				fw.write("		}catch(Exception se){\n");
				fw.write("			errMsg=se.toString();\n");
				fw.write("		}\n");

				// Only a positive count shows the success alert; both branches redirect back to
				// this list at the same page.
				fw.write("		if (count > 0){\n");
				fw.write("%>\n");
				fw.write("			<script language=\"javascript\">\n");
				fw.write("			alert(\"已刪除\"+<%=count%>+\"筆記錄\");\n");
				fw.write("			window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\";\n");
				fw.write("			</script>\n");
				fw.write("		<%}else{%>\n");
				fw.write("			<script language=\"javascript\">\n");
				fw.write("			alert('無刪除任何紀錄\\n<%=errMsg.trim()%>');\n");
				fw.write("			window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\";\n");
				fw.write("			</script>\n");
				// Ends the DELETE branch and opens the else branch that builds the WHERE clause
				// from query parameters.
				fw.write("<%		}\n	}else{\n");

			}catch(Exception e){
				System.out.println("Exception ==>" + e.toString());
			}			
				
			// For each query column, a non-blank <name> parameter adds a condition: the first one
			// found at runtime replaces queryString with "WHERE …", and later ones append " AND
			// …", with fieldCount counting them. For example id "5" and name "O'Hara" give WHERE
			// id=5 AND name='O''Hara'. If no parameter is filled, the clause restored from the
			// session stays unchanged.
			for (int i = 0; i < queryFields.size(); i++) {
				Field field = (Field) queryFields.elementAt(i);
				String fieldName = field.getName();
				String fieldType = field.getDataType();
				// double columns are parsed with Double.parseDouble, and the other numeric types
				// with Long.parseLong, so "2.50" becomes 2.5 and non-numeric text throws
				// NumberFormatException to the error page.
				String numberParser = "double".equals(fieldType) ? "Double.parseDouble" : "Long.parseLong";
				
				fw.write("	String " + fieldName.trim()  + "Value = request.getParameter(\"" + fieldName.trim() + "\");  \n");	

				fw.write("	if ( " + fieldName.trim() + "Value != null && !" + fieldName.trim() + "Value.trim().equals(\"\") ){  \n");
				fw.write("		if (fieldCount ==0){  \n");
				if (fieldType != null){
					if ( fieldType.equals("long") 
					  || fieldType.equals("double") 
					  || fieldType.equals("int")
					  || fieldType.equals("short") 
					){
							fw.write("			queryString = \"WHERE " + fieldName.trim() + "=\"+" + numberParser + "(" + fieldName.trim() + "Value.trim());  \n");						
							fw.write("			fieldCount ++;\n");
						}else{
							// Single quotes are doubled so the text stays inside the SQL string
							// literal.
							fw.write("			queryString = \"WHERE " + fieldName.trim() + "='\"+" + fieldName.trim() + "Value.trim().replace(\"'\", \"''\")+\"'\";  \n");
							fw.write("			fieldCount ++;\n");
					}
				}
				fw.write("		}else{  \n");
				if (fieldType != null){
					if ( fieldType.equals("long") 
						||  fieldType.equals("double") 
						||  fieldType.equals("int") 
						||  fieldType.equals("short") ){
							fw.write("			queryString += \" AND " + fieldName.trim() + "=\"+" + numberParser + "(" + fieldName.trim() + "Value.trim());  \n");
						}else{
							fw.write("			queryString += \" AND " + fieldName.trim() + "='\"+" + fieldName.trim() + "Value.trim().replace(\"'\", \"''\")+\"'\";  \n");
					}
				}
				fw.write("		}\n	}  \n");
			}
			
			fw.write("	}\n");
			
			// A missing or non-numeric Page keeps 1, and values below 1 are raised to 1; no upper
			// bound is applied here.
			fw.write("	int Page = 1;  \n");
			fw.write("	try {	  \n");
			fw.write("		Page = Integer.parseInt(ReqPage);  \n");  					
			fw.write("		if (Page < 1){  \n");
			fw.write("			Page = 1;  \n");
			fw.write("		}  \n");  					
			fw.write("	}catch (Exception e) {  \n");
			fw.write("	}  \n");
			// Page and page size are set on the DividePage before the result set is attached to
			// it.
			fw.write("	dividePage.setPage(Page);  \n");
			fw.write("	dividePage.setDisplay(pageSize);  \n");
			fw.write("	%>  \n");
			
			fw.write("<body >\r\n");
			fw.write("<BR> 	\r\n");
		
			fw.write("<table width=95% align=center border=0 cellspacing=0 cellpadding=0 bordercolor=white ID=\"Table2\">\r\n");

			fw.write("<tr height=23 >\r\n");
			fw.write("</td>\r\n ");
			
			// One header cell per display column, then a delete column, matching the cells written
			// for each row below.
			for (int i = 0; i < displayFields.size(); i++) {
				Field field = (Field) displayFields.elementAt(i);
				String fieldName = field.getName();
				fw.write("<td>&nbsp;" + fieldName );
				fw.write("</td>\r\n ");
			}
			fw.write("<TD>刪除</TD> \r\n");
			fw.write("</tr>\r\n");
			
			
			fw.write("<%\n");
		 	fw.write("try{\n");
		 	fw.write("	" + processTableName + ".connect(); \r\n");			
			// The session keeps both the DividePage (read by the Detail page) and the clause, so
			// the next List request and the Detail page see the same rows.
			fw.write("	ResultSet rs = " + processTableName + ".select(queryString); \r\n");
			fw.write("	dividePage.setResultSet(rs); \r\n");			
			fw.write("	session.setAttribute(\"dividePage\",dividePage);\n");
			fw.write("	session.setAttribute(\"queryString\",queryString);\n");
			fw.write("	totalPage = dividePage.getTotalPage();\n");
			fw.write("	totalRow = dividePage.getTotalRow();\n");			
			// Zero-based offset of the page's first row, for example page 3 with 10 per page gives
			// 20.
			fw.write("	int row = (dividePage.getPage()-1)*dividePage.getDisplay();\n");
			fw.write("	dividePage.absolute(row);\n");
			fw.write("	rs = dividePage.getResultSet(); \r\n");
			// Runs up to page-size times; once fetch returns false, no further rows are written.
			fw.write("	for (int i=0; i<dividePage.getDisplay(); i++) { \r\n");
			fw.write("		if(" + processTableName + ".fetch(rs)) { \r\n");
			fw.write("%> \r\n");
		fw.write("<TR height=25>  \r\n");
		
		fw.write("</td>\r\n    ");
		// The first display column becomes the link to the Detail page, so there must be at least
		// one display field; an empty list throws here and buildListJSP removes the partial file.
		Field field = (Field)displayFields.elementAt(0);
		String fieldName = field.getName();
		fw.write("<TD>");
		// row=i+row+1 is 1-based; the Detail page subtracts 1 to get back to the same offset.
		fw.write("<a href=\""+processTableName+"Detail.jsp?row=<%=i+row+1%>&Page=<%=Page%>\"  title=點我可以查看詳細資料 name=\" \" >");
		fw.write("<%=Utility.escapeHtml(" + processTableName + ".get" + Tables.processTableName(fieldName) + "())%>");
		fw.write("</a>");
		fw.write("</TD>\r\n    ");
		
		// The remaining columns print the escaped getter value; Blob or Clob (matched here
		// ignoring case) print only the type name, and a null object type leaves the cell as
		// &nbsp;.
		for (int i = 1; i < displayFields.size(); i++) {
	
			 field = (Field) displayFields.elementAt(i);
			 fieldName = field.getName();
			 String fieldType = field.getObjectType();
			 fw.write("<TD>&nbsp;");
			if (fieldType != null){
				if ( fieldType.equalsIgnoreCase("Blob") 
					 || fieldType.equalsIgnoreCase("Clob") 
				){
					fw.write(fieldType.trim());
				}else
					fw.write("<%=Utility.escapeHtml(" + processTableName + ".get" + Tables.processTableName(fieldName) + "())%>");
			}
			fw.write("</TD>\r\n    ");
		}
			
	 	fw.write("<TD>&nbsp;");
	 	// The delete link reloads this page with job=DELETE and one key=value pair per primary
	 	// key, which getPKParam's generated code reads back.
	 	fw.write("<a href=\"?Page=<%=Page%>&job=DELETE");

		Enumeration e = pks.elements();
		while ( e.hasMoreElements() ){
			field = (Field)e.nextElement();
			String pkname = field.getName();
				if (pkname != null)		pkname = pkname.trim();
			fw.write("&" + pkname + "=<%=Utility.escapeHtml(" + processTableName + ".get" + Tables.processTableName(pkname) + "())%>");
		}
		fw.write("\"  title=點我可以刪除此筆資料 name=\" \" >DEL</a>\n");
		fw.write("</TD>\r\n    ");
			
		fw.write("</TR>\r\n");
		// Closes the fetch block and the row loop; SQLExceptions from select or fetch are rethrown
		// to the error page.
		fw.write("<%\n		}\n");
		fw.write("	}\n}catch(SQLException se){\n");
		fw.write("	throw se;\n");
		fw.write("}%>\n");
			
			fw.write("<tr height=23 >\n");
			fw.write("<TD colspan=12 >&nbsp;\r\n");
			// First and previous are plain text on page 1 or when there is only one page; next and
			// last are plain text when Page is at or past totalPage.
			fw.write("	<%if (Page<=1 || totalPage==1){%>\n");
			fw.write("		第一頁&nbsp;|&nbsp;上一頁\r\n");
			fw.write("	<%}else{%>\n");
			fw.write("		<a href=\"?Page=1\" style=\"color:steelblue\">第一頁</a>&nbsp;|&nbsp;\n");
			fw.write("		<a href=\"?Page=<%=Page-1%>\" style=\"color:steelblue\">上一頁</a>\n");
			fw.write("	<%}%>\n");
			fw.write("	&nbsp;|&nbsp;\r\n");
			fw.write("	<%if (Page>=totalPage || totalPage==1){%>\n");
			fw.write("		下一頁&nbsp;|&nbsp;\r\n");
			fw.write("		最後一頁&nbsp;|&nbsp;&nbsp;頁次：\r\n");
			fw.write("	<%}else{%>\n");
			fw.write("		<a HREF=\"?Page=<%=Page+1%>\" >下一頁</a>&nbsp;|&nbsp;\r\n");
			fw.write("		<a HREF=\"?Page=<%=totalPage%>\" >最後一頁</a>&nbsp;|&nbsp;&nbsp;頁次：\r\n");
			fw.write("	<%}%>\n");
			// Each option's value is a relative URL, so choosing one navigates straight to that
			// page.
			fw.write("	<SELECT id=Page name=Page onChange=\"location.href=this.options[this.selectedIndex].value;\" >\r\n");
			fw.write("	<%for(int i=1;i<=totalPage;i++){\n");
			fw.write("		 if (i == Page){%>\n");
			fw.write("			<OPTION value=\"?Page=<%=i%>\"  selected > <%=i%>\n");
			fw.write("		<%}else{%>\n");
			fw.write("			<OPTION value=\"?Page=<%=i%>\"> <%=i%>\n");
			fw.write("		<%}%>\n");
			fw.write("		</OPTION>\n");
			fw.write("	<%}%>\n");
			fw.write("	</select>\n");
			fw.write("	&nbsp;/&nbsp;<%=totalPage%> 頁｜共<%=totalRow%>筆　｜\n");

			// Links back to the Query page and on to the Insert page, which receives Page so it
			// can return to it.
			fw.write("	<A HREF=\""+processTableName+"Query.jsp\" CLASS=HYP accesskey=\"Q\" >回搜尋畫面</A>｜\n");
			fw.write("	<A HREF=\""+processTableName+"Insert.jsp?Page=<%=Page%>\" CLASS=HYP accesskey=\"N\"  >新增一筆</A>｜\n");
			fw.write("	每頁: <%=pageSize%> 筆\r\n");
			fw.write("</TD>");	
			fw.write("</TR>\r\n");				
			fw.write("</TABLE>\r\n");
			fw.write("</BODY>\r\n");
			fw.write("</HTML>");
	
		} catch (Throwable t) {
			System.out.println(t.getMessage());
			throw t;
		}					
	}

	/**
	 * Column lists are built before the file is opened, so metadata failures leave no file; writer
	 * and file name are kept outside the try so the catch can close and remove them.
	 */
	private void buildListJSP(String tableName) throws Exception {
		FileWriter fw = null;
		try {
			/**
			 * Get columns which need displayed
			 */
			Vector displayFields = getDisplayColumns(tableName);
			Vector queryFields   = getQueryColumns(tableName);
			fileName = filepath + Tables.processTableName(tableName) + "List.jsp";			
			fw = new FileWriter(fileName, true);
			buildHeader(fw);
			buildListBody(fw, tableName, displayFields, queryFields);
			fw.flush(); // flush the buffer
			fw.close(); // close the file object
			
		} catch (Exception e) {
			System.out.println(e.getMessage());
			// a list page cut short is not left behind
			if (fw != null) {
				fw.close();
				new File(fileName).delete();
			}
			throw e;
		}
	}

	/**
	 * Writes the query page: it clears the session's saved WHERE clause and shows a form posting
	 * to the List page with one input per query column. Each input is named after its column,
	 * which is the parameter name the List page reads. The List page does not test job=QUERY; any
	 * job other than DELETE goes to its query-building branch.
	 */
	private void buildQueryBody(FileWriter fw, String tableName, Vector fields) throws Exception {
		String processTableName = Tables.processTableName(tableName);
		try {
			fw.write("<html>\r\n");
			fw.write("<head>\r\n");
			fw.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=big5\">\r\n");
			fw.write("</head>\r\n");
			fw.write("<% session.removeAttribute(\"queryString\");%>\n");
			fw.write("<body >\r\n");
			fw.write("<form action=\"" + processTableName + "List.jsp\" method=POST id=form1 name=form1 >\r\n	");
			fw.write("<table width=100% border=0 cellspacing=0 celladding=0 align=left > \r\n	");
	
			fw.write("<TR >\r\n	    ");
			fw.write("<td colspan=2>\r\n		");
			fw.write("</td>\r\n	");
			fw.write("</tr> \r\n\r\n	");

			for (int i = 0; i < fields.size(); i++) {
				Field field = (Field) fields.elementAt(i);
				String fieldName = field.getName();
				int fieldSize = field.getSize();
				String fieldType = field.getObjectType();
				fieldName = fieldName.trim();
									
				fw.write("\r\n	");
				fw.write("<tr> \r\n	   ");
				fw.write("<td width=30% >");
				fw.write("<forn size='2'>");
				fw.write(fieldName);
				fw.write("：");
				fw.write("</font>\r\n	   ");
				fw.write("</td> \r\n	   ");
				fw.write("<td>\r\n	   ");
				
				// Same three widget choices as the other forms, with the Blob/Clob test placed
				// before the textarea case.
				if (fieldType != null){
					if ( fieldSize <= 60 
					  &&  !fieldType.equals("Blob") 
					  &&  !fieldType.equals("Clob") ) {
								fw.write("\r\n	   ");
								fw.write("<INPUT type=text id=");
								fw.write(fieldName);
								fw.write(" name=");
								fw.write(fieldName);
								fw.write(" size=");
								fw.write((new Integer(fieldSize)).toString());
								fw.write(" maxlength=");
								fw.write((new Integer(fieldSize)).toString());
								fw.write(" value='' >\r\n	   ");

					}else if ((fieldType != null) && 
						( fieldType.equals("Blob") 
						|| fieldType.equals("Clob") ) ){
						fw.write(fieldType+"\r\n	   ");
					}else {	
									
							fw.write("	   \r\n	   ");
							fw.write("<textarea id=");
							fw.write(fieldName);
							fw.write(" name=");
							fw.write(fieldName);
							fw.write(" cols=\"60\" rows=\"");
							fw.write((new Integer(fieldSize/60)).toString());
							fw.write("\" style=text-align=left >");
							fw.write("</textarea>\r\n	   ");
						}
				}
				fw.write("\r\n	   ");
				fw.write("</td> \r\n	");
				fw.write("</tr>\r\n	");
			}	
				
			fw.write("<tr>\r\n	   ");
			fw.write("<td colspan=2 align=center>\r\n		");
			
			fw.write("<INPUT type=\"hidden\" name=\"job\" value=\"QUERY\">\r\n		");
			fw.write("<INPUT type=\"submit\" accesskey=\"Q\" value=\"[Alt+Q] 查詢 \" id=submit1 name=submit1>&nbsp;\r\n		");
			fw.write("<INPUT type=\"reset\" value=\" 重設 \" id=reset1 name=reset1>&nbsp;\r\n		");					
			fw.write("<INPUT type=\"button\" value=\"回上一頁\" id=button2  onclick=\"javascript:window.history.go(-1)\" name=button2 >\r\n	   ");
				
			fw.write("</td>\r\n	");
			fw.write("</tr>\r\n");

			fw.write("</table> \r\n");
			fw.write("</form> \r\n");
			fw.write("</body>\r\n");
			fw.write("</html>");
		} catch (Throwable t) {
			System.out.println(t.getMessage());
			throw t;
		}					
	}

	/**
	 * Query columns come from the same configuration used for the List page's criteria, so the
	 * form fields and the parsed parameters line up.
	 */
	private void buildQueryJSP(String tableName) throws Exception {
		try {
			Vector columns = getQueryColumns(tableName);

			fileName = filepath + Tables.processTableName(tableName) + "Query.jsp";			
			FileWriter fw = new FileWriter(fileName, true);
			buildHeader(fw);
			buildQueryBody(fw, tableName, columns);
			fw.flush(); // flush the buffer
			fw.close(); // close the file object
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		}
	}

	/**
	 * Delegates to Utility.clearDir and reports an IOException as false; generate calls it but
	 * ignores the result.
	 */
	public boolean clearDir(File dir) {
		try{		
			Utility utility = new Utility();
			utility.clearDir(dir);
			return true;
		}catch(IOException e){
			return false;
		}
	}

	/**
	 * Clears the output directory, then writes the Insert, Detail, List and Query pages for every
	 * table in the database. The first exception stops all remaining pages and tables, and files
	 * already written stay on disk.
	 */
	public void generate() throws Exception {
		try {
			clearDir(new File(filepath));

			Vector tables = getTables();

			for (Iterator it = tables.iterator(); it.hasNext();) {
				String table =(String)it.next();
				buildInsertJSP(table);
				buildDetailJSP(table);
				buildListJSP(table);
				buildQueryJSP(table);
			}	
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		}
	}

	/**
	 * Same as generate(), but for the caller's table names; every element must be a String or the
	 * cast fails.
	 */
	public void generate(Vector tables) throws Exception {
		try {
			clearDir(new File(filepath));
			for (Iterator it = tables.iterator(); it.hasNext();) {
				String table =(String)it.next();
				buildInsertJSP(table);
				buildDetailJSP(table);
				buildListJSP(table);
				buildQueryJSP(table);
			}	
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		}
	}
	
	/**
	 * Opens the connection if needed and reads the catalog names into a local list; errors are
	 * only printed.
	 */
	public void getCatalog() {
		try {
			getConnection();
			Vector catalogs = new Vector();
			DatabaseMetaData dmd = connection.getMetaData();
			ResultSet rset  = dmd.getCatalogs();
			while (rset.next()) {
				String catalog = rset.getString(1);
				catalogs.add(catalog);
			}
			rset.close();	
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}					
	}

	/**
	 * Delegates to Table with the shared connection; this full column list is used by the Insert
	 * and Detail pages.
	 */
	public Vector getColumns(String table) throws SQLException {
		getConnection();
		Table tbl = new Table(table);
		
		tbl.setConnection(this.connection);
		return tbl.getFields();
		
	}

	/**
	 * Opens a connection only when none exists, so a connection given to setConnection is reused
	 * instead.
	 */
	public Connection getConnection() throws SQLException {
		try{
			if (this.connection == null)
				this.connection = DAO.getConnection();
		}catch (SQLException se) {
			throw se;
		}
		return this.connection;
	}
	
	/**
	 * Returns the table's columns that are listed for display, or all columns if no list is found.
	 * Configured names are joined into a marker like ",id,,title," and each column matches only
	 * when ",name," occurs in it, so "tit" does not match "title". Column names are lowercased
	 * before the test, so configured names must be lowercase.
	 */
	public Vector getDisplayColumns(String table) throws SQLException{
	 
		getConnection();

		StringBuffer allDisplayFieldNames = new StringBuffer("");
		try{
			// A null displayFields map throws here; the exception is printed and the class-based
			// fallback below is used.
			Object temp[] = (Object[])displayFields.get(table);
			
			if (temp != null){
				for(int i=0; i < temp.length; i++)
					allDisplayFieldNames.append("," + temp[i] + ",");
			}
		}catch(Exception ie){	    
			System.out.println(ie.toString()); 
		}
		
		if (allDisplayFieldNames.toString().length() == 0){
			// The fallback always looks in std.db.dba for the table class, not in the packageName
			// field; a missing or non-instantiable class is ignored, leaving the filter empty so
			// that every column is returned.
			String packageName = "std.db.dba.";
	    	try{
	    		String processTableName = Tables.processTableName(table);
		    	Table tbl = (Table)Class.forName(packageName + processTableName + "TBL",true,getClass().getClassLoader()).newInstance();
		    	Vector displayFields = tbl.getDisplayFields();
		    	
		    	if (displayFields != null){	    		
			    	Enumeration e = displayFields.elements();
	 				while ( e.hasMoreElements() ) 
	 					allDisplayFieldNames.append("," + e.nextElement() + ",");
		    	}
			}catch(ClassNotFoundException e){
			}catch(IllegalAccessException e){
			}catch(InstantiationException e){
			}
		}

		Vector columns = new Vector();
		
		DatabaseMetaData dmd = this.connection.getMetaData();

		ResultSet rs  = dmd.getColumns(null, null, table, null);
		
		if (rs != null) {
			while (rs.next()) {
				// Standard getColumns result columns: 4 COLUMN_NAME, 5 DATA_TYPE, 7 COLUMN_SIZE,
				// 11 NULLABLE.
				String name 	= rs.getString(4).toLowerCase();
				short datatype 	= rs.getShort(5);
				int size 		= rs.getInt(7);
				boolean nullable= rs.getBoolean(11);
			
				if (allDisplayFieldNames.toString().indexOf("," + name + ",") >= 0
					|| allDisplayFieldNames.toString().length() == 0){
						Field field = new Field(name, datatype, size, nullable);
						columns.add(field);
				}	
			}	
			rs.close();
			return columns;
		}else
			return columns;	
	}

	public Hashtable getDisplayFields() {
		return this.displayFields;
	}

	public String getPackageName() {
		return this.packageName;
	}

	public int getPageSize() {
		return pageSize;
	}

	/**
	 * Writes, for the DELETE branch, code that reads each key from the parameter named after the
	 * lowercased key, declares a typed pk<key> local with a default, and converts it inside a try
	 * that rethrows. Unlike the detail page it also handles float. It returns the argument list,
	 * or whatever was built so far if writing fails.
	 */
	public String getPKParam(FileWriter fw, Vector pks) {
		String param = "";
		try{
			Enumeration e = pks.elements();	
			
			while ( e.hasMoreElements() ){
					
				Field field = (Field)e.nextElement();
				String fieldName = field.getName().toLowerCase();
				
				if (fieldName != null)		fieldName = fieldName.trim();
					
				String type = field.getDataType();

				param = param + "pk" + fieldName + ", "; 
					
				fw.write("		String s" + fieldName + " = request.getParameter(\"" + fieldName + "\");\n");
					
				if (type.equals("short") || type.equals("int") || type.equals("long"))
					fw.write("		"+ type + " pk" + fieldName +" =0;\n");
				else if (type.equals("double"))
					fw.write("		"+ type + " pk" + fieldName +" =0.0;\n");
				else		
					fw.write("		"+ type + " pk" + fieldName +" =null;\n");
					
				fw.write("		if (s" + fieldName + " != null && !s" + fieldName + ".trim().equals(\"\")){\n");
				fw.write("			s" + fieldName + "= s" + fieldName + ".trim();\n");

				fw.write("			try{\n");
						
				if (type.equals("short"))										
					fw.write("				pk" + fieldName.trim() + "= new Short(s" + fieldName + ").shortValue();\n");

				else if (type.equals("int"))										
					fw.write("				pk" + fieldName.trim() + "= new Integer(s" + fieldName + ").intValue();	\n");

				else if (type.equals("long")){										
					fw.write("				pk" + fieldName.trim() + "= new Long(s" + fieldName + ").longValue();\n");
				}else if (type.equals("double"))
					fw.write("				pk" + fieldName.trim() + "= new Double(s" + fieldName + ").doubleValue();\n");
				else if (type.equals("float"))										
					fw.write("				pk" + fieldName.trim() + "= new Float(s" + fieldName + ").floatValue();\n");

				else if (type.equals("String"))										
					fw.write("				pk" + fieldName.trim() + "= s" + fieldName + ";\n");

				else if (type.equals("java.sql.Date")){
					fw.write("				java.text.DateFormat dateFormat = new SimpleDateFormat(\"yyyy-MM-dd\");\n");									
					fw.write("				pk" + fieldName.trim() + "= new java.sql.Date(dateFormat.parse(s" + fieldName + ").getTime());	\n");
				}else if (type.equals("Time"))
					fw.write("				pk" + fieldName.trim() + "= Time.valueOf(s" + fieldName + ");\n");

				else if (type.equals("Timestamp"))
					fw.write("				pk" + fieldName.trim() + "= Timestamp.valueOf(s" + fieldName + ");	\n");
				fw.write("			}catch(Exception e){\n	");
				fw.write("				throw e;\n");
				fw.write("			}\n		}\n");
			}

			// Drops the trailing ", ", for example "pkid, pkcode, " becomes "pkid, pkcode"; with
			// no keys the result stays empty.
			if (param != null && param.trim().length() > 2)
				param = param.substring(0, param.length() - 2);
			return param;
		}catch(Exception e){
			e.printStackTrace();
		}
		
		return param;										
	} 

	/**
	 * Delegates to Table with the shared connection; the result drives the update, delete and
	 * hidden-key code in the pages.
	 */
	public Vector getPrimaryKeys(String table) throws SQLException {
		getConnection();
		Table tbl = new Table(table);
		
		tbl.setConnection(this.connection);
		
		return tbl.getPrimaryKeys(table); 
		
	}

	/**
	 * Mirrors getDisplayColumns with queryFields and the table class's query list; the result
	 * feeds both the Query form and the List page's criteria code.
	 */
	public Vector getQueryColumns(String table) throws SQLException{
		getConnection();
		StringBuffer allQueryFieldNames = new StringBuffer("");

		try{
			Object temp[] = (Object[])queryFields.get(table);
			
			if (temp != null){
				for(int i=0; i < temp.length; i++)
					allQueryFieldNames.append("," + temp[i] + ",");
			}
		}catch(Exception ie){	    
			System.out.println(ie.toString()); 
		}

		if (allQueryFieldNames.toString().length() == 0){
			String packageName = "std.db.dba.";
			String processTableName = Tables.processTableName(table);
	    	
			try{
		    	Table tbl = (Table)Class.forName(packageName + processTableName + "TBL",true,getClass().getClassLoader()).newInstance();
		    	Vector queryFields = tbl.getQueryFields();

		    	if (queryFields != null){		    		
			    	Enumeration e = queryFields.elements();
	 				while ( e.hasMoreElements() ) 
	 					allQueryFieldNames.append("," + e.nextElement() + ",");
		    	}

			}catch(ClassNotFoundException e){
			}catch(IllegalAccessException e){
			}catch(InstantiationException e){
			}
	    }

		Vector columns = new Vector();
		
		DatabaseMetaData dmd = this.connection.getMetaData();

		ResultSet rs  = dmd.getColumns(null, null, table, null);
		
		if (rs != null) {
			while (rs.next()) {
				String name 	= rs.getString(4).toLowerCase();
				short datatype 	= rs.getShort(5);
				int size 		= rs.getInt(7);
				boolean nullable= rs.getBoolean(11);
				
				if (allQueryFieldNames.toString().indexOf("," + name + ",") >= 0
					|| allQueryFieldNames.toString().length() == 0){
						Field field = new Field(name, datatype, size, nullable);
						columns.add(field);
				}
			}	
			rs.close();
			return columns;
		}else
			return columns;	
	}

	public Hashtable getQueryFields() {
		return this.queryFields;
	}	

	/**
	 * Reads schema names into a local list using the connection field directly, without
	 * getConnection; if no connection exists yet, the resulting exception is only printed.
	 */
	public void getSchema() {

		try {
			Vector schemas = new Vector();
			DatabaseMetaData dmd = connection.getMetaData();
			ResultSet rset  = dmd.getSchemas();
			String schema = null;
			while (rset.next()) {
				schema = rset.getString(1);
				schemas.add(schema);
			}
			rset.close();	
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}					
	}
	
	/**
	 * Table names come from Tables.getTables on the shared connection.
	 */
	public Vector getTables() throws SQLException {	
		getConnection();
		Vector tables = Tables.getTables(this.connection);
		return tables;		
	}
			
	/**
	 * Only looks up the primary keys of the table "Book" with default settings; no pages are
	 * written.
	 */
	public static void main(String[] args) throws Exception {
		GenerateJSP gtb = new GenerateJSP();
		try{
			gtb.getPrimaryKeys("Book");		
		}catch(Exception e){
			throw e;
		}	
			
	}
	
	/**
	 * Replaces the shared connection; because getConnection only opens one when the field is null,
	 * this one is used from then on.
	 */
	public void setConnection(Connection connection) {
		this.connection =  connection;
	}
	
	public void setDisplayFields(Hashtable displayFields) {
		this.displayFields =  displayFields;
	}
	
	/**
	 * The value is concatenated with file names directly, so it needs a trailing separator.
	 */
	public void setFilepath(String filepath) {
		this.filepath =  filepath;
	}
	
	public void setPackageName(String packageName) {
		this.packageName =  packageName;
	}

	/**
	 * Read while the List page is written, so it must be set before generate.
	 */
	public void setPageSize(int pageSize) {
		this.pageSize =  pageSize;
	}
	
	public void setQueryFields(Hashtable queryFields) {
		this.queryFields =  queryFields;
	}
}
