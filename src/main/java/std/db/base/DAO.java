/*
 * Picks one connection source for the whole program when the class loads and forwards the static
 * get and free calls to it. Creating the static instance runs init, which reads the property
 * bundle: an absent or blank datasource name selects the DriverManager implementation, and any
 * other value selects the JNDI DataSource one. The chosen class is created by reflection and kept
 * in the shared daoCommon field that every later call uses.
 */
package std.db.base;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

import std.db.util.DafConst;

public class DAO
{
	/**
	 * JDBC connection factory class name
	 */
	private static final String DAO_JDBC_CLASSNAME = "std.db.base.DAOForJDBC";
	/**
	 * DataSource connection factory class name
	 */
	private static final String DAO_DATASOURCE_CLASSNAME = "std.db.base.DAOForDataSource";
	/**
	 * DAO common interface
	 */
	private static DAOCommon daoCommon;


    /**
	 * Connection
	 */
	private Connection con;

	/**
	 * database Instance
	 */
	private static DAO insDatabase = new DAO();

	/**
	 * This runs during static initialization through insDatabase. If init fails, the error is only
	 * printed and daoCommon stays null, so getConnection and freeConnection would then throw
	 * NullPointerException.
	 */
	private DAO()
	{
		try
		{
			init();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Free database Connection.
	 */
	public static void freeConnection(Connection con) throws SQLException
	{
		daoCommon.freeConnection(con);
	}

	/**
	 * Get database Connection.
	 */
	public static Connection getConnection() throws SQLException
	{
		Connection con = null;
		con = daoCommon.getConnection();
		return con;
	}

	private void init() throws InstantiationException, IllegalAccessException, ClassNotFoundException
	{
		ResourceBundle rb = ResourceBundle.getBundle(DafConst.PROPERTY_NAME);
		String dataSourceName = null;
		try {
			// ResourceBundle.getString throws MissingResourceException for an absent key. Catching
			// it leaves the name null, which selects JDBC.
			dataSourceName = rb.getString("database.datasource.name");
		}catch(Exception exchandler)
		{
			//eat exception
		}
		// A value of "   " trims to length 0, so it also selects JDBC.
		if (dataSourceName == null || dataSourceName.trim().length() == 0)
		{
			daoCommon = (DAOCommon) Class.forName(DAO_JDBC_CLASSNAME).newInstance();
		} else
		{
			daoCommon = (DAOCommon) Class.forName(DAO_DATASOURCE_CLASSNAME).newInstance();
		}
	}

	public static void main(String[] args) throws Exception
	{
		Connection con = DAO.getConnection();
		System.out.println(con);
	}
}
