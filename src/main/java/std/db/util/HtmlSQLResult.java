/*
 * Builds an HTML fragment whose inline JavaScript draws a tree, with the database name as the
 * root, the schema as its single folder, and each table name as a leaf that links to
 * jsp/<name>Query.jsp. The output loads tree.js before the script that calls gFld, insFld, insDoc,
 * gLnk and initializeDocument.
 */
package std.db.util;

import java.util.Vector;

/**
 * <p>Description: 解析 SQL 资料, 以JavaScript显示在网页。</p>
 */

public class HtmlSQLResult {

    private String databaseName;
    private String schema;
    private String tableName;
    private Vector tableNames;
    private String location = "";

    public HtmlSQLResult(String databaseName,String schema,Vector tableNames) {
        this.databaseName = databaseName;
        this.schema = schema;

        this.tableNames = tableNames;
    }

    public String toString() {
        StringBuffer out = new StringBuffer();
        out.append(
                "<script language='JavaScript' src='tree.js'></script>\n");
        out.append("<script language='JavaScript'>\n");
        try {

                out.append("\tstep0 = gFld('" + databaseName + "');\n");
                out.append("\t\tstep1 = insFld(step0,gFld('" + schema + "'));\n");

            for (int i = 0; i < tableNames.size(); i++) {
                tableName = (String) tableNames.elementAt(i);
                location = "jsp/" + tableName + "Query.jsp";
                // For "test1" this writes insDoc(step1, gLnk(0, "test1", "jsp/test1Query.jsp")).
                out.append("\t\t\tinsDoc(step1, gLnk(0, \"" + tableName.trim() + "\", \"" + location + "\"));\n");
            }
            out.append("\tinitializeDocument(step0)\n");

            out.append("</script>");

        } catch (Exception e) {

            // On an error, such as an element that is not a String failing the cast, the script
            // tag is closed and the message is shown after an ERROR heading, after the lines
            // already written.
            out.append("</script><h1>ERROR:</h1>" + e.getMessage());
        }
        return out.toString();

    }

    public static void main(String[] arg) {

        Vector v = new Vector();

        v.add("test1");
        v.add("test2");
        v.add("test3");
        v.add("test4");
        HtmlSQLResult html = new HtmlSQLResult("JNB", "USERID",v);

        System.out.println(html);
    }

}
