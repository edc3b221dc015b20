/*
 * Persistent sequence object in YNUMBEROBJECT, keyed by a generated UUID-hex id and also looked up
 * by its name. It is the parent of two child sets, its NumberRule generation rules and its Number
 * ranges. Both sets load eagerly with the object and are mapped by the children's numberObject
 * field, so the foreign key is written from the child side. Saves, updates and deletes cascade
 * from here to the children.
 */
package com.gardelio.platform.dpframework.uicomponent.number.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import java.util.Set;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.OrderBy;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;
import org.hibernate.annotations.NotFound;
import org.hibernate.annotations.NotFoundAction;

/**
 * <pre>
 * 序列对象表
 * </pre>
 *
 */
@Entity
@Table(name = "YNUMBEROBJECT")
public class NumberObject extends BaseObject {


    private static final long serialVersionUID = 8645822381970533812L;
    
    // Fields
    @Id
    @GeneratedValue(generator = "paymentableGenerator")
    @GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
    @Column(name="NUMBEROBJECTID")
    private String numberObjectId; // PK

    /**
     * Lookup key for NumberObjectDao.getByNumberObjectName and the value NumberObjectJdbcDao
     * returns for an id.
     */
    @Column(name="NUMBEROBJECTNAME")
    private String numberObjectName; // 序列对象名称

    @Column(name="BOID")
    private String boid; // 所属请求对象

    @Column(name="NUMBEROBJECTDESC")
    private String numberObjectDesc; // 序列对象描述

    /**
     * Kept as text, so any numeric comparison has to parse it first.
     */
    @Column(name="WARNINGPRE")
    private String warningPre; // 号段余量预警极值

    /**
     * Rules are loaded sorted by itemNo, which is a string, so the order is lexical: items "1",
     * "10", "2" come back in that order, not numerically.
     */
    @OneToMany(mappedBy = "numberObject", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @OrderBy("itemNo asc")
    @NotFound(action=NotFoundAction.IGNORE)
    private Set<NumberRule> numberRules;

    /**
     * No ordering is declared, so this mapping does not fix the iteration order of the ranges.
     */
    @OneToMany(mappedBy = "numberObject", cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @NotFound(action=NotFoundAction.IGNORE)
    private Set<Number> numbers;

    // Constructors
    /** default constructor */
    public NumberObject() {
    }

    /**
     * @return the numberObjectId
     */
    
    public String getNumberObjectId() {
        return numberObjectId;
    }

    /**
     * <pre>
     * Set NUMBEROBJECTID
     * </pre>
     * 
     */
    public void setNumberObjectId(String numberObjectId) {
        this.numberObjectId = numberObjectId;
    }

    /**
     * @return the numberObjectName
     */
    
    public String getNumberObjectName() {
        return numberObjectName;
    }

    /**
     * <pre>
     * Set NUMBEROBJECTNAME
     * </pre>
     * 
     */
    public void setNumberObjectName(String numberObjectName) {
        this.numberObjectName = numberObjectName;
    }

    /**
     * @return the boid
     */
    
    public String getBoid() {
        return boid;
    }

    /**
     * <pre>
     * Set BOID
     * </pre>
     * 
     */
    public void setBoid(String boid) {
        this.boid = boid;
    }

    /**
     * @return the numberObjectDesc
     */
    
    public String getNumberObjectDesc() {
        return numberObjectDesc;
    }

    /**
     * <pre>
     * Set NUMBEROBJECTDESC
     * </pre>
     * 
     */
    public void setNumberObjectDesc(String numberObjectDesc) {
        this.numberObjectDesc = numberObjectDesc;
    }

    /**
     * @return the warningPre
     */
    
    public String getWarningPre() {
        return warningPre;
    }

    /**
     * <pre>
     * Set WARNINGPRE
     * </pre>
     * 
     */
    public void setWarningPre(String warningPre) {
        this.warningPre = warningPre;
    }

    /**
     * @return the numberRules
     */
    

    public Set<NumberRule> getNumberRules() {
        // Returns the set held by the entity itself, so changes to it take effect on this object.
        return this.numberRules;
    }

    /**
     * <pre>
     * Set 序列对象规则Set
     * </pre>
     * 
     */
    @OrderBy("itemNo ASC")
    public void setNumberRules(Set<NumberRule> numberRules) {
        // This is the inverse side, so adding a NumberRule here does not by itself link it; each
        // rule's numberObject must point back to this object for NUMBEROBJECTID to be stored.
        this.numberRules = numberRules;
    }

    /**
     * @return the numbers
     */
    
    public Set<Number> getNumbers() {
        return numbers;
    }

    /**
     * <pre>
     * Set 序列对象对应的程序号段
     * </pre>
     * 
     */
    public void setNumbers(Set<Number> numbers) {
        // As with the rules, each Number must reference this object through its own numberObject
        // to be linked in the database.
        this.numbers = numbers;
    }
}
