// Stand-in for SAStruts: an action method that a URL calls.
package org.seasar.struts.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Execute {
	boolean validator() default true;
	String input() default "";
}
