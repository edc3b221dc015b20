/*
 * Manages per-user calendar configuration records: reading, copying, saving, deleting and
 * submitting them to a workflow, all persisted through the Hibernate DAO. Every save, update and
 * delete is wrapped in pre and post hooks on the calendar advance service, and the hooks run only
 * when that service is wired. New records are stamped with the current user's id and inserted with
 * a cleared key, while records that already have a key are updated. Deletes by id or by id string
 * funnel into the single-entity delete, so each record gets its own hooks.
 */
package com.gardelio.platform.calendar.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.calendar.dao.UserCalConfigHibernateDao;
import com.gardelio.platform.calendar.domain.UserCalConfig;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.AdvanceService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.lock.LockException;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.WorkflowService;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class UserCalConfigService extends BaseService
{


protected Log log = LogFactory.getLog(this.getClass());


/**
 * Injected DAO that performs every read and write here; the setter below lets it be replaced by
 * hand.
 */
@Autowired
protected UserCalConfigHibernateDao userCalConfigHibernateDao;


public void setUserCalConfigHibernateDao(UserCalConfigHibernateDao userCalConfigHibernateDao)
  {
    this.userCalConfigHibernateDao = userCalConfigHibernateDao;
  }

  /**
   * Injection is optional, so advanceService may stay null, which is why each hook call in this
   * class is guarded by a null check.
   */
  @Override
  @Autowired(required=false)
  public void setAdvanceService(@Qualifier("calendarAdvanceService") AdvanceService advanceService)
  {
      super.setAdvanceService(advanceService);
  }

/**
* 基本方法.根据id查找UserCalConfig数据.
*
* @param id   UserCalConfig id
* @return
*/
public UserCalConfig _get(String id )
{
	// A blank id returns a fresh empty entity instead of doing a lookup, so a new record also gets
	// an object to work with.
	UserCalConfig userCalConfig = new UserCalConfig();
	if (StringUtils.isNotBlank(id))
	{
		userCalConfig = userCalConfigHibernateDao.get(id);
	}
	return userCalConfig;
}


/**
* 基本方法.编辑数据时根据id查找UserCalConfig数据.
*
* @param id   UserCalConfig id
* @return
*/
public UserCalConfig _getForEdit(String id )
{
	UserCalConfig userCalConfig = this._get(id);
	String operationType = userCalConfig.getOperationType();
	// An operation type of "2" marks the record as locked, and the edit is refused with a lock
	// error.
	if ("2".equals(operationType))
	{
		throw new LockException("DP", "SYS0012E");
	}
	return userCalConfig;
}

/**
* 基本方法.根据给定的参考字段创建UserCalConfig副本.
*
* @param id   UserCalConfig 参考（原始）UserCalConfig id
* @return 新UserCalConfig
*/
public UserCalConfig _getEntityCopy(String id )
{
	UserCalConfig userCalConfig = new UserCalConfig();
	UserCalConfig userCalConfigOld = this._get(id);
	try {
		// Copies the stored record's properties onto the new instance; if reflection fails, the
		// trace is printed and the copy is still returned.
		BeanUtils.copyProperties(userCalConfig,userCalConfigOld);
	} catch (IllegalAccessException e) {
		e.printStackTrace();
	} catch (InvocationTargetException e) {
		e.printStackTrace();
	}

// The key is cleared so that saving the copy creates a new row rather than overwriting the
// original.
userCalConfig.setUcconfigid(null);
	return userCalConfig;
}

/**
* 基本方法.根据UserCalConfig 更新到表UserCalConfig.
*
* @param userCalConfig   要保存的UserCalConfig
* @param businessObject 业务对象
*/
public void _update(UserCalConfig userCalConfig, BusinessObject businessObject )
{
	// The order is pre-hook, persist, post-hook, so the post-hook sees the entity after
	// saveOrUpdate has run.
	if (this.advanceService != null)
	{
		this.advanceService.preSaveOrUpdate( userCalConfig);
	}


	this.userCalConfigHibernateDao.saveOrUpdate(userCalConfig);

	if (this.advanceService != null)
	{
		this.advanceService.postSaveOrUpdate( userCalConfig);
	}

}
/**
* 基本方法.保存数据到表UserCalConfig.
*
* @param userCalConfig   要保存的UserCalConfig
* @return
*/
public Map<String,Object> _save(UserCalConfig userCalConfig ) 
{
	// The owner always comes from the current user context, replacing any userid already on the
	// entity; a user context must be bound to the thread.
	User user = UserContextHolder.getLocalUserContext().getUserContext().getUser();
	userCalConfig.setUserid(user.getUserId());

	if (this.advanceService != null) {
		this.advanceService.preSaveOrUpdate( userCalConfig);
	}

        // The key is cleared after the pre-hook, so saveOrUpdate inserts even if the caller or the
        // hook had set an id.
        userCalConfig.setUcconfigid(null);
	this.userCalConfigHibernateDao.saveOrUpdate(userCalConfig);

	if (this.advanceService != null) {
        this.advanceService.postSaveOrUpdate(userCalConfig);
    }
	// Returns the key assigned by the save together with the owner id, so the caller learns the
	// new record's id.
	Map<String,Object> map = new HashMap<String, Object>();
	map.put("ucconfigid",userCalConfig.getUcconfigid());
	map.put("userid",userCalConfig.getUserid());
	return map;
}

/**
* 基本方法.保存对象.
*
* @param userCalConfig
* @param businessObject 业务对象
*/
public void _saveOrUpdate(UserCalConfig userCalConfig, BusinessObject businessObject)
{
	// A null or blank key selects an insert through _save (its result map is dropped here); any
	// other key selects an update.
	if (StringUtils.isNullBlank(userCalConfig.getUcconfigid())) {
	    this._save(userCalConfig);
	} else {
	    this._update(userCalConfig, businessObject);
	}
}

/**
* 基本方法.从表UserCalConfig删除UserCalConfig.
*
* @param userCalConfig 要删除的UserCalConfig
*/
public void _delete(UserCalConfig userCalConfig)
{
	if (this.advanceService != null)
	{
		this.advanceService.preDelete( userCalConfig);
	}

	this.userCalConfigHibernateDao.remove(userCalConfig);

	if (this.advanceService != null)
	{
		this.advanceService.postDelete( userCalConfig);
	}
}
/**
* 基本方法.根据UserCalConfig id从表UserCalConfig删除UserCalConfig.
*
* @param id   要删除的UserCalConfig id
* @param businessObject 业务对象
*/
public void _delete(String id, BusinessObject businessObject)
{
	// A blank id is rejected with a warning that names the business object's calendarid property.
	if (StringUtils.isNullBlank(id))
	{
		throw new BusinessException("DP", "SYS0008W",businessObject.getBoPropertyText("calendarid"));
	}
	// Loads the entity by id and hands it to the entity delete, so the pre and post delete hooks
	// run for it.
	UserCalConfig userCalConfig = this.userCalConfigHibernateDao.load(id);
	this._delete(userCalConfig);
}
/**
* 基本方法.从表UserCalConfig中删除指定的UserCalConfig集合.
*
* @param userCalConfigs     要删除的UserCalConfig集合
* @param businessObject 业务对象
*/
public void _deletes(Set<UserCalConfig> userCalConfigs, BusinessObject businessObject)
{
	// A null or empty set is refused with a warning naming the business object; otherwise each
	// entity is deleted in turn with its own hooks.
	if (null != userCalConfigs && userCalConfigs.size() >= 1)
	{
		Iterator<UserCalConfig> it = userCalConfigs.iterator();
		while(it.hasNext())
		{
			UserCalConfig userCalConfig = it.next();
			this._delete(userCalConfig);
		}
	}
	else
	{
		throw new BusinessException("DP", "SYS0008W",businessObject.getBoText());
	}
}
/**
* 基本方法.根据给定的UserCalConfig id字符串从表UserCalConfig中删除指定的UserCalConfig集合.
*
* @param Ids   给定的userCalConfig id字符串
* @param businessObject 业务对象
*/
public void _deletes(String Ids, BusinessObject businessObject)
{
	if (StringUtils.isNullBlank(Ids))
	{
		throw new BusinessException("DP", "SYS0008W",businessObject.getBoPropertyText("calendarid"));
	}
	// Each id from the split string goes through the id-based delete, so a blank entry throws
	// after the earlier ids have already been processed.
	String[] ids = StringUtils.splitString(Ids);

	for (int i = 0; i < ids.length; i++)
	{
		this._delete(ids[i], businessObject);
	}
}



/**
* 基本方法.创建或更新UserCalConfig，并启动工作流.
*
* @param userCalConfig
* @param businessObject     业务对象
*/
public void _submitProcess(UserCalConfig userCalConfig,BusinessObject businessObject)
{
	// The id is read before saving, and it is this value that is later handed to the workflow
	// calls.
	String id = userCalConfig.getUcconfigid();
	if (StringUtils.isNullBlank(id))
	{
		this._save(userCalConfig);
	}
	else
	{
		this._update(userCalConfig, businessObject);
	}

	String taskId = userCalConfig.getWorkflowTaskId();
	// A non-empty workflow task id means a process instance already exists and only needs a
	// signal; otherwise a new instance is created and signalled.
	if (taskId != null && !"".equals(taskId))
	{
		WorkflowService.signalProcessInstance(userCalConfig, id, null);
	}
	else
	{
		WorkflowService.createAndSignalProcessInstance(userCalConfig, id);
	}
}

/**
 * 取当前用户的日历订阅
 * @param user
 * @return
 */
public List<UserCalConfig> _getCalConfigsByUser(User user) {
	// Query by example with only userid set, so every configuration owned by that user matches.
	UserCalConfig entity = new UserCalConfig();
	entity.setUserid(user.getUserId());
	return userCalConfigHibernateDao.findByExample(entity);
}

}
