package com.gardelio.platform.dpframework.uicomponent.tree;

import com.gardelio.platform.dpframework.uicomponent.tree.domain.Tree;
import com.gardelio.platform.dpframework.uicomponent.tree.domain.TreeNode;

/**
* @ClassName TreeNodeFilter
* @Description: 树节点过滤器
*
 */
public interface TreeNodeFilter {
	/**
	* @Description: 根据条件对树节点进行过滤
	* @param tree
	* @param treeNode
	* @return 节点是否可用
	*/
	public boolean available(Tree tree, TreeNode treeNode);
}
