/*
 * Maps numeric result codes to user-facing messages. Each constant pairs one code with its
 * message. Two static lookups scan every constant in turn, match on the code, and fall back to
 * DEFAULT_ERROR when nothing matches.
 */
package tv.telnevia.vs.data;

public enum ErrorCode {
	
	DEFAULT_ERROR(-1, "未知错误"),
	PHONE_ALREADY_REGISTERED(21001, "手机号已经被注册"),

	ACCOUNT_FORBID(21002, "您已经变成了妖怪，大圣只能把您堵在门外！"),
	
	LOGIN_REGISTERED_ERROR(21010, "用户登录注册错误"),
	
	BIND_FAIL(21011, "帐号绑定失败"),
	
	ALREADY_BIND(20008, "帐号信息已被绑定"),
	
	MSG_CODE_ERROR(21013, "验证码错误"),
	
	MSG_CODE_INVALID(603, "无效的短信验证码"),
	
	NOT_ENOUGH(20015, "不足"),
	
	UNBIND_ACCOUNT_FAIL(21017, "解绑失败，至少绑定一个账号，否则将无法登录"),
	
	PHONE_NUM_INVALID(21018, "手机号码无效"),
	
	TEAM_ENROLL_FAIL(40016, "参赛队员中，有队员未绑定该游戏对应账号，无法提交参赛队员名单。"),
	
	PAOPAO_ENROLL_FAIL(40007, "区服错误，请检查您的绑定信息"),
	
	DDZ_ENROLL_FAIL(44004, "当前房间已满，请稍后再试"),
	
	PAOPAO_ENROLL_PUNISHMENT(40031, "尊敬的大圣电竞玩家，由于您多次未接受比赛，您将暂时关进小黑屋，暂时无法进行匹配。"),
	
	SUCCESS(0, "成功");
	
	private int code;
	private String msg;
	
	private ErrorCode(int code, String msg){
		this.setCode(code);
		this.setMsg(msg);
	}

	public int getCode() {
		return code;
	}

	/**
	 * Each enum constant is a single shared instance, so changing a code here changes what both
	 * lookups below match for every caller.
	 */
	public void setCode(int code) {
		this.code = code;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	
	/**
	 * Returns the message of the constant whose code equals the argument. For example, 99999
	 * matches nothing and yields DEFAULT_ERROR's message, while -1 matches DEFAULT_ERROR itself.
	 */
	public static String getErrorMsg(int code){
		for(ErrorCode item : ErrorCode.values()){
			if(code == item.getCode())
				return item.getMsg();
		}
		
		return DEFAULT_ERROR.getMsg();			//默认提示错误信息
	}
	
	public static ErrorCode getErrorCode(int item){
		for(ErrorCode c : ErrorCode.values()){
			if(c.getCode() == item)
				return c;
		}
		return DEFAULT_ERROR;
	}
}
