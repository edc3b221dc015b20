/*
 * Keeps one business object per controller, found by the name each subclass returns from
 * getBoName, loaded on first access and replaced when the shared cache pool reports a refresh
 * holding its key. The constructor registers the instance with the "sysCachePool" bean, so that
 * bean must be obtainable whenever a subclass is created.
 */
package com.gardelio.platform.dpframework.core.web;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.cache.core.SysCachePool;
import com.gardelio.platform.dpframework.core.cache.event.ItemReflashedEvent;
import com.gardelio.platform.dpframework.core.cache.event.ItemReflashedListener;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;

public abstract class AbstractGenController extends BaseMultiActionController implements ItemReflashedListener {

	private BusinessObject businessObject;

	public AbstractGenController(){
		SysCachePool sysCachePool = (SysCachePool) EasyApplicationContextUtils.getBeanByName("sysCachePool");
		sysCachePool.addBOReflashedListener(this);
	}

	public abstract String getBoName();

	public void onItemReflashed(ItemReflashedEvent event) {
		String key = SysCachePoolUtils.getBoCacheKey(getBoName());
		// Events that lack this controller's cache key leave the held object unchanged.
		if(event.getItems().containsKey(key)){
			this.businessObject = (BusinessObject) event.getItems().get(key);
		}
	}
	
	public BusinessObject getBusinessObject(){
		// A refresh arriving first fills the field, so no service lookup is made.
		if(this.businessObject == null){
			this.businessObject = BusinessObjectService.getBusinessObject(this.getBoName());
		}
		return this.businessObject;
	}
}
