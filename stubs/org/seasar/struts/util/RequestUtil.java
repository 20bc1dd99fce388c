// Stand-in for SAStruts.
package org.seasar.struts.util;

import javax.servlet.http.HttpServletRequest;

import org.seasar.struts.filter.RoutingFilter;

public class RequestUtil {
	public static HttpServletRequest getRequest() {
		return RoutingFilter.REQUEST.get();
	}
}
