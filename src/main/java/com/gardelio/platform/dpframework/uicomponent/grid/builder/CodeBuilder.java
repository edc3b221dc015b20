/*
 * Base for builders that each turn the shared Grid held in grid into one string of Ext JS script.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.builder;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;

public abstract class CodeBuilder {
  protected Grid grid;

  public CodeBuilder(Grid grid){
    this.grid = grid;
  }
  public abstract String buildExtCode();

}
