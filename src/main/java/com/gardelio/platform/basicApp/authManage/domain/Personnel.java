/*
 * Maps one row of the YPERSONNEL table to a Hibernate entity holding a person's string fields, an
 * optional one-to-one Address and a set of OrgPersonnel links to organizations. Both associations
 * are mappedBy "personnel", so the Address and OrgPersonnel rows own the foreign keys; both load
 * eagerly, and cascade ALL carries this entity's persist, merge and remove operations to them. The
 * key is a generated uuid.hex value, and @Id sits on a field, so Hibernate reads the fields
 * directly. The four date fields pass through DateUtils: their setters store toStoreStr of the
 * input, and their getters return toDisplayStr with DISPLAY_FORMAT.
 */
package com.gardelio.platform.basicApp.authManage.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;
import com.gardelio.platform.dpframework.util.DateUtils;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * 人员管理实体
 */

@Entity
@Table(name="YPERSONNEL")
@org.hibernate.annotations.Entity(
	    dynamicInsert = true, 
	    dynamicUpdate = true
)
public class Personnel extends BaseObject
{
	/**
	 * 人员地址（一对一）
	 */
	@OneToOne(
			mappedBy = "personnel",
            cascade = CascadeType.ALL,
            fetch = FetchType.EAGER,
            optional = true
    )
    private Address        address;
	
	/**
	 * 人员和机构关系对象（一对多）
	 */
	@OneToMany(mappedBy = "personnel", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @NotFound(action = NotFoundAction.IGNORE) 
    private Set<OrgPersonnel>     orgPersonnel; 

	/**
	 * The address is fetched eagerly with the personnel, so it is already loaded when this
	 * returns; it is null when no Address row refers back to this person.
	 */
	public Address getAddress() {
		return address;
	}

	/**
	 * Sets only this side of the link; because it is mappedBy, the foreign key is written from
	 * Address.personnel, which must also point back to this object or the link is not stored.
	 * Cascade ALL then saves or deletes the address along with the person.
	 */
	public void setAddress(Address address) {
		this.address = address;
	}
	

	public Set<OrgPersonnel> getOrgPersonnel() {
		return orgPersonnel;
	}

	/**
	 * Cascade ALL carries this entity's persist, merge and remove operations to every element of
	 * the set. Each OrgPersonnel must reference this person in its own personnel field, because
	 * that side owns the link.
	 */
	public void setOrgPersonnel(Set<OrgPersonnel> orgPersonnel) {
		this.orgPersonnel = orgPersonnel;
	}
	/**
	 * 客户端
	 */
	@Column(name="MANDT")
	private String client;

	/**
	 * 人员ID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name="PERSONNELID")
	private String personnelid;

	/**
	 * 姓名
	 */
	@Column(name="PERSONNELNAME")
	@ValidateRule(dataType=9,label="姓名",maxLength=30,required=true)
	private String personnelname;

	/**
	 * 称呼
	 */
	@Column(name="TITLE")
	@ValidateRule(dataType=9,label="称呼",maxLength=5,required=false)
	private String title;

	/**
	 * 性别
	 */
	@Column(name="SEX")
	@ValidateRule(dataType=9,label="性别",maxLength=1,required=false)
	private String sex;

	/**
	 * 婚姻
	 */
	@Column(name="MARRIAGE")
	@ValidateRule(dataType=9,label="婚姻",maxLength=1,required=false)
	private String marriage;

	/**
	 * 国籍
	 */
	@Column(name="CITIZENSHIP")
	@ValidateRule(dataType=9,label="国籍",maxLength=10,required=false)
	private String citizenship;

	/**
	 * 身份证
	 */
	@Column(name="IDENTITYCARD")
	@ValidateRule(dataType=9,label="身份证",maxLength=20,required=false)
	private String identitycard;

	/**
	 * 银行
	 */
	@Column(name="BANK")
	@ValidateRule(dataType=9,label="银行",maxLength=10,required=false)
	private String bank;

	/**
	 * 帐户
	 */
	@Column(name="ACCOUNT")
	@ValidateRule(dataType=9,label="帐户",maxLength=30,required=false)
	private String account;

	/**
	 * 生日
	 */
	@Column(name="BIRTHDAY")
	@ValidateRule(dataType=8,label="生日",required=false)
	private String birthday;

	/**
	 * 级别
	 */
	@Column(name="LEVEL_")
	@ValidateRule(dataType=9,label="级别",maxLength=2,required=false)
	private String level_;

	/**
	 * 部门
	 */
	@Column(name="DEPARTMENT")
	@ValidateRule(dataType=9,label="部门",maxLength=50,required=true)
	private String department;

	/**
	 * 是否是领导
	 */
	@Column(name="ISLEADER")
	@ValidateRule(dataType=9,label="是否是领导",maxLength=1,required=false)
	private String isleader;

	/**
	 * 员工编号
	 */
	@Column(name="PERSONNELNO")
	@ValidateRule(dataType=9,label="员工编号",maxLength=50,required=false)
	private String personnelno;

	/**
	 * 系统用户
	 */
	@Column(name="USERID")
	@ValidateRule(dataType=9,label="系统用户",maxLength=36,required=false)
	private String userid;

	/**
	 * 人员状态
	 */
	@Column(name="STATUS")
	@ValidateRule(dataType=9,label="人员状态",maxLength=1,required=false)
	private String status;

	/**
	 * 离职日期
	 */
	@Column(name="LEAVEDATE")
	@ValidateRule(dataType=8,label="离职日期",required=false)
	private String leavedate;

	/**
	 * 职务
	 */
	@Column(name="POSTID")
	@ValidateRule(dataType=9,label="职务",maxLength=36,required=false)
	private String postid;

	/**
	 * 职位
	 */
	@Column(name="POSITIONID")
	@ValidateRule(dataType=9,label="职位",maxLength=36,required=false)
	private String positionid;

	/**
	 * 公司代码
	 */
	@Column(name="COMPANYID")
	@ValidateRule(dataType=9,label="公司代码",maxLength=36,required=false)
	private String companyid;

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
	private String createtime;

	/**
	 * 最后修改者
	 */
	@Column(name="LASTMODIFYER")
	@ValidateRule(dataType=9,label="最后修改者",maxLength=36,required=false)
	private String lastmodifyer;

	/**
	 * 最后修改日期
	 */
	@Column(name="LASTMODIFYTIME")
	@ValidateRule(dataType=8,label="最后修改日期",required=false)
	private String lastmodifytime;

	/**
	 * 人员扩展编号
	 */
	@Column(name="PERSONNELEXNO")
	@ValidateRule(dataType=9,label="人员扩展编号",maxLength=50,required=false)
	private String personnelexno;

	/**
	 * The client field maps column MANDT and has no ValidateRule, so unlike most fields here it
	 * declares no length or required rule.
	 */
	public String getClient()
    {
        return client;
    }

    public void setClient(String client)
    {
        this.client = client;
    }

    /**
     * Null until Hibernate assigns the uuid.hex key on the first save; a new person should leave
     * it unset.
     */
    public String getPersonnelid()
    {
        return personnelid;
    }

    public void setPersonnelid(String personnelid)
    {
        this.personnelid = personnelid;
    }

    /**
     * The name is required and limited to 30 characters under its ValidateRule.
     */
    public String getPersonnelname()
    {
        return personnelname;
    }

    public void setPersonnelname(String personnelname)
    {
        this.personnelname = personnelname;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getSex()
    {
        return sex;
    }

    public void setSex(String sex)
    {
        this.sex = sex;
    }

    public String getMarriage()
    {
        return marriage;
    }

    public void setMarriage(String marriage)
    {
        this.marriage = marriage;
    }

    public String getCitizenship()
    {
        return citizenship;
    }

    public void setCitizenship(String citizenship)
    {
        this.citizenship = citizenship;
    }

    /**
     * Kept exactly as given, limited only to 20 characters; this entity does not check the format.
     */
    public String getIdentitycard()
    {
        return identitycard;
    }

    public void setIdentitycard(String identitycard)
    {
        this.identitycard = identitycard;
    }

    public String getBank()
    {
        return bank;
    }

    public void setBank(String bank)
    {
        this.bank = bank;
    }

    public String getAccount()
    {
        return account;
    }

    public void setAccount(String account)
    {
        this.account = account;
    }

    /**
     * Returns the stored birthday converted by DateUtils.toDisplayStr with DISPLAY_FORMAT; because
     * Hibernate uses field access, the column always holds the stored form.
     */
    public String getBirthday() {
		return DateUtils.toDisplayStr(birthday, DateUtils.DISPLAY_FORMAT);
	}

	/**
	 * Replaces the input with DateUtils.toStoreStr of it before storing, so a value read from
	 * getBirthday and passed back in is converted again.
	 */
	public void setBirthday(String birthday) {
		birthday = DateUtils.toStoreStr(birthday);
		this.birthday = birthday;
	}

	/**
	 * The field level_ maps column LEVEL_ and holds at most 2 characters.
	 */
	public String getLevel_()
    {
        return level_;
    }

    public void setLevel_(String level_)
    {
        this.level_ = level_;
    }

    /**
     * Required, with at most 50 characters; it is a plain string with no mapped association to
     * Organization.
     */
    public String getDepartment()
    {
        return department;
    }

    public void setDepartment(String department)
    {
        this.department = department;
    }

    public String getIsleader()
    {
        return isleader;
    }

    public void setIsleader(String isleader)
    {
        this.isleader = isleader;
    }

    public String getPersonnelno()
    {
        return personnelno;
    }

    public void setPersonnelno(String personnelno)
    {
        this.personnelno = personnelno;
    }

    /**
     * Holds a user key as a plain string of up to 36 characters; no association is mapped, so
     * nothing here checks that the user exists.
     */
    public String getUserid()
    {
        return userid;
    }

    public void setUserid(String userid)
    {
        this.userid = userid;
    }

    public String getStatus()
    {
        return status;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    /**
     * Converted for display the same way as getBirthday; a null stored value goes to toDisplayStr
     * unchanged.
     */
    public String getLeavedate() {
		return DateUtils.toDisplayStr(leavedate, DateUtils.DISPLAY_FORMAT);
	}

	/**
	 * Stores the toStoreStr form of the leave date, so all four date fields on this entity share
	 * the same stored form.
	 */
	public void setLeavedate(String leavedate) {
		leavedate = DateUtils.toStoreStr(leavedate);
		this.leavedate = leavedate;
	}

	public String getPostid()
    {
        return postid;
    }

    public void setPostid(String postid)
    {
        this.postid = postid;
    }

    public String getPositionid()
    {
        return positionid;
    }

    public void setPositionid(String positionid)
    {
        this.positionid = positionid;
    }

    public String getCompanyid()
    {
        return companyid;
    }

    public void setCompanyid(String companyid)
    {
        this.companyid = companyid;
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
     * Returns the creation time formatted with DISPLAY_FORMAT, not the raw column value.
     */
    public String getCreatetime() {
		return DateUtils.toDisplayStr(createtime, DateUtils.DISPLAY_FORMAT);
	}

	/**
	 * Normalises the creation time with DateUtils.toStoreStr before keeping it, as the other date
	 * setters do.
	 */
	public void setCreatetime(String createtime) {
		createtime = DateUtils.toStoreStr(createtime);
		this.createtime = createtime;
	}

	public String getLastmodifyer()
    {
        return lastmodifyer;
    }

    public void setLastmodifyer(String lastmodifyer)
    {
        this.lastmodifyer = lastmodifyer;
    }

    public String getLastmodifytime() {
		return DateUtils.toDisplayStr(lastmodifytime, DateUtils.DISPLAY_FORMAT);
	}

	/**
	 * Like the other date setters, it stores only the converted value; with dynamicUpdate,
	 * Hibernate writes this column only when that stored value has changed.
	 */
	public void setLastmodifytime(String lastmodifytime) {
		lastmodifytime = DateUtils.toStoreStr(lastmodifytime);
		this.lastmodifytime = lastmodifytime;
	}

	public String getPersonnelexno()
    {
        return personnelexno;
    }

    public void setPersonnelexno(String personnelexno)
    {
        this.personnelexno = personnelexno;
    }

    
    
}
