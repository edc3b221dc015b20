/*
 * Web endpoints for the lock list. Each unlock action reads one request parameter, hands it to
 * LockListService to unlock one or many records, then writes a success reply. _manage only returns
 * the management page view.
 */
package com.gardelio.platform.dpframework.uicomponent.lock.web;

import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.uicomponent.lock.service.LockListService;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * 解锁信息控制类
 * 
 *
 */
public class LockListController extends BaseMultiActionController {

	/**
	 * Injected by Spring; the setter below also allows the service to be wired by hand.
	 */
	@Autowired
	private LockListService lockListService;
	
	public LockListController() {
		
	}

	/**
	 * 设置服务
	 * @param lockListService
	 */
	public void setLockListService(LockListService lockListService) {
		this.lockListService = lockListService;
	}

	/**
	 * 解锁
	 *
	 */
	public void _unLock(HttpServletRequest request,HttpServletResponse response){
		// The lock id comes from the "businessId" parameter; a missing or blank value makes the
		// service throw before operateSuccessfully is reached.
		String locklistId=request.getParameter("businessId");
		lockListService._unLock(locklistId);
		operateSuccessfully(response);
	}
	/**
	 * 管理
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView _manage(HttpServletRequest request,HttpServletResponse response){
		// Only names the view; no model data is added here.
		return new ModelAndView("platform/basicApp/sysConsole/lock/lockListManage");
	}
	
	/**
	 * 批量解锁
	 * @param request
	 * @param response
	 */
	public void _unLocks(HttpServletRequest request,HttpServletResponse response){
		// "businessIds" carries several ids in one string, which the service splits.
		String lockListIds=request.getParameter("businessIds");
		lockListService._unLocks(lockListIds);
		operateSuccessfully(response);
	}
	
	public void _query(HttpServletRequest request,HttpServletResponse response){
		
	}
}
