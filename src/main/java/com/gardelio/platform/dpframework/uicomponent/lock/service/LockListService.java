/*
 * Deletes lock records through the Hibernate DAO and can fetch one lock record by id. Single,
 * batch and id-string unlocks all reach _unLock(LockList). That method wraps the delete with the
 * inherited advanceService pre- and post-delete hooks whenever that service is set. The string
 * variants first load each record by id. Blank ids and empty sets are rejected with a
 * BusinessException before any delete runs.
 */
package com.gardelio.platform.dpframework.uicomponent.lock.service;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.lock.dao.LockListHibernateDao;
import com.gardelio.platform.dpframework.uicomponent.lock.domain.LockList;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 解锁服务类
 * 
 *
 */
@Service
public class LockListService extends BaseService{

	private Log log=LogFactory.getLog(this.getClass());
	@Autowired
	private LockListHibernateDao lockListHibernateDao;
	public LockListService() {
	}

	public void setLockListHibernateDao(LockListHibernateDao lockListHibernateDao) {
		this.lockListHibernateDao = lockListHibernateDao;
	}
	
	/**
	 * A blank id skips the lookup and returns a fresh empty LockList, so no query runs on a blank
	 * key.
	 */
	public LockList _get(String lockListId) {
		LockList lockList=new LockList();
		if(StringUtils.isNotBlank(lockListId)){
			lockList=lockListHibernateDao.get(lockListId);
		}
		return lockList;
	}

	/**
	 * The hooks run strictly around the remove, so preDelete sees the record before it is gone and
	 * postDelete sees it after.
	 */
	public void _unLock(LockList lockList) {
		if(advanceService!=null){
			advanceService.preDelete(lockList);
		}
		lockListHibernateDao.remove(lockList);
		if(advanceService!=null){
			advanceService.postDelete(lockList);
		}
	}
	
	/**
	 * The record is obtained with load and then passed to the shared delete path above.
	 */
	public void _unLock(String lockLisId) {
		if(StringUtils.isNullBlank(lockLisId)){
			throw new BusinessException("DP","SYS0029W","被锁定记录");
		}		
		LockList lockList=lockListHibernateDao.load(lockLisId);
		this._unLock(lockList);
	}
	
	/**
	 * Every element goes through the hooked delete path one at a time.
	 */
	public void _unLocks(Set<LockList> lockLists) {
		if(lockLists==null||lockLists.size()<1){
			throw new BusinessException("DP","SYS0008W","被锁定记录ID");
		}
		Iterator<LockList> it=lockLists.iterator();
		while(it.hasNext()){
			LockList lockList=it.next();
			this._unLock(lockList);
		}
	}
	
	/**
	 * Each split id goes through _unLock(String), so a blank entry stops the loop with an
	 * exception after earlier ids have already been passed to remove.
	 */
	public void _unLocks(String lockListIds) {
		if(StringUtils.isNullBlank(lockListIds)){
			throw new BusinessException("DP", "SYS0008W", "被锁定记录ID");
		}
		String[] ids=StringUtils.splitString(lockListIds);
		for(int i=0;i<ids.length;i++){
			this._unLock(ids[i]);
		}
	}
	
	public List _query(String queryCondition) {
		return null;
	}
	

	
}
