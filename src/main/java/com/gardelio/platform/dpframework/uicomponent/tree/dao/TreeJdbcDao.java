/*
 * Builds SQL from caller-supplied table and column names, upper-cased, and runs it through the
 * inherited JdbcTemplate with the node id as the bound parameter. Reads alias the id and title
 * columns as NODEID and TEXT so that TreeNodeMapper can turn each row into a TreeNode. Other
 * methods count children, fetch a parent id or a whole row, and delete nodes. Recursive deletion
 * counts children, collects their ids, recurses into each one and only then deletes the node
 * itself. Condition fragments are appended verbatim; the count and delete paths first strip an
 * order-by clause from them.
 */
package com.gardelio.platform.dpframework.uicomponent.tree.dao;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.uicomponent.tree.domain.TreeNode;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.springframework.jdbc.core.RowCallbackHandler;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * 通过JDBC的方式来加载树
 */
@Repository
public class TreeJdbcDao extends BaseJdbcDao {

	/**
	 * 加载树节点
	 * 
	 * @param nodeId
	 *            上级节点ID
	 * @param idColumnName
	 *            ID字段
	 * @param titleColumnName
	 *            结点标题的字段
	 * @param parentColumnName
	 *            父节点的字段
	 * @param tableName
	 *            结点所在表的名称
	 * @param condition
	 *            约束条件：例如所属公司、组织等
	 * @return 树节点集合
	 */
	@SuppressWarnings("unchecked")
	public List<TreeNode> getTreeNodes(String nodeId, String idColumnName, String titleColumnName, String parentColumnName,
			String tableName, String condition) {
		// params stays empty when the root level is requested, because "is null" needs no
		// placeholder.
		StringBuffer sb = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// 字段名都转化为大写
		sb.append("select " + idColumnName.toUpperCase() + " as NODEID," + titleColumnName.toUpperCase() + " as TEXT from "
				+ tableName.toUpperCase());
		// 如果没有构成树结构的父级结点，则查询全部
		if (!StringUtils.isNullBlank(parentColumnName)) {
			sb.append(" where " + parentColumnName.toUpperCase());// 父id字段
			// A blank nodeId selects top-level rows whose parent column is null; otherwise the id
			// is bound to the placeholder.
			if (StringUtils.isNullBlank(nodeId))
				sb.append(" is null");
			else {
				sb.append("=?");// 父id值
				params.add(nodeId);
			}
		}
		// 附加约束条件
		if (!StringUtils.isNullBlank(condition))
			sb.append(" " + condition);
		log.debug("取得树节点SQL:" + sb.toString());
		// A missing parentColumnName leaves no where clause, so a condition appended here must
		// then begin with its own "where".
		List<TreeNode> nodeList = this.getJdbcTemplate().query(sb.toString(), params.toArray(), new TreeNodeMapper());
		return nodeList;
	}

	/**
	 * 加载树节点
	 * 
	 * @param nodeId
	 *            节点ID
	 * @param idColumnName
	 *            ID字段
	 * @param titleColumnName
	 *            结点标题的字段
	 * @param tableName
	 *            结点所在表的名称
	 * @param condition
	 *            约束条件：例如所属公司、组织等
	 * @return 树节点对象
	 */
	public TreeNode getTreeNode(String nodeId, String idColumnName, String titleColumnName, String tableName, String condition) {
		// Fails fast on a blank id, because this lookup always binds it.
		AssertUtil.notNullBlank(nodeId, "nodeId");

		String sql = "select " + idColumnName.toUpperCase() + " as NODEID," + titleColumnName.toUpperCase() + " as TEXT from "
				+ tableName.toUpperCase() + " where " + idColumnName.toUpperCase() + "=?";
		// 附加约束条件
		if (!StringUtils.isNullBlank(condition))
			sql += " " + condition;

		@SuppressWarnings("unchecked")
		List<TreeNode> nodeList = this.getJdbcTemplate().query(sql, new Object[] { nodeId }, new TreeNodeMapper());
		// No rows yields null and exactly one row yields that node; more than one means the id
		// column is not unique, and a BusinessException naming the table, column and value is
		// thrown.
		if (nodeList == null || nodeList.size() == 0)
			return null;
		else if (nodeList.size() == 1)
			return nodeList.get(0);
		else
			throw new BusinessException(tableName + "表出现脏数据：字段" + idColumnName + "值[" + nodeId + "]不唯一");
	}

	/**
	 * 根据业务主键取得父结点的NODEID
	 * 
	 * @param nodeId
	 *            结点ID
	 * @param idColumnName
	 *            ID字段
	 * @param parentColumnName
	 *            父节点的字段
	 * @param tableName
	 *            结点所在表的名称
	 * @param whereSql
	 *            附加条件
	 * @return 父节点的NODEID
	 */
	public String getParentNodeId(String nodeId, String idColumnName, String parentColumnName, String tableName,
			String whereSql) {
		AssertUtil.notNullBlank(nodeId, "nodeId");
		String sql = "select " + parentColumnName.toUpperCase() + " from " + tableName.toUpperCase() + " where "
				+ idColumnName.toUpperCase() + "=?";
		if (!StringUtils.isNullBlank(whereSql)) {
			sql += " " + whereSql;
		}
		// JdbcTemplate.queryForObject throws when the query returns no row or more than one, so
		// the node must exist and be unique under the appended condition.
		return this.getJdbcTemplate().queryForObject(sql, new Object[] { nodeId }, String.class);
	}

	/**
	 * 取得某父节点的子节点数量
	 * 
	 * @param nodeId
	 *            结点ID
	 * @param parentColumnName
	 *            父节点的字段
	 * @param tableName
	 *            结点所在表的名称
	 * @param condition
	 *            约束条件：例如所属公司、组织等
	 * @return 子结点数量
	 */
	public int getChildrenNumber(String nodeId, String parentColumnName, String tableName, String condition) {

		String sql = "select count(*) from " + tableName.toUpperCase() + " where " + parentColumnName.toUpperCase();
		Object[] params = new Object[0];
		// Same root rule as getTreeNodes: a blank id counts the rows whose parent column is null.
		if (StringUtils.isNullBlank(nodeId)) {
			sql += " is null";
		} else {
			sql += "=?";
			params = new Object[] { nodeId };
		}
		// The regex removes "order by" in any letter case plus the run of word characters, spaces
		// and commas after it, e.g. " and A=1 order by SEQ, NAME" becomes " and A=1 ".
		if (!StringUtils.isNullBlank(condition)){
			// 去除order by部分的sql
			condition = condition.replaceAll("[oO]{1}[rR]{1}[Dd]{1}[Ee]{1}[Rr]{1}\\s+[bB]{1}[Yy]{1}\\s+[\\w\\s,]+", "");
			sql += " " + condition;
		}

		// The count is read as a String and parsed, so a null or non-numeric result would throw
		// here.
		String childrenNumber = this.getJdbcTemplate().queryForObject(sql, params, String.class);
		return Integer.parseInt(childrenNumber);
	}

	/**
	 * 根据主键取得结点所在表返回一条记录<br>
	 * 
	 * @param tableName
	 *            结点所在表的名称
	 * @param idColumnName
	 *            ID字段
	 * @param nodeId
	 *            结点ID
	 * @return 一行结点所在表的记录,结果格式hashmap, { [column_name:value] , [column_name1:value1]...}
	 */
	public Map<String, ?> getTreeNodeEntity(String tableName, String idColumnName, String nodeId) {
		// queryForMap expects exactly one row and returns it keyed by column name.
		String sql = "select * from " + tableName.toUpperCase() + " where " + idColumnName.toUpperCase() + " = ?";
		return this.getJdbcTemplate().queryForMap(sql, new Object[] { nodeId });
	}
	
	/**
	 * 删除树节点
	 * 
	 * @param strTableName 节点表
	 * @param strNodeName 节点主键字段
	 * @param strNodeValue 节点ID
	 * @param strWhereSql 条件
	 * @return 删除结果
	 */
	public JSONObject deleteTreeNode(String strTableName, String strNodeName, String strNodeValue, String strWhereSql) {
		// strWhereSql is appended with no separating space, so it must start with one, e.g. " and
		// A=1".
		String strSql = "delete from " + strTableName.toUpperCase() + " where " + strNodeName.toUpperCase() + " = ?";
		if (strWhereSql != null && !"".equals(strWhereSql)) {
			// 去除order by部分的sql
			strWhereSql = strWhereSql.replaceAll("[oO]{1}[rR]{1}[Dd]{1}[Ee]{1}[Rr]{1}\\s+[bB]{1}[Yy]{1}\\s+[\\w\\s,]+", "");
			strSql += strWhereSql;
		}
		Object[] params = { strNodeValue };
		getJdbcTemplate().update(strSql, params);
		
		// 执行完删除操作，生成JSONObject
		JSONObject jo = new JSONObject();
		// success is set to true unconditionally, even when no row matched; a database error
		// surfaces as an exception instead.
		jo.put("success", true);
		return jo;
	}
	
	/**
	 * 删除树节点及其子节点
	 * 
	 * @param strTableName 节点表
	 * @param strNodeName 节点主键字段
	 * @param strNodeValue 节点ID
	 * @param strParentName 父节点字段
	 * @param strWhereSql 条件
	 * @return 删除结果
	 */
	public JSONObject deleteTreeNodeAndSubNode(String strTableName, String strNodeName, String strNodeValue, String strParentName, String strWhereSql) {
		// 表名和字段名转大写
		strTableName = strTableName.toUpperCase();
		// Names are upper-cased once here, and the recursive calls pass these values on unchanged.
		strNodeName = strNodeName.toUpperCase(); //主题ID
		strParentName = strParentName.toUpperCase(); //父主题ID
		// A final copy is needed so the anonymous row handler below can read the id column name.
		final String strInNodeName = strNodeName;
		// 去除order by部分的sql
		if (strWhereSql != null) {
			// The order-by clause is stripped once here and the stripped fragment is what the
			// recursion receives.
			strWhereSql = strWhereSql.replaceAll("[oO]{1}[rR]{1}[Dd]{1}[Ee]{1}[Rr]{1}\\s+[bB]{1}[Yy]{1}\\s+[\\w\\s,]+", "");
		}
		
		// 获取子主题的记录个数
		String strSql = "select count(*) from " + strTableName + " where " + strParentName + " = ?";
		if (strWhereSql != null && !"".equals(strWhereSql)) {
			strSql += strWhereSql;
		}
		Object[] params = { strNodeValue };
		// The condition also filters children, so child rows it excludes are neither counted nor
		// deleted.
		int recordCount = getJdbcTemplate().queryForInt(strSql, params); 

		// 存在子主题时先递归删除子主题，否则直接删除主题
		if (recordCount > 0) {
			// Declared final so the callback can add each child id to it.
			final List<String> subNodeIdList = new ArrayList<String>();
			
			// 获取主题的所有子主题
			String strSubMenuTreeSql = "select " + strNodeName + " from " + strTableName + " where " + strParentName + " = ?";
			if (strWhereSql != null && !"".equals(strWhereSql)) {
				strSubMenuTreeSql += strWhereSql;
			}
			
			Object[] subparams = { strNodeValue };
			getJdbcTemplate().query(strSubMenuTreeSql, subparams, new RowCallbackHandler() {
				@Override
				public void processRow(ResultSet rs) throws SQLException {
					String strSubNodeId = rs.getString(strInNodeName);
					subNodeIdList.add(strSubNodeId);
				}
			});
			
			// Depth-first: every child subtree is deleted before the node itself, e.g. for A → B →
			// C the order is C, B, A.
			for (int i = 0; i < subNodeIdList.size(); i++) {
				String strNodeId = subNodeIdList.get(i);
				deleteTreeNodeAndSubNode(strTableName, strNodeName, strNodeId, strParentName, strWhereSql);
			}
			deleteTreeNode(strTableName, strNodeName, strNodeValue, strWhereSql);
		} else {
			deleteTreeNode(strTableName, strNodeName, strNodeValue, strWhereSql);
		}

		// 执行完删除操作，生成JSONObject
		JSONObject jo = new JSONObject();
		jo.put("success", true);
		
		return jo;
	}

	/**
	 * jdbc的行映射类：树结点
	 */
	protected class TreeNodeMapper implements RowMapper {
		/**
		 * Any query passed this mapper must alias its columns as NODEID and TEXT.
		 */
		@Override
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			TreeNode treeNode = new TreeNode();
			treeNode.setNodeId(rs.getString("NODEID"));
			treeNode.setText(rs.getString("TEXT"));
			return treeNode;
		}
	}
}
