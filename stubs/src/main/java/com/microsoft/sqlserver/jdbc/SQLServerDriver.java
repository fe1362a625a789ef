// Stand-in for the SQL Server JDBC driver: accepts jdbc:sqlserver://HOST:PORT; DatabaseName=NAME for
// a loopback host and opens the H2 file database NAME in MSSQLServer mode, in the folder named by
// the system property standin.db.dir. A missing table is created from the schema that ships with
// the main code (db/<table>.sql).
package com.microsoft.sqlserver.jdbc;

import java.io.InputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SQLServerDriver implements Driver {
	private static final Pattern URL = Pattern
			.compile("jdbc:sqlserver://([^:;]+)(?::(\\d+))?\\s*;\\s*DatabaseName=([A-Za-z0-9_]+).*");
	static final String[] TABLES = { "LD6_NewProdForm_VALUES" };

	static {
		try {
			DriverManager.registerDriver(new SQLServerDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	@Override
	public Connection connect(String url, Properties info) throws SQLException {
		Matcher m = URL.matcher(url);
		// A URL without a DatabaseName part gives null here, unlike the real driver, which accepts
		// it.
		if (!m.matches()) {
			return null;
		}
		try {
			if (!InetAddress.getByName(m.group(1)).isLoopbackAddress()) {
				throw new SQLException("the stand-in serves loopback hosts only: " + m.group(1));
			}
		} catch (java.net.UnknownHostException e) {
			throw new SQLException(e);
		}
		String dir = System.getProperty("standin.db.dir", System.getProperty("java.io.tmpdir") + "/standin-db");
		Connection conn = DriverManager.getConnection("jdbc:h2:file:" + dir + "/" + m.group(3) + ";MODE=MSSQLServer",
				info);
		for (String table : TABLES) {
			if (!conn.getMetaData().getTables(null, null, table.toUpperCase(), null).next()) {
				try (InputStream in = getClass().getClassLoader().getResourceAsStream("db/" + table + ".sql");
						Statement st = conn.createStatement()) {
					st.execute(new String(in.readAllBytes(), StandardCharsets.UTF_8));
				} catch (java.io.IOException e) {
					throw new SQLException(e);
				}
			}
		}
		return conn;
	}

	@Override
	public boolean acceptsURL(String url) {
		return url.startsWith("jdbc:sqlserver:");
	}

	@Override
	public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
		return new DriverPropertyInfo[0];
	}

	@Override
	public int getMajorVersion() {
		return 1;
	}

	@Override
	public int getMinorVersion() {
		return 0;
	}

	@Override
	public boolean jdbcCompliant() {
		return false;
	}

	@Override
	public Logger getParentLogger() throws SQLFeatureNotSupportedException {
		// Throws, where the real driver returns its logger.
		throw new SQLFeatureNotSupportedException();
	}
}
