/*
 * Provides a table-driven tree source. getTree can map logical column names through a business
 * object and append its data-permission SQL, then loads the children of the tree's first node and
 * puts them in that node's place. getTreeNodes filters each row through the optional node filter,
 * numbers the nodes that remain, copies click handlers and the target from the parent, and
 * recurses while auto-load is on. The two lookup methods pass the tree's column settings straight
 * to TreeJdbcDao.
 */
package com.gardelio.platform.dpframework.uicomponent.tree.service;

import com.gardelio.platform.basicApp.authManage.service.AuthenticationService;
import com.gardelio.platform.dpframework.uicomponent.tree.TreeSource;
import com.gardelio.platform.dpframework.uicomponent.tree.domain.Tree;
import com.gardelio.platform.dpframework.uicomponent.tree.domain.TreeNode;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.stereotype.Service;

@Service
public class TreeService extends TreeBaseService implements TreeSource {
	private Log log = LogFactory.getLog(this.getClass());
	
	@Override
	public Tree getTree(Tree tree) {
		String condition = tree.getWhereSql();
		// The permission clause is appended only when a business object name is set.
		if(StringUtils.isNotBlank(tree.getBoName())){
			HashMap<String , String> columnMap = new HashMap<String , String>();
			columnMap.put("parentColumnName", tree.getParentColumnName());
			columnMap.put("idColumnName", tree.getIdColumnName());
			columnMap.put("titleColumnName", tree.getTitleColumnName());
			getRelaFieldNameFromBo(tree.getBoName(),columnMap);
			if(StringUtils.isNotBlank(columnMap.get("parentColumnName"))){
				tree.setParentColumnName(columnMap.get("parentColumnName"));
			}
			if(StringUtils.isNotBlank(columnMap.get("idColumnName"))){
				tree.setIdColumnName(columnMap.get("idColumnName"));
			}
			if(StringUtils.isNotBlank(columnMap.get("titleColumnName"))){
				tree.setTitleColumnName(columnMap.get("titleColumnName"));
			}
			if(StringUtils.isNotBlank(columnMap.get("tableName"))){
				tree.setTableName(columnMap.get("tableName"));
			}
			//获取数据权限sql
			condition = condition + " " + AuthenticationService.getDataAuthSql(tree.getBoName());
			tree.setWhereSql(condition);
		}
		
		// The first node serves as the request root: its id selects the children, and it is then
		// removed so the result holds only its descendants.
		List<TreeNode> treeNodes = getTreeNodes(tree, tree.getNode(0));
		tree.removeNode(0);
		tree.setNodes(treeNodes);
		return tree;
	}

	public List<TreeNode> getTreeNodes(Tree tree, TreeNode node) {
		
		log.debug("Tree condition is:"+tree.getWhereSql());
		List<TreeNode> treeNodes = getTreeJdbcDao().getTreeNodes(
				node.getNodeId(), tree.getIdColumnName(), tree
						.getTitleColumnName(), tree.getParentColumnName(),
				tree.getTableName(), tree.getWhereSql());

		// A null or empty result is returned as it is, without filtering or recursion.
		if(treeNodes == null || treeNodes.size() <= 0){
			return treeNodes;
		}
		int i = 0;
		Iterator<TreeNode> it = treeNodes.iterator();
		while(it.hasNext()){
			TreeNode treeNode = it.next();
			if(tree.getTreeNodeFilter() != null && !tree.getTreeNodeFilter().available(tree, treeNode)){
				it.remove();
				continue;
			}
			// The index counts only nodes that pass the filter and is zero-padded to five digits,
			// so the third kept node gets "00002".
			DecimalFormat df   = new DecimalFormat("00000");   
			treeNode.setNodeIndex(df.format(i++));
			// The name holds the id column name, not a node value.
			treeNode.setName(tree.getIdColumnName());
			treeNode.setText(treeNode.getText());
			String url = tree.getLinkUrl();
			treeNode.setOnclick(node.getOnclick());
			treeNode.setOndbclick(node.getOndbclick());
			// The parent's target is copied only when the tree has a non-blank target; otherwise
			// the target is empty.
			if(tree.getTarget() != null && !StringUtils.isNullBlank(tree.getTarget())){
				treeNode.setTarget(node.getTarget());
			}else{
				treeNode.setTarget("");
			}
			treeNode.setParentNode(node);
			
			// Every node on a level starts from the same link URL, which initTreeNode makes
			// node-specific by appending the id parameter.
			int childrenNumber = initTreeNode(tree, treeNode, url);
			if(childrenNumber > 0 && tree.isNeedAutoLoad()){
				treeNode.setChildrenNodes(getTreeNodes(tree, treeNode));
			}
		}
		return treeNodes;
	}

	public TreeNode getTreeNode(Tree tree, String nodeId) {
		return getTreeJdbcDao().getTreeNode(nodeId, tree.getIdColumnName(),
				tree.getTitleColumnName(), tree.getTableName(),
				tree.getWhereSql());
	}

	public String getParentNodeId(Tree tree, String nodeId) {
		return getTreeJdbcDao().getParentNodeId(nodeId, tree.getIdColumnName(),
				tree.getParentColumnName(), tree.getTableName(),
				tree.getWhereSql());
	}

}
