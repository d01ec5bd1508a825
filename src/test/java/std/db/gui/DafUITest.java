/*
 * Drives the main window through the Gui helpers. Each test opens a fresh window, and close
 * answers any dialog still open before disposing it. connect, runScript and labels are reused
 * elsewhere; a successful connect saves its settings to connection.properties in the working
 * directory. The script tests check the counts the window shows against the rows seen through a
 * separate DAO connection. The exit test runs DafUIExit in a child JVM.
 */
package std.db.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static std.db.gui.Gui.*;
import static std.db.util.LibraryTest.count;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.sql.Connection;
import java.sql.Statement;
import java.util.List;
import java.util.Properties;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import std.db.base.DAO;

/**
 * The Database, File and Help menus of the real window, under Xvfb, against MariaDB.
 */
public class DafUITest {

    @Before
    public void open() throws Exception {
        start();
    }

    @After
    public void close() throws Exception {
        // Each leftover dialog is answered first, so the next test starts with none open.
        while (dialog() != null)
            answer();
        edt(() -> frame().dispose());
    }

    /** Database > Connect with the given password; returns the dialog's message */
    static String connect(String password) throws Exception {
        click(menuItem("Database", "Connect"));
        edt(() -> {
            // The driver is chosen before the URL, because choosing a driver replaces the URL
            // box's selection (see choosingADriverSelectsItsUrl).
            nth(JComboBox.class, 0).setSelectedItem("com.mysql.jdbc.Driver");
            nth(JComboBox.class, 1).setSelectedItem("jdbc:mysql://localhost/test");
            field(0).setText("root");
            field(1).setText(password);
        });
        click("CONNECT");
        return answer();
    }

    static String labels() {
        StringBuilder text = new StringBuilder();
        // Each label text is followed by '|', so a test can match several labels in order, e.g. "
        // Total commands: 3| Success: 3|  Failed: 0|".
        for (JLabel l : all(frame().getContentPane(), JLabel.class))
            text.append(l.getText()).append('|');
        return text.toString();
    }

    /** File > Load with the script, LOAD, EXECUTE SQL SCRIPT */
    static String runScript(String script, boolean stopOnError) throws Exception {
        // The script goes through a temp file, since Load takes a file path typed into the dialog.
        File f = File.createTempFile("daf", ".sql");
        FileWriter w = new FileWriter(f);
        w.write(script);
        w.close();
        click(menuItem("File", "Load"));
        edt(() -> {
            field(0).setText(f.getPath());
            // The first check box decides whether the run stops at the first failed command.
            nth(JCheckBox.class, 0).setSelected(stopOnError);
        });
        click("LOAD");
        click("EXECUTE SQL SCRIPT");
        // Returns the script text as the window shows it after loading and running.
        return nth(JTextArea.class, 0).getText();
    }

    static boolean toolsEnabled() {
        // True only when all three Tools items and File > Load are enabled.
        return menuItem("Tools", "Generate Data Access Bean").isEnabled()
                && menuItem("Tools", "Generate JSP Layout").isEnabled()
                && menuItem("Tools", "Generate Data Access Join Bean").isEnabled()
                && menuItem("File", "Load").isEnabled();
    }

    @Test
    public void startShowsMenusWithToolsOff() {
        assertEquals(TITLE, frame().getTitle());
        String menus = "";
        for (int i = 0; i < frame().getJMenuBar().getMenuCount(); i++)
            menus += frame().getJMenuBar().getMenu(i).getText() + " ";
        assertEquals("Database File Tools Help ", menus);
        assertFalse(menuItem("Tools", "Generate Data Access Bean").isEnabled());
        assertFalse(menuItem("Tools", "Generate JSP Layout").isEnabled());
        assertFalse(menuItem("Tools", "Generate Data Access Join Bean").isEnabled());
        assertFalse(menuItem("File", "Load").isEnabled());
    }

    @Test
    public void connectEnablesToolsAndSavesSettings() throws Exception {
        // Deleting the file first shows that the settings checked below come from this connect.
        new File("connection.properties").delete();
        assertTrue(connect("").startsWith("Connecting to the server successfully!!"));
        assertTrue(toolsEnabled());
        Properties p = new Properties();
        FileInputStream in = new FileInputStream("connection.properties");
        p.load(in);
        in.close();
        assertEquals("com.mysql.jdbc.Driver", p.getProperty("database.driver"));
        // The saved URL carries useUnicode and characterEncoding=Big5 beyond the one chosen in the
        // dialog.
        assertEquals("jdbc:mysql://localhost/test?useUnicode=true&characterEncoding=Big5", p.getProperty("database.url"));
        assertEquals("root", p.getProperty("database.id"));
        assertEquals("", p.getProperty("database.password"));

        click(menuItem("Database", "Disconnect"));
        assertTrue(answer().startsWith("Broken Connection successfully!!"));
        assertFalse(menuItem("Tools", "Generate Data Access Bean").isEnabled());
        assertFalse(menuItem("File", "Load").isEnabled());
        assertTrue(menuItem("Database", "Connect").isEnabled());
    }

    @Test
    public void wrongPasswordKeepsMenusOff() throws Exception {
        assertTrue(connect("wrong").startsWith("Exception connecting to server"));
        assertFalse(menuItem("Tools", "Generate Data Access Bean").isEnabled());
        assertFalse(menuItem("File", "Load").isEnabled());
    }

    @Test
    public void choosingADriverSelectsItsUrl() throws Exception {
        click(menuItem("Database", "Connect"));
        // Indexes 2 and 1 of the driver list each bring their own URL prefix into the second box.
        edt(() -> nth(JComboBox.class, 0).setSelectedIndex(2));
        assertEquals("jdbc:jtds:sqlserver://", nth(JComboBox.class, 1).getSelectedItem());
        edt(() -> nth(JComboBox.class, 0).setSelectedIndex(1));
        assertEquals("jdbc:mysql:", nth(JComboBox.class, 1).getSelectedItem());
    }

    @Test
    public void loadAndExecuteScript() throws Exception {
        Connection c = DAO.getConnection();
        Statement s = c.createStatement();
        // Dropped through a separate connection, so the script's CREATE TABLE succeeds on every
        // run.
        s.execute("drop table if exists daf_script");
        connect("");
        String script = "-- members\n"
                + "CREATE TABLE daf_script (id int primary key,\n"
                + "name varchar(20));\n"
                + "\n"
                + "INSERT INTO daf_script\nVALUES (1,'one');\n"
                + "INSERT INTO daf_script VALUES (2,'two');\n";
        String loaded = runScript(script, false);
        // The loaded text drops the "--" line and joins the two-line CREATE into one statement,
        // which with the two inserts makes three commands.
        assertFalse(loaded.contains("members"));
        assertTrue(loaded.contains("CREATE TABLE daf_script (id int primary key, name varchar(20));"));
        assertTrue(labels().contains(" Total commands: 3| Success: 3|  Failed: 0|"));
        assertEquals(2, count(s, "daf_script"));

        runScript("INSERT INTO daf_script VALUES (3,'three');\nINSERT INTO daf_script VALUES (1,'again');\n", false);
        // Row 1 already exists, so the second insert fails on the primary key while the first
        // still lands, giving 3 rows.
        assertTrue(labels().contains(" Total commands: 2| Success: 1|  Failed: 1|"));
        assertEquals(3, count(s, "daf_script"));
        DAO.freeConnection(c);
    }

    @Test
    public void stopOnErrorRollsBack() throws Exception {
        Connection c = DAO.getConnection();
        Statement s = c.createStatement();
        s.execute("drop table if exists daf_stop");
        // The engine is named so the table takes part in transactions and the script's inserts can
        // be rolled back.
        s.execute("create table daf_stop (id int primary key) engine=InnoDB");
        connect("");
        runScript("INSERT INTO daf_stop VALUES (10);\nINSERT INTO daf_stop VALUES (10);\nINSERT INTO daf_stop VALUES (11);\n", true);
        // With stop on error the run ends at the second insert: two commands are counted, the
        // third never runs, and the first insert of 10 is rolled back, leaving 0 rows.
        assertTrue(labels().contains(" Total commands: 2| Success: 1|  Failed: 1|"));
        assertEquals(0, count(s, "daf_stop"));
        // the last command fails: the earlier ones are not committed by the next run either
        runScript("INSERT INTO daf_stop VALUES (12);\nINSERT INTO daf_stop VALUES (12);\n", true);
        // This run inserts 13 without stop on error; a count of 1 shows the 12 from the run before
        // was not committed along with it.
        runScript("INSERT INTO daf_stop VALUES (13);\n", false);
        assertEquals(1, count(s, "daf_stop"));
        DAO.freeConnection(c);
    }

    @Test
    public void executeWithNothingLoaded() throws Exception {
        connect("");
        click(menuItem("File", "Load"));
        click("EXECUTE SQL SCRIPT");
        // With no script loaded, execute only shows this message.
        assertEquals("Information is not completed", answer());
    }

    static String runUntilEnd(String how) throws Exception {
        // A child JVM on the same class path runs DafUIExit, because ending the program ends the
        // whole process.
        Process p = new ProcessBuilder("java", "-cp", System.getProperty("java.class.path"),
                DafUIExit.class.getName(), how).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so the child never stalls on a full pipe.
        String out = new String(p.getInputStream().readAllBytes());
        // On a nonzero exit, the child's output is the failure message.
        assertEquals(out, 0, p.waitFor());
        return out;
    }

    @Test
    public void exitAndClosingEndAfterFreeingTheConnection() throws Exception {
        for (String how : new String[] { "exit", "close" }) {
            String out = runUntilEnd(how);
            // The child's shutdown hook prints the connection state; "still running" shows only if
            // the program outlived the 30-second sleep.
            assertTrue(out, out.contains("connection closed: true"));
            assertFalse(out, out.contains("still running"));
        }
    }

    @Test
    public void aboutOpensAndCloses() throws Exception {
        click(menuItem("Help", "About DataAccessFramework"));
        JDialog about = awaitDialog();
        assertTrue(about instanceof JAboutBox);
        List<AbstractButton> buttons = all(about.getContentPane(), AbstractButton.class);
        // The About box's first button carries this label, and clicking it must hide the box.
        assertEquals("確定", buttons.get(0).getText());
        click(buttons.get(0));
        // Polls up to 100 times 50 ms, five seconds in all, for the dialog to hide.
        for (int i = 0; i < 100 && about.isShowing(); i++)
            Thread.sleep(50);
        assertFalse(about.isShowing());
    }
}
