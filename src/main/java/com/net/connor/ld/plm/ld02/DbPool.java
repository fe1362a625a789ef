/*
 * Static JDBC helper around one shared connection, statement and result set held in public static
 * fields. getConnection opens a SQL Server connection for a host and database name and stores it,
 * and read, getPs, update, write and the execute*Sql methods all work on that stored connection,
 * so getConnection must have succeeded first. The free overloads all delegate to the
 * three-argument form, which closes whichever of its arguments are non-null.
 */
package com.net.connor.ld.plm.ld02;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Properties;

public class DbPool {
    public static Connection connection = null;
    public static PreparedStatement ps = null;
    public static ResultSet rs = null;
    /**
     * Created lazily under the class lock; it holds no state of its own and only serves to call
     * _getConnection.
     */
    private static DbPool instance = null;

    public static synchronized Connection getConnection(String url, String name) {
        if (instance == null) {
            instance = new DbPool();
        }

        return instance._getConnection(url, name);
    }

    /**
     * Port 1433 is fixed in the URL: url supplies only the host part and name the database name.
     */
    private Connection _getConnection(String url, String name) {
        try {
            String sDBDriver = null;
            String sConnection = null;
            String sUser = null;
            String sPassword = null;
            new Properties();
            sDBDriver = "com.microsoft.sqlserver.jdbc.SQLServerDriver";
            sConnection = "jdbc:sqlserver://" + url + ":1433; DatabaseName=" + name;
            sUser = "infodba";
            sPassword = "YOUR_DB_PASSWORD";
            if (sDBDriver == null || sConnection == null || sUser == null || sPassword == null) {
                System.out.println("请检查数据库首选项是否配置正确");
            }

            Class.forName(sDBDriver);
            // The new connection is also stored in the shared field that every other method uses,
            // replacing the earlier one without closing it.
            connection = DriverManager.getConnection(sConnection, sUser, sPassword);
            return connection;
        } catch (Exception se) {
            System.out.println(se);
            return null;
        }
    }

    /**
     * The result set is also kept in the shared rs and returned open; free() or freeAll closes it.
     */
    public static final ResultSet read(String sql, Object[] argments) throws SQLException {
        rs = getPs(argments, sql).executeQuery();
        return rs;
    }

    public static final PreparedStatement getPs(Object[] argments, String sql) throws SQLException {
        return getPs(sql, argments);
    }

    /**
     * Binds each argument with setObject at 1-based positions in array order; a null array binds
     * nothing. The statement replaces the shared ps.
     */
    public static final PreparedStatement getPs(String sql, Object[] argments) throws SQLException {
        ps = connection.prepareStatement(sql);
        if (argments != null) {
            for(int i = 0; i < argments.length; ++i) {
                ps.setObject(i + 1, argments[i]);
            }
        }

        return ps;
    }

    public static final ResultSet read(String sql) throws SQLException {
        return read(sql, null);
    }

    /**
     * Turns auto-commit off without committing, so the change stays pending on the shared
     * connection. An error rolls back, closes it and is thrown on.
     */
    public static void executeUpdateSql(String sql) throws SQLException {
        Statement st = connection.createStatement();

        try {
            connection.setAutoCommit(false);
            st.executeUpdate(sql);
        } catch (SQLException e) {
            System.out.println(e.getMessage());
            if (st != null) {
                st.close();
            }

            connection.rollback();
            connection.close();
            throw e;
        } finally {
            if (st != null) {
                st.close();
            }

        }

    }

    /**
     * Commits and then always closes the shared connection, so getConnection is needed again
     * afterwards. An error rolls back and is thrown on.
     */
    public static void executeDeleteSql(String sql) throws SQLException {
        Statement st = connection.createStatement();

        try {
            connection.setAutoCommit(false);
            st.executeUpdate(sql);
            connection.commit();
        } catch (SQLException e) {
            if (st != null) {
                st.close();
            }

            connection.rollback();
            connection.close();
            throw e;
        } finally {
            if (st != null) {
                st.close();
            }

            // Runs on both paths; on the error path the connection was already closed in the
            // catch, and a second close has no effect.
            connection.close();
        }

    }

    public static final int write(String sql, Object[] argments) {
        return update(sql, argments);
    }

    /**
     * Returns -1 when preparing, executing or committing fails. Only the statement is freed, so a
     * result set from read stays open.
     */
    public static final int update(String sql, Object[] argments) {
        int i = -1;

        try {
            // i keeps the row count only when both the update and the commit succeed.
            i = getPs(argments, sql).executeUpdate();
            connection.commit();
        } catch (SQLException e) {
            e.printStackTrace();
            return -1;
        } finally {
            free(ps);
        }

        return i;
    }

    /**
     * The result set is returned open, and the statement stays open on success. On failure the
     * connection is closed and the error is thrown on.
     */
    public static ResultSet executeSelectSql(String sql) throws SQLException {
        Statement st = connection.createStatement();

        try {
            connection.setAutoCommit(false);
            // The result set is also stored in the shared rs, as read does.
            rs = st.executeQuery(sql);
        } catch (SQLException e) {
            if (st != null) {
                st.close();
            }

            connection.rollback();
            connection.close();
            throw e;
        }

        return rs;
    }

    public static final void free(ResultSet resultSet) {
        free(resultSet, (Statement)null, (Connection)null);
    }

    public static final void free(Statement statement) {
        free((ResultSet)null, statement, (Connection)null);
    }

    public static final void free(Connection connection) {
        free((ResultSet)null, (Statement)null, connection);
    }

    public static final void free(ResultSet resultSet, Statement statement) {
        free(resultSet, statement, (Connection)null);
    }

    public static final void free(Statement statement, Connection connection) {
        free((ResultSet)null, statement, connection);
    }

    /**
     * Closes the shared result set and statement but keeps the connection.
     */
    public static final void free() {
        free(rs, ps);
    }

    /**
     * Closes all three shared objects; the fields still refer to them afterwards.
     */
    public static final void freeAll() {
        free(rs, ps, connection);
    }

    /**
     * Nested finally blocks make each close run even if an earlier one throws an unchecked
     * exception; a SQLException from any close is only printed.
     */
    public static final void free(ResultSet resultSet, Statement statement, Connection connection) {
        try {
            if (resultSet != null) {
                try {
                    resultSet.close();
                } catch (SQLException e) {
                    e.printStackTrace();
                }
            }
        } finally {
            try {
                if (statement != null) {
                    try {
                        statement.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }
            } finally {
                if (connection != null) {
                    try {
                        connection.close();
                    } catch (SQLException e) {
                        e.printStackTrace();
                    }
                }

            }

        }

    }
}
