/*
 * Maintains a user's favorites tree: adding, renaming, deleting, saving, listing and moving nodes.
 * Whole-entity writes go through the Hibernate DAO. Deletes, renames, the max-index lookup and
 * moves go through the JDBC DAO. The delete, add, rename and save methods answer with a JSON
 * object holding a "success" flag and a "msg" text looked up by key through SysMsgHelper. Saving a
 * node that carries a TCODE requires that code to exist as an auth resource and to pass
 * AuthenticationService's permission check. Listing filters by user and client and sorts by
 * orderNo cast to a number, using the cast syntax of the configured database type.
 */
package com.gardelio.platform.basicApp.index.service;

import com.gardelio.platform.basicApp.authManage.dao.AuthResourceJdbcDao;
import com.gardelio.platform.basicApp.authManage.dao.MenuTreeJdbcDao;
import com.gardelio.platform.basicApp.authManage.domain.MenuTree;
import com.gardelio.platform.basicApp.authManage.service.AuthenticationService;
import com.gardelio.platform.basicApp.index.dao.FavoritesHibernateDao;
import com.gardelio.platform.basicApp.index.dao.FavoritesJdbcDao;
import com.gardelio.platform.basicApp.index.domain.Favorites;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.SysMsgHelper;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.DBTypeUtils;

import java.util.ArrayList;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 
 * <pre>
 * 收藏夹逻辑类
 * </pre>
 */
@Service
public class FavoritesService extends BaseService {

    /**
     * The DAOs are injected by Spring. The setters below also let them be wired by hand.
     */
    @Autowired
    private FavoritesHibernateDao favoritesHibernateDao;

    @Autowired
    private FavoritesJdbcDao favoritesJdbcDao;

    @Autowired
    private MenuTreeJdbcDao menuTreeJdbcDao;
    
    @Autowired
    private AuthResourceJdbcDao authResourceJdbcDao;
    
    public FavoritesService() {
        super();
    }

    /**
     * @param favoritesHibernateDao
     *            the favoritesHibernateDao to set
     */
    public void setFavoritesHibernateDao(
            FavoritesHibernateDao favoritesHibernateDao) {
        this.favoritesHibernateDao = favoritesHibernateDao;
    }

    /**
     * com.gardelio.platform.basicApp.index.dao.FavoritesJdbcDao.
     * 
     * @param favoritesJdbcDao
     *            the favoritesJdbcDao to set
     */
    public void setFavoritesJdbcDao(FavoritesJdbcDao favoritesJdbcDao) {
        this.favoritesJdbcDao = favoritesJdbcDao;
    }

    /**
     * @param menuTreeJdbcDao
     *            the menuTreeJdbcDao to set
     */
    public void setMenuTreeJdbcDao(MenuTreeJdbcDao menuTreeJdbcDao) {
        this.menuTreeJdbcDao = menuTreeJdbcDao;
    }

    /**
     * @param authResourceJdbcDao
     *            the authResourceJdbcDao to set
     */
    public void setAuthResourceJdbcDao(AuthResourceJdbcDao authResourceJdbcDao) {
        this.authResourceJdbcDao = authResourceJdbcDao;
    }
    
    /**
     * 通过节点ID来删除节点或者文件夹
     * 
     * @param nodeId
     * @return 收藏夹对象
     */
    public JSONObject delete(String nodeId) {
        JSONObject jo = new JSONObject();
        Integer vResult = this.favoritesJdbcDao.delete(nodeId);
        String msg = "";
        // Success means the JDBC delete reported at least one affected row. Zero rows gives
        // success false with SYS0016W, not an exception.
        if (vResult > 0) {
            jo.put("success", true);
            msg = SysMsgHelper.getDPMessage("SYS0015I");
        } else {
            jo.put("success", false);
            msg = SysMsgHelper.getDPMessage("SYS0016W");
        }

        jo.put("msg", msg);
        return jo;
    }

    /**
     * 添加到收藏夹
     * 
     * @param favorites
     * @return 收藏夹对象
     */
    public JSONObject addtofavorites(Favorites favorites) {
        JSONObject jo = new JSONObject();
        String msg = "";
        // Any exception from the save is caught, printed and turned into success false with
        // PBA0004W. It is never rethrown to the caller.
        try {
            this.favoritesHibernateDao.save(favorites);
            jo.put("success", true);
            msg = SysMsgHelper.getDPMessage("PBA0003I");
        } catch (Exception e) {
            jo.put("success", false);
            msg = SysMsgHelper.getDPMessage("PBA0004W");
            e.printStackTrace();
        }

        jo.put("msg", msg);
        return jo;
    }

    /**
     * 改变收藏夹中文件夹或文件的名称
     * 
     * @param nodeId
     *            节点ID
     * @param newText
     *            新文本
     * @return 收藏夹对象
     */
    public JSONObject modifyNodeText(String nodeId, String newText) {
        JSONObject jo = new JSONObject();
        Integer vResult = this.favoritesJdbcDao.modifyNodeText(nodeId, newText);
        String msg = "";
        // As with delete, success means the update touched at least one row.
        if (vResult > 0) {
            jo.put("success", true);
            msg = SysMsgHelper.getDPMessage("PBA0005I");
        } else {
            jo.put("success", false);
            msg = SysMsgHelper.getDPMessage("PBA0006W");
        }
        jo.put("msg", msg);
        return jo;
    }

    /**
     * 根据用户的ID来获取收藏夹文件
     * 
     * @param userId
     *            用户的ID
     * @param client
     *            client
     * @return-- 收藏夹对象
     */
    public List<Favorites> getFavoritesList(String userId, String client) {
        List<Favorites> favoritesList = new ArrayList<Favorites>();
        // 转义单引号，防止HQL注入
        String safeUserId = StringUtils.replace(userId, "'", "''");
        // Doubling each quote (O'Neil becomes O''Neil) keeps the value inside the quoted literal
        // built into the query strings below.
        String safeClient = StringUtils.replace(client, "'", "''");
        // Only the numeric cast differs between branches. It makes orderNo "2" sort before "10",
        // which plain string order would reverse. Any database type outside these four leaves the
        // empty list returned.
        if ("Oracle".equals(DBTypeUtils.getDbType())) {
            favoritesList = favoritesHibernateDao.find("from Favorites where userId='"
                + safeUserId + "' and client='" + safeClient + "' order by  To_Number(orderNo)");
        } else if ("MsSql".equals(DBTypeUtils.getDbType())) {

            favoritesList = favoritesHibernateDao.find("from Favorites where userId='"
                           + safeUserId+ "' and client='" + safeClient + "' order by CONVERT(numeric,orderNo)");
        } else if ("Db2".equals(DBTypeUtils.getDbType())) {
            favoritesList = favoritesHibernateDao.find("from Favorites where userId='"
                    + safeUserId + "' and client='" + safeClient + "' order by  INT(orderNo)");
        } else if ("MySql".equals(DBTypeUtils.getDbType())) {
            favoritesList = favoritesHibernateDao.find("from Favorites where userId='"
                    + safeUserId + "' and client='" + safeClient + "' order by cast(orderNo as integer)");
        }
        
        return favoritesList;
    }

    /**
     * 保存收藏夹对象
     * 
     * @param favorites
     *            收藏夹对象
     * @return 收藏夹对象
     */
    public JSONObject save(Favorites favorites) {
    	boolean isExist = false;
    	JSONObject jo = new JSONObject();
    	String tcode=favorites.getTcode();
    	boolean isAuth=false;
    	String msg="";
    	// 对TCODE进行权限验证
    	if(StringUtils.isNotBlank(tcode)){

    		// Existence is checked on the upper-cased code. Both checks run before branching, so
    		// the permission check also happens for an unknown code.
    		isExist = this.authResourceJdbcDao.tCodeisExist(tcode.toUpperCase());
    		isAuth=AuthenticationService.isTcodePermission(tcode);
    		
    		if(isExist&&isAuth){
    			
    			String nodeDesc	=favorites.getNodeDesc();
    			// A blank description is filled from the auth resource description registered for
    			// the TCODE before the entity is saved.
    			if(StringUtils.isBlank(nodeDesc)){
    				nodeDesc=this.authResourceJdbcDao.getAuthResourceDescByTcode(tcode);
    			}
    			
    			favorites.setNodeDesc(nodeDesc);
    			this.favoritesHibernateDao.save(favorites);
    			jo.put("success", true);
                msg = SysMsgHelper.getDPMessage("SYS0017I");
                 
    		}else if(!isExist){
    			 // A missing code reports PBA0007E whatever the permission result. PBA0008E is
    			 // reached only for an existing code that fails the permission check.
    			 jo.put("success", false);
                 msg = SysMsgHelper.getDPMessage("PBA0007E");
    		}else if(!isAuth)
    		{
    			 jo.put("success", false);
                 msg = SysMsgHelper.getDPMessage("PBA0008E");
    		}
    		
    	}else{
    		
            // With no TCODE, both checks are skipped and the node, such as a folder, is saved as
            // given.
            this.favoritesHibernateDao.save(favorites);
            jo.put("success", true);
            msg = SysMsgHelper.getDPMessage("SYS0017I");
    		
    	}

    
        jo.put("msg", msg);
        return jo;
    }

    /**
     * 通过收藏夹文件夹节点ID（所有子节点共用同一个父ID）来获取节点
     * 
     * @param nodeId
     *            收藏夹文件夹节点ID
     * @return 收藏夹对象
     */
    public MenuTree getMenuTreeByNodeId(String nodeId) {
        // The lookup goes straight to the menu tree JDBC DAO. No favorites table is involved.
        MenuTree menuTree = this.menuTreeJdbcDao.getMenuTreeByNodeId(nodeId);
        return menuTree;
    }

    /**
     * 获取当前收藏夹根节点中的孩子索引最大的一个
     * 
     * @return Integer索引最大的index
     */
    public Integer getFavoritesRootTreeMaxIndex() {
        // The value comes directly from the JDBC DAO, and this service does no adjustment.
        return this.favoritesJdbcDao.getFavoritesRootTreeMaxIndex();
    }

    /**
     * 移动收藏夹中的节点到其他文件夹中
     * 
     * @param nodeId
     *            当前移动的节点
     * @param oldParentId
     *            移动的原节点id
     * @param newParentId
     *            移动的新节点id
     * @param index
     *            新节点中的位置
     * @return JSONObject
     */
    public JSONObject movenode(String nodeId, String oldParentId,
            String newParentId, String index) {
        JSONObject jo = new JSONObject();
        // 验证参数合法性
        AssertUtil.notNull(nodeId, "nodeId");
        AssertUtil.notNull(oldParentId, "oldParentId");
        AssertUtil.notNull(index, "index");
        AssertUtil.notNull(newParentId, "newParentId");

        // All four arguments pass AssertUtil.notNull before the DAO is reached. The DAO's JSON
        // replaces the empty object created above and is returned unchanged.
        jo = this.favoritesJdbcDao.movenode(nodeId, oldParentId, newParentId,
                index);
        return jo;
    }

}
