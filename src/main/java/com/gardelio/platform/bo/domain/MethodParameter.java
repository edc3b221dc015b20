package com.gardelio.platform.bo.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

/** 
 * Function:MethodParameter
 */
@Entity
@Table(name = "YMETHODPARAMETER")
public class MethodParameter extends BaseObject
{
    @Id
    @Column(name = "PARAMETERID")
    private String methodParId;

    @ManyToOne
    @JoinColumn(name = "MEDID")
    private Method method;

    // 方法名
    @Column(name = "METHODNAME")
    private String methodName;

    // 参数名
    @Column(name = "PARAMETERNAME")
    private String parameterName;

    // 参数类型
    @Column(name = "PARAMETERTYPE")
    private String parameterType;

    // 参数引用类型
    @Column(name = "PARAMETERREF")
    private String parameterRef;

    // 常量值
    @Column(name = "CONSTANTVALUE")
    private String constantValue;
    
    @Column(name="ISCONDITION")
    private String isCondition;
    
    /**
     * isCondition
     *
     * @return  the isCondition
     */
    
    public String getIsCondition()
    {
        return isCondition;
    }

    
    /**
     * @param isCondition the isCondition to set
     */
    
    public void setIsCondition(String isCondition)
    {
        this.isCondition = isCondition;
    }

    /**
     * methodParId
     *
     * @return  the methodParId
     */
    
    public String getMethodParId()
    {
        return methodParId;
    }

    /**
     * @param methodParId the methodParId to set
     */
    
    public void setMethodParId(String methodParId)
    {
        this.methodParId = methodParId;
    }

    /**
     * methodName
     *
     * @return  the methodName
     */
    
    public String getMethodName()
    {
        return methodName;
    }

    /**
     * @param methodName the methodName to set
     */
    
    public void setMethodName(String methodName)
    {
        this.methodName = methodName;
    }

    /**
     * parameterName
     *
     * @return  the parameterName
     */
    
    public String getParameterName()
    {
        return parameterName;
    }

    /**
     * @param parameterName the parameterName to set
     */
    
    public void setParameterName(String parameterName)
    {
        this.parameterName = parameterName;
    }

    /**
     * parameterType
     *
     * @return  the parameterType
     */
    
    public String getParameterType()
    {
        return parameterType;
    }

    /**
     * @param parameterType the parameterType to set
     */
    
    public void setParameterType(String parameterType)
    {
        this.parameterType = parameterType;
    }

    /**
     * parameterRef
     *
     * @return  the parameterRef
     */
    
    public String getParameterRef()
    {
        return parameterRef;
    }

    /**
     * @param parameterRef the parameterRef to set
     */
    
    public void setParameterRef(String parameterRef)
    {
        this.parameterRef = parameterRef;
    }

    /**
     * method
     *
     * @param method  the method to set
     */
    
    public void setMethod(Method method)
    {
        this.method = method;
    }

    /**
     * method
     *
     * @return  the method
     */
    
    public Method getMethod()
    {
        return method;
    }

    /**
     * constantValue
     *
     * @return  the constantValue
     */
    
    public String getConstantValue()
    {
        return constantValue;
    }

    
    /**
     * @param constantValue the constantValue to set
     */
    
    public void setConstantValue(String constantValue)
    {
        this.constantValue = constantValue;
    }

}
