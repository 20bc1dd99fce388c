// Stand-in for SAStruts: an action's form field.
package org.seasar.struts.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface ActionForm {
}
