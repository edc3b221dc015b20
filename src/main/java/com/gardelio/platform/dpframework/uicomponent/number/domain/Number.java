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
 * 程序号段表
 * </pre>
 *
 */
@Entity
@Table(name = "YNUMBER")
public class Number extends BaseObject {


    private static final long serialVersionUID = -4486857170872933229L;

    // Fields
    @Id
    @GeneratedValue(generator = "paymentableGenerator")
    @GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
    @Column(name="NUMBERID")
    private String numberId; // PK

    @Column(name="MANDT")
    private String client; // client

    @ManyToOne
    @JoinColumn(name="NUMBEROBJECTID")
    private NumberObject numberObject; // 序列对象ID : NUMBEROBJECT

    @Column(name="INTERREGIONALF")
    private String interregional; // 区域标志

    @Column(name="NUMBERFROM")
    private String numberFrom; // 起始号

    @Column(name="NUMBERTO")
    private String numberTo; // 结束号

    @Column(name="CURRENTNUMBER")
    private String currentNumber; // 当前号码

    // Constructors

    /** default constructor */
    public Number() {
    }

    /**
     * @return the numberId
     */

    public String getNumberId() {
        return numberId;
    }

    /**
     * <pre>
     * Set NUMBERID
     * </pre>
     * 
     * @param numberId
     */
    public void setNumberId(String numberId) {
        this.numberId = numberId;
    }

    /**
     * @return the client
     */

    public String getClient() {
        return client;
    }

    /**
     * <pre>
     * Set MANDT
     * </pre>
     * 
     * @param client
     */
    public void setClient(String client) {
        this.client = client;
    }

    /**
     * @return the numberObject
     */

    public NumberObject getNumberObject() {
        return numberObject;
    }

    /**
     * <pre>
     * Set NUMBEROBJECT
     * </pre>
     * 
     * @param numberObject
     */
    public void setNumberObject(NumberObject numberObject) {
        this.numberObject = numberObject;
    }

    /**
     * @return the interregional
     */

    public String getInterregional() {
        return interregional;
    }

    /**
     * <pre>
     * Set INTERREGIONALF
     * </pre>
     * 
     */
    public void setInterregional(String interregional) {
        this.interregional = interregional;
    }

    /**
     * @return the numberFrom
     */

    public String getNumberFrom() {
        return numberFrom;
    }

    /**
     * <pre>
     * Set NUMBERFROM
     * </pre>
     * 
     */
    public void setNumberFrom(String numberFrom) {
        this.numberFrom = numberFrom;
    }

    /**
     * @return the numberTo
     */

    public String getNumberTo() {
        return numberTo;
    }

    /**
     * <pre>
     * Set NUMBERTO
     * </pre>
     * 
     * @param numberTo
     */
    public void setNumberTo(String numberTo) {
        this.numberTo = numberTo;
    }

    /**
     * @return the currentNumber
     */

    public String getCurrentNumber() {
        return currentNumber;
    }

    /**
     * <pre>
     * Set CURRENTNUMBER
     * </pre>
     * 
     * @param currentNumber
     */
    public void setCurrentNumber(String currentNumber) {
        this.currentNumber = currentNumber;
    }

}
