/*
 * Runs GenerateTransactionBean over the whole test database and checks that there is one TBL
 * source per table. It then compiles those sources and drives the emp, item and note beans through
 * insert, select with fetch, update and delete. compile is shared with DataAccessBeanTest and
 * GenerateTest. It needs a JDK, since ToolProvider gives no compiler on a runtime without one.
 */
package std.db.codegen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Date;
import java.sql.ResultSet;
import java.util.Vector;

import javax.tools.ToolProvider;

import org.junit.Test;

import std.db.base.DAO;
import std.db.base.Table;
import std.db.base.Tables;
import std.db.gui.GenerateTest;

public class TransactionBeanTest {

    /** compiles the .java files of src into classes and returns a loader for them */
    public static ClassLoader compile(File src, File classes) throws Exception {
        Vector<String> args = new Vector<String>();
        args.add("-nowarn");
        args.add("-cp");
        // The generated sources are compiled against the class path in the CLASSPATH environment
        // variable, not the test's own class path, so it must hold the base classes and the
        // driver.
        args.add(System.getenv("CLASSPATH"));
        args.add("-d");
        args.add(classes.getPath());
        // listFiles does not recurse, so only .java files lying directly in src are compiled.
        for (File f : src.listFiles())
            if (f.getName().endsWith(".java"))
                args.add(f.getPath());
        // run returns 0 only when compilation succeeds; the null streams leave messages on the
        // standard streams.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0])));
        // The test's loader is the parent, so the generated beans and the test see one Table class
        // and the casts to Table work.
        return new URLClassLoader(new URL[] { classes.toURI().toURL() }, TransactionBeanTest.class.getClassLoader());
    }

    @Test
    public void generatedBeansCompileAndWorkOnTheirTables() throws Exception {
        GenerateTest.createTables();
        File src = Files.createTempDirectory("tx").toFile();
        File classes = Files.createTempDirectory("txclasses").toFile();
        GenerateTransactionBean generator = new GenerateTransactionBean();
        generator.setFilePath(src.getPath() + File.separator);
        generator.setPackageName("std.db.tx");
        generator.generate();

        Connection c = DAO.getConnection();
        for (Object table : Tables.getTables(c))
            assertTrue((String) table, new File(src, Tables.processTableName((String) table) + "TBL.java").isFile());
        ClassLoader beans = compile(src, classes);

        Class<?> type = beans.loadClass("std.db.tx.EmpTBL");
        Table emp = (Table) type.getConstructor().newInstance();
        type.getMethod("setEmp_no", int.class).invoke(emp, 9);
        type.getMethod("setEmp_name", String.class).invoke(emp, "Ivy");
        type.getMethod("setHire_date", Date.class).invoke(emp, Date.valueOf("2023-07-08"));
        type.getMethod("setSalary", double.class).invoke(emp, 10.5);
        type.getMethod("setDept_no", int.class).invoke(emp, 1);
        // The bean must be connected before insert or select, as bean() also does.
        emp.connect();
        assertEquals(1, emp.insert());

        ResultSet rs = emp.select();
        Method getName = type.getMethod("getEmp_name");
        String names = "";
        while (emp.fetch(rs)) {
            names += getName.invoke(emp) + " ";
        }
        // The assert expects the two seeded rows Amy and Bob, then the new Ivy, in that order,
        // each read through the bean's getter after fetch.
        assertEquals("Amy Bob Ivy ", names);

        type.getMethod("setEmp_no", int.class).invoke(emp, 9);
        type.getMethod("setEmp_name", String.class).invoke(emp, "Ivo");
        // 9 is the old key, so only the row with emp_no 9 is renamed to Ivo.
        assertEquals(1, type.getMethod("update", int.class).invoke(emp, 9));
        rs = c.createStatement().executeQuery("select emp_name, salary, hire_date from emp where emp_no=9");
        assertTrue(rs.next());
        assertEquals("Ivo", rs.getString(1));
        // salary still reads 10.5, so the bean's other fields were written back as they stood.
        assertEquals(10.5, rs.getDouble(2), 0);

        // a String key of two columns, and a table without key
        Table item = DataAccessBeanTest.bean(beans, "std.db.tx.ItemTBL", "name", "Pen", "code", "C", "n", 1);
        assertEquals(1, item.getClass().getMethod("update", String.class, int.class).invoke(item, "A", 1));
        assertEquals("Pen", DataAccessBeanTest.value("select name from item where code='C' and n=1"));
        Table note = DataAccessBeanTest.bean(beans, "std.db.tx.NoteTBL", "name", "x");
        assertEquals(0, note.update());
        assertEquals("0", DataAccessBeanTest.value("select count(*) from note where name='x'"));
        try {
            // A table without key gets no deleteKeys method at all, so getMethod has to throw.
            note.getClass().getMethod("deleteKeys");
            fail("deleteKeys() without key");
        }
        catch (NoSuchMethodException e) {
        }

        // delete() removes all three emp rows (Amy, Bob and Ivo) and leaves the table empty.
        assertEquals(3, emp.delete());
        assertFalse(c.createStatement().executeQuery("select * from emp").next());
        emp.close();
        DAO.freeConnection(c);
    }
}
