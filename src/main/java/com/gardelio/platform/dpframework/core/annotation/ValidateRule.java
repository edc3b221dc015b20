package com.gardelio.platform.dpframework.core.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 验证规则
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ValidateRule
{
    /**
     * 验证规则名称
     */
    String label() default "";
    
    /**
     * 数据最大长度
     */
    int maxLength() default 100;
    
    /**
     * 数据最小长度
     */
    int minLength() default 0;
    
    /**
     * 数据最大值
     */
    String maxValue() default "max";
    
    /**
     * 数据最小值
     */
    String minValue() default "min";
    
    /**
     * 数据类型，缺省为9
     */
    int dataType() default 9;
    
    /**
     * 是否是必输项
     * true：必输项
     * false:非必输项 缺省
     */
    boolean required() default false;
    
    /**
     * 字段格式 正则表达式
     */
    String pattern() default "";
}
