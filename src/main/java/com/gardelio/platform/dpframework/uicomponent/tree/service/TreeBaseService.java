/*
 * Builds tree data for the UI in one of two ways: from configured tree components looked up by
 * tree name, or from table columns through the subclass's getTree. getTreeData picks the path,
 * appends a client (MANDT) filter to the where SQL, wraps the resulting nodes as ExtTreeNode and
 * serializes them to JSON. getTreeNodes and initTreeNode share the TreeJdbcDao child count: it
 * sets each node's has-children flag and, when auto-load is on, drives recursion into the
 * children. The delete methods first map logical column names to real table and column names
 * through the business object's properties, then hand the work to the DAO.
 */
package com.gardelio.platform.dpframework.uicomponent.tree.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.domain.Property;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.SysMsgHelper;
import com.gardelio.platform.dpframework.uicomponent.tree.TreeSource;
import com.gardelio.platform.dpframework.uicomponent.tree.dao.TreeComponentDao;
import com.gardelio.platform.dpframework.uicomponent.tree.dao.TreeJdbcDao;
import com.gardelio.platform.dpframework.uicomponent.tree.domain.Tree;
import com.gardelio.platform.dpframework.uicomponent.tree.domain.TreeComponent;
import com.gardelio.platform.dpframework.uicomponent.tree.domain.TreeNode;
import com.gardelio.platform.dpframework.uicomponent.tree.web.ExtTreeNode;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.persistence.Column;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Subclasses supply getTree for table-driven trees, while both DAOs are injected by Spring and
 * reached through the getters so subclasses can use them.
 */
public abstract class TreeBaseService extends BaseService
{
	private Log log = LogFactory.getLog(this.getClass());
	@Autowired
	private TreeJdbcDao treeJdbcDao;
	
	@Autowired
	private TreeComponentDao treeComponentDao;
	
	public TreeJdbcDao getTreeJdbcDao()
	{
		return treeJdbcDao;
	}
	
	public void setTreeJdbcDao(TreeJdbcDao treeDao)
	{
		this.treeJdbcDao = treeDao;
	}
	
	public TreeComponentDao getTreeComponentDao() {
		return treeComponentDao;
	}

	public void setTreeComponentDao(TreeComponentDao treeComponentDao) {
		this.treeComponentDao = treeComponentDao;
	}
	
	/**
	 * getTreeData reads only the client value from this user context.
	 */
	protected static UserContext getUserContext()
	{
		UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
		return userContext;
	}
	
	/**
	 * 解析Tree节点为JSON字符串
	 * 如果tree中的treeName有值，则以treeName对应值根据配置进行加载，否则则走原有逻辑生成
	 * 逻辑为直接通过配置文件生成tree
	 * @param tree
	 */
	public String getTreeData(Tree tree)
	{
		// A non-blank tree name selects the configured-component path; otherwise the abstract
		// getTree builds the nodes from table columns.
		if(StringUtils.isNotBlank(tree.getTreeName())){
			//check自动加入client
			if(StringUtils.isNotBlank(tree.getCheckClientTableName())){
				UserContext userContext = TreeBaseService.getUserContext();
				String client = userContext.getClient();
				// Everything from " order by " onward is dropped before the unqualified client
				// filter is appended, e.g. "a=1 order by x" with client 100 becomes "a=1 and
				// MANDT='100'".
				String clientCondition = StringUtils.substringBefore(tree.getWhereSql(), " order by ")+" and MANDT='"+client+"'";			
				tree.setWhereSql(clientCondition);
			}
			
			tree = getTreeComponent(tree);
		}else{
			//check自动加入client
			if(StringUtils.isNotBlank(tree.getCheckClientTableName())){
				UserContext userContext = TreeBaseService.getUserContext();
				String client = userContext.getClient();
				// Each non-blank comma-separated table name adds its own qualified filter, e.g.
				// "t1,t2" with client 100 gives " and T1.MANDT='100' and T2.MANDT='100'".
				String[] tableNameArray = tree.getCheckClientTableName().split(",");
				String clientCondition = "";
				for(String tableName : tableNameArray){
					if(StringUtils.isNotBlank(tableName)){
						clientCondition += " and "+tableName.toUpperCase()+".MANDT='"+client+"'";
					}
				}
				// The where SQL is rewritten only when at least one table name produced a filter.
				if(StringUtils.isNotBlank(clientCondition)){
					clientCondition = StringUtils.substringBefore(tree.getWhereSql(), " order by ")+" "+clientCondition;
					tree.setWhereSql(clientCondition);
				}
			}
			// The returned tree is discarded, so only nodes set on this same Tree object reach the
			// JSON below; TreeService's getTree sets them this way.
			getTree(tree);	
		}
		
		List<ExtTreeNode> treeNodes = new ArrayList<ExtTreeNode>();
		if(tree.getNodes()!=null && tree.getNodes().size()>0){
			List<TreeNode> treeNodeList = tree.getNodes();
			for(TreeNode treeNode:treeNodeList){
				ExtTreeNode extTreeNode = new ExtTreeNode(treeNode);
				treeNodes.add(extTreeNode);
			}
		}
		JSONArray ja = JSONArray.fromObject(treeNodes);
		String JSONString = ja.toString();
		// Without auto-load, every empty "children":[] pair is removed from the serialized text,
		// so those nodes carry no children key at all.
		if (!tree.isNeedAutoLoad()) {
			JSONString = JSONString.replaceAll(",\"children\":\\[\\]", "");
		}
		log.debug(JSONString);
		return JSONString;
	}
	
	/**
	 * 设置节点实体
	 * @param node
	 * @param tableName
	 * @param idColumnName
	 * @param entityName
	 */
	@SuppressWarnings("unchecked")
	protected void setNodeEntity(TreeNode node,String tableName,String idColumnName,String entityName){
		// The node's row is loaded as a column-to-value map, and each column that matches an
		// @Column name on the entity class (ignoring case) is re-keyed as SimpleName.fieldName.
		// For example, column CODE on field code of class Org gives the key "Org.code". Null
		// values become empty strings, and columns with no matching field are dropped.
		Map<String,?> entityMap = treeJdbcDao.getTreeNodeEntity(tableName, idColumnName, node.getNodeId());
		Map<String,String> _entityMap = new HashMap<String,String>();
		Set<String> keySet= entityMap.keySet();
		Class entityBean = null;
		try {
			entityBean = Class.forName(entityName);
		} catch (ClassNotFoundException e) {
			// An unknown entity class name aborts the whole tree build with a business exception.
			throw new BusinessException("DP","PDP0033E");
		}
		if(entityBean!=null){
			// getDeclaredFields covers only fields declared on this class, so annotated fields
			// inherited from a superclass are never matched.
			Field [] fields= entityBean.getDeclaredFields();
			entityName = entityBean.getSimpleName()+".";
			for (String key : keySet) {
				String value = entityMap.get(key)==null?"":entityMap.get(key).toString();
				for (Field field : fields) {
		        	if (field.isAnnotationPresent(Column.class)) {
						Column column = field.getAnnotation(Column.class);
						String columnName = column.name();
						if(columnName.equalsIgnoreCase(key)){
							_entityMap.put(entityName+field.getName(), value);
							break;
						}
					}
		        }
			}
		}
		node.setNodeEntity(_entityMap);
	}
	
	/**
	 * Implementations must set their nodes on the passed tree, because getTreeData ignores the
	 * returned value.
	 */
	abstract public Tree getTree(Tree tree);
	
	/**
	 * 根据自定义树BO编码解析真实字段编码，结果写回columnMap
	 * @param boName BO名称
	 * @param columnMap 前端取回的字段值，解析后替换为真实字段及表名
	 */
	protected void getRelaFieldNameFromBo(String boName,HashMap<String, String> columnMap){
		// The map is updated in place. A logical name with no matching property becomes null, and
		// callers then keep their own value because they only take non-blank results. If the
		// business object is missing or has no id, the map is left as it was.
		BusinessObject businessObject = BusinessObjectService.getBusinessObject(boName);
		if(businessObject!=null && businessObject.getBoId()!=null){
			String tableName = businessObject.getTableName();
			Set<Property> properties = businessObject.getProperties();
			String idColumnName = getRealField(properties, columnMap.get("idColumnName"));
			String parentColumnName = getRealField(properties, columnMap.get("parentColumnName"));
			String titleColumnName = getRealField(properties, columnMap.get("titleColumnName"));
			columnMap.put("parentColumnName",parentColumnName);
			columnMap.put("idColumnName",idColumnName);
			columnMap.put("titleColumnName",titleColumnName);
			columnMap.put("tableName",tableName);
		}
	}
	
	/**
	 * 删除节点，节点存在子节点时不删除
	 * @param tree 第一个节点为待删除的节点
	 */
	public JSONObject deleteTreeNode(Tree tree){
		// Only the tree's first node is deleted. Table and column names come from the business
		// object when one is named, and otherwise from the tree itself.
		JSONObject jo = new JSONObject();
		String tableName = tree.getTableName();
		String parentColumnName = tree.getParentColumnName();
		String idColumnName = tree.getIdColumnName();
		String nodeValue = tree.getNode(0).getNodeId();
		String whereSql = tree.getWhereSql();
		if(StringUtils.isNotBlank(tree.getBoName())){
			HashMap<String , String> columnMap = new HashMap<String , String>();
			columnMap.put("idColumnName", idColumnName);			
			columnMap.put("parentColumnName", parentColumnName);
			getRelaFieldNameFromBo(tree.getBoName(),columnMap);
			if(StringUtils.isNotBlank(columnMap.get("parentColumnName"))){
				parentColumnName = columnMap.get("parentColumnName");
			}
			if(StringUtils.isNotBlank(columnMap.get("idColumnName"))){
				idColumnName = columnMap.get("idColumnName");
			}
			if(StringUtils.isNotBlank(columnMap.get("tableName"))){
				tableName = columnMap.get("tableName");
			}
		}
		String moreMessage = "";
		// A node that still has children is refused: success is false and returnMessage carries
		// the SYS0051I message text.
		int childrenNumber = treeJdbcDao.getChildrenNumber(nodeValue, parentColumnName, tableName, whereSql);
		if(childrenNumber > 0){
			jo.put("success", false);
			moreMessage = SysMsgHelper.getDPMessage("SYS0051I");
		}else{
			jo = treeJdbcDao.deleteTreeNode(tableName,idColumnName,nodeValue,whereSql);
		}

		// This also runs after a failed DAO delete, where moreMessage is still empty.
		if(!jo.getBoolean("success")){
			jo.put("returnMessage",moreMessage);
		}
		return jo;
	}
	
	/**
	 * 删除节点及其所有子节点
	 * @param tree
	 * @return 
	 */
	public JSONObject deleteTreeNodeAndSubNode(Tree tree){
		String tableName = tree.getTableName();
		String idColumnName = tree.getIdColumnName();
		String nodeValue = tree.getNode(0).getNodeId();
		String parentColumnName = tree.getParentColumnName();
		String whereSql = tree.getWhereSql();
		if(StringUtils.isNotBlank(tree.getBoName())){
			HashMap<String , String> columnMap = new HashMap<String , String>();
			columnMap.put("parentColumnName", parentColumnName);
			columnMap.put("idColumnName", idColumnName);
			getRelaFieldNameFromBo(tree.getBoName(),columnMap);
			if(StringUtils.isNotBlank(columnMap.get("parentColumnName"))){
				parentColumnName = columnMap.get("parentColumnName");
			}
			if(StringUtils.isNotBlank(columnMap.get("idColumnName"))){
				idColumnName = columnMap.get("idColumnName");
			}
			if(StringUtils.isNotBlank(columnMap.get("tableName"))){
				tableName = columnMap.get("tableName");
			}
		}
		// The parent column is passed so the DAO can locate descendants; no child count is checked
		// here.
		JSONObject jo = treeJdbcDao.deleteTreeNodeAndSubNode(tableName, idColumnName, nodeValue, parentColumnName, whereSql);
		return jo;
	}
	/**
	 * 根据BO定义的属性解析真实字段
	 * @param properties 属性列表
	 * @param field 前端取回的逻辑字段
	 * @return 真实字段
	 */
	protected String getRealField(Set<Property> properties,String field){
		// Matches the logical name against each property's authx field and returns the first
		// match's column name. A blank name or no match gives null.
		if(StringUtils.isBlank(field)){
			return null;
		}
		if(properties != null && properties.size() > 0){
			for(Property property:properties){
				if(field.equals(property.getAuthxField())){
					return property.getColumnName();
				}
			}
			
		}
		return null;
	}
	
	public Tree getTreeComponent(Tree tree)
	{
		// A null or blank root value is normalized to the empty string before the component
		// lookup.
		String rootValue = "";
		if(StringUtils.isNotBlank(tree.getRootValue())){
			rootValue = tree.getRootValue();
		}

		List<TreeNode> treeNodes = getTreeNodes(tree, rootValue);
		tree.setNodes(treeNodes);
		return tree;
	}
	
	/**
	 * 得到当前节点下所有节点
	 * 
	 * @param tree
	 * @param rootValue 当前节点ID
	 * @return
	 */
	protected List<TreeNode> getTreeNodes(Tree tree, String rootValue) {
		//判断是否定制组件,是则调用组件getTree方法
		TreeComponent _treeComponent = treeComponentDao.getTreeComponent(rootValue,tree.getTreeName());
		List<TreeNode> treeNodes = new ArrayList<TreeNode>();
		if(_treeComponent!=null && StringUtils.isNotBlank(_treeComponent.getTreeSourceClass()) && !"treeService".equals(_treeComponent.getTreeSourceClass())){
			TreeSource treeSource = (TreeSource) EasyApplicationContextUtils.getBeanByName(_treeComponent.getTreeSourceClass());
			Tree _tree = treeSource.getTree(new Tree(_treeComponent));
			if(_tree!=null){
				return _tree.getNodes();
			}
		}
		List<TreeComponent> treeComponents = treeComponentDao.getChildren(rootValue,tree.getTreeName(), tree.getWhereSql());
		log.debug("tree.getWhereSql() = "+tree.getWhereSql());
		for (TreeComponent treeComponent : treeComponents) {
			TreeNode treeNode = new TreeNode(treeComponent);
			// A null or blank tree target clears each node's target.
			if(tree.getTarget() == null || StringUtils.isNullBlank(tree.getTarget())){
				treeNode.setTarget("");
			}
			String url = treeNode.getUrl();
			// initTreeNode uses the outer tree's table settings for each child. With auto-load on,
			// recursion goes on by node id until a level has no children.
			int childrenNumber = initTreeNode(tree, treeNode, url);
			if(childrenNumber > 0 && tree.isNeedAutoLoad()){
				treeNode.setChildrenNodes(getTreeNodes(tree, treeNode.getNodeId()));
			}
			treeNodes.add(treeNode);
		}
		return treeNodes;
	}
	
	/**
	 * 初始化节点
	 * @param tree
	 * @param treeNode
	 * @param url
	 * @return 子节点数量
	 */
	protected int initTreeNode(Tree tree, TreeNode treeNode,String url){
		if(StringUtils.isNotBlank(url)){
			// The id column and node id are added as a query parameter: "a.do" with id column
			// ORG_ID and node 7 becomes "a.do?ORG_ID=7", and "a.do?x=1" becomes
			// "a.do?x=1&ORG_ID=7".
			if(url.indexOf("?") < 0){
				url += "?"+tree.getIdColumnName()+"="+treeNode.getNodeId();
			}else{
				url += "&"+tree.getIdColumnName()+"="+treeNode.getNodeId();
			}
		}
		treeNode.setUrl(url);
		int childrenNumber = 0;
		if(StringUtils.isNotBlank(tree.getEntityName())){
			//解析节点对象到节点属性
			setNodeEntity(treeNode,tree.getTableName(),tree.getIdColumnName(),tree.getEntityName());
		}
		// The child count is always queried, even with the check off, because callers use it to
		// decide whether to recurse.
		childrenNumber = getTreeJdbcDao().getChildrenNumber(treeNode.getNodeId(),	tree.getParentColumnName(), tree.getTableName(), tree.getWhereSql());
		// With the check off, every node is marked as having children; with it on, only nodes
		// whose count is positive are marked.
		if(tree.isNeedCheckChilden()){//判断是否增加节点是否有子节点标志的check
			if(childrenNumber > 0){
				treeNode.setHasChildren(true);
			}
		}else{
			treeNode.setHasChildren(true);
		}
		return childrenNumber;
	}
}
