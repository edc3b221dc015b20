package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardelio.platform.workflow.engine.web.TaskHistoryTableSql;

import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * 工作流（J42–J50）：流程定义的设计与发布、业务对象绑定、版本配置、节点与迁移、任务执行者、字段权限、
 * 任务历史、流程运行（岗位提交流程、待办、推进到结束）。
 */
public class WorkflowJobsTest extends JobTestBase {

	private static final String PD = "/platform/workflow/manager/processDefinition/processDefinitionController.spr";
	private static final String DW = "/platform/workflow/definition/deployWorkflowController.spr";
	private static final String BP = "/platform/workflow/manager/bpDefinition/boProcessDefinitionController.spr";
	private static final String EP = "/platform/workflow/manager/extProcessDef/extProcessDefinitionController.spr";
	private static final String EN = "/platform/workflow/manager/extNodeDefinition/extNodeDefinitionController.spr";
	private static final String TA = "/platform/workflow/manager/taskActor/taskActorController.spr";
	private static final String AF = "/platform/workflow/manager/authorizedField/taskAuthenticationController.spr";
	private static final String TK = "/platform/basicApp/sysConsole/workbench/task/taskController.spr";
	private static final String POST = "/platform/basicApp/authManage/postController.spr";
	private static final String GRID = "/dpframework/uicomponent/grid/gridQueryController.spr";
	private static final String POST_BO = "000000000105";
	private static final String DPADMIN = "00000000000000000000000000000001";

	private static int seq = 0;

	private static String uid() {
		return Long.toString(System.currentTimeMillis(), 36) + (seq++);
	}

	/** 设计器提交的jPDL：开始 → 审批（任务，流转agree/reject） → 结束 */
	private static String jpdl(String name) {
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><process-definition name=\"" + name + "\">"
				+ "<start-state name=\"start\"><transition name=\"submit\" to=\"approve\"/></start-state>"
				+ "<task-node name=\"approve\"><task name=\"approve\"/><transition name=\"agree\" to=\"end\"/>"
				+ "<transition name=\"reject\" to=\"end\"/></task-node><end-state name=\"end\"/></process-definition>";
	}

	@After
	public void removePostBinding() {
		jdbcTemplate.update("delete from WF_BOPROCESSDEF where BOID=? and BPNAME like 'wfT%'", POST_BO);
	}

	private String error(MvcResult r) {
		assertNotNull("expected a refusal", r.getResolvedException());
		return r.getResolvedException().getMessage();
	}

	private String str(String sql, Object... args) {
		return jdbcTemplate.queryForObject(sql, args, String.class);
	}

	private int count(String sql, Object... args) {
		return jdbcTemplate.queryForInt(sql, args);
	}

	/** 新建（流程已有版本时设计器不再新建）、保存草稿并发布一个流程，返回发布的版本 */
	private int release(MockHttpSession s, String name) throws Exception {
		if (count("select count(*) from YWF_PROCESSDEF where PROCESSNAME=?", name) == 0) {
			call(s, PD, "_createProDef", "processName", name, "description", name);
		}
		call(s, PD, "_saveDefFile", "processName", name, "processDes", name, "defData", jpdl(name), "posData", "<pos/>");
		JSONObject json = call(s, PD, "_releaseDefFile", "processName", name, "processDes", name, "defData", jpdl(name),
				"posData", "<pos/>");
		assertTrue(json.toString(), json.getBoolean("success"));
		return json.getInt("version");
	}

	private String extId(String name, int version) {
		return str("select EXTPROCESSID from WF_PROCESSDEF where PROCESSDEFINITIONNAME=? and VERSION=?", name,
				String.valueOf(version));
	}

	private String processId(String ext) {
		return str("select PROCESSID from WF_PROCESSDEF where EXTPROCESSID=?", ext).trim();
	}

	private String nodeId(String ext, String nodeName) {
		return str("select ID_ from JBPM_NODE where PROCESSDEFINITION_=? and NAME_=?", Long.valueOf(processId(ext)), nodeName);
	}

	/** 把岗位（Post）绑定到流程（默认流程；先去掉本测试类留下的岗位绑定） */
	private JSONObject bindPost(MockHttpSession s, String name) throws Exception {
		removePostBinding();
		jdbcTemplate.update("update WF_BOPROCESSDEF set ISDEFAULT='N' where BOID=?", POST_BO);
		return call(s, BP, "saveOrUpdate", "appModel", "platform", "bpName", name, "processDefinitionName", name, "boId",
				POST_BO, "boMethodId", "", "processType", "1", "bpDesc", name, "isDefault", "Y", "organizationId",
				"ORG" + name);
	}

	/** 发布、绑定岗位、激活、给审批节点配置执行者dpadmin，返回扩展流程ID */
	private String prepareFlow(MockHttpSession s, String name) throws Exception {
		release(s, name);
		assertTrue(bindPost(s, name).getBoolean("success"));
		String ext = extId(name, 1);
		call(s, EP, "saveOrUpdate", "extProcessId", ext, "processDefinitionName", name, "processId", processId(ext),
				"version", "1", "active", "Y");
		call(s, TA, "saveOrUpdate", "nodeId", nodeId(ext, "approve"), "processId", processId(ext), "extProcessId", ext,
				"actorType", "1", "actorId", DPADMIN, "actorName", "dpadmin");
		return ext;
	}

	/** 提交一个新岗位进入流程，返回岗位ID */
	private String submitPost(MockHttpSession s, String desc) throws Exception {
		JSONObject json = call(s, POST, "_submitProcess", "Post.desc", desc, "Post.memo", "wf");
		assertTrue(json.toString(), json.getBoolean("success"));
		return str("select POSTID from YPOST where DESC_=?", desc);
	}

	private String taskOf(String postId) {
		return str("select max(TASK_ID) from V_WF_CURRENT_JOB where BUSINESSID=? and ACTORID=?", postId, DPADMIN);
	}

	@Test
	public void j42DesignReleaseAndListProcessDefinitions() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		assertEquals("platform/workflow/manager/processDefinition/workflowEditor",
				perform(s, PD, "_create").getModelAndView().getViewName());
		assertEquals(1, release(s, name));
		assertEquals("1", str("select VERSION from YWF_PROCESSDEF where PROCESSNAME=?", name).trim());
		assertEquals(1, count("select count(*) from JBPM_PROCESSDEFINITION where NAME_=?", name));
		assertEquals("N", str("select ACTIVE from WF_PROCESSDEF where PROCESSDEFINITIONNAME=?", name));
		assertEquals("1", call(s, PD, "_reflashProcessVersionList", "processName", name).getString("viableVersions"));
		assertEquals("1", call(s, PD, "_reflashVersionList", "processName", name).getString("viableVersions"));
		assertTrue(call(s, PD, "_isProcessExist", "processName", name, "version", "1").getBoolean("isExist"));
		assertEquals(jpdl(name), perform(s, PD, "_loadFile", "processName", name, "version", "1", "fileType", "def")
				.getResponse().getContentAsString());
		MvcResult edit = perform(s, PD, "_edit", "processname", name);
		JSONObject flexPara = JSONObject.fromObject(edit.getRequest().getAttribute("flexPara"));
		assertEquals("app_edit", flexPara.getString("applicationType"));
		assertEquals(name, flexPara.getString("processName"));
		assertEquals("platform/workflow/definition/deployWorkflow", perform(s, DW, "_manage").getModelAndView().getViewName());
		// 重名的流程不能再建
		assertEquals("流程名称已存在！", error(perform(s, PD, "_createProDef", "processName", name, "description", "x")));
		assertTrue(call(s, PD, "_delete", "processname", name).getBoolean("success"));
		assertEquals(0, count("select count(*) from YWF_PROCESSDEF where PROCESSNAME=?", name));
	}

	@Test
	public void j43BindPostToProcess() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		release(s, name);
		JSONObject json = bindPost(s, name);
		assertTrue(json.toString(), json.getBoolean("success"));
		String ext = extId(name, 1);
		assertEquals(3, count("select count(*) from WF_NODEDEF where EXTPROCESSID=?", ext));
		assertEquals(3, count("select count(*) from WF_TRANSITION where EXTPROCESSID=?", ext));
		assertEquals("platform/workflow/manager/bpDefinition/bpDefCreate",
				perform(s, BP, "edit", "bpDefId", json.getString("bpDefId")).getModelAndView().getViewName());
		// 同一业务对象的业务流程名称不能重复
		assertEquals("业务流程名称已经存在，请重新输入业务流程名称。", error(perform(s, BP, "saveOrUpdate", "bpName", name,
				"processDefinitionName", name, "boId", POST_BO, "organizationId", "ORGX" + name, "isDefault", "N")));
		call(s, BP, "deletes", "bpDefId", json.getString("bpDefId"));
		assertEquals(0, count("select count(*) from WF_BOPROCESSDEF where BPNAME=?", name));
	}

	@Test
	public void j44ActivateAndCopyVersionConfiguration() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		release(s, name);
		bindPost(s, name);
		assertEquals(2, release(s, name));
		String ext1 = extId(name, 1), ext2 = extId(name, 2);
		call(s, TA, "saveOrUpdate", "nodeId", nodeId(ext1, "approve"), "processId", processId(ext1), "extProcessId", ext1,
				"actorType", "1", "actorId", DPADMIN, "actorName", "dpadmin");
		JSONObject copy = call(s, EP, "copyCreate", "extProcessId", ext1, "toExtProcessId", ext2);
		assertTrue(copy.toString(), copy.getBoolean("success"));
		assertEquals(nodeId(ext2, "approve"), str("select NODEID from WF_TASKACTOR where EXTPROCESSID=?", ext2));
		call(s, EP, "saveOrUpdate", "extProcessId", ext2, "processDefinitionName", name, "processId", processId(ext2),
				"version", "2", "active", "Y");
		assertEquals("Y", str("select ACTIVE from WF_PROCESSDEF where EXTPROCESSID=?", ext2));
		assertEquals("N", str("select ACTIVE from WF_PROCESSDEF where EXTPROCESSID=?", ext1));
		MvcResult manage = perform(s, EP, "_manage", "extProcessId", ext2);
		assertEquals(" and  J.PROCESSDEFINITION_=" + processId(ext2)
				+ " AND D.DOMNAME='YDWFNODETYPE' AND J.CLASS_ = D.DOMVALUE_L and N.EXTPROCESSID='" + ext2 + "'",
				manage.getRequest().getAttribute("whereSql"));
	}

	@Test
	public void j44SubProcessInfoAndRun() throws Exception {
		MockHttpSession s = login();
		String sub = "wfT" + uid(), parent = "wfT" + uid();
		release(s, sub);
		String parentXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><process-definition name=\"" + parent + "\">"
				+ "<start-state name=\"start\"><transition name=\"go\" to=\"sub\"/></start-state>"
				+ "<process-state name=\"sub\"><sub-process name=\"" + sub + "\"/><transition name=\"back\" to=\"end\"/>"
				+ "</process-state><end-state name=\"end\"/></process-definition>";
		call(s, PD, "_createProDef", "processName", parent, "description", parent);
		assertTrue(call(s, PD, "_releaseDefFile", "processName", parent, "processDes", parent, "defData", parentXml, "posData",
				"<pos/>").getBoolean("success"));
		assertTrue(bindPost(s, parent).getBoolean("success"));
		String ext = extId(parent, 1), subPid = processId(extId(sub, 1));
		call(s, EP, "saveOrUpdate", "extProcessId", ext, "processDefinitionName", parent, "processId", processId(ext),
				"version", "1", "active", "Y");
		MvcResult info = perform(s, EP, "getSubWfInfo", "extProcessId", ext, "nodeId", nodeId(ext, "sub"), "nodeName", "sub",
				"nodeClass", "C", "subProcessDefinition_", subPid, "boId", POST_BO, "processId", processId(ext));
		assertEquals("platform/workflow/manager/extProcessDef/subWfextProcessDef", info.getModelAndView().getViewName());
		assertNotNull(info.getRequest().getAttribute("subWfNodeDef"));
		// 子流程的节点按父流程的扩展定义配置执行者
		String subApprove = nodeId(extId(sub, 1), "approve");
		call(s, TA, "saveOrUpdate", "nodeId", subApprove, "processId", subPid, "extProcessId", ext, "actorType", "1",
				"actorId", DPADMIN, "actorName", "dpadmin");
		String postId = submitPost(s, parent);
		assertEquals(2, count("select count(*) from WF_PROCESSINS where BUSINESSID=?", postId));
		String taskId = taskOf(postId);
		assertNotNull(taskId);
		call(s, POST, "_submitProcess", "Post.postid", postId, "Post.desc", parent, "Post.workflowTaskId", taskId,
				"Post.workflowLeaveTransitionName", "agree");
		assertEquals(2, count("select count(*) from WF_PROCESSINS where BUSINESSID=? and NODENAME='end' and WORKSTATE='2'",
				postId));
	}

	@Test
	public void j45NodesAndTransitions() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		release(s, name);
		bindPost(s, name);
		String ext = extId(name, 1), node = nodeId(ext, "approve"), pid = processId(ext);
		MvcResult edit = perform(s, EN, "edit", "nodeId", node, "nodeClass", "K", "extProcessId", ext, "processId", pid,
				"nodeName", "approve", "boId", POST_BO);
		assertEquals("platform/workflow/manager/extNodeDefinition/extNodeDefManager", edit.getModelAndView().getViewName());
		assertTrue(((String) edit.getRequest().getAttribute("tableName")).contains("JBPM_TRANSITION TT"));
		String nodeDefId = str("select NODEDEFID from WF_NODEDEF where EXTPROCESSID=? and NODEID=?", ext, node);
		JSONObject json = call(s, EN, "saveOrUpdate", "ExtendNodeDefinition.nodeDefId", nodeDefId,
				"ExtendNodeDefinition.extProcessId", ext, "ExtendNodeDefinition.processId", pid, "ExtendNodeDefinition.nodeId",
				node, "ExtendNodeDefinition.nodeDefinitionName", "approve", "ExtendNodeDefinition.boId", POST_BO,
				"ExtendNodeDefinition.isSendMail", "N", "ExtendNodeDefinition.exeLogicType", "3",
				"ExtendNodeDefinition.exeLogic", "select 1");
		assertEquals(nodeDefId, json.getString("nodeDefId"));
		assertEquals("select 1", str("select EXELOGIC from WF_NODEDEF where NODEDEFID=?", nodeDefId));
		String tr = str("select EXTENDTRANSITIONID from WF_TRANSITION where EXTPROCESSID=? and TRANSITIONNAME='reject'", ext);
		call(s, EN, "saveOrUpdateTransition", "extendTransitionId", tr, "extProcessId", ext, "processId", pid, "nodeId", node,
				"transitionName", "reject", "nextNodeName", "end", "conditionType", "2", "condition", "#{desc == 'x'}");
		assertEquals("#{desc == 'x'}", str("select `CONDITION` from WF_TRANSITION where EXTENDTRANSITIONID=?", tr));
		JSONObject grid = call(s, GRID, "queryGrid", "handlerClass",
				"com.gardelio.platform.workflow.manager.web.grid.ExtTransitionGrid", "start", "0", "limit", "20", "tableName",
				(String) edit.getRequest().getAttribute("tableName"), "defaultCondition",
				"TT.FROM_ = A.ID_ and TT.TO_ = AA.ID_ and A.ID_ = " + node);
		assertEquals(2, grid.getInt("totalSize"));
		call(s, EN, "_cleanTransitionDef", "nodeId", node, "extProcessId", ext, "extendTransitionId", tr);
		assertEquals("", str("select `CONDITION` from WF_TRANSITION where EXTENDTRANSITIONID=?", tr).trim());
	}

	@Test
	public void j46StaticAndConditionalActors() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		release(s, name);
		bindPost(s, name);
		String ext = extId(name, 1), node = nodeId(ext, "approve"), pid = processId(ext);
		String[] actor = { "nodeId", node, "processId", pid, "extProcessId", ext, "actorType", "1", "actorId", DPADMIN,
				"actorName", "dpadmin" };
		assertEquals("保存成功！", call(s, TA, "saveOrUpdate", actor).getString("returnMessage"));
		// 已配置的执行者不再添加
		assertEquals("保存成功，以下参与者因已经配置而未添加：dpadmin", call(s, TA, "saveOrUpdate", actor).getString("returnMessage"));
		assertEquals(1, count("select count(*) from WF_TASKACTOR where EXTPROCESSID=?", ext));
		MvcResult add = perform(s, TA, "addTaskActor", "boId", POST_BO, "nodeId", node, "processId", pid, "extProcessId", ext);
		assertEquals("platform/workflow/manager/taskActor/taskActorAdd", add.getModelAndView().getViewName());
		perform(s, TA, "saveOrUpdateTaskActorCondition", "tskActCondId", "", "nodeId", node, "processId", pid, "extProcessId",
				ext, "ifStatement", "${}", "ifStatementJson", "", "typeId", "1", "type", "1", "thenStatement", DPADMIN,
				"thenStatementText", "dpadmin");
		String cond = str("select TSKACTCONDID from WF_TASKCONDITION where EXTPROCESSID=?", ext);
		perform(s, TA, "removeTaskActorCondition", "tskActCondId", cond);
		assertEquals(0, count("select count(*) from WF_TASKCONDITION where EXTPROCESSID=?", ext));
		call(s, TA, "delete", "idList", str("select TASKACTORID from WF_TASKACTOR where EXTPROCESSID=?", ext));
		assertEquals(0, count("select count(*) from WF_TASKACTOR where EXTPROCESSID=?", ext));
	}

	@Test
	public void j47FieldPermissionsPerNode() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		release(s, name);
		bindPost(s, name);
		String ext = extId(name, 1), node = nodeId(ext, "approve");
		assertEquals("platform/workflow/manager/authorizedField/authorizedFieldManager", perform(s, AF, "edit", "nodeId", node,
				"nodeClass", "K", "boId", POST_BO, "processId", processId(ext), "extProcessId", ext).getModelAndView()
				.getViewName());
		JSONObject json = call(s, AF, "saveOrUpdate", "subObject", "{\"objectName\":\"WfAuthorizedField\",\"operType\":\"modify\","
				+ "\"values\":[{\"extProcessId\":\"" + ext + "\",\"nodeId\":\"" + node + "\",\"boId\":\"" + POST_BO
				+ "\",\"fieldName\":\"memo\",\"fieldDesc\":\"备注\",\"allowOperationType\":\"1\"}]}");
		assertEquals("更新成功", json.getString("returnMessage"));
		String id = str("select AUTHFIELDID from WF_AUTHFIELD where EXTPROCESSID=? and FIELDNAME='memo'", ext);
		call(s, AF, "deletes", "idList", id);
		assertEquals(0, count("select count(*) from WF_AUTHFIELD where EXTPROCESSID=?", ext));
	}

	@Test
	public void j48TaskHistoryGrid() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		prepareFlow(s, name);
		String postId = submitPost(s, name);
		call(s, POST, "_submitProcess", "Post.postid", postId, "Post.desc", name, "Post.workflowTaskId", taskOf(postId),
				"Post.workflowLeaveTransitionName", "agree", "Post.workflowExamine", "同意");
		JSONObject grid = call(s, GRID, "queryGrid", "handlerClass", "com.gardelio.platform.workflow.engine.web.TaskHistoryGrid",
				"tableName", new TaskHistoryTableSql().getTableSql(), "defaultCondition", "BUSINESSID='" + postId + "'",
				"start", "0", "limit", "20");
		assertEquals(1, grid.getInt("totalSize"));
		JSONObject row = grid.getJSONArray("data").getJSONObject(0);
		assertEquals("approve", row.getString("TASKNAME"));
		assertEquals("agree", row.getString("EXAMINERESULT"));
		assertEquals("同意", row.getString("EXAMINE"));
		assertEquals("dpadmin", row.getString("EXAMINEPERSON"));
	}

	@Test
	public void j49RuntimeReachesToDoListAndEnds() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		String ext = prepareFlow(s, name);
		String postId = submitPost(s, name);
		Map<String, Object> ins = jdbcTemplate.queryForMap("select * from WF_PROCESSINS where BUSINESSID=?", postId);
		assertEquals(ext, ins.get("EXTPROCESSID"));
		assertEquals("approve", ins.get("NODENAME"));
		// 待办：TaskController给出表与条件，表格数据处理器取出dpadmin的任务
		MvcResult view = perform(s, TK, "_view");
		assertEquals("platform/basicApp/sysConsole/workbench/task/taskManager", view.getModelAndView().getViewName());
		String where = ((String) view.getRequest().getAttribute("whereSql")).replaceFirst("^and ", "");
		JSONObject grid = call(s, GRID, "queryGrid", "handlerClass",
				"com.gardelio.platform.basicApp.sysConsole.workbench.task.web.grid.TaskGrid", "tableName",
				(String) view.getRequest().getAttribute("tableName"), "defaultCondition", where + " and BUSINESSID='" + postId + "'",
				"start", "0", "limit", "20");
		JSONArray rows = grid.getJSONArray("data");
		assertEquals(1, rows.size());
		assertEquals("approve", rows.getJSONObject(0).getString("name_"));
		String taskId = rows.getJSONObject(0).getString("task_id");
		// 没有指定流转且两条流转都无条件：拒绝
		assertTrue(error(perform(s, POST, "_submitProcess", "Post.postid", postId, "Post.desc", name, "Post.workflowTaskId",
				taskId)).contains("不存在一个有效的“下一步操作”"));
		call(s, POST, "_submitProcess", "Post.postid", postId, "Post.desc", name, "Post.workflowTaskId", taskId,
				"Post.workflowLeaveTransitionName", "reject");
		Long pi = Long.valueOf(ins.get("PROCESSID").toString());
		assertNotNull(jdbcTemplate.queryForObject("select END_ from JBPM_PROCESSINSTANCE where ID_=?", new Object[] { pi },
				Object.class));
		assertEquals("end", str("select NODENAME from WF_PROCESSINS where BUSINESSID=?", postId));
		assertEquals(0, count("select count(*) from V_WF_CURRENT_JOB where BUSINESSID=?", postId));
		// 已提交的任务不能再提交
		assertEquals("该任务已经提交！", error(perform(s, POST, "_submitProcess", "Post.postid", postId, "Post.desc", name,
				"Post.workflowTaskId", taskId, "Post.workflowLeaveTransitionName", "reject")));
	}

	@Test
	public void j50SubmitPostIntoItsWorkflow() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		prepareFlow(s, name);
		String postId = submitPost(s, name);
		String taskId = taskOf(postId);
		assertNotNull(taskId);
		JSONObject json = call(s, POST, "_submitProcess", "Post.postid", postId, "Post.desc", name, "Post.workflowTaskId",
				taskId, "Post.workflowLeaveTransitionName", "agree");
		assertTrue(json.getBoolean("success"));
		List<Map<String, Object>> tasks = jdbcTemplate.queryForList(
				"select TASKNAME, EXAMINERESULT from WF_TASKINS where BUSINESSID=?", postId);
		assertEquals(1, tasks.size());
		assertEquals("agree", tasks.get(0).get("EXAMINERESULT"));
		assertEquals("2", str("select WORKSTATE from WF_PROCESSINS where BUSINESSID=?", postId).trim());
		assertNull(jdbcTemplate.queryForObject("select max(TASK_ID) from V_WF_CURRENT_JOB where BUSINESSID=?",
				new Object[] { postId }, Object.class));
		// 没有绑定流程的业务对象不能提交
		removePostBinding();
		assertEquals("关联OB的流程不存在", error(perform(s, POST, "_submitProcess", "Post.desc", "wfT" + uid())));
	}
}
