package std.db.base;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DatabaseMetaData;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import std.db.util.SQLScript;

/**
 * Base for table objects: holds one connection and the current statement and result set.
 * Subclasses override select, insert, update, delete and fetch, which here return neutral values.
 */
public class Table
{
	protected boolean connect;
	protected boolean close;

	protected ResultSet rs;
	protected Connection connection;
	protected Statement stmt;
	protected PreparedStatement pstmt;
	protected String tableName;
	protected Vector fieldList;
	protected Vector primaryKeys;


	protected short fieldNumber;
	protected Vector displayFields;

	/**
	 * queryFields is used to decided which field is need to query between displayFields.
	 */
	protected Vector queryFields;

	public Table()
	{}

	/**
	 * Create a new table object by giving a table name.
	 */
	public Table(String tableName)
	{
		this.tableName = tableName;
		fieldList = new Vector();
	}

	/**
	 * performs the same function as disconnect method that is to disconnect database.
	 */
	public void close()
	{
		// Each resource is closed on its own and close errors are ignored, so one failure does not
		// stop the rest from being released.
		if (rs != null)
		{
			try
			{
				rs.close();
			}
			catch (SQLException e)
			{
			}

			rs = null;
		}
		if (pstmt != null)
		{
			try
			{
				pstmt.close();
			}
			catch (SQLException e)
			{
			}

			pstmt = null;
		}
		if (stmt != null)
		{
			try
			{
				stmt.close();
			}
			catch (SQLException e)
			{
			}

			stmt = null;
		}
		try
		{
			// Delegates to the DAO provider; the connection field is nulled only when freeing
			// fails, so after a successful close it still refers to the closed connection, which
			// connect replaces.
			DAO.freeConnection(connection);
		}
		catch (SQLException e)
		{
			connection = null;
		}
	}

	/**
	 * performs the same function as DataBase.getConnection method, to establish connection to the database.
	 */
	public void connect() throws SQLException
	{
	    try
	    {
			// Reuses an open connection and only opens a new one when none is held or it has been
			// closed.
			if (connection == null)
				connection = DAO.getConnection();
		    else if (connection.isClosed())
			    connection = DAO.getConnection();
	    }
	    catch (SQLException e)
	    {
			throw e;
		}
	}

	/**
	 * sets the database of connection.
	 */
	public void setConnection(Connection newConnection)
	{
		connection = newConnection;
	}

	/**
	 * create a table by giving a SQL script file.
	 */
protected void create(String ddlFile) throws SQLException, IOException
	{
		try
		{
			SQLScript sql = new SQLScript();
			List list = sql.loadFile(ddlFile);

			String command;
			for (Iterator it = list.iterator(); it.hasNext();)
			{
				command = (String) it.next();
				// A new statement is created for each command and closed once it has run.
				stmt = connection.createStatement();
				stmt.execute(command);
				stmt.close();
			}
		}
		catch (SQLException se)
		{
			throw se;
		}
	}

	/**
	 * deletes data from a table.
	 */
	public int delete() throws SQLException
	{
		return 0;
	}

	/**
	 * drops a table.
	 */
	protected void drop() throws SQLException
	{
		// The table name is concatenated into the SQL, so it must be a plain identifier.
		String sql = "drop table " + tableName;
		try
		{
			Statement stmt = connection.createStatement();
			stmt.execute(sql);
			stmt.close();
		}
		catch (SQLException e)
		{
			throw e;
		}
	}

	/**
	 * retrieves multi-data from a ResultSet object to implement this method.
	 */
	public boolean fetch(ResultSet rs)
	{
		return false;
	}

	/**
	 * returns a vector of display fields.
	 */
	public Vector getDisplayFields()
	{
		return displayFields;
	}

	/**
	 * get all field of table object and put them to vector.
	 */
	protected void getFieldList()
	{
		DatabaseMetaData dmd = null;
		ResultSet rs = null;
		try
		{
			connect();
			dmd = connection.getMetaData();
			// Column metadata positions: 4 name, 5 Types code, 7 size, 11 nullability.
			rs = dmd.getColumns(null,null,tableName,null);
			if (rs != null)
			{
				while (rs.next())
				{
					String name = rs.getString(4);
					short datatype = rs.getShort(5);
					int size = rs.getInt(7);
					// Column 11 is an int code; getBoolean turns columnNoNulls (0) into false and
					// nullable or unknown (1, 2) into true.
					boolean nullable = rs.getBoolean(11);
					// Names are lowercased so later lookups do not depend on how the database
					// reports case.
					Field field = new Field(name.toLowerCase(), datatype, size, nullable);
					fieldList.add(field);
				}
			}
		}
		catch(Exception e)
		{
			System.out.println(e);
		}
		finally
		{
			try
			{
				// If metadata access failed, rs is null; the resulting exception is swallowed
				// here.
				rs.close();
			}
			catch(Exception e)
			{}
		}
	}

	/**
	 * return a vector of primary key field.
	 */
	public Vector getPrimaryKeys(String tableName) throws SQLException
	{
		ResultSet rs1 = null;
		ResultSet rs2 = null;
		try
		{
			// Resets the list on every call so repeated calls do not collect duplicates.
			primaryKeys = new Vector();
			connect();
			DatabaseMetaData dmd = connection.getMetaData();
			rs1 = dmd.getPrimaryKeys(null, null, tableName);
			if (rs1 != null)
			{
				while (rs1.next())
				{
					String pkname = rs1.getString(4);
					// Columns are fetched again for every key column to pick out that key's
					// metadata; the previous rs2 is closed first.
					if (rs2 != null)
						rs2.close();
					rs2 = dmd.getColumns(null,null,tableName,null);
					if (rs2 != null)
					{
						while (rs2.next())
						{
							String name = rs2.getString(4);
							short datatype = rs2.getShort(5);
							boolean nullable = rs2.getBoolean(11);
							int size = rs2.getInt(7);
							// Compared before lowercasing, matching the exact case the driver
							// returns for both lists.
							if (name != null && name.equals(pkname))
							{
								Field field = new Field(name.toLowerCase(), datatype, size, nullable);
								primaryKeys.add(field);
							}
						}
					}
				}
			}
	    }
	    finally
	    {
		    try
		    {
			    // If rs1 is null, rs2 is never closed because the exception skips the next line.
			    rs1.close();
			    rs2.close();
		    }
		    catch(Exception e)
		    {}

	    }
	    return primaryKeys;
	}

	public Vector getFields()
	{
		// Lazily loaded on first call; a table with no columns or a failed lookup is queried again
		// on every call.
		if(fieldList.isEmpty())
			getFieldList();
		return fieldList;
	}

	/**
	 * returns the query fields.
	 */
	public Vector getQueryFields()
	{
		return queryFields;
	}

	/**
	 * performs the same function as update()
	 * set values in database.
	 */
	public int insert() throws Exception
	{
		return 0;
	}

	/**
	 * if connection of a Table is closed.
	 */
	public boolean isClose()
	{
		try
		{
			// The field is refreshed on every call, so it only holds the last result; a failed
			// status check counts as closed.
			if (connection == null)
				close = true;
			else if (connection.isClosed())
				close = true;
			else
				close = false;
		}
		catch (SQLException se)
		{
			close = true;
		}
		return close;
	}

	/**
	 * if connection of a Table is opened.
	 */
	public boolean isConnect()
	{
		try
		{
			if (connection == null)
				connect = false;
			else if (connection.isClosed())
				connect = false;
			else
				connect = true;
		}
		catch (SQLException se)
		{
			connect = false;
		}
		return connect;
	}

	/**
	 * finds a row in database.
	 * sets PreparedStatement.
	 * executes a select command
	 */
	public ResultSet select() throws SQLException
	{
		return null;
	}

	public void setAllFields(Hashtable fields)
	{
	}

	/**
	 * sets the display fields.
	 */
	public void setDisplayFields(Vector newDisplayFields)
	{
		displayFields = newDisplayFields;
	}

	/**
	 * sets the query fields.
	 */
	public void setQueryFields(Vector newQueryFields)
	{
		queryFields = newQueryFields;
	}

	/**
	 * sets values in database.
	 */
	public int update() throws Exception
	{
		return 0;
	}

	/**
	 * returns the current result set.
	 */
	public ResultSet getResultSet()
	{
		return rs;
	}

	/**
	 * sets the current result set.
	 */
	protected void setResultSet(ResultSet rs)
	{
		this.rs = rs;
	}
}
