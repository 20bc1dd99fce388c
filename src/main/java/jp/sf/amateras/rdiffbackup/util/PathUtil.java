/*
 * Helpers for request paths: rejecting roots not registered in BACKUP_DIRS and paths with a ".."
 * segment, joining and splitting slash paths, and encoding names for downloads.
 */
package jp.sf.amateras.rdiffbackup.util;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import jp.sf.amateras.mirage.SqlManager;
import jp.sf.amateras.rdiffbackup.entity.BackupDir;

import org.seasar.framework.util.StringUtil;

public class PathUtil {
	
	public static void checkRoot(String root){
		// The root is compared exactly with DIRECTORY, so "/data/" does not match a row holding
		// "/data".
		if(new SqlManager().getResultListBySql(BackupDir.class,
				"SELECT * FROM BACKUP_DIRS WHERE DIRECTORY = ?", root).isEmpty()){
			throw new RuntimeException("Not a registered backup directory: " + root);
		}
	}
	
	public static void checkPath(String path){
		// Only whole ".." segments are refused: "a..b/c" passes, while "sub/../x" and "../x"
		// throw; a null path passes.
		if(path != null && Arrays.asList(path.split("/")).contains("..")){
			throw new RuntimeException("Invalid path: " + path);
		}
	}
	
	/** Joins with one slash; an empty one gives the other. */
	public static String buildPath(String base, String path){
		if(StringUtil.isEmpty(path) || StringUtil.isEmpty(base)){
			return StringUtil.isEmpty(path) ? base : path;
		}
		// For example, base "/r//" and path "/a.txt" give "/r" + "/" + "a.txt", which is
		// "/r/a.txt".
		return base.replaceFirst("/+$", "") + "/" + path.replaceFirst("^/+", "");
	}
	
	/** "docs/sub/" and "docs/a.txt" give "docs/", "docs/" gives "". */
	public static String getParentPath(String path){
		String name = path.replaceFirst("/+$", "");
		// With no slash, lastIndexOf gives -1 and the result is empty, so "a.txt" gives "".
		return name.substring(0, name.lastIndexOf('/') + 1);
	}
	
	public static String getFileName(String path){
		return new File(path).getName();
	}
	
	/** UTF-8 bytes as chars, which browsers read as UTF-8. */
	public static String getDownloadFileName(String name){
		return new String(name.getBytes(StandardCharsets.UTF_8), StandardCharsets.ISO_8859_1);
	}
}
