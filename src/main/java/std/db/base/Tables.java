package std.db.base;

import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/**
 * Table names of the connected database, and the class-name form of a table or field name.
 */
public class Tables
{
	/**
	 * returns the names of the database's tables, as the driver reports them.
	 */
	public static Vector getTables(Connection connection) throws SQLException
	{
		Vector tables = new Vector();
		DatabaseMetaData dmd = connection.getMetaData();
		// The null catalog and schema match all of them, "%" matches every name, and only type
		// TABLE is asked for, so views are left out.
		ResultSet rs = dmd.getTables(null, null, "%", new String[] { "TABLE" });
		try
		{
			while (rs.next())
				tables.add(rs.getString("TABLE_NAME"));
		}
		finally
		{
			// Closed even when reading a row throws.
			rs.close();
		}
		return tables;
	}

	/**
	 * upper-cases the first letter and keeps the rest, e.g. "dept_no" gives "Dept_no".
	 */
	public static String processTableName(String name)
	{
		if (name == null || name.length() == 0)
			return name;
		return name.substring(0, 1).toUpperCase() + name.substring(1);
	}
}
