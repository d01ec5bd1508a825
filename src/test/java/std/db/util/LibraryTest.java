/*
 * Tests run utility classes against a real database and fresh temporary directories. BuildTable
 * and SQLScript turn script text into commands and execute them through a connection from DAO, and
 * the results are checked with row counts. Config saves a properties file and reads it back, and
 * ExportFile copies files newer than a filter date into a folder named by today's date.
 * HtmlSQLResult turns table names into tree-building script lines.
 */
package std.db.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

import std.db.base.DAO;

public class LibraryTest {

    /**
     * Parent folders are created first so nested paths such as jsp/new.jsp can be written, and the
     * file is returned so a caller can chain setLastModified on it.
     */
    static File write(File f, String text) throws Exception {
        f.getParentFile().mkdirs();
        FileWriter w = new FileWriter(f);
        w.write(text);
        w.close();
        return f;
    }

    /**
     * The table name is joined straight into the query, and next must be called before column 1
     * can be read.
     */
    public static int count(Statement s, String table) throws Exception {
        ResultSet rs = s.executeQuery("select count(*) from " + table);
        rs.next();
        return rs.getInt(1);
    }

    @Test
    public void buildTableRunsScriptsThroughDAO() throws Exception {
        Connection c = DAO.getConnection();
        Statement s = c.createStatement();
        // Dropping both tables first lets the test run again, since a second create table would
        // otherwise fail.
        s.execute("drop table if exists daf_build");
        s.execute("drop table if exists daf_build2");
        File script = write(File.createTempFile("build", ".sql"),
                "create table daf_build (id int);\ninsert into daf_build values (1);\n");
        new BuildTable().build(script.getPath());
        assertEquals(1, count(s, "daf_build"));

        // Three commands are split on semicolons, and the two inserts give the count of 2 checked
        // below.
        new BuildTable().buildByCommand("create table daf_build2 (id int);\ninsert into daf_build2 values (1);insert into daf_build2 values (2);");
        assertEquals(2, count(s, "daf_build2"));
        DAO.freeConnection(c);
    }

    @Test
    public void buildStopsAtTheFirstFailingCommand() throws Exception {
        Connection c = DAO.getConnection();
        Statement s = c.createStatement();
        s.execute("drop table if exists daf_build3");
        try {
            // The second command names a table that does not exist, so an SQLException is expected
            // before the third command runs.
            new BuildTable().buildByCommand("create table daf_build3 (id int);insert into nowhere values (1);insert into daf_build3 values (1);");
            throw new AssertionError("no exception");
        }
        catch (java.sql.SQLException e) {
        }
        // A count of 0 shows the create ran, since the query needs the table, while the insert
        // after the failure never ran.
        assertEquals(0, count(s, "daf_build3"));
        DAO.freeConnection(c);
    }

    @Test
    public void sqlScriptSplitsCommands() throws Exception {
        File script = write(new File(Files.createTempDirectory("script").toFile(), "member.sql"),
                "create table t\n(id int);\r\ninsert into t\tvalues (1);\nselect 1");
        // Newlines, CRLF and tabs each become one space, semicolons are dropped, and a last
        // command without a semicolon is still kept.
        assertEquals(Arrays.asList("create table t (id int)", "insert into t values (1)", "select 1"),
                new SQLScript().loadFile(script.getPath()));
        // The empty command between the two semicolons is skipped.
        assertEquals(Arrays.asList("select 1", "select 2"), new SQLScript().loadCommand("select\n1;;select 2;"));
        // The File overload is expected to create new.sql beside the script.
        new SQLScript().loadFile(script);
        assertTrue(new File(script.getParentFile(), "new.sql").isFile());
        assertThrows(IOException.class, () -> new SQLScript().loadFile(script.getPath() + ".missing"));
    }

    @Test
    public void configSavesAndLoads() throws Exception {
        File f = new File(Files.createTempDirectory("config").toFile(), "daf.properties");
        // Loading a path that does not exist creates the file, and unset keys then read as null.
        Config.load(f.getPath());
        assertTrue(f.exists());
        assertEquals(null, Config.getProperty("database.id"));
        Config.setProperty("database.id", "root");
        assertTrue(Config.saveConfig());
        Config.load(f.getPath());
        assertEquals("root", Config.getProperty("database.id"));
        assertEquals("x", Config.getProperty("missing", "x"));
    }

    @Test
    public void exportFileCopiesNewerFilesByDate() throws Exception {
        File src = Files.createTempDirectory("src").toFile();
        File tar = Files.createTempDirectory("tar").toFile();
        // 86400000 ms is one day, so this is ten days ago.
        long old = System.currentTimeMillis() - 10 * 86400000L;
        write(new File(src, "jsp/new.jsp"), "new");
        write(new File(src, "old/old.jsp"), "old").setLastModified(old);
        write(new File(src, "jsp/old.jsp"), "old").setLastModified(old);
        write(new File(tar, "stale/stale.txt"), "stale");

        // Passing true clears what the target already holds, so stale is gone before any export
        // runs.
        ExportFile export = new ExportFile(src.getPath(), tar.getPath(), true);
        assertFalse(new File(tar, "stale").exists());
        // The filter is nine days ago, so only new.jsp qualifies, and both ten-day-old files are
        // skipped.
        export.setFilterDate(new Date(old + 86400000L));
        export.exportFile();
        export.deleteEmptyDir();

        File day = new File(tar, new SimpleDateFormat("yyyyMMdd").format(new Date()));
        assertEquals(1, export.getCount());
        assertEquals("new", new String(Files.readAllBytes(new File(day, "jsp/new.jsp").toPath())));
        assertFalse(new File(day, "jsp/old.jsp").exists());
        // deleteEmptyDir removed the old folder, which received no files.
        assertFalse(new File(day, "old").exists());
        List<String> items = Files.readAllLines(new File(tar, "UpdateItem.txt").toPath());
        // Each copied file is listed by its path relative to the source, starting with a
        // separator.
        assertEquals(Arrays.asList(File.separator + "jsp" + File.separator + "new.jsp"), items);

        // emptyDir leaves the dated folder in place but with no entries.
        export.emptyDir();
        assertEquals(0, day.list().length);
    }

    @Test
    public void htmlSQLResultLinksEachTableToItsQueryPage() {
        Vector tables = new Vector();
        tables.add("emp");
        tables.add("dept");
        String html = new HtmlSQLResult("test", "root", tables).toString();
        assertTrue(html.contains("step0 = gFld('test');"));
        assertTrue(html.contains("insDoc(step1, gLnk(0, \"emp\", \"jsp/empQuery.jsp\"));"));
        assertTrue(html.contains("insDoc(step1, gLnk(0, \"dept\", \"jsp/deptQuery.jsp\"));"));
        assertTrue(html.endsWith("initializeDocument(step0)\n</script>"));
    }
}
