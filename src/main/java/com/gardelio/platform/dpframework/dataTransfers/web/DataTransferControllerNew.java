/*
 * Serves the create-table page and an execute action. The action reads connection fields and a
 * modular list from the request into a map, then answers with a success response.
 */
package com.gardelio.platform.dpframework.dataTransfers.web;

import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.dataTransfers.service.DataTransferServiceNew;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

public class DataTransferControllerNew extends BaseMultiActionController{

    @Autowired
	 private DataTransferServiceNew dataTransferService;
	
	
	public ModelAndView toCreateTable(HttpServletRequest request,HttpServletResponse response){
		return new ModelAndView("platform/basicApp/dataTransfer/createTable");
	}
	
	/**
	 * The request parameter names differ from DataTransferController: userName, dbUrl, testTb
	 * (stored under "testDBView") and modular.
	 */
	public void execute(HttpServletRequest request,HttpServletResponse response) throws SQLException{
		Map<String, String> map = new HashMap<String, String>();
		map.put("user", request.getParameter("userName"));  
		map.put("password", request.getParameter("password"));  
		map.put("url", request.getParameter("dbUrl"));  
		map.put("testDBView", request.getParameter("testTb"));  
		
		String  modular = request.getParameter("modular");
		map.put("modular", accessMutilModular(modular));
		operateSuccessfully(response);
		
	}
	
	/**
	 * Prepends YDP and wraps each comma-separated item in single quotes as given, so "FI,CO" gives
	 * 'YDP','FI','CO'. Blank or null input gives 'YDP'.
	 */
	private String accessMutilModular(String modular){
    	if(modular==null||"".equals(modular.trim())){
    		return "'YDP'";
    	}
    	modular = "YDP,"+modular;
    	String[] ms = modular.split(",");
    	String temp="";
    	for(String m:ms){
    		temp += "'"+m+"',";    		
    	}
    	// Drops the trailing comma left by the loop. At least YDP is always present, so the string
    	// is never empty here.
    	temp = temp.substring(0, temp.length()-1);
    	return temp;
    	
    }


	public void setDataTransferService(DataTransferServiceNew dataTransferService) {
		this.dataTransferService = dataTransferService;
	}
}
