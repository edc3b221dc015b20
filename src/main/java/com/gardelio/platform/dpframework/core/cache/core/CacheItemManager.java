package com.gardelio.platform.dpframework.core.cache.core;

import com.gardelio.platform.dpframework.core.cache.event.ItemReflashedListener;

import java.util.Set;

/**
 * 缓存元素管理器
 */
public interface CacheItemManager
{
    /**
     * 初始化
     */
    public void init();
    
    /**
     * 初始化指定元素名称
     */
    public void init(Set<String> items);
    
    /**
     * 刷新所有元素
     */
    public void refreshAll();
    
    /**
     * 刷新指定元素名称
     */
    public void refresh(Set<String> items);
    
    /**
     * 刷新指定元素名称
     */
    public void refresh(String boName);
    
    /**
     * 添加元素加载事件
     * @param listener
     */
    public void addItemReflashedListener(ItemReflashedListener listener);
    
    /**
     * 删除元素加载器事件
     * @param listener
     */
    public void removeItemReflashedListener(ItemReflashedListener listener);
}
