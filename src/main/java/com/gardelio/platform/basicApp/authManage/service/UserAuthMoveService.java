/*
 * Manages transfers of a user's access rights (roles, menus, methods and workflow steps) from the
 * logged-in user to another user for a time window, and serves the tree data the screens for these
 * transfers need. The tree methods are lazy-loaded one level per call, and the marker "-1" in an
 * id tells them which level is being expanded: the menu tree goes root menus, first-level nodes,
 * child nodes. The two transfer trees, one of rights granted to others and one of rights received,
 * go fixed categories, one node per counterpart user, single transfer records. Each tree call
 * returns a JSON array string built with JSONArray. New transfers are written one record at a time
 * through the Hibernate DAO, while lookups, deletion, revocation and renewal go through the JDBC
 * DAO.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.dao.UserAuthMoveHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.UserAuthMoveJdbcDao;
import com.gardelio.platform.basicApp.authManage.domain.Menu;
import com.gardelio.platform.basicApp.authManage.domain.MenuTree;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserAuthMove;
import com.gardelio.platform.basicApp.index.domain.MenuColumnTreeNode;
import com.gardelio.platform.basicApp.index.domain.UserRemoveColumnTreeNode;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.sf.json.JSONArray;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserAuthMoveService extends BaseService {

	/**
	 * Used only for debug output in saveAuthRemove and the category tree builder.
	 */
	private Log log = LogFactory.getLog(getClass());

	/**
	 * Handles every query and every update of existing transfer records; the Hibernate DAO below
	 * is used only to save new ones.
	 */
	@Autowired
	private UserAuthMoveJdbcDao userAuthMoveJdbcDao;

	@Autowired
	public UserAuthMoveHibernateDao userAuthMoveHibernateDao;

	@Autowired
	private MenuService menuService;

	@Autowired
	private UserService userService;

	/**
	 * These setters let the four collaborators be set directly instead of through field injection;
	 * each only assigns its field.
	 */
	public void setUserAuthMoveJdbcDao(UserAuthMoveJdbcDao userAuthMoveJdbcDao) {
		this.userAuthMoveJdbcDao = userAuthMoveJdbcDao;
	}

	public void setUserAuthMoveHibernateDao(UserAuthMoveHibernateDao userAuthMoveHibernateDao) {
		this.userAuthMoveHibernateDao = userAuthMoveHibernateDao;
	}

	public void setMenuService(MenuService menuService) {
		this.menuService = menuService;
	}

	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	/**
	 * The caller's id and flags pick one of three levels. id "-1" gives the root list of the
	 * user's menus. Otherwise a non-blank menuId with authresourceId "-1" gives that menu's
	 * first-level nodes, and anything else gives the children of nodeId. id must be non-null, and
	 * authresourceId must be non-null whenever menuId is not blank, since equals is called on
	 * them. A blank menuId with id other than "-1" falls through to the child-node branch.
	 */
	public String getAuthMenuColumnTree(String id, String nodeId, String menuId, String authresourceId, String userId) {
		String jsontext;
		List<MenuColumnTreeNode> menuColumnTreeNodeList = null;

		if (id.equals("-1")) {
			jsontext = getAuthMenuColumnTreeRoot(userId);
		}

		else if (StringUtils.isNotBlank(menuId) && authresourceId.equals("-1")) {

			menuColumnTreeNodeList = getAuthMenuColumnTreeNode(menuId, userId);
			JSONArray ja = JSONArray.fromObject(menuColumnTreeNodeList);
			jsontext = ja.toString();

		}

		else {
			// Deeper nodes carry their real authresourceId, so their expansion comes here with the
			// clicked nodeId.
			menuColumnTreeNodeList = getAuthMenuColumnTreeNode(menuId, userId, nodeId);
			JSONArray ja = JSONArray.fromObject(menuColumnTreeNodeList);
			jsontext = ja.toString();
		}

		return jsontext;
	}

	/**
	 * Tree of rights other users transferred to userId. nodeId "-1" gives the four category nodes.
	 * A category node (resourceId "-1") gives one node per granting user. A user node gives that
	 * user's transfer records, with name carrying the user name back from the node's name field.
	 * nodeId must be non-null.
	 */
	public String getOtherUserRemoveColumnTreeGroupByUser(String nodeId, String resourceType, String resourceId,
			String name, String authType, String userId) {
		List<UserRemoveColumnTreeNode> authRemoveMenuColumnTreeNodeList = new ArrayList<UserRemoveColumnTreeNode>();
		String jsontext;
		if (nodeId.equals("-1")) {
			jsontext = getAlreadyRemoveOrOtherRemoveColumnTree("");
		} else {
			if (StringUtils.isNotBlank(resourceType) && StringUtils.isNotBlank(resourceId)
					&& resourceId.equals("-1")) {
				// Each row is a map whose "touserName" entry names the other party of the
				// transfer.
				List list = getOtherRemoveAuthGroupByUser(userId, resourceType);
				Iterator it = list.iterator();
				while (it.hasNext()) {

					Map map = (Map) it.next();
					String authtoUserName = (String) map.get("touserName");
					// Group node: most fields are blank. authType is copied from the category so
					// the next expansion knows which detail query to run. resourceId ends as ""
					// rather than "-1", so expanding this node takes the detail branch below.
					UserRemoveColumnTreeNode toUserNameNode = new UserRemoveColumnTreeNode();
					toUserNameNode.setAuthEndTime("");
					toUserNameNode.setAuthStartTime("");
					toUserNameNode.setAuthType(authType);
					toUserNameNode.setIsEffect("");
					toUserNameNode.setMenuId("");
					toUserNameNode.setName(authtoUserName);
					// Codes 1 to 4 mean role, menu, method and workflow, the same codes
					// saveAuthRemove stores; any other code leaves nameDesc unset.
					if (resourceType.equals("1")) {
						toUserNameNode.setNameDesc("由[" + authtoUserName + "]用户授权的角色明细");
					} else if (resourceType.equals("2")) {
						toUserNameNode.setNameDesc("由[" + authtoUserName + "]用户授权的菜单明细");
					} else if (resourceType.equals("3")) {
						toUserNameNode.setNameDesc("由[" + authtoUserName + "]用户授权的方法明细");
					} else if (resourceType.equals("4")) {
						toUserNameNode.setNameDesc("由[" + authtoUserName + "]用户授权的流程明细");
					}
					toUserNameNode.setResourceId("");
					toUserNameNode.setResourceType(resourceType);
					toUserNameNode.setRoleId("");
					toUserNameNode.setToUserName("");
					toUserNameNode.setTypeName("");
					toUserNameNode.setUserAuthMoveId("");
					toUserNameNode.setChecked(false);
					toUserNameNode.setIconCls("");
					toUserNameNode.setLeaf(false);
					toUserNameNode.setResourceId("");
					authRemoveMenuColumnTreeNodeList.add(toUserNameNode);
				}
				JSONArray ja = JSONArray.fromObject(authRemoveMenuColumnTreeNodeList);
				jsontext = ja.toString();
			} else {
				// Leaf level: name holds the counterpart user name taken from the group node, and
				// authType selects the record kind.
				authRemoveMenuColumnTreeNodeList = getOtherRemoveAuthGroupByUser(userId, authType, name);
				JSONArray ja = JSONArray.fromObject(authRemoveMenuColumnTreeNodeList);
				jsontext = ja.toString();
			}
		}

		return jsontext;

	}

	/**
	 * Mirror of the tree above for rights userId has transferred to other users. Only the category
	 * label, the group label text and the DAO queries differ.
	 */
	public String getAlreadyRemoveColumnTreeGroupByUser(String nodeId, String resourceType, String resourceId,
			String name, String authType, String userId) {
		List<UserRemoveColumnTreeNode> authRemoveMenuColumnTreeNodeList = new ArrayList<UserRemoveColumnTreeNode>();
		String jsontext;

		if (nodeId.equals("-1")) {
			// "ALREADY" switches the category labels to the granted-by-me wording.
			jsontext = getAlreadyRemoveOrOtherRemoveColumnTree("ALREADY");
		} else {
			if (StringUtils.isNotBlank(resourceType) && StringUtils.isNotBlank(resourceId)
					&& resourceId.equals("-1")) {
				List list = getAlreadyRemoveAuthGroupByUser(userId, resourceType);
				Iterator it = list.iterator();
				while (it.hasNext()) {

					Map map = (Map) it.next();
					String authtoUserName = (String) map.get("touserName");
					UserRemoveColumnTreeNode toUserNameNode = new UserRemoveColumnTreeNode();
					toUserNameNode.setAuthEndTime("");
					toUserNameNode.setAuthStartTime("");
					toUserNameNode.setAuthType(authType);
					toUserNameNode.setIsEffect("");
					toUserNameNode.setMenuId("");
					toUserNameNode.setName(authtoUserName);
					if (resourceType.equals("1")) {
						toUserNameNode.setNameDesc("授权给[" + authtoUserName + "]用户的角色明细");
					} else if (resourceType.equals("2")) {
						toUserNameNode.setNameDesc("授权给[" + authtoUserName + "]用户的菜单明细");
					} else if (resourceType.equals("3")) {
						toUserNameNode.setNameDesc("授权给[" + authtoUserName + "]用户的方法明细");
					} else if (resourceType.equals("4")) {
						toUserNameNode.setNameDesc("授权给[" + authtoUserName + "]用户的流程明细");
					}
					toUserNameNode.setResourceId("");
					toUserNameNode.setResourceType(resourceType);
					toUserNameNode.setRoleId("");
					toUserNameNode.setToUserName("");
					toUserNameNode.setTypeName("");
					toUserNameNode.setUserAuthMoveId("");
					toUserNameNode.setChecked(false);
					toUserNameNode.setIconCls("");
					toUserNameNode.setLeaf(false);
					toUserNameNode.setResourceId("");
					authRemoveMenuColumnTreeNodeList.add(toUserNameNode);
				}
				JSONArray ja = JSONArray.fromObject(authRemoveMenuColumnTreeNodeList);
				jsontext = ja.toString();
			} else {
				authRemoveMenuColumnTreeNodeList = getAlreadyRemoveAuthGroupByUser(userId, authType, name);
				JSONArray ja = JSONArray.fromObject(authRemoveMenuColumnTreeNodeList);
				jsontext = ja.toString();
			}
		}

		return jsontext;

	}

	/**
	 * Creates one UserAuthMove per comma-separated id in uuIds, from the logged-in user to
	 * toUserId. All records share createTime, the start/end window and authType, are marked
	 * effective "Y", and get a fresh UUID each. operType decides which parallel lists fill roleId,
	 * resourceId and menuid, and which resourceType code is stored. Example: operType "workflow",
	 * uuIds "a,b", bpdefids "p,q" saves (resourceId a, roleId p) and (resourceId b, roleId q),
	 * both with type "4".
	 */
	public void saveAuthRemove(String uuIds, String authStartTime, String authEndTime, String authType, String toUserId,
			String operType, String menuIdLst, String bpdefids) {

		// Needs a user context bound to the current thread; the current user becomes fromUserId,
		// creator and lastModifyor.
		String fromUserId = UserContextHolder.getLocalUserContext().getUserContext().getUser().getUserId();
		String[] arrayId = uuIds.split(",");

		Integer n = arrayId.length;
		// Taken once so every record in the batch has the same creation and modification time.
		String createTime = DateUtils.getCurrTime(DateUtils.STORE_FORMAT);

		// menuIdLst is split only for menu transfers. It must then have at least as many entries
		// as uuIds, else arraymenuId[i] throws ArrayIndexOutOfBoundsException.
		String[] arraymenuId = null;
		if (operType.equals("menu")) {
			arraymenuId = menuIdLst.split(",");
		}

		// A User holding only the target id is attached to every record as the receiving user.
		User user = new User();
		user.setUserId(toUserId);
		for (int i = 0; i < n; i++) {

			String menuid = null;

			String resourceId = null;
			String resourceType = null;
			String roleId = null;
			String userAuthMoveId = CodeGenerator.getUUID();
			UserAuthMove userAuthMove = new UserAuthMove();

			// Role transfers store the id as roleId with type "1"; resourceId and menuid stay
			// null.
			if ("role".equals(operType)) {
				roleId = arrayId[i];
				userAuthMove.setResourceType("1");
			} else if ("method".equals(operType)) {
				resourceId = arrayId[i];

				userAuthMove.setResourceType("3");
			} else if ("workflow".equals(operType)) {
				// The length check runs on the first pass, before any save. So a mismatch such as
				// uuIds "a,b" with bpdefids "p" throws the BusinessException without this loop
				// saving anything.
				String[] arraybpdefid = bpdefids.split(",");

				log.debug("流程权限转移：节点ID:" + arrayId.length + " , 流程ID:" + arraybpdefid.length);
				log.debug("arrayId:" + arrayId + " ; bpdefids:" + bpdefids);

				if (arrayId.length != arraybpdefid.length) {
					throw new BusinessException("DP", "PBA0026E");
				}

				resourceId = arrayId[i];
				roleId = arraybpdefid[i];

				userAuthMove.setResourceType("4");
			} else if ("menu".equals(operType)) {
				// For menu transfers bpdefids carries menu node ids, paired by index with uuIds
				// and menuIdLst. Each list must be at least as long as uuIds.
				String[] menuNodeId = bpdefids.split(",");
				roleId = menuNodeId[i];
				menuid = arraymenuId[i];
				resourceId = arrayId[i];

				userAuthMove.setResourceType("2");

				log.debug("菜单权限转移：节点ID:" + arrayId.length + " , 流程ID:" + menuNodeId.length);
			}
			userAuthMove.setAuthEndTime(authEndTime);
			userAuthMove.setAuthStartTime(authStartTime);
			userAuthMove.setAuthType(authType);
			userAuthMove.setCreateTime(createTime);
			userAuthMove.setCreator(fromUserId);
			userAuthMove.setFromUserId(fromUserId);
			userAuthMove.setIsEffect("Y");
			userAuthMove.setLastModifyor(fromUserId);
			userAuthMove.setLastModifyTime(createTime);
			userAuthMove.setMenuid(menuid);
			userAuthMove.setResourceId(resourceId);
			userAuthMove.setRoleId(roleId);

			userAuthMove.setUser(user);
			userAuthMove.setUserAuthMoveId(userAuthMoveId);

			// An operType outside the four known values still builds each record but saves none,
			// and returns without error.
			if ("role".equals(operType)) {
				userAuthMoveHibernateDao.save(userAuthMove);
			} else if ("method".equals(operType)) {
				userAuthMoveHibernateDao.save(userAuthMove);
			} else if ("workflow".equals(operType)) {
				userAuthMoveHibernateDao.save(userAuthMove);
			} else if ("menu".equals(operType)) {
				userAuthMoveHibernateDao.save(userAuthMove);
			}

		}

	}

	/**
	 * Passes straight through to the JDBC DAO, which returns the last modifier and time as a map.
	 */
	public Map getLastModifyorAndTime(String userId) {
		return userAuthMoveJdbcDao.getLastModifyorAndTime(userId);
	}

	/**
	 * Ids are comma-separated and handled by one DAO call each. An empty string still produces one
	 * call with an empty id, because splitting "" yields a single element.
	 */
	public void deleteAuthRemove(String authRemoveIdList) {
		String[] lst = authRemoveIdList.split("\\,");
		for (int i = 0; i < lst.length; i++) {
			userAuthMoveJdbcDao.deleteAuthRemove(lst[i]);
		}
	}

	/**
	 * Revokes each listed transfer by id, one DAO call per id.
	 */
	public void callbackAuth(String authRemoveIdList) {
		String[] lst = authRemoveIdList.split("\\,");
		for (int i = 0; i < lst.length; i++) {
			userAuthMoveJdbcDao.callbackAuth(lst[i]);
		}
	}

	/**
	 * Applies the same new start and end time to every listed transfer.
	 */
	public void afreshAuth(String authRemoveIdList, String authStartTime, String authEndTime) {
		String[] lst = authRemoveIdList.split("\\,");
		for (int i = 0; i < lst.length; i++) {
			userAuthMoveJdbcDao.afreshAuth(lst[i], authStartTime, authEndTime);
		}
	}

	/**
	 * Every menu the user can reach becomes a non-leaf node with authresourceId "-1", which routes
	 * its expansion to the first-level query. The already-transferred flag is asked of menuService
	 * per menu. Unlike the other two menu-tree builders, this one returns JSON text rather than a
	 * list.
	 */
	private String getAuthMenuColumnTreeRoot(String userId) {
		List<MenuColumnTreeNode> menuColumnTreeNodeList = new ArrayList<MenuColumnTreeNode>();
		Set<Menu> menus = userService.getUserMenus(userId);

		Iterator<Menu> itMenus = menus.iterator();
		while (itMenus.hasNext()) {

			MenuColumnTreeNode menuColumnTreeNode = new MenuColumnTreeNode();
			Menu menu = itMenus.next();

			// The "N" default is overwritten by the next line's lookup.
			String AlerdyRemove = "N";
			AlerdyRemove = menuService.getAuthRemoveMenuTreeNodeIsAlreadyRemove(menu.getMenuId(), userId);

			menuColumnTreeNode.setMenuId(menu.getMenuId());
			menuColumnTreeNode.setNodeDesc(menu.getMenuName());
			menuColumnTreeNode.setNodeId("");
			menuColumnTreeNode.setIconCls("");
			menuColumnTreeNode.setAuthresourceId("-1");
			menuColumnTreeNode.setLeaf(false);
			menuColumnTreeNode.setChecked(false);
			menuColumnTreeNode.setAlerdyRemove(AlerdyRemove);

			menuColumnTreeNodeList.add(menuColumnTreeNode);
		}

		JSONArray ja = JSONArray.fromObject(menuColumnTreeNodeList);
		String jsontext = ja.toString();

		return jsontext;
	}

	/**
	 * First-level nodes of one menu; the constant "1" is passed through to the root query as
	 * given. All nodes are non-leaf, with the transferred flag looked up per node.
	 */
	private List<MenuColumnTreeNode> getAuthMenuColumnTreeNode(String menuId, String userId) {
		List<MenuColumnTreeNode> menuColumnTreeNodeList = new ArrayList<MenuColumnTreeNode>();

		List<MenuTree> menuTrees = menuService.getAuthRemoveUserMenuTreesRoot(userId, menuId, "1");

		Iterator<MenuTree> itMenuTrees = menuTrees.iterator();
		while (itMenuTrees.hasNext()) {
			MenuColumnTreeNode menuColumnTreeNode = new MenuColumnTreeNode();
			MenuTree menuTree = itMenuTrees.next();

			menuColumnTreeNode.setMenuId(menuTree.getMenuId());
			menuColumnTreeNode.setNodeDesc(menuTree.getNodeDesc());
			menuColumnTreeNode.setIconCls("");
			menuColumnTreeNode.setAuthresourceId(menuTree.getAuthResourceId());
			menuColumnTreeNode.setNodeId(menuTree.getNodeId());
			menuColumnTreeNode.setLeaf(false);
			menuColumnTreeNode.setChecked(false);

			String AlerdyRemove = "N";
			AlerdyRemove = menuService.getAuthRemoveMenuTreeNodeIsAlreadyRemove(menuTree.getMenuId(), userId, menuTree
					.getNodeId());
			menuColumnTreeNode.setAlerdyRemove(AlerdyRemove);

			menuColumnTreeNodeList.add(menuColumnTreeNode);
		}
		return menuColumnTreeNodeList;
	}

	/**
	 * Children of nodeId. A node of type "1" becomes an expandable folder whose transferred flag
	 * is looked up again from menuService. Any other type becomes a leaf and keeps the flag
	 * carried on its MenuTree. getNodeType must not return null.
	 */
	private List<MenuColumnTreeNode> getAuthMenuColumnTreeNode(String menuId, String userId, String nodeId) {
		List<MenuColumnTreeNode> menuColumnTreeNodeList = new ArrayList<MenuColumnTreeNode>();

		List<MenuTree> menuTrees = menuService.getAuthRemoveUserMenuTreesNode(userId, menuId, nodeId);

		Iterator<MenuTree> itMenuTrees = menuTrees.iterator();
		while (itMenuTrees.hasNext()) {
			MenuColumnTreeNode menuColumnTreeNode = new MenuColumnTreeNode();
			MenuTree menuTree = itMenuTrees.next();

			menuColumnTreeNode.setMenuId(menuTree.getMenuId());
			menuColumnTreeNode.setNodeDesc(menuTree.getNodeDesc());
			menuColumnTreeNode.setIconCls("");
			menuColumnTreeNode.setAuthresourceId(menuTree.getAuthResourceId());
			menuColumnTreeNode.setNodeId(menuTree.getNodeId());
			menuColumnTreeNode.setAlerdyRemove(menuTree.getIsAlreddyMove());

			if (menuTree.getNodeType().equals("1")) {
				menuColumnTreeNode.setLeaf(false);

				String AlerdyRemove = "N";
				AlerdyRemove = menuService.getAuthRemoveMenuTreeNodeIsAlreadyRemove(menuTree.getMenuId(), userId,
						menuTree.getNodeId());
				menuColumnTreeNode.setAlerdyRemove(AlerdyRemove);

			} else {
				menuColumnTreeNode.setLeaf(true);
			}

			menuColumnTreeNode.setChecked(false);

			menuColumnTreeNodeList.add(menuColumnTreeNode);
		}
		return menuColumnTreeNodeList;
	}

	/**
	 * Builds the four fixed category nodes. Role, menu, method and workflow get resourceType "1"
	 * to "4" and authType ROLE, MENU, METHOD and WORKFLOW, which the detail level dispatches on.
	 * type "ALREADY" selects the granted label; any other value selects the received label.
	 */
	private String getAlreadyRemoveOrOtherRemoveColumnTree(String type) {
		List<UserRemoveColumnTreeNode> authRemoveMenuColumnTreeNodeList = new ArrayList<UserRemoveColumnTreeNode>();
		UserRemoveColumnTreeNode roleNode;
		UserRemoveColumnTreeNode menuNode;
		UserRemoveColumnTreeNode methodNode;
		UserRemoveColumnTreeNode workflowNode;
		String strmessage = "";

		if (type.equals("ALREADY")) {
			strmessage = "已授权";
		} else {
			strmessage = "被授权";
		}

		roleNode = new UserRemoveColumnTreeNode();
		roleNode.setAuthEndTime("");
		roleNode.setAuthStartTime("");
		roleNode.setAuthType("ROLE");
		roleNode.setIsEffect("");
		roleNode.setMenuId("");
		roleNode.setName("角色");
		roleNode.setNameDesc(strmessage + "角色明细");
		roleNode.setResourceId("");
		roleNode.setResourceType("1");
		roleNode.setRoleId("");
		roleNode.setToUserName("");
		roleNode.setTypeName("角色");
		roleNode.setUserAuthMoveId("");
		roleNode.setChecked(false);
		roleNode.setIconCls("");
		roleNode.setLeaf(false);
		// This later assignment is the value kept. A resourceId of "-1" is what makes the tree
		// callers answer this node's expansion with per-user group nodes.
		roleNode.setResourceId("-1");

		authRemoveMenuColumnTreeNodeList.add(roleNode);

		menuNode = new UserRemoveColumnTreeNode();
		menuNode.setAuthEndTime("");
		menuNode.setAuthStartTime("");
		menuNode.setAuthType("MENU");
		menuNode.setIsEffect("");
		menuNode.setMenuId("");
		menuNode.setName("菜单");
		menuNode.setNameDesc(strmessage + "菜单明细");
		menuNode.setResourceId("");
		menuNode.setResourceType("2");
		menuNode.setRoleId("");
		menuNode.setToUserName("");
		menuNode.setTypeName("菜单");
		menuNode.setUserAuthMoveId("");
		menuNode.setChecked(false);
		menuNode.setIconCls("");
		menuNode.setLeaf(false);
		menuNode.setResourceId("-1");

		authRemoveMenuColumnTreeNodeList.add(menuNode);

		methodNode = new UserRemoveColumnTreeNode();
		methodNode.setAuthEndTime("");
		methodNode.setAuthStartTime("");
		methodNode.setAuthType("METHOD");
		methodNode.setIsEffect("");
		methodNode.setMenuId("");
		methodNode.setName("方法");
		methodNode.setNameDesc(strmessage + "方法明细");
		methodNode.setResourceId("");
		methodNode.setResourceType("3");
		methodNode.setRoleId("");
		methodNode.setToUserName("");
		methodNode.setTypeName("方法");
		methodNode.setUserAuthMoveId("");
		methodNode.setChecked(false);
		methodNode.setIconCls("");
		methodNode.setLeaf(false);
		methodNode.setResourceId("-1");

		authRemoveMenuColumnTreeNodeList.add(methodNode);

		workflowNode = new UserRemoveColumnTreeNode();
		workflowNode.setAuthEndTime("");
		workflowNode.setAuthStartTime("");
		workflowNode.setAuthType("WORKFLOW");
		workflowNode.setIsEffect("");
		workflowNode.setMenuId("");
		workflowNode.setName("流程");
		workflowNode.setNameDesc(strmessage + "流程明细");
		workflowNode.setResourceId("");
		workflowNode.setResourceType("4");
		workflowNode.setRoleId("");
		workflowNode.setToUserName("");
		workflowNode.setTypeName("流程");
		workflowNode.setUserAuthMoveId("");
		workflowNode.setChecked(false);
		workflowNode.setIconCls("");
		workflowNode.setLeaf(false);
		workflowNode.setResourceId("-1");

		authRemoveMenuColumnTreeNodeList.add(workflowNode);

		JSONArray ja = JSONArray.fromObject(authRemoveMenuColumnTreeNodeList);
		String jsontext = ja.toString();
		log.debug("首页我的授权-" + strmessage + "权限:树菜单JSON:" + jsontext);

		return jsontext;
	}

	/**
	 * Raw rows, each a map with a "touserName" entry, one per user the rights of this type were
	 * transferred to.
	 */
	private List getAlreadyRemoveAuthGroupByUser(String userId, String resourceType) {
		List list = userAuthMoveJdbcDao.getAlreadyRemoveAuthGroupByUser(userId, resourceType);
		return list;

	}

	/**
	 * Same row shape, one row per user who transferred rights of this type to userId.
	 */
	private List getOtherRemoveAuthGroupByUser(String userId, String resourceType) {
		List list = userAuthMoveJdbcDao.getOtherRemoveAuthGroupByUser(userId, resourceType);
		return list;
	}

	/**
	 * Chooses the detail query by authType. An authType other than the four category values
	 * returns null.
	 */
	private List<UserRemoveColumnTreeNode> getAlreadyRemoveAuthGroupByUser(String userId, String authType,
			String toUserName) {

		List<UserRemoveColumnTreeNode> userRemoveColumnTreeNodeList = null;

		if (authType.equals("ROLE")) {
			userRemoveColumnTreeNodeList = userAuthMoveJdbcDao.getAlreadyRemoveAuthRoleGroupByUser(userId, toUserName);
		} else if (authType.equals("MENU")) {
			userRemoveColumnTreeNodeList = userAuthMoveJdbcDao.getAlreadyRemoveAuthMenuGroupByUser(userId, toUserName);
		} else if (authType.equals("METHOD")) {
			userRemoveColumnTreeNodeList = userAuthMoveJdbcDao.getAlreadyRemoveAuthMethodGroupByUser(userId, toUserName);
		} else if (authType.equals("WORKFLOW")) {
			userRemoveColumnTreeNodeList = userAuthMoveJdbcDao.getAlreadyRemoveAuthWorkflowGroupByUser(userId,
					toUserName);
		}
		return userRemoveColumnTreeNodeList;
	}

	/**
	 * Public counterpart for received rights, filtered by the granting user's name. It follows the
	 * same dispatch, and returns null for an unknown authType.
	 */
	@SuppressWarnings("unchecked")
	public List<UserRemoveColumnTreeNode> getOtherRemoveAuthGroupByUser(String userId, String authType,
			String fromUserName) {

		List<UserRemoveColumnTreeNode> userRemoveColumnTreeNodeList = null;

		if (authType.equals("ROLE")) {
			userRemoveColumnTreeNodeList = userAuthMoveJdbcDao.getOtherRemoveAuthRoleGroupByUser(userId, fromUserName);
		} else if (authType.equals("MENU")) {
			userRemoveColumnTreeNodeList = userAuthMoveJdbcDao.getOtherRemoveAuthMenuGroupByUser(userId, fromUserName);
		} else if (authType.equals("METHOD")) {
			userRemoveColumnTreeNodeList = userAuthMoveJdbcDao.getOtherRemoveAuthMethodGroupByUser(userId, fromUserName);
		} else if (authType.equals("WORKFLOW")) {
			userRemoveColumnTreeNodeList = userAuthMoveJdbcDao.getOtherRemoveAuthWorkflowGroupByUser(userId,
					fromUserName);
		}
		return userRemoveColumnTreeNodeList;
	}

	/**
	 * Concatenates the actor node ids and then the condition node ids, and drops the final
	 * character of the result. Each DAO string is therefore expected to end with a separator: "a,"
	 * plus "b," gives "a,b". When both are blank the result is the two-character text "''".
	 */
	public String getAllUserNodeId(String actorId) {
		String strNodeIds = "";

		StringBuilder sb = new StringBuilder();
		String strAllUserTaskConditionNodeId = "";
		String strAllUserTaskActorNodeId = "";

		strAllUserTaskConditionNodeId = getAllUserTaskConditionNodeId(actorId);

		strAllUserTaskActorNodeId = getAllUserTaskActorNodeId(actorId);

		if (!StringUtils.isBlank(strAllUserTaskActorNodeId)) {
			sb.append(strAllUserTaskActorNodeId);
		}

		if (!StringUtils.isBlank(strAllUserTaskConditionNodeId)) {
			sb.append(strAllUserTaskConditionNodeId);
		}

		if (sb.length() > 0) {
			strNodeIds = sb.toString();
			strNodeIds = strNodeIds.substring(0, strNodeIds.length() - 1);
		}

		if (StringUtils.isNullBlank(strNodeIds)) {
			strNodeIds = "''";
		}
		return strNodeIds;
	}

	public String getAllUserTaskConditionNodeId(String actorId) {

		return userAuthMoveJdbcDao.getAllUserTaskConditionNodeId(actorId);
	}

	public String getAllUserTaskActorNodeId(String actorId) {

		return userAuthMoveJdbcDao.getAllUserTaskActorNodeId(actorId);
	}

	/**
	 * Returns a newly created UserAuthMove with no fields set; nothing is read from storage.
	 */
	public UserAuthMove getAllUserOtherRemoveAuth() {
		UserAuthMove allUserOtherRemoveAuth = new UserAuthMove();
		return allUserOtherRemoveAuth;
	}
}
