/*
 * Carries the parameters for managing backup targets. id must parse as a long and is required for
 * edit, remove and update. directory is required for add and update and is limited to 200 UTF-8
 * bytes, description to 500.
 */
package jp.sf.amateras.rdiffbackup.form;

import org.seasar.struts.annotation.LongType;
import org.seasar.struts.annotation.Maxbytelength;
import org.seasar.struts.annotation.Required;

public class IndexForm {
	/** ID */
	@LongType
	@Required(target = "edit, remove, update")
	public String id;
	
	/** バックアップ対象ディレクトリ */
	@Required(target = "add, update")
	@Maxbytelength(maxbytelength = 200, charset = "UTF-8")
	public String directory;
	
	/** 説明 */
	@Maxbytelength(maxbytelength = 500, charset = "UTF-8")
	public String description;
}
