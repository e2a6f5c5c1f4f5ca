// Stand-in for the platform's code policy annotation (outside code, not part of this project): only the members this project uses.
package com.ralnoro.codepolicy;

import java.lang.annotation.*;

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.PACKAGE, ElementType.METHOD, ElementType.CONSTRUCTOR, ElementType.FIELD})
public @interface SASScope {
    String value() default "";
}
