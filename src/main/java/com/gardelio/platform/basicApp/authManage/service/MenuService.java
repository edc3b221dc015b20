/*
 * Manages menus and their tree nodes for the authorization module, and serves them to the UI as
 * JSON arrays of AsyncTreeNode for trees that load lazily. Writes check for duplicate names or
 * node descriptions first, and deletes check whether the menu or node is assigned; both raise
 * BusinessException codes when the check fails. Menu and node labels are stored as per-language
 * text rows beside the menu and tree rows. The tree builders use node id "-1" to ask for the root
 * level, and menuId "-1" on a node to mark it as a whole menu rather than a node inside one. A
 * virtual "OtherRemoveMenu" folder is added when userAuthMoveJdbcDao reports entries for the user.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.dao.MenuHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.MenuJdbcDao;
import com.gardelio.platform.basicApp.authManage.dao.MenuTextHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.MenuTextJdbcDao;
import com.gardelio.platform.basicApp.authManage.dao.MenuTreeHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.MenuTreeJdbcDao;
import com.gardelio.platform.basicApp.authManage.dao.MenuTreeTextHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.MenuTreeTextJdbcDao;
import com.gardelio.platform.basicApp.authManage.dao.UserAuthMoveJdbcDao;
import com.gardelio.platform.basicApp.authManage.domain.AsyncTreeNode;
import com.gardelio.platform.basicApp.authManage.domain.Menu;
import com.gardelio.platform.basicApp.authManage.domain.MenuText;
import com.gardelio.platform.basicApp.authManage.domain.MenuTree;
import com.gardelio.platform.basicApp.authManage.domain.MenuTreeText;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.cache.SysCachePoolUtils;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.language.TranslateCanRedirectedException;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import javax.servlet.http.HttpServletRequest;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class MenuService extends BaseService {

	/**
	 * Binds the logger to the runtime class, so a subclass logs under its own name.
	 */
	public MenuService() {
		LogFactory.getFactory();
		log = LogFactory.getLog(getClass());
	}

	/**
	 * Private and not assigned anywhere in this class, so node labels are only the translated text
	 * unless it is changed here; when true, a node with a tcode is shown as "tcode-label".
	 */
	private static boolean showTcode=false;

	/**
	 * Used by the tree-set comparator and by the personal root menu builder for debug output.
	 */
	private Log log;

	@Autowired
	private MenuJdbcDao menuJdbcDao;
	@Autowired
	private MenuHibernateDao menuHibernatedao;

	@Autowired
	private MenuTreeHibernateDao menuTreeHibernateDao;

	@Autowired
	private MenuTreeJdbcDao menuTreeJdbcDao;
	
	@Autowired
	private UserService userService;
	
	@Autowired
	private UserAuthMoveJdbcDao userAuthMoveJdbcDao;
	
	@Autowired
	private MenuTextHibernateDao menuTextHibernateDao;
	
	@Autowired
	private MenuTreeTextHibernateDao menuTreeTextHibernateDao;
	
	@Autowired
	private MenuTextJdbcDao menuTextJdbcDao;
	
	@Autowired
	private MenuTreeTextJdbcDao menuTreeTextJdbcDao;
	
	

	/**
	 * Each setter only replaces the matching autowired field, which allows wiring without field
	 * injection.
	 */
	public void setMenuJdbcDao(MenuJdbcDao menuJdbcDao) {
		this.menuJdbcDao = menuJdbcDao;
	}

	public void setMenuHibernatedao(MenuHibernateDao menuHibernatedao) {
		this.menuHibernatedao = menuHibernatedao;
	}

	public void setMenuTreeHibernateDao(MenuTreeHibernateDao menuTreeHibernateDao) {
		this.menuTreeHibernateDao = menuTreeHibernateDao;
	}

	public void setMenuTreeJdbcDao(MenuTreeJdbcDao menuTreeJdbcDao) {
		this.menuTreeJdbcDao = menuTreeJdbcDao;
	}

	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	public void setUserAuthMoveJdbcDao(UserAuthMoveJdbcDao userAuthMoveJdbcDao) {
		this.userAuthMoveJdbcDao = userAuthMoveJdbcDao;
	}

	public void setMenuTextHibernateDao(MenuTextHibernateDao menuTextHibernateDao) {
		this.menuTextHibernateDao = menuTextHibernateDao;
	}

	public void setMenuTreeTextHibernateDao(MenuTreeTextHibernateDao menuTreeTextHibernateDao) {
		this.menuTreeTextHibernateDao = menuTreeTextHibernateDao;
	}

	public void setMenuTextJdbcDao(MenuTextJdbcDao menuTextJdbcDao) {
		this.menuTextJdbcDao = menuTextJdbcDao;
	}

	public void setMenuTreeTextJdbcDao(MenuTreeTextJdbcDao menuTreeTextJdbcDao) {
		this.menuTreeTextJdbcDao = menuTreeTextJdbcDao;
	}

	public Menu getMenuById(String menuId){
		return menuHibernatedao.get(menuId);
	}
	/**
	 * Guarantees a non-null result: if no text exists for the source and target language pair, it
	 * throws the redirectable translation exception with key SYS0067I and the source ISO code.
	 */
	public MenuText getMenuText(String menuId,String sourceLanguage,String targerLanguage,String sourceLanguageIso){
		MenuText menuText =menuTextJdbcDao.getMenuText(menuId, sourceLanguage, targerLanguage);
		if(menuText==null)throw new TranslateCanRedirectedException("DP","SYS0067I",sourceLanguageIso);
		return menuText;
	}
	public List<MenuTreeText> getMenuTreeTexts(String menuId,String sourceLanguage,String targerLanguage){
		return menuTreeTextJdbcDao.getMenuTreeText(menuId, sourceLanguage, targerLanguage);
	}
	
	public MenuText getMenuText(String menuId){
		return menuTextJdbcDao.getMenuText(menuId);
	}
	/**
	 * Saves the menu's text in the target language, then saves one target-language text for each
	 * source-language node text. The inputs for each node come from request parameters whose names
	 * end with the source text id. The returned JSON maps "tMenuTreeTextId"+sourceId to the id
	 * held after saving, so the form can send it back and update instead of insert on the next
	 * save.
	 */
	public JSONObject saveTranslateText(HttpServletRequest request,String menuId,String sourceLanguage,String targerLanguage,String strMenuText,String targerLanguageMenuTextId){
		JSONObject jo=new JSONObject();	
		MenuText menuText=new MenuText();
		menuText.setLanguage(targerLanguage);
		menuText.setMenuId(menuId);
		menuText.setMenuText(strMenuText);
		// A blank id is normalised to null so saveOrUpdate treats the text as new rather than as
		// an update to a row with an empty key.
		if(StringUtils.isNullBlank(targerLanguageMenuTextId))
			menuText.setMenuTextId(null);
		else
			menuText.setMenuTextId(targerLanguageMenuTextId);
		menuTextHibernateDao.saveOrUpdate(menuText);
		
		List<MenuTreeText> menuTreeTexts=getMenuTreeTexts(menuId, sourceLanguage, targerLanguage);
		for(MenuTreeText menuTreeText:menuTreeTexts){
			String menuTreeTextId=menuTreeText.getMenuTreeTextId();
			// Parameter names are built from the source-language text id; for example, a source id
			// "abc" reads "tMenuTreeTextIdabc", "tMenuTreeTextabc" and "nodeIdabc".
			String tMenuTreeTextId=request.getParameter("tMenuTreeTextId"+menuTreeTextId);
			String tMenuTreeText=request.getParameter("tMenuTreeText"+menuTreeTextId);
			String nodeId=request.getParameter("nodeId"+menuTreeTextId);
			MenuTreeText targerLanguagetMenuTreeText=new MenuTreeText();
			targerLanguagetMenuTreeText.setLanguage(targerLanguage);
			targerLanguagetMenuTreeText.setMenuTreeText(tMenuTreeText);
			if(!StringUtils.isNullBlank(tMenuTreeTextId))
				targerLanguagetMenuTreeText.setMenuTreeTextId(tMenuTreeTextId);
			else
				targerLanguagetMenuTreeText.setMenuTreeTextId(null);
			targerLanguagetMenuTreeText.setNodeId(nodeId);
		    menuTreeTextHibernateDao.saveOrUpdate(targerLanguagetMenuTreeText);
			// The key uses the source id while the value is the target row's id, which ties each
			// form field to its saved translation.
			jo.put("tMenuTreeTextId"+menuTreeTextId,targerLanguagetMenuTreeText.getMenuTreeTextId());
		}
		return jo;
	}
	/**
	 * Rejects the save with G0001 when any existing menu already has this name.
	 */
	public void saveMenu(Menu menu) {

		if (menuJdbcDao.isSameMenuName(menu.getMenuName())) {
			throw new BusinessException("DP", "G0001", new ArrayList());
		}
		menuHibernatedao.saveMenu(menu);
	}

	/**
	 * The duplicate check also receives the menu's own id, so keeping the current name on update
	 * passes while taking another menu's name fails.
	 */
	public void updateMenu(Menu menu) {

		if (menuJdbcDao.isSameMenuName(menu.getMenuName(), menu.getMenuId())) {
			throw new BusinessException("DP", "G0001",new ArrayList());
		}
		menuHibernatedao.updateMenu(menu);
	}

	/**
	 * Refuses with PBA0019W when the menu is assigned; otherwise its tree rows are deleted before
	 * the menu row itself.
	 */
	public void deleteMenu(String strMenuId) {
		if (!isAssign(strMenuId)) {
			menuJdbcDao.deleteMenuTree(strMenuId);
			menuJdbcDao.deleteMenu(strMenuId);
		}else{
			throw new BusinessException("DP", "PBA0019W");
		}

	}

	private boolean isAssign(String strMenuId) {

		return menuJdbcDao.isAssign(strMenuId);
	}
	
	/**
	 * Ids are separated by "|". For "A|B|C" with B assigned, A's delete calls have already run, C
	 * is never reached, and the exception carries B's menu name.
	 */
	public void deleteMultiMenu(String strMenuList){
		String[] IdList=strMenuList.split("\\|");
		for (int i = 0; i < IdList.length; i++) {
			if (!isAssign(IdList[i])){
				menuJdbcDao.deleteMenuTree(IdList[i]);
				menuJdbcDao.deleteMenu(IdList[i]);			
			}else{
				Menu m=menuHibernatedao.get(IdList[i]);
				throw new BusinessException("DP", "PBA0020W",m.getMenuName());				
			}	
		}
	}
	public MenuTree getMenuTree(String strMenuId,String strNodeId){
		return this.menuJdbcDao.getMenuTree(strMenuId, strNodeId);
	}

	public void deleteMenuTreeNode(String strMenuId, String strNodeId) {
		menuJdbcDao.deleteMenuTreeNode(strMenuId, strNodeId);
	}
	/**
	 * Passes the table, key column, node id and parent column to the DAO's node-and-subnode
	 * delete, and limits it to this menu with an extra SQL clause. Single quotes are doubled
	 * first, so "O'X" becomes 'O''X'. A null menu id turns into the literal text menuid = 'null'.
	 */
	public void deleteNodeSubNode(String strMenuId,String strNodeId){
		// 单引号转义，防止SQL注入
		String safeMenuId = strMenuId == null ? null : strMenuId.replace("'", "''");
		menuJdbcDao.deleteTreeNodeAndSubNode("ymenutree", "nodeid", strNodeId, "parentnodeid",
				" and menuid = '" + safeMenuId + "'");
	}

	/**
	 * Node descriptions must be unique within one menu, or G0002 is thrown; menuTree.getMenu()
	 * must be non-null.
	 */
	public void insertMenuTreeNode(MenuTree menuTree) {
		if(menuJdbcDao.isSameNodeDesc(menuTree.getNodeDesc(), menuTree.getMenu().getMenuId())){
			throw new BusinessException("DP", "G0002",new ArrayList());
		}
		menuTreeHibernateDao.insertMenuTreeNode(menuTree);
	}

	/**
	 * The node's own id is passed so that keeping its current description on update does not count
	 * as a duplicate.
	 */
	public void updateMenuTreeNode(MenuTree menuTree) {
		if(menuJdbcDao.isSameNodeDesc(menuTree.getNodeDesc(), menuTree.getMenu().getMenuId(),menuTree.getNodeId())){
			throw new BusinessException("DP", "G0002",new ArrayList());
		}
		menuTreeHibernateDao.updateMenuTreeNode(menuTree);
	}
	
	public List<MenuTree> getAuthRemoveUserMenuTreesRoot(String userId, String menuId, String nodeType){
		List<MenuTree> list = new ArrayList<MenuTree>();
		list = this.menuTreeJdbcDao.getAuthRemoveUserMenuTreesRoot(userId, menuId, nodeType);
		return list;
	}
	public List<MenuTree> getAuthRemoveUserMenuTreesNode(String userId, String menuId, String parentnodeid){
		List<MenuTree> list = new ArrayList<MenuTree>();
		list = this.menuTreeJdbcDao.getAuthRemoveUserMenuTreesNode(userId, menuId, parentnodeid);
		return list;
	}
	public String getAuthRemoveMenuTreeNodeIsAlreadyRemove(String menuId,String userId){
		return menuTreeJdbcDao.getAuthRemoveMenuTreeNodeIsAlreadyRemove(menuId, userId);
	}
	/**
	 * Without arguments this lists the standard menus; the overload below lists tree nodes of
	 * menuId under parentNodeId, where "-1" gives a menu's top-level nodes.
	 */
	public List<Menu> getUserStandardMenuList(){
		return menuJdbcDao.getUserStandardMenuList();
	}
	public List<MenuTree> getUserStandardMenuList(String menuId,String parentNodeId){
		return menuTreeJdbcDao.getUserStandardMenuTreeList(menuId, parentNodeId);
	}
	public String getAuthRemoveMenuTreeNodeIsAlreadyRemove(String menuId, String userId, String parentNodeId){
		return menuTreeJdbcDao.getAuthRemoveMenuTreeNodeIsAlreadyRemove(menuId, userId, parentNodeId);
	}
	

	/**
	 * Saves the menu first so its id is available to the text and node rows. It then saves the
	 * menu text and each modified node with its text in the current language. Removed nodes are
	 * deleted unless their auth resource is sub-assigned, and missing texts are filled by
	 * reSaveText. Returns the ids and the audit fields, with user ids resolved to display values.
	 */
	public JSONObject _saveMenuUnify(String menuTextId,String operType,Menu menu, Set<MenuTree> modifyMenuTreeValues,
			Set<MenuTree> deleteMenuTreeValues) {
		String languageCode=LanguageService.getCurrentLangCode();
		menuHibernatedao.saveOrUpdate(menu);
		
		MenuText menuText=new MenuText();
		menuText.setLanguage(languageCode);
		menuText.setMenuId(menu.getMenuId());
		menuText.setMenuText(menu.getMenuDesc());
		if(StringUtils.isNullBlank(menuTextId))
			menuText.setMenuTextId(null);
		else
			menuText.setMenuTextId(menuTextId);
		menuTextHibernateDao.saveOrUpdate(menuText);
		
		// Shared across the whole loop so a node's new id and a child's new parent id resolve to
		// the same UUID whichever is visited first. With N1 (parent -1) and N2 (parent N1): N1
		// becomes U1, N2 becomes U2, and N2's parent N1 maps to U1 again.
		Map<String, String> copyNodeIds = new HashMap<String, String>();
		for (Iterator iter = modifyMenuTreeValues.iterator(); iter.hasNext();) {
			MenuTree menuTree = (MenuTree) iter.next();
			menuTree.setMenu(menu);
			/*如果是复制新建菜单，节点ID（手工分配）换为新ID，上级节点ID随之对应*/
			if(operType.equals("copycreate")) {
				menuTree.setNodeId(copyNodeId(copyNodeIds, menuTree.getNodeId()));
				// "-1" marks a top-level node and must stay as it is, not be replaced by a UUID.
				if (!"-1".equals(menuTree.getParentNodeId()))
					menuTree.setParentNodeId(copyNodeId(copyNodeIds, menuTree.getParentNodeId()));
			}
			menuTreeHibernateDao.saveOrUpdate(menuTree);
			
			MenuTreeText menuTreeText=new MenuTreeText();
			menuTreeText.setLanguage(languageCode);
			menuTreeText.setMenuTreeText(menuTree.getNodeDesc());
			menuTreeText.setNodeId(menuTree.getNodeId());
			/*总是覆盖*/
			MenuTreeText oldMenuTreeText = menuTreeTextJdbcDao.getMenuTreeText(menuTree.getNodeId(), languageCode);
			if (oldMenuTreeText != null)
				menuTreeText.setMenuTreeTextId(oldMenuTreeText.getMenuTreeTextId());
			menuTreeTextHibernateDao.saveOrUpdate(menuTreeText);
		}
		// Stops at the first node whose auth resource is sub-assigned and throws PBA0020W with its
		// description; nodes earlier in the iteration have already been removed.
		for (Iterator<MenuTree> iter = deleteMenuTreeValues.iterator(); iter.hasNext();) {
			MenuTree menuTree = iter.next();
			if (isSubAssign(menuTree.getAuthResourceId())) {
				throw new BusinessException("DP", "PBA0020W", menuTree.getNodeDesc());
			} else {
				menuTreeHibernateDao.removeById(menuTree.getNodeId());
			}

		}
		// Only has an effect when no nodes were modified in this call.
		reSaveText(menu.getMenuId(), languageCode, modifyMenuTreeValues);
		JSONObject jo=new JSONObject();
		jo.put("menuId",menu.getMenuId());
		jo.put("menuTextId",menuText.getMenuTextId());
		
		String creator = menu.getCreator();
		// The YUSER dictionary in the system cache maps a user id to its display value for the
		// response.
		String creator_text = SysCachePoolUtils.getDictDataValue("YUSER", creator);
		String lastmodifyer = menu.getLastModifyor();
		String lastmodifyer_text = SysCachePoolUtils.getDictDataValue("YUSER", lastmodifyer);
	
		jo.put("creator_text",creator_text);
		jo.put("creator",creator);
		jo.put("createtime",menu.getCreateTime());
		jo.put("lastmodifyer_text",lastmodifyer_text);
		jo.put("lastmodifyer",lastmodifyer);
		jo.put("lastmodifytime",menu.getLastModifyTime());
		
		return jo;
	}

	/**
	 * When the modified set is null or empty, loads every node of the menu and inserts a text row
	 * in the given language for each node that has none. Existing texts are left untouched, unlike
	 * the overwrite done in the save loop.
	 */
	private void reSaveText(String menuId, String languageCode,Set<MenuTree> modifyMenuTreeValues) {
		if (modifyMenuTreeValues == null || modifyMenuTreeValues.size() <= 0) {
			List<MenuTree> menuTrees = menuTreeJdbcDao.getMenuTrees(menuId);
			if (menuTrees != null && menuTrees.size() > 0) {
				for (Iterator<MenuTree> iter = menuTrees.iterator(); iter.hasNext();) {
					MenuTree menuTree = iter.next();
					
					MenuTreeText menuTreeText=new MenuTreeText();
					menuTreeText.setLanguage(languageCode);
					menuTreeText.setMenuTreeText(menuTree.getNodeDesc());
					menuTreeText.setNodeId(menuTree.getNodeId());
					boolean isExist=menuTreeTextJdbcDao.isExist(menuTree.getNodeId(), languageCode);
					if(!isExist)
						menuTreeTextHibernateDao.saveOrUpdate(menuTreeText);
				}
			}
		}
	}

	/** 复制新建时原节点ID对应的新节点ID */
	private String copyNodeId(Map<String, String> copyNodeIds, String oldNodeId) {
		// Generates a UUID the first time an old id is seen and returns the stored one after that,
		// which keeps the mapping stable within one copy.
		if (!copyNodeIds.containsKey(oldNodeId))
			copyNodeIds.put(oldNodeId, CodeGenerator.getUUID());
		return copyNodeIds.get(oldNodeId);
	}

	private boolean isSubAssign(String authResourceId) {

		return menuJdbcDao.isSubAssign(authResourceId);
	}
	
	/**
	 * Orders nodes by id without regard to case, so ids that differ only in case count as one
	 * element. Any comparison that involves "OtherRemoveMenu" returns a negative value.
	 */
	private TreeSet<AsyncTreeNode> getTreeSet() {
		TreeSet<AsyncTreeNode> set = new TreeSet<AsyncTreeNode>(new Comparator() {
			public int compare(Object o1, Object o2) {
				AsyncTreeNode m1 = (AsyncTreeNode) o1;
				AsyncTreeNode m2 = (AsyncTreeNode) o2;
				if (m1.getId().equals("OtherRemoveMenu") || m2.getId().equals("OtherRemoveMenu")) {
					log.debug("A: " + m1.getText() + "," + m1.getId() + " , " + m2.getText() + ","
							+ "-100");
					return -100;
				} else {
					log.debug("A: " + m1.getText() + "," + m1.getId() + " , " + m2.getText() + ","
							+ m1.getId().compareToIgnoreCase(m2.getId().toString()));
					return m1.getId().compareToIgnoreCase(m2.getId());
				}
			}
		});
		return set;
	}

	/**
	 * Builds the personal root level: one folder per user menu, in the order of the set returned,
	 * with orderNo "0", "1", and so on. The "OtherRemoveMenu" folder goes last with the next
	 * number; two menus give "0" and "1", and the folder gets "2". menuId "-1" marks each entry as
	 * a whole menu for the next expansion request.
	 */
	private String getSystemPersonalRootMenu(User user,String strNodeId) throws IOException {
				
		Set<AsyncTreeNode> treeNodelist = new LinkedHashSet<AsyncTreeNode>();
		// 取用户菜单
		Set<Menu> menus = userService.getUserMenus(user.getUserId());
		Iterator<Menu> itMenus = menus.iterator();
		Integer i = 0;
		while (itMenus.hasNext()) {
			AsyncTreeNode asyncTreeNode = new AsyncTreeNode();
			Menu menu = itMenus.next();
			asyncTreeNode.setId(menu.getMenuId());
			asyncTreeNode.setText(menu.getMenuNameByLanguage());
			asyncTreeNode.setCls("folder");
			asyncTreeNode.setIconCls(asyncTreeNode.getIconCls());
			asyncTreeNode.setHrefTarget("");
			asyncTreeNode.setMenuId("-1");
			asyncTreeNode.setLeaf(false);
			asyncTreeNode.setOrderNo(i.toString());
			treeNodelist.add(asyncTreeNode);
			i++;
		}
		if (userAuthMoveJdbcDao.isUserAuthRemoveMenu(user.getUserId())) {
			AsyncTreeNode asyncTreeNode = new AsyncTreeNode();
			asyncTreeNode.setId("OtherRemoveMenu");
			asyncTreeNode.setText("被授权菜单");
			asyncTreeNode.setCls("folder");
			asyncTreeNode.setIconCls(asyncTreeNode.getIconCls());
			asyncTreeNode.setHrefTarget("");
			asyncTreeNode.setMenuId("-1");
			asyncTreeNode.setLeaf(false);
			asyncTreeNode.setOrderNo(i.toString());
			treeNodelist.add(asyncTreeNode);
		}
		JSONArray ja = JSONArray.fromObject(treeNodelist);
		String jsontext = ja.toString();
		log.debug("取得个人菜单树，根节点树菜单JSON:" + jsontext);
		return jsontext;
	} 
	
	/**
	 * Chooses the data source from the clicked node. "-1" builds the root level. A node with
	 * menuId "-1" is a menu, so its id is the menu id and its top-level nodes are returned.
	 * "OtherRemoveMenu" lists the DAO's other-user menu trees. Any other node returns its children
	 * within strMenuId. strNodeId must be non-null.
	 */
	public String getSystemPersonalMenu(String strNodeId,String strMenuId,User user) throws IOException {
		Set<AsyncTreeNode> treeNodelist=new LinkedHashSet<AsyncTreeNode>();
		String jsontext="[]";
		if (strNodeId.equals("-1")) { 			
			jsontext=getSystemPersonalRootMenu(user,strNodeId);			
		} else if (StringUtils.isNotBlank(strMenuId) && strMenuId.equals("-1")&&!strNodeId.equals("OtherRemoveMenu")) {
			// Here the clicked node id is the menu id, and it is passed with "-1" in the order the
			// user service expects for a menu's top level.
			Set<MenuTree> menuTrees=userService.getUserMenuTrees(user, strNodeId, strMenuId);
			jsontext = getSystemPersonalMenuJSONString(strNodeId, treeNodelist, menuTrees);
		} else if(StringUtils.isNotBlank(strMenuId) && strMenuId.equals("-1")&&strNodeId.equals("OtherRemoveMenu")){
			Set<MenuTree> menuTrees=userAuthMoveJdbcDao.getOtherUserAuthRemoveMenu(user.getUserId());
			jsontext = getSystemPersonalMenuJSONString(strNodeId, treeNodelist, menuTrees);
		}else {
			// The user's trees for this menu are filtered below to the direct children of the
			// clicked node.
			Set<MenuTree> menuTrees=userService.getUserMenuTrees(user, strMenuId, strNodeId);
			Iterator<MenuTree> itMenuTrees = menuTrees.iterator();
			while (itMenuTrees.hasNext()) {
				AsyncTreeNode asynTreeNode = new AsyncTreeNode();
				MenuTree menuTree = itMenuTrees.next();
				// String.valueOf turns a null parent into "null", which never equals a real node
				// id, so such rows are skipped instead of failing.
				String parentNodeId = String.valueOf(menuTree.getParentNodeId());
				String menuId=menuTree.getMenuId();
				String url="";
				String nodeType=menuTree.getNodeType();
				if (parentNodeId.equals(strNodeId)&&menuId.equals(strMenuId)) {
					url = menuTree.getUrl();
					asynTreeNode.setId(menuTree.getNodeId());
					if(showTcode&&!StringUtils.isNullBlank(menuTree.getTcode()))
						asynTreeNode.setText(menuTree.getTcode()+"-"+menuTree.getMenuTreeTextByLanguage());
					else
						asynTreeNode.setText(menuTree.getMenuTreeTextByLanguage());
					asynTreeNode.setCls("folder");
					asynTreeNode.setIconCls(menuTree.getIcon());
					asynTreeNode.setMenuId(menuId);
					asynTreeNode.setOrderNo(menuTree.getOrderNo());
					// The node's url must be non-null because it is trimmed here.
					asynTreeNode.setHrefTarget(url.trim());
					if (strNodeId.equals("-1")) {
						asynTreeNode.setLeaf(false);
					}else if(StringUtils.isNotBlank(nodeType)){
						if(nodeType.equals("1"))
							asynTreeNode.setLeaf(false);
						else
							asynTreeNode.setLeaf(true);
					}else{
						asynTreeNode.setLeaf(false);
					}
					treeNodelist.add(asynTreeNode);
				}
			}	
			JSONArray ja = JSONArray.fromObject(treeNodelist);
			jsontext = ja.toString();			
		}
		return jsontext;
	} 
	
	/**
	 * Adds the matching nodes to the caller's set and serializes that set. For a menu, only nodes
	 * whose parent is "-1" and whose menuId equals strNodeId are kept. For "OtherRemoveMenu",
	 * every node passed in is kept.
	 */
	private String getSystemPersonalMenuJSONString(String strNodeId, Set<AsyncTreeNode> treeNodelist,
			Set<MenuTree> menuTrees) {
		JSONArray ja=new JSONArray();
		Iterator<MenuTree> itMenuTrees = menuTrees.iterator();
		while (itMenuTrees.hasNext()) {
			AsyncTreeNode asyncTreeNode = new AsyncTreeNode();
			MenuTree menuTree = itMenuTrees.next();
			String parentNodeId = String.valueOf(menuTree.getParentNodeId());
			String menuId=menuTree.getMenuId();
			String url="";
			String nodeType=menuTree.getNodeType();
			if ((parentNodeId.equals("-1")&&menuId.equals(strNodeId))||strNodeId.equals("OtherRemoveMenu")) {
				url = menuTree.getUrl();
				asyncTreeNode.setId(menuTree.getNodeId());
				if(showTcode&&!StringUtils.isNullBlank(menuTree.getTcode()))
					asyncTreeNode.setText(menuTree.getTcode()+"-"+menuTree.getMenuTreeTextByLanguage());
				else
					asyncTreeNode.setText(menuTree.getMenuTreeTextByLanguage());
				asyncTreeNode.setCls("folder");
				asyncTreeNode.setIconCls(menuTree.getIcon());
				asyncTreeNode.setMenuId(menuId);
				asyncTreeNode.setOrderNo(menuTree.getOrderNo());
				asyncTreeNode.setHrefTarget(url.trim());
				if (strNodeId.equals("-1")) {
					asyncTreeNode.setLeaf(false);
				}else if(StringUtils.isNotBlank(nodeType)){
					if(nodeType.equals("1"))
						asyncTreeNode.setLeaf(false);
					else
						asyncTreeNode.setLeaf(true);
				}else{
					asyncTreeNode.setLeaf(false);
				}
				// Applied after the node-type rule, so every entry under the virtual folder opens
				// as a leaf whatever its type.
				if (strNodeId.equals("OtherRemoveMenu")) {
					asyncTreeNode.setLeaf(true);
				}
				treeNodelist.add(asyncTreeNode);
			}
		}
		ja = JSONArray.fromObject(treeNodelist);
		return ja.toString();
	}
	
	/**
	 * One folder per standard menu, with the fixed icon "tree_icon" and menuId "-1". Unlike the
	 * personal root level, it sets no orderNo.
	 */
	public List<AsyncTreeNode> getSystemStandardMenuRoot() throws IOException {				
		List<AsyncTreeNode> treeNodelist = new ArrayList<AsyncTreeNode>();
		List<Menu> menus = getUserStandardMenuList();
		Iterator<Menu> itMenus = menus.iterator();
		while (itMenus.hasNext()) {
			AsyncTreeNode asyncTreeNode = new AsyncTreeNode();
			Menu menu = itMenus.next();
			asyncTreeNode.setId(menu.getMenuId());
			asyncTreeNode.setText(menu.getMenuNameByLanguage());
			asyncTreeNode.setCls("folder");
			asyncTreeNode.setIconCls("tree_icon");
			asyncTreeNode.setHrefTarget("");
			asyncTreeNode.setMenuId("-1");
			asyncTreeNode.setLeaf(false);
			treeNodelist.add(asyncTreeNode);
		}
		return treeNodelist;
	} 
	
	/**
	 * Same routing as the personal tree, but for standard menus and without the user filter. "-1"
	 * gives the menu list. menuId "-1" gives the top-level nodes of menu strNodeId. Otherwise it
	 * gives the children of strNodeId within strMenuId. Here the DAO query does the parent
	 * filtering, so no rows are dropped in this method.
	 */
	public String getSystemStandardMenu(String strNodeId,String strMenuId,User user) throws IOException {
		List<AsyncTreeNode> treeNodelist=new ArrayList<AsyncTreeNode>();
		if (!strNodeId.equals("-1")){
			if (StringUtils.isNotBlank(strMenuId) && strMenuId.equals("-1")) {
				List<MenuTree> menuTrees=getUserStandardMenuList(strNodeId, "-1");
				Iterator<MenuTree> itMenuTrees = menuTrees.iterator();
				while (itMenuTrees.hasNext()) {
					AsyncTreeNode asynTreeNode = new AsyncTreeNode();
					MenuTree menuTree = itMenuTrees.next();
					String parentNodeId = String.valueOf(menuTree.getParentNodeId());
					// The menu id comes from the request because the clicked node is the menu, so
					// its children carry that id on their next expansion.
					String menuId=strNodeId;
					String url="";
					String nodeType=menuTree.getNodeType();
					url = menuTree.getUrl();
					asynTreeNode.setId(menuTree.getNodeId());
					if(showTcode&&!StringUtils.isNullBlank(menuTree.getTcode()))
						asynTreeNode.setText(menuTree.getTcode()+"-"+menuTree.getMenuTreeTextByLanguage());
					else
						asynTreeNode.setText(menuTree.getMenuTreeTextByLanguage());
					asynTreeNode.setCls("folder");
					asynTreeNode.setIconCls(menuTree.getIcon());
					asynTreeNode.setMenuId(menuId);
					asynTreeNode.setHrefTarget(url.trim());
					if(StringUtils.isNotBlank(nodeType)){
						if(nodeType.equals("1"))
							asynTreeNode.setLeaf(false);
						else
							asynTreeNode.setLeaf(true);
					}else{
						asynTreeNode.setLeaf(false);
					}
					treeNodelist.add(asynTreeNode);
				}		
			}else{
				List<MenuTree> menuTrees=getUserStandardMenuList(strMenuId, strNodeId);
				Iterator<MenuTree> itMenuTrees = menuTrees.iterator();
				while (itMenuTrees.hasNext()) {
					AsyncTreeNode asynTreeNode = new AsyncTreeNode();
					MenuTree menuTree = itMenuTrees.next();
					String parentNodeId = String.valueOf(menuTree.getParentNodeId());
					// Children take the menu id from the request, so deeper expansions keep
					// routing through this branch with the same menu.
					String menuId=strMenuId;
					String url="";
					String nodeType=menuTree.getNodeType();
					url = menuTree.getUrl();
					asynTreeNode.setId(menuTree.getNodeId());
					if(showTcode&&!StringUtils.isNullBlank(menuTree.getTcode()))
						asynTreeNode.setText(menuTree.getTcode()+"-"+menuTree.getMenuTreeTextByLanguage());
					else
						asynTreeNode.setText(menuTree.getMenuTreeTextByLanguage());
					asynTreeNode.setCls("folder");
					asynTreeNode.setIconCls(menuTree.getIcon());
					asynTreeNode.setMenuId(menuId);
					asynTreeNode.setHrefTarget(url.trim());
					if (strNodeId.equals("-1")) {
						asynTreeNode.setLeaf(false);
					}else if(StringUtils.isNotBlank(nodeType)){
						if(nodeType.equals("1"))
							asynTreeNode.setLeaf(false);
						else
							asynTreeNode.setLeaf(true);
					}else{
						asynTreeNode.setLeaf(false);
					}
					treeNodelist.add(asynTreeNode);
				}			
			}
		}else{
			treeNodelist=getSystemStandardMenuRoot();
		}
		JSONArray ja = JSONArray.fromObject(treeNodelist);
		String jsontext = ja.toString();
		return jsontext;
	} 
}
