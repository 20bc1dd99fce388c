// Stand-in for SAStruts: a form field that parses as a long.
package org.seasar.struts.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface LongType {
}
