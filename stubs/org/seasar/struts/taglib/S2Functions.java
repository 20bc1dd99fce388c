// Stand-in for SAStruts.
package org.seasar.struts.taglib;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

public class S2Functions {
	public static String u(String input) {
		return URLEncoder.encode(input, StandardCharsets.UTF_8);
	}
}
