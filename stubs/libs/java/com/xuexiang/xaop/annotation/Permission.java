// Stand-in for XAOP's @Permission. XAOP asks for these permissions before the method runs by weaving it with
// AspectJ; nothing weaves this build, so here it stays a marker and the methods run as called.
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Permission {
    String[] value();
}
