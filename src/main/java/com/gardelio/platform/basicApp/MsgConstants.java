package com.gardelio.platform.basicApp;

/**
 * 
 * 功能说明：应用系统后台抛出异常时使用的提示信息常量定义
 * 
 */
public interface MsgConstants {
	
	public static final String NodeMoveSuccess = "PBA0001I";
	
	/**
	 * Within each success and failure pair the failure key takes the number right after its
	 * success key.
	 */
	public static final String NodeMoveFailure = "PBA0002W";
	
	public static final String AddFavoritesSuccess = "PBA0003I";
	
	public static final String AddFavoritesFailure = "PBA0004W";	
	
	/**
	 * The modify-favourites pair repeats the pattern again, so numbers PBA0001 to PBA0006 form
	 * three pairs in a row.
	 */
	public static final String ModifyFavoritesSuccess = "PBA0005I";
	
	public static final String ModifyFavoritesFailure = "PBA0006W";
	
	/**
	 * The save keys end in E, unlike the W ending of the failure keys above; this key and
	 * SaveFailureNotAuth differ only in their number.
	 */
	public static final String SaveFailureTcodeNotFind = "PBA0007E";
	
	public static final String SaveFailureNotAuth = "PBA0008E";	
	
	/**
	 * StartTcodeNotFind and ExecuteTcodeNotAuth name the same two conditions as the save keys
	 * above, but they end in W rather than E.
	 */
	public static final String StartTcodeNotFind = "PBA0009W";
	
	/**
	 * ExecuteTcodeNotAuth ends the run PBA0001 to PBA0010; the keys below resume at PBA0011,
	 * except for the two B-prefixed password keys that come first.
	 */
	public static final String ExecuteTcodeNotAuth = "PBA0010W";		
	/*-----------------------------------------------------------
	* FISC平台   修改密码两次输入密码为空提示信息
	*   
	------------------------------------------------------------*/		
	public static final String TwoInputPassWowd = "B0006";

	/*-----------------------------------------------------------
	* FISC平台   修改密码两次输入密码不一致提示信息
	*   
	------------------------------------------------------------*/		
	public static final String InputPassWowdError = "B0005";
	
	/*-----------------------------------------------------------
	* FISC平台   请输入提示信息
	* 
	------------------------------------------------------------*/		
	public static final String PleaseInput = "PBA0011I";
	
	/*-----------------------------------------------------------
	* FISC平台  修改密码为空 -原密码提示信息
	*  
	------------------------------------------------------------*/		
	public static final String OldPassWord = "PBA0012I";
	
	/*-----------------------------------------------------------
	* FISC平台  修改密码为空 -新密码提示信息
	*  
	------------------------------------------------------------*/		
	public static final String NewPassWord = "PBA0013I";
	
	/*-----------------------------------------------------------
	* FISC平台  未登录成功时,不能对收藏夹目录树进行任何操作
	*  
	------------------------------------------------------------*/		
	public static final String GetFavoritesErrNotLogin = "PBA0014E";
	
	/*-----------------------------------------------------------
	* FISC平台  对象名不能为空
	*  
	------------------------------------------------------------*/		
	public static final String BoNameNotNull = "PBA0015W";
	
	/*-----------------------------------------------------------
	* FISC平台   对象类型不存在
	*  
	------------------------------------------------------------*/		
	public static final String NotFindBoName = "PBA0016W";
	
	/*-----------------------------------------------------------
	* FISC平台   找不到对象的HibernateDao
	*  
	------------------------------------------------------------*/		
	public static final String NotFindBoHiberNateDao = "PBA0028E";	
	
	/*-----------------------------------------------------------
	* FISC平台   工作台
	*  
	------------------------------------------------------------*/		
	public static final String workBench = "PBA0017I";
	
	/*-----------------------------------------------------------
	* FISC平台  事务代码已经存在
	*  
	------------------------------------------------------------*/		
	public static final String TCodeAlreadyExist = "PBA0018W";	
	
	/*-----------------------------------------------------------
	* FISC平台  该操作节点已分配给其他部门处理
	*  
	------------------------------------------------------------*/		
	public static final String MenuAllotted = "PBA0019W";		
	
	
	/*-----------------------------------------------------------
	* FISC平台  该操作节点已分配给其他部门处理
	*  
	------------------------------------------------------------*/		
	public static final String MenuAllotted1 = "PBA0020W";
	
	/*-----------------------------------------------------------
	* FISC平台  该角色已经分配了用户
	*  
	------------------------------------------------------------*/		
	public static final String RoleAllotted = "PBA0021W";	
	
	/*-----------------------------------------------------------
	* FISC平台  该组下有用户,不能删除
	*  
	------------------------------------------------------------*/		
	public static final String CanNotDeleteUserGroup = "PBA0022W";
	
	/*-----------------------------------------------------------
	* FISC平台  权限认证配置文件没有找到
	*  
	------------------------------------------------------------*/		
	public static final String AuthenticationConfigFileNotFound = "PBA0023W";	
	
	/*-----------------------------------------------------------
	* FISC平台  权限认证失败
	*  
	------------------------------------------------------------*/		
	public static final String AuthenticationFail = "PBA0024W";	
	
	/*-----------------------------------------------------------
	* FISC平台  操作类型不正确,请检查参数配置
	*  
	------------------------------------------------------------*/		
	public static final String ErrOperationType = "PBA0025E";
	
	/*-----------------------------------------------------------
	* FISC平台  工作流编号不能为空
	*  
	------------------------------------------------------------*/		
	public static final String WorkFlowIdNotNull = "PBA0026E";	
	
	/*-----------------------------------------------------------
	* FISC平台  业务对象业务编号不能为空
	*  
	------------------------------------------------------------*/		
	public static final String BoBusinessIdNotNull = "PBA0027E";		
	
	/*-----------------------------------------------------------
	* FISC平台  BO标识不能为空
	*  
	------------------------------------------------------------*/		
	public static final String BoIdNotNull = "PBA0029E";
	
	
	/*-----------------------------------------------------------
	* FISC平台  用户登录密码不能为空！
	*  
	------------------------------------------------------------*/			
	public static final String ClientUserPasswordNotBlank = "PBA0029I";
	
	/*-----------------------------------------------------------
	* FISC平台  用户在指定的账套中不存在
	*  
	------------------------------------------------------------*/			
	public static final String ClientUserNonentity = "PBA0030I";

	/*-----------------------------------------------------------
	* FISC平台   密码错误
	*  
	------------------------------------------------------------*/			
	public static final String PassWowdError = "PBA0031E";	
	
	/*-----------------------------------------------------------
	* FISC平台   用户被锁定
	*  
	------------------------------------------------------------*/			
	public static final String UserLock = "PBA0032E";	
	
	/*-----------------------------------------------------------
	* FISC平台   用户过期
	*  
	------------------------------------------------------------*/			
	public static final String UserOverdue = "PBA0033E";	
	
	
	/*-----------------------------------------------------------
	* FISC平台     请选择登入账套
	*  
	------------------------------------------------------------*/			
	public static final String UserLoginSelect = "PBA0034I";
}
