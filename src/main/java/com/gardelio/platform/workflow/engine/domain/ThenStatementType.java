/*
 * Maps a row of WF_THENSTATETYPE as a JPA entity keyed by typeId, holding a statement, a value
 * fetch type, a description and three shlp settings: a name, an id column and a text column. Like
 * TaskActorCondition, it is a plain entity without BaseObject.
 */
package com.gardelio.platform.workflow.engine.domain;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "WF_THENSTATETYPE")
public class ThenStatementType {
	
	@Id
	@Column(name = "TYPEID")
	private String typeId;
	
	/**
	 * Held as free text; this class does not interpret it.
	 */
	@Column(name = "STATEMENT")
	private String statement;
	
	/**
	 * The Java name valueFecthType is spelled as in its column VALUEFECTHTYPE and its accessors,
	 * and queries or bean access that use the property name depend on this spelling.
	 */
	@Column(name = "VALUEFECTHTYPE")
	private String valueFecthType;
	
	@Column(name = "TYPEDESC")
	private String typeDesc;
	
	@Column(name = "SHLPIDCOLUMN")
	private String shlpIdColumn;
	
	@Column(name = "SHLPTEXTCOLUMN")
	private String shlpTextColumn;
	
	@Column(name = "SHLPNAME")
	private String shlpName;

	public String getTypeId() {
		return typeId;
	}

	public void setTypeId(String typeId) {
		this.typeId = typeId;
	}

	public String getStatement() {
		return statement;
	}

	public void setStatement(String statement) {
		this.statement = statement;
	}

	public String getValueFecthType() {
		return valueFecthType;
	}

	public void setValueFecthType(String valueFecthType) {
		this.valueFecthType = valueFecthType;
	}

	public String getTypeDesc() {
		return typeDesc;
	}

	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}

	public String getShlpIdColumn() {
		return shlpIdColumn;
	}

	public void setShlpIdColumn(String shlpIdColumn) {
		this.shlpIdColumn = shlpIdColumn;
	}

	public String getShlpTextColumn() {
		return shlpTextColumn;
	}

	public void setShlpTextColumn(String shlpTextColumn) {
		this.shlpTextColumn = shlpTextColumn;
	}

	public String getShlpName() {
		return shlpName;
	}

	public void setShlpName(String shlpName) {
		this.shlpName = shlpName;
	}
}
