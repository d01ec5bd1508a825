/*
 * Drives the three Tools wizards against one export folder, in name order from t1 to t8, each test
 * relying on files the earlier ones wrote. t1 writes beans, classes and web files, and t2 and t3
 * add the JSP pages. t4 to t8 serve the folder through WebApp, adding generated pages or changing
 * settings first. Tables are created once for the class, so rows changed in one test stay changed
 * for the next. createTables is also the shared fixture of the codegen tests.
 */
package std.db.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertThrows;
import static std.db.gui.Gui.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.ListModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runners.MethodSorters;

import std.db.WebApp;
import std.db.base.DAO;
import std.db.codegen.GenerateGeneralJSP;
import std.db.codegen.GenerateJSP;
import std.db.codegen.GenerateJoinBean;
import std.db.codegen.GenerateJoinJSP;
import std.db.codegen.TransactionBeanTest;

/**
 * The three Tools wizards of the real window, run to the end into one export folder.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class GenerateTest {
    /**
     * Set once in tablesAndWindow and shared by every test; its name holds a space, so every
     * generated path does too.
     */
    static File export;

    @BeforeClass
    public static void tablesAndWindow() throws Exception {
        createTables();
        export = Files.createTempDirectory("export dir").toFile();
        start();
        // Tools items stay off until a connection is made, so the class connects once before any
        // wizard runs.
        DafUITest.connect("");
    }

    @AfterClass
    public static void close() throws Exception {
        edt(() -> frame().dispose());
    }

    public static void createTables() throws Exception {
        Connection c = DAO.getConnection();
        Statement s = c.createStatement();
        s.execute("drop table if exists emp");
        s.execute("drop table if exists dept");
        s.execute("create table dept (dept_no int primary key, dept_name varchar(20), remark text)");
        s.execute("create table emp (emp_no int primary key, emp_name varchar(20), hire_date date,"
                + " salary decimal(10,2), dept_no int, memo text)");
        s.execute("insert into dept values (1,'Sales','s'), (2,'Lab','r')");
        s.execute("insert into emp values (1,'Amy','2020-01-02',1000.50,1,'a'), (2,'Bob','2021-03-04',2000.00,2,'b')");
        // a key of two columns behind the first, a table without key, and a double key
        s.execute("drop table if exists item");
        s.execute("drop table if exists note");
        s.execute("drop table if exists rate");
        s.execute("create table item (name varchar(20), code varchar(10), n int, memo text, primary key (code, n))");
        // 'Joe''s pen' stores a single quote, which the pages must write as &#39; (see t4 and t7).
        s.execute("insert into item values ('Joe''s pen','A',1,'x'), ('Ink','B',2,'y')");
        s.execute("create table note (code varchar(10), name varchar(20), memo text)");
        s.execute("insert into note values ('A','first','m'), ('B','second','n')");
        // rate's key is a double, 1.5, which t4 deletes through a URL parameter.
        s.execute("create table rate (r double primary key, label varchar(10))");
        s.execute("insert into rate values (1.5,'low')");
        DAO.freeConnection(c);
    }

    static JList list(String name) {
        // Lists not showing are skipped, so a name picks the list on the current wizard step.
        for (JList l : all(frame().getContentPane(), JList.class))
            if (name.equals(l.getName()) && l.isShowing())
                return l;
        throw new AssertionError("no list " + name);
    }

    /** selects the items in the named list and presses the n-th ">" button */
    static void move(String list, int button, String... items) throws Exception {
        JList l = list(list);
        // The selection is rebuilt on the event thread; names missing from the list are skipped
        // without error.
        edt(() -> {
            l.clearSelection();
            ListModel m = l.getModel();
            for (String item : items)
                for (int i = 0; i < m.getSize(); i++)
                    if (item.equals(m.getElementAt(i)))
                        l.addSelectionInterval(i, i);
        });
        // In t1, button 0 moves items into the query fields and button 1 into the list fields.
        click(button(">", button));
    }

    static void exists(String path) {
        assertTrue(path, new File(export, path).isFile());
    }

    @Test
    public void t1_dataAccessBean() throws Exception {
        click(menuItem("Tools", "Generate Data Access Bean"));
        // All five tables get beans, though only emp's query and list fields are set below.
        move("TableList", 0, "emp", "dept", "item", "note", "rate");
        click("NEXT");
        edt(() -> nth(JComboBox.class, 0).setSelectedItem("emp"));
        move("QueryFieldsList", 0, "emp_name", "dept_no");
        move("ListFields", 1, "emp_no", "emp_name", "hire_date", "salary", "dept_no");
        click("SAVE");
        assertEquals("emp Table info saved successfully !! ", answer());

        // An empty export path must be refused before anything is generated.
        edt(() -> field(0).setText(""));
        click("GENERATE");
        assertEquals("Export Directory can't be empty!!", answer());

        edt(() -> field(0).setText(export.getPath() + File.separator));
        click("GENERATE");
        // Generation leaves sources, compiled classes, connection settings, web.xml and error.jsp
        // in the export folder, which t4 on serves.
        assertEquals("Generating data access bean finish!! \n", answer());
        exists("WEB-INF/src/std/db/dao/EmpTBL.java");
        exists("WEB-INF/src/std/db/dao/DeptTBL.java");
        exists("WEB-INF/classes/std/db/dao/EmpTBL.class");
        exists("WEB-INF/classes/std/db/dao/DeptTBL.class");
        exists("WEB-INF/classes/connection.properties");
        exists("WEB-INF/web.xml");
        exists("error.jsp");
    }

    @Test
    public void t2_jsp() throws Exception {
        click(menuItem("Tools", "Generate JSP Layout"));
        edt(() -> field(1).setText("abc"));
        click("Generate");
        // A page size that isn't a number is refused with a message.
        assertTrue(answer().startsWith("Page size isn't numeric"));

        edt(() -> field(1).setText("10"));
        click("Generate");
        assertEquals("Generating JSP successfully!! \n", answer());
        // Each of the five tables gets a Query, List, Detail and Insert page.
        for (String table : new String[] { "Emp", "Dept", "Item", "Note", "Rate" })
            for (String page : new String[] { "Query", "List", "Detail", "Insert" })
                exists("jsp/" + table + page + ".jsp");

        GenerateJSP generator = new GenerateJSP();
        File dir = Files.createTempDirectory("jsp").toFile();
        generator.setFilepath(dir.getPath() + File.separator);
        // A table with a tinyint column must make generate throw.
        failsOnAColumnOfUnknownType(() -> generator.generate(new Vector(Arrays.asList("flag"))));
        // no display column matches: the caller learns it, and no cut-short list page is left
        generator.setDisplayFields(noSuchDisplayColumn());
        assertThrows(Exception.class, () -> generator.generate(new Vector(Arrays.asList("dept"))));
        assertFalse(new File(dir, "DeptList.jsp").exists());
    }

    static Hashtable noSuchDisplayColumn() {
        Hashtable display = new Hashtable();
        // The display columns for dept name a column dept doesn't have.
        display.put("dept", new Object[] { "nosuch" });
        return display;
    }

    /** a page body that can't be written is reported to the caller */
    static void failsOnAColumnOfUnknownType(ThrowingRunnable generate) throws Exception {
        Connection c = DAO.getConnection();
        Statement s = c.createStatement();
        // flag lives in the shared database; the finally block drops it even when the assert
        // fails, so later table lists don't see it.
        s.execute("create table flag (id int primary key, ok tinyint)");
        try {
            assertThrows(Exception.class, generate);
        }
        finally {
            s.execute("drop table flag");
            DAO.freeConnection(c);
        }
    }

    @Test
    public void t3_joinBean() throws Exception {
        click(menuItem("Tools", "Generate Data Access Join Bean"));
        // emp and dept are moved in two steps; the generated names below start with Emp, then
        // Dept.
        move("Join TableList", 0, "emp");
        move("Join TableList", 0, "dept");
        click("NEXT");
        move("QueryJoinFieldsList", 0, "emp.emp_no", "emp.emp_name", "emp.dept_no", "dept.dept_no", "dept.dept_name");
        // The join condition is typed as SQL text.
        edt(() -> nth(JTextArea.class, 0).setText("emp.dept_no = dept.dept_no"));
        click("NEXT");
        move("QueryFieldsList", 0, "emp.emp_name");
        move("ListFields", 1, "emp.emp_no", "emp.emp_name", "dept.dept_name");
        edt(() -> field(0).setText(export.getPath() + File.separator));
        click("GENERATE");
        assertEquals("Generating Join bean and JSP Layout finish!! \n", answer());
        // The join files take the table names joined by underscores, e.g. Emp_Dept.
        exists("WEB-INF/src/std/db/dao/Emp_Dept.java");
        exists("WEB-INF/classes/std/db/dao/Emp_Dept.class");
        exists("jsp/Emp_Dept_Query.jsp");
        exists("jsp/Emp_Dept_List.jsp");
        exists("jsp/Emp_Dept_Detail.jsp");
    }

    static String empName(int empNo) throws Exception {
        Connection c = DAO.getConnection();
        ResultSet rs = c.createStatement().executeQuery("select emp_name from emp where emp_no=" + empNo);
        // Null when no row has that emp_no.
        String name = rs.next() ? rs.getString(1) : null;
        DAO.freeConnection(c);
        return name;
    }

    @Test
    public void t4_servedInContainer() throws Exception {
        // try-with-resources stops the server even when an assert fails.
        try (WebApp app = new WebApp(export)) {
            String list = app.get("jsp/EmpList.jsp");
            assertTrue(list, list.contains("Amy") && list.contains("Bob"));
            // The list page shows the row count, 2, in this text.
            assertTrue(list.contains("共2筆"));

            // The query page is loaded first in the same session; the post then filters on
            // emp_name=Amy with dept_no empty, so only Amy is listed.
            app.get("jsp/EmpQuery.jsp");
            list = app.post("jsp/EmpList.jsp", "emp_name=Amy&dept_no=&job=QUERY");
            assertTrue(list.contains("Amy"));
            assertFalse(list.contains("Bob"));

            app.get("jsp/EmpQuery.jsp");
            // Inserts emp 3 through the form, with job=INSERT choosing the action, and the row is
            // then checked straight in the database.
            String insert = app.post("jsp/EmpInsert.jsp",
                    "emp_no=3&emp_name=Cid&hire_date=2022-05-06&salary=300.25&dept_no=1&job=INSERT&Page=1");
            assertTrue(insert, insert.contains("已新增"));
            assertEquals("Cid", empName(3));

            list = app.get("jsp/EmpList.jsp");
            assertTrue(list.contains("Cid"));
            // oldemp_no carries the key the row had, here 3, and emp_no the new one, as update's
            // old-key argument expects.
            String detail = app.post("jsp/EmpDetail.jsp?row=3&Page=1",
                    "oldemp_no=3&emp_no=3&emp_name=Cy&hire_date=2022-05-06&salary=300.25&dept_no=1&job=UPDATE");
            assertTrue(detail, detail.contains("已更新記錄"));
            assertEquals("Cy", empName(3));

            list = app.get("jsp/EmpList.jsp");
            // Each list row links to its own delete, keyed by emp_no.
            assertTrue(list.contains("?Page=1&job=DELETE&emp_no=3\""));
            String deleted = app.get("jsp/EmpList.jsp?Page=1&job=DELETE&emp_no=3");
            assertTrue(deleted, deleted.contains("已刪除"));
            assertEquals(null, empName(3));

            // the old keys of a row, a value with a quote, a table without key, a double key
            app.get("jsp/ItemList.jsp");
            // The list is loaded in the session before the detail page asks for row 1, the row
            // with code A and n 1, whose old keys go out as hidden fields.
            detail = app.get("jsp/ItemDetail.jsp?row=1&Page=1");
            assertTrue(detail, detail.contains("name=oldcode value='A'") && detail.contains("name=oldn value='1'"));
            // The apostrophe shows as &#39; inside the single-quoted value attribute.
            assertTrue(detail.contains("value='Joe&#39;s pen'"));
            assertTrue(app.get("jsp/NoteList.jsp").contains("second"));
            // note has no key, yet its second row still opens by its position in the list.
            assertTrue(app.get("jsp/NoteDetail.jsp?row=2&Page=1").contains("value='second'"));
            // rate's double key deletes the row by r=1.5.
            assertTrue(app.get("jsp/RateList.jsp?Page=1&job=DELETE&r=1.5").contains("已刪除"));

            String join = app.get("jsp/Emp_Dept_List.jsp");
            // The join list shows each employee with the department name the join condition finds.
            assertTrue(join, join.contains("Amy") && join.contains("Sales") && join.contains("Bob") && join.contains("Lab"));
        }
    }

    @Test
    public void t5_generalJSP() throws Exception {
        // The general pages go into a subfolder of the same export folder and use the beans
        // already under its WEB-INF.
        File general = new File(export, "general");
        general.mkdirs();
        GenerateGeneralJSP generator = new GenerateGeneralJSP();
        generator.setFilepath(general.getPath() + File.separator);
        generator.setPackageName("std.db.dao");
        // generate() without arguments covers every table; the files are checked for emp and dept.
        generator.generate();
        for (String table : new String[] { "Emp", "Dept" })
            for (String page : new String[] { "Query", "List", "Detail", "Insert" })
                exists("general/" + table + page + ".jsp");
        try (WebApp app = new WebApp(export)) {
            String list = app.get("general/EmpList.jsp");
            assertTrue(list, list.contains("Amy") && list.contains("Bob"));
            app.get("general/ItemList.jsp");
            String detail = app.get("general/ItemDetail.jsp?row=1&Page=1");
            assertTrue(detail, detail.contains("name=oldcode value='A'") && detail.contains("name=oldn value='1'"));
            assertTrue(app.get("general/NoteList.jsp").contains("second"));
            assertTrue(app.get("general/NoteDetail.jsp?row=2&Page=1").contains("value='second'"));
        }
        // Without arguments the generator also reaches the temporary flag table and must throw.
        failsOnAColumnOfUnknownType(() -> generator.generate());
        generator.setDisplayFields(noSuchDisplayColumn());
        assertThrows(Exception.class, () -> generator.generate(new Vector(Arrays.asList("dept"))));
        assertFalse(new File(general, "DeptList.jsp").exists());
    }

    @Test
    public void t6_dataSource() throws Exception {
        File settings = new File(export, "WEB-INF/classes/connection.properties");
        Properties p = new Properties();
        FileInputStream in = new FileInputStream(settings);
        p.load(in);
        in.close();
        // only the DataSource can reach the database now
        p.setProperty("database.password", "wrong");
        // With the password broken, a list page showing rows proves it used the container resource
        // declared below.
        p.setProperty("database.datasource.name", "jdbc/daf");
        FileOutputStream out = new FileOutputStream(settings);
        p.store(out, null);
        out.close();
        new File(export, "META-INF").mkdirs();
        // META-INF/context.xml declares jdbc/daf with working credentials; &amp; is the XML form
        // of the & in the URL.
        FileWriter context = new FileWriter(new File(export, "META-INF/context.xml"));
        context.write("<Context>\n  <Resource name=\"jdbc/daf\" auth=\"Container\" type=\"javax.sql.DataSource\"\n"
                + "    driverClassName=\"com.mysql.jdbc.Driver\" username=\"root\" password=\"\"\n"
                + "    url=\"jdbc:mysql://localhost/test?useUnicode=true&amp;characterEncoding=Big5\"/>\n</Context>\n");
        context.close();
        try (WebApp app = new WebApp(export)) {
            String list = app.get("jsp/EmpList.jsp");
            assertTrue(list, list.contains("Amy") && list.contains("Bob"));
        }
    }

    @Test
    public void t7_joinOnSharedColumnNames() throws Exception {
        // item and note share the code and name columns, so the join has two columns with the same
        // name.
        Vector tables = new Vector(Arrays.asList("item", "note"));
        Object[] all = { "item.name", "item.code", "note.code", "note.name" };
        Object[] query = { "item.name", "note.name" };
        File src = new File(export, "WEB-INF/src/std/db/dao");
        GenerateJoinBean bean = new GenerateJoinBean();
        bean.setFilePath(src.getPath() + File.separator);
        bean.setPackageName("std.db.dao");
        bean.setQueryString("item.code = note.code ");
        bean.setAllFields(all);
        bean.setQueryFields(query);
        bean.setDisplayFields(new Object[0]);
        bean.generate(tables);
        // The join bean is compiled straight into the web app's classes folder, where the
        // container loads it.
        TransactionBeanTest.compile(src, new File(export, "WEB-INF/classes"));
        GenerateJoinJSP jsp = new GenerateJoinJSP();
        jsp.setFilepath(new File(export, "jsp").getPath() + File.separator);
        jsp.setClassName(bean.getClassName());
        jsp.setPackageName("std.db.dao");
        jsp.setAllFields(all);
        jsp.setQueryFields(query);
        jsp.setDisplayFields(new Object[0]);
        jsp.generate(tables);
        try (WebApp app = new WebApp(export)) {
            // The query page must offer no field n, item's own column that is not among the chosen
            // fields.
            assertFalse(app.get("jsp/Item_Note_Query.jsp").contains("id=n "));
            // %27 is an apostrophe, so the query looks for "Joe's pen" and must find one joined
            // row.
            String list = app.post("jsp/Item_Note_List.jsp", "name=Joe%27s+pen&job=QUERY");
            assertTrue(list, list.contains("共1筆"));
            // Nor may the list show a header cell for n.
            assertFalse(list.contains("<td>&nbsp;n</td>"));
            assertTrue(app.get("jsp/Item_Note_Detail.jsp?row=1&Page=1").contains("value='Joe&#39;s pen'"));
        }
        // no columns to list: the caller learns that the list page could not be written, and none is left
        jsp.setAllFields(new Object[0]);
        // With no columns, generate must throw.
        assertThrows(Exception.class, () -> jsp.generate(tables));
        assertFalse(new File(export, "jsp/Item_Note_List.jsp").exists());
    }

    @Test
    public void t8_withoutPropertyName() throws Exception {
        File webXml = new File(export, "WEB-INF/web.xml");
        String xml = new String(Files.readAllBytes(webXml.toPath()));
        // Removes everything from the first to the last context-param element, the (?s) flag
        // letting .* span lines; the list page must still show emp rows without them.
        Files.write(webXml.toPath(), xml.replaceAll("(?s)<context-param>.*</context-param>", "").getBytes());
        try (WebApp app = new WebApp(export)) {
            String list = app.get("jsp/EmpList.jsp");
            assertTrue(list, list.contains("Amy") && list.contains("Bob"));
        }
    }
}
