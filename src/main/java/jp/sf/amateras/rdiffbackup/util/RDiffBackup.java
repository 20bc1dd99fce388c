/*
 * Wraps the rdiff-backup command: list turns increment times into ISO-8601 instants, changes
 * splits each changed-file line into a type and a path, and restore copies a past state into a new
 * temporary directory. restore keeps that directory in a per-thread slot, so the caller must call
 * removeTemporaryDirectory on the same thread once it is done with the returned directory.
 */
package jp.sf.amateras.rdiffbackup.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import jp.sf.amateras.rdiffbackup.dto.ChangeDto;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;

/**
 * Runs rdiff-backup and reads its stdout.
 */
public class RDiffBackup {
	
	private static final ThreadLocal<File> temporaryDirectory = new ThreadLocal<File>();
	
	/** Oldest first, the mirror last, such as "2001-09-09T01:46:40Z". */
	public static List<String> list(String path){
		List<String> list = new ArrayList<String>();
		for(String line : execute("rdiff-backup", "--parsable-output", "list", "increments", path)){
			// With --parsable-output each line starts with epoch seconds, so 1000000000 becomes
			// "2001-09-09T01:46:40Z".
			list.add(Instant.ofEpochSecond(Long.parseLong(line.split(" ")[0])).toString());
		}
		return list;
	}
	
	/** Paths are relative to the repository, ".". */
	public static List<ChangeDto> changes(String path, String date){
		List<ChangeDto> list = new ArrayList<ChangeDto>();
		for(String line : execute("rdiff-backup", "list", "files", "--changed-since", date, path)){
			ChangeDto dto = new ChangeDto();
			dto.type = line.split(" ")[0];
			// Drops the first word and the spaces after it, so "changed   a b.txt" gives the path
			// "a b.txt" with its inner space kept.
			dto.path = line.replaceFirst("\\S+ +", "");
			list.add(dto);
		}
		return list;
	}
	
	/** Restores path into a new temporary directory. */
	public static File restore(String path, String date){
		try {
			temporaryDirectory.set(Files.createTempDirectory("rdiffbackup").toFile());
			execute("rdiff-backup", "restore", "--at", date, path,
				temporaryDirectory.get() + "/" + PathUtil.getFileName(path));
		} catch(IOException ex){
			throw new RuntimeException(ex);
		} catch(RuntimeException ex){
			// A failed command deletes the temporary directory and clears the slot before
			// rethrowing.
			removeTemporaryDirectory();
			throw ex;
		}
		return temporaryDirectory.get();
	}
	
	public static void removeTemporaryDirectory(){
		FileUtils.deleteQuietly(temporaryDirectory.get());
		temporaryDirectory.remove();
	}
	
	/** Throws with stderr when the command fails. */
	private static List<String> execute(String... command){
		try {
			Process process = new ProcessBuilder(command).start();
			List<String> lines = IOUtils.readLines(process.getInputStream(), "UTF-8");
			String error = IOUtils.toString(process.getErrorStream(), "UTF-8");
			// waitFor runs only after both streams are read to their end; a non-zero exit throws
			// with the stderr text as the message.
			if(process.waitFor() != 0){
				throw new RuntimeException(error);
			}
			return lines;
		} catch(IOException | InterruptedException ex){
			throw new RuntimeException(ex);
		}
	}
}
