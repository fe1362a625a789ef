package com.net.connor.ld.plm.ld05;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Shared constants for the task assignment table; propNames, header and the index constants must
 * stay aligned by position.
 */
public interface FormModel {
	/**
	 * Position i here is the property shown under header[i].
	 */
	public String[] propNames = new String[]{
		"ld6_SeqNum", //序号
		"ld6_ChangeTaskName", //变更任务项
		"ld6_Task", //变更任务内容
		"ld6_YNChange",  //是否需要变更
		"ld6_ChangePerson",  //分配人
		"ld6_taskRequireDesc",  //任务要求描述
		"ld6_handlePerson",		//处理人
		"ld6_CLRPerson",	//处理人账号
		"ld6_SHPerson",		//审核人账号
		"ld6_PZPerson",		//批准人账号
		"ld6_RWnycd",		//难易程度
		"ld6_RWjjcd",		//紧急程度
		"ld6_RWworkhour",	//额定工时
		"ld6_RWsjworkhour",//实际工时
		"ld6_AssignDate",	//任务分配时间
		"ld6_RequireFinshTime",//要求完成时间
		"ld6_ActualFinishTime",//实际完成时间
		"ld6_Changestate",
		"ld6_ChangeRemarks"
	};
	
	  
	public String[] header = new String[]{
			"序号",
			"更改任务项",
			"更改任务内容",
			"是否需要更改",
			"分派人",
			"任务要求描述",
			"处理人",
			"处理人账号",
			"审核人账号",
			"批准人账号",
			"难易程度",
			"紧急程度",
			"额定业务工时/小时",
			"实际业务工时/小时",
			"任务分派时间",
			"要求完成时间",
			"实际完成时间",
			"更改完成状态",
			"备注"
	};
	/**
	 * Indexes into propNames and header, e.g. 15 is ld6_RequireFinshTime and 17 is
	 * ld6_Changestate.
	 */
	public int SEQ_NUM_INDEX = 0;	  //序号
	public int CHANGE_TASK_NAME_INDEX = 1; //变更任务项
	public int TASK_INDEX = 2;   //变更任务内容
	public int  YNCHANGE_INDEX = 3;  //是否需要变更
	public int  CHANGE_PERSON_INDEX = 4; //分配人
	public int  TASK_REQUIRE_DESC_INDEX = 5; //任务要求描述
	public int HANDLE_PERSON_INDEX = 6; //处理人
	
	public int CHANGE_STATE_INDEX = 17; //更改完成状态
	public int ld6_RWfptime_index = 14;
	public int REQUIRE_FINISH_TIME_INDEX = 15;		//要求完成时间索引
	public int ACTUAL_FINISH_TIME_INDEX = 16;
	public int CHANGE_REMARKS_INDEX = 18;
	public int CLRZH_PERSON_INDEX = 7;		//处理人账号
	public int SHRZH_PERSON_INDEX = 8;		//审核人账号
	public int PZRZH_PERSON_INDEX = 9;		//批准人账号
	public int NYCD_INDEX = 10;	//难易程度索引
	public int JJCD_INDEX = 11; //紧急程度索引
	
	public String ynChangeLovName = "LD6_YN_DLOV"; //是否更改lov名字
	public String changeStateLovName = "LD6_Changestate_DLOV";
	/**
	 * Same preference the create commands read: value 0 names the CN template form, value 1 the CL
	 * template form.
	 */
	public String prefName = "Connor_FormModel";
	/**
	 * What separates the user ids in a privilege preference value ("u01;u02") and around the id in
	 * a person cell ("张三(u01)"); ids are matched whole.
	 */
	public String USER_ID_SEPARATORS = "[;,()\\s]+";
	/**
	 * Interface fields are static and final, so these formatters are shared by everyone;
	 * SimpleDateFormat keeps mutable state, so use them from one thread at a time.
	 */
	SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");//设置日期格式
	SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");//设置日期格式
	
	/**
	 * cst expects the literal zone text "CST" with US English names; gmt accepts any zone name.
	 */
	DateFormat cst = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'CST' yyyy", Locale.US);
	SimpleDateFormat gmt = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
}
