/*
 * Maps one row of the YORGANIZATION table to a Hibernate entity whose fields are almost all plain
 * strings. The key is a generated uuid.hex value, and each editable field carries a ValidateRule
 * giving its label, maximum length and whether it is required. Because @Id sits on a field,
 * Hibernate reads and writes the fields directly, not through the getters and setters. The two
 * date fields are converted as they pass through their accessors: each setter turns input into the
 * stored form with DateUtils.toStoreStr, and each getter returns DateUtils.toDisplayStr of that
 * stored value. The dynamicInsert and dynamicUpdate flags make Hibernate write only non-null
 * columns on insert and only changed columns on update.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.util.DateUtils;

import java.util.Set;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.GenericGenerator;

/**
 * 组织机构实体,用于与数据库交互
 */
@Entity
@Table(name="YORGANIZATION")
@org.hibernate.annotations.Entity(
    dynamicInsert = true, 
    dynamicUpdate = true
)
public class Organization extends BaseObject
{
	/**
	 * 人员和机构关系对象（不持久化）
	 */
	@Transient
    private Set<OrgPersonnel>     orgPersonnel; 
	
	/**
	 * 部门组织ID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name="ORGANIZATIONID")
	private String organizationId;

	/**
	 * 部门组织名
	 */
	@Column(name="ORGANIZATIONNAME")
	@ValidateRule(dataType=9,label="部门组织名",maxLength=100,required=true)
	private String organizationName;

	/**
	 * 组织描述
	 */
	@Column(name="ORGANIZATIONDESC")
	@ValidateRule(dataType=9,label="组织描述",maxLength=255,required=false)
	private String organizationDesc;

	/**
	 * 组织代码
	 */
	@Column(name="ORGANIZATIONCODE")
	@ValidateRule(dataType=9,label="组织代码",maxLength=36,required=true)
	private String organizationCode;

	/**
	 * 父组织ID
	 */
	@Column(name="PARENTORGID")
	@ValidateRule(dataType=9,label="父组织ID",maxLength=36,required=false)
	private String parentOrganizationId;

	/**
	 * 排序编号
	 */
	@Column(name="ORDERNO")
	@ValidateRule(dataType=9,label="排序编号",maxLength=2,required=false)
	private String orderNo;

	/**
	 * 业务范围
	 */
	@Column(name="BUSINESEAREA")
	@ValidateRule(dataType=9,label="业务范围",maxLength=36,required=false)
	private String busineseArea;

	/**
	 * 成本中心
	 */
	@Column(name="COSTCENTER")
	@ValidateRule(dataType=9,label="成本中心",maxLength=36,required=false)
	private String costCenter;

	/**
	 * 公司代码
	 */
	@Column(name="COMPANYCODE")
	@ValidateRule(dataType=9,label="公司代码",maxLength=36,required=true)
	private String companyCode;

	/**
	 * 控制范围
	 */
	@Column(name="CONTROLLINGAREA")
	@ValidateRule(dataType=9,label="控制范围",maxLength=36,required=false)
	private String controllingArea;

	/**
	 * 利润中心
	 */
	@Column(name="PROFITCENTER")
	@ValidateRule(dataType=9,label="利润中心",maxLength=100,required=false)
	private String profitCenter;

	/**
	 * 采购组织
	 */
	@Column(name="PURCHASINGORG")
	@ValidateRule(dataType=9,label="采购组织",maxLength=100,required=false)
	private String purchasingOrganization;

	/**
	 * 销售组织
	 */
	@Column(name="SALEORG")
	@ValidateRule(dataType=9,label="销售组织",maxLength=100,required=false)
	private String saleOrganization;

	/**
	 * 预算组织
	 */
	@Column(name="BUDGETORG")
	@ValidateRule(dataType=9,label="预算组织",maxLength=100,required=false)
	private String budgetOrganization;

	/**
	 * 创建人
	 */
	@Column(name="CREATOR")
	@ValidateRule(dataType=9,label="创建人",maxLength=32,required=false)
	private String creator;

	/**
	 * 创建日期
	 */
	@Column(name="CREATETIME")
	@ValidateRule(dataType=8,label="创建日期",required=false)
	private String createTime;

	/**
	 * 最后修改人
	 */
	@Column(name="LASTMODIFYOR")
	@ValidateRule(dataType=9,label="最后修改人",maxLength=32,required=false)
	private String lastModifyor;

	/**
	 * 客户端
	 */
	@Column(name="MANDT")
	@ValidateRule(dataType=9,label="客户端",maxLength=3,required=false)
	private String client;

	/**
	 * 最后修改日期
	 */
	@Column(name="LASTMODIFYTIME")
	@ValidateRule(dataType=8,label="最后修改日期",required=false)
	private String lastmodifytime;

	/**
	 * 组织单位编号
	 */
	@Column(name="ORGUNITNO")
	@ValidateRule(dataType=9,label="组织单位编号",maxLength=50,required=false)
	private String orgunitno;

	/**
	 * 组织单位名
	 */
	@Column(name="ORGUNITNAME")
	@ValidateRule(dataType=9,label="组织单位名",maxLength=50,required=false)
	private String orgunitname;

	/**
	 * 有效期开始
	 */
	@Column(name="VALIDFORM")
	@ValidateRule(dataType=9,label="有效期开始",maxLength=8,required=false)
	private String validform;

	/**
	 * 有效期结束
	 */
	@Column(name="VALIDUNTIL")
	@ValidateRule(dataType=9,label="有效期结束",maxLength=8,required=false)
	private String validuntil;

	/**
	 * 组织类型
	 */
	@Column(name="ORGANIZATIONTYPE")
	@ValidateRule(dataType=9,label="组织类型",maxLength=1,required=false)
	private String organizationtype;

	/**
	 * 分销渠道
	 */
	@Column(name="DISTRIBUTIONCHAN")
	@ValidateRule(dataType=9,label="分销渠道",maxLength=1,required=false)
	private String distributionchan;

	/**
	 * 地址ID
	 */
	@Column(name="ADDRESSID")
	@ValidateRule(dataType=9,label="地址ID",maxLength=36,required=false)
	private String addressid;

	/**
	 * 是销售组织
	 */
	@Column(name="ISSALESORG")
	@ValidateRule(dataType=9,label="是销售组织",maxLength=1,required=false)
	private String issalesorg;

	/**
	 * 是销售办公室
	 */
	@Column(name="ISSALESOFFICE")
	@ValidateRule(dataType=9,label="是销售办公室",maxLength=1,required=false)
	private String issalesoffice;

	/**
	 * 是销售组
	 */
	@Column(name="ISSALESGROUP")
	@ValidateRule(dataType=9,label="是销售组",maxLength=1,required=false)
	private String issalesgroup;

	/**
	 * 是服务组织
	 */
	@Column(name="ISSERVICEORG")
	@ValidateRule(dataType=9,label="是服务组织",maxLength=1,required=false)
	private String isserviceorg;

	/**
	 * 是服务组
	 */
	@Column(name="ISSERVICEGROUP")
	@ValidateRule(dataType=9,label="是服务组",maxLength=1,required=false)
	private String isservicegroup;

	/**
	 * 销售组织
	 */
	@Column(name="SALESORG")
	@ValidateRule(dataType=9,label="销售组织",maxLength=36,required=false)
	private String salesorg;

	/**
	 * a1销售办公室
	 */
	@Column(name="SALESOFFICE")
	@ValidateRule(dataType=9,label="a1销售办公室",maxLength=10,required=false)
	private String salesoffice;

	/**
	 * a1销售组
	 */
	@Column(name="SALESGROUP")
	@ValidateRule(dataType=9,label="a1销售组",maxLength=10,required=false)
	private String salesgroup;

    public Set<OrgPersonnel> getOrgPersonnel() {
		return orgPersonnel;
	}

	/**
	 * Stores the given set reference as is; because the field is not mapped, changes to these
	 * links are never cascaded to the database through this entity.
	 */
	public void setOrgPersonnel(Set<OrgPersonnel> orgPersonnel) {
		this.orgPersonnel = orgPersonnel;
	}

	/**
	 * Returns null for a new instance until Hibernate assigns the uuid.hex key when the entity is
	 * first saved; that generator yields a 32-character hexadecimal string, within the 36
	 * characters the ID columns here allow.
	 */
	public String getOrganizationId()
    {
        return organizationId;
    }

    /**
     * With a generated key, new organizations should leave this null, since Hibernate's
     * save-or-update logic treats a non-null id as belonging to an existing row.
     */
    public void setOrganizationId(String organizationId)
    {
        this.organizationId = organizationId;
    }

    /**
     * Under its ValidateRule the name is required and limited to 100 characters.
     */
    public String getOrganizationName()
    {
        return organizationName;
    }

    public void setOrganizationName(String organizationName)
    {
        this.organizationName = organizationName;
    }

    public String getOrganizationDesc()
    {
        return organizationDesc;
    }

    public void setOrganizationDesc(String organizationDesc)
    {
        this.organizationDesc = organizationDesc;
    }

    public String getOrganizationCode()
    {
        return organizationCode;
    }

    /**
     * Under its ValidateRule the code is required and limited to 36 characters.
     */
    public void setOrganizationCode(String organizationCode)
    {
        this.organizationCode = organizationCode;
    }

    public String getParentOrganizationId()
    {
        return parentOrganizationId;
    }

    /**
     * Holds another organization's key as a plain string with no mapped association, so nothing in
     * this entity checks that the parent exists; it is optional, and a null value is simply left
     * out of inserts because of dynamicInsert.
     */
    public void setParentOrganizationId(String parentOrganizationId)
    {
        this.parentOrganizationId = parentOrganizationId;
    }

    public String getOrderNo()
    {
        return orderNo;
    }

    /**
     * The order number is text of at most 2 characters, so anything sorting it as text puts "10"
     * before "9".
     */
    public void setOrderNo(String orderNo)
    {
        this.orderNo = orderNo;
    }

    public String getBusineseArea()
    {
        return busineseArea;
    }

    public void setBusineseArea(String busineseArea)
    {
        this.busineseArea = busineseArea;
    }

    public String getCostCenter()
    {
        return costCenter;
    }

    public void setCostCenter(String costCenter)
    {
        this.costCenter = costCenter;
    }

    public String getCompanyCode()
    {
        return companyCode;
    }

    /**
     * The company code is one of the three required fields, together with name and organization
     * code, and is limited to 36 characters.
     */
    public void setCompanyCode(String companyCode)
    {
        this.companyCode = companyCode;
    }

    public String getControllingArea()
    {
        return controllingArea;
    }

    public void setControllingArea(String controllingArea)
    {
        this.controllingArea = controllingArea;
    }

    public String getProfitCenter()
    {
        return profitCenter;
    }

    public void setProfitCenter(String profitCenter)
    {
        this.profitCenter = profitCenter;
    }

    public String getPurchasingOrganization()
    {
        return purchasingOrganization;
    }

    public void setPurchasingOrganization(String purchasingOrganization)
    {
        this.purchasingOrganization = purchasingOrganization;
    }

    public String getSaleOrganization()
    {
        return saleOrganization;
    }

    public void setSaleOrganization(String saleOrganization)
    {
        this.saleOrganization = saleOrganization;
    }

    public String getBudgetOrganization()
    {
        return budgetOrganization;
    }

    public void setBudgetOrganization(String budgetOrganization)
    {
        this.budgetOrganization = budgetOrganization;
    }

    public String getCreator()
    {
        return creator;
    }

    public void setCreator(String creator)
    {
        this.creator = creator;
    }

    /**
     * Does not return the raw field; it passes the stored string through DateUtils.toDisplayStr
     * with DISPLAY_FORMAT. Hibernate uses field access, so the database always receives the stored
     * form and never this display form.
     */
    public String getCreateTime() {
		return DateUtils.toDisplayStr(createTime, DateUtils.DISPLAY_FORMAT);
	}

	/**
	 * Reassigns the parameter to DateUtils.toStoreStr of the input before saving it, so the field
	 * only ever holds the converted form. A value read from getCreateTime and passed back in
	 * therefore goes through toStoreStr again.
	 */
	public void setCreateTime(String createTime) {
		createTime = DateUtils.toStoreStr(createTime);
		this.createTime = createTime;
	}

	public String getLastModifyor()
    {
        return lastModifyor;
    }

    public void setLastModifyor(String lastModifyor)
    {
        this.lastModifyor = lastModifyor;
    }

    public String getClient()
    {
        return client;
    }

    public void setClient(String client)
    {
        this.client = client;
    }

    /**
     * Works the same way as getCreateTime: the stored value is converted for display with
     * DISPLAY_FORMAT every time it is read.
     */
    public String getLastmodifytime() {
		return DateUtils.toDisplayStr(lastmodifytime, DateUtils.DISPLAY_FORMAT);
	}

	/**
	 * Normalises the input with DateUtils.toStoreStr before keeping it, just as setCreateTime
	 * does, so both time fields use the same stored form.
	 */
	public void setLastmodifytime(String lastmodifytime) {
		lastmodifytime = DateUtils.toStoreStr(lastmodifytime);
		this.lastmodifytime = lastmodifytime;
	}

	public String getOrgunitno()
    {
        return orgunitno;
    }

    public void setOrgunitno(String orgunitno)
    {
        this.orgunitno = orgunitno;
    }

    public String getOrgunitname()
    {
        return orgunitname;
    }

    public void setOrgunitname(String orgunitname)
    {
        this.orgunitname = orgunitname;
    }

    public String getValidform()
    {
        return validform;
    }

    /**
     * Although it is a validity start, this value is a plain string of at most 8 characters and
     * does not go through DateUtils; it is kept exactly as given.
     */
    public void setValidform(String validform)
    {
        this.validform = validform;
    }

    public String getValiduntil()
    {
        return validuntil;
    }

    /**
     * Like validform, the end of validity is stored unconverted, so any comparison between the two
     * is a comparison of raw strings.
     */
    public void setValiduntil(String validuntil)
    {
        this.validuntil = validuntil;
    }

    /**
     * A single-character code; this entity defines no set of allowed values.
     */
    public String getOrganizationtype()
    {
        return organizationtype;
    }

    public void setOrganizationtype(String organizationtype)
    {
        this.organizationtype = organizationtype;
    }

    public String getDistributionchan()
    {
        return distributionchan;
    }

    public void setDistributionchan(String distributionchan)
    {
        this.distributionchan = distributionchan;
    }

    public String getAddressid()
    {
        return addressid;
    }

    public void setAddressid(String addressid)
    {
        this.addressid = addressid;
    }

    /**
     * This flag and the four other is* flags are one-character strings with no conversion to
     * boolean, so the value is stored and returned exactly as set.
     */
    public String getIssalesorg()
    {
        return issalesorg;
    }

    public void setIssalesorg(String issalesorg)
    {
        this.issalesorg = issalesorg;
    }

    public String getIssalesoffice()
    {
        return issalesoffice;
    }

    public void setIssalesoffice(String issalesoffice)
    {
        this.issalesoffice = issalesoffice;
    }

    public String getIssalesgroup()
    {
        return issalesgroup;
    }

    public void setIssalesgroup(String issalesgroup)
    {
        this.issalesgroup = issalesgroup;
    }

    public String getIsserviceorg()
    {
        return isserviceorg;
    }

    public void setIsserviceorg(String isserviceorg)
    {
        this.isserviceorg = isserviceorg;
    }

    public String getIsservicegroup()
    {
        return isservicegroup;
    }

    public void setIsservicegroup(String isservicegroup)
    {
        this.isservicegroup = isservicegroup;
    }

    /**
     * Maps column SALESORG with a 36-character limit. It is separate from saleOrganization, which
     * maps SALEORG with a 100-character limit, and setting one never changes the other.
     */
    public String getSalesorg()
    {
        return salesorg;
    }

    public void setSalesorg(String salesorg)
    {
        this.salesorg = salesorg;
    }

    /**
     * Limited to 10 characters, as is salesgroup, which is shorter than the other reference fields
     * on this entity.
     */
    public String getSalesoffice()
    {
        return salesoffice;
    }

    public void setSalesoffice(String salesoffice)
    {
        this.salesoffice = salesoffice;
    }

    public String getSalesgroup()
    {
        return salesgroup;
    }

    public void setSalesgroup(String salesgroup)
    {
        this.salesgroup = salesgroup;
    }
    
}
