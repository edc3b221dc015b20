/*
 * Spring service that reads, saves and deletes authorization resources through a JDBC DAO and a
 * Hibernate DAO. Lookups by id or mnemonic code go through Hibernate, while URL, description and
 * duplicate-code queries and all deletes go through JDBC. Saving upper-cases the mnemonic code and
 * refuses a code that another resource already uses. Deleting a node first removes its whole
 * subtree by walking child ids depth-first.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.dao.AuthResourceHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.AuthResourceJdbcDao;
import com.gardelio.platform.basicApp.authManage.domain.AuthResource;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 说明：授权对象资源业务控制类
 */
@Service
public class AuthResourceService extends BaseService {

	private Log log;
	{
		LogFactory logFactory = org.apache.commons.logging.LogFactory
				.getFactory();
		log = logFactory.getLog(this.getClass());
	}
	@Autowired
	private AuthResourceJdbcDao authResourceJdbcDao;
	@Autowired
	private AuthResourceHibernateDao authResourceHibernateDao;
	public void setAuthResourceJdbcDao(AuthResourceJdbcDao authResourceJdbcDao) {
		this.authResourceJdbcDao = authResourceJdbcDao;
	}
	
	public void setAuthResourceHibernateDao(AuthResourceHibernateDao authResourceHibernateDao){
		
	}
	
	//==========================资源==========================
	
	/**
	 * 获得Url由资源Id
	 * @param authResourceid 资源id
	 * @return url
	 */

	public String getUrlByAuthResourceid(String authResourceid){
		return authResourceJdbcDao.getUrlByAuthResourceid(authResourceid);
	}
	
	/**
	 * @param authResourceId 资源id
	 * @return AuthResource 授权资源 
	 */
	public AuthResource getAuthResource(String authResourceId) {
		AuthResource authResource = null;
		// A blank id returns null without touching the database.
		if (StringUtils.isBlank(authResourceId)){
			authResource = null;
		}else {
			authResource = this.authResourceHibernateDao.get(authResourceId);
		}

		return authResource;
	}


	/**
	 * @param tCode 助记码
	 * @return AuthResource 授权资源
	 */
	@SuppressWarnings("unchecked")
	public AuthResource getAuthResourceByTCode(String tCode) {
		AuthResource authResource = null;
		List<AuthResource> list = null;
		// A blank code gives null with no query. Otherwise the code is upper-cased and each quote
		// is doubled inside the HQL literal, so ab'c is matched as AB''C.
		if (StringUtils.isBlank(tCode)){
			authResource = null;
		}else {
			// 单引号转义，防止拼接查询被注入
			list = this.authResourceHibernateDao.find("from AuthResource where TCODE='" + tCode.toUpperCase().replace("'", "''") + "'");
			// When several rows share the code, only the first one returned is used; an empty or
			// null list gives null.
			if (list != null && list.size() > 0)
				authResource = list.get(0);
			else authResource = null;
		}

		return authResource;
	}
	
	
	/**
	 * 保存资源，助记码不为空时要唯一
	 * @param authResource 授权对象
	 * @return 资源ID
	 */
	public JSONObject createOrUpdateAuthResource(AuthResource authResource) {
		String authResourceId = authResource.getAuthResourceId();
		JSONObject jo = new JSONObject();
		boolean tCodeisExist = false;
		String tCode = authResource.getTcode();
		
		// A blank id marks a new resource. A UUID is set on the object before saving, so the same
		// id is both stored and returned.
		if (StringUtils.isBlank(authResourceId)) {
			authResourceId = CodeGenerator.getUUID();
			authResource.setAuthResourceId(authResourceId);
			if (!StringUtils.isNullBlank(tCode)){
				tCodeisExist = tCodeisExist(tCode);
				}
		}
		
		// Any non-blank code is upper-cased on the entity and checked against other resources,
		// excluding this id. That result replaces the one from the new-resource branch and decides
		// whether the save goes ahead.
		if (!StringUtils.isNullBlank(tCode)) {
			authResource.setTcode(tCode.toUpperCase());
			tCodeisExist = tCodeisExist(authResourceId, tCode);
		}
		
		// A duplicate code throws BusinessException with key PBA0018W before anything is written.
		if (tCodeisExist)
			throw new BusinessException("DP", "PBA0018W", tCode);
		
		authResourceHibernateDao.saveOrUpdate(authResource);
		// The response carries only the id, under the key authResourceId.
		jo.put("authResourceId", authResourceId);
		
		return jo;
		
	}
	
	/**
	 * 删除子资源对象
	 * @param parentauthresid
	 */
	public void deleteAuthResourceNodeByParent(String parentauthresid){
		
	    // 删除所有子节点
		_deleteAuthResourceNodeByParent(parentauthresid);
	    // 删除当前节点
		authResourceJdbcDao.deleteAuthResourceNode(parentauthresid);
		
	}
	
	/**
	 * Deletes only the given row, leaving its descendants in place, unlike deleteAuthResourceNode.
	 */
	public void _deleteAuthResourceNode(String authResourceId){
		  // 删除当前节点
			authResourceJdbcDao.deleteAuthResourceNode(authResourceId);
	}
	
	public void deleteAuthResourceNode(String authResourceId){

        // Same steps as deleteAuthResourceNodeByParent: descendants first, then the node itself.
        _deleteAuthResourceNodeByParent(authResourceId);
        // 删除当前节点
		authResourceJdbcDao.deleteAuthResourceNode(authResourceId);
	}
	
   // 递归删除所有下级节点
   private void _deleteAuthResourceNodeByParent(String parentId) {
        // Take A with child B and grandchild C. The walk from A recurses into B, then C. It
        // deletes C's children first, then B's children (C), then A's children (B). The parent
        // chain must not loop back, or the recursion never ends.
        List<String> sonIds = authResourceJdbcDao.getIdByParent(parentId);
        for(String id:sonIds){
        	_deleteAuthResourceNodeByParent(id);
        }
        authResourceJdbcDao.deleteAuthResourceNodeByParent(parentId);
    }
	
	// 根据tcode 获取资源描述
	public String getAuthResourceDescByTcode(String tcode) {
		return authResourceJdbcDao.getAuthResourceDescByTcode(tcode);
	}

	// 根据tcode 判断tcode 是否重复
	public boolean tCodeisExist(String tCode) {
		return authResourceJdbcDao.tCodeisExist(tCode);
	}
	
	// 根据tcode 模糊查询 判断tcode 是否重复
	public boolean tCodeLikeisExist(String tCode) {
		return authResourceJdbcDao.tCodeLikeisExist(tCode);
	}
	
    // 根据资源id 以及判断tcode 排除自己 判断tcode 是否重复
	public boolean tCodeisExist(String authResourceId,String tCode) {
		// Leaving out the resource's own id lets an update keep its current code without counting
		// as a duplicate.
		return authResourceJdbcDao.tCodeisExist(authResourceId, tCode);
	}
	
	// 根据TCode获取url 地址 
	public String getUrlByTcode(String tcode){
		return authResourceJdbcDao.getUrlByTcode(tcode);
	}
	
	// 根据url 获取id
	public String getIdByUrl(String url){
		return authResourceJdbcDao.getIdByUrl(url);
	}
}
