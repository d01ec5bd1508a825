/*
 * Generates four JSP pages for each database table (insert, edit, paged list and search) by
 * writing JSP source text to files in an output directory. generate empties that directory, then
 * for each table name runs buildInsertJSP, buildDetailJSP, buildListJSP and buildQueryJSP; each
 * one names its file after Tables.processTableName(table), writes the shared directives through
 * buildHeader and then its own body. Column and key metadata come from one lazily opened
 * Connection shared by all lookups, and the list and search columns can be narrowed by the
 * displayFields and queryFields maps. The generated pages work together at run time: the list page
 * keeps its DividePage and WHERE text in the session, the edit page reads that DividePage back by
 * row number, and the search page clears the saved WHERE text. packageName is written into every
 * bean tag, so it has to be set before generating.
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

public class GenerateGeneralJSP {

    /**
     * Written after each header directive by buildHeader, so every directive sits on its own line.
     */
    private static char NEWLINE = '\n';
    private static String ENDLINE = ";\n";
    private static char TAB = '\t';
    /**
     * First line of every generated page; its Big5 charset matches the meta tags and the
     * URLEncoder calls that the bodies write.
     */
    private static String contentType = "<%@ page contentType=\"text/html;charset=Big5\" %>";
    /**
     * Every generated page sends uncaught exceptions to this page, and the scriptlets rethrow
     * conversion and SQL errors so that they end up there.
     */
    private static String errorPage = "<%@ page errorPage=\"/error.jsp\" %>";
    /**
     * Each entry becomes one page import directive. The generated scriptlets use SimpleDateFormat,
     * ResultSet, Time, Timestamp, DividePage and Utility without qualification, so they compile
     * only with these imports.
     */
    private static String importClass[] = { "java.io.*", "java.util.*", "java.sql.*", "java.text.*", "std.db.base.*", "std.db.util.*" };
    /**
     * Output directory. File names are appended to it directly, so it must end with a path
     * separator; generate empties it before writing.
     */
    private String filepath = "c:\\temp\\jsp\\";
    private String tableName;
    /**
     * Opened on first use by getConnection or supplied by setConnection, then reused by every
     * metadata lookup for every table.
     */
    private Connection connection;
    private Statement stmt;
    private PreparedStatement pstmt;
    /**
     * Path of the file being written at the moment; buildListJSP uses it to delete a list page
     * that failed partway.
     */
    private String fileName;
    /**
     * Maps a table name to an Object[] of column names that the search form and list filter should
     * offer; getQueryColumns reads it, and a missing entry means the fallback or all columns.
     */
    private Hashtable queryFields;
    /**
     * Maps a table name to an Object[] of column names that the list page shows; getDisplayColumns
     * reads it in the same way as queryFields.
     */
    private Hashtable displayFields;
    /**
     * Package of the generated TBL bean classes; every useBean tag names packageName + "." +
     * processed table name + "TBL".
     */
    private String packageName;
    /**
     * Rows per list page. It is written into each list page as a literal when the page is
     * generated, so a later change affects only pages generated afterwards.
     */
    private int pageSize = 10;

    /**
     * Writes the edit page. On a normal request it loads the row chosen on the list page and fills
     * a form with it. On a submit carrying job=UPDATE, the request parameters are bound into the
     * bean, update is called with the original key values, and the browser is sent back to the
     * list page with an alert in either case.
     */
    private void buildDetailBody(FileWriter fw, String tableName, Vector fields) throws Exception {
        // The processed name is used as the bean id, as a variable name inside scriptlets and as
        // the prefix of the sibling page names, so it has to be a valid Java identifier.
        String processTableName = Tables.processTableName(tableName);
        try {
            fw.write("<link rel=\"stylesheet\" href=\"theme/inputField.css\">\r\n");
            fw.write("<html>\r\n");
            fw.write("<head>\r\n");
            fw.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=big5\">\r\n");
            fw.write("</head>\r\n");
            fw.write("<jsp:useBean id=\"dividePage\" class=\"std.db.util.DividePage\" scope=\"page\"/>\r\n");
            fw.write("<jsp:useBean id=\"" + processTableName + "\" class=\"" + packageName + "." + processTableName + "TBL\" scope=\"request\"/>\r\n");

            // Each column gets binding code. jsp:setProperty converts only primitive and String
            // properties, so date and time columns need scriptlets that parse the text themselves;
            // a column whose data type matches none of these branches gets no binding at all.
            for (int i = 0; i < fields.size(); i++) {
                Field field = (Field) fields.elementAt(i);
                String fieldName = field.getName();
                String processFieldName = Tables.processTableName(fieldName);
                fieldName = fieldName.trim();
                String type = field.getDataType();
                if (type.equals("short") || type.equals("int") || type.equals("long") || type.equals("double") || type.equals("String")) {
                    fw.write("<jsp:setProperty name=\"" + processTableName + "\" property=\"" + fieldName + "\"/>\n");
                }
                else
                if (type.equals("java.sql.Date")) {
                    // A blank or missing parameter skips the setter, so the bean keeps whatever
                    // value it already had for that column.
                    fw.write("<%\n");
                    fw.write("String " + fieldName + " = request.getParameter(\"" + fieldName + "\");\n");
                    fw.write("if (" + fieldName + " != null && !" + fieldName + ".trim().equals(\"\")){\n");
                    fw.write(fieldName + "= " + fieldName + ".trim();\n");
                    // The text must be a four-digit year, a two-digit month and a two-digit day
                    // joined by dashes; a ParseException is not caught here and reaches the error
                    // page.
                    fw.write("java.text.DateFormat dateFormat = new SimpleDateFormat(\"yyyy-MM-dd\");\n");
                    fw.write(processTableName + ".set" + processFieldName + "(new java.sql.Date(dateFormat.parse(" + fieldName + ").getTime()));\t\n");
                    fw.write("}%>\n");
                }
                else
                if (type.equals("Time")) {
                    fw.write("<%\n");
                    fw.write("String " + fieldName + " = request.getParameter(\"" + fieldName + "\");\n");
                    fw.write("if (" + fieldName + " != null && !" + fieldName + ".trim().equals(\"\")){\n");
                    fw.write(fieldName + "= " + fieldName + ".trim();\n");
                    // Time.valueOf accepts only hh:mm:ss and throws IllegalArgumentException for
                    // anything else.
                    fw.write(processTableName + ".set" + processFieldName + "(Time.valueOf(" + fieldName + "));\n");
                    fw.write("}%>\n");
                }
                else
                if (type.equals("Timestamp")) {
                    fw.write("<%\n");
                    fw.write("String " + fieldName + " = request.getParameter(\"" + fieldName + "\");\n");
                    fw.write("if (" + fieldName + " != null && !" + fieldName + ".trim().equals(\"\")){\n");
                    fw.write(fieldName + "= " + fieldName + ".trim();\n");
                    // Timestamp.valueOf needs a date, a time and optional fractional seconds, in
                    // the JDBC escape format.
                    fw.write(processTableName + ".set" + processFieldName + "(Timestamp.valueOf(" + fieldName + "));\n");
                    fw.write("}%>\n");
                }
            }

            fw.write("<%\n");
            // Page is URL-encoded so that it can be appended to the redirect links. String.valueOf
            // turns a missing parameter into the text "null" instead of throwing.
            fw.write("String Page = java.net.URLEncoder.encode(String.valueOf(request.getParameter(\"Page\")), \"Big5\");\n");
            fw.write("String job = request.getParameter(\"job\");\n");
            // The branch runs only when the hidden job field says UPDATE, which is the case only
            // when this page's own form is submitted; a first visit from the list page skips it
            // and just shows the form.
            fw.write("if (job !=null && job.trim().equals(\"UPDATE\")){\n\t");
            // The keys are used twice: here to build the update arguments, and further down to
            // write hidden inputs that hold the row's original key values.
            Vector pks = getPrimaryKeys(tableName);
            String param = "";
            for (Enumeration e = pks.elements(); e.hasMoreElements();) {
                Field field = (Field) e.nextElement();
                String fieldName = field.getName();
                if (fieldName != null)
                    fieldName = fieldName.trim();
                String type = field.getDataType();
                // Collects the argument list for update. For keys ID and CODE it grows to "pkID,
                // pkCODE, ", and the last two characters are removed below.
                param = param + "pk" + fieldName + ", ";
                // Reads from the hidden "old"-prefixed inputs rather than the visible fields, so
                // the update targets the row as it was loaded even if the user changed a key
                // field.
                fw.write("String s" + fieldName + " = request.getParameter(\"old" + fieldName + "\");\n");
                // The default value makes the variable definitely assigned in the generated code
                // when the parameter is blank; that default is then passed to update.
                if (type.equals("short") || type.equals("int") || type.equals("long"))
                    fw.write(type + " pk" + fieldName + " =0;\n");
                else
                if (type.equals("double"))
                    fw.write(type + " pk" + fieldName + " =0.0;\n");
                else
                    fw.write(type + " pk" + fieldName + " =null;\n");
                // Conversion happens only for non-blank text; blank text leaves the default from
                // the declaration above.
                fw.write("if (s" + fieldName + " != null && !s" + fieldName + ".trim().equals(\"\")){\n");
                fw.write("s" + fieldName + "= s" + fieldName + ".trim();\n");
                fw.write("try{\n\t");
                if (type.equals("short"))
                    fw.write("pk" + fieldName.trim() + "= new Short(s" + fieldName + ").shortValue();\n");
                else
                if (type.equals("int"))
                    fw.write("pk" + fieldName.trim() + "= new Integer(s" + fieldName + ").intValue();\t\n");
                else
                if (type.equals("long"))
                    fw.write("pk" + fieldName.trim() + "= new Long(s" + fieldName + ").longValue();\n");
                else
                if (type.equals("double"))
                    fw.write("pk" + fieldName.trim() + "= new Double(s" + fieldName + ").doubleValue();\n");
                else
                if (type.equals("String"))
                    fw.write("pk" + fieldName.trim() + "= s" + fieldName + ";\n");
                else
                if (type.equals("java.sql.Date")) {
                    fw.write("java.text.DateFormat dateFormat = new SimpleDateFormat(\"yyyy-MM-dd\");\n");
                    fw.write("pk" + fieldName.trim() + "= new java.sql.Date(dateFormat.parse(s" + fieldName + ").getTime());\t\n");
                }
                else
                if (type.equals("Time"))
                    fw.write("pk" + fieldName.trim() + "= Time.valueOf(s" + fieldName + ");\n");
                else
                if (type.equals("Timestamp"))
                    fw.write("pk" + fieldName.trim() + "= Timestamp.valueOf(s" + fieldName + ");\t\n");
                // Conversion errors are rethrown unchanged, so bad key text ends on the error page
                // instead of producing an update.
                fw.write("}catch(Exception e){\n\t");
                fw.write("throw e;\n");
                fw.write("}\n}\n");
            }

            // Removes the trailing ", ". A table with no keys leaves param empty, and the
            // generated call becomes update() with no arguments.
            if (param.length() > 2)
                param = param.substring(0, param.length() - 2);
            // Starting at -2 means a thrown update leaves count non-positive, so the failure alert
            // with errMsg is shown.
            fw.write("int count=-2;\t\n");
            fw.write("String errMsg=\"\";\n");
            // The key values only select the row; the new column values come from the bean
            // properties bound earlier in the page.
            fw.write(processTableName + ".connect();\n");
            fw.write("try{\n\t");
            fw.write("\t\tcount = " + processTableName + ".update(" + param + ");\n");
            fw.write("}catch(Exception e){\n\t");
            fw.write("\t\terrMsg=e.toString();\n");
            fw.write("\t}\n");
            // Both outcomes redirect to the list page with the same Page, and only the alert text
            // differs; a count of zero or less counts as failure.
            fw.write("\tif (count > 0){\n");
            fw.write("%>\n");
            fw.write("<script language=\"javascript\">\n\t");
            fw.write("alert(\"已更新記錄\");\n\t");
            fw.write("window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\";\n");
            fw.write("</script>\n");
            fw.write("<%}else{%>");
            fw.write("<script language=\"javascript\">\n\t");
            // errMsg sits inside a single-quoted JavaScript string, and the written "\\n" becomes
            // a line break inside the alert.
            fw.write("alert('無更新任何紀錄\\n<%=errMsg.trim()%>');\n\t");
            fw.write("window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\";\n");
            fw.write("</script>\n");
            // Closes the failure branch and then the UPDATE branch, so the form below is written
            // on every request.
            fw.write("<%}\n}%>\n");
            fw.write("<body topMargin=0 leftMargin=0 rightMargin=0 bottomMargin=0 >\r\n");
            // An empty action resubmits to the current URL, so the row and Page query parameters
            // that opened this page are sent again with the update.
            fw.write("<form action=\"\" method=POST id=form1 name=form1 >\r\n\t");
            fw.write("<fieldset style=\"color:black;border: 1 solid steelblue;width:85%;\" align=center>\r\n\t");
            fw.write("<legend>");
            fw.write("<font size=3>" + processTableName + "維護-編輯畫面<font size=3>");
            fw.write("</legend>\t\r\n");
            fw.write("<table width=100% border=0 cellspacing=0 celladding=0 align=left > \r\n\t");
            fw.write("<TR class=title1>\r\n\t    ");
            fw.write("<td colspan=2>\r\n\t\t");
            fw.write("</td>\r\n\t");
            fw.write("</tr> \r\n\r\n\t");
            fw.write("<%\n");
            // The DividePage comes from the session, where the list page stored it. The row
            // parameter is the one-based number that the list page prints, so one is subtracted
            // before positioning; a missing parameter leaves row at 0.
            fw.write("\t\t  dividePage = (std.db.util.DividePage)session.getAttribute(\"dividePage\");\n");
            fw.write(" \t  int row =0;\n");
            fw.write("\t\t  if (request.getParameter(\"row\") != null)\n");
            fw.write("\t\t  \t\trow = Integer.parseInt(request.getParameter(\"row\"));\n");
            fw.write("\t\t  dividePage.absolute(row-1);\n");
            fw.write("\t\t  ResultSet rs = dividePage.getResultSet();\n");
            // fetch copies the current result row into the bean. Every form row written below sits
            // inside this if, which closes at the "<%}%>" written after the loop.
            fw.write("\t\t  if(" + processTableName + ".fetch(rs)) { \r\n");
            fw.write("%>\n");

            // Each column becomes one form row. Columns of size 60 or less get a text input, Blob
            // and Clob columns show only their type name, and the rest get a textarea; the choice
            // uses getObjectType, not getDataType.
            for (int i = 0; i < fields.size(); i++) {
                Field field = (Field) fields.elementAt(i);
                String fieldName = field.getName();
                int fieldSize = field.getSize();
                fieldName = fieldName.trim();
                String fieldType = field.getObjectType();
                fw.write("\r\n\t");
                fw.write("<tr> \r\n\t   ");
                fw.write("<td class=title2 width=30% >");
                fw.write("<font color=steelblue>■");
                fw.write("</font><font size=2>");
                fw.write(fieldName);
                fw.write("：");
                fw.write("</font>\r\n\t   ");
                fw.write("</td> \r\n\t   ");
                fw.write("<td bgcolor=white>\r\n\t   ");
                // A column whose object type is null gets an empty value cell.
                if (fieldType != null)
                    if (fieldSize <= 60 && !fieldType.equals("Blob") && !fieldType.equals("Clob")) {
                        fw.write("\r\n\t   ");
                        fw.write("<INPUT type=text id=");
                        fw.write(fieldName);
                        fw.write(" name=");
                        fw.write(fieldName);
                        fw.write(" size=");
                        fw.write(new Integer(fieldSize).toString());
                        fw.write(" maxlength=");
                        fw.write(new Integer(fieldSize).toString());
                        // The current value goes through Utility.escapeHtml inside a single-quoted
                        // attribute. The getter name is the processed field name, the same rule
                        // used for the table name.
                        fw.write(" value='<%=Utility.escapeHtml(" + processTableName + ".get" + Tables.processTableName(fieldName) + "())%>' style=text-align=left  onblur=\"this.className = 'input_lostfocus'\" onfocus=\"this.className = 'input_onfocus'\" >\r\n\t   ");
                    } else
                    if (fieldType.equals("Blob") || fieldType.equals("Clob")) {
                        // Large-object columns show only their type name, so this form cannot edit
                        // them.
                        fw.write(fieldType + "\r\n\t   ");
                    } else {
                        fw.write("\t   \r\n\t   ");
                        fw.write("<textarea id=");
                        fw.write(fieldName);
                        fw.write(" name=");
                        fw.write(fieldName);
                        fw.write(" cols=\"60\" rows=\"");
                        // Integer division sets the height: size 200 gives 3 rows, and sizes from
                        // 61 to 119 give 1 row.
                        fw.write(new Integer(fieldSize / 60).toString());
                        fw.write("\" style=text-align=left  onblur=\"this.className = 'input_lostfocus'\" onfocus=\"this.className = 'input_onfocus'\" >");
                        fw.write("<%=Utility.escapeHtml(" + processTableName + ".get" + Tables.processTableName(fieldName) + "())%>");
                        fw.write("</textarea>\r\n\t   ");
                    }
                fw.write("\r\n\t   ");
                fw.write("</td> \r\n\t");
                fw.write("</tr>\r\n\t");
                // Two empty shaded rows follow each field as spacers.
                fw.write("<tr>\r\n\t   ");
                fw.write("<td colspan=2 bgcolor=WhiteSmoke>");
                fw.write("</td>\r\n\t");
                fw.write("</tr> \r\n\t");
                fw.write("<tr>\r\n\t   ");
                fw.write("<td colspan=2 bgcolor=WhiteSmoke>");
                fw.write("</td>\r\n\t");
                fw.write("</tr>\r\n\t");
            }

            // Closes the fetch block; if no row was fetched, only the buttons below are shown.
            fw.write("<%}%>\n");
            fw.write("<tr class=title1>\r\n\t   ");
            fw.write("<td colspan=2 align=center>\r\n\t\t");
            // hidden inputs carrying the original key values for the update
            for (int i = 0; i < pks.size(); i++)
            {
                // Each key gets a hidden "old"-prefixed input that holds the value fetched from
                // the row, which the UPDATE branch above reads on submit. Large-object keys are
                // skipped.
                Field field = (Field)pks.elementAt(i);
                String fieldName = field.getName();fieldName=fieldName.trim();
                String fieldType = field.getObjectType();
                if (fieldType.equals("Blob") || fieldType.equals("Clob")) {} else {
                fw.write("\r\n\t   ");
                fw.write("<INPUT type=hidden id=old");
                fw.write(fieldName);
                fw.write(" name=old");
                fw.write(fieldName);
                fw.write(" value='<%=Utility.escapeHtml(" + processTableName + ".get" + Tables.processTableName(fieldName) + "())%>' >\r\n\t   ");
            }}

            // Page and job travel with the submission: job=UPDATE selects the update branch, and
            // Page is used in the redirect back to the list.
            fw.write("<INPUT type=\"hidden\" name=\"Page\" value=\"<%=Page%>\">\n");
            fw.write("<INPUT type=\"hidden\" name=\"job\" value=\"UPDATE\">\n");
            fw.write("<INPUT type=\"submit\" accesskey=\"A\" value=\"[Alt+A] 更新 \" id=submit1 name=submit1>&nbsp;\r\n\t\t");
            fw.write("<INPUT type=\"reset\" value=\" 重設 \" id=reset1 name=reset1>&nbsp;\r\n\t\t");
            // Goes back to the list without saving and keeps the current page number.
            fw.write("<INPUT  type=\"button\" value=\"回搜尋清單畫面\" id=button2 onclick='javascript:window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\"'; name=button2 >\r\n\t   ");
            fw.write("</td>\r\n\t");
            fw.write("</tr>\r\n");
            fw.write("</table> \r\n");
            fw.write("</form> \r\n");
            fw.write("</body>\r\n");
            fw.write("</html>");
        } catch (Throwable e) {
            // Only the message is printed; the same throwable is then rethrown, so generate stops
            // on the first failure.
            System.out.println(e.getMessage());
            throw e;
        }
    }

    /**
     * Creates the edit page for one table. The file is opened in append mode, so it depends on
     * generate having emptied the directory first; otherwise the new page is added after an old
     * one.
     */
    private void buildDetailJSP(String tableName) throws Exception {
        try {
            Vector columns = getColumns(tableName);
            // Updating the shared fileName keeps it pointing at the file currently being written.
            fileName = filepath + Tables.processTableName(tableName) + "Detail.jsp";
            FileWriter fw = new FileWriter(fileName, true);
            // The header has to come first, because page directives and imports lead the file
            // before any body text.
            buildHeader(fw);
            buildDetailBody(fw, tableName, columns);
            fw.flush();
            fw.close();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        }
    }

    /**
     * Writes the content type, the error page and one import directive per entry in importClass.
     * IOExceptions are printed and not passed on, so the caller keeps writing after a failed
     * header.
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
     * Writes the insert page: the request parameters are bound into the bean, and on job=INSERT
     * insert() is called with no arguments, so every value comes from the bound properties. The
     * count is alerted and the browser returns to the list page. Otherwise an empty form is shown.
     */
    private void buildInsertBody(FileWriter fw, String tableName, Vector fields) throws Exception {
        String processTableName = Tables.processTableName(tableName);
        try {
            // The insert and search pages link the stylesheet one directory up, while the edit
            // page uses a path relative to its own directory.
            fw.write("<link rel=\"stylesheet\" href=\"../theme/inputField.css\">\r\n");
            fw.write("<html>\r\n");
            fw.write("<head>\r\n");
            fw.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=big5\">\r\n");
            fw.write("</head>\r\n");
            fw.write("<jsp:useBean id=\"" + processTableName + "\" class=\"" + packageName + "." + processTableName + "TBL\" scope=\"request\"/>\r\n");
            // Same binding rules as the edit page: jsp:setProperty for primitive and String
            // columns, and parsing scriptlets for Date, Time and Timestamp, skipped when the
            // parameter is blank.
            for (int i = 0; i < fields.size(); i++) {
                Field field = (Field) fields.elementAt(i);
                String fieldName = field.getName();
                String processFieldName = Tables.processTableName(fieldName);
                fieldName = fieldName.trim();
                String type = field.getDataType();
                if (type.equals("short") || type.equals("int") || type.equals("long") || type.equals("double") || type.equals("String")) {
                    fw.write("<jsp:setProperty name=\"" + processTableName + "\" property=\"" + fieldName + "\"/>\n");
                }
                else
                if (type.equals("java.sql.Date")) {
                    fw.write("<%\n");
                    fw.write("String " + fieldName + " = request.getParameter(\"" + fieldName + "\");\n");
                    fw.write("if (" + fieldName + " != null && !" + fieldName + ".trim().equals(\"\")){\n");
                    fw.write(fieldName + "= " + fieldName + ".trim();\n");
                    // Expects a four-digit year, month and day separated by dashes; unparseable
                    // text throws and reaches the error page.
                    fw.write("java.text.DateFormat dateFormat = new SimpleDateFormat(\"yyyy-MM-dd\");\n");
                    fw.write(processTableName + ".set" + processFieldName + "(new java.sql.Date(dateFormat.parse(" + fieldName + ").getTime()));\t\n");
                    fw.write("}%>\n");
                }
                else
                if (type.equals("Time")) {
                    fw.write("<%\n");
                    fw.write("String " + fieldName + " = request.getParameter(\"" + fieldName + "\");\n");
                    fw.write("if (" + fieldName + " != null && !" + fieldName + ".trim().equals(\"\")){\n");
                    fw.write(fieldName + "= " + fieldName + ".trim();\n");
                    fw.write(processTableName + ".set" + processFieldName + "(Time.valueOf(" + fieldName + "));\n");
                    fw.write("}%>\n");
                }
                else
                if (type.equals("Timestamp")) {
                    fw.write("<%\n");
                    fw.write("String " + fieldName + " = request.getParameter(\"" + fieldName + "\");\n");
                    fw.write("if (" + fieldName + " != null && !" + fieldName + ".trim().equals(\"\")){\n");
                    fw.write(fieldName + "= " + fieldName + ".trim();\n");
                    fw.write(processTableName + ".set" + processFieldName + "(Timestamp.valueOf(" + fieldName + "));\n");
                    fw.write("}%>\n");
                }
            }

            fw.write("<%\n");
            // Page is carried through from the list page so that the redirect after inserting
            // returns to the same page of results.
            fw.write("String Page = java.net.URLEncoder.encode(String.valueOf(request.getParameter(\"Page\")), \"Big5\");\n");
            fw.write("String job = request.getParameter(\"job\");\n");
            fw.write("if (job !=null && job.trim().equals(\"INSERT\")){\n");
            // -2 keeps the failure branch for a thrown insert; otherwise count holds the number of
            // rows insert reports.
            fw.write("int count=-2;\t\n");
            fw.write("String errMsg=\"\";\n");
            fw.write(processTableName + ".connect();\n");
            fw.write("try{\n\t");
            fw.write("count = " + processTableName + ".insert();\n");
            fw.write("}catch(Exception e){\n\t");
            fw.write("\terrMsg=e.toString();\n");
            fw.write("}\n");
            fw.write("\tif (count > 0){\n");
            fw.write("%>\n");
            fw.write("<script language=\"javascript\">\n\t");
            // The row count is printed into the JavaScript alert text at request time.
            fw.write("alert(\"已新增\"+<%=count%>+\"筆記錄\");\n\t");
            fw.write("window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\";\n");
            fw.write("</script>\n");
            fw.write("<%}else{%>\n");
            fw.write("<script language=\"javascript\">\n\t");
            fw.write("alert('無新增任何紀錄\\n<%=errMsg.trim()%>');\n");
            fw.write("window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\";\n");
            fw.write("</script>\n");
            fw.write("<%}\n}%>\n");
            fw.write("<body topMargin=0 leftMargin=0 rightMargin=0 bottomMargin=0 >\r\n");
            // The "?" action posts back to this page with an empty query string; Page still
            // arrives through the hidden input below.
            fw.write("<form action=\"?\" method=POST id=form1 name=form1 >\r\n\t");
            fw.write("<fieldset style=\"color:black;border: 1 solid steelblue;width:85%;\" align=center>\r\n\t");
            fw.write("<legend>");
            fw.write("<font size=3>" + processTableName + "維護-新增畫面<font size=3>");
            fw.write("</legend>\t\r\n");
            fw.write("<table width=100% border=0 cellspacing=0 celladding=0 align=left > \r\n\t");
            fw.write("<TR class=title1>\r\n\t    ");
            fw.write("<td colspan=2>\r\n\t\t");
            fw.write("</td>\r\n\t");
            fw.write("</tr> \r\n\r\n\t");
            // Same three field kinds as the edit page, but every field starts empty and nothing is
            // fetched from the database.
            for (int i = 0; i < fields.size(); i++) {
                Field field = (Field) fields.elementAt(i);
                String fieldName = field.getName();
                int fieldSize = field.getSize();
                fieldName = fieldName.trim();
                String fieldType = field.getObjectType();
                fw.write("\r\n\t");
                fw.write("<tr> \r\n\t   ");
                fw.write("<td class=title2 width=30% >");
                fw.write("<font color=steelblue>■");
                fw.write("</font><font>");
                fw.write(fieldName);
                fw.write("：");
                fw.write("</font>\r\n\t   ");
                fw.write("</td> \r\n\t   ");
                fw.write("<td bgcolor=white>\r\n\t   ");
                if (fieldType != null)
                    if (fieldSize <= 60 && !fieldType.equals("Blob") && !fieldType.equals("Clob")) {
                        fw.write("\r\n\t   ");
                        fw.write("<INPUT type=text id=");
                        fw.write(fieldName);
                        fw.write(" name=");
                        fw.write(fieldName);
                        fw.write(" size=");
                        fw.write(new Integer(fieldSize).toString());
                        fw.write(" maxlength=");
                        fw.write(new Integer(fieldSize).toString());
                        // New rows start with empty text inputs.
                        fw.write(" value='' style=text-align=left  onblur=\"this.className = 'input_lostfocus'\" onfocus=\"this.className = 'input_onfocus'\" >\r\n\t   ");
                    } else
                    if (!fieldType.equals("Blob") && !fieldType.equals("Clob")) {
                        fw.write("\t   \r\n\t   ");
                        fw.write("<textarea id=");
                        fw.write(fieldName);
                        fw.write(" name=");
                        fw.write(fieldName);
                        fw.write(" cols=\"60\" rows=\"");
                        fw.write(new Integer(fieldSize / 60).toString());
                        fw.write("\" style=text-align=left  onblur=\"this.className = 'input_lostfocus'\" onfocus=\"this.className = 'input_onfocus'\" >");
                        fw.write("</textarea>\r\n\t   ");
                    } else {
                        // Large-object columns show their type name and send no parameter.
                        fw.write(fieldType + "\r\n\t   ");
                    }
                fw.write("\r\n\t   ");
                fw.write("</td> \r\n\t");
                fw.write("</tr>\r\n\t");
                fw.write("<tr>\r\n\t   ");
                fw.write("<td colspan=2 bgcolor=WhiteSmoke>");
                fw.write("</td>\r\n\t");
                fw.write("</tr> \r\n\t");
                fw.write("<tr>\r\n\t   ");
                fw.write("<td colspan=2 bgcolor=WhiteSmoke>");
                fw.write("</td>\r\n\t");
                fw.write("</tr>\r\n\t");
            }

            fw.write("<tr class=title1>\r\n\t   ");
            fw.write("<td colspan=2 align=center>\r\n\t\t");
            fw.write("<INPUT type=\"hidden\" name=\"Page\" value=\"<%=Page%>\">\n");
            // job=INSERT is what selects the insert branch when the form comes back.
            fw.write("<INPUT type=\"hidden\" name=\"job\" value=\"INSERT\">\n");
            fw.write("<INPUT type=\"submit\" accesskey=\"A\" value=\"[Alt+A] 新增 \" id=submit1 name=submit1>&nbsp;\r\n\t\t");
            fw.write("<INPUT type=\"reset\" value=\" 重設 \" id=reset1 name=reset1>&nbsp;\r\n\t\t");
            // Two exits: browser history back one step, or straight to the list at the saved Page.
            fw.write("<INPUT  type=\"button\" value=\"回上一頁\" id=button2 onclick=\"javascript:window.history.go(-1)\" name=button2 >\r\n\t   ");
            fw.write("<INPUT  type=\"button\" value=\"回搜尋清單畫面\" id=button onclick='javascript:window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\"' name=button3 >\r\n\t   ");
            fw.write("</td>\r\n\t");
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
     * Creates the insert page from all of the table's columns, appending to a file named after the
     * processed table name; it relies on the directory having been emptied first.
     */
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
     * Writes the list page. Its scriptlet first handles a DELETE request; otherwise it builds a
     * WHERE clause from the search parameters. It then selects, saves the paging state and current
     * filter in the session, prints one page of rows with edit and delete links, and ends with
     * page navigation. displayFields must hold at least one column, because the first one is
     * written as the edit link.
     */
    private void buildListBody(FileWriter fw, String tableName, Vector displayFields, Vector queryFields) throws Exception {
        String processTableName = Tables.processTableName(tableName);

        try {
            // The bean tag uses the configured packageName, while the column lookups fall back to
            // TBL classes in std.db.dba; both have to refer to the same generated classes.
            fw.write("<jsp:useBean id=\"" + processTableName + "\" class=\"" + packageName + "." + processTableName + "TBL\" scope=\"request\"/>\r\n");
            // Created per request, then stored in the session after the select so that the edit
            // page and the next DELETE can find it.
            fw.write("<jsp:useBean id=\"dividePage\" class=\"std.db.util.DividePage\" scope=\"request\"/>\r\n");

            fw.write("<%\n");
            // The WHERE text is kept in the session so that paging links, which carry only Page,
            // repeat the same filter. The search page removes it to start fresh.
            fw.write("String queryString =(String)session.getAttribute(\"queryString\");\n");
            fw.write("if (queryString == null ){\n\t");
            fw.write("queryString=\"\";\n");
            fw.write("}\n");
            // The page size is written as a literal, so the generated page does not read this
            // generator's field at run time.
            fw.write("int pageSize=" + pageSize + ";\n");
            fw.write("int totalPage=1;\n");
            fw.write("int totalRow=0;\n");
            fw.write("int  fieldCount = 0;  \n");
            fw.write("String ReqPage = request.getParameter(\"Page\");  \n");

            fw.write("String job = request.getParameter(\"job\");\n");
            // Before deleting, the result set from the previous view is closed; it is taken from
            // the session copy of DividePage.
            fw.write("if(job != null && job.trim().equals(\"DELETE\") ){\n");
            fw.write("dividePage = (DividePage)session.getAttribute(\"dividePage\");\n");
            fw.write("if (dividePage !=null){\n");
            fw.write("ResultSet rs = dividePage.getResultSet();\n");
            fw.write("if (rs != null)\n");
            fw.write("\trs.close();\n");
            fw.write("rs = null;\n");
            fw.write("}\n");
            // Page is encoded only for the redirect after the delete.
            fw.write("\tString Page = java.net.URLEncoder.encode(String.valueOf(request.getParameter(\"Page\")), \"Big5\");\n");
            Vector pks = getPrimaryKeys(tableName);
            String param = "";
            // Errors while writing the delete code are printed and not rethrown, and generation of
            // this page carries on.
            try {
                // Writes the conversion of each key parameter and returns the argument list, for
                // example "pkid, pkcode".
                param = getPKParam(fw, pks);
                fw.write("\tint count=0;\n");
                fw.write("\tString errMsg=\"\";\n");
                fw.write("\ttry{\n");
                fw.write("\t\t" + processTableName + ".connect();\n");
                // a table without primary key has no deleteByKeys, and nothing is deleted
                if (pks.size() > 0)
                    fw.write("\t\tcount = " + processTableName + ".deleteByKeys(" + param + ");\n");
                fw.write("\t}catch(Exception se){\n");
                fw.write("\terrMsg=se.toString();\n");
                fw.write("\t}\n");
                // Here count starts at 0, so a failed delete and a delete of zero rows both show
                // the failure alert.
                fw.write("\tif (count > 0){\n\t");
                fw.write("%>\n");
                fw.write("<script language=\"javascript\">\n");
                fw.write("alert(\"已刪除\"+<%=count%>+\"筆記錄\");\n");
                fw.write("window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\";\n");
                fw.write("</script>\n");
                fw.write("<%}else{%>");
                fw.write("<script language=\"javascript\">\n");
                fw.write("alert('無刪除任何紀錄\\n<%=errMsg.trim()%>');\n");
                fw.write("window.location.href=\"" + processTableName + "List.jsp?Page=<%=Page%>\";\n");
                fw.write("</script>\n");
                // After the delete alert, this opens the else branch for all non-DELETE requests;
                // the filter-building code below sits inside it and closes at the "}" written
                // after the loop.
                fw.write("<%\t\t}\n}else{\n");
            } catch (Exception e) {
                System.out.println("Exception ==>" + e.toString());
            }

            // Each non-blank search parameter adds one condition; fieldCount makes the first one
            // start with WHERE and the later ones add AND. For name "O'Neil" and age "30" the
            // result is WHERE name='O''Neil' AND age=30. If every parameter is blank, the WHERE
            // text from the session stays as it was, which keeps the filter across page links.
            for (int i = 0; i < queryFields.size(); i++) {
                Field field = (Field) queryFields.elementAt(i);
                String fieldName = field.getName();
                String fieldType = field.getDataType();
                fw.write("String " + fieldName.trim() + "Value = request.getParameter(\"" + fieldName.trim() + "\");  \n");
                fw.write("if ( " + fieldName.trim() + "Value != null && !" + fieldName.trim() + "Value.trim().equals(\"\") ){  \n");
                fw.write("\tif (fieldCount ==0){  \n");
                // When the data type is null, neither branch writes anything, so that column never
                // adds a condition.
                if (fieldType != null)
                    if (fieldType.equals("long") || fieldType.equals("double") || fieldType.equals("int") || fieldType.equals("short")) {
                        // The value is parsed before it is joined into the SQL, so non-numeric
                        // input throws NumberFormatException and reaches the error page.
                        fw.write("\t\tqueryString = \"WHERE " + fieldName.trim() + "=\"+" + numericValue(fieldName.trim() + "Value.trim()", fieldType) + ";  \n");
                        fw.write("\t\tfieldCount ++;\n");
                    } else {
                        // quotes in the value are doubled so it stays inside the SQL literal
                        fw.write("\t\tqueryString = \"WHERE " + fieldName.trim() + "='\"+" + fieldName.trim() + "Value.trim().replace(\"'\", \"''\")+\"'\";  \n");
                        fw.write("\t\tfieldCount ++;\n");
                    }
                fw.write("\t}else{  \n");
                if (fieldType != null)
                    if (fieldType.equals("long") || fieldType.equals("double") || fieldType.equals("int") || fieldType.equals("short"))
                        fw.write("\t\tqueryString += \" AND " + fieldName.trim() + "=\"+" + numericValue(fieldName.trim() + "Value.trim()", fieldType) + ";  \n");
                    else
                        fw.write("\t\tqueryString += \" AND " + fieldName.trim() + "='\"+" + fieldName.trim() + "Value.trim().replace(\"'\", \"''\")+\"'\";  \n");
                fw.write("\t}\n}  \n");
            }

            fw.write("}\n");
            // A missing or non-numeric Page is caught and leaves 1, and values below 1 become 1;
            // numbers above the last page are not changed here.
            fw.write("int Page = 1;  \n");

            fw.write("try {\t  \n");
            fw.write("\tPage = Integer.parseInt(ReqPage);  \n");
            fw.write("\tif (Page < 1){  \n");
            fw.write("\t\tPage = 1;  \n");
            fw.write("\t}  \n");
            fw.write("}catch (Exception e) {  \n");
            fw.write("}  \n");
            // The page and page size are given to DividePage before the select, so it can work out
            // totals and the start row.
            fw.write("dividePage.setPage(Page);  \n");
            fw.write("dividePage.setDisplay(pageSize);  \n");
            fw.write("%>  \n");

            fw.write("<html>\r\n");
            fw.write("<head>\r\n");
            fw.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=big5\">\r\n");
            fw.write("</head>\r\n");
            fw.write("<SCRIPT language=javascript>\r\n");
            // Row highlighting on hover; a double-click opens the edit page for that row through
            // dbbar.
            fw.write("function sbar(st){st.style.backgroundColor='#cddbfc'; st.title=\"點兩下(Double click)可以編輯此筆資料\" ; st.style.cursor=\"hand\" ;}\r\n");
            fw.write("function cbar(st){st.style.backgroundColor='';}\r\n");
            // row is the one-based number of the row in the whole result, and the edit page
            // subtracts one before positioning.
            fw.write("function dbbar(st){window.location.href=\"" + processTableName + "Detail.jsp?row=\"+st+\"&Page=<%=Page%>\";} \r\n");
            fw.write("</SCRIPT>\r\n");
            fw.write("<link rel=\"stylesheet\" href=\"theme/list.css\">\r\n");
            fw.write("<body topMargin=0 leftMargin=0 rightMargin=0 bottomMargin=0 >\r\n");
            fw.write("<fieldset style=\"color:black;border: 1 solid steelblue;width:95%;\" align=center>\r\n");
            fw.write("<legend>");
            fw.write("<font size=3>" + processTableName + "維護-搜尋結果畫面<font size=3>");
            fw.write("</legend>");
            fw.write("<BR> \t\r\n");
            fw.write("<table width=95% align=center border=0 cellspacing=0 cellpadding=0 bordercolor=white ID=\"Table2\">\r\n");
            fw.write("<tr height=23 bgcolor=whitesmoke>\r\n");
            fw.write("<td>&nbsp;筆數");
            fw.write("</td>\r\n ");
            // One heading per display column, between the row-number column and the delete column.
            for (int i = 0; i < displayFields.size(); i++) {
                Field field = (Field) displayFields.elementAt(i);
                String fieldName = field.getName();
                fw.write("<td>&nbsp;" + fieldName);
                fw.write("</td>\r\n ");
            }

            fw.write("<TD>刪除</TD> \r\n");
            fw.write("</tr>\r\n");
            fw.write("<%\n");
            fw.write("try{\n");
            fw.write(processTableName + ".connect(); \r\n");
            // select takes the WHERE text, which is either empty or starts with "WHERE". Storing
            // DividePage and the filter in the session is what lets the edit page and later page
            // requests work.
            fw.write("ResultSet rs = " + processTableName + ".select(queryString); \r\n");
            fw.write("dividePage.setResultSet(rs); \r\n");
            fw.write("session.setAttribute(\"dividePage\",dividePage);\n");
            fw.write("session.setAttribute(\"queryString\",queryString);\n");
            fw.write("totalPage = dividePage.getTotalPage();\n");
            fw.write("totalRow = dividePage.getTotalRow();\n");
            // Offset of the first row on this page: page 3 with 10 rows per page gives 20, so rows
            // 21 to 30 are printed.
            fw.write("int row = (dividePage.getPage()-1)*dividePage.getDisplay();\n");
            fw.write("\tdividePage.absolute(row);\n");
            fw.write("rs = dividePage.getResultSet(); \r\n");
            fw.write("\tfor (int i=0; i<dividePage.getDisplay(); i++) { \r\n");
            // A row is printed only while fetch succeeds, so the last page can show fewer rows
            // than pageSize.
            fw.write("\t\tif(" + processTableName + ".fetch(rs)) { \r\n");

            fw.write("%> \r\n");
            // The number passed to dbbar matches the number shown in the first cell.
            fw.write("<TR bgColor=white height=25 onmouseover=sbar(this) onmouseout=cbar(this) ondblclick=dbbar(<%=i+row+1%>) >  \r\n");
            fw.write("<TD>&nbsp;<%=i+row+1%>.");
            fw.write("</td>\r\n    ");
            // The first display column becomes the link to the edit page; an empty displayFields
            // makes elementAt(0) throw ArrayIndexOutOfBoundsException.
            Field field = (Field) displayFields.elementAt(0);
            String fieldName = field.getName();
            fw.write("<TD>");
            fw.write("<a href=\"" + processTableName + "Detail.jsp?row=<%=i+row+1%>&Page=<%=Page%>\"  title=點我可以查看詳細資料 name=\" \" >");
            fw.write("<%=Utility.escapeHtml(" + processTableName + ".get" + Tables.processTableName(fieldName) + "())%>");
            fw.write("</a>");
            fw.write("</TD>\r\n    ");

            // The other columns start at index 1. Large-object columns, matched here without
            // regard to case, show their type name instead of a value.
            for (int i = 1; i < displayFields.size(); i++) {
                field = (Field) displayFields.elementAt(i);
                fieldName = field.getName();
                String fieldType = field.getObjectType();
                fw.write("<TD>&nbsp;");
                if (fieldType != null)
                    if (fieldType.equalsIgnoreCase("Blob") || fieldType.equalsIgnoreCase("Clob"))
                        fw.write(fieldType.trim());
                    else
                        fw.write("<%=Utility.escapeHtml(" + processTableName + ".get" + Tables.processTableName(fieldName) + "())%>");
                fw.write("</TD>\r\n    ");
            }

            fw.write("<TD>&nbsp;");
            // The delete link posts back to this page with job=DELETE, the current Page and one
            // parameter per key. The values go through Utility.escapeHtml before they are placed
            // in the href.
            fw.write("<a href=\"?Page=<%=Page%>&job=DELETE");
            for (Enumeration e = pks.elements(); e.hasMoreElements();) {
                field = (Field) e.nextElement();
                String pkname = field.getName();
                if (pkname != null)
                    pkname = pkname.trim();
                // The parameter names are the trimmed key names; getPKParam reads lower-cased
                // names when the delete request arrives.
                fw.write("&" + pkname + "=<%=Utility.escapeHtml(" + processTableName + ".get" + Tables.processTableName(pkname) + "())%>");
            }

            fw.write("\"  title=點我可以刪除此筆資料 name=\" \" >DEL</a>\n");
            fw.write("</TD>\r\n    ");
            fw.write("</TR>\r\n");

            // Closes the fetch block and the row loop; the code written next closes the try, and
            // an SQLException is rethrown to the error page.
            fw.write("<%\t\t}\n");
            fw.write("%>\n");
            fw.write("<%}\n}catch(SQLException se){\n");
            fw.write("\tthrow se;\n");
            fw.write("}%>\n");

            fw.write("<tr>");
            fw.write("<td colspan=7 bgcolor=whitesmoke>");
            fw.write("</td>");
            fw.write("</tr>\r\n");
            fw.write("<tr height=10>");
            fw.write("<td colspan=10>");
            fw.write("</td>");
            fw.write("</tr>\r\n");
            fw.write("<tr height=23 bgcolor=whitesmoke>");
            // First and previous are plain text on page 1 or when there is only one page;
            // otherwise they are links to page 1 and Page-1.
            fw.write("<%if (Page<=1 || totalPage==1){%>\n");
            fw.write("<TD colspan=12 >&nbsp;\r\n第一頁");
            fw.write("&nbsp;|&nbsp;\r\n上一頁");
            fw.write("<%}else{%>\n");
            fw.write("<TD colspan=12 >&nbsp;\r\n<a href=\"?Page=1\" style=\"color:steelblue\">第一頁");
            fw.write("&nbsp;|&nbsp;\r\n<a href=\"?Page=<%=Page-1%>\" style=\"color:steelblue\">上一頁</a>");
            fw.write("<%}%>\n");
            fw.write("</a>&nbsp;|&nbsp;\r\n");
            // Next and last become plain text on or past the last page. With 5 pages and Page=5,
            // only first and previous are links.
            fw.write("<%if (Page>=totalPage || totalPage==1){%>\n");
            fw.write("下一頁");
            fw.write("&nbsp;|&nbsp;\r\n");
            fw.write("最後一頁");
            fw.write("&nbsp;|&nbsp;&nbsp;頁次：\r\n");
            fw.write("<%}else{%>\n");
            fw.write("<a HREF=\"?Page=<%=Page+1%>\" style=\"color:steelblue\">下一頁</a>");
            fw.write("&nbsp;|&nbsp;\r\n");
            fw.write("<a HREF=\"?Page=<%=totalPage%>\" style=\"color:steelblue\">最後一頁</a>");
            fw.write("&nbsp;|&nbsp;&nbsp;頁次：\r\n");
            fw.write("<%}%>\n");
            // A drop-down of pages from 1 to totalPage with the current one selected; choosing an
            // entry navigates to that page's URL.
            fw.write(" <SELECT id=Page name=Page onChange=\"location.href=this.options[this.selectedIndex].value;\" >\r\n\t");
            fw.write("<%for(int i=1;i<=totalPage;i++){\n\t if (i == Page){%>\n\t");
            fw.write("<OPTION value=\"?Page=<%=i%>\"  selected > <%=i%>\n\t");
            fw.write("<%}else{%>\n\t");
            fw.write("<OPTION value=\"?Page=<%=i%>\"> <%=i%>\n\t");
            fw.write("<%\t}%>\n");
            fw.write("</OPTION>\r\n\t");
            fw.write("<%}%>\n");
            fw.write(" </select>\r\n&nbsp;/&nbsp;<%=totalPage%> 頁｜共<%=totalRow%>筆　｜");
            // Links to the search page and to the insert page; the insert link carries Page so the
            // insert page can return to the same place.
            fw.write("<A HREF=\"" + processTableName + "Query.jsp\" CLASS=HYP accesskey=\"Q\" >回搜尋畫面");
            fw.write("</A>｜");
            fw.write("<A HREF=\"" + processTableName + "Insert.jsp?Page=<%=Page%>\" CLASS=HYP accesskey=\"N\"  >新增一筆");
            fw.write("</A>｜每頁: <%=pageSize%> 筆\r\n");
            fw.write("</TD>");
            fw.write("</TR>\r\n");
            fw.write("</TABLE>\r\n");
            fw.write("</BODY>\r\n");
            fw.write("</HTML>\r\n \r\n\r\n");
        } catch (Throwable e) {
            System.out.println(e.getMessage());
            throw e;
        }
    }

    /**
     * Returns source text that parses the given expression. double uses Double.parseDouble, and
     * every other numeric type, including int and short, uses Long.parseLong. For example
     * ("ageValue.trim()", "int") gives "Long.parseLong(ageValue.trim())".
     */
    private static String numericValue(String expression, String fieldType) {
        if (fieldType.equals("double"))
            return "Double.parseDouble(" + expression + ")";
        return "Long.parseLong(" + expression + ")";
    }

    /**
     * Both column lists are read before the file is opened, so a metadata failure there leaves no
     * file behind.
     */
    private void buildListJSP(String tableName) throws Exception {
        FileWriter fw = null;
        try {
            Vector displayFields = getDisplayColumns(tableName);
            Vector queryFields = getQueryColumns(tableName);
            fileName = filepath + Tables.processTableName(tableName) + "List.jsp";
            // Opened in append mode like the other pages; fw is declared outside the try so that
            // the catch can reach it.
            fw = new FileWriter(fileName, true);
            buildHeader(fw);
            buildListBody(fw, tableName, displayFields, queryFields);
            fw.flush();
            fw.close();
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
     * Writes the search form, which posts to the list page. It clears the saved WHERE text when it
     * is shown, so the next list request filters only on what is entered here. Each input is named
     * after its column, which matches the parameter names that the list page reads.
     */
    private void buildQueryBody(FileWriter fw, String tableName, Vector fields) throws Exception {
        String processTableName = Tables.processTableName(tableName);
        try {
            fw.write("<link rel=\"stylesheet\" href=\"../theme/inputField.css\">\r\n");
            fw.write("<html>\r\n");
            fw.write("<head>\r\n");
            fw.write("<meta http-equiv=\"Content-Type\" content=\"text/html; charset=big5\">\r\n");
            fw.write("</head>\r\n");
            // Removing the session filter means a search with every field blank lists all rows.
            fw.write("<% session.removeAttribute(\"queryString\");%>\n");
            fw.write("<body topMargin=0 leftMargin=0 rightMargin=0 bottomMargin=0 >\r\n");
            fw.write("<form action=\"" + processTableName + "List.jsp\" method=POST id=form1 name=form1 >\r\n\t");
            // The list page reads a parameter named job and acts only on DELETE, so a submission
            // from this form always takes the filter branch.
            fw.write("<INPUT type=\"HIDDEN\" name=JOB VALUE=\"EDIT_S\" ID=\"Hidden4\">\r\n\t");
            fw.write("<fieldset style=\"color:black;border: 1 solid steelblue;width:85%;\" align=center>\r\n\t");
            fw.write("<legend>");
            fw.write("<font size=3>" + processTableName + "維護-查詢畫面<font size=3>");
            fw.write("</legend>\t\r\n");
            fw.write("<table width=100% border=0 cellspacing=0 celladding=0 align=left > \r\n\t");
            fw.write("<TR class=title1>\r\n\t    ");
            fw.write("<td colspan=2>\r\n\t\t");
            fw.write("</td>\r\n\t");
            fw.write("</tr> \r\n\r\n\t");
            for (int i = 0; i < fields.size(); i++) {
                Field field = (Field) fields.elementAt(i);
                String fieldName = field.getName();
                int fieldSize = field.getSize();
                String fieldType = field.getObjectType();
                fieldName = fieldName.trim();
                fw.write("\r\n\t");
                fw.write("<tr> \r\n\t   ");
                fw.write("<td class=title2 width=30% >");
                fw.write("<font color=steelblue>■");
                fw.write("</font><forn size='2'>");
                fw.write(fieldName);
                fw.write("：");
                fw.write("</font>\r\n\t   ");
                fw.write("</td> \r\n\t   ");
                fw.write("<td bgcolor=white>\r\n\t   ");
                if (fieldType != null)
                    if (fieldSize <= 60 && !fieldType.equals("Blob") && !fieldType.equals("Clob")) {
                        fw.write("\r\n\t   ");
                        fw.write("<INPUT type=text id=");
                        fw.write(fieldName);
                        fw.write(" name=");
                        fw.write(fieldName);
                        fw.write(" size=");
                        fw.write(new Integer(fieldSize).toString());
                        fw.write(" maxlength=");
                        fw.write(new Integer(fieldSize).toString());
                        fw.write(" value='' style=text-align=left  onblur=\"this.className = 'input_lostfocus'\" onfocus=\"this.className = 'input_onfocus'\" >\r\n\t   ");
                    } else
                    if (fieldType != null && (fieldType.equals("Blob") || fieldType.equals("Clob"))) {
                        fw.write(fieldType + "\r\n\t   ");
                    } else {
                        fw.write("\t   \r\n\t   ");
                        fw.write("<textarea id=");
                        fw.write(fieldName);
                        fw.write(" name=");
                        fw.write(fieldName);
                        fw.write(" cols=\"60\" rows=\"");
                        // Textarea height is size/60 rows, using integer division.
                        fw.write(new Integer(fieldSize / 60).toString());
                        fw.write("\" style=text-align=left  onblur=\"this.className = 'input_lostfocus'\" onfocus=\"this.className = 'input_onfocus'\" >");
                        fw.write("</textarea>\r\n\t   ");
                    }
                fw.write("\r\n\t   ");
                fw.write("</td> \r\n\t");
                fw.write("</tr>\r\n\t");
                fw.write("<tr>\r\n\t   ");
                fw.write("<td colspan=2 bgcolor=WhiteSmoke>");
                fw.write("</td>\r\n\t");
                fw.write("</tr> \r\n\t");
                fw.write("<tr>\r\n\t   ");
                fw.write("<td colspan=2 bgcolor=WhiteSmoke>");
                fw.write("</td>\r\n\t");
                fw.write("</tr>\r\n\t");
            }

            fw.write("<tr class=title1>\r\n\t   ");
            fw.write("<td colspan=2 align=center>\r\n\t\t");
            fw.write("<INPUT type=\"submit\" accesskey=\"Q\" value=\"[Alt+Q] 查詢 \" id=submit1 name=submit1>&nbsp;\r\n\t\t");
            fw.write("<INPUT type=\"reset\" value=\" 重設 \" id=reset1 name=reset1>&nbsp;\r\n\t\t");
            fw.write("<INPUT type=\"button\" value=\"回上一頁\" id=button2  onclick=\"javascript:window.history.go(-1)\" name=button2 >\r\n\t   ");
            fw.write("</td>\r\n\t");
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
     * The search page uses the same query columns as the list page's filter, so every field it
     * shows has a matching condition there.
     */
    private void buildQueryJSP(String tableName) throws Exception {
        try {
            Vector columns = getQueryColumns(tableName);
            fileName = filepath + Tables.processTableName(tableName) + "Query.jsp";
            FileWriter fw = new FileWriter(fileName, true);
            buildHeader(fw);
            buildQueryBody(fw, tableName, columns);
            fw.flush();
            fw.close();
        } catch (Exception e) {
            System.out.println(e.getMessage());
            throw e;
        }
    }

    /**
     * Delegates the emptying to Utility.clearDir and turns an IOException into a false result
     * instead of an exception; generate does not check the result.
     */
    public boolean clearDir(File dir) {
        try {
            new Utility().clearDir(dir);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Generates pages for every table that Tables.getTables reports, four per table in a fixed
     * order. The first exception stops the run and is rethrown, and pages already written for
     * earlier tables stay on disk.
     */
    public void generate() throws Exception {
        try {
            clearDir(new File(filepath));
            Vector tables = getTables();
            for (Iterator it = tables.iterator(); it.hasNext();) {
                String table = (String) it.next();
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
     * Same as generate() but for table names given by the caller; every element is cast to String.
     */
    public void generate(Vector tables) throws Exception {
        try {
            clearDir(new File(filepath));
            for (Iterator it = tables.iterator(); it.hasNext();) {
                String table = (String) it.next();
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
     * Opens the connection if needed and reads the catalog names from the metadata; errors are
     * printed and not thrown.
     */
    public void getCatalog() {
        try {
            getConnection();
            Vector catalogs = new Vector();
            DatabaseMetaData dmd = connection.getMetaData();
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
     * Returns every column of the table through a Table bound to the shared connection; the insert
     * and edit pages use this full list.
     */
    public Vector getColumns(String table) throws SQLException {
        getConnection();
        Table tbl = new Table(table);
        tbl.setConnection(this.connection);
        return tbl.getFields();
    }

    /**
     * Asks DAO for a connection only when none is held yet, so a connection given through
     * setConnection is kept.
     */
    public Connection getConnection() throws SQLException {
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
     * Builds a comma-delimited name list and keeps only metadata columns whose lower-cased name is
     * in it. Names {id, name} give ",id,,name,": column NAME becomes ",name," and matches, while a
     * column "nam" does not, because the delimiters stop prefix matches. An empty list keeps all
     * columns.
     */
    public Vector getDisplayColumns(String table) throws SQLException {
        getConnection();
        StringBuffer allDisplayFieldNames = new StringBuffer("");
        try {
            // A null displayFields map throws here; the exception is caught and printed, and the
            // fallback below runs.
            Object temp[] = (Object[]) displayFields.get(table);
            if (temp != null)
                for (int i = 0; i < temp.length; i++)
                    allDisplayFieldNames.append("," + temp[i] + ",");

        } catch (Exception ie) {
            System.out.println(ie.toString());
        }
        if (allDisplayFieldNames.toString().length() == 0) {
            // This local name hides the field, so the fallback always looks in std.db.dba whatever
            // setPackageName was given.
            String packageName = "std.db.dba.";
            try {
                String processTableName = Tables.processTableName(table);
                // Loads the table's TBL class by name and asks for its display fields; a missing
                // or non-instantiable class is ignored, which leaves the list empty and keeps
                // every column.
                Table tbl = (Table) Class.forName(packageName + processTableName + "TBL", true, getClass().getClassLoader()).newInstance();
                Vector displayFields = tbl.getDisplayFields();
                if (displayFields != null)
                    for (Enumeration e = displayFields.elements(); e.hasMoreElements();)
                        allDisplayFieldNames.append("," + e.nextElement() + ",");

            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            } catch (InstantiationException e) {
            }
        }
        Vector columns = new Vector();
        DatabaseMetaData dmd = connection.getMetaData();
        // No catalog or schema filter is applied. Result columns 4, 5, 7 and 11 are COLUMN_NAME,
        // DATA_TYPE, COLUMN_SIZE and NULLABLE.
        ResultSet rs = dmd.getColumns(null, null, table, null);
        if (rs != null) {
            while (rs.next()) {
                // Names are lower-cased before the comparison, so the configured names match only
                // if they are lower case too.
                String name = rs.getString(4).toLowerCase();
                short datatype = rs.getShort(5);
                int size = rs.getInt(7);
                boolean nullable = rs.getBoolean(11);
                if (allDisplayFieldNames.toString().indexOf("," + name + ",") < 0 && allDisplayFieldNames.toString().length() != 0)
                    continue;

                Field field = new Field(name, datatype, size, nullable);
                columns.add(field);
            }
            rs.close();
        }
        return columns;
    }

    public Hashtable getDisplayFields() {
        return displayFields;
    }

    public String getPackageName() {
        return packageName;
    }

    public int getPageSize() {
        return pageSize;
    }

    /**
     * Writes the JSP code that reads and converts the primary key request
     * parameters and returns the matching argument list for the generated call.
     */
    public String getPKParam(FileWriter fw, Vector pks) {
        String param = "";
        try {
            for (Enumeration e = pks.elements(); e.hasMoreElements();) {
                Field field = (Field) e.nextElement();
                // Key names are lower-cased, so both the request parameter names and the pk
                // variables in the generated code are lower case.
                String fieldName = field.getName().toLowerCase();
                if (fieldName != null)
                    fieldName = fieldName.trim();
                String type = field.getDataType();
                param = param + "pk" + fieldName + ", ";
                // Reads the plain key name, as sent by the list page's delete link, not the
                // "old"-prefixed name that the edit page uses.
                fw.write("String s" + fieldName + " = request.getParameter(\"" + fieldName + "\");\n");
                // Defaults 0, 0.0 or null keep the variable assigned when the parameter is blank.
                if (type.equals("short") || type.equals("int") || type.equals("long"))
                    fw.write(type + " pk" + fieldName + " =0;\n");
                else
                if (type.equals("double"))
                    fw.write(type + " pk" + fieldName + " =0.0;\n");
                else
                    fw.write(type + " pk" + fieldName + " =null;\n");
                fw.write("if (s" + fieldName + " != null && !s" + fieldName + ".trim().equals(\"\")){\n");
                fw.write("s" + fieldName + "= s" + fieldName + ".trim();\n");
                fw.write("try{\n\t");
                // Same conversions as the edit page, with float added.
                if (type.equals("short"))
                    fw.write("pk" + fieldName.trim() + "= new Short(s" + fieldName + ").shortValue();\n");
                else
                if (type.equals("int"))
                    fw.write("pk" + fieldName.trim() + "= new Integer(s" + fieldName + ").intValue();\t\n");
                else
                if (type.equals("long"))
                    fw.write("pk" + fieldName.trim() + "= new Long(s" + fieldName + ").longValue();\n");
                else
                if (type.equals("double"))
                    fw.write("pk" + fieldName.trim() + "= new Double(s" + fieldName + ").doubleValue();\n");
                else
                if (type.equals("float"))
                    fw.write("pk" + fieldName.trim() + "= new Float(s" + fieldName + ").floatValue();\n");
                else
                if (type.equals("String"))
                    fw.write("pk" + fieldName.trim() + "= s" + fieldName + ";\n");
                else
                if (type.equals("java.sql.Date")) {
                    fw.write("java.text.DateFormat dateFormat = new SimpleDateFormat(\"yyyy-MM-dd\");\n");
                    fw.write("pk" + fieldName.trim() + "= new java.sql.Date(dateFormat.parse(s" + fieldName + ").getTime());\t\n");
                }
                else
                if (type.equals("Time"))
                    fw.write("pk" + fieldName.trim() + "= Time.valueOf(s" + fieldName + ");\n");
                else
                if (type.equals("Timestamp"))
                    fw.write("pk" + fieldName.trim() + "= Timestamp.valueOf(s" + fieldName + ");\t\n");
                // Bad key text is rethrown to the error page instead of deleting with a default
                // value.
                fw.write("}catch(Exception e){\n\t");
                fw.write("throw e;\n");
                fw.write("}\n}\n");
            }

            // Removes the trailing ", "; with no keys the result stays empty.
            if (param != null && param.trim().length() > 2)
                param = param.substring(0, param.length() - 2);
        } catch (Exception e) {
            // A write failure is printed, and whatever argument text was built so far is still
            // returned.
            e.printStackTrace();
        }
        return param;
    }

    /**
     * Asks Table for the table's primary key columns over the shared connection; the edit and list
     * pages use them to identify rows.
     */
    public Vector getPrimaryKeys(String table) throws SQLException {
        getConnection();
        Table tbl = new Table(table);
        tbl.setConnection(this.connection);
        return tbl.getPrimaryKeys(table);
    }

    /**
     * Works like getDisplayColumns but takes its names from queryFields or from the TBL class's
     * getQueryFields, and filters the metadata columns in the same way.
     */
    public Vector getQueryColumns(String table) throws SQLException {
        getConnection();
        StringBuffer allQueryFieldNames = new StringBuffer("");
        try {
            // A null queryFields map throws here; the exception is caught and printed, and the TBL
            // fallback is used.
            Object temp[] = (Object[]) queryFields.get(table);
            if (temp != null)
                for (int i = 0; i < temp.length; i++)
                    allQueryFieldNames.append("," + temp[i] + ",");

        } catch (Exception ie) {
            System.out.println(ie.toString());
        }
        if (allQueryFieldNames.toString().length() == 0) {
            String packageName = "std.db.dba.";
            String processTableName = Tables.processTableName(table);
            try {
                Table tbl = (Table) Class.forName(packageName + processTableName + "TBL", true, getClass().getClassLoader()).newInstance();
                Vector queryFields = tbl.getQueryFields();
                if (queryFields != null)
                    for (Enumeration e = queryFields.elements(); e.hasMoreElements();)
                        allQueryFieldNames.append("," + e.nextElement() + ",");

            } catch (ClassNotFoundException e) {
            } catch (IllegalAccessException e) {
            } catch (InstantiationException e) {
            }
        }
        Vector columns = new Vector();
        DatabaseMetaData dmd = connection.getMetaData();
        ResultSet rs = dmd.getColumns(null, null, table, null);
        if (rs != null) {
            while (rs.next()) {
                String name = rs.getString(4).toLowerCase();
                short datatype = rs.getShort(5);
                int size = rs.getInt(7);
                boolean nullable = rs.getBoolean(11);
                // A column is dropped only when a name list exists and its lower-cased name is not
                // in it.
                if (allQueryFieldNames.toString().indexOf("," + name + ",") < 0 && allQueryFieldNames.toString().length() != 0)
                    continue;

                Field field = new Field(name, datatype, size, nullable);
                columns.add(field);
            }
            rs.close();
        }
        return columns;
    }

    public Hashtable getQueryFields() {
        return queryFields;
    }

    /**
     * Reads the schema names from an already opened connection; without one, the resulting
     * exception is caught and printed.
     */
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
     * Opens the connection if needed and returns the table names through Tables.getTables.
     */
    public Vector getTables() throws SQLException {
        getConnection();
        return Tables.getTables(this.connection);
    }

    /**
     * Runs a full generation with the DAO connection and the default directory, page size and
     * unset column maps.
     */
    public static void main(String[] args) throws Exception {
        GenerateGeneralJSP gtb = new GenerateGeneralJSP();
        try {
            gtb.getConnection();
            gtb.generate();
        } catch (Exception e) {
            throw e;
        }
    }

    public void setConnection(Connection connection) {
        this.connection = connection;
    }

    /**
     * Keys are table names exactly as passed to generate; values are Object[] arrays of lower-case
     * column names.
     */
    public void setDisplayFields(Hashtable displayFields) {
        this.displayFields = displayFields;
    }

    /**
     * The value is joined directly to file names, so it needs a trailing separator.
     */
    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    /**
     * Only affects pages generated after the call, because the value is written into each list
     * page.
     */
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**
     * Same shape as the display map: table name to Object[] of lower-case column names used by the
     * search form and the list filter.
     */
    public void setQueryFields(Hashtable queryFields) {
        this.queryFields = queryFields;
    }


}
