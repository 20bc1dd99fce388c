/*
 * Carries BrowseAction's request parameters; root is required, while path may be omitted to mean
 * the top level.
 */
package jp.sf.amateras.rdiffbackup.form;

import org.seasar.struts.annotation.Required;

public class BrowseForm {
	/** バックアップID */
	@Required
	public String root;

	/** パス */
	public String path;
}
