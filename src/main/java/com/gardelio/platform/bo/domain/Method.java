/*
 * JPA entity mapped to table YMETHOD that describes a named operation belonging to a business
 * object. Its parameters are loaded eagerly, and optional one-to-one back references to a grid
 * column, form toolbar and grid toolbar are loaded with it. getConditionMethodParameters returns
 * either an explicitly set list or a fresh list of the parameters flagged as conditions. invoke
 * uses reflection to find and call methodName on a handler object whose method takes
 * (HttpServletRequest, HttpServletResponse), casts the result to ModelAndView, and wraps lookup
 * and call failures in BusinessException. equals and hashCode compare on methodName.
 */
package com.gardelio.platform.bo.domain;

import com.gardelio.platform.bo.MsgConstants;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;
import org.springframework.web.servlet.ModelAndView;

/** 
 * Function:Method
 */
@Entity
@Table(name = "YMETHOD")
public class Method extends BaseObject
{
    /**
     * The key column MEDID has no generator, so medId must be assigned before persisting.
     * MethodParameter, FormToolbar, GridToolbar and GridColumn all join to this value.
     */
    @Id
    @Column(name = "MEDID")
    private String medId;

    /**
     * Many methods can belong to one business object through the BOID foreign key in YMETHOD.
     */
    @ManyToOne
    @JoinColumn(name = "BOID")
    private BusinessObject businessObject;

    // 方法名称
    @Column(name = "METHODNAME")
    private String methodName;

    // 方法中文名称
    @Column(name = "METHODDESC")
    private String methodDesc;

    // 方法类型
    @Column(name = "METHODTYPE")
    private String methodType;

    // 备注
    @Column(name = "MEMO")
    private String memo;

    // 是否是默认方法
    @Column(name = "ISDEFAULT")
    private String isDefault;

    // Url
    @Column(name = "URL")
    private String url;

    // Visibility
    @Column(name = "VISIBILITY")
    private String visibility;

    // 图标
    @Column(name = "ICON")
    private String icon;

    // 方法参数
    @OneToMany(mappedBy = "method", cascade = { CascadeType.REFRESH }, fetch = FetchType.EAGER)
    private Set<MethodParameter> methodParameters;
    
    // 作为查询条件的方法参数
    @Transient
    private List<MethodParameter> conditionMethodParameters;

    /**
     * This is the inverse side: GridColumn.method owns the MEDID column, so setting this field
     * alone writes nothing to the database. It is fetched eagerly whenever a Method loads, and a
     * missing row leaves it null.
     */
    @OneToOne(mappedBy = "method", cascade = CascadeType.REFRESH, fetch = FetchType.EAGER, optional = true)
    @NotFound(action = NotFoundAction.IGNORE)
    private GridColumn gridColumn;

    /**
     * Inverse of FormToolbar.method. As with gridColumn, the foreign key lives in YFORMTOOLBAR and
     * is loaded eagerly.
     */
    @OneToOne(mappedBy = "method", cascade = CascadeType.REFRESH, fetch = FetchType.EAGER, optional = true)
    @NotFound(action = NotFoundAction.IGNORE)
    private FormToolbar formToolbar;

    /**
     * Inverse of GridToolbar.method. The foreign key lives in YGRIDTOOLBAR and is loaded eagerly.
     */
    @OneToOne(mappedBy = "method", cascade = CascadeType.REFRESH, fetch = FetchType.EAGER, optional = true)
    @NotFound(action = NotFoundAction.IGNORE)
    private GridToolbar gridToolbar;

    // 引用标准方法的标识
    @Column(name = "BOTYPEID")
    private String boTypeId;

    /**
     * Not persisted. This stays null unless a caller fills it through setStandardMethod after
     * loading.
     */
    @Transient
    private StandardMethod standardMethod;

    /**
     * A non-null list here takes precedence over the filtering in getConditionMethodParameters.
     * Setting null turns the filtering back on.
     */
    public void setConditionMethodParameters(List<MethodParameter> conditionMethodParameters)
    {
        this.conditionMethodParameters = conditionMethodParameters;
    }

    /**
     * If no explicit list was set, builds a new list on every call from methodParameters, keeping
     * only entries whose isCondition StringUtils.transformToBoolean accepts. For example, three
     * parameters with one accepted give a one-element list. A null or empty methodParameters gives
     * an empty list. The order follows the Set's iteration order, and the filtered result is not
     * stored back into the field.
     */
    public List<MethodParameter> getConditionMethodParameters()
    {
        List<MethodParameter> conditionMethodParameters = new ArrayList<MethodParameter>();
        if (this.conditionMethodParameters == null)
        {
            if (methodParameters != null && methodParameters.size() > 0)
            {
                for (MethodParameter me : methodParameters)
                {
                    if (StringUtils.transformToBoolean(me.getIsCondition()))
                    {
                        conditionMethodParameters.add(me);
                    }
                }
                return conditionMethodParameters;
            }
        }
        else
        {
            // Returns the stored list object itself rather than a copy, so changes the caller
            // makes to it show up in later calls.
            conditionMethodParameters = this.conditionMethodParameters;
        }
        return conditionMethodParameters;
    }

    /**
     * Resolves and calls methodName on the handler in two stages, each with its own catch. The
     * first stage is the lookup, which fails if no method has that name and signature. The second
     * is the call itself, which fails if the handler throws or returns a non-ModelAndView value.
     */
    public Object invoke(Object hander, HttpServletRequest request, HttpServletResponse response)
    {
        java.lang.reflect.Method method = null;
        ModelAndView view;
        
        try
        {
            // Class.getMethod finds only public methods, including inherited ones. The method must
            // take exactly (HttpServletRequest, HttpServletResponse), so a private method or one
            // with a different parameter list ends up in the catch below.
            method = hander.getClass().getMethod(methodName, new Class[] { HttpServletRequest.class, HttpServletResponse.class });
            view = null;
        }
        catch (Exception e)
        {
           // The lookup failure becomes a BusinessException with code "DP" and key
           // MsgConstants.InvokeMethodErr. The arguments passed are methodName, the handler class,
           // methodName again and the cause's message.
           throw new BusinessException("DP", MsgConstants.InvokeMethodErr,methodName,hander.getClass(),methodName,e.getMessage());
        }

        try
        {
            // Calls the resolved method reflectively on the handler. An exception thrown inside
            // the handler comes back wrapped by reflection and is caught below.
            Object vo = method.invoke(hander, new Object[] { request, response });
            // A void handler method or a null return leaves view as null, so invoke returns null.
            // Any other non-null result must be a ModelAndView, or the cast throws
            // ClassCastException, which the catch converts into a BusinessException.
            if (vo != null)
            {
                view = (ModelAndView) vo;
            }
            return view;
        }
        catch (Exception e)
        {
            // The stack trace is printed before rethrowing because the BusinessException passes on
            // only the cause's message, not the cause object.
            e.printStackTrace();
            throw new BusinessException("DP",MsgConstants.InvokeMethodErr,methodName,hander.getClass(),method.getName(),e.getMessage());
        }
    }
    
    public FormToolbar getFormToolbar()
    {
        return formToolbar;
    }

    public void setFormToolbar(FormToolbar formToolbar)
    {
        this.formToolbar = formToolbar;
    }

    public GridToolbar getGridToolbar()
    {
        return gridToolbar;
    }

    public void setGridToolbar(GridToolbar gridToolbar)
    {
        this.gridToolbar = gridToolbar;
    }

    public GridColumn getGridColumn()
    {
        return gridColumn;
    }

    public void setGridColumn(GridColumn gridColumn)
    {
        this.gridColumn = gridColumn;
    }

    public void setBusinessObject(BusinessObject businessObject)
    {
        this.businessObject = businessObject;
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
     * methodType
     * 
     * @return the methodType
     */

    public String getMethodType()
    {
        return methodType;
    }

    /**
     * @param methodType
     *            the methodType to set
     */

    public void setMethodType(String methodType)
    {
        this.methodType = methodType;
    }

    /**
     * url
     * 
     * @return the url
     */

    public String getUrl()
    {
        return url;
    }

    /**
     * @param url
     *            the url to set
     */

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * icon
     * 
     * @return the icon
     */

    public String getIcon()
    {
        return icon;
    }

    /**
     * @param icon
     *            the icon to set
     */

    public void setIcon(String icon)
    {
        this.icon = icon;
    }

    /**
     * medId
     * 
     * @return the medId
     */

    public String getMedId()
    {
        return medId;
    }

    /**
     * @param medId
     *            the medId to set
     */

    public void setMedId(String medId)
    {
        this.medId = medId;
    }

    /**
     * businessObject
     * 
     * @return the businessObject
     */

    public BusinessObject getBusinessObject()
    {
        return businessObject;
    }

    /**
     * isDefault
     * 
     * @return the isDefault
     */

    public String getIsDefault()
    {
        return isDefault;
    }

    /**
     * @param isDefault
     *            the isDefault to set
     */

    public void setIsDefault(String isDefault)
    {
        this.isDefault = isDefault;
    }

    /**
     * methodDesc
     * 
     * @return the methodDesc
     */

    public String getMethodDesc()
    {
        return methodDesc;
    }

    /**
     * @param methodDesc
     *            the methodDesc to set
     */

    public void setMethodDesc(String methodDesc)
    {
        this.methodDesc = methodDesc;
    }

    /**
     * memo
     * 
     * @return the memo
     */

    public String getMemo()
    {
        return memo;
    }

    /**
     * @param memo
     *            the memo to set
     */

    public void setMemo(String memo)
    {
        this.memo = memo;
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
     * methodParameters
     * 
     * @param methodParameters
     *            the methodParameters to set
     */

    public void setMethodParameters(Set<MethodParameter> methodParameters)
    {
        this.methodParameters = methodParameters;
    }

    /**
     * methodParameters
     * 
     * @return the methodParameters
     */

    public Set<MethodParameter> getMethodParameters()
    {
        return methodParameters;
    }

    /**
     * boTypeId
     * 
     * @return the boTypeId
     */

    public String getBoTypeId()
    {
        return boTypeId;
    }

    /**
     * boTypeId
     * 
     * @param boTypeId
     *            the boTypeId to set
     */

    public void setBoTypeId(String boTypeId)
    {
        this.boTypeId = boTypeId;
    }

    /**
     * standardMethod
     * 
     * @return the standardMethod
     */

    public StandardMethod getStandardMethod()
    {
        return standardMethod;
    }

    /**
     * standardMethod
     * 
     * @param standardMethod
     *            the standardMethod to set
     */

    public void setStandardMethod(StandardMethod standardMethod)
    {
        this.standardMethod = standardMethod;
    }

    /**
     * The hash uses only methodName, so it stays consistent with equals. For example, a null
     * methodName gives 31 * 1 + 0 = 31.
     */
    @Override
    public int hashCode()
    {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((methodName == null) ? 0 : methodName.hashCode());
        return result;
    }

    /**
     * Two methods are equal only if BaseObject's equals accepts them first, then their runtime
     * classes match and their methodName values match, with two nulls counting as a match. medId
     * and the other fields are not compared here.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        if (getClass() != obj.getClass())
            return false;
        Method other = (Method) obj;
        if (methodName == null)
        {
            if (other.methodName != null)
                return false;
        }
        else if (!methodName.equals(other.methodName))
            return false;
        return true;
    }
}
