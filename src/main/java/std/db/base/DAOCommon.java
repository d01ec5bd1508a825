package std.db.base;

import java.sql.Connection;
import java.sql.SQLException;

/**
 * Contract shared by the JDBC and DataSource connection providers chosen by DAO.
 */
public interface DAOCommon
{
	/**
	 * Free JDBC Connection.
	 */
	public void freeConnection(Connection con) throws SQLException;

	/**
	 * Get JDBC Connection.
	 */
	public Connection getConnection() throws SQLException;
}
