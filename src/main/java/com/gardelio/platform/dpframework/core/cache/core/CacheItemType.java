package com.gardelio.platform.dpframework.core.cache.core;

/**
 * 缓存元素类型
 */
public class CacheItemType
{
    /**
     * 系统参数
     */
    public static final int SYS_PARAM = 0;
    
    /**
     * 字典信息
     */
    public static final int DICT_TABLE = 2;
    
    /**
     * 自定义缓存元素（面向对象编程）
     */
    public static final int CUSTOM_BEAN_ITEM = 3;
    
    /**
     * 业务对象
     */
    public static final int BUSINESS_OBJECT_ITEM = 4;
    
    /**
     * 系统消息
     */
    public static final int SYSTEM_MESSAGE = 5;
}
