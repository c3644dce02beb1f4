package com.fenrilio.helper.app;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/** Settings of an AppApplication subclass: design width and scale, a name, crash and log switches. */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface AppInit {
    float scale() default 1f;

    int width() default 720;

    String name() default "";

    boolean crash() default false;

    boolean log() default false;
}
