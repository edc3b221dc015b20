/*
 * One line of a sequence object's generation rules, stored in YNUMBERRULE with a UUID-hex key.
 * Each row points to its NumberObject through NUMBEROBJECTID. It also carries an item number that
 * orders it within that object's rule set, a property name, and region, year and month flags. All
 * these values are plain strings, and nothing here validates them.
 */
package com.gardelio.platform.dpframework.uicomponent.number.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * <pre>
 * 序列号码生成规则表
 * </pre>
 *
 */
@Entity
@Table(name="YNUMBERRULE")
public class NumberRule extends BaseObject {


    private static final long serialVersionUID = 1516177061295073748L;

    // Fields
    @Id
    @GeneratedValue(generator = "paymentableGenerator")
    @GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
    @Column(name="NUMBERRULEID")
    private String numberRuleId; // PK

    /**
     * This side owns the foreign key, so setting numberObject here is what assigns the rule to a
     * parent when the change is flushed.
     */
    @ManyToOne
    @JoinColumn(name="NUMBEROBJECTID")
    private NumberObject numberObject; // 序列对象ID : NUMBEROBJECT

    /**
     * NumberObject.numberRules sorts by this value as text, so "10" comes before "2"; equal-width
     * values such as "02" and "10" keep numeric order.
     */
    @Column(name="ITEMNO")
    private String itemNo; // 条目号

    @Column(name="PROPERTYNAME")
    private String propertyName; // 属性名

    /**
     * The column name ends in FLA rather than FLAG, and the mapping has to match the table column
     * exactly as written.
     */
    @Column(name="INTERREGIONALFLA")
    private String interregionalFlag; // 区域标志

    /**
     * Stored as a string; no allowed values are enforced in this class.
     */
    @Column(name="YEARCLASSFLAG")
    private String yearClassFlag; // 年分类标志

    @Column(name="MONTHCLASSFLAG")
    private String monthClassFlag; // 月份分类标志

    /**
     * Public no-argument constructor that lets the persistence provider instantiate rows.
     */
    public NumberRule(){
    }

    /**
     * @return the numberRuleId
     */
    
    public String getNumberRuleId() {
        return numberRuleId;
    }

    /**
     * <pre>
     * Set NUMBERRULEID
     * </pre>
     * 
     */
    public void setNumberRuleId(String numberRuleId) {
        this.numberRuleId = numberRuleId;
    }

    /**
     * @return the numberObject
     */
    
    public NumberObject getNumberObject() {
        return this.numberObject;
    }

    /**
     * <pre>
     * Set NUMBEROBJECT
     * </pre>
     * 
     */
    public void setNumberObject(NumberObject numberObject) {
        // Reassigning the parent here moves the rule on the next flush, but the old parent's
        // numberRules set is not updated by this call.
        this.numberObject = numberObject;
    }

    /**
     * @return the itemNo
     */
    
    public String getItemNo() {
        return itemNo;
    }

    /**
     * <pre>
     * Set ITEMNO
     * </pre>
     * 
     */
    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    /**
     * @return the propertyName
     */
    
    public String getPropertyName() {
        return propertyName;
    }

    /**
     * <pre>
     * Set PROPERTYNAME
     * </pre>
     * 
     */
    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    /**
     * @return the interregionalFlag
     */
    
    public String getInterregionalFlag() {
        return interregionalFlag;
    }

    /**
     * <pre>
     * Set INTERREGIONALFLA
     * </pre>
     * 
     */
    public void setInterregionalFlag(String interregionalFlag) {
        this.interregionalFlag = interregionalFlag;
    }

    /**
     * @return the yearClassFlag
     */
    
    public String getYearClassFlag() {
        return yearClassFlag;
    }

    /**
     * <pre>
     * Set YEARCLASSFLAG
     * </pre>
     * 
     */
    public void setYearClassFlag(String yearClassFlag) {
        this.yearClassFlag = yearClassFlag;
    }

    /**
     * @return the monthClassFlag
     */
    
    public String getMonthClassFlag() {
        return monthClassFlag;
    }

    /**
     * <pre>
     * Set MONTHCLASSFLAG
     * </pre>
     * 
     * @param monthClassFlag
     */
    public void setMonthClassFlag(String monthClassFlag) {
        this.monthClassFlag = monthClassFlag;
    }

}
