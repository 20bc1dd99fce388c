// Stand-in for SAStruts: a form field's most bytes.
package org.seasar.struts.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Maxbytelength {
	int maxbytelength();
	String charset();
}
