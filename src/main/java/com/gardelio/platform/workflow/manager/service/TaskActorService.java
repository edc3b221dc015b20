/*
 * Manages task actors (who may act on a workflow node) together with their conditions and
 * then-statement types, delegating storage to five DAOs. saveOrUpdate keeps one actor per process,
 * node, actor id and type combination and reports an existing duplicate by name. getTableName and
 * getWhereSql supply the FROM and join fragments of a query that resolves each WF_TASKACTOR row to
 * a user, group, role or organization name for the current user's client. The remaining methods
 * pass straight through to the DAOs.
 */
package com.gardelio.platform.workflow.manager.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.UserContext;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.workflow.engine.dao.TaskActorConditionHibernateDao;
import com.gardelio.platform.workflow.engine.dao.ThenStatementTypeHibernateDao;
import com.gardelio.platform.workflow.engine.dao.ThenStatementTypeJdbcDao;
import com.gardelio.platform.workflow.engine.domain.TaskActor;
import com.gardelio.platform.workflow.engine.domain.TaskActorCondition;
import com.gardelio.platform.workflow.engine.domain.ThenStatementType;
import com.gardelio.platform.workflow.manager.dao.ExtNodeDefinitionJdbcDao;
import com.gardelio.platform.workflow.manager.dao.TaskActorDao;

import java.util.List;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class TaskActorService extends BaseService {

	@Autowired
	private TaskActorDao taskActorDao;

	@Autowired
	private TaskActorConditionHibernateDao taskActorConditionHibernateDao;

	@Autowired
	private ThenStatementTypeHibernateDao thenStatementTypeHibernateDao;

	@Autowired
	private ThenStatementTypeJdbcDao thenStatementTypeJdbcDao;

	@Autowired
	public ExtNodeDefinitionJdbcDao extNodeDefinitionJdbcDao;

	
	
	
	public void setTaskActorDao(TaskActorDao taskActorDao) {
		this.taskActorDao = taskActorDao;
	}

	
	public void setTaskActorConditionHibernateDao(
			TaskActorConditionHibernateDao taskActorConditionHibernateDao) {
		this.taskActorConditionHibernateDao = taskActorConditionHibernateDao;
	}

	public void setThenStatementTypeHibernateDao(
			ThenStatementTypeHibernateDao thenStatementTypeHibernateDao) {
		this.thenStatementTypeHibernateDao = thenStatementTypeHibernateDao;
	}

	public void setThenStatementTypeJdbcDao(
			ThenStatementTypeJdbcDao thenStatementTypeJdbcDao) {
		this.thenStatementTypeJdbcDao = thenStatementTypeJdbcDao;
	}

	
	
	public void setExtNodeDefinitionJdbcDao(
			ExtNodeDefinitionJdbcDao extNodeDefinitionJdbcDao) {
		this.extNodeDefinitionJdbcDao = extNodeDefinitionJdbcDao;
	}

	
	/**
	 * 获得Node的名字
	 * @param nodeId
	 * @return
	 */
	public String getNodeName(String nodeId){
		return extNodeDefinitionJdbcDao.getNodeName(nodeId);
	}

	/**
	 * Reads the current UserContext from the holder returned by getLocalUserContext; getTableName
	 * uses it to scope the query by client.
	 */
	private static UserContext getUserContext()
	{
		UserContextHolder userContextHolder = UserContextHolder.getLocalUserContext();
		UserContext userContext = userContextHolder.getUserContext();
		return userContext;
	}

	/**
	 * Returns an empty string when the actor was saved, or the existing actor's name when the same
	 * actor is already assigned, so a non-empty result tells the caller nothing was stored.
	 */
	public String saveOrUpdate(TaskActor taskActor) {
		String acotrName = "";
		String tag = "";
		//是否为编辑操作
		if( StringUtils.isNotBlank(taskActor.getTaskActorId()) ) {
			taskActorDao.saveOrUpdate( taskActor );
		}
		else {
			// Looks for an actor with the same process, node, actor id and actor type; a blank
			// actor id on the result means none was found.
			TaskActor _taskActor = taskActorDao.getByActorId(taskActor.getExtProcessId(),taskActor.getNodeId(),taskActor.getActorId(),taskActor.getActorType());
			//新增操作
			if(StringUtils.isBlank(_taskActor.getActorId())) {
				// New rows get a generated UUID as key before insert.
				taskActor.setTaskActorId( CodeGenerator.getUUID() );
				taskActorDao.save(taskActor);
			} else {
				acotrName=_taskActor.getActorName();
			}
		}
		return acotrName;
	}

	/**
	 * Builds a FROM fragment: WF_TASKACTOR as A plus a derived table B that unions users, groups,
	 * roles and organizations, tagged ACTORTYPE '1' to '4', each filtered on MANDT equal to the
	 * current client.
	 */
	public String getTableName() {
		String client = getUserContext().getClient();
		String tableName = new StringBuilder("WF_TASKACTOR A,")
				.append("(select USERID ACTORID,USERNAME ACTORNAME,MEMO ACTORDESC,'1' ACTORTYPE from YUSER where MANDT='")
				.append(client).append("'")
				.append(" union all select USERGROUPID ACTORID,USERGROUPNAME ACTORNAME,USERGROUPDESC ACTORDESC,'2' ACTORTYPE from YUSERGROUP where MANDT='")
				.append(client).append("'")
				.append(" union all select ROLEID ACTORID,ROLENAME ACTORNAME,ROLEDESC ACTORDESC,'3' ACTORTYPE from YROLE where MANDT='")
				.append(client).append("'")
				.append(" union all select ORGANIZATIONID ACTORID,ORGANIZATIONNAME ACTORNAME,ORGANIZATIONDESC ACTORDESC,'4' ACTORTYPE from YORGANIZATION where MANDT='")
				.append(client).append("') B").toString();
		return tableName;
	}

	/**
	 * Joins A to B on both ACTORID and ACTORTYPE, since the same id may exist in more than one of
	 * the four sources; the leading " and" means it must follow an existing condition.
	 */
	public String getWhereSql() {
		String whereSql = " and A.ACTORID = B.ACTORID and A.ACTORTYPE=B.ACTORTYPE";
		return whereSql;
	}

	public void delete(TaskActor taskActor) {
		taskActorDao.remove(taskActor);
	}

	/**
	 * Splits a comma-separated id list and removes one TaskActor per element, each built with only
	 * its id set; "a,b" removes two rows, and an empty string still yields one element with an
	 * empty id.
	 */
	public void deletes(String idList) {
		String[] idArray = idList.split(",");

		for(int i=0;i<idArray.length;i++) {
			TaskActor taskActor = new TaskActor();
			taskActor.setTaskActorId(idArray[i]);
			delete(taskActor);
		}
	}

	public TaskActor get(String id)
	{
		return taskActorDao.get(id);
	}

	public TaskActorCondition getTaskActorCondition(String extProcessId, long nodeId, long processId) {
		return taskActorConditionHibernateDao.getTaskActorCondition(extProcessId, nodeId, processId);
	}


	public TaskActorCondition getTaskActorCondition(String tskActCondId) {
		return taskActorConditionHibernateDao.get(tskActCondId);
	}

	public List<ThenStatementType> getThenStatementTypeList() {
		return thenStatementTypeHibernateDao.getAll();
	}

	public List getThenStatementTypeByType(String valueFecthType) {
		// Positional HQL parameter bound to valueFecthType by the find call below.
		String hql = "from THENSTATEMENTTYPE where VALUEFECTHTYPE = ? ";
		return thenStatementTypeHibernateDao.find(hql, new String[]{valueFecthType});
	}

	public ThenStatementType getThenStatementTypeById(String id) {
		return thenStatementTypeHibernateDao.get(id);
	}

	public void saveOrUpdateTaskActorCondition(TaskActorCondition taskActorCondition) {
		taskActorConditionHibernateDao.saveOrUpdate(taskActorCondition);
	}

	public void removeTaskActorCondition(String tskActCondId) {
		taskActorConditionHibernateDao.removeById(tskActCondId);
	}
}
