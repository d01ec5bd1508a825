/*
 * Opens connections through DriverManager from the driver, url, id and password passed in by the
 * caller, without using the property bundle or the DAO factory. The constructor checks these
 * values, loads the driver class, and ends the whole JVM if either step fails. getConnection opens
 * a new connection on each call, and the static freeConnection closes one.
 */
package std.db.base;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * This is used to connect jdbc driver only.
 * It is using jdbc type code, not datasource type code.
 */
public class DAOForUI
{
	/**
	 * id
	 */
	private String id = "";

	/**
	 * Password
	 */
	private String password = "";

	/**
	 * JDBC url;
	 */
	private String url = "jdbc:mysql://localhost/test?useUnicode=true&characterEncoding=Big5";

	/**
	 * JDBC driver class name
	 */
	private String driver = "com.mysql.jdbc.Driver";

	public DAOForUI(String driver, String url, String id, String password)
	{
		// The arguments always replace the field defaults, even when they are null, and only then
		// are they checked.
		this.driver = driver;
		this.url = url;
		this.id = id;
		this.password = password;

		try
		{
			if(driver == null)
				throw new IllegalArgumentException("driver is null");
			if(url == null)
				throw new IllegalArgumentException("url is null");
			if(id == null)
				throw new IllegalArgumentException("id is null");
			if(password == null)
				throw new IllegalArgumentException("password is null");

			Class.forName(driver);
		}
		catch(Exception e)
		{
			System.out.println(e);
			// A null argument or an unknown driver class ends the process with status 1, not just
			// this object.
			System.exit(1);
		}
	}

	/**
	 * Free JDBC Connection.
	 */
	public static void freeConnection(Connection con) throws SQLException
	{
		try
		{
			if (con != null)
			{
				// An already closed connection is left alone. A SQLException from close reaches
				// the caller unchanged.
				if (!con.isClosed())
				{
					con.close();
					con=null;
				}
			}
	    }
	    catch (SQLException e)
	    {
			throw e;
		}
	}

	/**
	 * Get JDBC Connection.
	 */
	public Connection getConnection() throws SQLException
	{
		Connection con = null;

		try
		{
			con = DriverManager.getConnection(url, id, password);
		}
		catch (SQLException e)
		{
			throw e;
		}
		return con;
	}

	public static void main(String[] args) throws Exception
	{
		// Empty id and password strings pass the null checks.
		DAOForUI dao = new DAOForUI("com.mysql.jdbc.Driver","jdbc:mysql://localhost/test","","");
		Connection con = dao.getConnection();
		System.out.println(con);
	}
}
