/*
 * Web handlers for maintaining menus, their tree nodes and their translated texts. Most handlers
 * read ids from request parameters and fetch or change data through MenuService. They then either
 * fill request attributes and return the shared menuAdd page, or answer an AJAX call through the
 * inherited success helpers or raw JSON. On the menuAdd page, operType tells the page whether it
 * is creating, copying, editing or viewing. The current user, read from UserContextHolder, stamps
 * the creator and modifier fields on menus before they are shown for copying or editing.
 */
package com.gardelio.platform.basicApp.authManage.web;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.Menu;
import com.gardelio.platform.basicApp.authManage.domain.MenuText;
import com.gardelio.platform.basicApp.authManage.domain.MenuTree;
import com.gardelio.platform.basicApp.authManage.domain.MenuTreeText;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.authManage.service.MenuService;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.language.service.DpLanguageService;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.ExBeanUtils;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.List;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

public class MenuController extends BaseMultiActionController {
	private Log log = LogFactory.getFactory().getLog(getClass());
	@Autowired
	private MenuService menuService;
	@Autowired
	private DpLanguageService dpLanguageService;
	
	public void setMenuService(MenuService menuService) {
		this.menuService = menuService;
	}
	public void setDpLanguageService(DpLanguageService dpLanguageService) {
		this.dpLanguageService = dpLanguageService;
	}

	public ModelAndView _manage(HttpServletRequest request,HttpServletResponse response)throws IllegalAccessException, InvocationTargetException {
		return new ModelAndView("platform/basicApp/authManage/menuManage");
	}

	/**
	 * Returns a JSON object whose uuId field holds a fresh id, so a page can assign keys before
	 * saving. A failed write is logged, and nothing is rethrown.
	 */
	public void getUUID(HttpServletRequest request,HttpServletResponse response, Menu menu) {

		String uuId = CodeGenerator.getUUID();
		JSONObject jo = new JSONObject();
		jo.put("uuId", uuId);
		try {
			response.setContentType("text/html;charset=UTF-8");
			response.getWriter().print(jo);
			log.debug(jo);
			System.out.println(jo);
		} catch (IOException e) {
			logger.error("输出json失败,"+e.getMessage(),e);
		}
		
	}
	
	/**
	 * Opens menuAdd with an empty Menu and operType create, so the page starts with no stored
	 * values.
	 */
	public ModelAndView _create(HttpServletRequest request,HttpServletResponse response)throws IllegalAccessException,InvocationTargetException {
		Menu menu=new Menu();
		UserContextHolder.getLocalUserContext().getUserContext();
		request.setAttribute("menu", menu);
		request.setAttribute("operType", "create");
		return new ModelAndView("platform/basicApp/authManage/menuAdd");
	}
	
	/**
	 * Loads the menu named by menuId and overwrites its creator and last-modifier fields with the
	 * current user. Both timestamps are set to the current time in display format, so the copy
	 * shown carries the new owner rather than the source menu's audit data.
	 */
	public ModelAndView _copyCreate(HttpServletRequest request, HttpServletResponse response) throws IllegalAccessException, InvocationTargetException {
		String menuId = request.getParameter("menuId");
		Menu menu = menuService.getMenuById(menuId);
		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
		menu.setCreator(userContext.getUser().getUserId());
		menu.setCreateName(userContext.getUser().getUserName());
		menu.setCreateTime(DateUtils.getCurrTime(DateUtils.DISPLAY_FORMAT));
		menu.setLastModifyor(userContext.getUser().getUserId());
		menu.setLastModifName(userContext.getUser().getUserName());
		menu.setLastModifyTime(DateUtils.getCurrTime(DateUtils.DISPLAY_FORMAT));
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		request.setAttribute("menu", menu);
		request.setAttribute("isToolBar", true);
		// isToolBar is true only on the copy page; the edit and view pages set it false.
		request.setAttribute("operType", "copycreate");
		return new ModelAndView("platform/basicApp/authManage/menuAdd");
	}
	
	/**
	 * First step of translation: it only passes menuId on to the language selection page.
	 */
	public ModelAndView _translateSelectLanguage(HttpServletRequest request,HttpServletResponse response){
		String menuId = request.getParameter("menuId");
		request.setAttribute("menuId", menuId);
		return new ModelAndView("platform/basicApp/authManage/translateSelectLanguage");
	}
	
	public ModelAndView _translate(HttpServletRequest request,HttpServletResponse response){
		String menuId = request.getParameter("menuId");
		String sourceLanguage = request.getParameter("sourceLanguage"); 
		String targerLanguage = request.getParameter("targerLanguage");
		// Language codes are mapped to ISO codes. Only the source ISO code goes into the menu text
		// lookup, while both codes are handed to the page.
		String sourceLanguageIso = dpLanguageService.getLanguageIsoByCode(sourceLanguage);
		String targerLanguageIso = dpLanguageService.getLanguageIsoByCode(targerLanguage);
		log.debug("sourceLanguage:"+sourceLanguage+",targerLanguage:"+targerLanguage);
		MenuText menuText = menuService.getMenuText(menuId, sourceLanguage, targerLanguage, sourceLanguageIso);
		// Tree node texts are fetched by menu and by the two language codes, alongside the menu's
		// own text.
		List<MenuTreeText> menuTreeTexts = menuService.getMenuTreeTexts(menuId, sourceLanguage, targerLanguage);
		request.setAttribute("sourceLanguage", sourceLanguage);
		request.setAttribute("targerLanguage", targerLanguage);
		request.setAttribute("sourceLanguageIso", sourceLanguageIso);
		request.setAttribute("targerLanguageIso", targerLanguageIso);
		request.setAttribute("menuText", menuText);
		request.setAttribute("menuTreeTexts", menuTreeTexts);
		return new ModelAndView("platform/basicApp/authManage/translate");
	}
	
	public void _saveTranslateText(HttpServletRequest request, HttpServletResponse response){
		String menuId = request.getParameter("menuId");
		String sourceLanguage = request.getParameter("sourceLanguage"); 
		String targerLanguage = request.getParameter("targerLanguage");
		String strMenuText = request.getParameter("strMenuText");
		String targerLanguageMenuTextId = request.getParameter("targerLanguageMenuTextId");
		// The service receives the request itself, the translated text and the id of the existing
		// target-language text. Its JSON result is returned to the caller as text.
		JSONObject jo = menuService.saveTranslateText(request, menuId, sourceLanguage, targerLanguage, strMenuText, targerLanguageMenuTextId);
		log.debug("保存翻译文本，返回JSON："+jo.toString());
		operateSuccessfullyWithString(response, jo.toString());
	}
	
	/**
	 * Works like _view, but also stamps the current user and time as last modifier before the form
	 * is shown. The creator fields stay as stored.
	 */
	public ModelAndView _edit(HttpServletRequest request,HttpServletResponse response)throws IllegalAccessException, InvocationTargetException {
		String menuId = request.getParameter("menuId");
		Menu menu =menuService.getMenuById(menuId);
		MenuText menuText = menuService.getMenuText(menuId);
		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
		menu.setLastModifyor(userContext.getUser().getUserId());
		menu.setLastModifName(userContext.getUser().getUserName());
		menu.setLastModifyTime(DateUtils.getCurrTime(DateUtils.DISPLAY_FORMAT));
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		request.setAttribute("menu", menu);
		request.setAttribute("menuText", menuText);
		request.setAttribute("isToolBar", false);
		request.setAttribute("operType", "edit");
		return new ModelAndView("platform/basicApp/authManage/menuAdd");
	}
	
	public ModelAndView _view(HttpServletRequest request,HttpServletResponse response)throws IllegalAccessException, InvocationTargetException {
		String menuId = request.getParameter("menuId");
		Menu menu =menuService.getMenuById(menuId);
		MenuText menuText = menuService.getMenuText(menuId);
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		request.setAttribute("menu", menu);
		request.setAttribute("menuText", menuText);
		request.setAttribute("isToolBar", false);
		request.setAttribute("operType", "view");
		return new ModelAndView("platform/basicApp/authManage/menuAdd");
	}

	@Deprecated
	public void _saveOrUpdateMenu(HttpServletRequest request, HttpServletResponse response, Menu menu) throws IllegalAccessException,InvocationTargetException, IOException {

		// A menu with a non-empty id is updated in place. A null or empty id means a new menu,
		// which gets a generated UUID before saving. Either way the response text is the menu id,
		// so the caller learns the key of a newly created menu.
		if (menu.getMenuId() != null&& !"".equals(menu.getMenuId())) {
			//update model 
			menuService.updateMenu(menu);
			operateSuccessfullyWithString(response, menu.getMenuId());
		} else {
			String strMenuId = CodeGenerator.getUUID();
			menu.setMenuId(strMenuId);
			//create model
			menuService.saveMenu(menu);
			operateSuccessfullyWithString(response, strMenuId);
		}
	}
	
	
	public void _delete(HttpServletRequest request,
			HttpServletResponse response) {
		String strMenuId = request.getParameter("menuId");
		menuService.deleteMenu(strMenuId);
		
		operateSuccessfully(response);
	}
	
	/**
	 * menuIdList is passed to the service as a single string, without being split here.
	 */
	public void _deleteMultiMenu(HttpServletRequest request,HttpServletResponse response){
		String strMenuList = request.getParameter("menuIdList");
		menuService.deleteMultiMenu(strMenuList);
		operateSuccessfully(response);
	}
	/**
	 * Looks up one node of the given menu's tree and writes it as JSON text. UTF-8 is set before
	 * getWriter is called so that the writer uses it.
	 */
	public void getMenuTreeNodeById(HttpServletRequest request,
			HttpServletResponse response) throws IOException {
		String strMenuId = request.getParameter("menuId");
		String strNodeId = request.getParameter("nodeId");
		MenuTree menuTree = menuService.getMenuTree(strMenuId, strNodeId);
		JSONObject jo = JSONObject.fromObject(menuTree);
		String jsontext = jo.toString();
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jsontext);
	}
	
	/**
	 * Builds a MenuTree from request parameters and attaches a Menu that holds only the id, which
	 * is enough to tie the node to its menu.
	 */
	public void _createOrUpdateMenuTreeNode(HttpServletRequest request,
			HttpServletResponse response) {
		MenuTree menuTree = new MenuTree();
		Menu menu = new Menu();
		menu.setMenuId(request.getParameter("menuId"));
		menuTree.setMenu(menu);
		menuTree.setNodeDesc(request.getParameter("nodeDesc"));
		menuTree.setParentNodeId(request.getParameter("parentNodeId"));
		menuTree.setNodeType(request.getParameter("nodeType"));
		menuTree.setOrderNo(request.getParameter("orderNo"));
		// The icon is never taken from the request; every node saved here gets a single space.
		menuTree.setIcon(" ");
		// A missing refMenuId or authResourceId becomes a single space. An empty-string parameter
		// is stored as sent, since only null is checked.
		if(request.getParameter("refMenuId") == null){
			menuTree.setRefMenuId(" ");	
		}else{
			menuTree.setRefMenuId(request.getParameter("refMenuId"));
		}
		
		if(request.getParameter("authResourceId")==null){
			menuTree.setAuthResourceId(" ");
		}else{
			menuTree.setAuthResourceId(request.getParameter("authResourceId"));
		}
		// A non-empty nodeId means the node exists and is updated. Otherwise a UUID becomes the
		// new node id and the node is inserted; an empty nodeId, for example, takes the insert
		// path.
		if (request.getParameter("nodeId")!=null && !"".equals(request.getParameter("nodeId"))){
			menuTree.setNodeId(request.getParameter("nodeId"));
			menuService.updateMenuTreeNode(menuTree);
			operateSuccessfully(response);
		}
		else{
			//插入新节点
			String strNodeId = CodeGenerator.getUUID();
			menuTree.setNodeId(strNodeId);
			menuService.insertMenuTreeNode(menuTree);
			operateSuccessfully(response);
		}
		
	}

	public void _deleteMenuTreeNode(HttpServletRequest request,
			HttpServletResponse response) {
		String strMenuId = request.getParameter("menuId");
		String strNodeId = request.getParameter("nodeId");
		menuService.deleteMenuTreeNode(strMenuId, strNodeId);
		operateSuccessfully(response);
	}
	
	/**
	 * Takes the same menuId and nodeId parameters as _deleteMenuTreeNode, but routes them to
	 * deleteNodeSubNode in MenuService.
	 */
	public void _deleteNodeSubNodee(HttpServletRequest request,
			HttpServletResponse response) {
		String strMenuId = request.getParameter("menuId");
		String strNodeId = request.getParameter("nodeId");
		menuService.deleteNodeSubNode(strMenuId, strNodeId);
		operateSuccessfully(response);
	}
	/**
	 * Single save path for the menu form. It binds the Menu, the changed tree rows and the deleted
	 * tree rows from one parameter map, and lets _saveMenuUnify apply them together. menuTextId
	 * and strOperType tell the service which text and which operation to use.
	 */
	public void _saveOrUpdate(HttpServletRequest request,
			HttpServletResponse response) {
		String menuTextId = request.getParameter("menuTextId");
		String operType = request.getParameter("strOperType");
		Menu menu = (Menu) ExBeanUtils.bindBusinessObjectData(
				request.getParameterMap(), Menu.class, true);
		Set<MenuTree> modifyMenuTreeValues = ExBeanUtils.bindModifyBoData(
				request.getParameterMap(), MenuTree.class);
		Set<MenuTree> deleteMenuTreeValues = ExBeanUtils.bindDeleteBoData(
				request.getParameterMap(), MenuTree.class);
		JSONObject jo = menuService._saveMenuUnify(menuTextId, operType, menu,
				modifyMenuTreeValues, deleteMenuTreeValues);
		log.debug("菜单管理保存返回JO字符串:"+jo.toString());
		operateSuccessfullyWithString(response, jo.toString());

	}
}
