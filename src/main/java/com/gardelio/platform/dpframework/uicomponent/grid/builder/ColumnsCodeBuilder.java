/*
 * Turns a grid's column list into an Ext JS column-model literal of the form {columns:[...]} or
 * {sumheader:true,columns:[...]}. buildExtCode joins three parts in a fixed order: the row
 * numberer (plus a checkbox selection model when needed), one merged operation column, and then
 * the ordinary and check columns. The operation column's renderer is a JavaScript function, built
 * as source text, that adds one link per operation column. Each link is either a direct function
 * call or a _commonMethodOperation call, with parameters from getMethodParams. The output is
 * script placed inside HTML attributes, so several layers of escaping meet in the same strings.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.builder;

import com.gardelio.platform.bo.domain.Method;
import com.gardelio.platform.bo.domain.MethodParameter;
import com.gardelio.platform.dpframework.language.LanguageService;
import com.gardelio.platform.dpframework.uicomponent.grid.MethodType;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Column;
import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.SysMsgHelper;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ColumnsCodeBuilder extends CodeBuilder {

  private Log log = LogFactory.getLog(this.getClass());

  /**
   * Set during buildCommonColumn when any column is summed. buildExtCode resets it first and reads
   * it only after buildCommonColumn has run, so a reused instance never keeps a stale flag.
   */
  private boolean issum = false;

  public ColumnsCodeBuilder(Grid grid) {
    super(grid);
  }

  @Override
  public String buildExtCode() {
    List<Column> columns = grid.getColumns();
    issum = false;
    // The row numberer has no leading comma, while every later entry starts with one, so the three
    // strings join into a valid array even when the operation or common part is empty.
    String rownumber = buildRowNumber();
    String operationColumns = buildOperationColumn(columns);
    String commonColumns = buildCommonColumn(columns); // checkbox is
    // included in
    // commonColumn
    if (issum) {

      return new StringBuilder("{sumheader:true,columns:[").append(rownumber)
          .append(operationColumns).append(commonColumns).append("]}")
          .toString();

    }
    return new StringBuilder("{columns:[").append(rownumber).append(operationColumns)
        .append(commonColumns).append("]}").toString();

  }

  /**
   * Emits each remaining column as ",{...}". Check columns ("08") become references named
   * checkColumn plus a counter that starts at 0 and counts only check columns in list order; this
   * is the same numbering CheckColumnCodeBuilder uses for index. Columns "10" and "09" are skipped
   * because buildOperationColumn folds them into the single operation column.
   */
  private String buildCommonColumn(List<Column> columns) {
    log.debug("构造正常显示列开始...");
    StringBuffer sb = new StringBuffer();
    List<Column> appColumns;
    if (columns == null || columns.size() == 0) {
      return "";
    }
    appColumns = new ArrayList<Column>();
    int i = 0;
    for (Column column : columns) {
      if ("08".equals(column.getColumnTypeCode())) {
        sb.append(new StringBuilder(",checkColumn").append(Integer.toString(i))
            .toString());
        i++;
        continue;
      }
      if ("10".equals(column.getColumnTypeCode())
          || "09".equals(column.getColumnTypeCode())) {
        continue;
      }

      ExtPropertyBuilder gridColumn = new ExtPropertyBuilder();
      gridColumn.setHeader(column.getTitle());
      gridColumn.setRenderer(column.getRenderer());
      gridColumn.setDataIndex(column.getName());
      gridColumn.setWidth(column.getWidth());
      gridColumn.setType(column.getColumnType());
      gridColumn.setSortable(column.getSortable());

      gridColumn.setIssum(column.getIssum());
      if (column.getIssum())
        issum = true;

      // Code "13" columns and invisible columns stay in the model but are hidden, and each gets an
      // id equal to its name.
      if ("13".equals(column.getColumnTypeCode()) || !column.isVisibility()) {
        gridColumn.setHidden(true);
        gridColumn.setId(column.getName());
      }

      // Resizable is set only for grids that are not fixed; inside this branch isFixed() is false,
      // so fixed is always written as false.
      if (!grid.isFixed()) {
        gridColumn.setResizable(true);
        gridColumn.setFixed(grid.isFixed());
      }

      if (grid.isEditable()) {
        gridColumn.setEditable(true);
      } else
        gridColumn.setEditable(false);

      String columnEditor = null;
      if (column.getColumnEditor() != null) {
        // The editable flag is overwritten on the column's own editor object before it is
        // serialised, so the grid setting wins and the change stays on that editor afterwards.
        column.getColumnEditor().setEditable(grid.isEditable());
        columnEditor = column.getColumnEditor().toExtCode();
      }

      gridColumn.setEditor(columnEditor);

      sb.append(
          new StringBuilder(",{").append(gridColumn.toExtCode()).append("}")
              .toString());

    }
    columns.addAll(appColumns);
    log.debug(new StringBuilder("构造正常显示列:").append(sb).toString());
    log.debug("构造正常显示列完成。");
    return sb.toString();
  }

  /**
   * Always starts with the row numberer; a checkbox selection model follows when the grid asks for
   * checkboxes.
   */
  private String buildRowNumber() {
    StringBuffer sb = new StringBuffer();
    sb.append("new Ext.grid.RowNumberer()");
    if (grid.isNeedCheckBox()) {
      sb.append(",new Ext.grid.CheckboxSelectionModel()");
    }
    return sb.toString();
  }

  /**
   * Collects the operation columns (codes "10" and "09") into one column whose renderer draws all
   * their links. Its width is the sum of their widths, with a minimum of 100: widths 40 and 30 sum
   * to 70, so "100" is used, while 60 and 80 give "140". Any width that is not blank must parse as
   * an integer, or Integer.parseInt throws NumberFormatException.
   */
  private String buildOperationColumn(List<Column> columns) {
    StringBuffer sb = new StringBuffer();
    List<Column> allOperationColumns;
    log.debug("构造操作列（超级连接，按钮）开始...");
    allOperationColumns = new ArrayList<Column>();
    int totalWidth = 0;
    if (columns == null || columns.size() == 0) {
      return "";
    }
    // Without an operation column, only methods whose name contains "_view" after its first
    // character are kept, since indexOf(...)>0 rejects a name that starts with it. These columns
    // need a non-null method.
    if (!grid.isNeedOperationColumn()) {
      // only view methods get an operation link
      for (Column column : columns) {
        if (("10".equals(column.getColumnTypeCode()) || "09"
                .equals(column.getColumnTypeCode()))
            && column.getMethod().getMethodName() != null&&column.getMethod().getMethodName().indexOf("_view")>0) {
          if (!(StringUtils.isNullBlank(column.getWidth()))) {
            totalWidth += Integer.parseInt((StringUtils.trim(column.getWidth())));
          }
          allOperationColumns.add(column);
        }
      }
    } else {
      for (Column column : columns) {
        if (("10".equals(column.getColumnTypeCode())|| "09"
            .equals(column.getColumnTypeCode()))) {
          if (!(StringUtils.isNullBlank(column.getWidth()))) {
            totalWidth += Integer.parseInt((StringUtils.trim(column.getWidth())));
          }
          allOperationColumns.add(column);
        } 
      }
    }


    if (allOperationColumns.size() < 1) {
      log.debug("不存在操作列，构造完成。");
      return "";
    }
    ExtPropertyBuilder operColumn = new ExtPropertyBuilder();

    operColumn.setRenderer(buildHyperlinkOperations(allOperationColumns));
    operColumn.setHeader((LanguageService
        .getText("sys.operate")));
    operColumn.setWidth(totalWidth > 100 ? String.valueOf(totalWidth) : "100");
    operColumn.setSortable(false);
    operColumn.setDataIndex("test");
    // The operation column also carries the sumcaption text from sys.sum, and it is written
    // whether or not any column is summed.
    sb.append(
        new StringBuilder(",{sumcaption:'").append(LanguageService.getText("sys.sum"))
            .append("',").append(operColumn.toExtCode()).append("}")
            .toString());
    log.debug(
        new StringBuilder("构造操作列（超级连接，按钮）:").append(sb).toString());
    log.debug("构造操作列（超级连接，按钮）完成。");
    return sb.toString();
  }

  /**
   * Produces the source of a renderer function(value,metadata,record) that builds up hrefStr. With
   * authentication on, it reads record.data.authenticationStr once, and each link's append is
   * guarded by an if, so the link appears only when that string contains the method name. Method
   * type "4" gets a direct call; every other type goes through _commonMethodOperation.
   */
  private String buildHyperlinkOperations(List<Column> columns) {
    StringBuffer sb = new StringBuffer();
    sb.append("function(value,metadata,record){var hrefStr = '';");
    if (grid.isNeedAuthentication()) {
      sb.append("var authStr = record.data.authenticationStr; ");
    }
    for (Column column : columns) {
      String methodType = column.getMethod().getMethodType();

      // build hyperLink
      if (grid.isNeedAuthentication()) {
        // The if has no braces, so it guards exactly the single hrefStr += statement that follows.
        sb.append(
            new StringBuilder("if(authStr.indexOf('").append(
                column.getMethod().getMethodName()).append("')!=-1)")
                .toString());
      }
      sb.append("hrefStr +='");
      if ("4".equals(methodType)) {
        sb.append(buildFunctionOperation(column));
      } else
        sb.append(buildHyperlinkOperationWithParam(column));
      sb.append("';");
    }
    sb.append("return hrefStr;}");
    return sb.toString();
  }

  /**
   * Returns an empty link when the grid has no toolbar and the renderer is blank or contains edit
   * or delete, so hrefStr gets '' for that column. Otherwise the handler name is the renderer plus
   * a suffix. With isDefault "X" and no grid id, the suffix is boName (renderer doPrint with
   * boName Order gives doPrintOrder). With a grid id, the suffix is the grid id. In any other case
   * boName is added only when namespace support is on.
   */
  private String buildFunctionOperation(Column column) {

    String renderer = column.getRenderer();

    if (!grid.isNeedToolbar()) {
      if (StringUtils.isNullBlank(renderer)) {
        return "";
      }
      if ((renderer.indexOf("edit") > -1)
          || (renderer.indexOf("delete") > -1)) {
        return "";
      }
    }

    StringBuffer sb = new StringBuffer();
    sb.append("<a href=\"#\" style=\"color: green;\" onclick=\"");
    if ("X".equals(column.getMethod().getIsDefault())
        && StringUtils.isNullBlank(grid.getGridId())) {
      sb.append(new StringBuilder(String.valueOf(renderer)).append(
          grid.getBoName()).toString());
    } else if (!StringUtils.isNullBlank(grid.getGridId())) {
      sb.append(new StringBuilder(String.valueOf(renderer)).append(
          grid.getGridId()).toString());
    } else {
      sb.append(renderer);
      // support namespace
      if (grid.isNameSapceSupport()) {
        if (!StringUtils.isNullBlank(grid.getGridId())) {
          sb.append(grid.getGridId());
        } else {
          sb.append(grid.getBoName());
        }
      }
    }

    // The record value is converted to a string, and its backslashes, single quotes and double
    // quotes (\x22, written as &quot;) are escaped so it fits inside a quoted argument of the
    // double-quoted onclick attribute. The second argument is the link URL followed by
    // getMethodParams.
    sb
        .append(
            new StringBuilder("(\\''+String(record.data.").append(
                column.getName()).append(").replace(/\\\\/g,'\\\\\\\\').replace(/'/g,'\\\\\\'').replace(/\\x22/g,'&quot;')+'\\',\\'").toString());
    sb.append(
        new StringBuilder(String.valueOf(column.getLinkUrl())).append(
            getMethodParams(column.getMethod())).toString());
    sb.append("\\')\">");
    sb.append(
        new StringBuilder(String.valueOf(column.getTitle())).append(
            "</a>  ").toString());
    return sb.toString();
  }

  /**
   * Builds an onclick that calls _commonMethodOperation with, in order, the method type, tab
   * title, grid variable boName_grid, post parameters, callback name, method name and namespace
   * flag. The grid variable is unquoted, so it is a script reference. Like buildFunctionOperation,
   * it drops edit and delete links, and blank names, when the grid has no toolbar. The method type
   * must be non-null because equals is called on it.
   */
  private String buildHyperlinkOperationWithParam(Column column) {

    String methodType = column.getMethod().getMethodType();

    String methodName = column.getMethod().getMethodName();

    if (!grid.isNeedToolbar()) {

      if (StringUtils.isNullBlank(methodName)) {
        return "";
      }
      if ((methodName.indexOf("edit") > -1)
          || (methodName.indexOf("delete") > -1)) {
        return "";
      }
    }

    StringBuffer sb = new StringBuffer();
    String tabTitle = LanguageService.textConcat(grid.getTitle(), column.getTitle());
    sb.append("<a href=\"#\" style=\"color: green;\" onclick=\"");

    // common Operation
    sb.append("_commonMethodOperation");
    // 生成调用函数start

    // 函数参数1 REQUEST MAIN PANEL

    String mType = column.getMethod().getMethodType();
    sb.append(new StringBuilder("(\\'").append(mType).append("\\',")
        .toString());

    // 参数2 tabTitle
    if (MethodType.REQUESTMETHOD.equals(mType)) {

      // For request methods, the title is wrapped in message SYS0035I before it is quoted.
      tabTitle = SysMsgHelper.getDPMessage("SYS0035I", tabTitle, "");
    }
    sb.append(new StringBuilder("\\'").append(tabTitle).append("\\',")
        .toString());

    // 参数3 gridName
    sb.append(
        new StringBuilder(String.valueOf(grid.getBoName())).append(
            "_grid,").toString());

    // 参数4 postParams

    sb.append(
        new StringBuilder("\\'").append(column.getLinkUrl()).append(
            getMethodParams(column.getMethod())).toString());
    // The column's own value is appended as name=value. encodeURIComponent leaves single quotes
    // unencoded, so they are replaced with %27 to keep the quoted argument intact.
    sb.append(
        new StringBuilder("&").append(column.getName()).append(
            "='+encodeURIComponent(record.data.").append(column.getName())
            .append(").replace(/'/g,'%27')").toString());
    sb.append("+'\\'");

    // 参数5 callBackFunctionName
    StringBuffer callBackFunctionName = new StringBuffer();
    // The callback name is the method name, boName, a type postfix and CALLBACK_POSTFIX. For any
    // type other than the three handled below, no callback argument is emitted, so the call
    // carries one argument fewer.
    callBackFunctionName.append(new StringBuilder(String.valueOf(column.getMethod().getMethodName())).append(
        grid.getBoName()).toString());
    if (methodType.equals(MethodType.MAINPANEL)) {
      callBackFunctionName.append(MethodType.MAINPANEL_POSTFIX);
      callBackFunctionName.append(MethodType.CALLBACK_POSTFIX);
      sb.append(new StringBuilder(",\\'").append(
          callBackFunctionName.toString()).append("\\'").toString());
    } else if (methodType.equals(MethodType.MODALWINDOW)) {
      callBackFunctionName.append(MethodType.MODALWINDOW_POSTFIX);
      callBackFunctionName.append(MethodType.CALLBACK_POSTFIX);
      sb.append(new StringBuilder(",\\'").append(
          callBackFunctionName.toString()).append("\\'").toString());
    } else if (methodType.equals(MethodType.REQUESTMETHOD)) {
      callBackFunctionName.append(MethodType.REQUESTMETHOD_POSTFIX);
      callBackFunctionName.append(MethodType.CALLBACK_POSTFIX);
      sb.append(new StringBuilder(",\\'").append(
          callBackFunctionName.toString()).append("\\'").toString());

    }

    // 参数6 methodName

    sb
        .append(
            new StringBuilder(",\\'").append(
                column.getMethod().getMethodName()).append("\\'").toString());

    // 参数7 nameSapceSupport

    sb.append(
        new StringBuilder(",\\'").append(grid.isNameSapceSupport()).append(
            "\\'").toString());

    // 生成调用函数end

    sb.append(")\">");
    sb.append(
        new StringBuilder(String.valueOf(column.getTitle())).append(
            "</a>  ").toString());
    log.debug(new StringBuilder("LJX:").append(sb.toString()).toString());
    return sb.toString();
  }

  /**
   * Builds a query fragment: it starts with "&", appends name=value& for each parameter in the
   * set's iteration order, and trims the last "&". A constant parameter (type "1") is inserted as
   * is. A reference (type "2") closes the script string to splice in record.data of the referenced
   * field. Any other type yields just name=. For example, p1 constant 5 and p2 referencing id give
   * &p1=5&p2='+record.data.id+'. A null set gives "", and an empty set leaves only "&", which the
   * trim also turns into "".
   */
  public String getMethodParams(Method method) {
    StringBuffer sb = new StringBuffer();
    sb.append("&");
    Set<MethodParameter> parameters = method.getMethodParameters();
    if (parameters == null)
      return "";
    Iterator<MethodParameter> iter = parameters.iterator();
    while (iter.hasNext()) {
      MethodParameter methodParameter = iter.next();
      sb
          .append(new StringBuilder(
              String.valueOf(methodParameter.getParameterName())).append(
              "=").toString());
      if ("2".equals(methodParameter.getParameterType())) {
        sb.append(
            new StringBuilder("'+record.data.").append(
                methodParameter.getParameterRef()).append("+'").toString());
      } else if ("1".equals(methodParameter.getParameterType())) {
        sb.append(methodParameter.getConstantValue());
      }
      sb.append("&");
    }
    return sb.substring(0, sb.length() - 1);
  }

  /**
   * Returns the column name of the first column whose name equals propertyName, or null when none
   * matches.
   */
  @Deprecated
  private String getPropertyColumnName(String propertyName) {
    String columnName = null;
    List<Column> columns = grid.getColumns();
    for (Column column : columns) {
      if (column.getName().equals(propertyName)) {
        columnName = column.getColumnName();
        break;
      }
    }
    return columnName;
  }
}
