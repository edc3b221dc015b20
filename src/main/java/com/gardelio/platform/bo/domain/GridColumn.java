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
import javax.persistence.Transient;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/** 
 * Function:GridColumn
 * Description: 表单grid字段
 */
@Entity
@Table(name = "YGRIDCOLUMN")
public class GridColumn extends BaseObject
{
    @Id
    @Column(name = "GRDID")
    private String grdId;

    @ManyToOne
    @JoinColumn(name = "BOID")
    private BusinessObject businessObject;

    // 字段名称
    @Column(name = "PRONAME")
    private String propertyName;
    // 字段类型
    @Column(name = "PROTYPE")
    private String propertyType;

    // 是否只读
    @Column(name = "READONLY")
    private String readOnly;

    // 是否必填
    @Column(name = "NULLABLE")
    private String nullable;
    
    @Transient
    private int rowNo;
    
    @Transient
    private String dataType;

    // 属性ID
    @OneToOne(optional = true, cascade = { CascadeType.REFRESH })
    @JoinColumn(name = "PROID", nullable = true)
    @NotFound(action = NotFoundAction.IGNORE)
    private Property property;

    // 方法ID
    @OneToOne(optional = true, cascade = { CascadeType.REFRESH })
    @JoinColumn(name = "MEDID", nullable = true)
    @NotFound(action = NotFoundAction.IGNORE)
    private Method method;

    // 列号
    @Column(name = "COLUMNNO")
    private String columnNo;

    // 宽度
    @Column(name = "WIDTH")
    private String width;

    // UI风格
    @Column(name = "UITYPE")
    private String uiType;

    // 字段显示名称
    @Column(name = "METHODNAME")
    private String methodName;

    // 字段值
    @Column(name = "DEFAULTVALUE")
    private String defaultValue;

    // 排序
    @Column(name = "ORDERBY")
    private String orderBy;

    // 是否显示
    @Column(name = "VISIBILITY")
    private String visibility;

    // 是否查询条件
    @Column(name = "ISCONDITION")
    private String isCondition;
    // 是否区间查找
    @Column(name = "ISRANGE")
    private String isRange;
    @Column(name = "ISSUM")
    private String isSum;

    /**
     * method
     * 
     * @return the method
     */

    public Method getMethod()
    {
        return method;
    }

    /**
     * @param method
     *            the method to set
     */

    public void setMethod(Method method)
    {
        this.method = method;
    }

    /**
     * property
     * 
     * @return the property
     */

    public Property getProperty()
    {
        return property;
    }

    /**
     * @param property
     *            the property to set
     */

    public void setProperty(Property property)
    {
        this.property = property;
    }

    /**
     * defaultValue
     * 
     * @return the defaultValue
     */

    public String getDefaultValue()
    {
        return defaultValue;
    }

    /**
     * @param defaultValue
     *            the defaultValue to set
     */

    public void setDefaultValue(String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    /**
     * isCondition
     * 
     * @return the isCondition
     */

    public String getIsCondition()
    {
        return isCondition;
    }

    /**
     * @param isCondition
     *            the isCondition to set
     */

    public void setIsCondition(String isCondition)
    {
        this.isCondition = isCondition;
    }

    /**
     * isRange
     * 
     * @return the isRange
     */

    public String getIsRange()
    {
        return isRange;
    }

    /**
     * @param isRange
     *            the isRange to set
     */

    public void setIsRange(String isRange)
    {
        this.isRange = isRange;
    }

    /**
     * grdId
     * 
     * @return the grdId
     */

    public String getGrdId()
    {
        return grdId;
    }

    /**
     * @param grdId
     *            the grdId to set
     */

    public void setGrdId(String grdId)
    {
        this.grdId = grdId;
    }

    /**
     * propertyName
     * 
     * @return the propertyName
     */

    public String getPropertyName()
    {
        return propertyName;
    }

    /**
     * @param propertyName
     *            the propertyName to set
     */

    public void setPropertyName(String propertyName)
    {
        this.propertyName = propertyName;
    }

    /**
     * propertyType
     * 
     * @return the propertyType
     */

    public String getPropertyType()
    {
        return propertyType;
    }

    /**
     * @param propertyType
     *            the propertyType to set
     */

    public void setPropertyType(String propertyType)
    {
        this.propertyType = propertyType;
    }

    /**
     * readOnly
     * 
     * @return the readOnly
     */

    public String getReadOnly()
    {
        return readOnly;
    }

    /**
     * @param readOnly
     *            the readOnly to set
     */

    public void setReadOnly(String readOnly)
    {
        this.readOnly = readOnly;
    }

    /**
     * nullable
     * 
     * @return the nullable
     */

    public String getNullable()
    {
        return nullable;
    }

    /**
     * @param nullable
     *            the nullable to set
     */

    public void setNullable(String nullable)
    {
        this.nullable = nullable;
    }

    /**
     * columnNo
     * 
     * @return the columnNo
     */

    public String getColumnNo()
    {
        return columnNo;
    }

    /**
     * @param columnNo
     *            the columnNo to set
     */

    public void setColumnNo(String columnNo)
    {
        this.columnNo = columnNo;
    }

    /**
     * width
     * 
     * @return the width
     */

    public String getWidth()
    {
        return width;
    }

    /**
     * @param width
     *            the width to set
     */

    public void setWidth(String width)
    {
        this.width = width;
    }

    /**
     * uiType
     * 
     * @return the uiType
     */

    public String getUiType()
    {
        return uiType;
    }

    /**
     * @param uiType
     *            the uiType to set
     */

    public void setUiType(String uiType)
    {
        this.uiType = uiType;
    }

    /**
     * methodName
     * 
     * @return the methodName
     */

    public String getMethodName()
    {
        return methodName;
    }

    /**
     * @param methodName
     *            the methodName to set
     */

    public void setMethodName(String methodName)
    {
        this.methodName = methodName;
    }

    /**
     * orderBy
     * 
     * @param orderBy
     *            the orderBy to set
     */

    public void setOrderBy(String orderBy)
    {
        this.orderBy = orderBy;
    }

    /**
     * orderBy
     * 
     * @return the orderBy
     */

    public String getOrderBy()
    {
        return orderBy;
    }

    /**
     * visibility
     * 
     * @return the visibility
     */

    public String getVisibility()
    {
        return visibility;
    }

    /**
     * @param visibility
     *            the visibility to set
     */

    public void setVisibility(String visibility)
    {
        this.visibility = visibility;
    }

    /**
     * rowNo
     *
     * @return  the rowNo
     */
    
    public int getRowNo()
    {
        return rowNo;
    }

    
    /**
     * @param rowNo the rowNo to set
     */
    
    public void setRowNo(int rowNo)
    {
        this.rowNo = rowNo;
    }

    /**
     * businessObject
     *
     * @return  the businessObject
     */
    
    public BusinessObject getBusinessObject()
    {
        return businessObject;
    }

    /**
     * businessObject
     *
     * @param businessObject  the businessObject to set
     */
    
    public void setBusinessObject(BusinessObject businessObject)
    {
        this.businessObject = businessObject;
    }

    /**
     * dataType
     *
     * @return  the dataType
     */
    
    public String getDataType()
    {
        return dataType;
    }

    /**
     * dataType
     *
     * @param dataType  the dataType to set
     */
    
    public void setDataType(String dataType)
    {
        this.dataType = dataType;
    }

    /**
     * isSum
     *
     * @param isSum  the isSum to set
     */
    
    public void setIsSum(String isSum)
    {
        this.isSum = isSum;
    }

    
    /**
     * isSum
     *
     * @return  the isSum
     */
    
    public String getIsSum()
    {
        return isSum;
    }
}
