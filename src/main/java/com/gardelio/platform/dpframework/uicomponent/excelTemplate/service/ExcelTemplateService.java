/*
 * Manages Excel templates and turns them into downloads. Templates are saved, updated and deleted
 * through ExcelTemplateHibernateDao, with the optional advanceService hooks called before and
 * after each change. The template's file lives in an attachment keyed by tempId, so deletes also
 * remove those attachments and saves link new attachments to the id. For export, a business object
 * is loaded by entity name and id and the template bytes are fetched. ExcelUtils then fills the
 * template with the object and writes the result straight into the servlet response.
 */
package com.gardelio.platform.dpframework.uicomponent.excelTemplate.service;

import com.gardelio.platform.bo.service.BusinessObjectService;
import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.service.BaseService;
import com.gardelio.platform.dpframework.uicomponent.attachement.dao.AttachementJdbcDao;
import com.gardelio.platform.dpframework.uicomponent.attachement.domain.Attachement;
import com.gardelio.platform.dpframework.uicomponent.attachement.service.AttachementService;
import com.gardelio.platform.dpframework.uicomponent.excelTemplate.ExcelTemplateException;
import com.gardelio.platform.dpframework.uicomponent.excelTemplate.dao.ExcelTemplateHibernateDao;
import com.gardelio.platform.dpframework.uicomponent.excelTemplate.domain.ExcelTemplate;
import com.gardelio.platform.dpframework.util.AssertUtil;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.HttpServletResponse;

import net.sf.excelutils.ExcelException;
import net.sf.excelutils.ExcelUtils;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class ExcelTemplateService extends BaseService{

	/**
	 * Set in the constructor rather than at declaration.
	 */
	private Log log;
	@Autowired
	private ExcelTemplateHibernateDao excelTemplateHibernateDao;
	
	@Autowired
	private AttachementService	attachementService;
	
	@Autowired
	private AttachementJdbcDao attachementJdbcDao;

	public void setExcelTemplateHibernateDao(ExcelTemplateHibernateDao excelTemplateHibernateDao) {
		this.excelTemplateHibernateDao = excelTemplateHibernateDao;
	}
	
	public void setAttachementService(AttachementService attachementService) {
		this.attachementService = attachementService;
	}
	
	public void setAttachementJdbcDao(AttachementJdbcDao attachementJdbcDao) {
		this.attachementJdbcDao = attachementJdbcDao;
	}

	public ExcelTemplateService(){
		LogFactory.getFactory();
		log = LogFactory.getLog(this.getClass());
	}

	/**
	 * A blank id yields a fresh empty ExcelTemplate instead of a DAO lookup, so callers get an
	 * object, not null, for a new form.
	 */
	public ExcelTemplate _get(String id) {
		ExcelTemplate excelTemplate = new ExcelTemplate();
		if(StringUtils.isNotBlank(id)){
			excelTemplate = excelTemplateHibernateDao.get(id);
		}    
		return excelTemplate;
	}

	/**
	 * Order: preDelete hook, remove the row, delete attachments whose business id is the tempId,
	 * then postDelete.
	 */
	public void _delete(ExcelTemplate excelTemplate) {
		if (advanceService != null)
			advanceService.preDelete(excelTemplate);
		excelTemplateHibernateDao.remove(excelTemplate);
		String tempId = excelTemplate.getTempId();
		attachementService.deleteByBusinessId(tempId);
		if (advanceService != null)
			advanceService.postDelete(excelTemplate);
	}

	/**
	 * A blank id is rejected with SYS0029W before any lookup; otherwise the entity is loaded and
	 * goes through the full delete path with hooks and attachments.
	 */
	public void _delete(String excelTemplateId) {
		if (StringUtils.isNullBlank(excelTemplateId))
			throw new BusinessException("DP",
					"SYS0029W", "excel模版");
		ExcelTemplate excelTemplate = excelTemplateHibernateDao.load(excelTemplateId);
		this._delete(excelTemplate);
	}

	/**
	 * Always returns null.
	 */
	public List _query(String queryCondition) {
		return null;
	}


	/**
	 * A null or empty set is rejected; otherwise each template is deleted in turn through the
	 * single-entity path.
	 */
	public void _deletes(Set<ExcelTemplate> excelTemplates) {
		if (excelTemplates == null || excelTemplates.size() < 1)
			throw new BusinessException("DP",
					"SYS0029W", BusinessObjectService
							.getBusinessObjectText("ExcelTemplate"));
		for (Iterator<ExcelTemplate> it = excelTemplates.iterator(); it.hasNext();) {
			ExcelTemplate excelTemplate = it.next();
			this._delete(excelTemplate);
		}
	}

	public void _deletes(String excelTemplateIds) {
		if (StringUtils.isNullBlank(excelTemplateIds))
			throw new BusinessException("DP",
					"SYS0008W", BusinessObjectService
							.getBoPropertyText("ExcelTemplate", "tempId"));

		// Each id is handled like a single delete, so a blank id among them is rejected when its
		// turn comes.
		String[] ids = StringUtils.splitString(excelTemplateIds);
		for (int i = 0; i < ids.length; i++) {
			this._delete(ids[i]);
		}

	}

	public void _update(ExcelTemplate excelTemplate) {
		if (advanceService != null)
			advanceService.preSaveOrUpdate(excelTemplate);
	
		excelTemplateHibernateDao.saveOrUpdate(excelTemplate);
		if (advanceService != null)
			advanceService.postSaveOrUpdate(excelTemplate);
	}
	
	/**
	 * Clearing tempId makes saveOrUpdate insert a new row with a generated id even if the caller
	 * supplied one.
	 */
	public void _save(ExcelTemplate excelTemplate) {
		if (advanceService != null)
			advanceService.preSaveOrUpdate(excelTemplate);
		excelTemplate.setTempId(null);
		excelTemplateHibernateDao.saveOrUpdate(excelTemplate);
		if (advanceService != null)
			advanceService.postSaveOrUpdate(excelTemplate);
	}
	/**
	 * A blank tempId means a new template (insert), otherwise an update. Either way tempId is set
	 * afterwards, and the attachments are tied to it.
	 */
	public void _saveOrUpdate(ExcelTemplate excelTemplate, Set<Attachement> attachements){
		if(StringUtils.isNullBlank(excelTemplate.getTempId())){
			_save(excelTemplate);
		}else{
			_update(excelTemplate);
		}

		String tempId =  excelTemplate.getTempId();
		
		attachementJdbcDao.update(attachements, tempId);
		
	}

	/**
	 * Returns the first match when several rows share the name pair. None found raises
	 * ExcelTempNotFound with boName and methodName.
	 */
	public ExcelTemplate _getExcelTemplateId(String boName, String methodName) {

		List<ExcelTemplate> excelTemplateList = excelTemplateHibernateDao
				.getExcelTemplateByBOName(boName, methodName);

		if (excelTemplateList != null && excelTemplateList.size() >= 1) {
			return excelTemplateList.get(0);
		} else {
			throw new ExcelTemplateException("DP", ExcelTemplateException.ExcelTempNotFound, boName,methodName);
		}

	}

	public void _createExcelFile(String tempId,String className,
			String businessId, String boName, HttpServletResponse response) {

		// The name is the key under which the object is exposed to the template, so a template
		// built for "root" works when no name is given.
		if(StringUtils.isNullBlank(boName)){
			boName = "root";
		}
		
		Object obj = boGet(className,businessId);

		// Checked before the template is touched, so an unknown object fails with BONotFound
		// carrying the class name and id.
		AssertUtil._notNull(obj, ExcelTemplateException.BONotFound, className,
				businessId);

		
		AssertUtil._notNullBlank(tempId, "SYS0008W", BusinessObjectService.getBoPropertyText("ExcelTemplate","tempId"));
		Attachement attachement = attachementService.download(tempId);

		// A missing attachment, null bytes or a zero-length file all raise TempFileNotFound with
		// the tempId.
		if (attachement == null || attachement.getFileStore() == null
				|| attachement.getFileStore().length == 0) {
			throw new ExcelTemplateException("DP",
					ExcelTemplateException.TempFileNotFound,tempId);
		}

		byte[] file = attachement.getFileStore();
		InputStream excelTempInput = new ByteArrayInputStream(file);

		try {

			// Clears any buffered body and headers before the Excel headers are set; the servlet
			// API throws IllegalStateException here if the response is already committed.
			response.reset();
			response.setContentType("application/vnd.ms-excel");
			response.setHeader("Content-Disposition", "attachment; filename=\""
					+ attachement.getFileName()+"\"");
			
			OutputStream output = response.getOutputStream();

			createExcelFile(excelTempInput, obj,output,boName);
			output.flush();
		} catch (ExcelException e) {
			log.debug("用模板:"+attachement.getFileName()+"构建Excel文件时出错!", e);
			throw new ExcelTemplateException(e, "DP",ExcelTemplateException.CreateExcelFileError,attachement.getFileName());
		} catch (IOException e) {
			log.debug(e.getMessage(), e);
			throw new ExcelTemplateException(e, "DP",ExcelTemplateException.IOException);
		}

	}



	/**
	 * Finds attachments whose businessId equals the tempId; none found raises ExcelTempNotSet, so
	 * the result is never empty.
	 */
	public List _queryTemplateFile(ExcelTemplate excelTemplate) {
		String hql = "from com.gardelio.platform.dpframework.uicomponent.attachement.domain.Attachement att where att.businessId=?";
		List list= this.excelTemplateHibernateDao.find(hql, excelTemplate.getTempId());
		if(list == null||list.size()<1){
			throw new ExcelTemplateException("DP",ExcelTemplateException.ExcelTempNotSet);
		}
		return list;
	}
	
	
	private void createExcelFile(InputStream excelTemp, Object obj,OutputStream output,String rootName)
			throws ExcelException {
		// A single-entry map, e.g. {"root": obj}, whose key is the name the template uses to reach
		// the object.
		Map root = new TreeMap();
		root.put(rootName, obj);
		ExcelUtils.export(excelTemp, root, output);
	}


	/**
	 * Loads by entity name and id through the Hibernate template, so className must be a mapped
	 * entity name.
	 */
	private Object boGet(String className,String businessId) {

		Object obj = excelTemplateHibernateDao.getHibernateTemplate().get(className, businessId);
		return obj;
	}

}
