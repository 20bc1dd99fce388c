package jp.sf.amateras.rdiffbackup.action;

import static org.junit.Assert.assertTrue;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

/**
 * Drives the app that the build starts.
 */
public class ActionTest {
	private static final String URL = "http://localhost:18080/";

	@Test
	public void managesBackupDirectories() throws Exception {
		Matcher id = Pattern.compile("first<[^?]+.id=(\\d+)")
				.matcher(get("index/add?directory=/data&description=first"));
		assertTrue(id.find());
		assertShows("index/edit?id=" + id.group(1), "value=\"first\"");
		assertShows("index/update?directory=/data&description=second&id=" + id.group(1), ">second<");
		assertShows("index/remove?id=" + id.group(1), "^(?!.*>/data<)");
	}

	@Test
	public void refusesInvalidForms() throws Exception {
		assertShows("index/add?directory=", "directory is required.");
		assertShows("index/remove?id=x", "id must be a number.");
		assertShows("index/add?directory=d&description=" + "%E3%81%82".repeat(167), "at most 500 bytes.");
		assertShows("browse/", "root is required.");
	}

	private static void assertShows(String path, String regex) throws Exception {
		String page = get(path);
		assertTrue(page, Pattern.compile(regex, Pattern.DOTALL).matcher(page).find());
	}

	private static String get(String path) throws Exception {
		HttpURLConnection con = (HttpURLConnection) new URL(URL + path).openConnection();
		return IOUtils.toString(con.getResponseCode() < 400 ? con.getInputStream() : con.getErrorStream(), "UTF-8");
	}
}
