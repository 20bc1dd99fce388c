/*
 * Holds one directory listing entry as BrowseAction fills it; directories carry a trailing slash
 * in both name and path.
 */
package jp.sf.amateras.rdiffbackup.dto;

import java.util.Date;

public class FileDto {
	/** ファイル名 */
	public String name;
	
	/** ファイルの場合はtrue、ディレクトリの場合はfalse */
	public boolean isFile;
	
	/** パス */
	public String path;
	
	/** 日付 */
	public Date date;
	
	/** アイコン */
	public String icon;

}
