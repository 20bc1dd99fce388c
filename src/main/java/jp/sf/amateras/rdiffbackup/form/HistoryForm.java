/*
 * Carries HistoryAction's request parameters; root is required for every method, date only for
 * download.
 */
package jp.sf.amateras.rdiffbackup.form;

import org.seasar.struts.annotation.Required;

public class HistoryForm {
	/** バックアップID */
	@Required
	public String root;
	
	/** パス */
	public String path;
	
	/** 日付 */
	@Required(target = "download")
	public String date;
}
