/*
 * Service for stored attachments, working through the Hibernate DAO. upload builds and saves a new
 * entity, download loads one by ID, and deleteByBusinessId removes every attachment owned by one
 * business object. An upload may carry no business ID; the link is then written later, when the
 * business object is saved.
 */
package com.gardelio.platform.dpframework.uicomponent.attachement.service;

import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.attachement.dao.AttachementHibernateDao;
import com.gardelio.platform.dpframework.uicomponent.attachement.domain.Attachement;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 附件服务类
 * download 按附件ID取附件（含文件内容）
 * deleteByBusinessId 删除业务对象实例的全部附件
 * upload 保存上传的文件
 */
@Service
public class AttachementService extends BaseService {

	@Autowired
	private AttachementHibernateDao attachementHibernateDao;

	/**
	 * Lets the DAO be set directly as well as through autowiring.
	 */
	public void setAttachementHibernateDao(AttachementHibernateDao attachementHibernateDao) {
		this.attachementHibernateDao = attachementHibernateDao;
	}

	/**
	 * 按附件ID取附件，找不到时返回null
	 * 
	 * @param attachementId 附件ID
	 * @return 附件（含文件内容）
	 */
	public Attachement download(String attachementId) {
		// A blank ID returns null without any database call.
		if (StringUtils.isNullBlank(attachementId)) {
			return null;
		}
		return attachementHibernateDao.get(attachementId);
	}

	/**
	 * 保存上传的文件为附件
	 * 
	 * @param fileName 文件名
	 * @param fileStore 文件内容
	 * @param businessId 业务对象实例ID（可为空，保存业务对象时再关联）
	 * @return 附件
	 */
	public Attachement upload(String fileName, byte[] fileStore, String businessId) {
		Attachement attachement = new Attachement();
		attachement.setFileName(fileName);
		attachement.setFileStore(fileStore);
		// A blank business ID is stored as null, so an unlinked attachment never holds an empty or
		// whitespace ID.
		attachement.setBusinessId(StringUtils.isNullBlank(businessId) ? null : businessId);
		// After saving, the generated attachment ID is available on the returned object for the
		// caller to send back.
		attachementHibernateDao.save(attachement);
		return attachement;
	}

	/**
	 * 删除业务对象实例的全部附件
	 * 
	 * @param businessId 业务对象实例ID
	 */
	@SuppressWarnings("unchecked")
	public void deleteByBusinessId(String businessId) {
		// A blank ID returns early, so no query or delete runs.
		if (StringUtils.isNullBlank(businessId)) {
			return;
		}
		String hql = "from Attachement att where att.businessId=?";
		// Matching entities are loaded first and then removed one by one through the DAO.
		List<Attachement> attachements = attachementHibernateDao.find(hql, businessId);
		// Null from the query is treated as nothing to delete.
		if (attachements == null) {
			return;
		}
		for (Attachement attachement : attachements) {
			attachementHibernateDao.remove(attachement);
		}
		log.debug("删除业务ID[" + businessId + "]的附件" + attachements.size() + "个");
	}
}
