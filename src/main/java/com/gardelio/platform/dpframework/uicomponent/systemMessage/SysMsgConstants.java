/*
 * Holds the fixed keys used to look up system message texts: the three severity letters, the
 * message class DP, and message numbers made of SYS, four digits and a severity letter, plus one
 * A-prefixed number. A caller passes a number with a message class to SysMsgHelper or
 * SystemMessageService. Those look up the text for a language and fill any & or &n markers in it
 * from the call's parameters. The trailing comment on each name shows the text with its markers,
 * so a caller can see how many parameters to pass and in which order.
 */
package com.gardelio.platform.dpframework.uicomponent.systemMessage;

/**
 * 系统消息编号
 *
 */

public class SysMsgConstants {

	/**
	 * These are the three severity letters, and each SYS number below ends in one of them; for
	 * example, SYS0004W ends in W.
	 */
	public static final String INFO = "I";
	public static final String WARN = "W";
	public static final String ERROR = "E";

	/**
	 * SysMsgHelper's getDPMessage methods use this message class for every lookup, and
	 * SystemMessageDao passes it when it reports duplicate message rows; together with a number it
	 * forms the lookup key.
	 */
	public static final String MSG_CLASS_DP = "DP";

	// 通用消息
	public static final String A0001 = "A0001";// 保存成功
	/**
	 * A text is looked up by message class, number and language. SystemMessageDao falls back to
	 * the ZH row when a language has no text, and SystemMessageService returns an empty string
	 * when nothing is found.
	 */
	public static final String BindBoIDNotNull = "SYS0001E";// 业务对象标识不能为空
	public static final String NewBOInstException = "SYS0002E";// 创建业务对象实例发生异常
	public static final String BindBOException = "SYS0003E";// 绑定业务对象发生异常
	/**
	 * Numbered markers are filled by position: the first parameter replaces every &1 and the
	 * second replaces every &2.
	 */
	public static final String NoFindData2 = "SYS0004W";// 根据KEY：&1,未找到数据！
	public static final String FindDirtyData2 = "SYS0005E";// 根据KEY：&1,找到&2条脏数据！
	public static final String FindDirtyData = "SYS0006E";// 该标识符关联了多个实例
	/**
	 * A bare & is replaced by the next parameter in order, together with at most one space on
	 * either side of it; with the parameter 用户名, this text becomes 用户名不能为空.
	 */
	public static final String NotBlank = "SYS0008W";// &不能为空
	public static final String AlreadyExist = "SYS0009W";// &已存在 （参数1 ：功能码；参数2：状态值）
	public static final String InvalidValue = "SYS0010W";// &值非法
	public static final String ExecuteSqlErr = "SYS0011E";// 执行SQL：&出现异常！
	/**
	 * This message takes two parameters in order: the locked data first, then the user who holds
	 * it.
	 */
	public static final String DataLockCanNotEdit = "SYS0012E";// 主数据：&1正在被用户：&2 操作，不能编辑
	public static final String DataLockCanNotView = "SYS0013E";// 主数据：&1正在被用户：&2 操作，不能查看
	public static final String DataNotInDB = "SYS0014W";// &1：&2不在数据库中
	public static final String DeleteSuccess = "SYS0015I";// 删除成功！
	public static final String DeleteFailure = "SYS0016W";// 删除失败！
	public static final String SaveSuccess = "SYS0017I";// 保存成功！
	public static final String SaveFailure = "SYS0018W";// 保存失败！
	public static final String OperateSuccess = "SYS0019I";// 操作成功！
	public static final String OperateFailure = "SYS0020W";// 操作失败！
	public static final String SubmitSuccess = "SYS0021I";// 成功提交成功！
	public static final String SubmitFailure = "SYS0022W";// 成功提交失败！
	public static final String ReturnSuccess = "SYS0023I";// 回退成功！
	public static final String SendSuccess = "SYS0024I";// 发送成功！
	public static final String NotBusinessObjectFound = "SYS0025W";// 未找到业务对象！
	public static final String SetPropertyException = "SYS0026W";// 设置对象属性值时出现异常！
	public static final String GetPropertyException = "SYS0027W";// 取得对象属性值时出现异常！
	public static final String CopyPropertiesException = "SYS0028W";// 对象属性复制时出现异常！
	public static final String NotExistWhenDelete = "SYS0029W";// 要删除的对象不存在！
	public static final String UnsupportedEncodingException = "SYS0030W";// 转换编码时发生异常。
	public static final String FailToLoadConfigFile = "SYS0031W";// 加载配置文件失败！
	public static final String BusinessObjectNotFound = "SYS0032W";// 业务对象：&1未找到！
	public static final String BONotConfigureChart = "SYS0033W";// 界面未绑定图形模型！
	public static final String CanNotConnectDB = "SYS0034E";// 无法连接到数据库
	public static final String ConfirmOperation = "SYS0035I";// 确认操作
	public static final String SelectToOperation = "SYS0036I";// 请选择要操作的数据！
	public static final String AllowOnlyOneItemForOperation = "SYS0037I";//  只能选择一项数据！
	public static final String BOPropertyNotFound = "SYS0038I";// 未找到业务属性:&1
	public static final String EndDateNotLargerStartDate = "SYS0039I";//  结束日期应大于开始日期!
	public static final String DataNotInDB2 = "SYS0040I";//  &1:&2不在数据库中!
	public static final String ShouldBeNumber = "SYS0041I";// 应当是数值！  
	public static final String FromShouldLessThanTo = "SYS0042I";//  from 不能大于to！
	public static final String ConfirmDelete = "SYS0043I";// 确认删除！  
	public static final String SelectOneRecord = "SYS0044I";//  请选择一行数据！   
	public static final String SelectOneRecord1 = "SYS0045I";//  请选择一条记录!
	public static final String SelectFile = "SYS0046I";//  请选择要上传的文件！
	public static final String UploadAttachement = "SYS0047I";//  请点击后面的上传附件按钮将文件上传!
	public static final String FileUploading = "SYS0048I";//  文件上传中...
	public static final String FailToUploadFile = "SYS0049I";//  文件上传失败
	public static final String UserHasLogout = "SYS0050I";//  用户已注销，请重新登陆    
	public static final String SubNodeNotExist = "SYS0051I";//   子节点不存在
	public static final String NodeDeleteSuccess = "SYS0052I";//   &1结点删除成功
	public static final String NodeDeleteFail = "SYS0053I";//    &1结点删除失败
	public static final String SelectNodeToDelete = "SYS0054I";//   请选中要删除的根结点
	/**注册校验本地化 begin**/
	public static final String NotBeNull = "SYS0055I";//   请输&1
	/**
	 * The four numbers in this group hold the messages for input checks on required fields,
	 * numbers, integers and read-only fields.
	 */
	public static final String IllegalNumber = "SYS0056I";// 不是合法的数字
	public static final String NotBeInteger = "SYS0057I";// 不是合法的整数
	public static final String FieldReadOnly = "SYS0058I";// 该字段不可编辑
	/**注册校验本地化 end**/
	public static final String CannotDeleteApproveData = "SYS0059W";//   &1中有已提交数据,不能删除 
	public static final String TcodeNotBlank = "SYS0060I";//   功能码不能为空
	/**
	 * The limit of 10 tabs appears only in the message text; nothing in this class enforces it.
	 */
	public static final String OPENTABS = "SYS0061I";// 最多可打开10个Tab页！
	public static final String MUTUALFAIL = "SYS0062I";// 申请的功能码存在互斥！
	public static final String CanNotDeleteNode = "SYS0063W";// 该节点不可删除
	public static final String ConfirmDeleteNode="SYS0064W";//确认删除该节点
	public static final String CanNotDeleteRootNode="SYS0065W";//不能删除根节点
	public static final String CanNotModifyRootNode="SYS0066W";//不能修改根节点
	public static final String SourceLanguageNotData="SYS0067I";//源语言不存在数据！
	public static final String ExecuteSuccess="SYS0068I";//执行成功！
	public static final String ExecuteFailureNotAuth="SYS0069W";//对不起，您无该操作的权限！
	public static final String ExecuteFailureNotBlank="SYS0070W";//请选择至少一条数据！
	public static final String LanguageNonentity="SYS0071E";//语言不存在！
	public static final String TCodeNotLikeExist="SYS0072I";//功能码线相似有已存在线,不能新增！
	public static final String ProcessDefSaveWarn="SYS0073I";// 流程定义描述加部门为转换节点加负责人为必填字段
	/**
	 * These three login-field numbers end in I, so they carry the information letter even though
	 * they report missing input.
	 */
	public static final String UserNameNotBlank="SYS0074I";// 用户名不能为空
	public static final String PassWordNotBlank="SYS0075I";// 密码不能为空
	public static final String ClientNotBlank="SYS0076I";//  客户端不能为空
	public static final String PlaseSelectTreeNode="SYS0077I";//　请选择树菜单节点
	public static final String NotDeleteTreeNode="SYS0078I";//　当前节点不能被删除
	public static final String FILENAMENOTNULL="SYS0079I";//  文件标识不能为空
	public static final String TITLENAMENOTNULL="SYS0080I";//  文件标题不能为空

}
