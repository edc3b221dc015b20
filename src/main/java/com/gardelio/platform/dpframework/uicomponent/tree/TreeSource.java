package com.gardelio.platform.dpframework.uicomponent.tree;

import com.gardelio.platform.dpframework.uicomponent.tree.domain.Tree;

import net.sf.json.JSONObject;

/**
 * 树控件数据源。由于树的数据可能来自于各个不同的地方，比如目录表，专门的树表或者各种业务表，因此以不同的类实现该接口， 然后通过树节点指定数据源，这样只要点开具体的树
 * 就可以知道树包含的数据来自哪个类。
 */
public abstract interface TreeSource {
	/**
	 * 返回树形结构数据。
	 * 
	 * @param tree
	 *            树
	 * @return 树形结构数据JSON
	 */
	public abstract String getTreeData(Tree tree);

	/**
	 * 返回树形。
	 * 
	 * @param tree
	 *            树
	 * @return 树
	 */
	public abstract Tree getTree(Tree tree);

	/**
	* @Description: 删除树节点
	* @param tree
	* @return 删除结果
	*/
	public abstract JSONObject deleteTreeNode(Tree tree);
	
	/**
	* @Description: 删除树节点及其子节点
	* @param tree
	* @return 删除结果
	*/
	public abstract JSONObject deleteTreeNodeAndSubNode(Tree tree);

}
