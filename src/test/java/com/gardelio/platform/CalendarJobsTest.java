/*
 * Tests the calendar module end to end against the running web application. It covers the calendar
 * page and the Flex remoting services, which it reaches by encoding RemotingMessages as AMF and
 * posting them to the message broker. It also covers sharing calendars with users and roles,
 * linking an activity to an Organization, and the scheduled job that starts a workflow for a due
 * activity. remoting performs and decodes each AMF exchange, and body unwraps a successful
 * acknowledgement so tests can cast the service result. Test data is named with a "calT" prefix so
 * the @After hook can find and delete the rows these tests leave behind.
 */
package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardelio.platform.basicApp.authManage.domain.Organization;
import com.gardelio.platform.calendar.domain.CalActivity;
import com.gardelio.platform.calendar.domain.CalAssignment;
import com.gardelio.platform.calendar.domain.CalGroup;
import com.gardelio.platform.calendar.domain.Calendar;
import com.gardelio.platform.calendar.domain.Remind;
import com.gardelio.platform.calendar.workflow.CalActivityTriggerWorkFlowService;
import com.gardelio.platform.dpframework.util.DateUtils;

import flex.messaging.io.SerializationContext;
import flex.messaging.io.amf.ActionContext;
import flex.messaging.io.amf.ActionMessage;
import flex.messaging.io.amf.AmfMessageDeserializer;
import flex.messaging.io.amf.AmfMessageSerializer;
import flex.messaging.io.amf.MessageBody;
import flex.messaging.messages.AcknowledgeMessage;
import flex.messaging.messages.ErrorMessage;
import flex.messaging.messages.RemotingMessage;
import flex.messaging.validators.ClassDeserializationValidator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

/**
 * 日历：日历页面与经BlazeDS远程调用（AMF）的日历服务
 */
public class CalendarJobsTest extends JobTestBase {

	private static final String CAL = "/platform/calendar/calendarController.spr";
	private static final String AUTH = "/platform/basicApp/authManage/";
	private static final String ORG = AUTH + "organizationController.spr";
	private static final String PD = "/platform/workflow/manager/processDefinition/processDefinitionController.spr";
	/**
	 * Business object id that YCALACTIVITY.BOID must hold once an activity is linked to an
	 * Organization; the workflow binding in dueActivityStartsItsProcess is also saved under this
	 * id.
	 */
	private static final String ORG_BO = "000000000027";

	/**
	 * Runs after every test and deletes Organization process bindings named with the "calT" prefix
	 * and activities whose content starts with "calTdue", so the default binding and due activity
	 * from dueActivityStartsItsProcess do not remain for later tests.
	 */
	@After
	public void removeOrganizationBinding() {
		jdbcTemplate.update("delete from WF_BOPROCESSDEF where BOID=? and BPNAME like 'calT%'", ORG_BO);
		jdbcTemplate.update("delete from YCALACTIVITY where CONTENT like 'calTdue%'");
	}

	/** 远程调用成功时的返回值 */
	private Object body(MockHttpSession session, String destination, String operation, Object... args) throws Exception {
		Object reply = remoting(session, destination, operation, args);
		// An ErrorMessage reply means the server-side call failed; the assertion text names
		// destination, operation and reply, so a failing call identifies itself.
		assertFalse(destination + "." + operation + ": " + reply, reply instanceof ErrorMessage);
		// Any reply that is not an error is taken as an AcknowledgeMessage, and its body is the
		// service method's return value, already decoded by remoting.
		return ((AcknowledgeMessage) reply).getBody();
	}

	/** 新用户（口令pw+用户名）及其所属的新角色，返回 {用户ID, 角色ID} */
	private String[] newUserInRole(MockHttpSession s, String name) throws Exception {
		// An empty userId makes this a create, and every sub-object list is sent empty; the
		// password "pw"+name is what login(name, "pw"+name) later uses to sign in as this user.
		JSONObject user = call(s, AUTH + "userController.spr", "_saveOrUpdate", "User.userId", "", "User.client", "800",
				"User.userName", name, "User.byName", "B" + name, "User.isLock", "N", "newPassWord", "pw" + name,
				"UserPersonnel.userPersonnelId", "", "UserPersonnel.client", "800", "UserPersonnel.realName", "R" + name,
				"subObject", sub("UserRole", "modify", "[]"), "subObject", sub("UserRole", "delete", "[]"),
				"subObject", sub("UserGroupUser", "modify", "[]"), "subObject", sub("UserGroupUser", "delete", "[]"),
				"subObject", sub("UserSuperintend", "modify", "[]"), "subObject", sub("UserSuperintend", "delete", "[]"));
		assertTrue(user.toString(), user.getBoolean("success"));
		String userId = user.getString("userId");
		// Each of these role sub-objects is sent with empty modify and delete lists; only UserRole
		// carries the new user id, which makes the user a member of the role.
		String[] subs = { "UserGroupRole", "RoleMenu", "RoleMethodResource", "PropertyAuth", "DataAUTHXobjectValue" };
		// The role is named "R"+name; for name "calT7" that is "RcalT7", the text later passed to
		// _searchRole.
		List<String> params = new ArrayList<String>(Arrays.asList("strOperType", "create", "Role.roleId", "", "Role.client", "800",
				"Role.roleName", "R" + name, "Role.roleDesc", "D" + name,
				"subObject", sub("UserRole", "modify", "[{\"userId\":\"" + userId + "\",\"client\":\"800\"}]"),
				"subObject", sub("UserRole", "delete", "[]")));
		for (String sub : subs) {
			params.addAll(Arrays.asList("subObject", sub(sub, "modify", "[]"), "subObject", sub(sub, "delete", "[]")));
		}
		// The alternating key/value list is turned into an array to fill call's varargs.
		JSONObject role = call(s, AUTH + "roleController.spr", "_saveOrUpdate", params.toArray(new String[0]));
		assertTrue(role.toString(), role.getBoolean("success"));
		return new String[] { userId, role.getString("roleId") };
	}

	/**
	 * Builds one sharing entry; the tests pass "0" with a user id and "2" with a role id, and
	 * remindable is always set to "Y".
	 */
	private static CalAssignment share(String userType, String uuid, String editable) {
		CalAssignment assignment = new CalAssignment();
		assignment.setUsertype(userType);
		assignment.setUuid(uuid);
		assignment.setEditable(editable);
		assignment.setRemindable("Y");
		return assignment;
	}

	/**
	 * groupId may be null; businessActivityOnOrganization and dueActivityStartsItsProcess save
	 * calendars without a group.
	 */
	private static Calendar calendar(String name, String groupId) {
		Calendar calendar = new Calendar();
		calendar.setCalendarname(name);
		calendar.setCalgroupid(groupId);
		return calendar;
	}

	/**
	 * The client is fixed to "800", the same value the user and role forms send; start and end are
	 * passed through as given.
	 */
	private static CalActivity activity(Calendar calendar, String content, String start, String end) {
		CalActivity activity = new CalActivity();
		activity.setClient("800");
		activity.setCalendar(calendar);
		activity.setContent(content);
		activity.setStarttime(start);
		activity.setEndtime(end);
		return activity;
	}

	/** 保存一个组织（组织页面的保存），带calActivityId时把日程关联到该组织 */
	private String saveOrganization(MockHttpSession s, String name, String calActivityId) throws Exception {
		// An empty organizationId makes this a create; calActivityId is sent with the form, and
		// businessActivityOnOrganization checks that the activity then records this organization.
		JSONObject json = call(s, ORG, "_saveOrUpdate", "Organization.organizationId", "", "calActivityId", calActivityId,
				"Organization.organizationName", name, "Organization.organizationCode", "C1", "Organization.companyCode", "1000",
				"subObject", sub("OrgPersonnel", "modify", "[]"), "subObject", sub("OrgPersonnel", "delete", "[]"));
		assertTrue(json.toString(), json.getBoolean("success"));
		return json.getString("organizationId");
	}

	/** 以AMF调用远程服务目标的操作，返回应答消息 */
	private Object remoting(MockHttpSession session, String destination, String operation, Object... args) throws Exception {
		// Wraps one RemotingMessage in an AMF3 ActionMessage body with response URI "/1",
		// serializes it to bytes and posts it to /messagebroker/amf. It then reads the reply's
		// first body, which is an AcknowledgeMessage or an ErrorMessage.
		RemotingMessage message = new RemotingMessage();
		message.setDestination(destination);
		message.setOperation(operation);
		message.setBody(args);
		// nanoTime gives each request in a test its own message id.
		message.setMessageId("jobtest-" + System.nanoTime());
		message.setHeader("DSEndpoint", "my-amf");
		// Version 3 selects AMF3 encoding for the envelope.
		ActionMessage request = new ActionMessage(3);
		request.addBody(new MessageBody(null, "/1", new Object[] { message }));
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		AmfMessageSerializer serializer = new AmfMessageSerializer();
		serializer.initialize(SerializationContext.getSerializationContext(), out, null);
		serializer.writeMessage(request);

		// servletPath "/messagebroker" splits the URI so that "/amf" is left as the path info the
		// broker servlet sees; the request uses the caller's session, so the remote call runs as
		// that logged-in user.
		MvcResult result = mvc.perform(MockMvcRequestBuilders.post("/messagebroker/amf").servletPath("/messagebroker").session(session)
				.contentType(org.springframework.http.MediaType.valueOf("application/x-amf")).content(out.toByteArray())).andReturn();
		AmfMessageDeserializer deserializer = new AmfMessageDeserializer();
		SerializationContext context = SerializationContext.getSerializationContext();
		// The reply is decoded under an allow-list: only classes under the platform package, flex,
		// java and Spring's util package may be instantiated, and any other class in the reply
		// fails deserialization.
		ClassDeserializationValidator validator = new ClassDeserializationValidator();
		validator.addAllowClassPattern("com\\.gardelio\\.platform\\..*");
		validator.addAllowClassPattern("flex\\..*");
		validator.addAllowClassPattern("java\\..*");
		validator.addAllowClassPattern("org\\.springframework\\.util\\..*");
		context.setDeserializationValidator(validator);
		deserializer.initialize(context,
				new ByteArrayInputStream(result.getResponse().getContentAsByteArray()), null);
		// The reply has one body for the single request body, so index 0 holds the result.
		ActionMessage response = new ActionMessage();
		deserializer.readMessage(response, new ActionContext());
		return response.getBody(0).getData();
	}

	/** 日历页面给Flex客户端AMF端点；日历组经远程服务保存并读回 */
	@Test
	public void calendarPageAndRemotingServices() throws Exception {
		// The page forwards to the calendar JSP and exposes flexPara as JSON whose endpoint the
		// Flex client uses for remoting.
		MockHttpSession session = login();
		MvcResult page = perform(session, CAL, "_view");
		assertEquals("/WEB-INF/jsp/calendar/calendar.jsp", page.getResponse().getForwardedUrl());
		assertEquals("/messagebroker/amf", JSONObject.fromObject(page.getRequest().getAttribute("flexPara")).getString("endpoint"));

		// A timestamped name makes the group unique, so the table count below must be exactly 1.
		String name = "jobtest-" + System.currentTimeMillis();
		CalGroup group = new CalGroup();
		group.setGroupname(name);
		Object saved = remoting(session, "calGroupService", "_save", group);
		assertFalse(String.valueOf(saved), saved instanceof ErrorMessage);

		Object all = remoting(session, "calGroupService", "_getAllGroups");
		assertFalse(String.valueOf(all), all instanceof ErrorMessage);
		boolean found = false;
		// _getAllGroups returns every group, so the list is scanned for the one saved here.
		for (Object g : (List<?>) ((AcknowledgeMessage) all).getBody()) {
			found |= name.equals(((CalGroup) g).getGroupname());
		}
		assertTrue(found);
		assertEquals(1, jdbcTemplate.queryForInt("SELECT COUNT(*) FROM YCALGROUP WHERE GROUPNAME=?", name));

		// An unknown operation comes back as an ErrorMessage inside a normal AMF reply rather than
		// as an HTTP failure.
		Object unknown = remoting(session, "calGroupService", "noSuchOperation");
		assertTrue(unknown instanceof ErrorMessage);
	}

	/** 日历组与两个日历，其一共享给用户和角色；带提醒的日程；共享用户可见的日历；日程的修改与删除；非创建者删除日历被拒绝 */
	@Test
	public void sharedCalendarsAndActivities() throws Exception {
		MockHttpSession s = login();
		String name = "calT" + uid();
		String[] userAndRole = newUserInRole(s, name);
		// The group returned by _save carries the generated id that the calendars are filed under.
		String groupId = ((CalGroup) body(s, "calGroupService", "_save", group(name))).getCalgroupid();

		// 共享对话框按名称查找用户和角色
		Map<?, ?> users = (Map<?, ?>) body(s, "calAssignmentService", "_searchUser", name, 0, 10);
		// The unique name matches exactly one user, and the first row's USERID must be the new
		// user.
		assertEquals(1, ((Number) users.get("total")).intValue());
		assertEquals(userAndRole[0], ((Map<?, ?>) ((List<?>) users.get("dataList")).get(0)).get("USERID"));
		Map<?, ?> roles = (Map<?, ?>) body(s, "calAssignmentService", "_searchRole", "R" + name, 0, 10);
		assertEquals(userAndRole[1], ((Map<?, ?>) ((List<?>) roles.get("dataList")).get(0)).get("ROLEID"));

		// Shares calendar A with the user (type "0", not editable) and with the role (type "2",
		// editable); calendar B is saved without sharing.
		Calendar shared = (Calendar) body(s, "calendarService", "_saveCalendarAndUsers", calendar("A" + name, groupId),
				new ArrayList<Object>(Arrays.asList(share("0", userAndRole[0], "N"), share("2", userAndRole[1], "Y"))));
		Calendar own = (Calendar) body(s, "calendarService", "_save", calendar("B" + name, groupId));
		assertEquals(ADMIN, shared.getCreator());
		// _getByGroupId returns both calendars of the group.
		assertEquals(2, ((List<?>) body(s, "calendarService", "_getByGroupId", groupId)).size());
		// 创建者自己的分配加上共享的用户和角色
		assertEquals(3, count("select count(*) from YCALASSIGNMENT where CALENDARID=?", shared.getCalendarid()));
		List<String> sharedWith = new ArrayList<String>();
		// Each returned assignment exposes a public name field; the set comparison below only
		// requires that the returned names be exactly the user name and the role name.
		for (Object assignment : (List<?>) body(s, "calAssignmentService", "_getByCalendarId", shared.getCalendarid())) {
			sharedWith.add(((CalAssignment) assignment).name);
		}
		assertEquals(new HashSet<String>(Arrays.asList(name, "R" + name)), new HashSet<String>(sharedWith));

		CalActivity activity = activity(shared, "meet " + name, "20991231090000", "20991231100000");
		Remind remind = new Remind();
		// The remind points back to its activity and sits in the activity's reminds, so saving the
		// activity also stores one YREMIND row.
		remind.setCalactivity(activity);
		activity.getReminds().add(remind);
		String activityId = ((CalActivity) body(s, "calActivityService", "_save", activity)).getCalactivityid();
		assertEquals(1, count("select count(*) from YREMIND where CALACTIVITYID=?", activityId));

		// 共享用户看到共享给他的日历，看不到另一个；按用户的分配不可编辑
		MockHttpSession userSession = login(name, "pw" + name);
		List<String> available = new ArrayList<String>();
		// The service returns a map whose "calendars" entry is the list visible to the session's
		// user.
		for (Object c : (List<?>) ((Map<?, ?>) body(userSession, "calendarService", "_getAvaliableCalendarsByUser")).get("calendars")) {
			available.add(((Calendar) c).getCalendarid());
		}
		assertTrue(available.toString(), available.contains(shared.getCalendarid()));
		assertFalse(available.contains(own.getCalendarid()));
		// "N" because the user-type assignment was saved with editable "N".
		assertEquals("N", body(userSession, "calAssignmentService", "_isEditable", shared.getCalendarid()));
		// 只有创建者能删除日历
		Calendar seen = (Calendar) body(userSession, "calendarService", "_get", shared.getCalendarid());
		assertEquals("InvalidDelCal", body(userSession, "calendarService", "_delete", seen));
		assertEquals(1, count("select count(*) from YCALENDAR where CALENDARID=?", shared.getCalendarid()));

		// 改期并去掉提醒，再删除日程
		CalActivity loaded = (CalActivity) body(s, "calActivityService", "_get", activityId);
		loaded.setContent("moved " + name);
		loaded.setStarttime("20991231110000");
		// Passing the loaded reminds as the second argument leaves zero YREMIND rows afterwards,
		// so that set lists reminds to drop; the third argument is null.
		body(s, "calActivityService", "_saveOrUpdate", loaded, new HashSet<Object>(loaded.getReminds()), null);
		assertEquals("20991231110000", jdbcTemplate.queryForObject("select STARTTIME from YCALACTIVITY where CALACTIVITYID=?",
				String.class, activityId));
		assertEquals(0, count("select count(*) from YREMIND where CALACTIVITYID=?", activityId));
		body(s, "calActivityService", "_delete", loaded);
		assertEquals(0, count("select count(*) from YCALACTIVITY where CALACTIVITYID=?", activityId));

		// 创建者删除日历，其共享分配随之删除
		assertNull(body(s, "calendarService", "_delete", body(s, "calendarService", "_get", shared.getCalendarid())));
		assertEquals(0, count("select count(*) from YCALASSIGNMENT where CALENDARID=?", shared.getCalendarid()));
	}

	/** 日程关联组织：从日程打开组织创建页，保存组织时日程记下该组织，再从日程查看它 */
	@Test
	public void businessActivityOnOrganization() throws Exception {
		MockHttpSession s = login();
		String name = "calT" + uid();
		boolean offered = false;
		// Each entry of the business activity list is a map keyed by "boName"; Organization must
		// be one of them.
		for (Object bo : (List<?>) body(s, "calActivityService", "_getBusinessActivityList")) {
			offered |= "Organization".equals(((Map<?, ?>) bo).get("boName"));
		}
		assertTrue(offered);
		// A calendar without a group is enough to hold the activity.
		Calendar calendar = (Calendar) body(s, "calendarService", "_save", calendar(name, null));
		String activityId = ((CalActivity) body(s, "calActivityService", "_save",
				activity(calendar, name, "20991231090000", "20991231100000"))).getCalactivityid();

		// Opening creation from an activity forwards to the organization add page and hands
		// calActivityId on as a request attribute for that page's form.
		MvcResult create = perform(s, CAL, "_businessActivityCreate", "calActivityId", activityId, "boName", "Organization");
		assertEquals("/WEB-INF/jsp/platform/basicApp/authManage/organizationAdd.jsp", create.getResponse().getForwardedUrl());
		assertEquals(activityId, create.getRequest().getAttribute("calActivityId"));
		// Saving the organization with the activity id fills the activity's BOID, BONAME and
		// BUSID, which are checked right after.
		String orgId = saveOrganization(s, name, activityId);
		Map<String, Object> row = jdbcTemplate.queryForMap("select BOID, BONAME, BUSID from YCALACTIVITY where CALACTIVITYID=?", activityId);
		assertEquals(ORG_BO, row.get("BOID"));
		assertEquals("Organization", row.get("BONAME"));
		assertEquals(orgId, row.get("BUSID"));

		// Viewing from the activity uses businessId plus boName to pick the organization view page
		// and load that organization.
		MvcResult view = perform(s, CAL, "_businessActivityView", "businessId", orgId, "boName", "Organization");
		assertEquals("/WEB-INF/jsp/platform/basicApp/authManage/organizationView.jsp", view.getResponse().getForwardedUrl());
		assertEquals(name, ((Organization) view.getRequest().getAttribute("organization")).getOrganizationName());
		// 没有业务对象名时拒绝
		assertNotNull(perform(s, CAL, "_businessActivityView", "businessId", orgId).getResolvedException());
	}

	/** 到期的日程关联到绑定了流程的业务对象（组织）时，定时任务启动该流程 */
	@Test
	public void dueActivityStartsItsProcess() throws Exception {
		MockHttpSession s = login();
		String name = "calT" + uid();
		// A minimal process: start leads by "submit" to the "approve" task node, then to end; once
		// started, the instance waits at "approve", the node name expected later.
		String jpdl = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><process-definition name=\"" + name + "\">"
				+ "<start-state name=\"start\"><transition name=\"submit\" to=\"approve\"/></start-state>"
				+ "<task-node name=\"approve\"><task name=\"approve\"/><transition name=\"agree\" to=\"end\"/></task-node>"
				+ "<end-state name=\"end\"/></process-definition>";
		// The definition is created first and then released with the process XML.
		call(s, PD, "_createProDef", "processName", name, "description", name);
		assertTrue(call(s, PD, "_releaseDefFile", "processName", name, "processDes", name, "defData", jpdl, "posData", "<pos/>")
				.getBoolean("success"));
		// Clears the default flag on other Organization bindings, so the binding saved next with
		// isDefault "Y" is the only default.
		jdbcTemplate.update("update WF_BOPROCESSDEF set ISDEFAULT='N' where BOID=?", ORG_BO);
		assertTrue(call(s, "/platform/workflow/manager/bpDefinition/boProcessDefinitionController.spr", "saveOrUpdate",
				"appModel", "platform", "bpName", name, "processDefinitionName", name, "boId", ORG_BO, "boMethodId", "",
				"processType", "1", "bpDesc", name, "isDefault", "Y", "organizationId", "ORG" + name).getBoolean("success"));
		String ext = jdbcTemplate.queryForObject("select EXTPROCESSID from WF_PROCESSDEF where PROCESSDEFINITIONNAME=?", String.class, name);
		// PROCESSID is trimmed because it is used as a query key and parsed by Long.valueOf below,
		// which rejects surrounding spaces.
		String processId = jdbcTemplate.queryForObject("select PROCESSID from WF_PROCESSDEF where EXTPROCESSID=?", String.class, ext).trim();
		call(s, "/platform/workflow/manager/extProcessDef/extProcessDefinitionController.spr", "saveOrUpdate", "extProcessId", ext,
				"processDefinitionName", name, "processId", processId, "version", "1", "active", "Y");
		// The approve node's id is needed to assign ADMIN as its actor, which makes the started
		// instance show up as one current job for ADMIN.
		String nodeId = jdbcTemplate.queryForObject("select ID_ from JBPM_NODE where PROCESSDEFINITION_=? and NAME_='approve'",
				String.class, Long.valueOf(processId));
		call(s, "/platform/workflow/manager/taskActor/taskActorController.spr", "saveOrUpdate", "nodeId", nodeId, "processId",
				processId, "extProcessId", ext, "actorType", "1", "actorId", ADMIN, "actorName", "dpadmin");

		// The activity starts one hour before now and ends one hour after, so it is already
		// running when the job is invoked.
		long now = System.currentTimeMillis();
		Calendar calendar = (Calendar) body(s, "calendarService", "_save", calendar(name, null));
		String activityId = ((CalActivity) body(s, "calActivityService", "_save", activity(calendar, "calTdue" + name,
				DateUtils.getTimeStr(new Date(now - 3600000L), DateUtils.STORE_FORMAT),
				DateUtils.getTimeStr(new Date(now + 3600000L), DateUtils.STORE_FORMAT)))).getCalactivityid();
		// Linking the organization marks the activity as belonging to the Organization object that
		// has the bound process.
		String orgId = saveOrganization(s, name, activityId);

		// 定时任务的调用（线程中没有登录用户）
		wac.getBean(CalActivityTriggerWorkFlowService.class).tiggerWorkFlow();
		// TRIGGERED "X" records that the job has handled this activity.
		assertEquals("X", jdbcTemplate.queryForObject("select TRIGGERED from YCALACTIVITY where CALACTIVITYID=?", String.class, activityId));
		assertEquals("approve", jdbcTemplate.queryForObject("select NODENAME from WF_PROCESSINS where BOID=? and BUSINESSID=?",
				String.class, ORG_BO, orgId));
		assertEquals(1, count("select count(*) from V_WF_CURRENT_JOB where BUSINESSID=? and ACTORID=?", orgId, ADMIN));
		// 已启动的日程不再触发
		wac.getBean(CalActivityTriggerWorkFlowService.class).tiggerWorkFlow();
		// Still one process instance for the organization after the second run.
		assertEquals(1, count("select count(*) from WF_PROCESSINS where BUSINESSID=?", orgId));
	}

	/**
	 * Only the group name is set; the id is assigned by the service on save.
	 */
	private static CalGroup group(String name) {
		CalGroup group = new CalGroup();
		group.setGroupname(name);
		return group;
	}
}
