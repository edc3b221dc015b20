/*
 * Backs a per-user favorites tree. It renders the tree's nodes as JSON and handles adding,
 * renaming, deleting, moving and bookmarking menu entries. Each handler reads request parameters
 * and takes the current user from the thread-bound UserContextHolder. It then delegates lookups
 * and persistence to FavoritesService and AuthResourceService, and writes the resulting JSON as
 * UTF-8 text/html. getFavoritesMenu loads the user's whole favorites list once and filters it in
 * memory, handing the root id "-1" to getFavoritesRootMenu. add and editNodeText only prepare
 * request attributes for their views, while save, modifyNodeText, delete, addtofavorites and
 * movenode return the service's JSONObject verbatim.
 */
package com.gardelio.platform.basicApp.index.web;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.AsyncTreeNode;
import com.gardelio.platform.basicApp.authManage.domain.AuthResource;
import com.gardelio.platform.basicApp.authManage.domain.MenuTree;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.basicApp.authManage.service.AuthResourceService;
import com.gardelio.platform.basicApp.index.domain.Favorites;
import com.gardelio.platform.basicApp.index.service.FavoritesService;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

public class FavoritesController extends BaseMultiActionController {

	private Log log = LogFactory.getFactory().getLog(this.getClass());

	@Autowired
	private FavoritesService favoritesService;

	@Autowired
	private AuthResourceService authResourceService;

	public void setFavoritesService(FavoritesService favoritesService) {
		this.favoritesService = favoritesService;
	}

	public void setAuthResourceService(AuthResourceService authResourceService) {
		this.authResourceService = authResourceService;
	}

	/**
	 * 获取收藏夹根节点菜单
	 * @param favoritesLst
	 * @param strNodeId
	 * @return
	 */
	private String getFavoritesRootMenu(List<Favorites> favoritesLst, String strNodeId){
		List<AsyncTreeNode> treeNodelist = new ArrayList<AsyncTreeNode>();
		// Scans the full list and keeps only rows whose parentNodeId is the root sentinel "-1", so
		// the result holds just the top level of the tree.
		Iterator<Favorites> itFavorites = favoritesLst.iterator();
		while (itFavorites.hasNext()) {
			AsyncTreeNode asyncTreeNode = new AsyncTreeNode();
			Favorites favorites = itFavorites.next();
			String tCode = favorites.getTcode();
			String url = "";
			String nodeType = favorites.getNodeType();
			// The URL is looked up only when a tcode is present, so folders without a tcode get an
			// empty hrefTarget.
			if (StringUtils.isNotBlank(tCode)){
				url = authResourceService.getUrlByTcode(tCode);
			}
			if (favorites.getParentNodeId().equals("-1")) {
				asyncTreeNode.setId(favorites.getNodeId());
				if (!StringUtils.isNullBlank(favorites.getTcode())){
					// Nodes with a tcode show it before the description, e.g. tcode "AB01" and
					// description "Orders" give "AB01-Orders".
					asyncTreeNode.setText(favorites.getTcode()+"-"+favorites.getNodeDesc());
				}else{
					asyncTreeNode.setText(favorites.getNodeDesc());
				}
				asyncTreeNode.setCls("folder");
				asyncTreeNode.setHrefTarget(url);
				// At the root, only nodeType "1" is a leaf; any other value renders as an
				// expandable folder regardless of its URL.
				if(nodeType.equals("1")){//叶子节点
					asyncTreeNode.setLeaf(true);
				}else{
					asyncTreeNode.setLeaf(false);
				}
				treeNodelist.add(asyncTreeNode);
			}
		}
		// JSON-lib serializes each AsyncTreeNode's bean properties; an empty list yields "[]".
		JSONArray ja = JSONArray.fromObject(treeNodelist);
		String jsontext = ja.toString();
		return jsontext;
	}

	/**
	 * 从后台DB中获取收藏夹菜单树
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	public void getFavoritesMenu(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String strNodeId = request.getParameter("id");
		String strLeaf = request.getParameter("leaf");
		log.debug("ID:" + strNodeId);
		log.debug("leaf:" + strLeaf);
		List<AsyncTreeNode> treeNodelist = new ArrayList<AsyncTreeNode>();
		// A missing user aborts with a BusinessException before any favorites are queried.
		User user = UserContextHolder.getLocalUserContext().getUserContext().getUser();
		if (user==null){
			throw new BusinessException("DP", "PBA0014E");
		}
		String userId = user.getUserId();
		String client = user.getClient();
		// Both branches below work on this single list fetched by user id and client; neither
		// queries again per node.
		List<Favorites> favoritesLst = favoritesService.getFavoritesList(userId, client);
		String jsontext;
		// "-1" is the root sentinel; any other id returns the direct children of that node.
		if (!strNodeId.equals("-1")){
		Iterator<Favorites> itFavorites = favoritesLst.iterator();
		while (itFavorites.hasNext()) {
			AsyncTreeNode asynTreeNode = new AsyncTreeNode();
			Favorites favorites = itFavorites.next();
			// Concatenating "" turns a null parent id into the string "null", so such rows match
			// no ordinary node id.
			String parentNodeId = favorites.getParentNodeId()+"";
			String nodeType = favorites.getNodeType();
			String tCode = favorites.getTcode();
			// The URL is resolved for every row in the list, before the parent filter is applied.
			String url = authResourceService.getUrlByTcode(tCode);
			if (parentNodeId.equals(strNodeId)) {
				asynTreeNode.setId(favorites.getNodeId());
				if (!StringUtils.isNullBlank(favorites.getTcode())){
					asynTreeNode.setText(favorites.getTcode()+"-"+favorites.getNodeDesc());
				}else{
					asynTreeNode.setText(favorites.getNodeDesc());
				}
				asynTreeNode.setCls("folder");
				asynTreeNode.setHrefTarget(url);
				log.debug("nodeType:" + nodeType);
				if (nodeType.equals("1")){//叶子节点
					asynTreeNode.setLeaf(true);
				} else {
					//url是否为空
					if (StringUtils.isNotBlank(url.trim())){
						asynTreeNode.setLeaf(true);
					} else {
						asynTreeNode.setLeaf(false);
					}
				}
				treeNodelist.add(asynTreeNode);
			}
		}
		JSONArray ja = JSONArray.fromObject(treeNodelist);
		jsontext = ja.toString();
		}else{
			jsontext = getFavoritesRootMenu(favoritesLst, strNodeId);
		}
		log.debug("收藏夹菜单树JSON字符串:" + jsontext);
		// The encoding must be set before getWriter is called; per the Servlet API, setting it
		// afterwards has no effect on the writer.
		response.setCharacterEncoding("UTF-8");    
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jsontext);
	}

	/**
	 * 修改树节点名称
	 * @param request
	 * @param response
	 * @throws IOException 
	 */
	public void modifyNodeText(HttpServletRequest request, HttpServletResponse response) throws IOException {
		JSONObject jo = new JSONObject();
		String nodeId = request.getParameter("nodeId");
		String nodeDescNew = request.getParameter("nodeDescNew");
		// The service builds the whole response object, so the empty JSONObject created above is
		// simply replaced.
		jo = favoritesService.modifyNodeText(nodeId, nodeDescNew);
		response.setCharacterEncoding("UTF-8");    
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jo.toString());
	}

	/**
	 * 打开编辑树节点名称
	 * @param request
	 * @param response
	 * @return
	 * @throws UnsupportedEncodingException
	 */
	public ModelAndView editNodeText(HttpServletRequest request, HttpServletResponse response) throws UnsupportedEncodingException {
		String nodeId = request.getParameter("nodeId");
		String nodeDescOld = request.getParameter("nodeDescOld");
		request.setAttribute("nodeId", nodeId);
		// The old description reaches the edit view URL-encoded via StringUtils.urlEncode, not as
		// raw text.
		request.setAttribute("nodeDescOld", StringUtils.urlEncode(nodeDescOld));
		return new ModelAndView("platform/basicApp/index/favoritesEdit");
	}

	/**
	 * 打开添加树节点名称
	 * @param request
	 * @param response
	 * @return
	 */
	public ModelAndView add(HttpServletRequest request, HttpServletResponse response) {
		String nodeId = CodeGenerator.getUUID();
		String parentNodeId = request.getParameter("parentId");
		String leaf = request.getParameter("leaf");
		String orderNo = request.getParameter("orderNo");

		Favorites favorites = null;
		log.debug("parentNodeId:" + parentNodeId);
		log.debug("leaf:" + leaf);

		User user = UserContextHolder.getLocalUserContext().getUserContext().getUser();
		String client = user.getClient();

		String nodeType;
		// Only the exact string "0" creates a folder; null or any other value, e.g. "true", yields
		// nodeType "1", a menu entry.
		if ("0".equals(leaf)) {//收藏夹文件夹
			nodeType = "0";
		} else {
			nodeType = "1";
		}
		favorites = new Favorites();
		favorites.setParentNodeId(parentNodeId);
		favorites.setNodeType(nodeType);
		favorites.setOrderNo(orderNo);
		// The unsaved Favorites object only carries parent, type and order to the add form; ids,
		// user and client are assigned later in save.
		request.setAttribute("favorites", favorites);
		return new ModelAndView("platform/basicApp/index/favoritesAdd");
	}

	/**
	 * 添加树节点
	 *
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	public void save(HttpServletRequest request, HttpServletResponse response) throws IOException {
		JSONObject jo = new JSONObject();
		String nodeDesc = request.getParameter("nodeDesc");
		// Node and favorites ids are both fresh server-side UUIDs; any ids the client might send
		// are ignored.
		String nodeId = CodeGenerator.getUUID();//当前节点ID
		String nodeType = request.getParameter("nodeType");//0:文件夹,1:菜单
		String parentNodeId = request.getParameter("parentNodeId");
		String orderNo = request.getParameter("orderNo");
		String tcode = request.getParameter("tcode");

		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
		String userId = userContext.getUser().getUserId();
		String favoritesId = CodeGenerator.getUUID();
		// The client comes from the UserContext here, while getFavoritesMenu reads it from the
		// User object.
		String client = userContext.getClient();

		Favorites favorites = new Favorites();

		favorites.setFavoritesId(favoritesId);
		favorites.setClient(client);
		favorites.setNodeDesc(nodeDesc);
		favorites.setNodeId(nodeId);
		favorites.setNodeType(nodeType);
		// A blank order number is stored as null rather than as an empty string.
		favorites.setOrderNo(StringUtils.isBlank(orderNo)?null:orderNo);
		favorites.setParentNodeId(parentNodeId);
		// The tcode is upper-cased, so "ab01" is stored as "AB01"; a blank tcode becomes null and
		// later yields no URL lookup at the root.
		favorites.setTcode(StringUtils.isBlank(tcode)?null:tcode.toUpperCase());
		favorites.setUserId(userId);

		log.debug("nodeId:" + nodeId);
		log.debug("parentNodeId:" + parentNodeId);
		log.debug("nodeDesc:" + nodeDesc);
		log.debug("nodeType:" + nodeType);

		jo = favoritesService.save(favorites);
		log.debug("保存树节点JSONObject:"+jo.toString());
		response.setCharacterEncoding("UTF-8");
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jo.toString());
	}

	/**
	 * 删除树节点
	 * @param request
	 * @param response
	 * @throws IOException 
	 */
	public void delete(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String nodeId = request.getParameter("nodeId");//要删除的节点ID号
		JSONObject jo = new JSONObject();
		// Only the node id is passed; whether child nodes are removed as well is decided by the
		// service.
		jo = favoritesService.delete(nodeId);
		response.setCharacterEncoding("UTF-8");    
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jo.toString());
	}

	/**
	 * 添加到收藏夹
	 * @param request
	 * @param response
	 * @throws IOException 
	 */
	public void addtofavorites(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String strNodeId = request.getParameter("nodeId");//要添加到收藏夹的菜单树节点ID号
		JSONObject jo = new JSONObject();
		// The menu-tree node is resolved first, then its auth resource, which supplies the tcode
		// and the fallback description.
		MenuTree menuTree = favoritesService.getMenuTreeByNodeId(strNodeId);
		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
		String userId = userContext.getUser().getUserId();
		String favoritesId = CodeGenerator.getUUID();
		String authResourceId = menuTree.getAuthResourceId();
		AuthResource authResource = authResourceService.getAuthResource(authResourceId);
		String client = userContext.getClient();
		String tcode = authResource.getTcode();
		// The new entry goes to the end of the root level: a current maximum of 4 gives orderNo
		// "5".
		Integer maxIndex = favoritesService.getFavoritesRootTreeMaxIndex().intValue() + 1;
		String orderNo = maxIndex.toString();
		String nodeDesc = "";
		// The language-specific menu text is preferred whenever menu text exists; otherwise the
		// auth resource description is used.
		if (menuTree.getMenuTreeText()!=null){
			nodeDesc = menuTree.getMenuTreeTextByLanguage();
		}else{
			nodeDesc = authResource.getAuthResourceDesc();
		}
		String nodeId = CodeGenerator.getUUID();

		Favorites favorites = new Favorites();
		favorites.setClient(client);
		favorites.setUserId(userId);
		favorites.setFavoritesId(favoritesId);
		favorites.setNodeDesc(nodeDesc);
		favorites.setNodeId(nodeId);
		favorites.setOrderNo(orderNo);
		// Bookmarked entries are always created as leaf nodes directly under the root "-1".
		favorites.setNodeType("1");
		favorites.setParentNodeId("-1");
		favorites.setTcode(tcode);

		jo = favoritesService.addtofavorites(favorites);
		response.setCharacterEncoding("UTF-8");    
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jo.toString());
	}

	/**
	 * 树节点拖动
	 * @param request
	 * @param response
	 * @throws IOException
	 */
	public void movenode(HttpServletRequest request, HttpServletResponse response) throws IOException {
		String nodeId = request.getParameter("nodeId");//要移动的节点ID
		String oldParentId = request.getParameter("oldParentId");//老的父节点ID
		String newParentId = request.getParameter("newParentId");//新的父节点ID
		String index = request.getParameter("index");//索引号
		JSONObject jo = new JSONObject();
		// All four parameters go to the service as raw strings; index is the drop position exactly
		// as the client sent it.
		jo = favoritesService.movenode(nodeId, oldParentId, newParentId, index);
		response.setCharacterEncoding("UTF-8");    
		response.setContentType("text/html; charset=UTF-8");
		response.getWriter().print(jo.toString());
	}
}
