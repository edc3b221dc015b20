/*
 * Maps a collection-valued DP property onto an IDocument_Lines B1 object one line at a time,
 * handing each line to the factory's default assembler. Writing walks the DP Iterable and calls
 * add before every element except the first. Reading moves the cursor with setCurrentLine over
 * getCount lines and gathers the results in a HashSet. Before each line, the current line number
 * is stored in the context under "_currentLine" so that nested assemblers and runners can read it.
 */
package com.gardelio.platform.dpframework.outsideInterface.dao.assemblers;

import com.gardelio.platform.bo.domain.BusinessObject;
import com.gardelio.platform.dpframework.outsideInterface.OutsideInterfaceException;
import com.gardelio.platform.dpframework.outsideInterface.dao.B1AssemblerFactory;
import com.gardelio.platform.dpframework.outsideInterface.domain.B1PropertiesMapping;
import com.sap.smb.sbo.api.IDocument_Lines;

import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * B1 Object集合装配器，负责将多个B1对象装配到一个具备集合类型的属性中，实际装配工作交由
 * 默认装配器逐行完成
 *
 */
public class DocLinesAssembler implements IB1Assembler {
	protected Log log = LogFactory.getLog(getClass());

	public boolean assemble(Object dpObject, BusinessObject boBo, Object b1Object,
			B1PropertiesMapping proMap,AssembleContext context) {
		if (dpObject == null || b1Object == null) {
			return false;
		}

		log.debug("DocLines assemble " + dpObject.getClass().getSimpleName()
				+ " to " + b1Object.getClass().getSimpleName());
		
		// Null inputs already returned false; a non-null DP value that is not Iterable is rejected
		// with an exception.
		if(!(dpObject instanceof Iterable<?>)){
			throw new OutsideInterfaceException(getClass().getName() + "无法装载"
					+ dpObject.getClass().getName() + "类型的业务对象");
		}
		
		boolean firstTime = true;
		try{
			
			Iterator <?>list =  (Iterator<?>) ((Iterable <?>)dpObject).iterator();
			
			while(list.hasNext()){
				Object one = list.next();
				
				//每次都调用add，但是在B1对象中却不需要第一次调用add方法，因为默认会有一行
				if(firstTime){
					//第一次不调用add
					firstTime = false;
				}else{
					// add is invoked reflectively with no arguments. For example, three DP
					// elements cause two add calls, giving three lines counting the default one.
					MethodUtils.invokeMethod(b1Object, "add", null);
				}
				// The line number is read after add, so it refers to the line just added.
				context.set(NAME_CURRENT_LINE, ((IDocument_Lines)b1Object).getLineNum());
				iterateAssemble(one,boBo, b1Object, proMap, context);
			}
			// An empty collection also returns true, with no add call and the default line left as
			// it was.
			return true;
		}catch (NoSuchMethodException e) {
			throw new OutsideInterfaceException(e);
		} catch (IllegalAccessException e) {
			throw new OutsideInterfaceException(e);
		} catch (InvocationTargetException e) {
			throw new OutsideInterfaceException(e);
		}

	}

	public boolean available(String boName,Class<?> b1Class) {
		return IDocument_Lines.class.isAssignableFrom(b1Class);
	}
	protected static final String NAME_CURRENT_LINE = "_currentLine";
	/**
	 * Rejects B1 objects that are not IDocument_Lines, using the same check as available.
	 */
	public Object getDPObjFromB1(BusinessObject boBo, Object b1Object,
			B1PropertiesMapping proMap,AssembleContext context) {
		if (b1Object == null){
			return null;
		}
		if(!available(boBo.getBoName(),b1Object.getClass())){
			throw new OutsideInterfaceException(getClass().getName() + "无法处理" + b1Object.getClass().getName() + "类型的B1对象");
		}
		
		IDocument_Lines pdoLines = (IDocument_Lines)b1Object;
		// A HashSet keeps no line order, and DP objects that are equal under equals collapse into
		// one entry.
		Set<Object> lineSet = new HashSet<Object>();	
		
		// The line count is read once, before the first setCurrentLine call.
		for(int i=0,count=pdoLines.getCount();i<count;i++){
			//注意，必须调用setCurrentLine方法，否则取出的仍然是列表中的第一行
			pdoLines.setCurrentLine(i);
			context.set(NAME_CURRENT_LINE, ((IDocument_Lines)b1Object).getLineNum());
			Object one = iterateGetDPObjFromB1(boBo,b1Object, proMap,context);
			
			lineSet.add(one);
			
		}
		

		return lineSet;
	}

	/**
	 * 使用默认装配器装配当前行
	 */
	protected boolean iterateAssemble(Object dpObject, BusinessObject boBo,
			Object b1Object, B1PropertiesMapping proMap, AssembleContext context) {
		// Every line goes through the factory's default assembler, with no lookup by the element's
		// BO or class.
		IB1Assembler assembler = B1AssemblerFactory.getDefaultAssembler();
		return assembler.assemble(dpObject, boBo, b1Object, proMap, context);
	}

	/**
	 * 使用默认装配器从当前行取得DP对象
	 */
	protected Object iterateGetDPObjFromB1(BusinessObject boBo, Object b1Object,
			 B1PropertiesMapping proMap, AssembleContext context) {
		IB1Assembler assembler = B1AssemblerFactory.getDefaultAssembler();
		return assembler.getDPObjFromB1(boBo, b1Object, proMap, context);
	}

}
