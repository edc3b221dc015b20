/*
 * Builder for grid event handlers whose buildExtCode returns null rather than any script.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.builder;

import com.gardelio.platform.dpframework.uicomponent.grid.domain.Grid;

public class EventHandlersCodeBuilder extends CodeBuilder {

  public EventHandlersCodeBuilder(Grid grid) {
    super(grid);
  }

  @Override
  public String buildExtCode() {
    return null;
  }
}
