package com.gardelio.platform.basicApp.sysConsole.client.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

@Entity
@Table(name="YCLIENT")
public class Client extends BaseObject {
	private static final long serialVersionUID = -2360292830134577325L;

	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@ValidateRule(dataType = 9,
			label = "客户端信息ID", minLength = 1, maxLength = 36, required = false)
	private String clientId;

	@Column(name="CLIENT")
	@ValidateRule(dataType = 9,
			label = "客户端编号", minLength = 1, maxLength = 3, required = true)
	private String clientNo;

	@Column(name="CLIENTDESC")
	@ValidateRule(dataType = 9,
			label = "客户端描述", minLength = 1, maxLength = 100, required = true)
	private String clientDesc;

	@Column(name="CITY")
	@ValidateRule(dataType = 9, label = "城市",
			minLength = 1, maxLength = 50, required = false)
	private String city;

	@Column(name="CLIENTTYPE")
	@ValidateRule(dataType = 9, label = "客户端类型",
			minLength = 1, maxLength = 10, required = false)
	private String clientType;

	/**
	 * @return the clientId
	 */
	public String getClientId() {
		return clientId;
	}

	/**
	 * @param clientId the clientId to set
	 */
	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	/**
	 * @return the clientNo
	 */
	public String getClientNo() {
		return clientNo;
	}

	/**
	 * @param clientNo the clientNo to set
	 */
	public void setClientNo(String clientNo) {
		this.clientNo = clientNo;
	}

	/**
	 * @return the clientDesc
	 */
	public String getClientDesc() {
		return clientDesc;
	}

	/**
	 * @param clientDesc the clientDesc to set
	 */
	public void setClientDesc(String clientDesc) {
		this.clientDesc = clientDesc;
	}

	/**
	 * @return the city
	 */
	public String getCity() {
		return city;
	}

	/**
	 * @param city the city to set
	 */
	public void setCity(String city) {
		this.city = city;
	}

	/**
	 * @return the clientType
	 */
	public String getClientType() {
		return clientType;
	}

	/**
	 * @param clientType the clientType to set
	 */
	public void setClientType(String clientType) {
		this.clientType = clientType;
	}
}
