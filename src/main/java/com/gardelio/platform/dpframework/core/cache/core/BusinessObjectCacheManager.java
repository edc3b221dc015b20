/*
 * Loads business object metadata into the core cache of the shared SysCachePool and tells
 * registered listeners which cache keys changed. init filters every BO by the launchAppModel
 * parameter, fetches each one in full, links its references, caches it under its BO key and fires
 * one event for the batch; refreshAll either clears the core cache or reruns init, and
 * refresh(String) reloads one BO by name.
 */
package com.gardelio.platform.dpframework.core.cache.core;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.cache.event.ItemReflashedEvent;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

import java.util.List;
import java.util.Set;
import java.util.regex.Pattern;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * BO缓存管理器
 */
@Component
@SuppressWarnings("unchecked")
public class BusinessObjectCacheManager extends CacheItemManagerAdapter
{
    /**
     * 快速启动
     */
    public static final String FAST_LAUNCH = "fastLaunch";
    
    @Autowired
    private BusinessObjectService businessObjectService;

    /**
     * 初始化所有元素(BO)
     */
    @Override
    public void init()
    {
        // 验证是否需要开启快速启动
        if (EasyApplicationContextUtils.getSysParamAsBoolean(FAST_LAUNCH))
        {
            // With fastLaunch on, nothing is loaded at startup and the cache is left as it was.
            return;
        }
        
        log.info("开始加载业务对象元数据...");
        log.info("--------------------------------------------");
        
        // 加载功能模块启动配置
        String launchAppModel = EasyApplicationContextUtils.getSysParamAsString("launchAppModel");
        // 获取所有BO
        Set<BusinessObject> bos = businessObjectService.getAllBusinessObject();
        // One event gathers every key loaded in the loop, so listeners are notified once, after
        // all BOs are cached.
        ItemReflashedEvent event = new ItemReflashedEvent(this);
        // A null parameter or one containing * loads every BO; otherwise the module must appear as
        // a whole name, e.g. launchAppModel "crm,hr" loads modules crm and hr but not h.
        for (BusinessObject businessObject : bos)
        {
            // BO所在功能模块
            String boAppModel = businessObject.getAppModel();
            // 通过启动参数控制是否加载BO
            if (launchAppModel == null || launchAppModel.indexOf("*") > -1
                || containsAppModel(launchAppModel, boAppModel))
            {
                log.info("开始加载业务对象：" + businessObject.getBoName()+"("+businessObject.getDescription()+")...");
                // 获取业务对象的详细信息
                BusinessObject newBusinessObject = businessObjectService.queryBusinessObject(businessObject.getBoId());
                // 设置业务对象的BO引用
                businessObjectService.setBusinessObjectRef(newBusinessObject);
                // BO缓存键
                String key = SysCachePoolUtils.getBoCacheKey(businessObject.getBoName());
                sysCachePool.putCoreCacheElem(key, newBusinessObject);
                event.getItems().put(key, newBusinessObject);
                
                log.info("业务对象："+businessObject.getBoName()+"("+businessObject.getDescription()+")加载完成.");
            }
            else
            {
                log.info("业务对象："+businessObject.getBoName()+"("+businessObject.getDescription()+
                    ")所在功能模块为("+boAppModel+")，不在需要加载的串("+launchAppModel+")中，停止加载。");
                
            }
        }
        // This fires even when no BO passed the filter, in which case the event carries no items.
        itemReflashed(event);
        log.info("--------------------------------------------");
        log.info("业务对象元数据加载完毕.");
    }

    /**
     * 判断功能模块是否作为完整名称出现在启动配置中
     */
    private static boolean containsAppModel(String launchAppModel, String boAppModel)
    {
        // Under a restricted launch list a BO without a module is not loaded, while one with an
        // empty module name always is.
        if (boAppModel == null)
        {
            return false;
        }
        // The quoted name must not touch a letter or digit on either side, so commas or spaces act
        // as separators and regex characters in the module name are taken literally.
        return boAppModel.isEmpty() || Pattern.compile("(?<![\\p{L}\\p{Nd}])" + Pattern.quote(boAppModel) + "(?![\\p{L}\\p{Nd}])")
            .matcher(launchAppModel).find();
    }

    /**
     * 初始化指定元素(BO)名称
     */
    @Override
    public void init(Set<String> items)
    {
    }

    /**
     * 刷新指定元素(BO)名称
     */
    @Override
    public void refresh(Set<String> items)
    {
    }

    /**
     * 刷新所有元素
     */
    @Override
    public void refreshAll()
    {
        // 验证是否需要开启快速启动
        if (EasyApplicationContextUtils.getSysParamAsBoolean(FAST_LAUNCH))
        {
            businessObjectService.getAllBusinessObject();
            ItemReflashedEvent event = new ItemReflashedEvent(this);
            // Each current core cache key goes into the event with a null value before the cache
            // is emptied, so listeners learn which entries were dropped.
            List<String> keys = sysCachePool.getCoreCacheKeys();
            for (Object obj : keys)
            {
                event.getItems().put((String)obj, null);
            }
           
            sysCachePool.removeAllCoreCacheElem();
            itemReflashed(event);
        }
        else
        {
            // Without fastLaunch, a full refresh reloads and re-caches every eligible BO through
            // init.
            init();
        }
    }
    
    /**
     * 刷新指定元素(BO)名称
     */
    @Override
    public void refresh(String boName)
    {
        // 按名称获取BO
        BusinessObject newBusinessObject = businessObjectService.queryBusinessObjectByBoName(boName);
        // 加载功能模块启动配置
        String launchAppModel = EasyApplicationContextUtils.getSysParamAsString("launchAppModel");        
        // BO所在功能模块
        String boAppModel = newBusinessObject.getAppModel();
        // 通过启动参数控制是否加载BO
        if (launchAppModel == null || launchAppModel.indexOf("*") > -1
            || launchAppModel.indexOf(boAppModel) > -1)
        {
            // This branch is reached when the module occurs anywhere in launchAppModel as plain
            // text, a looser test than the whole-name match init uses.
            log.info("开始刷新业务对象缓存："+boName+"("+newBusinessObject.getDescription()+")...");
            // 设置业务对象的BO引用
            businessObjectService.setBusinessObjectRef(newBusinessObject);
            // BO缓存键
            String key = SysCachePoolUtils.getBoCacheKey(newBusinessObject.getBoName());
            sysCachePool.putCoreCacheElem(key, newBusinessObject);
            
            // Listeners receive an event holding only this BO's key and object.
            itemReflashed(new ItemReflashedEvent(this, key, newBusinessObject));
            
            log.info("业务对象："+newBusinessObject.getBoName()+"("+newBusinessObject.getDescription()+")刷新缓存完成.");
        } 
        else
        { 
            log.info("业务对象："+newBusinessObject.getBoName()+"("+newBusinessObject.getDescription()+
                ")所在功能模块为("+boAppModel+")，不在需要加载的串("+launchAppModel+")中，停止加载。");
            // A BO outside the launch list is logged and then reported to the caller as a
            // BusinessException, and the cache is not touched.
            throw new BusinessException("业务对象："+newBusinessObject.getBoName()+"("+newBusinessObject.getDescription()+
                ")所在功能模块为("+boAppModel+")，不在需要加载的串("+launchAppModel+")中，已停止加载，请联系管理员。");
        }
    }

}
