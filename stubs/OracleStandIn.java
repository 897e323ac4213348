// Stand-in for an Oracle server, which can't run here: a JDBC driver for jdbc:oracle:thin:@host:port:sid
// URLs that hands on to H2 in Oracle mode, one H2 database per SID in the folder target/oracle (host and
// port are not used). Only a database that exists is opened, so an unknown SID, a wrong password or a
// missing schema is refused as a server would refuse it. Test classpath only; registered by
// -Djdbc.drivers=OracleStandIn (see the README).

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class OracleStandIn implements Driver
{
    private static final String awalan = "jdbc:oracle:thin:@";

    static
    {
    	try {
			DriverManager.registerDriver(new OracleStandIn());
		} catch (SQLException ex) {
			throw new ExceptionInInitializerError(ex);
		}
    }

    public Connection connect(String url, Properties info) throws SQLException
    {
    	if (!acceptsURL(url))
			return null;
		String sid = url.substring(url.lastIndexOf(':') + 1);
		return new org.h2.Driver().connect("jdbc:h2:./target/oracle/" + sid
				+ ";MODE=Oracle;IFEXISTS=TRUE;DATABASE_TO_LOWER=TRUE", info);
    }

    public boolean acceptsURL(String url)
    {
    	return url != null && url.startsWith(awalan);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info)
    {
    	return new DriverPropertyInfo[0];
    }

    public int getMajorVersion()
    {
    	return 1;
    }

    public int getMinorVersion()
    {
    	return 0;
    }

    public boolean jdbcCompliant()
    {
    	return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException
    {
    	throw new SQLFeatureNotSupportedException();
    }
}
