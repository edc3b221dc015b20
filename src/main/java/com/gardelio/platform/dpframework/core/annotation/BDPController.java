package com.gardelio.platform.dpframework.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 默认的Controller注解
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface BDPController
{
    /**
     * ID
     */
    String id() default "";
    
    /**
     * 父名称
     */
    String parent() default "";
}
