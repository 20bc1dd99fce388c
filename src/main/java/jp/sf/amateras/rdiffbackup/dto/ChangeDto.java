/*
 * Holds one changed path reported for a backup date and maps its type to an icon URL under the web
 * application's context path.
 */
package jp.sf.amateras.rdiffbackup.dto;

import org.seasar.struts.util.RequestUtil;

public class ChangeDto {
	/** タイプ(new, changed, deleted) */
	public String type;
	
	/** パス */
	public String path;
	
	/**
	 * A type of "new" gives something like /ctx/images/add.png; an unknown type gives an empty
	 * string, and a null type throws NullPointerException.
	 */
	public String getIcon(){
		String cp = RequestUtil.getRequest().getContextPath();
		if(type.equals("new")){
			return cp + "/images/add.png";
		} else if(type.equals("changed")){
			return cp + "/images/pencil.png";
		} else if(type.equals("deleted")){
			return cp + "/images/cancel.png";
		} else {
			return "";
		}
	}
}
