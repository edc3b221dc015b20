package com.gardelio.platform.bo.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/** 
 * Function:FormToolbar
 */
@Entity
@Table(name = "YFORMTOOLBAR")
public class FormToolbar extends BaseObject
{
    @Id
    @Column(name = "FTID")
    private String ftId;

    @ManyToOne
    @JoinColumn(name = "BOID")
    private BusinessObject businessObject;
    
    @OneToOne(optional = true, cascade = { CascadeType.REFRESH })
    @JoinColumn(name = "MEDID", nullable = true)
    @NotFound(action = NotFoundAction.IGNORE)
    private Method method;
    
    // 方法名称
    @Column(name = "METHODNAME")
    private String methodName;
    
    // 方法显示名称
    @Column(name = "METHODDESC")
    private String methodCnName;
    
    @Column(name="ORDERNO")
    private String orderNo;
    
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
     * @param method the method to set
     */
    
    public void setMethod(Method method)
    {
        this.method = method;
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
     * methodCnName
     *
     * @return  the methodCnName
     */
    
    public String getMethodCnName()
    {
        return methodCnName;
    }

    /**
     * @param methodCnName the methodCnName to set
     */
    
    public void setMethodCnName(String methodCnName)
    {
        this.methodCnName = methodCnName;
    }

    /**
     * ftId
     *
     * @return  the ftId
     */
    
    public String getFtId()
    {
        return ftId;
    }

    /**
     * @param ftId the ftId to set
     */
    
    public void setFtId(String ftId)
    {
        this.ftId = ftId;
    }

    public void setBusinessObject(BusinessObject businessObject)
    {
        this.businessObject = businessObject;
    }

    public BusinessObject getBusinessObject()
    {
        return businessObject;
    }

  
    /**
     * orderNo
     *
     * @param orderNo  the orderNo to set
     */
    
    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    
    /**
     * orderNo
     *
     * @return  the orderNo
     */
    
    public String getOrderNo()
    {
        return orderNo;
    }

}
