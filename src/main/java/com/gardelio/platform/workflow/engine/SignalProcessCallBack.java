/*
 * Advances a jBPM task for a business record inside a jBPM callback and keeps an extended audit
 * row for it. doInJbpm loads the task named by the domain object's workflow task id and refuses it
 * if its node was already advanced. It merges process variables from several sources and inserts a
 * new ExtendTaskInstance before moving the token. It then chooses the leaving transition, signals
 * the token, and updates the same extended row with times and the chosen transition, all through
 * the context's current Hibernate session. The three constructor values serve that single call.
 */
package com.gardelio.platform.workflow.engine;

import com.gardelio.platform.basicApp.authManage.UserContextHolder;
import com.gardelio.platform.basicApp.authManage.domain.User;
import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.dpframework.util.DateUtils;
import com.gardelio.platform.dpframework.util.StringUtils;
import com.gardelio.platform.workflow.WorkFlowConstants;
import com.gardelio.platform.workflow.engine.domain.ExtendNodeDefinition;
import com.gardelio.platform.workflow.engine.domain.ExtendProcessInstance;
import com.gardelio.platform.workflow.engine.domain.ExtendTaskInstance;
import com.gardelio.platform.workflow.engine.domain.ExtendTransition;
import com.gardelio.platform.workflow.engine.extend.ExtendProcessService;

import java.math.BigDecimal;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.hibernate.Session;
import org.jbpm.JbpmContext;
import org.jbpm.JbpmException;
import org.jbpm.graph.def.Node;
import org.jbpm.graph.exe.ProcessInstance;
import org.jbpm.taskmgmt.exe.TaskInstance;
import org.springmodules.workflow.jbpm31.JbpmCallback;

/**
 * <p>
 * Title:流程控制信号Callback
 * </p>
 * 
 */
public class SignalProcessCallBack implements JbpmCallback {
	
	/**
	 * Business entity being submitted; doInJbpm casts it to BaseObject, so it must be one, and
	 * reads the task id, examine text and leave transition from it.
	 */
	private Object domainObject;
	/**
	 * Business record key; used to detect an already advanced node and stored as the extended
	 * task's business id.
	 */
	private String keyValue;
	/**
	 * Explicit transition; when not blank it wins over both the object's leave transition and the
	 * one computed from variables.
	 */
	private String transitionName;
	Log  log = LogFactory.getLog(getClass());

	public SignalProcessCallBack(Object domainObject, String keyValue, String transitionName) {
		this.domainObject = domainObject;
		this.keyValue = keyValue;
		this.transitionName = transitionName;
	}

	/* (non-Javadoc)
	 * @see org.springmodules.workflow.jbpm31.JbpmCallback#doInJbpm(org.jbpm.JbpmContext)
	 */
	public Object doInJbpm(JbpmContext context) throws JbpmException {
		String examineResult = null;
		BusinessObject bo = ExtendProcessService.getDomainRefBusinessObject(domainObject);
		// Uses the session bound to the current thread, so the extended rows saved here go through
		// the same session the jBPM context uses.
		Session session = context.getSessionFactory().getCurrentSession();
        log.debug("在当前线程中成功获取session.");
        BaseObject baseObject = (BaseObject) domainObject;
		User user = UserContextHolder.getLocalUserContext().getUserContext().getUser();
        String userCnName=user.getUserName();
        // URL-encoded like the examine text; the first branch below replaces it with the raw
        // transitionName.
        String leaveTransitionName = StringUtils.urlEncode(baseObject.getWorkflowLeaveTransitionName());
        String leaveTransitionName1=null;
        String taskId = baseObject.getWorkflowTaskId();
        // Task id is a numeric string; a null or non-numeric id fails in Long.parseLong before
        // anything is written.
        TaskInstance taskInstance = context.getTaskInstance(Long
                .parseLong(taskId));
        
        //提交前校验任务是否已推进
        if (ExtendProcessService.taskNodeIsSignal(keyValue,taskInstance.getId())) {
			throw new WorkflowException("DP", WorkflowException.WorkFlowIsSignal);
		} 

        ProcessInstance processInstance = taskInstance.getProcessInstance();
        
        long processInsId = processInstance.getId(); //当前流程实例本身的ID
        log.debug("当前流程实例ID:processInsId："+processInsId+" ,流程定义ID:"+processInstance.getProcessDefinition().getId());
        
        //子流程节点下，记录子流程信息
        if(processInstance.getSuperProcessToken()!=null)
        	log.debug("当前推进的流程实例，为子流程"+processInstance.getProcessDefinition().getName()+"+！父流程为:"+processInstance.getSuperProcessToken().getProcessInstance().getProcessDefinition().getName());
        
        long nodeId = taskInstance.getToken().getNode().getId(); //Toke节点
        //get ext process definition id from process variable
        String extProcessDefId = (String)WorkflowService.getRootWorkFlowVariableValue(processInstance.getContextInstance(),
        		WorkFlowConstants.VAR_EXTPROCESS_ID);
        
        ExtendNodeDefinition extNodeDef = ExtendProcessService.getExtendNodeDefinition(
				extProcessDefId, nodeId);
        List<ExtendTransition> extTransList = ExtendProcessService.getAllExtendTransitions(extProcessDefId, nodeId);
        // Called with the task, entity, node definition and transitions before any variable is
        // written or the token moves.
        ExtendProcessService.setUserDefineCondition(taskInstance,domainObject,extNodeDef,extTransList);
        
        
        ExtendTaskInstance extendTaskInstance = new ExtendTaskInstance();
        extendTaskInstance.setTaskInsId(CodeGenerator.getUUID());
        extendTaskInstance.setBusinessId(keyValue);
        // Placeholder creation time; replaced by the task's real creation time after signalling.
        extendTaskInstance.setTaskCreateTime(DateUtils.getCurrTimeStr(DateUtils.STORE_FORMAT));
        extendTaskInstance.setExamine(StringUtils.urlEncode(baseObject.getWorkflowExamine()));
		extendTaskInstance.setExaminePerson(userCnName);
        // Stays a single space for a top-level process; only the subprocess branch replaces it.
        String parentBusId = " "; //父流程业务主键ID
        // Merge order matters: URL variables first, then relationship variables, then the record's
        // user-defined ones, so a later source overwrites a key already present.
        Map<String,Object> inputVariable = ExtendProcessService.getSubmitProcessUrlVariable(bo, domainObject);//提交流程推进时过来的流程实例参数集
        
        inputVariable.putAll(ExtendProcessService.getRelationshipVariable(bo,baseObject,taskInstance)); //关联型ＯＢ引用型参数
        
        Map<String,Object> userDefineTaskVar = baseObject.getWorkflowUserDefineTaskVariable(); //业务记录自定义型参数
        inputVariable.putAll(userDefineTaskVar);
        
        // For a subprocess, the parent's business key and the subprocess business-id variable are
        // added, and the stored extended process instance gets its business id.
        if(WorkflowService.isSubProcess(taskInstance)){ //如果是子流程节点
        	parentBusId = (String)WorkflowService.getRootWorkFlowVariableValue(taskInstance.getContextInstance(), WorkFlowConstants.VAR_USER_KEY_VALUE);
        	log.debug("成功取得父流程业务记录ID:"+parentBusId);
        	String subProcessDefName = processInstance.getProcessDefinition().getName();	//取得子流程范围业务对象ID参数
        	Map subVariable = ExtendProcessService.getSubWorkFlowBOBusinessIdVariable(bo,baseObject,taskInstance);
        	inputVariable.putAll(subVariable);
        	
        	ExtendProcessInstance extendProcessIns  = new ExtendProcessInstance();//子流程实例扩展域实例化
        	extendProcessIns=ExtendProcessService.getExtendProcessInstance(processInsId);
        	//添加子流程关联的父流程定义ID,业务记录ID
        	String subBoPara = WorkflowService.getSubWorkFolwBusinessIdVariableName(subProcessDefName);
        	String businessId=(String) subVariable.get(subBoPara) ;
        	
        	//保存子流程参数
        	long parentprocessId=processInstance.getSuperProcessToken().getProcessInstance().getId();

        	extendTaskInstance.setParentProcessId(parentprocessId);
        	extendProcessIns.setBusinessId(businessId);
        	session.update(extendProcessIns);
        	
        }
        
        
        //保存任务实例扩展记录
        extendTaskInstance.setParentBusinessId(parentBusId);
        // Inserted now and updated again after signalling, so one row carries both the submit data
        // and the final timings.
        session.save(extendTaskInstance);
		
		
		
		//流程变量赋值
		if (inputVariable != null && inputVariable.size() > 0) {
			Set<String> keys = inputVariable.keySet();
			for (Iterator<String> iterator = keys.iterator(); iterator
					.hasNext();) {
				String variableName = iterator.next();
				Object value = inputVariable.get(variableName);
				log.debug("流程变量名称"+variableName+" = "+value.toString());
				//流程变量为金额类型时
				if(value instanceof BigDecimal){
					Double amount=new Double(((BigDecimal) value).doubleValue());
					taskInstance.getProcessInstance().getContextInstance().setVariable(variableName, amount);
				}else{
					taskInstance.getProcessInstance().getContextInstance().setVariable(variableName, value);
				}
			}
		}
		
        //判断流程配置
		if (!StringUtils.isNullBlank(transitionName)) {
			// 如果指定了转向名称,则推进流程实例
		    taskInstance.setEnd(new Date());
		    leaveTransitionName = transitionName;
		} else if (!StringUtils.isNullBlank(leaveTransitionName)) {
		    //检查任务令牌是否存在
			taskInstance.setEnd(new Date());
		    if (taskInstance.getToken() == null)
		        throw new WorkflowException("DP", WorkflowException.TokenNotFoundInTaskInst,
		                new Object[] { taskInstance.getName() });
		} else {
		    // Only this branch checks for an ended process, since it must evaluate transitions
		    // itself.
		    boolean isEnd = taskInstance.getProcessInstance().hasEnded();
		    if (isEnd)
		        throw new WorkflowException("DP",
		                WorkflowException.ProcessAlreadyEnd,
		                new Object[] { taskInstance.getProcessInstance()
		                        .getProcessDefinition().getName() });
		    
		    taskInstance.setEnd(new Date());
		    
		    //支持流程定义变量作为流程流转分支
		    leaveTransitionName1 = ExtendProcessService.getVariableTransition(taskInstance,extTransList);
		     if (leaveTransitionName1 == null) {
		            throw new WorkflowException("不存在一个有效的“下一步操作”，请选择“下一步操作”，或者修改您的流程模型配置。");
		        }
		}
		if(!StringUtils.isNullBlank(leaveTransitionName) && leaveTransitionName1!=null){
			 if(!(leaveTransitionName1.equals(leaveTransitionName)))
			    	throw new WorkflowException("您选择的“下一步操作”("+leaveTransitionName+")与系统判断的下一步操作("+leaveTransitionName1+")不一致，请检查您的流程模型配置。");
		}
		// Fills in the computed name when none was chosen; e.g. transitionName null, a blank
		// object name and computed "approve" lead to signal("approve").
		if(StringUtils.isNullBlank(leaveTransitionName)&&leaveTransitionName1!=null)
			leaveTransitionName=leaveTransitionName1;
		
		//推进流程
		taskInstance.getToken().signal(leaveTransitionName);
		// Returns the task name unless the task holds a _workflow_examine_result variable, which
		// must then be a String.
		examineResult = taskInstance.getName();
		Object exam = taskInstance.getVariable("_workflow_examine_result");
		if(exam!=null) examineResult = (String)exam;
		
        log.debug("任务实例推动成功.");
        // The root token's node after the signal, logged as the next node.
        Node node=processInstance.getRootToken().getNode();
        log.debug("下一个流程节点为:"+node.getName()+",ID:"+node.getId());
		
		// 更新扩展任务实例表
        extendTaskInstance.setExamineResult(leaveTransitionName);
		extendTaskInstance.setProcessId(taskInstance.getProcessInstance().getId());
        // Overwrites the placeholder creation time with the task's actual creation time.
        extendTaskInstance.setTaskCreateTime(DateUtils.getTimeStr(taskInstance.getCreate(),DateUtils.STORE_FORMAT));
        extendTaskInstance.setTaskDescription(taskInstance.getDescription());
        extendTaskInstance.setTaskEndTime(DateUtils.getTimeStr(taskInstance.getEnd(),DateUtils.STORE_FORMAT));
        extendTaskInstance.setTaskId(taskInstance.getId());
        extendTaskInstance.setTaskName(taskInstance.getName());
        // Elapsed time comes from DateUtils.getDateDiff on the create and end times, both
        // formatted with DISPLAY_FORMAT; every branch set the end time before the signal.
        String withTime =DateUtils.getDateDiff(DateUtils.getTimeStr(taskInstance.getCreate(),DateUtils.DISPLAY_FORMAT), DateUtils.getTimeStr(taskInstance.getEnd(),DateUtils.DISPLAY_FORMAT));
        extendTaskInstance.setWithTime(withTime);
       
        session.update(extendTaskInstance);
        log.debug("扩展任务实例成功保存.");
        return examineResult;
    }
	
	/**
	 * Repeats doInJbpm's lookup: task from the object's task id, node id from its token,
	 * definition id from VAR_EXTPROCESS_ID, then the extended node definition.
	 */
	private ExtendNodeDefinition getExtendNodeDefinition(JbpmContext jbpmContext, BaseObject baseObject) {
        TaskInstance taskInstance = jbpmContext.getTaskInstance(Long
                .parseLong(baseObject.getWorkflowTaskId()));
        ProcessInstance processInstance = taskInstance.getProcessInstance();
        long nodeId = taskInstance.getToken().getNode().getId(); //Toke节点
        
        String extProcessDefId = (String)WorkflowService.getRootWorkFlowVariableValue(processInstance.getContextInstance(),
        		WorkFlowConstants.VAR_EXTPROCESS_ID);
		
		return ExtendProcessService.getExtendNodeDefinition(
				extProcessDefId, nodeId);
		
	}
}
