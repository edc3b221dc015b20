/*
 * Drives the workflow module end to end through its web controllers, using one mocked login
 * session per test, and checks the outcome both in the JSON replies and directly in the database
 * through jdbcTemplate. Processes are designed and released through the designer controller from
 * the jPDL that jpdl builds. bindPost then attaches them to the post business object, which
 * creates the extension node and transition rows. After that the tests configure activation,
 * actors, conditions and field permissions on those rows. The tests that run a process call
 * prepareFlow, then submitPost to start an instance, then signal to advance the current task,
 * which taskOf finds. Every process name is "wfT" plus uid(), so the shared post binding can be
 * cleaned by name prefix after each test.
 */
package com.gardelio.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.gardelio.platform.workflow.engine.web.TaskHistoryTableSql;
import com.icegreen.greenmail.junit.GreenMailRule;
import com.icegreen.greenmail.util.ServerSetupTest;

import java.util.List;
import java.util.Map;

import javax.mail.internet.MimeMessage;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.MvcResult;

/**
 * 工作流：流程定义的设计与发布、业务对象绑定、版本配置、节点与迁移、任务执行者、字段权限、
 * 任务历史、流程运行（岗位提交流程、待办、推进到结束）。
 */
public class WorkflowJobsTest extends JobTestBase {

	/**
	 * Controller paths that call and perform post to, each paired with the name of a controller
	 * method.
	 */
	private static final String PD = "/platform/workflow/manager/processDefinition/processDefinitionController.spr";
	private static final String DW = "/platform/workflow/definition/deployWorkflowController.spr";
	private static final String BP = "/platform/workflow/manager/bpDefinition/boProcessDefinitionController.spr";
	private static final String EP = "/platform/workflow/manager/extProcessDef/extProcessDefinitionController.spr";
	private static final String EN = "/platform/workflow/manager/extNodeDefinition/extNodeDefinitionController.spr";
	private static final String TA = "/platform/workflow/manager/taskActor/taskActorController.spr";
	private static final String AF = "/platform/workflow/manager/authorizedField/taskAuthenticationController.spr";
	private static final String TK = "/platform/basicApp/sysConsole/workbench/task/taskController.spr";
	private static final String POST = "/platform/basicApp/authManage/postController.spr";
	/**
	 * Business-object id for posts. Posts submitted through the POST controller start the process
	 * bound as default to this id, so bindPost and the cleanup both key on it.
	 */
	private static final String POST_BO = "000000000105";

	/** config/mail.properties所指的本机SMTP服务器（端口3025） */
	@Rule
	public final GreenMailRule smtp = new GreenMailRule(ServerSetupTest.SMTP);

	/**
	 * 设计器提交的jPDL：开始 → 审批1（任务，流转agree/reject） → 判断（备注为wf时toSecond，否则skip） → 审批2（任务，流转done） → 结束
	 */
	private static String jpdl(String name) {
		// Five nodes (start, approve1, decide, approve2, end) and six transitions (submit, agree,
		// reject, toSecond, skip, done). The bind test asserts exactly these counts. The string
		// depends only on name, so _loadFile must return it unchanged.
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><process-definition name=\"" + name + "\">"
				+ "<start-state name=\"start\"><transition name=\"submit\" to=\"approve1\"/></start-state>"
				+ "<task-node name=\"approve1\"><task name=\"approve1\"/><transition name=\"agree\" to=\"decide\"/>"
				+ "<transition name=\"reject\" to=\"end\"/></task-node>"
				+ "<decision name=\"decide\"><transition name=\"toSecond\" to=\"approve2\"><condition expression=\"#{memo == 'wf'}\"/>"
				+ "</transition><transition name=\"skip\" to=\"end\"><condition expression=\"#{memo != 'wf'}\"/></transition></decision>"
				+ "<task-node name=\"approve2\"><task name=\"approve2\"/><transition name=\"done\" to=\"end\"/></task-node>"
				+ "<end-state name=\"end\"/></process-definition>";
	}

	/**
	 * Runs after every test and deletes only the wfT-prefixed bindings of POST_BO, which are the
	 * ones these tests create; any other binding of the object is kept.
	 */
	@After
	public void removePostBinding() {
		jdbcTemplate.update("delete from WF_BOPROCESSDEF where BOID=? and BPNAME like 'wfT%'", POST_BO);
	}

	/** 新建（流程已有版本时设计器不再新建）、保存草稿并发布一个流程，返回发布的版本 */
	private int release(MockHttpSession s, String name) throws Exception {
		// The create call is made only when no definition has this name yet. A second release of
		// the same name skips it, because creating again is refused with "流程名称已存在！".
		if (count("select count(*) from YWF_PROCESSDEF where PROCESSNAME=?", name) == 0) {
			call(s, PD, "_createProDef", "processName", name, "description", name);
		}
		// Saves the draft first, then releases the same XML. The release reply carries success and
		// the new version, e.g. 1 on a fresh name and 2 on the next release of it.
		call(s, PD, "_saveDefFile", "processName", name, "processDes", name, "defData", jpdl(name), "posData", "<pos/>");
		JSONObject json = call(s, PD, "_releaseDefFile", "processName", name, "processDes", name, "defData", jpdl(name),
				"posData", "<pos/>");
		assertTrue(json.toString(), json.getBoolean("success"));
		return json.getInt("version");
	}

	/** 以给定的流程定义XML发布 */
	private void releaseXml(MockHttpSession s, String name, String xml) throws Exception {
		// Does not create the definition or save a draft, so callers run _createProDef themselves
		// before the first release of a name.
		assertTrue(call(s, PD, "_releaseDefFile", "processName", name, "processDes", name, "defData", xml, "posData", "<pos/>")
				.getBoolean("success"));
	}

	/**
	 * Version is bound as a string; the WF_PROCESSDEF row exists right after release, before any
	 * binding.
	 */
	private String extId(String name, int version) {
		return str("select EXTPROCESSID from WF_PROCESSDEF where PROCESSDEFINITIONNAME=? and VERSION=?", name,
				String.valueOf(version));
	}

	/**
	 * Trimmed because nodeId passes it to Long.valueOf, which rejects surrounding whitespace.
	 */
	private String processId(String ext) {
		return str("select PROCESSID from WF_PROCESSDEF where EXTPROCESSID=?", ext).trim();
	}

	/**
	 * Engine node id by process id and node name. Actors, conditions and field permissions are all
	 * keyed on this id, and it differs between versions of one process.
	 */
	private String nodeId(String ext, String nodeName) {
		return str("select ID_ from JBPM_NODE where PROCESSDEFINITION_=? and NAME_=?", Long.valueOf(processId(ext)), nodeName);
	}

	/** 把岗位（Post）绑定到流程（默认流程；先去掉本测试类留下的岗位绑定） */
	private JSONObject bindPost(MockHttpSession s, String name) throws Exception {
		// Removes earlier test bindings and clears the default flag on all remaining bindings of
		// POST_BO, so the binding saved below with isDefault Y is the only default one and new
		// posts run its process.
		removePostBinding();
		jdbcTemplate.update("update WF_BOPROCESSDEF set ISDEFAULT='N' where BOID=?", POST_BO);
		return call(s, BP, "saveOrUpdate", "appModel", "platform", "bpName", name, "processDefinitionName", name, "boId",
				POST_BO, "boMethodId", "", "processType", "1", "bpDesc", name, "isDefault", "Y", "organizationId",
				"ORG" + name);
	}

	/** 给流转配置条件（类型2：表达式） */
	private void condition(MockHttpSession s, String ext, String node, String transition, String condition) throws Exception {
		// The transition row comes from binding, so this needs bindPost first. conditionType 2
		// stores the condition as an expression.
		String tr = str("select EXTENDTRANSITIONID from WF_TRANSITION where EXTPROCESSID=? and NODEID=? and TRANSITIONNAME=?", ext,
				node, transition);
		assertEquals("保存成功", call(s, EN, "saveOrUpdateTransition", "extendTransitionId", tr, "extProcessId", ext, "processId",
				processId(ext), "nodeId", node, "transitionName", transition, "conditionType", "2", "condition", condition)
				.getString("returnMessage"));
	}

	/**
	 * 发布、绑定岗位、激活；审批1的执行者为用户dpadmin，审批2的执行者为角色dp-all；
	 * 审批1的流转条件：备注为wf时agree，为no时reject。返回扩展流程ID
	 */
	private String prepareFlow(MockHttpSession s, String name) throws Exception {
		// Order matters: condition looks up WF_TRANSITION rows that only exist after bindPost, and
		// a fresh name always releases as version 1.
		release(s, name);
		assertTrue(bindPost(s, name).getBoolean("success"));
		String ext = extId(name, 1), pid = processId(ext), approve1 = nodeId(ext, "approve1");
		// Activates version 1; a released version stays inactive ("N") until this call.
		call(s, EP, "saveOrUpdate", "extProcessId", ext, "processDefinitionName", name, "processId", pid, "version", "1",
				"active", "Y");
		// actorType 1 assigns the user ADMIN to approve1.
		call(s, TA, "saveOrUpdate", "nodeId", approve1, "processId", pid, "extProcessId", ext, "actorType", "1", "actorId",
				ADMIN, "actorName", "dpadmin");
		// actorType 3 assigns the role DP_ALL to approve2.
		call(s, TA, "saveOrUpdate", "nodeId", nodeId(ext, "approve2"), "processId", pid, "extProcessId", ext, "actorType", "3",
				"actorId", DP_ALL, "actorName", "dp-all");
		// Memo "wf" selects agree and memo "no" selects reject. Any other memo matches neither,
		// which the runtime test uses to get a refused submit.
		condition(s, ext, approve1, "agree", "#{memo == 'wf'}");
		condition(s, ext, approve1, "reject", "#{memo == 'no'}");
		return ext;
	}

	/** 提交一个新岗位进入流程，返回岗位ID */
	private String submitPost(MockHttpSession s, String desc) throws Exception {
		// Without a task id the controller starts a new instance for a new post, always with memo
		// "wf". The post is found again by desc, so callers pass the unique wfT name.
		JSONObject json = call(s, POST, "_submitProcess", "Post.desc", desc, "Post.memo", "wf");
		assertTrue(json.toString(), json.getBoolean("success"));
		return str("select POSTID from YPOST where DESC_=?", desc);
	}

	private String taskOf(String postId) {
		return str("select max(TASK_ID) from V_WF_CURRENT_JOB where BUSINESSID=?", postId);
	}

	/** 提交（推进）岗位的当前任务，表单字段同岗位修改页面 */
	private JSONObject signal(MockHttpSession s, String postId, String desc, String memo, String transition) throws Exception {
		// With workflowTaskId the same submit call advances the current task. An empty transition
		// name lets the configured conditions choose. workflowExamine becomes the EXAMINE text in
		// history, e.g. "ok agree".
		return call(s, POST, "_submitProcess", "Post.postid", postId, "Post.desc", desc, "Post.memo", memo, "workflowTaskId",
				taskOf(postId), "workflowLeaveTransitionName", transition, "workflowExamine", "ok " + transition);
	}

	@Test
	public void designReleaseAndListProcessDefinitions() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		// _create only opens the editor view; nothing is stored until release.
		assertEquals("platform/workflow/manager/processDefinition/workflowEditor",
				perform(s, PD, "_create").getModelAndView().getViewName());
		// The first release of a fresh name must yield version 1.
		assertEquals(1, release(s, name));
		assertEquals("1", str("select VERSION from YWF_PROCESSDEF where PROCESSNAME=?", name).trim());
		assertEquals(1, count("select count(*) from JBPM_PROCESSDEFINITION where NAME_=?", name));
		// Joins nodes to their definition by name: the five nodes of jpdl.
		assertEquals(5, count("select count(*) from JBPM_NODE N, JBPM_PROCESSDEFINITION D where N.PROCESSDEFINITION_=D.ID_ "
				+ "and D.NAME_=?", name));
		// 流程定义管理页面的列表列出发布的版本
		JSONObject list = call(s, GRID, "queryGrid", "boName", "ProcessDefinition", "defaultCondition", "PROCESSNAME='" + name
				+ "'", "start", "0", "limit", "20");
		// Exactly one row and it is version 1, since the default condition filters on this process
		// name.
		assertEquals(1, list.getInt("totalSize"));
		assertEquals(1, list.getJSONArray("data").getJSONObject(0).getInt("VERSION"));
		// Released but not yet activated, so the extension row reads "N".
		assertEquals("N", str("select ACTIVE from WF_PROCESSDEF where PROCESSDEFINITIONNAME=?", name));
		assertEquals("1", call(s, PD, "_reflashProcessVersionList", "processName", name).getString("viableVersions"));
		assertEquals("1", call(s, PD, "_reflashVersionList", "processName", name).getString("viableVersions"));
		assertTrue(call(s, PD, "_isProcessExist", "processName", name, "version", "1").getBoolean("isExist"));
		// The stored definition file is returned exactly as sent.
		assertEquals(jpdl(name), perform(s, PD, "_loadFile", "processName", name, "version", "1", "fileType", "def")
				.getResponse().getContentAsString());
		MvcResult edit = perform(s, PD, "_edit", "processname", name);
		// The edit view passes its parameters as a JSON string in the flexPara request attribute.
		JSONObject flexPara = JSONObject.fromObject(edit.getRequest().getAttribute("flexPara"));
		assertEquals("app_edit", flexPara.getString("applicationType"));
		assertEquals(name, flexPara.getString("processName"));
		assertEquals("platform/workflow/definition/deployWorkflow", perform(s, DW, "_manage").getModelAndView().getViewName());
		// 重名的流程不能再建
		assertEquals("流程名称已存在！", error(perform(s, PD, "_createProDef", "processName", name, "description", "x")));
		// Deleting by name removes the design row from YWF_PROCESSDEF.
		assertTrue(call(s, PD, "_delete", "processname", name).getBoolean("success"));
		assertEquals(0, count("select count(*) from YWF_PROCESSDEF where PROCESSNAME=?", name));
	}

	@Test
	public void bindPostToProcess() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		release(s, name);
		JSONObject json = bindPost(s, name);
		assertTrue(json.toString(), json.getBoolean("success"));
		String ext = extId(name, 1);
		// Binding alone generated one node definition per jPDL node (5) and one row per transition
		// (6).
		assertEquals(5, count("select count(*) from WF_NODEDEF where EXTPROCESSID=?", ext));
		assertEquals(6, count("select count(*) from WF_TRANSITION where EXTPROCESSID=?", ext));
		assertEquals("platform/workflow/manager/bpDefinition/bpDefCreate",
				perform(s, BP, "edit", "bpDefId", json.getString("bpDefId")).getModelAndView().getViewName());
		// 同一业务对象的业务流程名称不能重复
		assertEquals("业务流程名称已经存在，请重新输入业务流程名称。", error(perform(s, BP, "saveOrUpdate", "bpName", name,
				"processDefinitionName", name, "boId", POST_BO, "organizationId", "ORGX" + name, "isDefault", "N")));
		// 已绑定的流程不能再绑定
		assertEquals("流程" + name + "已经绑定业务流程，不能重复绑定！", error(perform(s, BP, "saveOrUpdate", "bpName", name + "2",
				"processDefinitionName", name, "boId", POST_BO, "organizationId", "ORGX" + name, "isDefault", "N")));
		// The @After cleanup would remove this binding anyway; the count below checks that deletes
		// did it.
		call(s, BP, "deletes", "bpDefId", json.getString("bpDefId"));
		assertEquals(0, count("select count(*) from WF_BOPROCESSDEF where BPNAME=?", name));
	}

	@Test
	public void activateAndCopyVersionConfiguration() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		String ext1 = prepareFlow(s, name);
		// A memo permission on approve2 is saved before the second release so that copyCreate has
		// a field permission to carry over.
		call(s, AF, "saveOrUpdate", "subObject", "{\"objectName\":\"WfAuthorizedField\",\"operType\":\"modify\",\"values\":[{"
				+ "\"extProcessId\":\"" + ext1 + "\",\"nodeId\":\"" + nodeId(ext1, "approve2") + "\",\"boId\":\"" + POST_BO
				+ "\",\"fieldName\":\"memo\",\"fieldDesc\":\"备注\",\"allowOperationType\":\"1\"}]}");
		// The name already exists, so release skips creation and returns 2.
		assertEquals(2, release(s, name));
		String ext2 = extId(name, 2);
		// Copies version 1's configuration onto version 2. Node ids differ between versions, so
		// the asserts below compare against version 2's own node ids.
		JSONObject copy = call(s, EP, "copyCreate", "extProcessId", ext1, "toExtProcessId", ext2);
		assertTrue(copy.toString(), copy.getBoolean("success"));
		// 执行者（用户、角色）、流转条件、字段权限按节点名复制到第2版的节点
		assertEquals(nodeId(ext2, "approve1"), str("select NODEID from WF_TASKACTOR where EXTPROCESSID=? and ACTORTYPE='1'", ext2));
		assertEquals(nodeId(ext2, "approve2"), str("select NODEID from WF_TASKACTOR where EXTPROCESSID=? and ACTORTYPE='3'", ext2));
		assertEquals("#{memo == 'wf'}", str("select `CONDITION` from WF_TRANSITION where EXTPROCESSID=? and NODEID=? "
				+ "and TRANSITIONNAME='agree'", ext2, nodeId(ext2, "approve1")));
		assertEquals(nodeId(ext2, "approve2"), str("select NODEID from WF_AUTHFIELD where EXTPROCESSID=? and FIELDNAME='memo'",
				ext2).trim());
		// Activating version 2 turns version 1 to "N", as the next two asserts show.
		call(s, EP, "saveOrUpdate", "extProcessId", ext2, "processDefinitionName", name, "processId", processId(ext2),
				"version", "2", "active", "Y");
		assertEquals("Y", str("select ACTIVE from WF_PROCESSDEF where EXTPROCESSID=?", ext2));
		assertEquals("N", str("select ACTIVE from WF_PROCESSDEF where EXTPROCESSID=?", ext1));
		MvcResult manage = perform(s, EP, "_manage", "extProcessId", ext2);
		// The manage view builds its filter from the engine process id and the extension id.
		assertEquals(" and  J.PROCESSDEFINITION_=" + processId(ext2)
				+ " AND D.DOMNAME='YDWFNODETYPE' AND J.CLASS_ = D.DOMVALUE_L and N.EXTPROCESSID='" + ext2 + "'",
				manage.getRequest().getAttribute("whereSql"));
		// 新提交的岗位按第2版运行，任务到达复制来的执行者
		String postId = submitPost(s, name);
		// The new instance points at ext2, confirming the active version decides which
		// configuration runs.
		assertEquals(ext2, str("select EXTPROCESSID from WF_PROCESSINS where BUSINESSID=?", postId));
		assertEquals(1, count("select count(*) from V_WF_CURRENT_JOB where BUSINESSID=? and ACTORID=? and NAME_='approve1'",
				postId, ADMIN));
	}

	@Test
	public void subProcessInfoAndRun() throws Exception {
		MockHttpSession s = login();
		String sub = "wfT" + uid(), parent = "wfT" + uid();
		// The sub process is released before the parent whose process-state names it.
		release(s, sub);
		String parentXml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><process-definition name=\"" + parent + "\">"
				+ "<start-state name=\"start\"><transition name=\"go\" to=\"sub\"/></start-state>"
				+ "<process-state name=\"sub\"><sub-process name=\"" + sub + "\"/><transition name=\"back\" to=\"end\"/>"
				+ "</process-state><end-state name=\"end\"/></process-definition>";
		// releaseXml does not create definitions, so the parent is created here first.
		call(s, PD, "_createProDef", "processName", parent, "description", parent);
		releaseXml(s, parent, parentXml);
		assertTrue(bindPost(s, parent).getBoolean("success"));
		String ext = extId(parent, 1), subPid = processId(extId(sub, 1));
		call(s, EP, "saveOrUpdate", "extProcessId", ext, "processDefinitionName", parent, "processId", processId(ext),
				"version", "1", "active", "Y");
		// nodeClass "C" is sent for the process-state node, together with the sub process's engine
		// id.
		MvcResult info = perform(s, EP, "getSubWfInfo", "extProcessId", ext, "nodeId", nodeId(ext, "sub"), "nodeName", "sub",
				"nodeClass", "C", "subProcessDefinition_", subPid, "boId", POST_BO, "processId", processId(ext));
		assertEquals("platform/workflow/manager/extProcessDef/subWfextProcessDef", info.getModelAndView().getViewName());
		assertNotNull(info.getRequest().getAttribute("subWfNodeDef"));
		// 子流程的节点按父流程的扩展定义配置执行者
		String subApprove = nodeId(extId(sub, 1), "approve1");
		// The actor for the sub process's approve1 is stored under the parent's extension id, not
		// the sub process's own.
		call(s, TA, "saveOrUpdate", "nodeId", subApprove, "processId", subPid, "extProcessId", ext, "actorType", "1",
				"actorId", ADMIN, "actorName", "dpadmin");
		String postId = submitPost(s, parent);
		// One post yields two instance rows, one for the parent and one for the sub process.
		assertEquals(2, count("select count(*) from WF_PROCESSINS where BUSINESSID=?", postId));
		String taskId = taskOf(postId);
		assertNotNull(taskId);
		call(s, POST, "_submitProcess", "Post.postid", postId, "Post.desc", parent, "Post.workflowTaskId", taskId,
				"Post.workflowLeaveTransitionName", "agree");
		// Both instances end at "end" with WORKSTATE "2", the same state submitPostIntoItsWorkflow
		// asserts for a finished process.
		assertEquals(2, count("select count(*) from WF_PROCESSINS where BUSINESSID=? and NODENAME='end' and WORKSTATE='2'",
				postId));
	}

	@Test
	public void nodesAndTransitions() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		release(s, name);
		bindPost(s, name);
		String ext = extId(name, 1), node = nodeId(ext, "approve1"), pid = processId(ext);
		// nodeClass "K" is sent for a task node.
		MvcResult edit = perform(s, EN, "edit", "nodeId", node, "nodeClass", "K", "extProcessId", ext, "processId", pid,
				"nodeName", "approve1", "boId", POST_BO);
		assertEquals("platform/workflow/manager/extNodeDefinition/extNodeDefManager", edit.getModelAndView().getViewName());
		// The edit view's tableName is reused below as the grid's table so the grid lists
		// transitions.
		assertTrue(((String) edit.getRequest().getAttribute("tableName")).contains("JBPM_TRANSITION TT"));
		String nodeDefId = str("select NODEDEFID from WF_NODEDEF where EXTPROCESSID=? and NODEID=?", ext, node);
		// Passing the existing nodeDefId updates that row rather than adding one, as the returned
		// id confirms.
		JSONObject json = call(s, EN, "saveOrUpdate", "ExtendNodeDefinition.nodeDefId", nodeDefId,
				"ExtendNodeDefinition.extProcessId", ext, "ExtendNodeDefinition.processId", pid, "ExtendNodeDefinition.nodeId",
				node, "ExtendNodeDefinition.nodeDefinitionName", "approve1", "ExtendNodeDefinition.boId", POST_BO,
				"ExtendNodeDefinition.isSendMail", "N", "ExtendNodeDefinition.exeLogicType", "3",
				"ExtendNodeDefinition.exeLogic", "select 1");
		assertEquals(nodeDefId, json.getString("nodeDefId"));
		assertEquals("select 1", str("select EXELOGIC from WF_NODEDEF where NODEDEFID=?", nodeDefId));
		// Only one transition is named reject in this process, so the lookup returns a single row.
		String tr = str("select EXTENDTRANSITIONID from WF_TRANSITION where EXTPROCESSID=? and TRANSITIONNAME='reject'", ext);
		call(s, EN, "saveOrUpdateTransition", "extendTransitionId", tr, "extProcessId", ext, "processId", pid, "nodeId", node,
				"transitionName", "reject", "nextNodeName", "end", "conditionType", "2", "condition", "#{desc == 'x'}");
		assertEquals("#{desc == 'x'}", str("select `CONDITION` from WF_TRANSITION where EXTENDTRANSITIONID=?", tr));
		JSONObject grid = call(s, GRID, "queryGrid", "handlerClass",
				"com.gardelio.platform.workflow.manager.web.grid.ExtTransitionGrid", "start", "0", "limit", "20", "tableName",
				(String) edit.getRequest().getAttribute("tableName"), "defaultCondition",
				"TT.FROM_ = A.ID_ and TT.TO_ = AA.ID_ and A.ID_ = " + node);
		// approve1 has two outgoing transitions, agree and reject.
		assertEquals(2, grid.getInt("totalSize"));
		// Clearing a transition keeps its row but blanks the condition, hence the trim before
		// comparing to "".
		call(s, EN, "_cleanTransitionDef", "nodeId", node, "extProcessId", ext, "extendTransitionId", tr);
		assertEquals("", str("select `CONDITION` from WF_TRANSITION where EXTENDTRANSITIONID=?", tr).trim());
		// delete takes the node definition id under the parameter name nodeId.
		assertEquals("删除成功", call(s, EN, "delete", "nodeId", nodeDefId).getString("returnMessage"));
		assertEquals(0, count("select count(*) from WF_NODEDEF where NODEDEFID=?", nodeDefId));
	}

	@Test
	public void staticAndConditionalActors() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		release(s, name);
		bindPost(s, name);
		String ext = extId(name, 1), node = nodeId(ext, "approve1"), pid = processId(ext);
		// The same parameters are sent twice to show that a second save skips an actor that is
		// already configured.
		String[] actor = { "nodeId", node, "processId", pid, "extProcessId", ext, "actorType", "1", "actorId", ADMIN,
				"actorName", "dpadmin" };
		assertEquals("保存成功！", call(s, TA, "saveOrUpdate", actor).getString("returnMessage"));
		// 已配置的执行者不再添加
		assertEquals("保存成功，以下参与者因已经配置而未添加：dpadmin", call(s, TA, "saveOrUpdate", actor).getString("returnMessage"));
		// The repeated save left one actor row.
		assertEquals(1, count("select count(*) from WF_TASKACTOR where EXTPROCESSID=?", ext));
		MvcResult add = perform(s, TA, "addTaskActor", "boId", POST_BO, "nodeId", node, "processId", pid, "extProcessId", ext);
		assertEquals("platform/workflow/manager/taskActor/taskActorAdd", add.getModelAndView().getViewName());
		// An empty tskActCondId makes this save insert a new condition row.
		perform(s, TA, "saveOrUpdateTaskActorCondition", "tskActCondId", "", "nodeId", node, "processId", pid, "extProcessId",
				ext, "ifStatement", "${}", "ifStatementJson", "", "typeId", "1", "type", "1", "thenStatement", ADMIN,
				"thenStatementText", "dpadmin");
		String cond = str("select TSKACTCONDID from WF_TASKCONDITION where EXTPROCESSID=?", ext);
		perform(s, TA, "removeTaskActorCondition", "tskActCondId", cond);
		assertEquals(0, count("select count(*) from WF_TASKCONDITION where EXTPROCESSID=?", ext));
		// idList carries a single actor id here.
		call(s, TA, "delete", "idList", str("select TASKACTORID from WF_TASKACTOR where EXTPROCESSID=?", ext));
		assertEquals(0, count("select count(*) from WF_TASKACTOR where EXTPROCESSID=?", ext));
	}

	@Test
	public void fieldPermissionsPerNode() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		release(s, name);
		bindPost(s, name);
		String ext = extId(name, 1), node = nodeId(ext, "approve1");
		assertEquals("platform/workflow/manager/authorizedField/authorizedFieldManager", perform(s, AF, "edit", "nodeId", node,
				"nodeClass", "K", "boId", POST_BO, "processId", processId(ext), "extProcessId", ext).getModelAndView()
				.getViewName());
		// subObject is a JSON batch with operType modify holding one memo permission for approve1.
		JSONObject json = call(s, AF, "saveOrUpdate", "subObject", "{\"objectName\":\"WfAuthorizedField\",\"operType\":\"modify\","
				+ "\"values\":[{\"extProcessId\":\"" + ext + "\",\"nodeId\":\"" + node + "\",\"boId\":\"" + POST_BO
				+ "\",\"fieldName\":\"memo\",\"fieldDesc\":\"备注\",\"allowOperationType\":\"1\"}]}");
		assertEquals("更新成功", json.getString("returnMessage"));
		String id = str("select AUTHFIELDID from WF_AUTHFIELD where EXTPROCESSID=? and FIELDNAME='memo'", ext);
		// deletes takes the permission id in idList.
		call(s, AF, "deletes", "idList", id);
		assertEquals(0, count("select count(*) from WF_AUTHFIELD where EXTPROCESSID=?", ext));
	}

	@Test
	public void taskHistoryGrid() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		// Memo "wf" makes agree reach approve2 through toSecond, and done ends the process, so two
		// tasks reach the history.
		prepareFlow(s, name);
		String postId = submitPost(s, name);
		signal(s, postId, name, "wf", "agree");
		signal(s, postId, name, "wf", "done");
		// The table SQL comes from TaskHistoryTableSql; ordering by TASKID puts approve1 first.
		JSONObject grid = call(s, GRID, "queryGrid", "handlerClass", "com.gardelio.platform.workflow.engine.web.TaskHistoryGrid",
				"tableName", new TaskHistoryTableSql().getTableSql(), "defaultCondition", "BUSINESSID='" + postId + "'",
				"orderSql", "TASKID", "start", "0", "limit", "20");
		assertEquals(2, grid.getInt("totalSize"));
		JSONObject first = grid.getJSONArray("data").getJSONObject(0), second = grid.getJSONArray("data").getJSONObject(1);
		assertEquals("approve1", first.getString("TASKNAME"));
		assertEquals("agree", first.getString("EXAMINERESULT"));
		assertEquals("ok agree", first.getString("EXAMINE"));
		// The examiner is the logged-in dpadmin user.
		assertEquals("dpadmin", first.getString("EXAMINEPERSON"));
		assertEquals("approve2", second.getString("TASKNAME"));
		assertEquals("done", second.getString("EXAMINERESULT"));
	}

	/** 待办列表（TaskController给出表与条件，表格数据处理器取出当前用户及其角色的任务）中岗位的任务 */
	private JSONArray toDo(MockHttpSession s, String postId) throws Exception {
		MvcResult view = perform(s, TK, "_view");
		assertEquals("platform/basicApp/sysConsole/workbench/task/taskManager", view.getModelAndView().getViewName());
		// whereSql starts with "and ", which is stripped so it can open defaultCondition before
		// the post filter is appended.
		String where = ((String) view.getRequest().getAttribute("whereSql")).replaceFirst("^and ", "");
		// distinctSupport is requested so that a task reached through several actor routes shows
		// as one row.
		JSONObject grid = call(s, GRID, "queryGrid", "handlerClass",
				"com.gardelio.platform.basicApp.sysConsole.workbench.task.web.grid.TaskGrid", "tableName",
				(String) view.getRequest().getAttribute("tableName"), "defaultCondition", where + " and BUSINESSID='" + postId + "'",
				"distinctSupport", "true", "start", "0", "limit", "20");
		// The reported total must match the returned rows, so the count honours the same distinct
		// rule.
		assertEquals(grid.getJSONArray("data").size(), grid.getInt("totalSize"));
		return grid.getJSONArray("data");
	}

	@Test
	public void toDoListShowsEachTaskOnce() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		String ext = prepareFlow(s, name);
		// 审批1再加角色dp-all为执行者：dpadmin经用户与角色两条途径成为执行者，待办中仍只有一条
		call(s, TA, "saveOrUpdate", "nodeId", nodeId(ext, "approve1"), "processId", processId(ext), "extProcessId", ext,
				"actorType", "3", "actorId", DP_ALL, "actorName", "dp-all");
		String postId = submitPost(s, name);
		// Two current-job rows exist for one task, via the user and via the role.
		assertEquals(2, count("select count(*) from V_WF_CURRENT_JOB where BUSINESSID=?", postId));
		// The to-do list still shows one row.
		assertEquals(1, toDo(s, postId).size());
	}

	@Test
	public void runtimeReachesToDoListAndEnds() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		String ext = prepareFlow(s, name);
		// Mail is turned on for approve1 and the admin's address set directly in the tables,
		// before submitting, so the start sends the notice to the GreenMail server.
		jdbcTemplate.update("update WF_NODEDEF set ISSENDMAIL='Y' where EXTPROCESSID=? and NODEID=?", ext, nodeId(ext, "approve1"));
		jdbcTemplate.update("update YUSERPERSONNEL set EMAIL='dpadmin@localhost' where USERID=?", ADMIN);
		String postId = submitPost(s, name);
		// 审批1发送邮件：执行者dpadmin收到按taskNotice模板生成的待办通知
		MimeMessage mail = smtp.getReceivedMessages()[0];
		assertEquals("dpadmin@localhost", mail.getAllRecipients()[0].toString());
		assertEquals("待办任务提醒", mail.getSubject());
		assertEquals("<p>系统管理员，您有新的待办任务：approve1</p>", mail.getContent());
		// The instance row is read once here; its PROCESSID is used later to check the engine
		// instance.
		Map<String, Object> ins = jdbcTemplate.queryForMap("select * from WF_PROCESSINS where BUSINESSID=?", postId);
		assertEquals(ext, ins.get("EXTPROCESSID"));
		assertEquals("approve1", ins.get("NODENAME"));
		// 审批1到达执行者用户dpadmin的待办
		JSONArray rows = toDo(s, postId);
		// Only approve1 is pending for this post.
		assertEquals(1, rows.size());
		assertEquals("approve1", rows.getJSONObject(0).getString("name_"));
		String taskId = rows.getJSONObject(0).getString("task_id");
		// The current job's actor is the user ADMIN configured by prepareFlow.
		assertEquals(ADMIN, str("select ACTORID from V_WF_CURRENT_JOB where TASK_ID=?", taskId));
		// 没有指定流转且没有一条流转的条件成立：拒绝
		assertTrue(error(perform(s, POST, "_submitProcess", "Post.postid", postId, "Post.desc", name, "Post.memo", "x",
				"workflowTaskId", taskId)).contains("不存在一个有效的“下一步操作”"));
		// 按流转条件（备注为wf）走agree，判断节点转到审批2，到达角色dp-all（dpadmin所属）的待办
		signal(s, postId, name, "wf", "");
		// After approve1, memo "wf" sent decide along toSecond, so approve2 is now pending.
		rows = toDo(s, postId);
		assertEquals(1, rows.size());
		assertEquals("approve2", rows.getJSONObject(0).getString("name_"));
		// approve2's actor is the role, reached because dpadmin belongs to it.
		assertEquals(DP_ALL, str("select ACTORID from V_WF_CURRENT_JOB where TASK_ID=?", rows.getJSONObject(0).getString("task_id")));
		// Transition done moves approve2 to end.
		signal(s, postId, name, "wf", "done");
		// PROCESSID in WF_PROCESSINS is the engine instance id whose END_ is set once the process
		// finishes.
		Long pi = Long.valueOf(ins.get("PROCESSID").toString());
		assertNotNull(jdbcTemplate.queryForObject("select END_ from JBPM_PROCESSINSTANCE where ID_=?", new Object[] { pi },
				Object.class));
		assertEquals("end", str("select NODENAME from WF_PROCESSINS where BUSINESSID=?", postId));
		// No pending jobs remain for the finished post.
		assertEquals(0, count("select count(*) from V_WF_CURRENT_JOB where BUSINESSID=?", postId));
		// 已提交的任务不能再提交
		assertEquals("该任务已经提交！", error(perform(s, POST, "_submitProcess", "Post.postid", postId, "Post.desc", name,
				"Post.workflowTaskId", taskId, "Post.workflowLeaveTransitionName", "reject")));
	}

	@Test
	public void submitPostIntoItsWorkflow() throws Exception {
		MockHttpSession s = login();
		String name = "wfT" + uid();
		prepareFlow(s, name);
		String postId = submitPost(s, name);
		assertNotNull(taskOf(postId));
		// 选择agree提交，备注不是wf：判断节点走skip，流程结束
		JSONObject json = signal(s, postId, name, "x", "agree");
		// The submit takes agree by name even though the memo is "x".
		assertTrue(json.getBoolean("success"));
		List<Map<String, Object>> tasks = jdbcTemplate.queryForList(
				"select TASKNAME, EXAMINERESULT from WF_TASKINS where BUSINESSID=?", postId);
		// Only approve1 produced a task instance, because decide took skip.
		assertEquals(1, tasks.size());
		assertEquals("agree", tasks.get(0).get("EXAMINERESULT"));
		// WORKSTATE "2" marks the ended instance.
		assertEquals("2", str("select WORKSTATE from WF_PROCESSINS where BUSINESSID=?", postId).trim());
		// max over no rows returns a single null, not an empty result.
		assertNull(jdbcTemplate.queryForObject("select max(TASK_ID) from V_WF_CURRENT_JOB where BUSINESSID=?",
				new Object[] { postId }, Object.class));
		// 没有绑定流程的业务对象不能提交
		removePostBinding();
		// With the binding removed, a fresh post cannot start a process.
		assertEquals("关联OB的流程不存在", error(perform(s, POST, "_submitProcess", "Post.desc", "wfT" + uid())));
	}

	/** 子流程延迟绑定（binding="late"）的父流程：绑定岗位时生成节点配置，第2版复制第1版的配置 */
	@Test
	public void lateBoundSubProcessConfigAndCopy() throws Exception {
		// Parent process whose process-state uses late binding.
		MockHttpSession s = login();
		String parent = "wfT" + uid();
		// The sub process parent+"Sub" is not released in this test; the binding and copy still
		// have to succeed with late binding.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><process-definition name=\"" + parent + "\">"
				+ "<start-state name=\"start\"><transition name=\"go\" to=\"sub\"/></start-state>"
				+ "<process-state name=\"sub\"><sub-process name=\"" + parent + "Sub\" binding=\"late\"/>"
				+ "<transition name=\"back\" to=\"end\"/></process-state><end-state name=\"end\"/></process-definition>";
		call(s, PD, "_createProDef", "processName", parent, "description", parent);
		releaseXml(s, parent, xml);
		JSONObject bind = bindPost(s, parent);
		assertTrue(bind.toString(), bind.getBoolean("success"));
		String ext1 = extId(parent, 1);
		// Binding generated node definitions for the three nodes start, sub and end.
		assertEquals(3, count("select count(*) from WF_NODEDEF where EXTPROCESSID=?", ext1));
		// Releasing the same name again creates version 2 without another create call.
		releaseXml(s, parent, xml);
		// Copies the version 1 configuration onto version 2 of the late-bound parent.
		JSONObject copy = call(s, EP, "copyCreate", "extProcessId", ext1, "toExtProcessId", extId(parent, 2));
		assertTrue(copy.toString(), copy.getBoolean("success"));
	}
}
