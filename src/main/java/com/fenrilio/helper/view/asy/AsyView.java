package com.fenrilio.helper.view.asy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** On an AsyViewDefault subclass: whether it has an upload (loading) state. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AsyView {
    boolean upload() default true;
}
