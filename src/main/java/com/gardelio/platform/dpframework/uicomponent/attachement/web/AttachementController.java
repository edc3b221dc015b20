/*
 * Web action that uploads one attachment before its business object is saved. It reads the
 * multipart part named file, keeps only the base file name and stores the bytes through
 * AttachementService, passing the optional businessId request parameter. It replies with a success
 * message plus JSON holding the new attachment ID and file name, which the page submits later to
 * link the attachment.
 */
package com.gardelio.platform.dpframework.uicomponent.attachement.web;

import com.gardelio.platform.dpframework.core.BusinessException;
import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.uicomponent.Constants;
import com.gardelio.platform.dpframework.uicomponent.attachement.domain.Attachement;
import com.gardelio.platform.dpframework.uicomponent.attachement.service.AttachementService;
import com.gardelio.platform.dpframework.uicomponent.systemMessage.SysMsgHelper;

import java.io.IOException;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 附件上传：附件先单独上传（业务ID可为空），业务对象保存时以 subObject Attachement [{attachementId}] 关联
 */
public class AttachementController extends BaseMultiActionController {

	@Autowired
	private AttachementService attachementService;

	public void setAttachementService(AttachementService attachementService) {
		this.attachementService = attachementService;
	}

	/**
	 * 上传一个文件（multipart字段file，可选businessId），返回 {attachementId, fileName}
	 */
	public void _upload(HttpServletRequest request, HttpServletResponse response) {
		// A request that is not multipart yields no file and is rejected just like an empty
		// upload.
		MultipartFile file = request instanceof MultipartHttpServletRequest ? ((MultipartHttpServletRequest) request).getFile("file") : null;
		if (file == null || file.isEmpty()) {
			throw new BusinessException("DP", Constants.FileUpLoadFailure);
		}
		// Strips any directory prefix up to the last slash or backslash, for example C:\docs\a.pdf
		// becomes a.pdf.
		String fileName = file.getOriginalFilename().replaceAll(".*[/\\\\]", "");
		Attachement attachement;
		try {
			// getBytes reads the whole file into memory before it is handed to the service.
			attachement = attachementService.upload(fileName, file.getBytes(), request.getParameter("businessId"));
		} catch (IOException e) {
			// A read failure becomes a business upload-failure error that keeps the cause.
			throw new BusinessException(e, "DP", Constants.UpLoadFailure);
		}
		JSONObject jo = new JSONObject();
		// The attachment ID is present here because the service has already saved the entity.
		jo.put("attachementId", attachement.getAttachementId());
		jo.put("fileName", attachement.getFileName());
		operateSuccessfullyWithString(response, SysMsgHelper.getDPMessage(Constants.FileUpLoadSuccess), jo.toString());
	}
}
