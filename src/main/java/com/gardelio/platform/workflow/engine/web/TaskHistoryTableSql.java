/*
 * Supplies the grid's data source as a parenthesised subquery aliased T, so it can stand where a
 * table name goes in a FROM clause.
 */
package com.gardelio.platform.workflow.engine.web;

import com.gardelio.platform.dpframework.uicomponent.grid.data.TableSql;

import org.springframework.stereotype.Repository;

/**
 * 历史任务Grid数据源SQL
 */
@Repository
public class TaskHistoryTableSql implements TableSql{

    public String getTableSql() {
       // The left join keeps tasks with no matching T_SYS_USER row, and REAL_NAME is null for
       // those tasks. Each call also prints the SQL to stdout.
       String sql = "(select T.TASKINSID,T.TASKID,T.PROCESSID,T.BUSINESSID,T.TASKNAME,T.TASKDESCRIPTION,T.TASKCREATETIME,T.TASKENDTIME,T.EXAMINE,T.EXAMINEPERSON,T.EXAMINERESULT,T.WITHTIME,T.PARENTBUSINESSID,T.PARENTPROCESSID,U.REAL_NAME from WF_TASKINS T LEFT OUTER JOIN T_SYS_USER U ON T.EXAMINEPERSON = U.USER_NAME) T";
       System.out.println("我的授权-方法：Grid数据源SQL语句:" + sql);
       //返回SQL语句  
       return sql;
    }

}
