/*
 * Reads and updates a user's personal settings and personnel record, with an optional password
 * change. save validates in a fixed order: start TCODE existence, then TCODE permission, then the
 * password fields. A failed check throws BusinessException before any personal or personnel data
 * is written. Each record is then inserted with a fresh UUID when its id is blank, or updated
 * otherwise. Finally the user in UserContextHolder's current context receives the new personnel
 * object.
 */
package com.gardelio.platform.basicApp.index.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.dao.AuthResourceJdbcDao;
import com.gardelio.platform.basicApp.authManage.dao.UserJdbcDao;
import com.gardelio.platform.basicApp.authManage.dao.UserPersonnelHibernateDao;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserPersonnel;
import com.gardelio.platform.basicApp.authManage.service.AuthenticationService;
import com.gardelio.platform.basicApp.authManage.service.UserService;
import com.gardelio.platform.basicApp.index.dao.PersonalInfHibernateDao;
import com.gardelio.platform.basicApp.index.dao.PersonalInfJdbcDao;
import com.gardelio.platform.basicApp.index.domain.PersonalInf;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.SysMsgHelper;
import com.gardelio.platform.dpframework.util.CodeGenerator;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PersonalInfService extends BaseService {
	@Autowired
	private PersonalInfHibernateDao personalInfHibernateDao;
	
	@Autowired
    private PersonalInfJdbcDao personalInfJdbcDao;
	
	@Autowired
    private UserService userService;
	
	@Autowired
    private UserJdbcDao userJdbcDao;
	
	@Autowired
	private UserPersonnelHibernateDao userPersonnelHibernateDao;
	
	@Autowired
    private AuthResourceJdbcDao authResourceJdbcDao;
	
	/**
	 * @param personalInfHibernateDao the personalInfHibernateDao to set
	 */
	public void setPersonalInfHibernateDao(PersonalInfHibernateDao personalInfHibernateDao) {
		this.personalInfHibernateDao = personalInfHibernateDao;
	}

	/**
	 * @param personalInfJdbcDao the personalInfJdbcDao to set
	 */
	public void setPersonalInfJdbcDao(PersonalInfJdbcDao personalInfJdbcDao) {
		this.personalInfJdbcDao = personalInfJdbcDao;
	}

	/**
	 * @param userService the userService to set
	 */
	public void setUserService(UserService userService) {
		this.userService = userService;
	}

	/**
	 * @param userJdbcDao the userJdbcDao to set
	 */
	public void setUserJdbcDao(UserJdbcDao userJdbcDao) {
		this.userJdbcDao = userJdbcDao;
	}

	/**
	 * @param userPersonnelHibernateDao the userPersonnelHibernateDao to set
	 */
	public void setUserPersonnelHibernateDao(UserPersonnelHibernateDao userPersonnelHibernateDao) {
		this.userPersonnelHibernateDao = userPersonnelHibernateDao;
	}

	/**
	 * @param authResourceJdbcDao the authResourceJdbcDao to set
	 */
	public void setAuthResourceJdbcDao(AuthResourceJdbcDao authResourceJdbcDao) {
		this.authResourceJdbcDao = authResourceJdbcDao;
	}

	/**
	 * 获取个人信息
	 * @param userId
	 * @return PersonalInf
	 */
	public PersonalInf getPersonalInf(String userId){
		// Reads through the JDBC DAO by user id only.
		PersonalInf personalInf=this.personalInfJdbcDao.getPersonalInf(userId);
		return personalInf;
	}
	
	/**
	 * 修改个人信息
	 * @param personalInf
	 */
	public void save(String userId, PersonalInf personalInf,UserPersonnel userPersonnel,String oldpassword, String newpassword,String validatenewpassword){
		boolean isExist = false;
		boolean isAuth=false;
    	String tcode=personalInf.getStartTcode();
    	if(StringUtils.isNotBlank(tcode)){
    		// The code is stored back upper-cased, so both checks below and the saved record use
    		// the upper-case form.
    		personalInf.setStartTcode(tcode.toUpperCase());
    		isExist = this.authResourceJdbcDao.tCodeisExist(personalInf.getStartTcode());
    		if(!isExist){
    			throw new BusinessException("DP", "PBA0009W");
    		}
    		// 与执行事务代码相同的权限判断（自有资源与转移过来的资源）
    		isAuth = AuthenticationService.isTcodePermission(personalInf.getStartTcode());
    		
    		// The permission check runs only after existence succeeds, so an unknown code always
    		// reports PBA0009W rather than PBA0010W.
    		if(!isAuth){
    			throw new BusinessException("DP", "PBA0010W");
    		}
    		
    	}
    	
    	// The password change happens only when all three fields are filled. The old password must
    	// match (else B0005) and the two new entries must be equal (else B0006) before the update
    	// runs.
    	if(StringUtils.isNotBlank(oldpassword)&&StringUtils.isNotBlank(newpassword)&&StringUtils.isNotBlank(validatenewpassword)){
    		if(!this.userJdbcDao.checkUserPassWord(userId,oldpassword)){
    			throw new BusinessException("DP", "B0005");
    		}else if(!newpassword.equals(validatenewpassword)){
    			throw new BusinessException("DP", "B0006");
    		}else{
    			 this.userJdbcDao.updateUserPassWord(userId, newpassword);
    		}
   	  
    	}else if(StringUtils.isNotBlank(oldpassword)||StringUtils.isNotBlank(newpassword)||StringUtils.isNotBlank(validatenewpassword))
    	{ 
    		 // Reached when one or two of the three fields are filled but not all three. One
    		 // message fragment is appended per blank field, with PBA0012I used for both the old
    		 // and the confirm field.
    		 String strErrMsg=SysMsgHelper.getDPMessage("PBA0011I");
    		 if(StringUtils.isBlank(oldpassword)){
    			 strErrMsg+=SysMsgHelper.getDPMessage("PBA0012I");
    		 }
    		
    		if(StringUtils.isBlank(newpassword)){
    			strErrMsg+=SysMsgHelper.getDPMessage("PBA0013I");
    		}
    		if(StringUtils.isBlank(validatenewpassword)){
    			strErrMsg+=SysMsgHelper.getDPMessage("PBA0012I");
    		}
    		// The last character of the joined text is dropped and a full-width exclamation mark
    		// is appended. This assumes at least one character was produced.
    		strErrMsg=StringUtils.substring(strErrMsg, 0,strErrMsg.length()-1);
    		strErrMsg+="！";
    		throw new BusinessException(strErrMsg);		

    	}
    	 
    	// A blank id marks a new record: it gets a UUID and is inserted. Otherwise the existing
    	// row is updated.
    	if(StringUtils.isBlank(personalInf.getPersonalinfId())){
    		
    		personalInf.setPersonalinfId(CodeGenerator.getUUID());
    		this.personalInfHibernateDao.save(personalInf);
    		
    	}else{
    		
    		this.personalInfHibernateDao.update(personalInf);
    	
    	}
    	
    	// Same insert-or-update rule for the personnel record, decided by its own id.
    	if(StringUtils.isBlank(userPersonnel.getUserPersonnelId())){
    		
    		userPersonnel.setUserPersonnelId(CodeGenerator.getUUID());
    		this.userPersonnelHibernateDao.save(userPersonnel);
    		
    	}else{
    		
    		this.userPersonnelHibernateDao.update(userPersonnel);
    	
    	}
    	
    	// Refreshes the cached user so later reads of the current context see the personnel just
    	// saved, without reloading it.
    	User user=UserContextHolder.getLocalUserContext().getUserContext().getUser();
    	user.setPersonnel(userPersonnel);
    	UserContextHolder.getLocalUserContext().getUserContext().setUser(user);
	}


}
