/*
 * Maps an integer constant to a new builder for the given grid. Callers pick which piece of grid
 * script to generate by passing a constant, then call buildExtCode on the builder they get back.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.builder;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;

public class CodeBuilderFactory {
  /**
   * Values 0 to 6 select the builders in the switch below; because they are plain ints, any other
   * int is also accepted at compile time.
   */
  public static final int CHECKCOLUMN_BUILDER=0;
  public static final int COLUMN_BUILDER = 1;
  public static final int EVENT_HANDLER_BUILDER = 2;
  public static final int FIELDS_BUILDER = 3;
  public static final int TOOLBAR_BUILDER = 4;
  public static final int GRID_BUILDER = 5;
  public static final int DEFAULT_VALUE_BUILDER = 6;
  public static CodeBuilder getCodeBuilder(int builderType,Grid grid){
    CodeBuilder codeBuilder = null;
    switch(builderType){
      case CHECKCOLUMN_BUILDER:
        codeBuilder = new CheckColumnCodeBuilder(grid);
        break;
      case COLUMN_BUILDER:
        codeBuilder = new ColumnsCodeBuilder(grid);
        break;
      case EVENT_HANDLER_BUILDER:
        codeBuilder = new EventHandlersCodeBuilder(grid);
        break;
      case FIELDS_BUILDER:
        codeBuilder = new FieldsCodeBuilder(grid);
        break;
      case TOOLBAR_BUILDER:
        codeBuilder = new ToolbarCodeBuilder(grid);
        break;
      case GRID_BUILDER:
        codeBuilder = new GridCodeBuilder(grid);
        break;
      case DEFAULT_VALUE_BUILDER:
        codeBuilder = new DefaultValueCodeBuilder(grid);
        break;
    }
    // A type outside 0–6 matches no case, so null is returned.
    return codeBuilder;
  }

}
