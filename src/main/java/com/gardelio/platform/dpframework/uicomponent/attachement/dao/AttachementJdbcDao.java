/*
 * Links attachments that were uploaded earlier to a business object by writing the business ID
 * into YATTACHEMENT, issuing one SQL update per attachment. It does not go through Hibernate, so
 * the stored file content is not loaded.
 */
package com.gardelio.platform.dpframework.uicomponent.attachement.dao;

import com.gardelio.platform.dpframework.core.dao.BaseJdbcDao;
import com.gardelio.platform.dpframework.uicomponent.attachement.domain.Attachement;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.Iterator;
import java.util.Set;

import org.springframework.stereotype.Repository;

/**
 * 附件表YATTACHEMENT的JDBC操作（不经过Hibernate，不读取文件内容）
 * update 把已上传附件关联到业务对象实例
 */
@Repository
public class AttachementJdbcDao extends BaseJdbcDao {

	/**
	 * 将附件关联到业务对象实例：把每个附件的BUSINESSID更新为businessId
	 * 
	 * @param attachements 页面提交的附件（只需附件ID）
	 * @param businessId 业务对象实例ID
	 */
	public void update(Set<Attachement> attachements, String businessId) {
		// A null or empty set leaves the table untouched.
		if (attachements == null || attachements.isEmpty()) {
			return;
		}
		String sql = "update YATTACHEMENT set BUSINESSID = ? where ATTACHEMENTID = ?";
		for (Iterator<Attachement> it = attachements.iterator(); it.hasNext();) {
			Attachement attachement = it.next();
			// Entries with no attachment ID are skipped, since the update finds rows only by that
			// ID.
			if (attachement == null || StringUtils.isNullBlank(attachement.getAttachementId())) {
				continue;
			}
			// The object in memory is updated too, so the caller sees the new business ID without
			// reloading.
			attachement.setBusinessId(businessId);
			getJdbcTemplate().update(sql, new Object[] { businessId, attachement.getAttachementId() });
		}
		// The logged count is the set size, which includes any skipped entries.
		log.debug("附件关联到业务ID:" + businessId + "，共" + attachements.size() + "个");
	}
}
