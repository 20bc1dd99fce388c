/*
 * Gives the context-relative URL of a folder or page image, chosen by whether the file is a
 * directory.
 */
package jp.sf.amateras.rdiffbackup.util;

import java.io.File;

import org.seasar.struts.util.RequestUtil;

public class IconManager {
	
	public static String getIcon(File file){
		return RequestUtil.getRequest().getContextPath() + (file.isDirectory() ? "/images/folder.png" : "/images/page.png");
	}
}
