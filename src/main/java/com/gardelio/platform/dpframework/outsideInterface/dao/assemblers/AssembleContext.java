/*
 * Gives assemblers a string-keyed store that they share during one assembly pass, plus a lazily
 * created list of Runner callbacks. notifyAfterAssembled runs those callbacks in registration
 * order. Keys starting with '#' hold the company, root object, root B1 object and root outside
 * object. The stored company also backs getRecordset.
 */
package com.gardelio.platform.dpframework.outsideInterface.dao.assemblers;

import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceException;
import com.gardelio.platform.dpframework.outsideInterface.dao.DataConversionUtil;
import com.sap.smb.sbo.api.ICompany;
import com.sap.smb.sbo.api.IRecordset;
import com.sap.smb.sbo.api.SBOCOMException;
import com.sap.smb.sbo.api.SBOCOMUtil;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * B1 Object装配过程中的上下文，作为装配中的共享缓冲区，用于保存一些公共信息
 * <p>
 * 
 * 上下文支持保存Runner，即在装配完成后所需要执行的操作，可以通过{@link AssembleContext#runAfterAssembled(Runner)}
 * 方法注册，在{@link AssembleContext#notifyAfterAssembled()}时执行
 * 
 *
 */
public class AssembleContext {

	/**
	 * Keys are not validated. set replaces any earlier value under the same key, and a stored null
	 * cannot be told apart from an absent key through get.
	 */
	private HashMap<String, Object> map = new HashMap<String, Object>();
	/**
	 * Stays null until the first runAfterAssembled call, so getRunnerList returns null before any
	 * runner is registered.
	 */
	private ArrayList<Runner> runnerList;
	public static final String NAME_COMPANY = "#company";
	public static final String NAME_ROOT_OBJECT = "#rootObject";
	public static final String NAME_ROOT_B1_OBJECT = "#rootB1Object";
	public static final String NAME_ROOT_OUTSIDE_OBJECT = "#rootOutsideObject";
	
	/**
	 * Leaves the company unset, so getCompany returns null and getRecordset hands null to
	 * SBOCOMUtil.
	 */
	public AssembleContext() {
		super();
	}

	public ArrayList<Runner> getRunnerList() {
		return runnerList;
	}


	public AssembleContext(ICompany company){
		super();
		set(NAME_COMPANY,company);
	}
	
	public Object get(String key){
		return map.get(key);
	}

	public void set(String key, Object value){
		map.put(key, value);
	}
	
	/**
	 * 获得string类型属性值
	 * @param fullName
	 * @return
	 */
	public String getString(String fullName) {
		Object strObj = get(fullName);
		String strValue = null;	
		if(strObj == null){
			return null;
		}
		// An absent key returns null without conversion. Any other value, String or not, goes
		// through DataConversionUtil.
		strValue = (String)DataConversionUtil.convert(String.class, strObj);
		
		return strValue;
	}
	
	public ICompany getCompany(){
		return (ICompany)get(NAME_COMPANY);
	}

	public Object getRootObject() {
		return get(NAME_ROOT_OBJECT);
	}
	
	public void setRootObject(Object rootObj){
		set(NAME_ROOT_OBJECT,rootObj);
	}
	
	public Object getRootB1Object(){
		return get(NAME_ROOT_B1_OBJECT);
	}
	
	public void setRootB1Object(Object rootB1Obj){
		set(NAME_ROOT_B1_OBJECT,rootB1Obj);
	}
	
	/**
	 * 注册一个当对象中的所有属性装配完成后需要执行的操作
	 * @param run
	 */
	public void runAfterAssembled(Runner run){
		if(runnerList==null){
			runnerList = new ArrayList<Runner>();
		}
		runnerList.add(run);
	}

	/**
	 * 通知装配器执行完成
	 */
	public void notifyAfterAssembled() {
		if(runnerList==null){
			return;
		}
		// Runners run in registration order and are never removed, so a second notify runs them
		// all again. Registering a runner from inside a runner changes the list during this loop.
		for (Runner runner : runnerList) {
			runner.run(this);
		}
	}
	
	public IRecordset getRecordset(){
		try {
			return SBOCOMUtil.newRecordset(getCompany());
		} catch (SBOCOMException e) {
			// Wraps the checked SBOCOMException in the unchecked OutsideInterfaceException.
			throw new OutsideInterfaceException(e);
		}
	}
}
