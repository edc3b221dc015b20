/*
 * Service that answers per-user access questions about managed objects by passing each call
 * straight to the JDBC DAO, on top of the inherited generated service. The DAO is field-injected
 * and can be swapped through the setter.
 */
package com.gardelio.platform.basicApp.authManage.service;

import com.gardelio.platform.basicApp.authManage.dao.UserSuperintendJdbcDao;
import com.gardelio.platform.basicApp.authManageGen.service.UserSuperintendServiceGen;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UserSuperintendService extends UserSuperintendServiceGen {

	
	@Autowired
    private UserSuperintendJdbcDao userSuperintendJdbcDao;
    
    public boolean userAvailable(String userid,String managedObjectType,String managedObjectId){
    	return this.userSuperintendJdbcDao.userAvailable(userid, managedObjectType, managedObjectId);
    }
    
    /**
     * Returns the DAO's list of ids for the user and object type unchanged.
     */
    public List<String> getByUserAndType(String userid, String managedObjectType) {
    	return this.userSuperintendJdbcDao.getByUserAndType(userid, managedObjectType);
	}
	
	public void setUserSuperintendJdbcDao(UserSuperintendJdbcDao userSuperintendJdbcDao) {
		this.userSuperintendJdbcDao = userSuperintendJdbcDao;
	}
}
