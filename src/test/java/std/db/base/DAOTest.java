/*
 * Checks that DAO hands out an open connection to the test database URL and that freeConnection
 * closes it.
 */
package std.db.base;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.sql.Connection;

import org.junit.Test;

public class DAOTest {

    @Test
    public void connectionsComeFromTheJDBCSettings() throws Exception {
        Connection c = DAO.getConnection();
        assertFalse(c.isClosed());
        assertTrue(c.getMetaData().getURL().startsWith("jdbc:mysql://127.0.0.1:3306/test"));
        DAO.freeConnection(c);
        assertTrue(c.isClosed());
    }
}
