/*
 * Manages calendar assignments, which are records that link a calendar id to a user, user group,
 * role or organization, identified by a usertype code and a uuid. Reads, saves and deletes go
 * through the Hibernate DAO, and each save or delete is wrapped in the optional advance service's
 * pre and post hooks. Name searches and the edit or remind checks go to the JDBC DAO, using the
 * current user or client from the thread's user context. Injecting the four authorization services
 * also registers delete listeners, so removing a user, group, role or organization deletes the
 * assignments that name it, with codes 0, 1, 2 and 3 respectively.
 */
package com.gardelio.platform.calendar.service;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.Organization;
import com.gardelio.platform.basicApp.authManage.domain.Role;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.basicApp.authManage.domain.UserGroup;
import com.gardelio.platform.basicApp.authManage.service.OrganizationService;
import com.gardelio.platform.basicApp.authManage.service.RoleService;
import com.gardelio.platform.basicApp.authManage.service.UserGroupService;
import com.gardelio.platform.basicApp.authManage.service.UserService;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.calendar.dao.CalAssignmentHibernateDao;
import com.gardelio.platform.calendar.dao.CalAssignmentJdbcDao;
import com.gardelio.platform.calendar.domain.CalAssignment;
import com.gardelio.platform.calendar.domain.Calendar;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.event.BOEvent;
import com.gardelio.platform.dpframework.core.event.BOEventListenerAdapter;
import com.gardelio.platform.dpframework.core.service.AdvanceService;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.lock.LockException;
import com.gardelio.platform.dpframework.uicomponent.tree.domain.Tree;
import com.gardelio.platform.dpframework.uicomponent.tree.domain.TreeNode;
import com.gardelio.platform.dpframework.uicomponent.tree.service.TreeService;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.engine.WorkflowService;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Service;

@Service
public class CalAssignmentService extends BaseService {
	protected Log log = LogFactory.getFactory().getLog(getClass());
	/**
	 * Serves entity reads, example queries, writes and removals; the JDBC DAO below serves the
	 * paged searches and the permission checks.
	 */
	protected CalAssignmentHibernateDao calAssignmentHibernateDao;
	protected CalAssignmentJdbcDao calAssignmentJdbcDao;
	/**
	 * Used only by _getByCalendarId, to load the calendar whose creator is filtered out.
	 */
	protected CalendarService calendarService;
	/**
	 * These four services resolve display names in _getByCalendarId, and each is also a source of
	 * the delete events handled by the listeners attached in its setter.
	 */
	protected UserService userService;
	protected UserGroupService userGroupService;
	protected RoleService roleService;
	protected OrganizationService organizationService;

	@Autowired(required = true)
	public void setCalAssignmentHibernateDao(CalAssignmentHibernateDao calAssignmentHibernateDao) {
		this.calAssignmentHibernateDao = calAssignmentHibernateDao;
	}

	@Autowired(required = true)
	public void setCalAssignmentJdbcDao(CalAssignmentJdbcDao calAssignmentJdbcDao) {
		this.calAssignmentJdbcDao = calAssignmentJdbcDao;
	}

	@Autowired(required = true)
	public void setCalendarServiceo(CalendarService calendarService) {
		this.calendarService = calendarService;
	}

	@Autowired(required = true)
	public void setUserService(UserService userService) {
		this.userService = userService;
		// A deleted user removes every assignment of usertype 0 whose uuid is that user's id.
		userService.addBoEventListener(new BOEventListenerAdapter<User>() {
			@Override
			public void boDeleted(BOEvent<User> event) {
				String id = event.getTarget().getUserId();
				String usertype = "0";
				List<CalAssignment> calAssignments = searchCalAssignments(usertype, id);
				if (calAssignments != null) {
					System.out.println("In CalAssignmentService:UserServiceEvent  ListSize=" + calAssignments.size());
				}
				// _deletes returns at once on a null or empty list, so only the size print needs
				// the null guard; the business object is null because the list overload never
				// reads it.
				_deletes(calAssignments, null);
			}

			// Updates to a user leave the assignments unchanged.
			@Override
			public void boUpdated(BOEvent<User> event) {
			}
		});
	}

	@Autowired(required = true)
	public void setUserGroupService(UserGroupService userGroupService) {
		this.userGroupService = userGroupService;
		// Same cascade as for users, for a deleted user group and usertype 1.
		userGroupService.addBoEventListener(new BOEventListenerAdapter<UserGroup>() {
			@Override
			public void boDeleted(BOEvent<UserGroup> event) {
				System.out.println("*****************************************************************");
				String id = event.getTarget().getUserGroupId();
				String usertype = "1";
				List<CalAssignment> calAssignments = searchCalAssignments(usertype, id);
				if (calAssignments != null) {
					System.out.println("In CalAssignmentService:UserGroupServiceEvent  ListSize=" + calAssignments.size());
				}
				_deletes(calAssignments, null);
				System.out.println("*****************************************************************");
			}
		});
	}

	@Autowired(required = true)
	public void setRoleService(RoleService roleService) {
		this.roleService = roleService;
		// Same cascade as for users, for a deleted role and usertype 2.
		roleService.addBoEventListener(new BOEventListenerAdapter<Role>() {
			@Override
			public void boDeleted(BOEvent<Role> event) {
				String id = event.getTarget().getRoleId();
				String usertype = "2";
				List<CalAssignment> calAssignments = searchCalAssignments(usertype, id);
				if (calAssignments != null) {
					System.out.println("In CalAssignmentService:RoleServiceEvent  ListSize=" + calAssignments.size());
				}
				_deletes(calAssignments, null);
			}
		});
	}

	@Autowired(required = true)
	public void setOrganizationService(OrganizationService organizationService) {
		this.organizationService = organizationService;
		// Same cascade as for users, for a deleted organization and usertype 3.
		organizationService.addBoEventListener(new BOEventListenerAdapter<Organization>() {
			@Override
			public void boDeleted(BOEvent<Organization> event) {
				String id = event.getTarget().getOrganizationId();
				String usertype = "3";
				List<CalAssignment> calAssignments = searchCalAssignments(usertype, id);
				if (calAssignments != null) {
					System.out.println("In CalAssignmentService:OrganizationServiceEvent  ListSize=" + calAssignments.size());
				}
				_deletes(calAssignments, null);
			}
		});
	}

	/**
	 * Overrides the base setter only to select the bean named calendarAdvanceService. Injection is
	 * optional, so advanceService may stay null, which is why every save and delete checks it
	 * before calling a hook.
	 */
	@Override
	@Autowired(required = false)
	public void setAdvanceService(@Qualifier("calendarAdvanceService") AdvanceService advanceService) {
		super.setAdvanceService(advanceService);
	}

	/**
	 * For a null or blank id this returns a new empty assignment rather than null; otherwise it
	 * returns whatever the DAO's get returns.
	 */
	public CalAssignment _get(String id) {
		CalAssignment calAssignment = new CalAssignment();
		if (StringUtils.isNotBlank(id)) {
			calAssignment = calAssignmentHibernateDao.get(id);
		}
		return calAssignment;
	}

	/**
	 * Editing is refused with a LockException when operationType is "2". Any other value passes,
	 * including the null operationType of the empty assignment returned for a blank id.
	 */
	public CalAssignment _getForEdit(String id) {
		CalAssignment calAssignment = this._get(id);
		String operationType = calAssignment.getOperationType();
		if (("2").equals(operationType)) {
			throw new LockException("DP", "SYS0012E");
		}
		return calAssignment;
	}

	/**
	 * Builds a copy meant to become a new record. BeanUtils copies the stored assignment's
	 * properties onto a fresh object, then the id is cleared so that _saveOrUpdate treats the copy
	 * as a save. A copy failure is only printed, and the partly filled object is still returned.
	 */
	public CalAssignment _getEntityCopy(String id) {
		CalAssignment calAssignment = new CalAssignment();
		CalAssignment calAssignmentOld = this._get(id);
		try {
			BeanUtils.copyProperties(calAssignment, calAssignmentOld);
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		calAssignment.setCalassignmentid(null);
		return calAssignment;
	}

	/**
	 * businessObject is not read here; the advance hooks run before and after the DAO write, in
	 * that order.
	 */
	public void _update(CalAssignment calAssignment, BusinessObject businessObject) {
		if (advanceService != null) {
			advanceService.preSaveOrUpdate(calAssignment);
		}
		calAssignmentHibernateDao.saveOrUpdate(calAssignment);
		if (advanceService != null) {
			advanceService.postSaveOrUpdate(calAssignment);
		}
	}

	public String _save(CalAssignment calAssignment) {
		if (advanceService != null) {
			advanceService.preSaveOrUpdate(calAssignment);
		}
		// Clearing the id makes this a new record even when the caller passed an existing id; the
		// id read back after the write is what the method returns.
		calAssignment.setCalassignmentid(null);
		calAssignmentHibernateDao.saveOrUpdate(calAssignment);
		if (advanceService != null) {
			advanceService.postSaveOrUpdate(calAssignment);
		}
		return calAssignment.getCalassignmentid();
	}

	public void _saveOrUpdate(CalAssignment calAssignment, BusinessObject businessObject) {
		// A null or blank id selects _save, and any other id selects _update.
		if (StringUtils.isNullBlank(calAssignment.getCalassignmentid())) {
			_save(calAssignment);
		} else {
			_update(calAssignment, businessObject);
		}
	}

	public void _delete(CalAssignment calAssignment) {
		if (advanceService != null) {
			advanceService.preDelete(calAssignment);
		}
		calAssignmentHibernateDao.remove(calAssignment);
		if (advanceService != null) {
			advanceService.postDelete(calAssignment);
		}
	}

	/**
	 * Loads the entity by id and deletes it through _delete, so the advance hooks run. A null or
	 * blank id raises SYS0008W with the business object's calendarid label, so businessObject must
	 * be non-null on that path.
	 */
	public void _delete(String id, BusinessObject businessObject) {
		if (StringUtils.isNullBlank(id))
			throw new BusinessException("DP", "SYS0008W", businessObject.getBoPropertyText("calendarid"));
		CalAssignment calAssignment = calAssignmentHibernateDao.load(id);
		_delete(calAssignment);
	}

	/**
	 * Deletes each entry in list order through _delete; businessObject is ignored.
	 */
	public void _deletes(List<CalAssignment> calAssignments, BusinessObject businessObject) {
		if (calAssignments == null || calAssignments.size() < 1) {
			return;
		}
		for (CalAssignment calAssignment : calAssignments) {
			_delete(calAssignment);
		}
	}

	/**
	 * Splits the id string with StringUtils.splitString and passes each piece to _delete(String,
	 * BusinessObject), so a blank piece raises the same SYS0008W error.
	 */
	public void _deletes(String Ids, BusinessObject businessObject) {
		if (StringUtils.isNullBlank(Ids))
			throw new BusinessException("DP", "SYS0008W", businessObject.getBoPropertyText("calendarid"));
		String[] ids = StringUtils.splitString(Ids);
		for (int i = 0; i < ids.length; i++) {
			_delete(ids[i], businessObject);
		}
	}

	/**
	 * Persists the assignment first, choosing save or update by whether the incoming id is blank.
	 * It then drives the workflow: with no workflow task id it creates and signals a new process
	 * instance, and otherwise it signals the existing one, passing the id read before saving.
	 */
	public void _submitProcess(CalAssignment calAssignment, BusinessObject businessObject) {
		String id = calAssignment.getCalassignmentid();
		if (StringUtils.isNullBlank(id))
			_save(calAssignment);
		else
			_update(calAssignment, businessObject);
		String taskId = calAssignment.getWorkflowTaskId();
		if (taskId == null || "".equals(taskId)) {
			WorkflowService.createAndSignalProcessInstance(calAssignment, id);
		} else
			WorkflowService.signalProcessInstance(calAssignment, id, null);
	}

	/**
	 * Finds assignments by example on calendarid and drops the user assignment (usertype 0) whose
	 * uuid is the calendar's creator. Each remaining entry gets its name field filled from the
	 * service that matches its usertype. Example: a calendar created by u1 with assignments (0,u1)
	 * and (2,r5) returns only the role entry, named by roleService. A usertype outside 0 to 3 is
	 * kept without a name, and a non-numeric one makes parseInt throw.
	 */
	public List<CalAssignment> _getByCalendarId(String calendarid) {
		Calendar calendar = calendarService._get(calendarid);
		CalAssignment entity = new CalAssignment();
		entity.setcalendarid(calendarid);
		List<CalAssignment> list = new ArrayList<CalAssignment>();
		for (Iterator iterator = calAssignmentHibernateDao.findByExample(entity).iterator(); iterator.hasNext();) {
			CalAssignment calAssignment = (CalAssignment) iterator.next();
			// The usertype check comes first, so a group, role or organization whose uuid happens
			// to equal the creator id is kept.
			if (calAssignment.getUsertype().equals("0") && calendar.getCreator().equals(calAssignment.getUuid())) {
				iterator.remove();
			} else {
				switch (Integer.parseInt(calAssignment.getUsertype())) {
					case 0:
						calAssignment.name = userService.getUser(calAssignment.getUuid()).getUserName();
						break;
					case 1:
						calAssignment.name = userGroupService._get(calAssignment.getUuid()).getUserGroupName();
						break;
					case 2:
						calAssignment.name = roleService.getRoleByRoleId(calAssignment.getUuid()).getRoleName();
						break;
					case 3:
						calAssignment.name = organizationService.getOrganization(calAssignment.getUuid()).getOrganizationName();
						break;
				}
				list.add(calAssignment);
			}
		}
		return list;
	}

	/**
	 * Deletes every assignment of the calendar one at a time through _delete, so the advance hooks
	 * run for each entry; a null result from the DAO does nothing.
	 */
	public void _deleteByCalendar(Calendar calendar) {
		System.out.println("删除指定日历下的所有分配用户：日历=" + calendar.getCalendarname());
		CalAssignment entity = new CalAssignment();
		entity.setcalendarid(calendar.getCalendarid());
		List<CalAssignment> list = calAssignmentHibernateDao.findByExample(entity);
		if (list != null) {
			Iterator<CalAssignment> it = list.iterator();
			System.out.println("该日历下的所有分配用户共有： " + list.size());
			while (it.hasNext()) {
				CalAssignment calAssignment = it.next();
				_delete(calAssignment);
			}
		} else
			return;
	}

	/**
	 * Each entry goes through _saveOrUpdate, so entries without an id are inserted and the rest
	 * are updated.
	 */
	public void _saveOrUpdateAll(List<CalAssignment> calAssignments) {
		System.out.println("CalAssignmentService: _saveAll(), total size: " + (calAssignments == null ? 0 : calAssignments.size()));
		if (calAssignments == null || calAssignments.size() < 1) {
			return;
		}
		for (CalAssignment calAssignment : calAssignments) {
			_saveOrUpdate(calAssignment, null);
		}
	}

	/**
	 * Returns the assignments that match calendar, usertype and uuid together, as the DAO's
	 * example query returns them.
	 */
	public List<CalAssignment> _getSpecifiedUser(String calendarid, String userType, String uuid) {
		CalAssignment entity = new CalAssignment();
		entity.setcalendarid(calendarid);
		entity.setUsertype(userType);
		entity.setUuid(uuid);
		List<CalAssignment> list = calAssignmentHibernateDao.findByExample(entity);
		return list;
	}

	/**
	 * This and the three searches below limit the JDBC search to the current user's client from
	 * the thread's user context. They pass page and pageSize through and return the DAO's result
	 * map unchanged.
	 */
	public Map<String, Object> _searchUser(String userNameExp, int page, int pageSize) {
		String client = UserContextHolder.getLocalUserContext().getUserContext().getClient();
		Map<String, Object> list = calAssignmentJdbcDao.searchUser(client, userNameExp, page, pageSize);
		return list;
	}

	public Map<String, Object> _searchRole(String roleNameExp, int page, int pageSize) {
		String client = UserContextHolder.getLocalUserContext().getUserContext().getClient();
		Map<String, Object> list = calAssignmentJdbcDao.searchRole(client, roleNameExp, page, pageSize);
		return list;
	}

	public Map<String, Object> _searchUserGroup(String groupNameExp, int page, int pageSize) {
		String client = UserContextHolder.getLocalUserContext().getUserContext().getClient();
		Map<String, Object> list = calAssignmentJdbcDao.searchUserGroup(client, groupNameExp, page, pageSize);
		return list;
	}

	public Map<String, Object> _searchOrganization(String organizationNameExp, int page, int pageSize) {
		String client = UserContextHolder.getLocalUserContext().getUserContext().getClient();
		Map<String, Object> list = calAssignmentJdbcDao.searchOrganization(client, organizationNameExp, page, pageSize);
		return list;
	}

	/**
	 * Describes the organization table as a tree keyed by ORGANIZATIONID with parent PARENTORGID
	 * and title ORGANIZATIONNAME. It looks up the given organization's node through the
	 * treeService bean from the application context, then calls getTreeNodes on that node before
	 * returning it.
	 */
	private TreeNode _getOrgTreeNode(String organizationId) {
		TreeService treeService = (TreeService) EasyApplicationContextUtils.getBeanByName("treeService");
		Tree tree = new Tree();
		tree.setIdColumnName("ORGANIZATIONID");
		tree.setParentColumnName("PARENTORGID");
		tree.setTableName("YORGANIZATION");
		tree.setTitleColumnName("ORGANIZATIONNAME");
		tree.setNeedAutoLoad(true);

		TreeNode rootNode = treeService.getTreeNode(tree, organizationId);
		treeService.getTreeNodes(tree, rootNode);
		return rootNode;
	}

	/**
	 * Both checks pass the current user from the thread's user context to the JDBC DAO and return
	 * its string result as is.
	 */
	public String _isEditable(String calendarId) {
		User user = UserContextHolder.getLocalUserContext().getUserContext().getUser();
		return calAssignmentJdbcDao.isEditable(user, calendarId);
	}

	public String _isRemindable(String calendarId) {
		User user = UserContextHolder.getLocalUserContext().getUserContext().getUser();
		return calAssignmentJdbcDao.isRemindable(user, calendarId);
	}

	/**
	 * Finds one principal's assignments across all calendars, matching on usertype and uuid; the
	 * delete listeners use it to collect the rows to remove.
	 */
	public List<CalAssignment> searchCalAssignments(String usertype, String uuid) {
		CalAssignment entity = new CalAssignment();
		entity.setUsertype(usertype);
		entity.setUuid(uuid);
		List<CalAssignment> list = calAssignmentHibernateDao.findByExample(entity);
		if (list != null) {
			System.out.println("CalAssignmentJdbcDao: searchCalAssignments by (usertype, uuid)   list.size() = " + list.size());
		}
		return list;
	}
}
