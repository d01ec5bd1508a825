/*
 * Generates beans for emp, item and note into a temp folder, compiles them, and checks through
 * reflection how update() behaves. update() finds its row by the old keys passed as arguments, and
 * writes nothing for a table without a primary key. generate and bean are also used by
 * TransactionBeanTest. value reads one cell through its own DAO connection.
 */
package std.db.codegen;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Hashtable;
import java.util.Vector;

import org.junit.Test;

import std.db.base.DAO;
import std.db.base.Table;
import std.db.gui.GenerateTest;

/**
 * update() of the beans that Generate Data Access Bean writes, with and without the nullable check.
 */
public class DataAccessBeanTest {

    static ClassLoader generate(boolean nullableCheck) throws Exception {
        // Recreating the tables puts back the seeded rows, so each test starts from the same data
        // whatever earlier tests changed.
        GenerateTest.createTables();
        File src = Files.createTempDirectory("dab").toFile();
        GenerateDataAccessBean generator = new GenerateDataAccessBean();
        generator.setFilePath(src.getPath() + File.separator);
        generator.setPackageName("std.db.dao");
        generator.setNullableCheck(nullableCheck);
        Vector tables = new Vector();
        tables.add("emp");
        tables.add("item");
        tables.add("note");
        generator.generate(tables, new Hashtable(), new Hashtable());
        // Compiled through TransactionBeanTest.compile, whose loader has the test's own loader as
        // parent, so the beans share its Table class.
        return TransactionBeanTest.compile(src, Files.createTempDirectory("dabclasses").toFile());
    }

    /** a connected bean of the class with the given column values */
    static Table bean(ClassLoader beans, String className, Object... values) throws Exception {
        Table bean = (Table) beans.loadClass(className).getConstructor().newInstance();
        Hashtable fields = new Hashtable();
        // values alternate column name and value, e.g. "name", "Pen", "code", "C" gives name to
        // Pen and code to C; an odd count ends in an ArrayIndexOutOfBoundsException.
        for (int i = 0; i < values.length; i += 2)
            fields.put(values[i], values[i + 1]);
        bean.setAllFields(fields);
        bean.connect();
        return bean;
    }

    static String value(String sql) throws Exception {
        Connection c = DAO.getConnection();
        ResultSet rs = c.createStatement().executeQuery(sql);
        // Null when the query returns no row.
        String value = rs.next() ? rs.getString(1) : null;
        DAO.freeConnection(c);
        return value;
    }

    @Test
    public void updateFindsTheRowByItsOldKeys() throws Exception {
        ClassLoader beans = generate(false);
        Table item = bean(beans, "std.db.dao.ItemTBL", "name", "Pen", "code", "C", "n", 1);
        // The bean holds the new values code C, n 1 and name Pen, while the arguments "A", 1 are
        // the old keys, so the seeded row A/1 is rewritten and one row is counted.
        assertEquals(1, item.getClass().getMethod("update", String.class, int.class).invoke(item, "A", 1));
        assertEquals("Pen", value("select name from item where code='C' and n=1"));

        // no key, no update of its own: nothing is written
        assertEquals(0, bean(beans, "std.db.dao.NoteTBL", "name", "x").update());
        // note has no primary key, so update returns 0 and no row named x appears.
        assertEquals("0", value("select count(*) from note where name='x'"));
    }

    @Test
    public void nullableUpdateLeavesTextColumnsAlone() throws Exception {
        ClassLoader beans = generate(true);
        // With the nullable check on, only emp_no and emp_name come from the field table; memo is
        // then given "new" through its setter.
        Table emp = bean(beans, "std.db.dao.EmpTBL", "emp_no", 1, "emp_name", "Ann");
        emp.getClass().getMethod("setMemo", String.class).invoke(emp, "new");
        assertEquals(1, emp.getClass().getMethod("update", int.class).invoke(emp, 1));
        assertEquals("Ann", value("select emp_name from emp where emp_no=1"));
        // emp_name, a varchar, takes the new value Ann, while memo, a text column, keeps its
        // seeded "a" despite setMemo.
        assertEquals("a", value("select memo from emp where emp_no=1"));

        assertEquals(0, bean(beans, "std.db.dao.NoteTBL", "name", "x").update());
        assertEquals("0", value("select count(*) from note where name='x'"));
    }
}
