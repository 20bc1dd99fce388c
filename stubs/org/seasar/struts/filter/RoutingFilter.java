// Stand-in for the host's part of SAStruts and Seasar2: calls /{action}/{method} as {Action}Action.{method}
// and forwards to its view. JSP EL reads public fields.
package org.seasar.struts.filter;

import java.io.IOException;
import java.lang.reflect.*;
import java.util.*;

import javax.annotation.Resource;
import javax.el.*;
import javax.servlet.*;
import javax.servlet.http.*;
import javax.servlet.jsp.JspFactory;

import org.seasar.framework.util.StringUtil;
import org.seasar.struts.annotation.*;

public class RoutingFilter implements Filter {
	public static final ThreadLocal<HttpServletRequest> REQUEST = new ThreadLocal<>();

	public static final ThreadLocal<HttpServletResponse> RESPONSE = new ThreadLocal<>();

	private String actionPackage;

	public void init(FilterConfig config) {
		actionPackage = config.getInitParameter("actionPackage");
		JspFactory.getDefaultFactory().getJspApplicationContext(config.getServletContext()).addELResolver(new BeanELResolver() {
			@Override
			public Object getValue(ELContext context, Object base, Object property) {
				try {
					Object value = base.getClass().getField((String) property).get(base);
					context.setPropertyResolved(true);
					return value;
				} catch (Exception e) {
					return null;
				}
			}
		});
	}

	public void doFilter(ServletRequest req, ServletResponse res, FilterChain chain)
			throws IOException, ServletException {
		HttpServletRequest request = (HttpServletRequest) req;
		String[] names = (request.getRequestURI().substring(request.getContextPath().length()) + "/index/index")
				.split("/+");
		Method method = null;
		try {
			method = Class.forName(actionPackage + "." + names[1].substring(0, 1).toUpperCase()
					+ names[1].substring(1) + "Action").getMethod(names[2]);
		} catch (ReflectiveOperationException e) {
		}
		Execute execute = method == null ? null : method.getAnnotation(Execute.class);
		if (execute == null) {
			// images and other files
			chain.doFilter(req, res);
			return;
		}
		REQUEST.set(request);
		RESPONSE.set((HttpServletResponse) res);
		try {
			Object action = method.getDeclaringClass().getConstructor().newInstance();
			List<String> errors = new ArrayList<>();
			for (Field field : action.getClass().getDeclaredFields()) {
				if (field.isAnnotationPresent(Resource.class)) {
					// Each @Resource field gets a new object from its no-argument constructor on
					// every request, where Seasar2 injects a component that its container manages.
					Object value = field.getType().getConstructor().newInstance();
					if (field.isAnnotationPresent(ActionForm.class)) {
						for (Field property : value.getClass().getFields()) {
							property.set(value, request.getParameter(property.getName()));
							if (execute.validator()) {
								validate(property, (String) property.get(value), names[2], errors);
							}
						}
						request.setAttribute(field.getName(), value);
					}
					field.setAccessible(true);
					field.set(action, value);
				}
			}
			String view = execute.input();
			if (errors.isEmpty()) {
				view = (String) method.invoke(action);
				for (Field field : action.getClass().getFields()) {
					request.setAttribute(field.getName(), field.get(action));
				}
			}
			request.setAttribute("errors", errors);
			if (view != null && view.endsWith("?redirect=true")) {
				RESPONSE.get().sendRedirect(request.getContextPath() + view.replace("?redirect=true", ""));
			} else if (view != null) {
				request.getRequestDispatcher("/WEB-INF/view" + (view.startsWith("/") ? "" : "/" + names[1] + "/")
						+ view).forward(req, res);
			}
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof RuntimeException) {
				throw (RuntimeException) e.getCause();
			}
			throw new ServletException(e.getCause());
		} catch (ReflectiveOperationException e) {
			throw new ServletException(e);
		} finally {
			REQUEST.remove();
			RESPONSE.remove();
		}
	}

	private static void validate(Field field, String value, String method, List<String> errors)
			throws IOException {
		Required required = field.getAnnotation(Required.class);
		Maxbytelength max = field.getAnnotation(Maxbytelength.class);
		if (StringUtil.isEmpty(value)) {
			if (required != null && (required.target().isEmpty()
					|| Arrays.asList(required.target().split(", *")).contains(method))) {
				errors.add(field.getName() + " is required.");
			}
			return;
		}
		if (field.isAnnotationPresent(LongType.class)) {
			try {
				Long.parseLong(value);
			} catch (NumberFormatException e) {
				errors.add(field.getName() + " must be a number.");
			}
		}
		if (max != null && value.getBytes(max.charset()).length > max.maxbytelength()) {
			errors.add(field.getName() + " must be at most " + max.maxbytelength() + " bytes.");
		}
	}

	public void destroy() {
	}
}
