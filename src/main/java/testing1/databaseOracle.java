package testing1;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class databaseOracle 
{
    private Connection koneksi;

    /** Opens an Oracle connection through the thin driver, works in schema database and keeps it */
    public boolean koneksiOracle(String server, String database, String user, String password, String sid, String port)
    {
    	try {
			koneksi = DriverManager.getConnection("jdbc:oracle:thin:@" + server + ":" + port + ":" + sid, user, password);
			koneksi.setSchema(database);
			return true;
		} catch (SQLException ex) {
			Logger.getLogger(databaseOracle.class.getName()).log(Level.WARNING, null, ex);
			return false;
		}
    }
}
