-- Views over jBPM's JBPM_* tables. Run AFTER Hibernate (hbm2ddl.auto=update) has created the JBPM_* tables.
-- Re-runnable (CREATE OR REPLACE VIEW). Columns are the ones the code reads from each view.

-- To-do list of the workbench (TaskService / TaskGrid read V_WF_CURRENT_JOB T and filter on ACTORID):
-- one row per open task instance and actor: the task's own actor, its pooled actors, the dynamic actors of WF_DYNATASKACTOR,
-- and the static actors configured for the task's node (WF_TASKACTOR of the instance's process version).
CREATE OR REPLACE VIEW `V_WF_CURRENT_JOB` AS
SELECT ti.`PROCINST_` AS `PROCESSID`, pi.`PROCESSURL` AS `PROCESSURL`, pi.`BUSINESSID` AS `BUSINESSID`, ti.`ID_` AS `TASK_ID`,
       pi.`CREATORID` AS `CREATORID`, t.`TASKNODE_` AS `NODEID`, pi.`BUSINESSNOTE` AS `BUSINESSNOTE`, ti.`NAME_` AS `NAME_`,
       DATE_FORMAT(ti.`CREATE_`, '%Y%m%d%H%i%s') AS `TASKCREATETIME`, COALESCE(pi.`INSCREATETIME`, DATE_FORMAT(pr.`START_`, '%Y%m%d%H%i%s')) AS `INSCREATETIME`,
       pi.`CREATORNAME` AS `CREATORNAME`, a.`ACTORID` AS `ACTORID`
  FROM `JBPM_TASKINSTANCE` ti
  JOIN (
        SELECT x.`ID_` AS `TASKINSTANCEID`, x.`ACTORID_` AS `ACTORID` FROM `JBPM_TASKINSTANCE` x WHERE x.`ACTORID_` IS NOT NULL
        UNION
        SELECT tp.`TASKINSTANCE_`, pa.`ACTORID_` FROM `JBPM_TASKACTORPOOL` tp JOIN `JBPM_POOLEDACTOR` pa ON pa.`ID_` = tp.`POOLEDACTOR_`
        UNION
        SELECT d.`TASKID`, d.`ACTORID` FROM `WF_DYNATASKACTOR` d
        UNION
        SELECT y.`ID_`, s.`ACTORID` FROM `JBPM_TASKINSTANCE` y
          JOIN `JBPM_TASK` yt ON yt.`ID_` = y.`TASK_`
          JOIN `WF_PROCESSINS` yp ON yp.`PROCESSID` = y.`PROCINST_`
          JOIN `WF_TASKACTOR` s ON s.`NODEID` = yt.`TASKNODE_` AND s.`EXTPROCESSID` = yp.`EXTPROCESSID`
       ) a ON a.`TASKINSTANCEID` = ti.`ID_`
  LEFT OUTER JOIN `JBPM_TASK` t ON t.`ID_` = ti.`TASK_`
  LEFT OUTER JOIN `JBPM_PROCESSINSTANCE` pr ON pr.`ID_` = ti.`PROCINST_`
  LEFT OUTER JOIN `WF_PROCESSINS` pi ON pi.`PROCESSID` = ti.`PROCINST_`
 WHERE ti.`END_` IS NULL AND (ti.`ISCANCELLED_` IS NULL OR ti.`ISCANCELLED_` = 0);

-- Workflow nodes of the business processes ("my authorizations - workflows": BPNAME, NODENAME, PROCESSID, BPDEFID, NODEID)
CREATE OR REPLACE VIEW `YV_MYAUTHRESOURCEWORKFLOW` AS
SELECT b.`BPNAME` AS `BPNAME`, j.`NAME_` AS `NODENAME`, n.`PROCESSID` AS `PROCESSID`, b.`BPDEFID` AS `BPDEFID`, n.`NODEID` AS `NODEID`
  FROM `WF_BOPROCESSDEF` b
  JOIN `WF_PROCESSDEF` p ON p.`PROCESSDEFINITIONNAME` = b.`PROCESSDEFINITIONNAME`
  JOIN `WF_NODEDEF` n ON n.`EXTPROCESSID` = p.`EXTPROCESSID`
  JOIN `JBPM_NODE` j ON j.`ID_` = n.`NODEID`;
