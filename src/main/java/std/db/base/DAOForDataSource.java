/*
 * Supplies connections from a container-managed DataSource found through JNDI. The constructor
 * reads the JNDI name from the property bundle, looks up the java:/comp/env context, then looks up
 * that name inside it and keeps the result in ds. getConnection asks ds for a connection on each
 * call, and freeConnection closes the connection it is given.
 */
package std.db.base;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ResourceBundle;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.sql.DataSource;

import std.db.util.DafConst;

class DAOForDataSource implements DAOCommon
{
	/**
	 * DataSource jndi name from property;
	 */
	private String dataSourceName;

	/**
	 * Connection
	 */
	private Connection con;

	/**
	 * DataSource
	 */
	private DataSource ds;

	DAOForDataSource()
	{
		Context initContext = null;
		Context envContext = null;
		try
		{
			loadParameter();

			if (dataSourceName == null)
				throw new IllegalArgumentException("DataSource JNDI Name Is Null");
			//Obtain our environment naming context
			initContext = new InitialContext();
			// The later lookup is relative to this environment context, so the property must hold
			// a name under java:/comp/env.
			envContext = (Context) initContext.lookup("java:/comp/env");

			//Look up our data source
			ds = (DataSource) envContext.lookup(dataSourceName);
		}
		catch(Exception e)
		{
			// On any failure here ds stays null, so getConnection throws NullPointerException.
			e.printStackTrace();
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
				// A connection that is already closed is not closed again.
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
		con = ds.getConnection();
		return con;
	}

	private void loadParameter()
	{
		System.out.println("Start Load parameter");
		ResourceBundle rb = ResourceBundle.getBundle(DafConst.PROPERTY_NAME);
		dataSourceName = rb.getString("database.datasource.name");
		System.out.println("DataSource JNDI Name:" + dataSourceName);
		System.out.println("End Load parameter");
	}
}
