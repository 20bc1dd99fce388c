// Stand-in for SAStruts.
package org.seasar.struts.util;

import java.io.IOException;
import java.io.InputStream;

import javax.servlet.http.HttpServletResponse;

import org.seasar.struts.filter.RoutingFilter;

public class ResponseUtil {
	public static void download(String fileName, InputStream in) throws IOException {
		HttpServletResponse response = RoutingFilter.RESPONSE.get();
		response.setContentType("application/octet-stream");
		response.setHeader("Content-Disposition", "attachment; filename=\"" + fileName + "\"");
		in.transferTo(response.getOutputStream());
		in.close();
	}
}
