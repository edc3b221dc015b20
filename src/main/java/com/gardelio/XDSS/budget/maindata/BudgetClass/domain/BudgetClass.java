package com.gardelio.XDSS.budget.maindata.BudgetClass.domain;

/**
 * 预算类别定义（XDSS预算主数据）。
 * <p>
 * 平台内仅作为SheetService._summary(...)的参数类型出现，由具体的预算表单服务实现使用。
 * </p>
 */
public class BudgetClass {

}
