// Stands in for xUtils 3 (org.xutils.http.annotation.HttpRequest): the host and path of a params class.
package org.xutils.http.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface HttpRequest {
    String host() default "";

    String path();
}
