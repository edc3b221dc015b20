/*
 * JPA entity mapped to table YFORMCOLUMN that stores one field of a form, linked to its business
 * object and, optionally, to a property. The layout position is persisted as the strings rowNo and
 * columnNo. getFormRowNo and getFormColumnNo re-parse those strings into integers on every call
 * and cache the result in the transient formRowNo and formColumnNo fields. Any non-numeric text
 * becomes 0. clone relies on super.clone, and the covariant return type spares callers a cast.
 */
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

import org.apache.commons.lang.StringUtils;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * Function:FormColumn
 * Description:表单字段类
 */
@Entity
@Table(name = "YFORMCOLUMN")
public class FormColumn extends BaseObject implements Cloneable {

    /**
     * Delegates the copy to super.clone. If a CloneNotSupportedException is raised, the stack
     * trace is printed and null is returned, so a caller that uses the result must check for null.
     */
    @Override
    protected FormColumn clone()
    {
        FormColumn formColumnResult = null;
        try
        {
            formColumnResult = (FormColumn) super.clone();
           
        }
        catch (CloneNotSupportedException e)
        {
            e.printStackTrace();
        }
        return formColumnResult;
    }

    /**
     * The key column FPROID has no generator annotation, so JPA expects the caller to assign
     * fproId before the entity is persisted.
     */
    @Id
    @Column(name = "FPROID")
    private String fproId;

    /**
     * Many form columns can point at one business object through the BOID foreign key held in this
     * table.
     */
    @ManyToOne
    @JoinColumn(name = "BOID")
    private BusinessObject businessObject;

    /**
     * Optional link through PROID. With NotFound IGNORE, Hibernate leaves the field null when
     * PROID names a row that does not exist, instead of failing the load. Cascade is REFRESH only,
     * so saving or deleting a FormColumn does not save or delete the Property.
     */
    @OneToOne(optional = true, cascade = { CascadeType.REFRESH })
    @JoinColumn(name = "PROID", nullable = true)
    @NotFound(action = NotFoundAction.IGNORE)
    private Property property;

    // 字段名称
    @Column(name = "PRONAME")
    private String propertyName;
    // 字段类型
    @Column(name = "PROTYPE")
    private String propertyType;

    // 是否只读
    @Column(name = "READONLY")
    private String readOnly;

    // 是否显示
    @Column(name = "VISIBILITY")
    private String visibility;
    // 是否必填
    @Column(name = "NULLABLE")
    private String nullable;

    /**
     * The row position is kept as text in ROWNO. Callers that need a number use getFormRowNo,
     * which maps blank or non-digit values to 0.
     */
    @Column(name = "ROWNO")
    private String rowNo;

    // 字段值
    @Column(name = "DEFAULTVALUE")
    private String defaultValue;
    // 行号
    @Transient
    private Integer formRowNo;
    // 列号
    @Transient
    private Integer formColumnNo;

    // 列号
    @Column(name = "COLUMNNO")
    private String columnNo;
    // 分组
    @Column(name = "GRP")
    private String group;

    // 分组名称
    @Column(name = "GRPNAME")
    private String groupName;

    // UI风格
    @Column(name = "UITYPE")
    private String uiType;

    // 字段说明
    @Column(name = "CANOTE")
    private String caNote;

    // 是否HEADER
    @Column(name = "ISHEADER")
    private String isHeader;

    
    /**
     * Recomputes formColumnNo from columnNo on each call and overwrites the cached field, so the
     * cache is never stale. For example, "3" gives 3, while null, "", " 3", "-1" and "3a" all give
     * 0 because the sign and spaces are not digits. A digit string beyond the int range, such as
     * "99999999999", passes both checks and makes Integer.parseInt throw NumberFormatException.
     */
    public Integer getFormColumnNo()
    {
        // The blank check is needed because commons-lang StringUtils.isNumeric returns true for an
        // empty string, and without it parseInt would receive "" and throw.
        if (StringUtils.isNotBlank(columnNo) && StringUtils.isNumeric(columnNo))
        {
            formColumnNo = Integer.parseInt(columnNo);
        }
        else
        {
            formColumnNo = 0;
        }
        return formColumnNo;
    }

    /**
     * Works exactly like getFormColumnNo, but reads rowNo. The first call overwrites any formRowNo
     * passed to the full constructor, so that argument is never what this getter returns.
     */
    public Integer getFormRowNo()
    {
        if (StringUtils.isNotBlank(rowNo) && StringUtils.isNumeric(rowNo))
        {
            formRowNo = Integer.parseInt(rowNo);
        }
        else
        {
            formRowNo = 0;
        }
        return formRowNo;
    }

    /**
     * defaultValue
     * 
     * @return  the defaultValue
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
     * isHeader
     * 
     * @return the isHeader
     */

    public String getIsHeader()
    {
        return isHeader;
    }

    /**
     * @param isHeader
     *            the isHeader to set
     */

    public void setIsHeader(String isHeader)
    {
        this.isHeader = isHeader;
    }

    
    /**
     * Returns the application-assigned primary key, which is null until set by the caller or
     * loaded from FPROID.
     */
    public String getFproId()
    {
        return fproId;
    }

    
    public void setFproId(String fproId)
    {
        this.fproId = fproId;
    }

    
    /**
     * Returns the owning business object loaded through BOID. This may be null for a new instance
     * that has not yet been linked.
     */
    public BusinessObject getBusinessObject()
    {
        return businessObject;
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
     * rowNo
     * 
     * @return the rowNo
     */

    public String getRowNo()
    {
        return rowNo;
    }

    /**
     * @param rowNo
     *            the rowNo to set
     */

    public void setRowNo(String rowNo)
    {
        this.rowNo = rowNo;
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
     * group
     * 
     * @return the group
     */

    public String getGroup()
    {
        return group;
    }

    /**
     * @param group
     *            the group to set
     */

    public void setGroup(String group)
    {
        this.group = group;
    }

    /**
     * groupName
     * 
     * @return the groupName
     */

    public String getGroupName()
    {
        return groupName;
    }

    /**
     * @param groupName
     *            the groupName to set
     */

    public void setGroupName(String groupName)
    {
        this.groupName = groupName;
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
     * caNote
     * 
     * @return the caNote
     */

    public String getCaNote()
    {
        return caNote;
    }

    /**
     * @param caNote
     *            the caNote to set
     */

    public void setCaNote(String caNote)
    {
        this.caNote = caNote;
    }

    /**
     * Changing this reference changes the BOID foreign key written on the next flush, because this
     * side owns the join column.
     */
    public void setBusinessObject(BusinessObject businessObject)
    {
        this.businessObject = businessObject;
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
     * @param property the property to set
     */
    
    public void setProperty(Property property)
    {
        this.property = property;
    }

    /**
     * JPA needs a no-argument constructor to build instances when it loads rows.
     */
    public FormColumn()
    {
        super();
       
    }

    /**
     * Takes formRowNo but not formColumnNo. The stored formRowNo only lasts until getFormRowNo
     * runs, because that getter always derives the value from rowNo.
     */
    public FormColumn(String fproId, BusinessObject businessObject, Property property, String propertyName, String propertyType, String readOnly, String visibility, String nullable, String rowNo, String defaultValue,
                      Integer formRowNo, String columnNo, String group, String groupName, String uiType, String caNote, String isHeader)
    {
        super();
        this.fproId = fproId;
        this.businessObject = businessObject;
        this.property = property;
        this.propertyName = propertyName;
        this.propertyType = propertyType;
        this.readOnly = readOnly;
        this.visibility = visibility;
        this.nullable = nullable;
        this.rowNo = rowNo;
        this.defaultValue = defaultValue;
        this.formRowNo = formRowNo;
        this.columnNo = columnNo;
        this.group = group;
        this.groupName = groupName;
        this.uiType = uiType;
        this.caNote = caNote;
        this.isHeader = isHeader;
    }

}
