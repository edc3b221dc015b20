/*
 * Reads and reorders rows of the YFAVORITES table, a tree of favorite entries linked by NODEID and
 * PARENTNODEID and ordered among siblings by a text ORDERNO column. The constructor picks a
 * database-specific expression, kept in toNumber, that turns ORDERNO into a number, and the
 * reordering SQL uses it so positions compare as numbers. movenode reads the node's old position
 * with getNodeOrderNo, rewrites the node with updateMoveNode, then shifts its siblings with
 * updateOtherNodeDown and updateOtherNodeUp.
 */
package com.gardelio.platform.basicApp.index.dao;

import com.gardelio.platform.basicApp.index.domain.Favorites;
import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.SysMsgHelper;
import com.gardelio.platform.dpframework.util.DBTypeUtils;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.core.RowMapper;
import org.springframework.stereotype.Repository;

/**
 * <pre>
 * 收藏夹dao.
 * </pre>
 *
 */
@Repository
public class FavoritesJdbcDao extends BaseJdbcDao {
	/**
	 * SQL fragment that converts ORDERNO to a number, chosen from DBTypeUtils.getDbType(); it
	 * stays empty when the type is none of MsSql, Oracle, Db2 or MySql.
	 */
	private String toNumber = "";
	
	/**
	 * Sets the given JdbcTemplate on the base class and picks the same ORDERNO conversion as the
	 * constructor.
	 */
	private void FavouritesJdbcDao(JdbcTemplate jdbcTemplate){
		super.setJdbcTemplate(jdbcTemplate);
		if("MsSql".equals(DBTypeUtils.getDbType())){
			toNumber = " convert(numeric,ORDERNO) ";
		}else if("Oracle".equals(DBTypeUtils.getDbType())){
			toNumber = " TO_NUMBER(ORDERNO) ";
		}else if("Db2".equals(DBTypeUtils.getDbType())){
			toNumber = " INT(ORDERNO) ";
		}else if("MySql".equals(DBTypeUtils.getDbType())){
			toNumber = " CAST(ORDERNO AS SIGNED) ";
		}
	}
	
	public FavoritesJdbcDao(){
		if("MsSql".equals(DBTypeUtils.getDbType())){
			toNumber = " convert(numeric,ORDERNO) ";
		}else if("Oracle".equals(DBTypeUtils.getDbType())){
			toNumber = " TO_NUMBER(ORDERNO) ";
		}else if("Db2".equals(DBTypeUtils.getDbType())){
			toNumber = " INT(ORDERNO) ";
		}else if("MySql".equals(DBTypeUtils.getDbType())){
			toNumber = " CAST(ORDERNO AS SIGNED) ";
		}
	}
	
	
	/**
	 * 根据nodeid获取收藏夹信息.
	 *
	 * @param nodeId
	 *            String
	 * @return Favorites
	 */
	public Favorites getFavoritesByNodeId(String nodeId) {
		// Returns the first row matching nodeId, or null when none matches.
		List<Favorites> list = new ArrayList<Favorites>();
		String strSql = "SELECT * FROM YFAVORITES WHERE NODEID=?";
		list = getJdbcTemplate().query(strSql, new Object[] { nodeId }, new FavoritesMapper());
		Favorites fav;
		if (list.size() > 0) {
			fav = list.get(0);
		} else {
			fav = null;
		}
		return fav;
	}

	/**
	 * 获取节点信息的ORDERNO字段.
	 *
	 * @param nodeId
	 *            String
	 * @return Integer
	 */
	public Integer getNodeOrderNo(String nodeId) {
		// A node with no row yields order number 0.
		String orderNo = "0";
		String sql = "SELECT ORDERNO FROM YFAVORITES WHERE  NODEID=?";
		List li = this.getJdbcTemplate().queryForList(sql, new Object[] { nodeId });
		if (li != null && li.size() > 0) {
			Map map = (Map) li.get(0);
			orderNo = (String) map.get("ORDERNO");
		} else {
			orderNo = "0";
		}
		// A stored ORDERNO that is null or not a plain integer makes parseInt throw
		// NumberFormatException.
		return Integer.parseInt(orderNo);
	}

	/**
	 * 根据nodeid修改节点NODEDESC字段.
	 *
	 * @param nodeId
	 *            String
	 * @param newText
	 *            String
	 * @return int
	 */
	public int modifyNodeText(String nodeId, String newText) {
		String sql = "update YFAVORITES set NODEDESC=? where NODEID=?";
		return this.getJdbcTemplate().update(sql, new Object[] { newText, nodeId });

	}

	/**
	 * 根据nodeid删除收藏夹.
	 *
	 * @param nodeId
	 *            String
	 * @return int
	 */
	public int delete(String nodeId) {
		String sql = "DELETE FROM YFAVORITES WHERE NODEID=?";
		// Deletes only the row with this NODEID; rows whose PARENTNODEID points to it are left as
		// they are.
		return this.getJdbcTemplate().update(sql, new Object[] { nodeId });

	}

	/**
	 * 获取所有树根目录的ORDERNO的最大值.
	 *
	 * @return Integer
	 */
	public Integer getFavoritesRootTreeMaxIndex() {
		// Root entries have PARENTNODEID '-1'; the maximum is taken over the numeric value, so
		// with ORDERNOs "9" and "10" the result is 10 rather than the string maximum "9".
		Integer orderNo = 0;
		String sql = "";
		if("MsSql".equals(DBTypeUtils.getDbType())){
			sql = "select max("+toNumber+") ORDERNO from YFAVORITES where PARENTNODEID='-1'";
		}else if("Oracle".equals(DBTypeUtils.getDbType())){
			sql = "select max(To_Number(ORDERNO)) ORDERNO from YFAVORITES where PARENTNODEID='-1'";
		}else if("Db2".equals(DBTypeUtils.getDbType())){
			sql = "select max(INT(ORDERNO)) ORDERNO from YFAVORITES where PARENTNODEID='-1'";
		}else if("MySql".equals(DBTypeUtils.getDbType())){
			sql = "select max(CAST(ORDERNO AS SIGNED)) ORDERNO from YFAVORITES where PARENTNODEID='-1'";
		}
		List li = this.getJdbcTemplate().queryForList(sql);
		if (li != null && li.size() > 0) {
			Map map = (Map) li.get(0);
			Object obj = map.get("ORDERNO");
			// MAX over no rows gives one row with a null ORDERNO, so an empty root level returns
			// -1, as an empty result list does.
			if (obj == null || StringUtils.isBlank(obj.toString())) {// 如果最大的ORDERNO没有获取到的话
				orderNo = -1;
			} else {
				orderNo = Integer.parseInt(obj.toString());
			}
		} else {
			orderNo = -1;
		}

		return orderNo;
	}

	/**
	 * 移动节点
	 * 
	 * @param nodeId
	 * @param oldParentId
	 * @param newParentId
	 * @param index
	 * @return JSONObject
	 */
	public JSONObject movenode(String nodeId, String oldParentId, String newParentId, String index) {
		JSONObject jo = new JSONObject();
		Integer n = 0;
		Integer moveCount = 0;
		Integer downCount = 0;
		Integer upCount = 0;
		Integer orderNo = getNodeOrderNo(nodeId);// 被移动的树结点的ORDERNO
		Integer minIndex = orderNo;// 受影响数据的ORDERNO最小值
		Integer maxIndex = Integer.parseInt(index);// 受影响数据的ORDERNO最大值

		log.debug("nodeId:" + nodeId);
		log.debug("oldParentId:" + oldParentId);
		log.debug("newParentId:" + newParentId);
		log.debug("index:" + index);
		log.debug("orderNo:" + orderNo);
		log.debug("minIndex:" + minIndex);
		log.debug("maxIndex:" + maxIndex);

		// Within one parent only the range between the old and new positions shifts; moving from 2
		// to 5 sets the node to 5 and decrements siblings with 2 < ORDERNO <= 5, so 3,4,5 become
		// 2,3,4.
		if (oldParentId.equals(newParentId) && minIndex.intValue() != maxIndex.intValue()) { // 同根目录下移动
			moveCount = updateMoveNode(nodeId, oldParentId, newParentId, index);
			if (minIndex < maxIndex) { // 向下移动
				downCount = updateOtherNodeDown(nodeId, oldParentId, minIndex, maxIndex);
			} else if (minIndex > maxIndex) {// 向上移动
				// Moving up swaps the bounds so minIndex is the new position and maxIndex the old;
				// moving from 5 to 2 increments siblings with 2 <= ORDERNO < 5, so 2,3,4 become
				// 3,4,5.
				maxIndex = minIndex;
				minIndex = Integer.parseInt(index);
				downCount = updateOtherNodeUp(nodeId, oldParentId, minIndex, maxIndex);
			}
		} else { // 不同根目录
			moveCount = updateMoveNode(nodeId, oldParentId, newParentId, index);
			downCount = updateOtherNodeDown(nodeId, oldParentId, minIndex, -1);
			upCount = updateOtherNodeUp(nodeId, newParentId, maxIndex, -1);
		}

		// Success needs at least one changed row; an existing moved node adds 1 through moveCount.
		n = moveCount + downCount + upCount;
		String msg = "";
		if (n > 0) {
			// 成功
			msg = SysMsgHelper.getDPMessage("PBA0001I");
			jo.put("success", true); // 是否处理成功
		} else {
			// 失败
			msg = SysMsgHelper.getDPMessage("PBA0002W");
			jo.put("success", false); // 是否处理成功
		}
		jo.put("msg", msg); // 处理提示信息
		return jo;
	}

	/**
	 * 更新被移动树节点自己的信息.
	 * 
	 * @param nodeId
	 * @param index
	 * @return int
	 */
	public Integer updateMoveNode(String nodeId, String index) {
		Integer n = 0;
		// Changes only the node's position and keeps its parent; index is bound as text, but a
		// non-numeric index still makes parseInt throw NumberFormatException.
		Integer iIndex = Integer.parseInt(index);
		String sql = "UPDATE YFAVORITES SET ORDERNO=? WHERE NODEID= ?";
		log.debug("更新被移动树节点的信息SQL语句：" + sql);
		n = this.getJdbcTemplate().update(sql, new Object[] { index, nodeId });

		return n;
	}

	/**
	 * 更新被移动树节点自己的信息.
	 * 
	 * @param nodeId
	 * @param oldParentId
	 * @param newParentId
	 * @param index
	 * @return
	 */
	public Integer updateMoveNode(String nodeId, String oldParentId, String newParentId, String index) {
		// Writes the new position and parent in one statement; the sibling shifts that follow skip
		// this NODEID, so its new ORDERNO is not shifted again.
		Integer n = 0;
		Integer iIndex = Integer.parseInt(index);
		String sql = "UPDATE YFAVORITES SET ORDERNO=?,PARENTNODEID=? WHERE NODEID= ?";
		log.debug("更新被移动树节点的信息SQL语句：" + "UPDATE YFAVORITES SET ORDERNO=" + index + ",PARENTNODEID="
				+ newParentId + " WHERE NODEID= " + nodeId);
		n = this.getJdbcTemplate().update(sql, new Object[] { index, newParentId, nodeId });

		return n;
	}
	
	/**
	 * 更新指定的节点往上移动.
	 * 
	 * @param nodeId
	 *            String
	 * @param parentId
	 *            String
	 * @param minIndex
	 *            int
	 * @param maxIndex
	 *            int
	 * @return int
	 */
	public Integer updateOtherNodeUp(String nodeId, String parentId, int minIndex, int maxIndex) {
		// Increments siblings under parentId with minIndex <= ORDERNO < maxIndex, excluding
		// nodeId; a bound of -1 drops that condition, so both bounds at -1 shift every other
		// sibling.
		Integer n = 0;
		StringBuffer sb = new StringBuffer("UPDATE YFAVORITES SET ORDERNO="+toNumber+"+1 WHERE PARENTNODEID=? ");
		if (maxIndex != -1) {
			sb.append(" and "+toNumber+" < " + maxIndex);
		}
		if (minIndex != -1) {
			sb.append(" and "+toNumber+" >= " + minIndex);
		}
		sb.append(" and NODEID != ?");
		log.debug("指定的节点上移SQL语句：" + sb.toString());
		n = this.getJdbcTemplate().update(sb.toString(), new Object[] { parentId, nodeId });
		return n;
	}

	/**
	 * 更新指定的节点往下移动.
	 * 
	 * @param nodeId
	 *            String
	 * @param parentId
	 *            String
	 * @param minIndex
	 *            int
	 * @param maxIndex
	 *            int
	 * @return int
	 */
	public Integer updateOtherNodeDown(String nodeId, String parentId, int minIndex, int maxIndex) {
		// Decrements siblings with minIndex < ORDERNO <= maxIndex, excluding nodeId; minIndex 3
		// with maxIndex -1 decrements every sibling above 3.
		Integer n = 0;
		StringBuffer sb = new StringBuffer("UPDATE YFAVORITES SET ORDERNO="+toNumber+"-1 WHERE PARENTNODEID=? ");
		if (maxIndex != -1) {
			sb.append(" and "+toNumber+" <= " + maxIndex);
		}
		if (minIndex != -1) {
			sb.append(" and "+toNumber+" > " + minIndex);
		}
		sb.append(" and NODEID != ?");
		log.debug("指定的节点下移SQL语句：" + sb.toString());
		n = this.getJdbcTemplate().update(sb.toString(), new Object[] { parentId, nodeId });
		return n;
	}
	
	/**
	 * 行映射器类.
	 */
	protected class FavoritesMapper implements RowMapper {

		/**
		 * 重写mapRow方法.
		 * 
		 * @param rs
		 *            ResultSet
		 * @param rowNum
		 *            int
		 * @return Object
		 * @throws SQLException
		 */
		public Object mapRow(ResultSet rs, int rowNum) throws SQLException {
			// Copies each column as a string into the bean; MANDT goes to client and ORDERNO stays
			// text.
			Favorites favorites = new Favorites();
			favorites.setClient(rs.getString("MANDT"));
			favorites.setFavoritesId(rs.getString("FAVORITESID"));
			favorites.setNodeDesc(rs.getString("NODEDESC"));
			favorites.setNodeId(rs.getString("NODEID"));
			favorites.setNodeType(rs.getString("NODETYPE"));
			favorites.setOrderNo(rs.getString("ORDERNO"));
			favorites.setParentNodeId(rs.getString("PARENTNODEID"));
			favorites.setTcode(rs.getString("TCODE"));
			favorites.setUserId(rs.getString("USERID"));
			return favorites;
		}
	}
	
	
}
