/*
 * Holds one operation state code and accepts only the five constants declared here. It overrides
 * the base class accessors so that every assignment made through the setter is checked.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

/**
 * 按钮状态对象实体：默认、不可见、可以修改、不可修改、必须输入
 */
public class OperationType extends BaseObject {
    
    
    /**
     * 默认
     */
    public static final String DEFAULT		 = "-1";
    
    /**
     * 不可见
     */
    public static final String UNVISIABLE 	 = "0";
    
    /**
     * 可以修改
     */
    public static final String EDIEABLE   	 = "1";
    
    /**
     * 不可修改
     */
    public static final String READONLY  	 = "2";
    
    /**
     * 必须输入
     */
    public static final String REQUIREDINPUT = "3";
    
    /**
     * Starts as null and stays null until the setter accepts a value, because the setter rejects
     * null.
     */
    private String operationType;
    
    /**
     * 重写父类的getOperationType方法
     * @return
     */
    @Override
    public String getOperationType(){
        return operationType;
    }
    
    /**
     * 重写父类的setOperationType方法，并只允许：-1/0/1/2/3
     * @param operationType
     */
    @Override
    public void setOperationType(String operationType){
        // Throws BusinessException("DP", "PBA0025E") for any value outside -1, 0, 1, 2 and 3, null
        // included, and leaves the old value unchanged. For example, "2" is stored while "4" or "
        // 2" throws.
        if(!DEFAULT.equals(operationType)&&!UNVISIABLE.equals(operationType)
           &&!EDIEABLE.equals(operationType) &&!READONLY.equals(operationType)
           &&!REQUIREDINPUT.equals(operationType)){
            throw new BusinessException("DP", "PBA0025E");
        }
        this.operationType = operationType;
        
    }
}
