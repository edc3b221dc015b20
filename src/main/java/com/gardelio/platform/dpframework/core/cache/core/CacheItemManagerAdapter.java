/*
 * Base for cache item managers: holds the shared SysCachePool, a logger named after the concrete
 * subclass, and a listener list that subclasses notify through itemReflashed after they change
 * cached items.
 */
package com.gardelio.platform.dpframework.core.cache.core;

import com.gardelio.platform.dpframework.core.cache.event.ItemReflashedEvent;
import com.gardelio.platform.dpframework.core.cache.event.ItemReflashedListener;

import java.util.ArrayList;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * 缓存元素管理器
 */
@SuppressWarnings("unchecked")
public abstract class CacheItemManagerAdapter implements CacheItemManager
{
    protected Log log = LogFactory.getLog(getClass());
    
    protected SysCachePool sysCachePool;
    
    /**
     * Guarded by synchronizing on the list itself; duplicates are allowed, so a listener added
     * twice is notified twice and each remove drops one registration.
     */
    protected ArrayList<ItemReflashedListener> itemReflashedListenerList = new ArrayList<ItemReflashedListener>();
    
    
    /**
     * sysCachePool stays null until Spring calls this setter, so subclasses cannot use the cache
     * from their constructors.
     */
    @Autowired
    protected void setSysCachePool(SysCachePool sysCachePool)
    {
        this.sysCachePool = sysCachePool;
    }

    public abstract void init();
    public abstract void refresh(Set<String> items);
    public abstract void refreshAll();
    public abstract void init(Set<String> items);
    public abstract void refresh(String boName);
    
    /**
     * 添加元素加载事件
     * @param listener
     */
    public void addItemReflashedListener(ItemReflashedListener listener)
    {
        synchronized(itemReflashedListenerList)
        {
            itemReflashedListenerList.add(listener);
        }
    }
    
    /**
     * 删除元素加载器事件
     * @param listener
     */
    public void removeItemReflashedListener(ItemReflashedListener listener)
    {
        synchronized(itemReflashedListenerList)
        {
            itemReflashedListenerList.remove(listener);
        }
    }
    
    /**
     * 触发元素刷新事件
     * @param event
     */
    protected void itemReflashed(ItemReflashedEvent event)
    {
        // Listeners run on the caller's thread in registration order while the lock is held, so
        // add or remove calls from other threads wait until every listener has returned.
        synchronized(itemReflashedListenerList)
        {
            log.debug("触发ItemReflashedEvent:source="+event.getSource().getClass().getSimpleName()+
                " 刷新元素个数:"+event.getItems().size());
            for (ItemReflashedListener listener: itemReflashedListenerList)
            {
                listener.onItemReflashed(event);
            }
        }
    }
}
