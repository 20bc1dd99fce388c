/*
 * Orders listing entries with directories before files, then by String.compareTo on name, so case
 * matters and uppercase letters sort before lowercase.
 */
package jp.sf.amateras.rdiffbackup.util;

import java.util.Comparator;

import jp.sf.amateras.rdiffbackup.dto.FileDto;

public class FileDtoComparator implements Comparator<FileDto> {

	@Override
	public int compare(FileDto o1, FileDto o2) {
		if(!o1.isFile && o2.isFile){
			return -1;
		} else if(o1.isFile && !o2.isFile){
			return 1;
		} else {
			return o1.name.compareTo(o2.name);
		}
	}

}
