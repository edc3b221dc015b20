/*
 * Hibernate entity for one row of YATTACHEMENT: an uploaded file's name and bytes, the ID of the
 * owning business object, the creator and the creation time. The primary key is a UUID hex string
 * that the generator assigns when the entity is saved, and the file bytes are mapped as a large
 * object. Business ID and file name carry validation rules: both optional, at most 36 and 255
 * characters.
 */
package com.gardelio.platform.dpframework.uicomponent.attachement.domain;

import com.gardelio.platform.dpframework.core.annotation.ValidateRule;
import com.gardelio.platform.dpframework.core.domain.BaseObject;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;
import javax.persistence.Table;

import org.hibernate.annotations.GenericGenerator;

/**
 * 附件实体类，对应YATTACHEMENT表。
 * 附件先单独上传（此时业务id为空），业务对象保存时再通过
 * AttachementJdbcDao.update 把业务id写回，按业务id查询、删除。
 */
@SuppressWarnings("serial")
@Entity
@Table(name = "YATTACHEMENT")
public class Attachement extends BaseObject {

	/**
	 * 附件ID
	 * ATTACHEMENTID
	 */
	@Id
	@GeneratedValue(generator = "paymentableGenerator")
	@GenericGenerator(name = "paymentableGenerator", strategy = "uuid.hex")
	@Column(name = "ATTACHEMENTID")
	private String attachementId;

	/**
	 * 所属业务对象实例ID
	 * BUSINESSID
	 */
	@Column(name = "BUSINESSID")
	@ValidateRule(dataType = 9, label = "业务ID", maxLength = 36, required = false)
	private String businessId;

	/**
	 * 文件名
	 * FILENAME
	 */
	@Column(name = "FILENAME")
	@ValidateRule(dataType = 9, label = "文件名", maxLength = 255, required = false)
	private String fileName;

	/**
	 * 文件内容
	 * FILESTORE
	 */
	@Lob
	@Column(name = "FILESTORE")
	private byte[] fileStore;

	/**
	 * 创建者
	 * CREATOR
	 */
	@Column(name = "CREATOR")
	private String creator;

	/**
	 * 创建时间
	 * CREATETIME
	 */
	@Column(name = "CREATETIME")
	private String createTime;

	/**
	 * Null until the entity is saved, when the UUID generator fills it in.
	 */
	public String getAttachementId() {
		return attachementId;
	}

	public void setAttachementId(String attachementId) {
		this.attachementId = attachementId;
	}

	public String getBusinessId() {
		return businessId;
	}

	/**
	 * A null business ID means the attachment is not linked to any business object yet.
	 */
	public void setBusinessId(String businessId) {
		this.businessId = businessId;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this entity's file content.
	 */
	public byte[] getFileStore() {
		return fileStore;
	}

	/**
	 * Keeps the given array reference without copying it.
	 */
	public void setFileStore(byte[] fileStore) {
		this.fileStore = fileStore;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * Creation time is stored as a String column, so no date type or format is enforced here.
	 */
	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
}
