/*
 * Supplies connections through DriverManager, using the url, driver, id and password read from the
 * property bundle. The constructor loads all four values, rejects any that is null, and loads the
 * driver class so that it registers with DriverManager. Each getConnection then opens a new
 * connection with the stored credentials, and freeConnection closes it.
 */
package std.db.base;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ResourceBundle;

import std.db.util.DafConst;

public class DAOForJDBC implements DAOCommon
{
	/**
	 * id
	 */
	private String id;

	/**
	 * Password
	 */
	private String password;

	/**
	 * JDBC url from property;
	 */
	private String url;

	/**
	 * JDBC driver class name
	 */
	private String driver;

	/**
	 * Connection
	 */
	private Connection con;

	DAOForJDBC()
	{

		try
		{
			loadParameter();
			// A missing key makes getString throw MissingResourceException before these checks
			// run. Every failure is only printed, so the object is still created with whatever
			// fields were set.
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
		}
	}

	/**
	 * Free JDBC Connection.
	 */
	public void freeConnection(Connection con) throws SQLException
	{
		try
		{
			if (con != null)
			{
				if (!con.isClosed())
					con.close();
			}
		}
		finally
		{
			con = null;
		}
	}

	/**
	 * Get JDBC Connection.
	 */
	public Connection getConnection() throws SQLException
	{
		Connection con = null;
		con = DriverManager.getConnection(url, id, password);
		return con;
	}

	private void loadParameter()
	{
		System.out.println("Start Load parameter");
		ResourceBundle rb = ResourceBundle.getBundle(DafConst.PROPERTY_NAME);
		url = rb.getString("database.url");
		System.out.println(url);
		driver = rb.getString("database.driver");
		System.out.println(driver);
		id = rb.getString("database.id");
		System.out.println(id);
		password = rb.getString("database.password");
		System.out.println("End Load parameter");
	}
}
