// Stand-in for Mirage's SqlManager (not fetched): the two calls this project makes, over plain JDBC.
package jp.sf.amateras.mirage;

import java.lang.reflect.Field;
import java.sql.*;
import java.util.*;

public class SqlManager {
	/** The system property jdbc.url, else that of jdbc.properties. */
	private final String url = System.getProperty("jdbc.url", ResourceBundle.getBundle("jdbc").getString("jdbc.url"));

	/** Sets columns into the public fields of the same names. */
	public <T> List<T> getResultListBySql(Class<T> clazz, String sql, Object... params) {
		List<T> list = new ArrayList<>();
		try (Connection con = DriverManager.getConnection(url)) {
			ResultSet rs = prepare(con, sql, params).executeQuery();
			while (rs.next()) {
				T entity = clazz.getConstructor().newInstance();
				for (Field field : clazz.getFields()) {
					field.set(entity, rs.getObject(field.getName(), field.getType()));
				}
				list.add(entity);
			}
		} catch (SQLException | ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
		return list;
	}

	public int executeUpdateBySql(String sql, Object... params) {
		try (Connection con = DriverManager.getConnection(url)) {
			return prepare(con, sql, params).executeUpdate();
		} catch (SQLException e) {
			throw new RuntimeException(e);
		}
	}

	private static PreparedStatement prepare(Connection con, String sql, Object[] params) throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}
}
