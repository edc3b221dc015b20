/*
 * Keeps record locks as LockList rows keyed by a business id, with DAOs fetched from the
 * application context on each call and no state held between calls. lockBOData and
 * isBoInstanceLocked both find the bo's metadata by class simple name, read its primary key value
 * by reflection, load the lock object settings and any existing row for that key, then compare
 * user and session. lockBOData may save a new row, while isBoInstanceLocked only throws on a
 * conflict. unLockBOData removes the current session's rows, and lockNumber and unLockNumber do
 * the same job for number entities.
 */
package com.gardelio.platform.dpframework.uicomponent.lock;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.uicomponent.lock.dao.LockJDBCDao;
import com.gardelio.platform.dpframework.uicomponent.lock.dao.LockListDao;
import com.gardelio.platform.dpframework.uicomponent.lock.domain.LockList;
import com.gardelio.platform.dpframework.uicomponent.lock.domain.LockObject;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;

public class LockService {

	public void lockTableData(String lockObjectId, Map fieldValues) {
	}

	public void unLockTableData(String lockObjectId, Map fieldValues){
	}
	/**
	 * 增加锁定 method.
	 * @param number
	 */
	public static void lockNumber(com.gardelio.platform.dpframework.uicomponent.number.domain.Number number){
		// Any existing row for the number id throws A0001 with the holder's name and lock time,
		// even when that holder is the current user.
		UserContext uc = UserContextHolder.getLocalUserContext().getUserContext();
		LockJDBCDao lockDao = (LockJDBCDao)EasyApplicationContextUtils.getBeanByType(LockJDBCDao.class);
		LockListDao lockListDao = (LockListDao)EasyApplicationContextUtils.getBeanByType(LockListDao.class);
		LockList lock = lockListDao.get(number.getNumberId());
		if (lock!=null){
			List<String> list = new ArrayList<String>();
			list.add(lock.getUserName());
			list.add(lock.getLockTime());

			
			throw new LockException("DP","A0001",list);
		}else{
			lock = new LockList();
			lock.setBusinessId(number.getNumberId());
			lock.setClient(number.getClient());
			lock.setLockTime(DateUtils.getCurrTime(DateUtils.STORE_FORMAT));
			// Number locks are always stored with type "2", table "YNUMBER" and session "-".
			lock.setLockType("2");
			lock.setObjectName(number.getNumberObject().getNumberObjectName());
			lock.setTabName("YNUMBER");
			lock.setSessionId("-");
			lock.setUserName(uc.getUser().getUserName());
			lockDao.saveLockList(lock);
		}
	}
	/**
	 * 删除锁定 method.
	 * @param number
	 */
public static void unLockNumber(com.gardelio.platform.dpframework.uicomponent.number.domain.Number number){
	// Rows are removed by business id alone, so the lock is cleared whoever holds it.
	LockJDBCDao lockListDao = (LockJDBCDao)EasyApplicationContextUtils.getBeanByType(LockJDBCDao.class);
	lockListDao.removeByBusinessid(number.getNumberId());
}
/**
 * 对bo实例上锁。
 * @param boInstance
 */
public static String lockBOData(Object boInstance)	{
	UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
	// With no user context nothing is checked or locked and "-1" is returned. This happens before
	// boInstance is checked for null.
	if (userContext==null) return "-1";
	AssertUtil.notNull(boInstance, "BusinessObject Instance");
	String boName = boInstance.getClass().getSimpleName();
	
	BusinessObject businessObject = BusinessObjectService.getBusinessObject(boName);
	
	String pk = businessObject.getPrimaryKeyProperty().getPropertyName();
	LockJDBCDao lockObjectDao = (LockJDBCDao)EasyApplicationContextUtils.getBeanByType(LockJDBCDao.class);
	LockListDao lockListDao = (LockListDao)EasyApplicationContextUtils.getBeanByType(LockListDao.class);
	LockJDBCDao lockDao = (LockJDBCDao)EasyApplicationContextUtils.getBeanByType(LockJDBCDao.class);
	//有锁定对象时才处理
	if(!StringUtils.isNullBlank(businessObject.getLockObjectId())){
		LockObject lo = lockObjectDao.getLockObject(businessObject.getLockObjectId());
		String pkv;
		try {
			// getProperty returns the key's string form, and any reflection failure is wrapped as
			// a LockException.
			pkv = BeanUtils.getProperty(boInstance, pk);
		} catch (Exception e) {
			throw new LockException(e);
		}
		// A null or empty key value cannot be locked and raises A0003 with no parameters.
		if (pkv==null||"".equals(pkv)){
			List<String> list = new ArrayList<String>();
			throw new LockException("DP","A0003",list);
		}
		// The existing row is looked up by the key value only.
		LockList lkl = lockListDao.get(pkv);
		//如果有锁定对象，判断是否锁定
		//如果 没锁定则加锁并返回-1；
		//如果 锁定类型为锁定 且锁定为本用户本会话返回 -1;否则抛异常;
		//如果 锁定类型为1 返回 “2”;
		if(lkl!=null && userContext.getUser().getUserName().equals(lkl.getUserName())){
			//本次会话的用户
			if (userContext.getSessionId().equals(lkl.getSessionId()))
			{
			return "-1";
			}
		}
		// For type "2", a lock held by another user, or by this user in another session, throws
		// A0001. Its parameters are the holder's name and the lock time in display form, e.g. user
		// B holding key 1001 gives [B, that time].
		if (lkl!=null&&"2".equals(lo.getLockType())){
			if(userContext.getUser().getUserName().equals(lkl.getUserName())){
				//同一个用户 也是锁定的
				if (userContext.getSessionId().equals(lkl.getSessionId()))
				{
				if (!userContext.getClient().equals(lkl.getClient()))
				{
					List<String> list = new ArrayList<String>();
					list.add(lkl.getUserName());
					list.add(lkl.getClient());
					list.add(DateUtils.toDisplayStr(lkl.getLockTime(), DateUtils.CHINESE_FORMAT));
					throw new LockException("DP","A0002",list);
					
				}else
				{
					return "-1";
				}		
				}
					List<String> list = new ArrayList<String>();
					list.add(lkl.getUserName());
					list.add(DateUtils.toDisplayStr(lkl.getLockTime(), DateUtils.CHINESE_FORMAT));
					throw new LockException("DP","A0001",list);
			}else{
				//不同用户同一个对象 抛异常
				List<String> list = new ArrayList<String>();
				list.add(lkl.getUserName());
				list.add(DateUtils.toDisplayStr(lkl.getLockTime(), DateUtils.CHINESE_FORMAT));
				throw new LockException("DP","A0001",list);
			}		
		}else if(lkl!=null&&"1".equals(lo.getLockType())){
			//锁定类型为1 返回 "2"
			return "2";
		}
		//加锁定
		 lkl = new LockList();
		// The new row stores client, session and the lock object's type, so later calls from this
		// user and session see it as their own.
		lkl.setClient(userContext.getClient());
		lkl.setBusinessId(pkv);
		lkl.setLockTime(DateUtils.getCurrTime(DateUtils.STORE_FORMAT));
		lkl.setTabName(businessObject.getTableName());
		lkl.setUserName(userContext.getUser().getUserName());
		lkl.setObjectName(businessObject.getBoName());
		lkl.setLockType(lo.getLockType());
		lkl.setSessionId(userContext.getSessionId());
		lockDao.saveLockList(lkl);
		
	}
	// "-1" covers no lock object, the caller's own existing lock and a newly saved lock.
	return "-1";
}
/**
 * 判断是否出于锁定状态 如果是 抛锁定异常
 * @param boInstance
 * @param classz
 */
public static void isBoInstanceLocked(Object boInstance, Class classz){
UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
	// Metadata comes from classz, while the key value is read from boInstance.
	String boName = classz.getSimpleName();
		
	BusinessObject businessObject = BusinessObjectService.getBusinessObject(boName);
	
	String pk = businessObject.getPrimaryKeyProperty().getPropertyName();
	LockJDBCDao lockObjectDao = (LockJDBCDao)EasyApplicationContextUtils.getBeanByType(LockJDBCDao.class);
	LockListDao lockListDao = (LockListDao)EasyApplicationContextUtils.getBeanByType(LockListDao.class);
	
	//有锁定对象时才检查
	if(!StringUtils.isNullBlank(businessObject.getLockObjectId())){
		LockObject lo = lockObjectDao.getLockObject(businessObject.getLockObjectId());
		String pkv;
		try {
			pkv = BeanUtils.getProperty(boInstance, pk);
		} catch (Exception e) {
			// Unlike lockBOData, failures here surface as plain BusinessException.
			throw new BusinessException(e);
		}
		if (pkv==null||"".equals(pkv)){
			List<String> list = new ArrayList<String>();
			throw new BusinessException("DP","A0003",list);
		}
		LockList lkl = lockListDao.get(pkv);
		//如果有锁定对象，判断是否锁定
		//本用户本会话的锁定不算锁定
		if(lkl!=null&&userContext.getUser().getUserName().equals(lkl.getUserName())){
			if (userContext.getSessionId().equals(lkl.getSessionId()))
			{
			return ;
			}

		}
		// Same decision order as lockBOData, but nothing is ever saved.
		if (lkl!=null&&"2".equals(lo.getLockType())){
			if(userContext.getUser().getUserName().equals(lkl.getUserName())){
				//同一个用户 也是锁定的
				if (userContext.getSessionId().equals(lkl.getSessionId()))
				{
					if (!userContext.getClient().equals(lkl.getClient()))
					{
						List<String> list = new ArrayList<String>();
						
						
						list.add(lkl.getUserName());
						list.add(lkl.getClient());
						list.add(DateUtils.toDisplayStr(lkl.getLockTime(), DateUtils.CHINESE_FORMAT));
						
						throw new BusinessException("DP","A0002",list);
					}else
					{
						return ;			
					}		
				}
				
					List<String> list = new ArrayList<String>();
					list.add(lkl.getUserName());
					list.add(DateUtils.toDisplayStr(lkl.getLockTime(), DateUtils.CHINESE_FORMAT));
					throw new BusinessException("DP","A0001",list);
			}else{
				//不同用户同一个对象 抛异常
				List<String> list = new ArrayList<String>();
				list.add(lkl.getUserName());
				list.add(DateUtils.toDisplayStr(lkl.getLockTime(), DateUtils.CHINESE_FORMAT));
				throw new BusinessException("DP","A0001",list);
			}		
		}else if(lkl!=null&&"1".equals(lo.getLockType())){
			//锁定类型为1 也抛锁定异常
			List<String> list = new ArrayList<String>();
			// Here a type "1" lock held by someone else is a conflict too, not a "2" result.
			list.add(lkl.getUserName());
			list.add(DateUtils.toDisplayStr(lkl.getLockTime(), DateUtils.CHINESE_FORMAT));
			throw new BusinessException("DP","A0001",list);
		}
		
	}
	// Reached when there is no lock object, no row, or a row whose type is neither "1" nor "2".
	return ;
}

public static String lockBOData(Object boInstance,Map<String,String> value)	{
	return "";
}


/**
 * 根据当前用户解锁本会话过用户在该实例上的锁。
 * @param boInstance
 */
public static void unLockBOData(Object boInstance) {
	UserContext userContext = UserContextHolder.getLocalUserContext().getUserContext();
	// Unlocking needs a logged-in user and fails with message key SYS0050I otherwise.
	AssertUtil._notNull(userContext, "SYS0050I");
	
	
	userContext.getUser();
	String userName = userContext.getUser().getUserName();
	// The client comes from the user object, not from the user context as in lockBOData.
	String client = userContext.getUser().getClient();
	String sessionId = userContext.getSessionId();
	
	LockJDBCDao lockDao = (LockJDBCDao)EasyApplicationContextUtils.getBeanByType(LockJDBCDao.class);
	String boName = boInstance.getClass().getSimpleName();
	
	BusinessObject businessObject = BusinessObjectService.getBusinessObject(boName);
	
	String pk = businessObject.getPrimaryKeyProperty().getPropertyName();
	String pkv;
	try {
		pkv = BeanUtils.getProperty(boInstance, pk);
	} catch (Exception e) {
		throw new LockException(e);
	}
	// Only rows matching key value, user, client and session are found, so other users' and
	// sessions' locks stay.
	List<LockList> lock =	 lockDao.getLockList(pkv, userName, client, sessionId);
	// A null or empty result leaves nothing to remove. Each match is deleted through its business
	// id.
	if(lock!=null&&lock.size()>0){
		Iterator iterator = lock.iterator();
		while (iterator.hasNext()) {
			LockList lockList = (LockList) iterator.next();
			lockDao.removeByBusinessid(lockList.getBusinessId());
		}

		}
	}

}
