/*
 * Handles web actions for DataTransfer records and for running transfers. The record actions
 * (edit, create, copy, view, save, delete, submit, cancel) read request parameters and call
 * DataTransferService or LockService. They then forward to a JSP view with request attributes or
 * write a success response. The transfer actions build one parameter map through configMap and
 * hand it to DataTransferServiceNew, which does the work. The controller only turns the service
 * result into a response. accessMutilModular normalises the modular list so YDP always comes
 * first.
 */
package com.gardelio.platform.dpframework.dataTransfers.web;

import com.gardelio.platform.dpframework.core.web.BaseMultiActionController;
import com.gardelio.platform.dpframework.dataTransfers.domain.DataTransfer;
import com.gardelio.platform.dpframework.dataTransfers.service.DataTransferService;
import com.gardelio.platform.dpframework.dataTransfers.service.DataTransferServiceNew;
import com.gardelio.platform.dpframework.uicomponent.lock.LockService;
import com.gardelio.platform.dpframework.util.ExBeanUtils;
import com.gardelio.platform.dpframework.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import net.sf.json.JSONObject;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.servlet.ModelAndView;

public class DataTransferController extends BaseMultiActionController{

    @Autowired
	 private DataTransferService dataTransferService;
	@Autowired
	private DataTransferServiceNew dataTransferServiceNew;

	/**
	 * Injects DataTransferService. The overload below, which takes a DataTransferServiceNew, sets
	 * the other service under the same method name.
	 */
	public void setDataTransferService(DataTransferService dataTransferService) {
		this.dataTransferService = dataTransferService;
	}

    public void _query(HttpServletRequest request,
			HttpServletResponse response) {
		
	}

	public ModelAndView _edit(HttpServletRequest request,
			HttpServletResponse response) {
		DataTransfer dataTransfer = new DataTransfer();
		String id = request.getParameter("datatransferid");
		// The new DataTransfer made above is replaced by the service result.
		dataTransfer = dataTransferService._get(id);
		request.setAttribute("dataTransfer", dataTransfer);
		return new ModelAndView("platform/dpframework/dataTransfers/dataTransferEdit");
	}

    public ModelAndView _create(HttpServletRequest request,
			HttpServletResponse response) {
		DataTransfer dataTransfer = new DataTransfer();
		request.setAttribute("dataTransfer", dataTransfer);
		return new ModelAndView("platform/dpframework/dataTransfers/dataTransferAdd");
	}

    public ModelAndView _copyCreate(HttpServletRequest request,
			HttpServletResponse response) {
		String id = request.getParameter("id");
	    // Loads the same kind of record as _edit, but by "id" instead of "datatransferid". The add
	    // page is then shown with isCreateCopy set.
	    DataTransfer dataTransfer = dataTransferService._get(id);
		request.setAttribute("isCreateCopy","true");
	    request.setAttribute("dataTransfer", dataTransfer);
		return new ModelAndView("platform/dpframework/dataTransfers/dataTransferAdd");
	}

    public void _delete(HttpServletRequest request,
			HttpServletResponse response) {
		String id = request.getParameter("datatransferid");
		dataTransferService._delete(id);
		operateSuccessfully(response);
	}

    public void _deletes(HttpServletRequest request,
			HttpServletResponse response) {
		String dataTransferIds = request.getParameter("dataTransferIds");
		// The raw dataTransferIds string is passed on unchanged, and the service decides how to
		// split it.
		dataTransferService._deletes(dataTransferIds);
		operateSuccessfully(response);
	}

    public ModelAndView _view(HttpServletRequest request,
			HttpServletResponse response) {
		DataTransfer dataTransfer = new DataTransfer();
		String taskId = request.getParameter("taskId");
		String id = request.getParameter("id");
		String businessId = request.getParameter("businessId");
		// Only a missing id falls back to businessId; an empty id string is kept.
		if(id==null){
			id = businessId;
		}
		// Both branches make the same call with the resolved id.
		if(StringUtils.isNullBlank(businessId)){
			dataTransfer = dataTransferService._get(id);
		}else{
			dataTransfer = dataTransferService._get(id);
		}
		// The businessId attribute gets the resolved id, not the raw businessId parameter.
		request.setAttribute("businessId", id);
		request.setAttribute("dataTransfer", dataTransfer);
		request.setAttribute("taskId", taskId);
		// The substring checks are case-sensitive. A dbtype such as "oracle11g" leaves both
		// options enabled with writable2 checked. "mysql" disables both and forces writable1
		// checked.
		if (dataTransfer.getDbtype().indexOf("oracle") == -1&&dataTransfer.getDbtype().indexOf("db2") == -1&&dataTransfer.getDbtype().indexOf("sql server") == -1) {
			request.setAttribute("writable1","disabled='disabled' checked='checked'");
			request.setAttribute("writable2","disabled='disabled' ");
		} else {
			request.setAttribute("writable1"," ");
			request.setAttribute("writable2"," checked='checked'");
		}
		return new ModelAndView("platform/dpframework/dataTransfers/dataTransferView");
	}

	public void _deleteNode(HttpServletRequest request,
			HttpServletResponse response) {
		
	}

	public void _submitProcess(HttpServletRequest request,
			HttpServletResponse response) {
		// Binds all request parameters onto a new DataTransfer before submitting it.
		DataTransfer dataTransfer = (DataTransfer) ExBeanUtils.bindBusinessObjectData(request.getParameterMap(),DataTransfer.class, true);
		dataTransferService._submitProcess(dataTransfer);
		operateSuccessfully(response);
	}

	public ModelAndView _manage(HttpServletRequest request,
			HttpServletResponse response) {
		return new ModelAndView("platform/dpframework/dataTransfers/dataTransferManage");
	}

	public void _cancel(HttpServletRequest request, HttpServletResponse response) {
		DataTransfer dataTransfer = new DataTransfer();
		String id = request.getParameter("datatransferid");
		// Only the id is set, and that is all unLockBOData receives.
		dataTransfer.setDatatransferid(id);
		LockService.unLockBOData(dataTransfer);
		operateSuccessfully(response);
	}

    public void _appendLine(HttpServletRequest request, HttpServletResponse response) {
		
	}

	public void _insertLine(HttpServletRequest request,
			HttpServletResponse response) {
		
	}

    public void _assign(HttpServletRequest request, HttpServletResponse response) {

    }

    public void _addNode(HttpServletRequest request, HttpServletResponse response) {
		
	}

    public void _addSubNode(HttpServletRequest request,HttpServletResponse response) {
		
	}

    public void _saveOrUpdate(HttpServletRequest request,
			HttpServletResponse response) {
		JSONObject jo = new JSONObject();
		DataTransfer dataTransfer = (DataTransfer)ExBeanUtils.bindBusinessObjectData(request.getParameterMap(), DataTransfer.class, true);
		dataTransferService._saveOrUpdate(dataTransfer);
		// The id is read after the save, so the JSON carries the id the record holds once the
		// service has run.
		jo.put("id", dataTransfer.getDatatransferid());
		operateSuccessfullyWithString(response, jo.toString());
	}
    public void _queryChart(HttpServletRequest request,  
            HttpServletResponse response){
    }  
public void _queryChartDetail(HttpServletRequest request,  
        HttpServletResponse response) {
}
    public void execute(HttpServletRequest request,HttpServletResponse response) {
    	// A success response is written only if the service returns without throwing.
    	dataTransferServiceNew.execute(configMap(request,response));
    	operateSuccessfully(response);
    }
    /**
     * Copies the DataTransfer.* form fields and the action flags into one map under new keys. For
     * example, DataTransfer.username becomes "user", DataTransfer.dburl becomes "url" and
     * DataTransfer.systemname becomes "dbname". Missing parameters are stored as null values.
     */
    private Map configMap(HttpServletRequest request,HttpServletResponse response){
    	Map<String, String> map = new HashMap<String, String>();
		map.put("dbname", request.getParameter("DataTransfer.systemname"));  
		map.put("dbtype", request.getParameter("DataTransfer.dbtype"));  
		map.put("user", request.getParameter("DataTransfer.username"));  
		map.put("password", request.getParameter("DataTransfer.password"));  
		map.put("url", request.getParameter("DataTransfer.dburl"));  
		String  modular = request.getParameter("DataTransfer.modular");
		// trim makes a value such as "  " count as blank, which yields the single literal 'YDP'.
		if(modular==null||"".equals(modular.trim())){
			map.put("modular", "'YDP'");
		}else{
			map.put("modular", accessMutilModular(modular));
		}
		
		map.put("businessObject", request.getParameter("businessObject"));
		map.put("boNames", request.getParameter("boNames"));
		map.put("otherTable", request.getParameter("otherTable"));
		map.put("otherView", request.getParameter("otherView"));
		map.put("insertData", request.getParameter("insertData"));
		map.put("isConnectToSAP", request.getParameter("isConnectToSAP"));
    	map.put("plan", request.getParameter("plan"));
    	map.put("writable", request.getParameter("writable"));
		return map;
    }
    
    public void testConnection(HttpServletRequest request,HttpServletResponse response){
    	// The service's boolean decides between the success and failure responses.
    	boolean rtn= dataTransferServiceNew.testConneciton(configMap(request,response));
    	if(rtn){
    		operateSuccessfully(response);
    	}else{
    		operateFailly(response);
    	}
    	
    }
    /**
     * Prepends YDP and joins the items as quoted literals with inner single quotes doubled, so
     * "FI,CO" gives 'YDP','FI','CO'. Empty middle items stay as '', so "FI,,CO" gives
     * 'YDP','FI','','CO'. split drops trailing empty items, so "FI," gives 'YDP','FI'. Spaces are
     * kept as typed.
     */
    private String accessMutilModular(String modular){
    	if(modular==null||"".equals(modular.trim())){
    		return "'YDP'";
    	}
    	modular = "YDP,"+modular;
    	String[] ms = modular.split(",");
    	String temp="";
    	for(String m:ms){
    		temp += "'"+m.replace("'", "''")+"',";    		
    	}
    	// Removes the trailing comma. The array always holds at least YDP, so temp is never empty
    	// here.
    	temp = temp.substring(0, temp.length()-1);
    	return temp;
    	
    }
    
    public void updateBusinessObject(HttpServletRequest request,HttpServletResponse response){
    	//ui传递过来的参数
    	Map map = configMap(request,response);
    	dataTransferServiceNew.updateBusinessObject(map);
    	operateSuccessfully(response);
    }
    
    public void incrementSync(HttpServletRequest request,HttpServletResponse response){
    	//ui传递过来的参数
    	Map map = configMap(request,response);	
    	// Logs the raw boNames parameter at debug level before the sync starts.
    	log.debug("boNames:"+map.get("boNames"));
    	dataTransferServiceNew.incrementSync(map);
    	operateSuccessfully(response);
    }
    public void incrementSyncWorkFlow(HttpServletRequest request,HttpServletResponse response){
    	//ui传递过来的参数
    	Map map = configMap(request,response);
    	dataTransferServiceNew.incrementSyncWorkFlow(map);
    	operateSuccessfully(response);
    }
    public void addOtherTable(HttpServletRequest request,HttpServletResponse response){
    	//for other table
    	dataTransferServiceNew.addOtherTable(this.configMap(request, response));
    	operateSuccessfully(response);
    }
    
    public void addOtherView(HttpServletRequest request,HttpServletResponse response){
    	//for other view
    	dataTransferServiceNew.addOtherView(this.configMap(request, response));
    	operateSuccessfully(response);
    }
    public void syncUpdateBO (HttpServletRequest request,HttpServletResponse response){
    	this.configMap(request, response);
    	// The service receives the map from this second configMap call.
    	dataTransferServiceNew.syncUpdateBO(this.configMap(request, response));
    	operateSuccessfully(response);
    }
    public void checkSAPServer(HttpServletRequest request,HttpServletResponse response){
    	// "true" is written whenever checkSAPServer returns without throwing; a failure surfaces
    	// as that exception instead.
    	dataTransferServiceNew.checkSAPServer();
    	operateSuccessfullyWithString(response,"true");
    }
    
    public void checkCurrentSetting(HttpServletRequest request,HttpServletResponse response){
    	// Sends the boolean result as the text "true" or "false".
    	boolean self =dataTransferServiceNew.selfTestConnect(configMap(request,response));
    	operateSuccessfullyWithString(response,self+"");
    }


	/**
	 * Shares the setter name above but takes DataTransferServiceNew, so the argument type picks
	 * which field is set.
	 */
	public void setDataTransferService(DataTransferServiceNew dataTransferServiceNew) {
		this.dataTransferServiceNew = dataTransferServiceNew;
	}
}
