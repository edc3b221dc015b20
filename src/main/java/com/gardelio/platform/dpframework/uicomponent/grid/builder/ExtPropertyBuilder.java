/*
 * Collects optional ExtJS config properties and renders those that are set as the body of a
 * JavaScript object literal, without the braces. Callers fill it through setters, call toExtCode,
 * and wrap the result in braces themselves. String values are either quoted and escaped or, for
 * renderer, width, editor and handler, inserted as raw JavaScript. Boolean values are written only
 * when non-null.
 */
package com.gardelio.platform.dpframework.uicomponent.grid.builder;

import com.gardelio.platform.dpframework.util.StringUtils;

public class ExtPropertyBuilder {

	private String header;
	private String renderer;
	private String dataIndex;
	private String width;
	
	private Boolean sortable;
	private Boolean hidden;
	private String editor;
	private String id;
	private String iconCls;
	private String text;
	private String handler;
	private String name;
	private String type;
	/**
	 * Rendered under the key fixed, not isFixed.
	 */
	private Boolean  isFixed;
	private Boolean resizable;
	private Boolean editable;
	private Boolean issum;
	
	/**
	 * Each present property is appended with a leading comma, and the first character is then cut
	 * off. For example, id "a" with hidden false builds ",id:'a',hidden:false" and returns
	 * "id:'a',hidden:false". With nothing set the result is the empty string.
	 */
	public String toExtCode(){
		StringBuffer sb = new StringBuffer();
		
		if(!StringUtils.isNullBlank(id)){
			sb.append(",id:'"+escapeQuote(id)+"'");
		}
		if(!StringUtils.isNullBlank(header)){
			sb.append(",header:'"+escapeQuote(header)+"'");
		}
		// These raw values are appended unquoted and unescaped, so they must already be valid
		// JavaScript, such as a function name or a number.
		if(!StringUtils.isNullBlank(renderer)){
			sb.append(",renderer:"+renderer);
		}
		if(!StringUtils.isNullBlank(dataIndex)){
			sb.append(",dataIndex:'"+escapeQuote(dataIndex)+"'");
		}
		if(!StringUtils.isNullBlank(width)){
			sb.append(",width:"+width);
		}
		
		// Boolean properties use null to mean absent; false is still written, as sortable:false.
		if(sortable!=null){
			sb.append(",sortable:"+sortable);
		}
		if(!StringUtils.isNullBlank(editor)){
			sb.append(",editor:"+editor);
		}
		if(hidden!=null){
			sb.append(",hidden:"+hidden);
		}
		if(!StringUtils.isNullBlank(iconCls)){
			sb.append(",iconCls:'"+escapeQuote(iconCls)+"'");
		}
		if(!StringUtils.isNullBlank(text)){
			sb.append(",text:'"+escapeQuote(text)+"'");
		}
		if(!StringUtils.isNullBlank(handler)){
			sb.append(",handler:"+handler);
		}
		
		if(!StringUtils.isNullBlank(name)){
			sb.append(",name:'"+escapeQuote(name)+"'");
		}
		if(!StringUtils.isNullBlank(type)){
			sb.append(",type:'"+escapeQuote(type)+"'");
		}
		if(isFixed!=null){
			sb.append(",fixed:"+isFixed);
		}
		if(resizable!=null){
			sb.append(",resizable:"+resizable);
		}
		if(editable != null){
			sb.append(",editable:"+editable);
		}
		if(issum != null){
			sb.append(",issum:"+issum);
		}
		
		
		// drop the leading comma
		if(sb.length()==0){
			return "";
		}
		return sb.substring(1,sb.length());
	}
	
	/**
	 * Backslashes are doubled before quotes are escaped, because the reverse order would double
	 * the backslash just inserted for each quote; it's becomes it\'s.
	 */
	private static String escapeQuote(String s) {
		return s.replace("\\", "\\\\").replace("'", "\\'");
	}
	
	
	public Boolean getEditable() {
		return editable;
	}


	public void setEditable(Boolean editable) {
		this.editable = editable;
	}

	
	/**
	 * A null resizable reads as false here, while toExtCode omits it rather than writing false.
	 */
	public boolean isResizable() {
		return Boolean.TRUE.equals(resizable);
	}


	/**
	 * Because the parameter is primitive, the field can no longer be null once this setter is
	 * used, so toExtCode then always emits resizable.
	 */
	public void setResizable(boolean resizable) {
		this.resizable = resizable;
	}

	public Boolean getIssum() {
		return issum;
	}


	public void setIssum(Boolean issum) {
		this.issum = issum;
	}


	/**
	 * Reads null as false, like isResizable; setFixed likewise makes fixed always rendered.
	 */
	public boolean isFixed() {
		return Boolean.TRUE.equals(isFixed);
	}


	public void setFixed(boolean isFixed) {
		this.isFixed = isFixed;
	}


	public String getName() {
		return name;
	}


	public void setName(String name) {
		this.name = name;
	}


	public String getType() {
		return type;
	}


	public void setType(String type) {
		this.type = type;
	}


	public String getHandler() {
		return handler;
	}


	public void setHandler(String handler) {
		this.handler = handler;
	}


	public String getText() {
		return text;
	}


	public void setText(String text) {
		this.text = text;
	}


	public String getIconCls() {
		return iconCls;
	}


	public void setIconCls(String iconCls) {
		this.iconCls = iconCls;
	}


	public String getHeader() {
		return header;
	}
	
	
	public void setHeader(String header) {
		this.header = header;
	}
	
	public String getRenderer() {
		return renderer;
	}
	
	
	public void setRenderer(String renderer) {
		this.renderer = renderer;
	}
	
	public String getDataIndex() {
		return dataIndex;
	}
	
	
	public void setDataIndex(String dataIndex) {
		this.dataIndex = dataIndex;
	}
	
	public String getWidth() {
		return width;
	}
	
	
	public void setWidth(String width) {
		this.width = width;
	}
	
	public Boolean getSortable() {
		return sortable;
	}
	
	
	public void setSortable(Boolean sortable) {
		this.sortable = sortable;
	}
	
	public Boolean getHidden() {
		return hidden;
	}
	
	
	public void setHidden(Boolean hidden) {
		this.hidden = hidden;
	}
	
	public String getEditor() {
		return editor;
	}
	
	
	public void setEditor(String editor) {
		this.editor = editor;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	
	
	
}
