/*
 * Builds an object literal that maps each column name to its default value. Columns of code "02"
 * get the value unquoted, and a blank default becomes 0. Every other value is single-quoted after
 * escaping backslashes first and then quotes, so O'Brien becomes 'O\'Brien' and the added
 * backslashes are not doubled. With authentication on, an authenticationStr of one space is added,
 * giving the operation renderer's indexOf checks a string to search. The trailing comma is
 * trimmed, and no columns gives "{}".
 */
package com.gardelio.platform.dpframework.uicomponent.grid.builder;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class DefaultValueCodeBuilder extends CodeBuilder {

  public DefaultValueCodeBuilder(Grid grid) {
    super(grid);
  }

  private Log log = LogFactory.getLog(this.getClass());

  @Override
  public String buildExtCode() {
    StringBuffer sb = new StringBuffer();
    List<Column> columns = grid.getColumns();
    if (columns.size() == 0) {
      return "{}";
    }
    sb.append("{");
    for (Iterator<Column> iter = columns.iterator(); iter.hasNext();) {
      String defaultValue;
      Column column = iter.next();
      if (column.getDefaultValue() == null) {
        defaultValue = "";
      } else {
        defaultValue = column.getDefaultValue();
      }
      if ("02".equals(column.getColumnTypeCode())) {
        defaultValue = StringUtils.isNullBlank(defaultValue) ? "0"
            : defaultValue;
        sb.append(new StringBuilder(String.valueOf(column.getName())).append(
            ":").append(defaultValue).append(",").toString());
      } else {
        sb.append(new StringBuilder(String.valueOf(column.getName())).append(
            ":'").append(defaultValue.replace("\\", "\\\\").replace("'", "\\'"))
            .append("',").toString());
      }
    }
   //if  NeedAuthentication
    if (grid.isNeedAuthentication()) {
      sb.append("authenticationStr:' ',");
    }
    log.debug(new StringBuilder("生成表格列缺省值:").append(
        sb.substring(0, sb.length() - 1)).append("}").toString());
    return new StringBuilder(String
        .valueOf(sb.substring(0, sb.length() - 1))).append("}").toString();
  }
}
