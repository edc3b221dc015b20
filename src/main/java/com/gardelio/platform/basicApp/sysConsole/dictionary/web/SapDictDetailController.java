/*
 * Serves the dictionary-detail (SapDictDetail) pages. Edit, copy-create and view build the detail
 * straight from the request parameters with ExBeanUtils.bindBusinessObjectData, store it as
 * "sapDictDetail" and return a JSP view. Create instead starts from an empty detail prefilled with
 * the request's domName and the current user's language code. The grid links and toolbar handlers
 * in SapDictDetailGrid name these actions.
 */
package com.gardelio.platform.basicApp.sysConsole.dictionary.web;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.sysConsole.dictionary.domain.SapDictDetail;
import com.gardelio.platform.basicApp.sysConsole.dictionary.service.SapDictDetailService;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.ExBeanUtils;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * <pre>
 * 字典表明细
 * </pre>
 */
public class SapDictDetailController extends BaseMultiActionController   {

	
	/**
	 * 获取ydictdetailSAPDAO
	 */
	@Autowired
	private SapDictDetailService sapDictDetailService;
	
	public void setSapDictDetailService(SapDictDetailService sapDictDetailService) {
		this.sapDictDetailService = sapDictDetailService;
	}
	
	
	/**
	 * 获取某个KEY的业务对象进行编辑
	 * @param request
	 * @param response
	 */
	public ModelAndView _edit(HttpServletRequest request, HttpServletResponse response) {
		SapDictDetail sapDictDetail = new SapDictDetail();
		// The object shown is whatever the request parameters describe, not a fresh read from
		// storage; the empty instance above is discarded.
		sapDictDetail = (SapDictDetail)ExBeanUtils.bindBusinessObjectData(request.getParameterMap(),SapDictDetail.class, false, request.getMethod(), false);
		request.setAttribute("sapDictDetail", sapDictDetail);
			
		return new ModelAndView("platform/basicApp/sysConsole/dictionary/sapDictDetailEdit");
	}
	
	/**
	 * 创建某个业务对象
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView _create(HttpServletRequest request, HttpServletResponse response) {
		SapDictDetail sapDictDetail = new SapDictDetail();
		String domName = request.getParameter("domName");
		// ddLanguage comes from the logged-in user's context, so a new detail row defaults to that
		// user's language.
		String ddLanguage = UserContextHolder.getLocalUserContext().getUserContext().getLanguageCode();
		sapDictDetail.setDomName(domName);
		sapDictDetail.setDdLanguage(ddLanguage);
		request.setAttribute("sapDictDetail", sapDictDetail);
		return new ModelAndView("platform/basicApp/sysConsole/dictionary/sapDictDetailAdd");
	}
	
	/**
	 * 拷贝创建某个业务对象
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView _copyCreate(HttpServletRequest request, HttpServletResponse response) {
		SapDictDetail sapDictDetail = new SapDictDetail();
		// Binds exactly as _edit does but renders the add page, so the add form opens filled with
		// the source row's values.
		sapDictDetail = (SapDictDetail)ExBeanUtils.bindBusinessObjectData(request.getParameterMap(),SapDictDetail.class, false, request.getMethod(), false);
		request.setAttribute("sapDictDetail", sapDictDetail);
		return new ModelAndView("platform/basicApp/sysConsole/dictionary/sapDictDetailAdd");
	}
	
	/**
	 * 获取某个KEY的业务对象进行查看
	 * @param request
	 * @param response
	 */
	public ModelAndView _view(HttpServletRequest request, HttpServletResponse response) {
		SapDictDetail sapDictDetail = new SapDictDetail();
		String taskId = request.getParameter("taskId");
		String id = request.getParameter("domName");
		String businessId = request.getParameter("businessId");
		sapDictDetail = (SapDictDetail)ExBeanUtils.bindBusinessObjectData(request.getParameterMap(),SapDictDetail.class, false, request.getMethod(), false);
		// The "businessId" attribute is set from the "domName" parameter.
		request.setAttribute("businessId", id);
		request.setAttribute("sapDictDetail", sapDictDetail);
		request.setAttribute("taskId", taskId);
        return new ModelAndView("platform/basicApp/sysConsole/dictionary/sapDictDetailView");
	}
	
	public void _submitProcess(HttpServletRequest request, HttpServletResponse response){
		
	}
	
	/**
	 * 管理
	 * @param request
	 * @param response
	 */
	public ModelAndView _manage(HttpServletRequest request, HttpServletResponse response) {
		return new ModelAndView("platform/basicApp/sysConsole/dictionary/sapDictDetailManage");
	}
	
}
