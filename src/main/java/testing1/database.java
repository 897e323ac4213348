package testing1;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.logging.Level;
import java.util.logging.Logger;

public class database 
{
    private Connection koneksi;

    /** Opens a MySQL connection through Connector/J and keeps it for the queries below */
    public boolean koneksiMysql(String server, String database, String user, String password)
    {
    	try {
			koneksi = DriverManager.getConnection("jdbc:mysql://" + server + "/" + database, user, password);
			return true;
		} catch (SQLException ex) {
			Logger.getLogger(database.class.getName()).log(Level.WARNING, null, ex);
			return false;
		}
    }

    /** First column of the first row, as an int (0 when there is no row) */
    public int getInteger1(String sql) throws SQLException
    {
    	try (Statement st = koneksi.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			return rs.next() ? rs.getInt(1) : 0;
		}
    }

    /** First column of the first row, as a String (null when there is no row); nilai fill the ? of sql */
    public String getString1(String sql, Object... nilai) throws SQLException
    {
    	try (PreparedStatement st = koneksi.prepareStatement(sql)) {
    		for (int i = 0; i < nilai.length; i++)
    			st.setObject(i + 1, nilai[i]);
    		try (ResultSet rs = st.executeQuery()) {
				return rs.next() ? rs.getString(1) : null;
			}
		}
    }
}
