/*
 * Serves the dictionary (SapDict) pages. The edit, create, view and manage actions put what their
 * page needs on the request and return a JSP view name: a SapDict from SapDictService (stored as
 * "sapDict") for the first three, and the user's language code for manage. Saving binds the
 * submitted detail rows into a set of new or changed rows and a set of deleted rows, then hands
 * both, with the domName, to the service in one call. The refresh action looks up the
 * DictTableCacheManager bean and reloads all cached dictionary tables. Actions that return no view
 * report success through operateSuccessfully.
 */
package com.gardelio.platform.basicApp.sysConsole.dictionary.web;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.sysConsole.dictionary.domain.SapDict;
import com.gardelio.platform.basicApp.sysConsole.dictionary.domain.SapDictDetail;
import com.gardelio.platform.basicApp.sysConsole.dictionary.service.SapDictService;
import com.gardelio.platform.dpframework.core.cache.core.DictTableCacheManager;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

/**
 * <pre>
 * 表ydict
 * </pre>
 */
public class SapDictController extends BaseMultiActionController   {

	
	/**
	 * 获取ydictSAPDAO
	 */
	@Autowired
	private SapDictService sapDictService;
	public void setSapDictService(SapDictService sapDictService) {
		this.sapDictService = sapDictService;
	}


	/**
	 * 获取某个KEY的业务对象进行编辑
	 * @param request
	 * @param response
	 */
	public ModelAndView _edit(HttpServletRequest request, HttpServletResponse response) {
		SapDict sapDict = new SapDict();
		String id = request.getParameter("id");
		// The empty SapDict created above is replaced by the service result. The "id" parameter is
		// passed as given, with no blank check, and comes from the edit link column named "id" in
		// SapDictManageGrid.
		sapDict = sapDictService._get(id);
		request.setAttribute("sapDict", sapDict);
		return new ModelAndView("platform/basicApp/sysConsole/dictionary/sapDictEdit");
	}
	
	/**
	 * 创建某个业务对象
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView _create(HttpServletRequest request, HttpServletResponse response) {
		// An empty SapDict is stored so the add page has an object to bind, even though no fields
		// are set.
		SapDict sapDict = new SapDict();
		request.setAttribute("sapDict", sapDict);
		return new ModelAndView("platform/basicApp/sysConsole/dictionary/sapDictAdd");
	}
	
	/**
	 * 获取某个KEY的业务对象进行删除
	 * @param request
	 * @param response
	 */
	public void _delete(HttpServletRequest request, HttpServletResponse response) {
		String domName = request.getParameter("domName");
		operateSuccessfully(response);
	}
	
	/**
	 * 删除多个业务对象
	 * @param request
	 * @param response
	 */
	public void _deletes(HttpServletRequest request, HttpServletResponse response) {
		String sapDictIds = request.getParameter("sapDictIds");
		operateSuccessfully(response);
	}
	
	/**
	 * 获取某个KEY的业务对象进行查看
	 * @param request
	 * @param response
	 */
	public ModelAndView _view(HttpServletRequest request, HttpServletResponse response) {
		SapDict sapDict = new SapDict();
		// The parameter is "id1", matching the view link column named "id1" in SapDictManageGrid.
		// When it is null or blank, no lookup is made and the empty SapDict is shown.
		String id = request.getParameter("id1");
		if(!StringUtils.isNullBlank(id)){
			sapDict = sapDictService._get(id);
		}
		request.setAttribute("sapDict", sapDict);
        return new ModelAndView("platform/basicApp/sysConsole/dictionary/sapDictView");
	}
	
	/**
	 * 管理
	 * @param request
	 * @param response
	 */
	public ModelAndView _manage(HttpServletRequest request, HttpServletResponse response) {

		// Reads the current user's language code from UserContextHolder and passes it to the
		// manage page as "ddLanguage".
		String ddLanguage = UserContextHolder.getLocalUserContext().getUserContext().getLanguageCode();
		
		request.setAttribute("ddLanguage", ddLanguage);
		return new ModelAndView("platform/basicApp/sysConsole/dictionary/sapDictManage");
	}

	/**
	 * 保存当前业务对象
	 * @param request
	 * @param response
	 */
	public void _saveOrUpdate(HttpServletRequest request, HttpServletResponse response) {
		SapDict sapDict = new SapDict();
		// The key is read in its prefixed form "SapDict.domName", and only this string, not the
		// SapDict object, is passed to the service.
		String domName = request.getParameter("SapDict.domName");
		/**
		 * modifyItems:存放新增行和修改行，deleteItems：存放删除行
		 * bindModifySubBoData：绑定修改行
		 * bindDeleteSubBoData：绑定删除行
		 */
		Set<SapDictDetail> sapDictDetailmodifyItems = ExBeanUtils.bindModifySubBoData(request.getParameterMap(),new Object[]{sapDict}, SapDictDetail.class,null);
		Set<SapDictDetail> sapDictDetaildeleteItems = ExBeanUtils.bindDeleteSubBoData(request.getParameterMap(),new Object[]{sapDict}, SapDictDetail.class,null);
		/**
		 * 更新当前业务对象及所有明细业务对象
		 */
		sapDictService._saveOrUpdate(domName,sapDictDetailmodifyItems, sapDictDetaildeleteItems);
		// Reached only if the service call returns normally; an exception from _saveOrUpdate skips
		// the success response.
		operateSuccessfully(response);
	}


	/**
	 * 刷新所有数据字典信息
	 *
	 * @param request
	 * @param response
	 */
	public void _refreshAllDict(HttpServletRequest request,
			HttpServletResponse response) {
		// The cache manager is fetched by type from the application context each time this action
		// runs, not injected as a field.
		DictTableCacheManager dictTableCacheManager = (DictTableCacheManager) EasyApplicationContextUtils.getBeanByType(DictTableCacheManager.class);
		dictTableCacheManager.refreshAll();

		operateSuccessfully(response);
	}
	
}
