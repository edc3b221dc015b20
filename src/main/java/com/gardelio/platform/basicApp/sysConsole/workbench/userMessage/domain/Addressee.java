/*
 * JPA entity for table YADDRESSEE: each row ties one recipient to a UserMessage, with
 * per-recipient read and deleted flags kept as strings. AddresseeService sets isReaded to "Y", and
 * TrashBoxService sets isDeleted back to "N" on restore. The link to the message is a many-to-one
 * with only REFRESH cascading, so saving an Addressee never inserts or updates its UserMessage.
 */
package com.gardelio.platform.basicApp.sysConsole.workbench.userMessage.domain;

import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name = "YADDRESSEE")
public class Addressee extends BaseObject {

    private static final long serialVersionUID = -3957483916140464527L;
    
    /**
     * Hibernate's uuid.hex strategy fills this with a hexadecimal UUID string when the row is
     * first saved, so new instances leave it null.
     */
    @Id
    @GeneratedValue(generator = "paymentableGenerator")
    @GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
    @Column(name = "ADDRESSEEID")
    private String addresseeId;
    
    /**
     * Client code held in column MANDT. TrashBoxService filters on the same column of the message
     * table.
     */
    @Column(name = "MANDT")
    private String client;
    
    @Column(name = "ADDRESSEE")
    private String addressee;
    
    @Column(name = "ADDRESSEENAME")
    private String addresseeName;
    
    @Column(name = "ADDRESSEETYPE")
    private String addresseeType;
    
    /**
     * Set to "Y" by AddresseeService._setReaded, but only when the message and addressee types
     * send the read state to this row instead of to a ReadedMessage record.
     */
    @Column(name = "ISREADED")
    private String isReaded;

    /**
     * Written through AddresseeJdbcDao for soft deletion and reset to "N" by
     * TrashBoxService._restore.
     */
    @Column(name = "ISDELETED")
    private String isDeleted;
    
    /**
     * Foreign key USERMESSAGEID; refresh is the only operation cascaded, so the message must
     * already be persisted when this row is saved.
     */
    @ManyToOne(cascade = CascadeType.REFRESH)
    @JoinColumn(name = "USERMESSAGEID")
    private UserMessage userMessage;

    public String getClient() {
        return client;
    }

    public void setClient(String client) {
        this.client = client;
    }

    public String getAddresseeId() {
        return addresseeId;
    }

    public void setAddresseeId(String addresseeId) {
        this.addresseeId = addresseeId;
    }

    public String getAddressee() {
        return addressee;
    }

    public void setAddressee(String addressee) {
        this.addressee = addressee;
    }

    public String getAddresseeName() {
        return addresseeName;
    }

    public void setAddresseeName(String addresseeName) {
        this.addresseeName = addresseeName;
    }

    public String getAddresseeType() {
        return addresseeType;
    }

    public void setAddresseeType(String addresseeType) {
        this.addresseeType = addresseeType;
    }

    public String getIsReaded() {
        return isReaded;
    }

    public void setIsReaded(String isReaded) {
        this.isReaded = isReaded;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public UserMessage getUserMessage() {
        return userMessage;
    }

    public void setUserMessage(UserMessage userMessage) {
        this.userMessage = userMessage;
    }

}
