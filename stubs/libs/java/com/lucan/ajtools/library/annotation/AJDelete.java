// Stand-in for ajtools' @AJDelete, a marker on a class for that tool's build step, which this build does not run.
package com.lucan.ajtools.library.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.TYPE)
public @interface AJDelete {
}
