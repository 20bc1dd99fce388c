// Stand-in for SAStruts: a form field that must not be empty.
package org.seasar.struts.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Required {
	/** Method names, comma-separated; empty means all. */
	String target() default "";
}
