/*
 * Builds an Ext JS array literal with one checkbox entry for each column of code "08", giving each
 * its header, data index, width and an index counted from 0 among those columns only. Each entry
 * ends in a comma, and the last comma is trimmed before the entries are wrapped in brackets. A
 * grid with no columns, or with none of that code, yields "[]".
 */
package com.gardelio.platform.dpframework.uicomponent.grid.builder;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;

import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class CheckColumnCodeBuilder extends CodeBuilder {
  public CheckColumnCodeBuilder(Grid grid) {
    super(grid);
  }

  private Log log = LogFactory.getLog(this.getClass());

  @Override
  public String buildExtCode() {
    log.debug("构造check列开始...");
    StringBuffer sb = new StringBuffer();
    List<Column> columns = grid.getColumns();
    if (columns.size() == 0) {
      return "[]";
    }
    int i = 0;
    for (Column column : columns) {
      if ("08".equals(column.getColumnTypeCode())) {
        sb.append(
            new StringBuilder("{checkbox:true, index:").append(i)
                .append(", header:'").append(column.getTitle())
                .append("', dataIndex: '").append(column.getName())
                .append("', width: ").append(column.getWidth())
                .append(" },").toString());
        // This counter matches the checkColumnN names that ColumnsCodeBuilder emits, because both
        // count "08" columns from 0 in list order.
        i++;
      }
    }
    log.debug("构造check列完成。");
    if ("".equals(sb.toString())) {
      return "[]";
    }
    log.debug(new StringBuilder("生成check列:").append(
        sb.substring(0, sb.length() - 1)).append("]").toString());
    return new StringBuilder("[").append(sb.substring(0, sb.length() - 1))
        .append("]").toString();
  }
}
