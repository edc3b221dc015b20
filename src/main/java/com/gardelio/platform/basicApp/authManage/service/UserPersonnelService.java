/*
 * Looks up personnel records through the Hibernate DAO, either by the record's own id or by the id
 * of the user it belongs to.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.dao.UserPersonnelHibernateDao;
import com.gardelio.platform.basicApp.authManage.dao.UserPersonnelJdbcDao;
import com.gardelio.platform.basicApp.authManage.domain.UserPersonnel;
import com.gardelio.platform.dpframework.core.service.BaseService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserPersonnelService extends BaseService {

	// 存放对此表的Hibernate操作
	@Autowired
	private UserPersonnelHibernateDao userPersonnelHibernateDao;
	
	// 存放对此表的JDBC操作
	@Autowired
	private UserPersonnelJdbcDao userPersonnelJdbcDao;

	/**
	 * @param userPersonnelHibernateDao
	 *            the userPersonnelHibernateDao to set
	 */
	public void setUserPersonnelHibernateDao(
			UserPersonnelHibernateDao userPersonnelHibernateDao) {
		this.userPersonnelHibernateDao = userPersonnelHibernateDao;
	}
	
	/**
	 * @param userPersonnelJdbcDao
	 *            the userPersonnelJdbcDao to set
	 */
	public void setUserPersonnelJdbcDao(
			UserPersonnelJdbcDao userPersonnelJdbcDao) {
		this.userPersonnelJdbcDao = userPersonnelJdbcDao;
	}
	
	/**
	 * </p>
	 * 按人员id获取人员实体
	 * </p>
	 * @param personnelId 人员id
	 * @return 人员实体
	 */
	public UserPersonnel getUserPersonnel(String personnelId){
		// Loads the record directly by primary key through the Hibernate DAO's get.
		UserPersonnel userPersonnel = userPersonnelHibernateDao
				.get(personnelId);
		return userPersonnel;
	}
	
    /**
     * </p>
     * 按用户id获取人员实体
     * </p>
     * @param userId 用户id
     * @return 人员实体
     */
    public UserPersonnel getUserPersonnelByUserId(String userId){
        // Runs an HQL query with a positional parameter on the linked user's id. An empty result
        // gives null. With several matches only the first is returned, and because the query sets
        // no order, which one comes first is not fixed.
        List<UserPersonnel> list = userPersonnelHibernateDao.find("from UserPersonnel where user.userId=?", userId);
        UserPersonnel userPersonnel = list.isEmpty() ? null : list.get(0);
        return userPersonnel;
    }
}
