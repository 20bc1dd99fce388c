// Stand-in for Seasar2.
package org.seasar.framework.util;

public class StringUtil {
	public static boolean isEmpty(String text) {
		return text == null || text.isEmpty();
	}
}
