/*
 * Copies the workflow configuration attached to one extended process definition onto another, and
 * offers lookups and SQL fragments for those definitions. copyCreate loads both extended
 * definitions, finds their jBPM process definitions by name and version, and hands the source
 * nodes to excuteCopy. excuteCopy pairs nodes by name and recurses into matching sub-processes.
 * For each pair, copyCreateExtendNodeDefinition saves the node configuration, then merges
 * transitions, task actors, authorized fields and actor conditions through the private copyCreate
 * helpers. Each merge updates target rows whose key matches a source row and inserts the rest with
 * new ids, while target rows without a source counterpart stay unchanged.
 */
package com.gardelio.platform.workflow.manager.service;

import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.CodeGenerator;
import com.gardelio.platform.dpframework.util.DBTypeUtils;
import com.gardelio.platform.dpframework.util.EasyApplicationContextUtils;
import com.gardelio.platform.workflow.engine.dao.ExtendProcessDefinitionJdbcDao;
import com.gardelio.platform.workflow.engine.dao.TaskActorConditionHibernateDao;
import com.gardelio.platform.workflow.engine.domain.ExtendNodeDefinition;
import com.gardelio.platform.workflow.engine.domain.ExtendProcessDefinition;
import com.gardelio.platform.workflow.engine.domain.ExtendTransition;
import com.gardelio.platform.workflow.engine.domain.TaskActor;
import com.gardelio.platform.workflow.engine.domain.TaskActorCondition;
import com.gardelio.platform.workflow.engine.domain.WfAuthorizedField;
import com.gardelio.platform.workflow.manager.dao.ExtNodeDefinitionDao;
import com.gardelio.platform.workflow.manager.dao.ExtProcessDefinitionDao;
import com.gardelio.platform.workflow.manager.dao.ExtProcessDefinitionJDBCDao;
import com.gardelio.platform.workflow.manager.dao.ExtendTransitionDao;
import com.gardelio.platform.workflow.manager.dao.TaskActorDao;
import com.gardelio.platform.workflow.manager.dao.TaskAuthenticationDao;

import java.math.BigDecimal;
import java.util.List;

import net.sf.json.JSONObject;

import org.apache.commons.lang.StringEscapeUtils;
import org.apache.commons.lang.StringUtils;
import org.jbpm.JbpmContext;
import org.jbpm.JbpmException;
import org.jbpm.graph.def.Node;
import org.jbpm.graph.def.ProcessDefinition;
import org.jbpm.graph.node.ProcessState;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springmodules.workflow.jbpm31.JbpmCallback;
import org.springmodules.workflow.jbpm31.JbpmTemplate;

/**
 * 工作流流程定义的服务类
 */
@Service
public class ExtProcessDefinitionService extends BaseService
{
	/**
	 * 扩展工作流流程定义的DAO
	 */
  @Autowired
  private ExtProcessDefinitionDao extProcessDefinitionDao;
  /**
	 * 扩展的工作流流程定义部分字段的JDBCDao
	 */
  @Autowired
  private ExtendProcessDefinitionJdbcDao extendProcessDefinitionJdbcDao;
  /**
	 * 扩展工作流流程定义的DAO
	 */
  @Autowired
  private ExtProcessDefinitionJDBCDao extProcessDefinitionJDBCDao;
  /**
   * Holds the per-node configuration rows keyed by extended process id and jBPM node id;
   * copyCreate, excuteCopy and both node copy methods read and write them through it.
   */
  @Autowired
  private ExtNodeDefinitionDao extNodeDefinitionDao;
  /**
   * Transition rows per node, merged by copyCreateExtendTransition.
   */
  @Autowired
  private ExtendTransitionDao extendTransitionDao;
  /**
   * Actor rows per node, merged by copyCreateTaskActor.
   */
  @Autowired
  private TaskActorDao taskActorDao;
  /**
   * Authorized-field rows, which copyCreateTaskAuthentication looks up by node id alone.
   */
  @Autowired
  private TaskAuthenticationDao taskAuthenticationDao;
  /**
   * Actor-condition rows per node, merged by copyCreateTaskActorCondition.
   */
  @Autowired
  private TaskActorConditionHibernateDao taskActorConditionHibernateDao;
  
  
  /**
   * Each setter only assigns its field, so a DAO can be supplied without relying on field
   * injection.
   */
  public void setExtendProcessDefinitionJdbcDao(ExtendProcessDefinitionJdbcDao extendProcessDefinitionJdbcDao)
  {
    this.extendProcessDefinitionJdbcDao = extendProcessDefinitionJdbcDao;
  }
  
  public void setExtProcessDefinitionDao(ExtProcessDefinitionDao extProcessDefinitionDao)
  {
    this.extProcessDefinitionDao = extProcessDefinitionDao;
  }
  
  public void setExtProcessDefinitionJDBCDao(ExtProcessDefinitionJDBCDao extProcessDefinitionJDBCDao)
  {
    this.extProcessDefinitionJDBCDao = extProcessDefinitionJDBCDao;
  }
  
  public void setExtNodeDefinitionDao(ExtNodeDefinitionDao extNodeDefinitionDao)
  {
    this.extNodeDefinitionDao = extNodeDefinitionDao;
  }
  
  public void setExtendTransitionDao(ExtendTransitionDao extendTransitionDao)
  {
    this.extendTransitionDao = extendTransitionDao;
  }
  
  public void setTaskActorDao(TaskActorDao taskActorDao)
  {
    this.taskActorDao = taskActorDao;
  }
  
  public void setTaskAuthenticationDao(TaskAuthenticationDao taskAuthenticationDao)
  {
    this.taskAuthenticationDao = taskAuthenticationDao;
  }
  
  public void setTaskActorConditionHibernateDao(TaskActorConditionHibernateDao taskActorConditionHibernateDao)
  {
    this.taskActorConditionHibernateDao = taskActorConditionHibernateDao;
  }
  
  /**
   * 保存或更新流程定义
   * @param extProcessDefinition
   */
  public void saveOrUpdate(ExtendProcessDefinition extProcessDefinition)
  {
    this.extProcessDefinitionDao.saveOrUpdate(extProcessDefinition);
  }
  
  /**
   * 获取扩展的流程定义的ID
   * @param processId 流程Id
   */
  public String getExtProcessDefId(long processId)
  {
    // This lookup and getBoIdByProcessId go through extendProcessDefinitionJdbcDao rather than
    // extProcessDefinitionDao.
    return this.extendProcessDefinitionJdbcDao.getExtProcessDefId(processId);
  }
  
  /**
   * 根据流程实例Id获取业务对象Id
   * @param processId 流程实例Id
   */
  public String getBoIdByProcessId(long processId)
  {
    return this.extendProcessDefinitionJdbcDao.getBoIdByProcessId(processId);
  }
  
  /**
   * Copies the node configurations of extProcessId onto toExtProcessId and reports the outcome as
   * JSON with a boolean success and, on failure, a returnMessage.
   */
  public JSONObject copyCreate(String extProcessId, String toExtProcessId)
  {
    int n = 0;
    JSONObject jo = new JSONObject();
    jo.put("success", false);
    
    ExtendProcessDefinition extProcessDefinition = get(extProcessId);
    ExtendProcessDefinition toExtProcessDefinition = get(toExtProcessId);
    
    List<ExtendNodeDefinition> allExtNodeDefinitions = this.extNodeDefinitionDao.getByExtProcessId(extProcessId);
    log.debug("extProcessId:" + extProcessId);
    log.debug("toExtProcessId:" + toExtProcessId);
    // A null or empty source configuration list returns here, before any jBPM lookup is made.
    if ((allExtNodeDefinitions == null) || (allExtNodeDefinitions.size() <= 0))
    {
      jo.put("returnMessage", "请选择一个已配置过的流程！");
      return jo;
    }
    log.debug("(源)扩展节点定义列表extNodeDefinitions:" + allExtNodeDefinitions.size());
    
    // Both jBPM definitions are found by the name and version stored on the extended definitions,
    // so each version string must parse as an int in getProcessDefinition.
    ProcessDefinition processDefinition = getProcessDefinition(extProcessDefinition.getProcessDefinitionName(), extProcessDefinition.getVersion());
    ProcessDefinition toProcessDefinition = getProcessDefinition(toExtProcessDefinition.getProcessDefinitionName(), toExtProcessDefinition.getVersion());
    
    List<Node> processNodes = processDefinition.getNodes();
    long toProcessId = toProcessDefinition.getId();
    long processId = processDefinition.getId();
    
    log.debug("processDefinition.getNodes:" + processNodes.size());
    log.debug("---------开始复制创建扩展流程定义配置：");
    // Only the source nodes are walked, and for each one the target definition is searched by node
    // name.
    n = excuteCopy(extProcessId, processNodes, toExtProcessId, toProcessId, toProcessDefinition);
    
    // excuteCopy 的计数从 1 开始，返回 1 表示没有复制任何节点
    if (n <= 1) {
      jo.put("returnMessage", "复制失败,两个流程版本不存在相同的节点名称！");
    } else {
      jo.put("success", true);
    }
    return jo;
  }
  
  /**
   * Walks processNodes and copies each configured node to the same-named node of
   * toProcessDefinition, returning 1 plus the number of nodes copied at this level. Example:
   * source nodes A (configured, also in target), B (no configuration) and C (configured, absent
   * from target) copy only A, so n goes from 1 to 2 and 2 is returned.
   */
  private int excuteCopy(String extProcessId, List<Node> processNodes, String toExtProcessId, long toProcessId, ProcessDefinition toProcessDefinition)
  {
    int n = 1;
    
    for (Node node : processNodes)
    {
      long nodeId = node.getId();
      // A node without a configuration row under extProcessId is skipped.
      ExtendNodeDefinition extendNodeDefinition = this.extNodeDefinitionDao.getByExtProcessId(extProcessId, nodeId);
      if (extendNodeDefinition != null)
      {
        // The pairing uses the name stored in the configuration row, so a row naming a node that
        // the target lacks yields null and is skipped.
        Node toNode = toProcessDefinition.getNode(extendNodeDefinition.getNodeDefinitionName());
        if (toNode != null) {
          log.debug("复制创建第" + n + "个节点，节点名称:" + extendNodeDefinition.getNodeDefinitionName() + ",toNode.getId():" + toNode.getId() + ",toExtProcessId:" + toExtProcessId);
          
          copyCreateExtendNodeDefinition(extProcessId, extendNodeDefinition, toNode.getId(), toExtProcessId, toProcessId);
          
          log.debug("复制创建第" + n + "个节点，节点名称成功！");
          n++;
          // Recursion happens only when both nodes are sub-process states whose sub-process
          // definitions are both resolved.
          if (((node instanceof ProcessState)) && ((toNode instanceof ProcessState))
              && ((ProcessState)node).getSubProcessDefinition() != null && ((ProcessState)toNode).getSubProcessDefinition() != null)
          {
            ProcessState processState = (ProcessState)node;
            ProcessState toProcessState = (ProcessState)toNode;
            
            ProcessDefinition subProcessDefinition = processState.getSubProcessDefinition();
            ProcessDefinition toSubProcessDefinition = toProcessState.getSubProcessDefinition();
            
            List<Node> subProcessNodes = subProcessDefinition.getNodes();
            List<Node> toSubProcessNodes = toSubProcessDefinition.getNodes();
            
            String subProcessName = subProcessDefinition.getName();
            int subProcessVersion = subProcessDefinition.getVersion();
            
            long toSubProcessId = toSubProcessDefinition.getId();
            
            log.debug("开始复制子流程" + subProcessDefinition.getDescription() + "(" + subProcessDefinition.getName() + ")，节点逻辑配置:");
            log.debug("从" + subProcessDefinition.getDescription() + "(" + subProcessDefinition.getName() + ")[" + subProcessDefinition.getVersion() + "]" + "--->" + toSubProcessDefinition.getDescription() + "(" + toSubProcessDefinition.getName() + ")[" + toSubProcessDefinition.getVersion() + "]");
            
            // Sub-process rows are still read under extProcessId and written under toExtProcessId,
            // but with the target sub-process id. The returned count is dropped, so sub-process
            // nodes never change n or the success flag.
            excuteCopy(extProcessId, subProcessNodes, toExtProcessId, toSubProcessId, toSubProcessDefinition);
          }
        }
      }
    }
    return n;
  }
  
  /**
   * Saves the target node configuration as a copy of the source row, then merges the dependent
   * transition, actor, authorized-field and condition rows. The node row is saved first, and every
   * dependent copy is keyed by the source node id and toNodeId.
   */
  public void copyCreateExtendNodeDefinition(String extProcessId, ExtendNodeDefinition extendNodeDefinition, long toNodeId, String toExtProcessId, long toProcessId)
  {
    ExtendNodeDefinition sourceExtendNodeDefinition = extendNodeDefinition.clone();
    
    ExtendNodeDefinition toExtendNodeDefinition = this.extNodeDefinitionDao.getByExtProcessId(toExtProcessId, toNodeId);
    log.debug("任务A:复制创建流程节点逻辑配置:");
    // A missing row, or one without a nodeDefId, is treated as new and gets its id from
    // CodeGenerator.getUUID.
    if ((toExtendNodeDefinition == null) || (toExtendNodeDefinition.getNodeDefId() == null))
    {
      log.debug("目标扩展流程定义不存在存在配置数据，进行新增操作！");
      
      toExtendNodeDefinition = new ExtendNodeDefinition();
      // Spring's copyProperties copies every readable property, including the source's ids, so
      // nodeDefId and nodeId are overwritten right after.
      BeanUtils.copyProperties(sourceExtendNodeDefinition, toExtendNodeDefinition);
      toExtendNodeDefinition.setNodeDefId(CodeGenerator.getUUID());
      toExtendNodeDefinition.setNodeId(Long.valueOf(toNodeId));
    }
    else
    {
      log.debug("目标扩展流程定义已存在配置数据，进行覆盖操作！");
      log.debug("extProcessId：" + toExtendNodeDefinition.getExtProcessId());
      log.debug("nodeDefId：" + toExtendNodeDefinition.getNodeDefId());
      log.debug("nodeId：" + toExtendNodeDefinition.getNodeId());
      
      // copyProperties would replace the existing nodeDefId with the source's; saving it first and
      // restoring it keeps the target row's own id on the update.
      String nodeDefId = toExtendNodeDefinition.getNodeDefId();
      BeanUtils.copyProperties(sourceExtendNodeDefinition, toExtendNodeDefinition);
      toExtendNodeDefinition.setNodeDefId(nodeDefId);
      toExtendNodeDefinition.setNodeId(Long.valueOf(toNodeId));
    }
    // Set after both branches because the copied properties still carry the source's extended
    // process id and process id.
    toExtendNodeDefinition.setExtProcessId(toExtProcessId);
    toExtendNodeDefinition.setProcessId(Long.valueOf(toProcessId));
    log.debug("extProcessId：" + toExtendNodeDefinition.getExtProcessId());
    this.extNodeDefinitionDao.saveOrUpdate(toExtendNodeDefinition);
    
    // The transition, actor and authorized-field helpers take node ids as strings, while the
    // condition helper takes longs; for example, node 1024 becomes "1024".
    String nodeId = Long.toString(sourceExtendNodeDefinition.getNodeId().longValue());
    String _toNodeId = Long.toString(toNodeId);
    
    log.debug("任务B:复制创建流程流向配置:");
    copyCreateExtendTransition(extProcessId, nodeId, toExtProcessId, _toNodeId, toProcessId);
    
    log.debug("任务C:复制创建节点参与者配置:");
    copyCreateTaskActor(extProcessId, nodeId, toExtProcessId, _toNodeId, toProcessId);
    
    copyCreateTaskAuthentication(extProcessId, nodeId, toExtProcessId, _toNodeId, toProcessId);
    
    log.debug("任务D:复制创建动态节点参与者配置:");
    copyCreateTaskActorCondition(extProcessId, sourceExtendNodeDefinition.getNodeId().longValue(), toExtProcessId, toNodeId, toProcessId);
  }
  
  /**
   * Single-node variant that saves only the target node configuration, in the same way as
   * copyCreateExtendNodeDefinition, and copies no transitions, actors, authorized fields or
   * conditions. It returns success true whenever no exception is thrown.
   */
  @Deprecated
  public JSONObject copyCreate(ExtendNodeDefinition extendNodeDefinition, long toNodeId, String toExtProcessId, long toProcessId)
  {
    JSONObject jo = new JSONObject();
    jo.put("success", false);
    
    ExtendNodeDefinition sourceExtendNodeDefinition = extendNodeDefinition.clone();
    
    ExtendNodeDefinition toExtendNodeDefinition = this.extNodeDefinitionDao.getByExtProcessId(toExtProcessId, toNodeId);
    log.debug("任务A:复制创建流程节点逻辑配置:");
    if ((toExtendNodeDefinition == null) || (toExtendNodeDefinition.getNodeDefId() == null))
    {
      log.debug("目标扩展流程定义不存在存在配置数据，进行新增操作！");
      
      toExtendNodeDefinition = new ExtendNodeDefinition();
      BeanUtils.copyProperties(sourceExtendNodeDefinition, toExtendNodeDefinition);
      toExtendNodeDefinition.setNodeDefId(CodeGenerator.getUUID());
      toExtendNodeDefinition.setNodeId(Long.valueOf(toNodeId));
    }
    else
    {
      log.debug("目标扩展流程定义已存在配置数据，进行覆盖操作！");
      log.debug("extProcessId：" + toExtendNodeDefinition.getExtProcessId());
      log.debug("nodeDefId：" + toExtendNodeDefinition.getNodeDefId());
      log.debug("nodeId：" + toExtendNodeDefinition.getNodeId());
      
      String nodeDefId = toExtendNodeDefinition.getNodeDefId();
      BeanUtils.copyProperties(sourceExtendNodeDefinition, toExtendNodeDefinition);
      toExtendNodeDefinition.setNodeDefId(nodeDefId);
      toExtendNodeDefinition.setNodeId(Long.valueOf(toNodeId));
    }
    toExtendNodeDefinition.setExtProcessId(toExtProcessId);
    toExtendNodeDefinition.setProcessId(Long.valueOf(toProcessId));
    log.debug("extProcessId：" + toExtendNodeDefinition.getExtProcessId());
    this.extNodeDefinitionDao.saveOrUpdate(toExtendNodeDefinition);
    
    String nodeId = Long.toString(sourceExtendNodeDefinition.getNodeId().longValue());
    String _toNodeId = Long.toString(toNodeId);
    
    log.debug("任务B:复制创建流程流向配置:");
    
    log.debug("任务C:复制创建节点参与者配置:");
    
    log.debug("任务D:复制创建动态节点参与者配置:");
    
    jo.put("success", true);
    return jo;
  }
  
  /**
   * Merges the source node's transitions into the target node by transition name. A match receives
   * every property except its own id and its node, extended-process and process keys, and an
   * unmatched source transition is saved as a new row under the target keys.
   */
  private void copyCreateExtendTransition(String extProcessId, String nodeId, String toExtProcessId, String toNodeId, long toProcessId)
  {
    List<ExtendTransition> extendTransitions = this.extendTransitionDao.getByNodeId(extProcessId, nodeId);
    // The target list is read once before the loop, so rows inserted here are not seen by later
    // iterations: two same-named source transitions with no target counterpart give two new rows.
    List<ExtendTransition> toExtendTransitions = this.extendTransitionDao.getByNodeId(toExtProcessId, toNodeId);
    
    boolean isFind = false;
    if (extendTransitions != null) {
      for (ExtendTransition extendTransition : extendTransitions)
      {
        isFind = false;
        if (toExtendTransitions != null)
        {
          for (ExtendTransition toExtendTransition : toExtendTransitions) {
            // The first target with an equal name wins because of the break; equals is called on
            // the target's name.
            if (toExtendTransition.getTransitionName().equals(extendTransition.getTransitionName()))
            {
              BeanUtils.copyProperties(extendTransition, toExtendTransition, new String[] { "extendTransitionId", "nodeId", "extProcessId", "processId" });
              
              this.extendTransitionDao.update(toExtendTransition);
              isFind = true;
              break;
            }
          }
        }
        if (!isFind)
        {
          ExtendTransition toExtendTransition = new ExtendTransition();
          BeanUtils.copyProperties(extendTransition, toExtendTransition);
          
          toExtendTransition.setNodeId(toNodeId);
          toExtendTransition.setProcessId(Long.valueOf(toProcessId));
          toExtendTransition.setExtendTransitionId(CodeGenerator.getUUID());
          toExtendTransition.setExtProcessId(toExtProcessId);
          this.extendTransitionDao.save(toExtendTransition);
        }
      }
    }
  }
  
  /**
   * Uses the same merge scheme as copyCreateExtendTransition, with node ids as longs. A condition
   * matches only when then-statement type, if-statement, then-statement text and then-statement
   * type id are all equal, so changing any of them in the source yields a new target row rather
   * than an update.
   */
  private void copyCreateTaskActorCondition(String extProcessId, long nodeId, String toExtProcessId, long toNodeId, long toProcessId)
  {
    List<TaskActorCondition> taskActorConditionList = this.taskActorConditionHibernateDao.getTaskActorConditionByNodeId(extProcessId, Long.valueOf(nodeId));
    List<TaskActorCondition> toTaskActorConditionList = this.taskActorConditionHibernateDao.getTaskActorConditionByNodeId(toExtProcessId, Long.valueOf(toNodeId));
    
    boolean isFind = false;
    if (taskActorConditionList != null) {
      for (TaskActorCondition taskActorCondition : taskActorConditionList)
      {
        isFind = false;
        if (toTaskActorConditionList != null)
        {
          for (TaskActorCondition toTaskActorCondition : toTaskActorConditionList) {
            if ((toTaskActorCondition.getThenStatementType().equals(taskActorCondition.getThenStatementType())) && (toTaskActorCondition.getIfStatement().equals(taskActorCondition.getIfStatement())) && (toTaskActorCondition.getThenStatementText().equals(taskActorCondition.getThenStatementText())) && (toTaskActorCondition.getThenStatementTypeId().equals(taskActorCondition.getThenStatementTypeId())))
            {
              // The ignored properties keep the matched condition on its own id, node and
              // processes.
              BeanUtils.copyProperties(taskActorCondition, toTaskActorCondition, new String[] { "tskActCondId", "nodeId", "processId", "extProcessId" });
              
              this.taskActorConditionHibernateDao.saveOrUpdate(toTaskActorCondition);
              isFind = true;
              break;
            }
          }
        }
        if (!isFind)
        {
          TaskActorCondition toTaskActorCondition = new TaskActorCondition();
          BeanUtils.copyProperties(taskActorCondition, toTaskActorCondition);
          
          toTaskActorCondition.setNodeId(Long.valueOf(toNodeId));
          toTaskActorCondition.setProcessId(Long.valueOf(toProcessId));
          toTaskActorCondition.setExtProcessId(toExtProcessId);
          toTaskActorCondition.setTskActCondId(CodeGenerator.getUUID());
          this.taskActorConditionHibernateDao.save(toTaskActorCondition);
        }
      }
    }
  }
  
  /**
   * Merges actors by the pair actorId and actorType. A source actor matching both updates that
   * target row; otherwise a copy with a new taskActorId is saved under the target node, extended
   * process and process.
   */
  private void copyCreateTaskActor(String extProcessId, String nodeId, String toExtProcessId, String toNodeId, long toProcessId)
  {
    List<TaskActor> taskActorList = this.taskActorDao.getByNodeId(extProcessId, nodeId);
    List<TaskActor> toTaskActorList = this.taskActorDao.getByNodeId(toExtProcessId, toNodeId);
    
    boolean isFind = false;
    if (taskActorList != null) {
      for (TaskActor taskActor : taskActorList)
      {
        isFind = false;
        if (toTaskActorList != null)
        {
          for (TaskActor toTaskActor : toTaskActorList) {
            if ((toTaskActor.getActorId().equals(taskActor.getActorId())) && (toTaskActor.getActorType().equals(taskActor.getActorType())))
            {
              BeanUtils.copyProperties(taskActor, toTaskActor, new String[] { "extProcessId", "taskActorId", "nodeId", "processId" });
              
              this.taskActorDao.saveOrUpdate(toTaskActor);
              isFind = true;
              break;
            }
          }
        }
        if (!isFind)
        {
          TaskActor toTaskActor = new TaskActor();
          BeanUtils.copyProperties(taskActor, toTaskActor);
          
          toTaskActor.setNodeId(toNodeId);
          toTaskActor.setExtProcessId(toExtProcessId);
          toTaskActor.setProcessId(Long.valueOf(toProcessId));
          toTaskActor.setTaskActorId(CodeGenerator.getUUID());
          this.taskActorDao.save(toTaskActor);
        }
      }
    }
  }
  
  /**
   * Merges authorized fields by field name. Unlike the other merges, both lists are fetched by
   * node id alone, with no extended-process filter.
   */
  private void copyCreateTaskAuthentication(String extProcessId, String nodeId, String toExtProcessId, String toNodeId, long toProcessId)
  {
    AssertUtil.notNull(toNodeId, "toNodeId");
    // new BigDecimal parses the decimal string, e.g. "1024" to 1024, and a non-numeric id throws
    // NumberFormatException.
    List<WfAuthorizedField> wfAuthorizedFields = this.taskAuthenticationDao.getByTaskId(new BigDecimal(nodeId));
    
    List<WfAuthorizedField> toWfAuthorizedFields = this.taskAuthenticationDao.getByTaskId(new BigDecimal(toNodeId));
    
    boolean isFind = false;
    if (wfAuthorizedFields != null) {
      for (WfAuthorizedField wfAuthorizedField : wfAuthorizedFields)
      {
        isFind = false;
        if (toWfAuthorizedFields != null)
        {
          for (WfAuthorizedField toWfAuthorizedField : toWfAuthorizedFields) {
            if (toWfAuthorizedField.getFieldName().equals(wfAuthorizedField.getFieldName()))
            {
              // Only authFieldId and nodeId are protected from the copy, so extProcessId arrives
              // from the source and is then set back to the target's.
              BeanUtils.copyProperties(wfAuthorizedField, toWfAuthorizedField, new String[] { "authFieldId", "nodeId" });
              toWfAuthorizedField.setExtProcessId(toExtProcessId);
              
              this.taskAuthenticationDao.saveOrUpdate(toWfAuthorizedField);
              isFind = true;
              break;
            }
          }
        }
        if (!isFind)
        {
          WfAuthorizedField toWfAuthorizedField = new WfAuthorizedField();
          // A new field keeps every copied property except its node id, extended process id and
          // id, which are replaced with the target values below.
          BeanUtils.copyProperties(wfAuthorizedField, toWfAuthorizedField);
          
          BigDecimal noId = new BigDecimal(toNodeId);
          
          toWfAuthorizedField.setNodeId(noId);
          toWfAuthorizedField.setExtProcessId(toExtProcessId);
          toWfAuthorizedField.setAuthFieldId(CodeGenerator.getUUID());
          this.taskAuthenticationDao.save(toWfAuthorizedField);
        }
      }
    }
  }
  
  /**
   * Finds a deployed jBPM process definition by name and version inside a jBPM context from the
   * jbpmTemplate bean, which is looked up by name on every call. version must be a decimal integer
   * string such as "3"; otherwise Integer.parseInt throws NumberFormatException before the query
   * runs.
   */
  public ProcessDefinition getProcessDefinition(final String processName, final String version)
  {
    JbpmTemplate jbpmTemplate = (JbpmTemplate)EasyApplicationContextUtils.getBeanByName("jbpmTemplate");
    
    return (ProcessDefinition)jbpmTemplate.execute(new JbpmCallback()
    {
      public Object doInJbpm(JbpmContext jbpmContext)
        throws JbpmException
      {
        ProcessDefinition processDefinition = jbpmContext.getGraphSession().findProcessDefinition(processName, Integer.parseInt(version));
        
        return processDefinition;
      }
    });
  }
  
  /**
   * copyCreate loads both the source and the target extended definitions through this.
   */
  public ExtendProcessDefinition get(String id)
  {
    return this.extProcessDefinitionDao.get(id);
  }
  
  public ExtendProcessDefinition getDetached(String id)
  {
    return this.extProcessDefinitionDao.getDetached(id);
  }
  
  /**
   * Builds a WHERE fragment from getWhereSqlByProcessDefinitionId plus a filter on N.EXTPROCESSID,
   * and isWithAnd prefixes " and " so the fragment can follow existing conditions. processId is
   * quoted after commons-lang escapeSql doubles its single quotes, e.g. a'b becomes 'a''b'.
   */
  public String getWhereSql(String processDefinitionId, String processId, boolean isWithAnd)
  {
    String whereSql = getWhereSqlByProcessDefinitionId(processDefinitionId);
    if (isWithAnd) {
      whereSql = " and " + whereSql;
    }
    whereSql = whereSql + " and N.EXTPROCESSID='" + StringEscapeUtils.escapeSql(processId) + "'";
    
    return whereSql;
  }
  
  /**
   * Returns the join and filter conditions for the J and D aliases, choosing the syntax by
   * DBTypeUtils.getDbType(), where Db2 compares trim(char(...)) of the columns. For a database
   * type other than the four named, the result stays an empty string.
   */
  public String getWhereSqlByProcessDefinitionId(String processDefinitionId)
  {
    String whereSql = "";
    if (StringUtils.isNotBlank(processDefinitionId))
    {
      // Parsing and reprinting reduce the id to a plain long before it is concatenated into SQL: "
      // 0042 " becomes "42", and non-numeric text throws NumberFormatException.
      processDefinitionId = String.valueOf(Long.parseLong(processDefinitionId.trim()));
      if ("Oracle".equals(DBTypeUtils.getDbType())) {
        whereSql = " J.PROCESSDEFINITION_=" + processDefinitionId + " " + "AND D.DOMNAME='YDWFNODETYPE' AND J.CLASS_ = D.DOMVALUE_L";
      }
      if ("MsSql".equals(DBTypeUtils.getDbType())) {
        whereSql = " J.PROCESSDEFINITION_=" + processDefinitionId + " " + "AND D.DOMNAME='YDWFNODETYPE' AND J.CLASS_ = D.DOMVALUE_L";
      }
      if ("Db2".equals(DBTypeUtils.getDbType())) {
        whereSql = " trim(char(J.PROCESSDEFINITION_))=" + processDefinitionId + " " + "AND D.DOMNAME='YDWFNODETYPE' AND trim(char(J.CLASS_)) = D.DOMVALUE_L";
      }
      if ("MySql".equals(DBTypeUtils.getDbType())) {
        whereSql = " J.PROCESSDEFINITION_=" + processDefinitionId + " " + "AND D.DOMNAME='YDWFNODETYPE' AND J.CLASS_ = D.DOMVALUE_L";
      }
    }
    else
    {
      // A blank id selects rows whose PROCESSDEFINITION_ is null.
      if ("Oracle".equals(DBTypeUtils.getDbType())) {
        whereSql = " J.PROCESSDEFINITION_ is null AND D.DOMNAME='YDWFNODETYPE' AND J.CLASS_ = D.DOMVALUE_L";
      }
      if ("MsSql".equals(DBTypeUtils.getDbType())) {
        whereSql = " J.PROCESSDEFINITION_ is null AND D.DOMNAME='YDWFNODETYPE' AND J.CLASS_ = D.DOMVALUE_L";
      }
      if ("Db2".equals(DBTypeUtils.getDbType())) {
        whereSql = " J.PROCESSDEFINITION_ is null AND D.DOMNAME='YDWFNODETYPE' AND trim(char(J.CLASS_)) = D.DOMVALUE_L";
      }
      if ("MySql".equals(DBTypeUtils.getDbType())) {
        whereSql = " J.PROCESSDEFINITION_ is null AND D.DOMNAME='YDWFNODETYPE' AND J.CLASS_ = D.DOMVALUE_L";
      }
    }
    return whereSql;
  }
  
  /**
   * This is the only method that uses extProcessDefinitionJDBCDao apart from its setter.
   */
  public void activeProcess(ExtendProcessDefinition extProcessDefinition)
  {
    this.extProcessDefinitionJDBCDao.activeProcess(extProcessDefinition);
  }
}
