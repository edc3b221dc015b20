/*
 * Serves the cache administration page and three actions: refresh the system cache pool with the
 * mapping cache, refresh one business object's cache, or refresh the text cache. Each action calls
 * operateSuccessfully only after its refresh returns. Any exception thrown earlier, including the
 * BusinessException from validation, skips that response.
 */
package com.gardelio.platform.basicApp.sysConsole.cacheManage.web;

import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.cache.core.SysCachePool;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.outsideInterface.dao.B1Dao;
import com.gardelio.platform.dpframework.util.StringUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

public class CacheManageController extends BaseMultiActionController {
	
	@Autowired
	private SysCachePool sysCachePool;
	@Autowired
	private BusinessObjectService businessObjectService;

	public void setSysCachePool(SysCachePool sysCachePool) {
		this.sysCachePool = sysCachePool;
	}
	public void setBusinessObjectService(BusinessObjectService businessObjectService) {
		this.businessObjectService = businessObjectService;
	}
	public ModelAndView defaultMethod(HttpServletRequest request,
			HttpServletResponse response) {

		// Only returns the view for the page; no data is loaded here.
		return new ModelAndView("platform/basicApp/sysConsole/cacheManage/cacheManage");
	}
		
	/**
	 * 刷新SysCache缓存
	 * 
	 * @param request
	 * @param response
	 */
	public void refreshCache(HttpServletRequest request,HttpServletResponse response){
		
		sysCachePool.refresh();
		// This is a static call, separate from the injected pool, and it runs after the pool
		// refresh.
		B1Dao.reflashProMappingCache();
		
		operateSuccessfully(response);
	}
		
	/**
	 * 刷新某个bo的缓存
	 * 
	 * @param request
	 * @param response
	 */
	public void refreshCacheByBoName(HttpServletRequest request,HttpServletResponse response){
		String boName = request.getParameter("boName");
		// A missing or blank boName is rejected with PBA0015W before any lookup.
		if(StringUtils.isBlank(boName)){
			throw new BusinessException("DP","PBA0015W");
		}
		
		// 通过boName获取业务对象ID
		String boId = businessObjectService.getBusinessObjectId(boName);
		
		// A name that resolves to no ID is rejected with PBA0016W, and boName is passed as the
		// message parameter.
		if (StringUtils.isBlank(boId)) {
			throw new BusinessException("DP","PBA0016W",boName);
		}

		// The refresh is keyed by name; boId serves only as the existence check above.
		BusinessObjectService._refreshCache(boName,sysCachePool);
		
		operateSuccessfully(response);
	}

	
	/**
	 * 刷新文本缓存
	 * 
	 * @param request
	 * @param response
	 */
	public void refreshTextCache(HttpServletRequest request,HttpServletResponse response){
		
		LanguageService.reflashTextCache();
		
		operateSuccessfully(response);
	}


}
