/*
 * Maps one row of the BACKUP_DIRS table: a backup target directory keyed by id, with a free-text
 * description.
 */
package jp.sf.amateras.rdiffbackup.entity;

import jp.sf.amateras.mirage.annotation.PrimaryKey;
import jp.sf.amateras.mirage.annotation.Table;

@Table(name="BACKUP_DIRS")
public class BackupDir {
	/** バックアップ対象ID */
	@PrimaryKey
	public Long id;
	
	/** バックアップ対象ディレクトリ */
	public String directory;
	
	/** 説明 */
	public String description;
}
