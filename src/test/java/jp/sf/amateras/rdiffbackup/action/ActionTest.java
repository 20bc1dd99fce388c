/*
 * Integration tests that send GET requests to the app at localhost:18080 and match each returned
 * page against a regular expression. makeRepository builds a source tree and backs it up twice at
 * fixed times, changing a.txt, adding new.txt and removing gone.txt in between. It then registers
 * the repository through index/add, and every browse and history test reaches it through root.
 * Responses with status 400 and above are read from the error stream, so they still give page
 * text.
 */
package jp.sf.amateras.rdiffbackup.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.IOUtils;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Drives the app that the build starts.
 */
public class ActionTest {
	/**
	 * FIRST is the time of the first backup, 1000000000 seconds, in the form that list prints.
	 */
	private static final String URL = "http://localhost:18080/", FIRST = "&date=2001-09-09T01:46:40Z";

	private static String root;

	@BeforeClass
	public static void makeRepository() throws Exception {
		File src = Files.createTempDirectory("src").toFile();
		// $0 is the repository path, the argument after the script; -e ends the shell with a
		// non-zero exit on any failing step.
		assertEquals(0, new ProcessBuilder("sh", "-ec", "mkdir sub; printf old >a.txt; printf gone >gone.txt; printf s >sub/s.txt;"
				+ " rdiff-backup --current-time 1000000000 backup . $0; printf changed >a.txt; printf new >new.txt;"
				+ " rm gone.txt; rdiff-backup --current-time 1000000100 backup . $0", src + ".repo")
				.directory(src).inheritIO().start().waitFor());
		get("index/add?directory=" + src + ".repo");
		root = "?root=" + src + ".repo";
	}

	@Test
	public void managesBackupDirectories() throws Exception {
		// Takes the ID from the first "id=" link after the new row's "first" text.
		Matcher id = Pattern.compile("first<[^?]+.id=(\\d+)")
				.matcher(get("index/add?directory=/data&description=first"));
		assertTrue(id.find());
		assertShows("index/edit?id=" + id.group(1), "value=\"first\"");
		assertShows("index/update?directory=/data&description=second&id=" + id.group(1), ">second<");
		// A lookahead at the start fails when ">/data<" appears anywhere, so the removed row must
		// be gone.
		assertShows("index/remove?id=" + id.group(1), "^(?!.*>/data<)");
	}

	@Test
	public void refusesInvalidRequests() throws Exception {
		assertShows("index/add?directory=", "directory is required.");
		assertShows("index/remove?id=x", "id must be a number.");
		// Each %E3%81%82 is one 3-byte UTF-8 character, so 167 of them give 501 bytes, one over
		// the limit.
		assertShows("index/add?directory=d&description=" + "%E3%81%82".repeat(167), "at most 500 bytes.");
		assertShows("browse/", "root is required.");
		assertShows("browse/?root=/etc", "Not a registered backup directory: /etc");
		assertShows("history/" + root + "&path=sub/../..", "Invalid path: sub/../..");
	}

	@Test
	public void browsesDirectoriesFirst() throws Exception {
		assertShows("browse/" + root, "^(?!.*rdiff-backup-data).*>sub/<.*>a.txt<");
		assertShows("browse/" + root + "&path=sub/", "path=\">..<.*>s.txt<");
	}

	@Test
	public void downloadsCurrentFile() throws Exception {
		assertEquals("changed", get("browse/download" + root + "&path=a.txt"));
	}

	@Test
	public void listsHistory() throws Exception {
		assertShows("history/" + root + "&path=a.txt", "2 backups.*2001-09-09T01:46:40Z <a");
	}

	@Test
	public void listsChanges() throws Exception {
		String row = "</td>\\s*<td><a[^>]*>";
		assertShows("history/changes" + root + FIRST, "changed" + row + "a.txt<.*deleted" + row + "gone.txt<.*new" + row
				+ "new.txt<");
	}

	@Test
	public void downloadsPastFileAndDirectory() throws Exception {
		assertEquals("old", get("history/download" + root + "&path=a.txt" + FIRST));
		// A zip starts with PK, and this one must hold a.txt, gone.txt and sub/s.txt from the
		// first backup but not new.txt.
		assertShows("history/download" + root + "&path=." + FIRST, "^PK(?!.*new.txt)(?=.*a.txt)(?=.*gone.txt).*sub/s.txt");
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
