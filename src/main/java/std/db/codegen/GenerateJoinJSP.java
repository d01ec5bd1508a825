/*
 * Generates three linked JSP pages (a detail page, a paged list page and a search form) for a join
 * over several database tables, and writes each one as a text file named from the class name and a
 * suffix. generate sets the class name from the table names if none is set, then builds the
 * detail, list and query pages in that order. Each page builder deletes the old file, opens an
 * append-mode FileWriter, writes the shared directives through buildHeader, then writes its body.
 * Columns come from Table metadata over one shared connection and are filtered by "table.column"
 * names held in allFields, displayFields and queryFields. getQueryColumns also fills
 * queryFieldTables, which buildListBody reads, so buildListJSP fetches query columns before it
 * writes the body.
 */
package std.db.codegen;

import java.io.File;
import java.io.FileWriter;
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

/**
 * Instances hold configuration that must be set through the setters before generate runs: path,
 * package, page size and column selections. className is filled on first use and then kept.
 */
public class GenerateJoinJSP {
	private String className;
	/**
	 * Generated scriptlet lines end with this single line feed, while much of the HTML markup uses
	 * "\r\n" literals, so one page mixes both line endings.
	 */
	private static char NEWLINE = '\n';
	private static String ENDLINE = ";" + NEWLINE;
	private static String TAB = "\t";
	/**
	 * buildHeader writes this directive and the errorPage directive at the top of every generated
	 * page, before the imports.
	 */
	private static String contentType = "<%@ page contentType=\"text/html;charset=Big5\" %>";
	private static String errorPage = "<%@ page errorPage=\"/error.jsp\" %>";
	/**
	 * Each entry becomes one page import directive, so std.db.util.Utility and the java.sql types
	 * used by generated scriptlets resolve without qualification.
	 */
	private static String[] importClass = {
		"java.io.*",
		"java.util.*",
		"java.sql.*",
		"java.text.*",
		"std.db.base.*",
		"std.db.util.*"
	};
	/**
	 * Joined directly to className with no separator added, so it must end with its own separator.
	 * If it is left null, Java string concatenation puts the text null at the front of every file
	 * name.
	 */
	private String filepath;
	private String tableName;
	/**
	 * Obtained lazily from DAO by getConnection, or supplied through setConnection. Every column
	 * lookup reuses it.
	 */
	private Connection connection;
	private Statement stmt;
	private PreparedStatement pstmt;
	/**
	 * Names the page currently being written. Each build method overwrites it, and buildListJSP's
	 * error path relies on it still naming the list file.
	 */
	private String fileName;

	/**
	 * Entries are "table.column" names. Each one is turned into text by string concatenation. This
	 * set is the only source for the detail page, and it is the fallback when display or query
	 * fields are null or empty.
	 */
	private Object[] allFields;
	private Object[] queryFields;
	private Object[] displayFields;
	// the table of each query column, by column name
	private Hashtable queryFieldTables = new Hashtable();

	/**
	 * Written into each jsp:useBean class attribute as packageName + "." + the class name.
	 */
	private String packageName = "std.db.dao";
	/**
	 * Copied as a literal into the generated list page, where it sets how many rows each page
	 * shows.
	 */
	private int pageSize = 10;

	/**
	 * Writes the detail page. It declares the beans, copies request parameters into the row bean,
	 * then takes the paging object from the session, moves to the chosen row, fetches it into the
	 * bean and renders each field with its current value.
	 */
	private void buildDetailBody(FileWriter fw, String tableName, Vector fields) throws Exception {
		try {
			fw.write("<html>\r\n");
			fw.write("<head>\r\n");
			fw.write(
				"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=big5\">\r\n");
			fw.write("</head>\r\n");
			fw.write(
				"<jsp:useBean id=\"dividePage\" class=\"std.db.util.DividePage\" scope=\"page\"/>\r\n");
			fw.write(
				"<jsp:useBean id=\""
					+ tableName
					+ "\" class=\""
					+ packageName
					+ "."
					+ tableName
					+ "\" scope=\"request\"/>\r\n");

			// Simple types map through jsp:setProperty. The three date and time types get
			// scriptlets that skip missing or blank parameters, so the bean property stays unset
			// for them. Any other type writes nothing here.
			for (int i = 0; i < fields.size(); i++) {
				Field field = (Field) fields.elementAt(i);
				String fieldName = field.getName();
				// The setter suffix is derived from the untrimmed name, while request parameter
				// names use the trimmed name.
				String processFieldName =
					Tables.processTableName(fieldName);
				fieldName = fieldName.trim();
				String type = field.getDataType();
				if (type.equals("short")
					|| type.equals("int")
					|| type.equals("long")
					|| type.equals("double")
					|| type.equals("String")) {
					fw.write(
						"<jsp:setProperty name=\""
							+ tableName
							+ "\" property=\""
							+ fieldName
							+ "\"/>"
							+ NEWLINE);
				} else if (type.equals("java.sql.Date")) {
					fw.write("<%" + NEWLINE);
					fw.write(
						"String "
							+ fieldName
							+ " = request.getParameter(\""
							+ fieldName
							+ "\");"
							+ NEWLINE);
					fw.write(
						"if ("
							+ fieldName
							+ " != null && !"
							+ fieldName
							+ ".trim().equals(\"\")){"
							+ NEWLINE);
					fw.write(
						fieldName
							+ "= "
							+ fieldName
							+ ".trim();"
							+ NEWLINE);
					// The generated code parses the text as a four-digit year, a two-digit month
					// and a two-digit day separated by hyphens. Text that does not parse throws a
					// ParseException inside the page.
					fw.write("java.text.DateFormat dateFormat = new SimpleDateFormat(\"yyyy-MM-dd\");"+ NEWLINE);
					fw.write(
										tableName
											+ ".set"
											+ processFieldName
											+ "(new java.sql.Date(dateFormat.parse("
											+ fieldName
											+ ").getTime()));\t"
											+ NEWLINE);
					fw.write("}%>" + NEWLINE);
				} else if (type.equals("Time")) {
					fw.write("<%" + NEWLINE);
					fw.write(
						"String "
							+ fieldName
							+ " = request.getParameter(\""
							+ fieldName
							+ "\");"
							+ NEWLINE);
					fw.write(
						"if ("
							+ fieldName
							+ " != null && !"
							+ fieldName
							+ ".trim().equals(\"\")){"
							+ NEWLINE);
					fw.write(
						fieldName
							+ "= "
							+ fieldName
							+ ".trim();"
							+ NEWLINE);
					fw.write(
						tableName
							+ ".set"
							+ processFieldName
							+ "(Time.valueOf("
							+ fieldName
							+ "));"
							+ NEWLINE);
					fw.write("}%>" + NEWLINE);
				} else if (type.equals("Timestamp")) {
					fw.write("<%" + NEWLINE);
					fw.write(
						"String "
							+ fieldName
							+ " = request.getParameter(\""
							+ fieldName
							+ "\");"
							+ NEWLINE);
					fw.write(
						"if ("
							+ fieldName
							+ " != null && !"
							+ fieldName
							+ ".trim().equals(\"\")){"
							+ NEWLINE);
					fw.write(
						fieldName
							+ "= "
							+ fieldName
							+ ".trim();"
							+ NEWLINE);
					fw.write(
						tableName
							+ ".set"
							+ processFieldName
							+ "(Timestamp.valueOf("
							+ fieldName
							+ "));"
							+ NEWLINE);
					fw.write("}%>" + NEWLINE);
				}
			}
			fw.write("<%" + NEWLINE);
			// When Page is absent, String.valueOf turns the null into the text "null", so that
			// text is what gets encoded and carried back.
			fw.write(
				"String Page = java.net.URLEncoder.encode(String.valueOf(request.getParameter(\"Page\")), \"Big5\");" + NEWLINE);
			fw.write(
				"String job = request.getParameter(\"job\");" + NEWLINE);
			fw.write("%>" + NEWLINE);
			fw.write(
				"<body topMargin=0 leftMargin=0 rightMargin=0 bottomMargin=0 >\r\n");
			fw.write(
				"<form action=\"\" method=POST id=form1 name=form1 >\r\n");
			fw.write(
				"<table width=100% border=0 cellspacing=0 celladding=0 align=left > \r\n"
					+ TAB);
			fw.write("<TR >\r\n" + TAB + "    ");
			fw.write("<td colspan=2>\r\n" + TAB + TAB);
			fw.write("</td>\r\n" + TAB);
			fw.write("</tr> \r\n\r\n" + TAB);
			fw.write("<%" + NEWLINE);
			// Replaces the page-scoped bean with the object the list page stored in the session.
			// The detail page therefore only works after the list page has run in the same
			// session.
			fw.write(
				"\tdividePage = (std.db.util.DividePage)session.getAttribute(\"dividePage\");"
					+ NEWLINE);
			fw.write("\tint row =0;" + NEWLINE);
			// The row parameter is 1-based, since list links pass i+row+1, and absolute(row-1)
			// turns it into a zero-based position. For example, row=16 moves to position 15. A
			// missing row passes -1.
			fw.write(
				"\tif (request.getParameter(\"row\") != null)" + NEWLINE);
			fw.write(
				"\t\trow = Integer.parseInt(request.getParameter(\"row\"));"
					+ NEWLINE);
			fw.write("\tdividePage.absolute(row-1);" + NEWLINE);
			fw.write(
				"\tResultSet rs = dividePage.getResultSet();" + NEWLINE);
			// The brace opened here is closed by the "<%\t}%>" written after the field loop, so
			// the field rows appear only when fetch reports a row.
			fw.write(
				"\tif("
					+ tableName
					+ ".fetch(rs)) { \r\n");
			fw.write("%>" + NEWLINE);
			for (int i = 0; i < fields.size(); i++) {
				Field field = (Field) fields.elementAt(i);
				String fieldName = field.getName();
				int fieldSize = field.getSize();
				fieldName = fieldName.trim();
				String fieldType = field.getObjectType();
				fw.write("\r\n" + TAB);
				fw.write("<tr> \r\n" + TAB + "   ");
				fw.write("<td width=30% >");
				fw.write("<font size=2>");
				fw.write(fieldName);
				fw.write("：");
				fw.write("</font>\r\n" + TAB + "   ");
				fw.write("</td> \r\n" + TAB + "   ");
				fw.write("<td>\r\n" + TAB + "   ");
				// A column of 60 or fewer characters gets a one-line input whose size and
				// maxlength equal the column size. A longer column gets a textarea. Blob and Clob
				// show only the type name, and a null object type leaves the cell empty.
				if (fieldType != null) {
					if (fieldSize <= 60
						&& !fieldType.equals("Blob")
						&& !fieldType.equals("Clob")) {
						fw.write("\r\n" + TAB + "   ");
						fw.write("<INPUT type=text id=");
						fw.write(fieldName);
						fw.write(" name=");
						fw.write(fieldName);
						fw.write(" size=");
						fw.write(new Integer(fieldSize).toString());
						fw.write(" maxlength=");
						fw.write(new Integer(fieldSize).toString());
						// The getter value passes through Utility.escapeHtml before it is placed
						// inside the single-quoted value attribute.
						fw.write(
							" value='<%=Utility.escapeHtml("
								+ tableName
								+ ".get"
								+ Tables.processTableName(fieldName)
								+ "())%>' style=text-align=left >\r\n");
					} else if (
						!fieldType.equals("Blob") && !fieldType.equals("Clob")) {
						fw.write("\t   \r\n\t   ");
						fw.write("<textarea id=");
						fw.write(fieldName);
						fw.write(" name=");
						fw.write(fieldName);
						fw.write(" cols=\"60\" rows=\"");
						// Integer division sets the rows. A size of 200 gives 3 rows, and any size
						// from 61 to 119 gives 1 row.
						fw.write(new Integer(fieldSize / 60).toString());
						fw.write("\" style=text-align=left >");
						fw.write(
							"<%=Utility.escapeHtml("
								+ tableName
								+ ".get"
								+ Tables.processTableName(fieldName)
								+ "())%>");
						fw.write("</textarea>\r\n");
					} else {
						fw.write(fieldType + "\r\n");
					}
				}
			}
			fw.write("<%\t}%>" + NEWLINE + TAB);
			fw.write("<tr>\r\n" + TAB + "   ");
			fw.write("<td colspan=2 align=center>\r\n" + TAB + TAB);
			// The Page value from the list page is carried in a hidden field and in the back link,
			// so returning shows the same list page.
			fw.write(
				"<INPUT type=\"hidden\" name=\"Page\" value=\"<%=Page%>\">\r\n" + TAB + TAB);
			fw.write(
				"<INPUT type=\"reset\" value=\" 重設 \" id=reset1 name=reset1>&nbsp;\r\n" + TAB + TAB);
			fw.write(
				"<INPUT  type=\"button\" value=\"回搜尋清單畫面\" id=button2 onclick='javascript:window.location.href=\""
					+ tableName
					+ "_List.jsp?Page=<%=Page%>\"'; name=button2 >\r\n" + TAB + "   ");
			fw.write("</td>\r\n" + TAB);
			fw.write("</tr>\r\n");
			fw.write("</table> \r\n");
			fw.write("</form> \r\n");
			fw.write("</body>\r\n");
			fw.write("</html>");

		} catch (Throwable e) {
			System.out.println(e.getMessage());
			throw e;
		}
	}

	/**
	 * The detail page takes its columns from getAllColumns, which reads only allFields and has no
	 * fallback to the other selections. The file is deleted first so that the append-mode writer
	 * starts on an empty file.
	 */
	private void buildDetailJSP(Vector tables) throws Exception {
		try {
			Vector columns = getAllColumns(tables);
			fileName = filepath + className + "_Detail" + ".jsp";
			clearFile(new File(fileName));
			FileWriter fw = new FileWriter(fileName, true);
			buildHeader(fw);
			buildDetailBody(fw, className, columns);
			fw.flush();
			fw.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		}
	}
	/**
	 * Exceptions here are printed and swallowed, so a failed header write does not stop the body
	 * from being written.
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
	 * Writes the list page. It builds a SQL filter from the posted query fields on top of the
	 * stored session filter, runs the select, stores the paging state in the session, renders one
	 * page of rows with a detail link in the first column, and adds navigation controls.
	 */
	private void buildListBody(
		FileWriter fw,
		String tableName,
		Vector displayFields,
		Vector queryFields) throws Exception {
		try {
			fw.write("<html>\r\n");
			fw.write("<head>\r\n");
			fw.write(
				"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=big5\">\r\n");
			fw.write("</head>\r\n");
			fw.write(
				"<jsp:useBean id=\""
					+ tableName
					+ "\" class=\""
					+ packageName
					+ "."
					+ tableName
					+ "\" scope=\"request\"/>\r\n");
			fw.write(
				"<jsp:useBean id=\"dividePage\" class=\"std.db.util.DividePage\" scope=\"request\"/>\r\n");
			fw.write("<%" + NEWLINE);
			// The filter lives in the session. The query page removes it so a new search starts
			// empty. Paging links send only Page, so no new clauses are added and the stored
			// filter is reused.
			fw.write(
				"String queryString =(String)session.getAttribute(\"queryString\");"
					+ NEWLINE);
			fw.write("if (queryString == null ){" + NEWLINE + TAB);
			fw.write("queryString=\"\";" + NEWLINE);
			fw.write("}" + NEWLINE);
			fw.write("int pageSize=" + pageSize + ";" + NEWLINE);
			fw.write("int totalPage=1;" + NEWLINE);
			fw.write("int totalRow=0;" + NEWLINE);
			fw.write("int  fieldCount = 0;  " + NEWLINE);
			fw.write("String ReqPage = request.getParameter(\"Page\");  " + NEWLINE);
			fw.write("String job = request.getParameter(\"job\");" + NEWLINE);
			// For each query column the page reads <name>Value and, if it is non-blank, appends "
			// AND table.column=..." using the table that queryFieldTables maps it to. For example,
			// an int column id with input " 42 " adds " AND staff.id=42". A lookup before
			// getQueryColumns has run would give a "null." prefix.
			for (int i = 0; i < queryFields.size(); i++) {
				Field field = (Field) queryFields.elementAt(i);
				String fieldName = field.getName();
				// the table-qualified name configured for this column, as getQueryColumns found it
				String fieldNameForSQL = queryFieldTables.get(fieldName) + "." + fieldName;
				String fieldType = field.getDataType();
				fw.write(TAB
						+ "String "
						+ fieldName.trim()
						+ "Value = request.getParameter(\""
						+ fieldName.trim()
						+ "\");  " + NEWLINE);
				fw.write(TAB
						+ "if ( "
						+ fieldName.trim()
						+ "Value != null && !"
						+ fieldName.trim()
						+ "Value.trim().equals(\"\") ){  " + NEWLINE);
				if (fieldType != null) {
					if (fieldType.equals("long")
							|| fieldType.equals("double")
							|| fieldType.equals("int")
							|| fieldType.equals("short")) {
						// A double column is parsed with Double.parseDouble and short, int and
						// long columns with Long.parseLong. Input that is not numeric throws
						// NumberFormatException in the generated page.
						String parseCall = fieldType.equals("double")
								? "Double.parseDouble("
								: "Long.parseLong(";
						fw.write(TAB
								+ TAB
								+ TAB
								+ "queryString += \" AND "
								+ fieldNameForSQL.trim()
								+ "=\""
								+ "+"
								+ parseCall
								+ fieldName.trim()
								+ "Value.trim());  " + NEWLINE);
					} else {
						// Every other non-null type, dates included, is compared as quoted text
						// with single quotes doubled. For example, it's becomes 'it''s'. A null
						// data type writes only the empty if block.
						fw.write(
								TAB
										+ TAB
										+ TAB
										+ "queryString += \" AND "
										+ fieldNameForSQL.trim()
										+ "='\""
										+ "+"
										+ fieldName.trim()
										+ "Value.trim().replaceAll(\"'\", \"''\")"
										+ "+\"'\";  " + NEWLINE);
					}
				}
				fw.write(TAB + "}" + NEWLINE);
			}

			// Page falls back to 1 when the parameter is missing or cannot be parsed, and values
			// below 1 are raised to 1. There is no upper bound at this point.
			fw.write(TAB + "int Page = 1;  " + NEWLINE);
			fw.write(TAB + "try {\t  " + NEWLINE);
			fw.write(TAB + TAB + "Page = Integer.parseInt(ReqPage);  " + NEWLINE);
			fw.write(TAB + TAB + "if (Page < 1){  " + NEWLINE);
			fw.write(TAB + TAB + TAB + "Page = 1;  " + NEWLINE);
			fw.write(TAB + TAB + "}  " + NEWLINE);
			fw.write(TAB + "}catch (Exception e) {  " + NEWLINE);
			fw.write(TAB + "}  " + NEWLINE);
			fw.write(TAB + "dividePage.setPage(Page);  " + NEWLINE);
			fw.write(TAB + "dividePage.setDisplay(pageSize);  " + NEWLINE);
			fw.write(TAB + "%>  " + NEWLINE);
			fw.write("<body >\r\n");
			fw.write("<BR> \t\r\n");
			fw.write(
				"<table width=95% align=center border=0 cellspacing=0 cellpadding=0 bordercolor=white ID=\"Table2\">\r\n");
			fw.write("<tr height=23 >\r\n");
			fw.write("</td>\r\n ");
			for (int i = 0; i < displayFields.size(); i++) {
				Field field = (Field) displayFields.elementAt(i);
				String fieldName = field.getName();
				fw.write("<td>&nbsp;" + fieldName);
				fw.write("</td>\r\n ");
			}
			fw.write("</tr>\r\n");
			fw.write("<%" + NEWLINE);
			fw.write("try{" + NEWLINE);
			// Both the paging object and the final filter are saved in the session. The detail
			// page reads dividePage from there, and later page requests reuse queryString.
			fw.write(TAB + tableName + ".connect(); \r\n");
			fw.write(
				TAB
					+ "ResultSet rs = "
					+ tableName
					+ ".select(queryString); \r\n");
			fw.write(TAB + "dividePage.setResultSet(rs); \r\n");
			fw.write(TAB + "session.setAttribute(\"dividePage\",dividePage);" + NEWLINE);
			fw.write(TAB + "session.setAttribute(\"queryString\",queryString);" + NEWLINE);
			fw.write(TAB + "totalPage = dividePage.getTotalPage();" + NEWLINE);
			fw.write(TAB + "totalRow = dividePage.getTotalRow();" + NEWLINE);
			// The start position is (page-1)*display. For example, page 3 with a page size of 15
			// starts at row 30, and the loop then fetches up to 15 rows.
			fw.write(
				TAB
					+ "int row = (dividePage.getPage()-1)*dividePage.getDisplay();"
					+ NEWLINE);
			fw.write(TAB + "dividePage.absolute(row);" + NEWLINE);
			fw.write(TAB + "rs = dividePage.getResultSet(); \r\n");
			fw.write(
				TAB + "for (int i=0; i<dividePage.getDisplay(); i++) { \r\n");
			fw.write(TAB + TAB + "if(" + tableName + ".fetch(rs)) { \r\n");
			fw.write("%> \r\n");
			fw.write("<TR height=25>  \r\n");
			fw.write("</td>\r\n    ");
			// the first display column links to the detail page
			Field field = (Field) displayFields.elementAt(0);
			String fieldName = field.getName();
			fw.write("<TD>");
			// i+row+1 is the 1-based absolute row. For example, the third row on page 3 with a
			// page size of 15 is 2+30+1=33, and the detail page turns that back into position 32.
			fw.write(
				"<a href=\""
					+ tableName
					+ "_Detail.jsp?row=<%=i+row+1%>&Page=<%=Page%>\"  title=點我可以查看詳細資料 name=\" \" >");
			fw.write(
				"<%=Utility.escapeHtml("
					+ tableName
					+ ".get"
					+ Tables.processTableName(fieldName)
					+ "())%>");
			fw.write("</a>");
			fw.write("</TD>\r\n    ");
			// The remaining columns start at index 1. Blob and Clob are matched ignoring case
			// here, unlike the exact match used in the detail page, and a null type leaves only
			// the nbsp.
			for (int i = 1; i < displayFields.size(); i++) {
				field = (Field) displayFields.elementAt(i);
				fieldName = field.getName();
				String fieldType = field.getObjectType();
				fw.write("<TD>&nbsp;");
				if (fieldType != null) {
					if (fieldType.equalsIgnoreCase("Blob")
						|| fieldType.equalsIgnoreCase("Clob")) {
						fw.write(fieldType.trim());
					} else {
						fw.write(
							"<%=Utility.escapeHtml("
								+ tableName
								+ ".get"
								+ Tables.processTableName(fieldName)
								+ "())%>");
					}
				}
				fw.write("</TD>\r\n    ");
			}
			fw.write("</TR>\r\n");
			fw.write("<%" + NEWLINE);
			fw.write(TAB + TAB + "}" + NEWLINE);
			fw.write(TAB + "}" + NEWLINE);
			// The generated page rethrows SQLException, so the errorPage directive handles
			// database failures.
			fw.write("}catch(SQLException se){" + NEWLINE);
			fw.write(TAB + "throw se;" + NEWLINE);
			fw.write("}%>" + NEWLINE);
			fw.write("<tr height=23 >" + NEWLINE);
			fw.write("<TD colspan=12 >&nbsp;\r\n");
			// "First" and "Previous" are plain text on page 1 or when there is only one page, and
			// links otherwise. "Next" and "Last" below follow the same rule against totalPage.
			fw.write("\t<%if (Page<=1 || totalPage==1){%>" + NEWLINE);
			fw.write("\t\t第一頁&nbsp;|&nbsp;上一頁\r\n");
			fw.write("\t<%}else{%>" + NEWLINE);
			fw.write(
				"\t\t<a href=\"?Page=1\" style=\"color:steelblue\">第一頁</a>&nbsp;|&nbsp;"
					+ NEWLINE);
			fw.write(
				"\t\t<a href=\"?Page=<%=Page-1%>\" style=\"color:steelblue\">上一頁</a>"
					+ NEWLINE);
			fw.write("\t<%}%>" + NEWLINE);
			fw.write("\t&nbsp;|&nbsp;\r\n");
			fw.write("\t<%if (Page>=totalPage || totalPage==1){%>" + NEWLINE);
			fw.write("\t\t下一頁&nbsp;|&nbsp;\r\n");
			fw.write("\t\t最後一頁&nbsp;|&nbsp;&nbsp;頁次：\r\n");
			fw.write("\t<%}else{%>" + NEWLINE);
			fw.write(
				"\t\t<a HREF=\"?Page=<%=Page+1%>\" >下一頁</a>&nbsp;|&nbsp;\r\n");
			fw.write(
				"\t\t<a HREF=\"?Page=<%=totalPage%>\" >最後一頁</a>&nbsp;|&nbsp;&nbsp;頁次：\r\n");
			fw.write("\t<%}%>" + NEWLINE);
			fw.write(
				"\t<SELECT id=Page name=Page onChange=\"location.href=this.options[this.selectedIndex].value;\" >\r\n");
			// Each option's value is a relative "?Page=N" URL, and choosing an option navigates
			// there through onChange.
			fw.write("\t<%for(int i=1;i<=totalPage;i++){" + NEWLINE);
			fw.write("\t\t if (i == Page){%>" + NEWLINE);
			fw.write(
				"\t\t\t<OPTION value=\"?Page=<%=i%>\"  selected > <%=i%>"
					+ NEWLINE);
			fw.write("\t\t<%}else{%>" + NEWLINE);
			fw.write(
				"\t\t\t<OPTION value=\"?Page=<%=i%>\"> <%=i%>" + NEWLINE);
			fw.write("\t\t<%}%>" + NEWLINE);
			fw.write("\t\t</OPTION>" + NEWLINE);
			fw.write("\t<%}%>" + NEWLINE);
			fw.write("\t</select>" + NEWLINE);
			fw.write(
				"\t&nbsp;/&nbsp;<%=totalPage%> 頁｜共<%=totalRow%>筆　｜" + NEWLINE);
			fw.write(
				"\t<A HREF=\""
					+ tableName
					+ "_Query.jsp\" CLASS=HYP accesskey=\"Q\" >回搜尋畫面</A>｜" + NEWLINE);
			fw.write("\t每頁: <%=pageSize%> 筆\r\n");
			fw.write("</TD>");

			fw.write("</TR>\r\n");
			fw.write("</TABLE>\r\n");
			fw.write("</BODY>\r\n");
			fw.write("</HTML>");
		} catch (Throwable e) {
			System.out.println(e.getMessage());
			throw e;
		}
	}
	/**
	 * Display and query columns are fetched before writing. getQueryColumns fills
	 * queryFieldTables, which buildListBody needs to qualify its filter columns.
	 */
	private void buildListJSP(Vector tables) throws Exception {
		FileWriter fw = null;
		try {
			Vector displayFields = getDisplayColumns(tables);
			Vector queryFields = getQueryColumns(tables);
			fileName = filepath + className + "_List" + ".jsp";
			clearFile(new File(fileName));
			fw = new FileWriter(fileName, true);
			buildHeader(fw);
			buildListBody(fw, className, displayFields, queryFields);
			fw.flush();
			fw.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
			// a list page cut short is not left behind
			if (fw != null) {
				// The writer is closed before the file is deleted. If the failure came before the
				// writer opened, nothing is cleared.
				fw.close();
				clearFile(new File(fileName));
			}
			throw e;
		}
	}
	/**
	 * Writes the search form, which posts to the list page together with a hidden job=QUERY field.
	 * It first removes the session filter so the list page starts a new search.
	 */
	private void buildQueryBody(
		FileWriter fw,
		String tableName,
		Vector fields) throws Exception {
		try {
			fw.write("<html>\r\n");
			fw.write("<head>\r\n");
			fw.write(
				"<meta http-equiv=\"Content-Type\" content=\"text/html; charset=big5\">\r\n");
			fw.write("</head>\r\n");
			fw.write(
				"<% session.removeAttribute(\"queryString\");%>" + NEWLINE);
			fw.write("<body >\r\n");
			fw.write("<form action=\"" + tableName + "_List.jsp\" method=POST id=form1 name=form1 >\r\n" + TAB);
			fw.write(
				"<table width=100% border=0 cellspacing=0 celladding=0 align=left > \r\n"
					+ TAB);
			fw.write("<TR >\r\n" + TAB + "    ");
			fw.write("<td colspan=2>\r\n" + TAB + TAB);
			fw.write("</td>\r\n" + TAB);
			fw.write("</tr> \r\n\r\n" + TAB);
			for (int i = 0; i < fields.size(); i++) {
				Field field = (Field) fields.elementAt(i);
				String fieldName = field.getName();
				int fieldSize = field.getSize();
				String fieldType = field.getObjectType();
				fieldName = fieldName.trim();
				fw.write("\r\n" + TAB);
				fw.write("<tr> \r\n" + TAB + "   ");
				fw.write("<td width=30% >");
				fw.write("<font size='2'>");
				fw.write(fieldName);
				fw.write("：");
				fw.write("</font>\r\n" + TAB + "   ");
				fw.write("</td> \r\n" + TAB + "   ");
				fw.write("<td>\r\n" + TAB + "   ");
				// The widget rules match the detail page: an input for columns of 60 or fewer
				// characters, the type name for Blob and Clob, and otherwise a textarea with
				// size/60 rows. All fields start empty.
				if (fieldType != null) {
					if (fieldSize <= 60
						&& !fieldType.equals("Blob")
						&& !fieldType.equals("Clob")) {
						fw.write("\r\n" + TAB + "   ");
						fw.write("<INPUT type=text id=");
						fw.write(fieldName);
						fw.write(" name=");
						fw.write(fieldName);
						fw.write(" size=");
						fw.write(new Integer(fieldSize).toString());
						fw.write(" maxlength=");
						fw.write(new Integer(fieldSize).toString());
						fw.write(" value='' >\r\n" + TAB + "   ");
					} else if (
						fieldType != null
							&& (fieldType.equals("Blob")
								|| fieldType.equals("Clob"))) {
						fw.write(fieldType + "\r\n" + TAB + "   ");
					} else {
						fw.write("\t   \r\n" + TAB + "   ");
						fw.write("<textarea id=");
						fw.write(fieldName);
						fw.write(" name=");
						fw.write(fieldName);
						fw.write(" cols=\"60\" rows=\"");
						fw.write(new Integer(fieldSize / 60).toString());
						fw.write("\" style=text-align=left >");
						fw.write("</textarea>\r\n" + TAB + "   ");
					}

				}
				fw.write("\r\n" + TAB + "   ");
				fw.write("</td> \r\n" + TAB);
				fw.write("</tr>\r\n" + TAB);
			}
			fw.write("<tr>\r\n" + TAB + "   ");
			fw.write("<td colspan=2 align=center>\r\n" + TAB + TAB);
			fw.write("<INPUT type=\"hidden\" name=\"job\" value=\"QUERY\">\r\n" + TAB + TAB);
			fw.write("<INPUT type=\"submit\" accesskey=\"Q\" value=\"[Alt+Q] 查詢 \" id=submit1 name=submit1>&nbsp;\r\n" + TAB + TAB);
			fw.write(
				"<INPUT type=\"reset\" value=\" 重設 \" id=reset1 name=reset1>&nbsp;\r\n" + TAB + TAB);
			fw.write(
				"<INPUT type=\"button\" value=\"回上一頁\" id=button2  onclick=\"javascript:window.history.go(-1)\" name=button2 >\r\n" + TAB + "   ");
			fw.write("</td>\r\n" + TAB);
			fw.write("</tr>\r\n");
			fw.write("</table> \r\n");
			fw.write("</form> \r\n");
			fw.write("</body>\r\n");
			fw.write("</html>");
		} catch (Throwable e) {
			System.out.println(e.getMessage());
			throw e;
		}
	}
	/**
	 * The form uses getQueryColumns, the same set the list page reads, so the form field names
	 * match the parameters the list page expects.
	 */
	private void buildQueryJSP(Vector tableNames) throws Exception {
		try {
			Vector columns = getQueryColumns(tableNames);
			fileName = filepath + className + "_Query" + ".jsp";
			clearFile(new File(fileName));
			FileWriter fw = new FileWriter(fileName, true);
			buildHeader(fw);
			buildQueryBody(fw, className, columns);
			fw.flush();
			fw.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		}
	}
	/**
	 * Returns true when there is no regular file to delete or when the delete succeeds, and false
	 * only when the delete fails. The build methods ignore the result, and their writers open in
	 * append mode.
	 */
	public boolean clearFile(File dir) {
		if (dir.exists() && dir.isFile()) {
			return dir.delete();
		} else {
			return true;
		}
	}
	/**
	 * The pages are built in the order detail, list, query, and the first failure stops the later
	 * ones. className is derived only once, so a later call with different tables keeps the first
	 * name.
	 */
	public void generate(Vector tables) throws Exception {
		try {
			if (className == null) {
				className = processClassName(tables);
			}
			buildDetailJSP(tables);
			buildListJSP(tables);
			buildQueryJSP(tables);
		} catch (Exception e) {
			System.out.println(e.getMessage());
			throw e;
		}

	}
	/**
	 * Opens the shared connection if needed and reads catalog names through DatabaseMetaData.
	 * Exceptions are printed and not thrown.
	 */
	public void getCatalog() {
		try {
			getConnection();
			Vector catalogs = new Vector();
			DatabaseMetaData dmd = this.connection.getMetaData();
			ResultSet rset = dmd.getCatalogs();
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
	 * The connection is created once and then cached. DAO failures propagate as SQLException.
	 */
	public Connection getConnection() throws java.sql.SQLException {
		try {
			if (connection == null) {
				connection = DAO.getConnection();
			}
		} catch (SQLException e) {
			throw e;
		}
		return connection;
	}
	/**
	 * allFields is joined into a marker string such as ",staff.id,,staff.name,". Each
	 * "table.column" is searched with commas on both sides, so staff.id does not match staff.idx.
	 * A null allFields matches nothing. The result follows the order of the tables vector and then
	 * each table's field order, not the order of allFields.
	 */
	public Vector getAllColumns(Vector tables)
		throws java.sql.SQLException {
		getConnection();
		StringBuffer allFieldNames = new StringBuffer("");
		try {
			if (allFields != null) {
				for (int i = 0; i < allFields.length; i++) {
					allFieldNames.append("," + allFields[i] + ",");
				}
			} 
		} catch (Exception ie) {
			System.out.println(ie.toString());
		}

		Vector v = new Vector();
		getConnection();
		Table tbl = null;
		Enumeration e = tables.elements();
		while (e.hasMoreElements()) {
			String table = (String) e.nextElement();
			tbl = new Table(table);
			tbl.setConnection(connection);
			Vector fields = tbl.getFields();
			Enumeration ee = fields.elements();
			while (ee.hasMoreElements()) {
				Field field = (Field) ee.nextElement();
				String qualifiedName = table + "." + field.getName();
				if (allFieldNames.indexOf("," + qualifiedName + ",") != -1) {
					v.add(field);
				}
			}
		}
		return v;
	}
	/**
	 * Falls back to allFields when displayFields is null or empty. If both are null, the
	 * NullPointerException is printed and the result is empty.
	 */
	public Vector getDisplayColumns(Vector tables)
		throws java.sql.SQLException {
		getConnection();
		StringBuffer allDisplayFieldNames = new StringBuffer("");
		try {
			if (displayFields != null && displayFields.length > 0) {
				for (int i = 0; i < displayFields.length; i++) {
					allDisplayFieldNames.append("," + displayFields[i] + ",");
				}
			} else {
				for (int i = 0; i < allFields.length; i++) {
					allDisplayFieldNames.append("," + allFields[i] + ",");
				}
			}
		} catch (Exception ie) {
			System.out.println(ie.toString());
		}


		Vector columns = new Vector();

		Table tbl = null;
		Enumeration e = tables.elements();
		while (e.hasMoreElements()) {
			String table = (String) e.nextElement();
			tbl = new Table(table);
			tbl.setConnection(connection);
			Vector fields = tbl.getFields();
			Enumeration ee = fields.elements();
			while (ee.hasMoreElements()) {
				Field field = (Field) ee.nextElement();
				String qualifiedName = table + "." + field.getName();
				// The same column name from two tables is kept twice here, unlike getQueryColumns.
				if (allDisplayFieldNames.indexOf("," + qualifiedName + ",") != -1) {
					columns.add(field);
				}
			}
		}
		return columns;
	}
	public Object[] getDisplayFields() {
		return displayFields;
	}
	public String getPackageName() {
		return packageName;
	}
	public int getPageSize() {
		return pageSize;
	}
	/**
	 * For each key field, writes scriptlet code that reads s<name> from the request, declares
	 * pk<name> with a default and parses non-blank input by type. Names are lowercased. It returns
	 * the variable list, so keys ID and NO give "pkid, pkno", and no keys give "".
	 */
	public String getPKParam(FileWriter fw, Vector pks) {
		String param = "";
		try {
			Enumeration e = pks.elements();
			while (e.hasMoreElements()) {
				Field field = (Field) e.nextElement();
				String fieldName = field.getName().toLowerCase();
				if (fieldName != null) {
					fieldName = fieldName.trim();
				}
				String type = field.getDataType();

				param += "pk" + fieldName + ", ";
				fw.write(
					"\t\tString s"
						+ fieldName
						+ " = request.getParameter(\""
						+ fieldName
						+ "\");"
						+ NEWLINE);

				// Short, int and long keys start at 0, double at 0.0, and every other type at
				// null.
				if (type.equals("short")
					|| type.equals("int")
					|| type.equals("long")) {
					fw.write(
						"\t\t" + type + " pk" + fieldName + " =0;" + NEWLINE);
				} else if (type.equals("double")) {
					fw.write(
						"\t\t" + type + " pk" + fieldName + " =0.0;" + NEWLINE);
				} else {
					fw.write(
						"\t\t" + type + " pk" + fieldName + " =null;" + NEWLINE);
				}
				fw.write(
					"\t\tif (s"
						+ fieldName
						+ " != null && !s"
						+ fieldName
						+ ".trim().equals(\"\")){"
						+ NEWLINE);
				fw.write("\t\t\ts" + fieldName + "= s" + fieldName + ".trim();" + NEWLINE);
				fw.write("\t\t\ttry{" + NEWLINE);
				if (type.equals("short")) {
					fw.write(
						"\t\t\t\tpk"
							+ fieldName.trim()
							+ "= new Short(s"
							+ fieldName
							+ ").shortValue();"
							+ NEWLINE);
				} else if (type.equals("int")) {
					fw.write(
						"\t\t\t\tpk"
							+ fieldName.trim()
							+ "= new Integer(s"
							+ fieldName
							+ ").intValue();\t"
							+ NEWLINE);
				} else if (type.equals("long")) {
					fw.write(
						"\t\t\t\tpk"
							+ fieldName.trim()
							+ "= new Long(s"
							+ fieldName
							+ ").longValue();"
							+ NEWLINE);
				} else if (type.equals("float")) {
					fw.write(
						"\t\t\t\tpk"
							+ fieldName.trim()
							+ "= new Float(s"
							+ fieldName
							+ ").floatValue();"
							+ NEWLINE);
				} else if (type.equals("String")) {
					fw.write(
						"\t\t\t\tpk"
							+ fieldName.trim()
							+ "= s"
							+ fieldName
							+ ";"
							+ NEWLINE);
				} else if (type.equals("java.sql.Date")) {
					fw.write("\t\t\t\tjava.text.DateFormat dateFormat = new SimpleDateFormat(\"yyyy-MM-dd\");" + NEWLINE);
					fw.write(
										"\t\t\t\tpk"
											+ fieldName.trim()
											+ "= new java.sql.Date(dateFormat.parse(s"
											+ fieldName
											+ ").getTime());\t"
											+ NEWLINE);
				} else if (type.equals("Time")) {
					fw.write(
						"\t\t\t\tpk"
							+ fieldName.trim()
							+ "= Time.valueOf(s"
							+ fieldName
							+ ");"
							+ NEWLINE);
				} else if (type.equals("Timestamp")) {
					fw.write(
						"\t\t\t\tpk"
							+ fieldName.trim()
							+ "= Timestamp.valueOf(s"
							+ fieldName
							+ ");\t"
							+ NEWLINE);
				}
				// Parse failures in the generated code are rethrown unchanged.
				fw.write("\t\t\t}catch(Exception e){" + NEWLINE + "\t");
				fw.write("\t\t\t\tthrow e;" + NEWLINE);
				fw.write("\t\t\t}" + NEWLINE + "\t\t}" + NEWLINE);
			}
			// drop the trailing ", "
			if (param != null && param.trim().length() > 2) {
				param = param.substring(0, param.length() - 2);
			}
			return param;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return param;
	}
	/**
	 * queryFieldTables is reset on each call. When two tables share a column name, the first table
	 * in the vector wins. For example, with request and staff both having id and both qualified
	 * names selected, only request.id is kept, mapped to request. Like the display lookup, it
	 * falls back to allFields when queryFields is null or empty.
	 */
	public Vector getQueryColumns(Vector tables)
		throws java.sql.SQLException {
		getConnection();
		StringBuffer allQueryFieldNames = new StringBuffer("");
		try {
			if (queryFields != null && queryFields.length > 0) {
				for (int i = 0; i < queryFields.length; i++) {
					allQueryFieldNames.append("," + queryFields[i] + ",");
				}
			} else {
				for (int i = 0; i < allFields.length; i++) {
					allQueryFieldNames.append("," + allFields[i] + ",");
				}
			}
		} catch (Exception ie) {
			System.out.println(ie.toString());
		}

		Vector columns = new Vector();
		queryFieldTables = new Hashtable();
		Table tbl = null;
		Enumeration e = tables.elements();
		while (e.hasMoreElements()) {
			String table = (String) e.nextElement();
			tbl = new Table(table);
			tbl.setConnection(connection);
			Vector fields = tbl.getFields();
			Enumeration ee = fields.elements();
			while (ee.hasMoreElements()) {
				Field field = (Field) ee.nextElement();
				String qualifiedName = table + "." + field.getName();
				// a name that an earlier table already gave is kept once, with the table it came from
				if (allQueryFieldNames.indexOf("," + qualifiedName + ",") != -1
					&& !queryFieldTables.containsKey(field.getName())) {
					queryFieldTables.put(field.getName(), table);
					columns.add(field);
				}
			}

		}
		return columns;
	}
	public Object[] getQueryFields() {
		return queryFields;
	}
	public void getSchema() {
		try {
			Vector schemas = new Vector();
			DatabaseMetaData dmd = connection.getMetaData();
			ResultSet rset = dmd.getSchemas();
			while (rset.next()) {
				String schema = rset.getString(1);
				schemas.add(schema);
			}
			rset.close();
		} catch (Exception e) {
			System.out.println(e.getMessage());
		}

	}
	/**
	 * Delegates to Tables.getTables over the shared connection, opening it first if needed.
	 */
	public Vector getTables() throws java.sql.SQLException {
		getConnection();
		return Tables.getTables(connection);
	}
	/**
	 * Sample run over the tables request and staff, with an empty package and path and a page size
	 * of 15. The class name is derived from the two table names.
	 */
	public static void main(String[] args) throws Exception {
		GenerateJoinJSP gjj = new GenerateJoinJSP();
		
		Vector v = new Vector();
		v.add("request");
		v.add("staff");
		
		try {
			
			
			gjj.getConnection();
			

			gjj.setPackageName("");
			gjj.setPageSize(15);
				
			gjj.setFilepath("");
		
			gjj.generate(v);
		} catch (Exception e) {
			throw e;
		}
	}
	public void setConnection(Connection connection) {
		this.connection = connection;
	}
	/**
	 * The column selections are read only when generate runs, so they must be set beforehand.
	 */
	public void setDisplayFields(Object[] displayFields) {
		this.displayFields = displayFields;
	}
	public void setFilepath(String filepath) {
		this.filepath = filepath;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}
	public void setQueryFields(Object[] queryFields) {
		this.queryFields = queryFields;
	}

	/**
	 * Joins the processed table names with "_" and then drops the trailing underscore. An empty
	 * vector makes deleteCharAt(-1) throw StringIndexOutOfBoundsException.
	 */
	private String processClassName(Vector tableNames) {
		StringBuffer result = new StringBuffer();
		Enumeration e = tableNames.elements();
		while (e.hasMoreElements()) {
			String tableName =
				Tables.processTableName((String) e.nextElement());
			result.append(tableName);
			result.append("_");
		}
		result.deleteCharAt(result.length() - 1);
		return result.toString();
	}

	public Object[] getAllFields() {
		return allFields;
	}

	/**
	 * Expects "table.column" entries. This set drives the detail page and is the fallback for
	 * display and query columns.
	 */
	public void setAllFields(Object[] objects) {
		allFields = objects;
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String string) {
		className = string;
	}

}
