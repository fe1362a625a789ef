/*
 * Shows a form's change-task rows as an editable Swing table, limits which cells each user may
 * edit through three privilege tiers read from preferences, and saves the rows as new LD6_TableRow
 * objects. Construction runs okToCheckout, getdata and loadUI in turn. getdata fills the user id,
 * the privilege arrays and personMap. loadUI builds the model, the editors, the hidden columns,
 * the listeners and the buttons, and all of these read those fields. Column 2 text is also kept in
 * stringList, so hiding that column and saving stay in step. sx fills the account columns from the
 * Connor_Personlist preference, and a background thread moves the panel into a maximized frame
 * when it sits inside an OpenFormDialog.
 */
package com.net.connor.ld.plm.ld05;

import cn.net.ixvedex.ld.plm.KUtil;

import com.net.connor.ld.plm.bean.FormBean;
import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.commands.open.OpenFormDialog;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.stylesheet.AbstractRendering;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.services.rac.core.DataManagementService;
import com.teamcenter.services.rac.core._2008_06.DataManagement;

import de.hunsicker.jalopy.language.Recognizer;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import k.util.KOrgDialog;

import org.jdesktop.swingx.renderer.DefaultTableRenderer;
import org.jdesktop.swingx.renderer.FormatStringValue;
import org.jdesktop.swingx.renderer.StringValue;
import org.jdesktop.swingx.table.DatePickerCellEditor;

public class CNForm extends AbstractRendering implements FormModel{

	/**
	 * Id of the logged-in user. It is matched against the privilege preferences and against the
	 * account text stored in columns 4 and 7 of each row.
	 */
	private String userId = "";
	/**
	 * Set in getdata and again in loadUI. sx reads Connor_Personlist through it, so sx needs
	 * getdata to have run first.
	 */
	private TCSession session;
	/**
	 * The OpenFormDialog found above this panel by the startup thread. The replacement frame
	 * disposes it when the frame closes.
	 */
	private OpenFormDialog lastDialog;
	/**
	 * Maps a column index to the four widths hideColumn saved before zeroing them: minimum,
	 * maximum, current and preferred. The show button reads them back in that order.
	 */
	private Map<Integer, List<Integer>> displayColumn = new HashMap<Integer, List<Integer>>();
	/**
	 * Sequence number (ld6_SeqNum) to assigner (ld6_ChangePerson), taken from the rows of the form
	 * named by Connor_FormModel. sx uses it to refill column 4.
	 */
	private Map<String, String> personMap = new HashMap<String, String>();
	/**
	 * Model indices hidden through LD_CNCIFormAttribute_Hide. The toggle button hides exactly
	 * these again.
	 */
	private List<Integer> hideList = new ArrayList<>();
	/**
	 * True while the configured columns are hidden. The toggle button flips it on each press.
	 */
	private Boolean flag = true;
	/**
	 * Built in loadUI. save, sx, hideColumn and the listeners all read it, so none of them can run
	 * before loadUI.
	 */
	DefaultTableModel tableModel = null;
	private TCComponent form;

    String[] LD_ChangeForm_RefreshButton_Users_Config;//刷新按钮用户
    String[] LD_ChangeForm_HighestPriv_Users_Config;//最高权限用户
    String[] LD_ChangeForm_HighestPriv_AttrName_Config;//用户最高权限可以编辑列的名称
    String[] LD_ChangeForm_MiddlePriv_Users_Config;//次高权限用户
    String[] LD_ChangeForm_MiddlePriv_AttrName_Config;//用户次高权限可以编辑列的名称
    String[] LD_ChangeForm_LowerstPriv_Users_Config;//最次级权限用户
    String[] LD_ChangeForm_LowerstPriv_AttrName_Config;//用户最次级权限可以编辑列的名称

	/**
	 * Display names by model column, 0 to 18. getColumn turns the names in the privilege
	 * preferences into indices through this array, so its order must match the column positions
	 * used by the editors and by save.
	 */
	String[] headerDssc = new String[]{"序号", "更改任务项", "更改任务内容", "是否需要更改", "分派人", "任务要求描述", "处理人", "处理人账号","审核人账号",
			"批准人账号", "难易程度", "紧急程度", "额定业务工时/小时", "实际业务工时/小时", "任务分派时间", "要求完成时间", "实际完成时间", "更改完成状态", "备注"};

	/**
	 * Last 是/否 value seen in column 3 for each row. The change listener compares against it so
	 * that it acts only on a real change.
	 */
	private ArrayList<String> sfsjggList = new ArrayList<String>();
	/**
	 * Column 2 text for each row, kept apart from the cells. Hiding column 2 blanks the cells, and
	 * save still writes the text from here.
	 */
	private ArrayList<String> stringList = new ArrayList<String>();
	private ArrayList<String> stringList2 = new ArrayList<String>();

	/**
	 * Stores the form and builds the whole panel immediately. A failure in checkout, getdata or
	 * loadUI ends in a message box instead of a table.
	 */
	public CNForm(TCComponent component) throws Exception {
		this.form = component;
		loadRendering();
	}

	public void loadRendering() throws TCException {
		try {
			// okToCheckout runs first. If it or getdata throws, the UI is not built and the user is
			// told.
			this.form.okToCheckout();

			getdata();
			loadUI();
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox.post("加载失败：" + e, "提示", 2);
		}
	}

	/**
	 * Reads the per-user settings loadUI needs. The first Connor_FormModel value is used as the
	 * uid of a separate form, not the one being rendered. That form's ld6_ChangeTable rows fill
	 * personMap. Each privilege preference must hold at least one value; an empty one posts a
	 * message and returns before personMap is filled.
	 */
	public void getdata() throws Exception {
		AbstractAIFApplication app = AIFUtility.getCurrentApplication();
		session = (TCSession)app.getSession();
		String prefName = "Connor_FormModel";
		String[] prefVals = KUtil.getPrefVals(session, prefName);
		// Only the first value is used. A missing or empty value list makes this line throw, and
		// loadRendering reports the exception.
		String puid = prefVals[0];
		TCComponent component = session.stringToComponent(puid);
		userId = session.getUser().getUserId();
        LD_ChangeForm_RefreshButton_Users_Config = KUtil.getPrefVals(session, "LD_ChangeForm_RefreshButton_Users_Config");
        LD_ChangeForm_HighestPriv_Users_Config = KUtil.getPrefVals(session, "LD_ChangeForm_HighestPriv_Users_Config");
        LD_ChangeForm_HighestPriv_AttrName_Config = KUtil.getPrefVals(session, "LD_ChangeForm_HighestPriv_AttrName_Config");
        LD_ChangeForm_MiddlePriv_Users_Config = KUtil.getPrefVals(session, "LD_ChangeForm_MiddlePriv_Users_Config");
        LD_ChangeForm_MiddlePriv_AttrName_Config = KUtil.getPrefVals(session, "LD_ChangeForm_MiddlePriv_AttrName_Config");
        LD_ChangeForm_LowerstPriv_Users_Config = KUtil.getPrefVals(session, "LD_ChangeForm_LowerstPriv_Users_Config");
        LD_ChangeForm_LowerstPriv_AttrName_Config = KUtil.getPrefVals(session, "LD_ChangeForm_LowerstPriv_AttrName_Config");


        if(LD_ChangeForm_RefreshButton_Users_Config==null||LD_ChangeForm_RefreshButton_Users_Config.length==0) {
            MessageBox.post("LD_ChangeForm_RefreshButton_Users_Config为空！","提示",2);
            return;
        }
        if(LD_ChangeForm_HighestPriv_Users_Config==null||LD_ChangeForm_HighestPriv_Users_Config.length==0) {
            MessageBox.post("LD_ChangeForm_HighestPriv_Users_Config为空！","提示",2);
            return;
        }
        if(LD_ChangeForm_HighestPriv_AttrName_Config==null||LD_ChangeForm_HighestPriv_AttrName_Config.length==0) {
            MessageBox.post("LD_ChangeForm_HighestPriv_AttrName_Config为空！","提示",2);
            return;
        }
        if(LD_ChangeForm_MiddlePriv_Users_Config==null||LD_ChangeForm_MiddlePriv_Users_Config.length==0) {
            MessageBox.post("LD_ChangeForm_MiddlePriv_Users_Config为空！","提示",2);
            return;
        }
        if(LD_ChangeForm_MiddlePriv_AttrName_Config==null||LD_ChangeForm_MiddlePriv_AttrName_Config.length==0) {
            MessageBox.post("LD_ChangeForm_MiddlePriv_AttrName_Config为空！","提示",2);
            return;
        }
        if(LD_ChangeForm_LowerstPriv_Users_Config==null||LD_ChangeForm_LowerstPriv_Users_Config.length==0) {
            MessageBox.post("LD_ChangeForm_LowerstPriv_Users_Config为空！","提示",2);
            return;
        }
        if(LD_ChangeForm_LowerstPriv_AttrName_Config==null||LD_ChangeForm_LowerstPriv_AttrName_Config.length==0) {
            MessageBox.post("LD_ChangeForm_LowerstPriv_AttrName_Config为空！","提示",2);
            return;
        }
		// If the uid resolves to anything other than a form, personMap stays empty, and sx then
		// never refills column 4.
		if (component instanceof TCComponentForm) {
			TCComponentForm form = (TCComponentForm)component;
			TCComponent[] tcs = form.getReferenceListProperty("ld6_ChangeTable");
            TCComponent[] rePersons = tcs;
            int length = tcs.length;
            for(int i = 0; i < length; ++i) {
                TCComponent comp = rePersons[i];
                String key = comp.getProperty("ld6_SeqNum");
                String value = comp.getProperty("ld6_ChangePerson");
                // When two rows share a sequence number, the later row's assigner wins.
                this.personMap.put(key, value);
            }

		}
	}

	/**
	 * Builds the table and its controls in one pass. The order matters: stringList and sfsjggList
	 * are copied from the rows before the configured hidden columns are blanked, and the change
	 * listener is added after that blanking. The first hide therefore never reaches the listener,
	 * while later hides from the toggle button do.
	 */
	private void loadUI() throws Exception {
		setLayout(new BorderLayout());
		LinkedHashMap<String, ArrayList<String>> map = new LinkedHashMap<>();
		ArrayList<Integer> specialList = new ArrayList<>();
		KUtil.getModelVale(map, this.form, null, propNames);
		KUtil.dealSpecialModelValue(specialList, "Connor_FormModel", "ld6_YNChange", 0);
		//表格内容模型  控制单元格编辑权限
		tableModel = new DefaultTableModel(){
			// Edit rights are checked tier by tier: highest, then middle, then lowest. A user
			// listed in several tiers takes the first branch that matches, where lower-tier
			// columns can be added for the current row. Every column except 3 also needs the row's
			// column 3 flag to be "是".
			public boolean isCellEditable(int row, int column) {
				// Users are matched as whole ids against the first value of each privilege
				// preference, so that one value holds all ids.
				if(KUtil.inArray(userId, LD_ChangeForm_HighestPriv_Users_Config[0], USER_ID_SEPARATORS)) {
					// getColumn turns the tier's ';'-separated header names into model indices.
					ArrayList<Integer> columnArr = getColumn(LD_ChangeForm_HighestPriv_AttrName_Config[0]);
					String sfsjgg = tableModel.getValueAt(row, 3).toString();
					//次高权限
					if(KUtil.inArray(userId, LD_ChangeForm_MiddlePriv_Users_Config[0], USER_ID_SEPARATORS)){
						ArrayList<Integer> columnArrB = getColumn(LD_ChangeForm_MiddlePriv_AttrName_Config[0]);
	    				// Middle-tier columns are added only on rows whose assigner column 4 lists
	    				// this user, and only when the column being tested is itself one of them.
	    				String bPerson = tableModel.getValueAt(row, 4).toString();
	    	    		if(KUtil.inArray(userId, bPerson, USER_ID_SEPARATORS) && columnArrB.contains(column) && sfsjgg!=null&&sfsjgg.equals("是")){
	    	    			for(int n=0;n<columnArrB.size();n++) {
	    	    				if(!columnArr.contains(columnArrB.get(n))) {
	    	    					columnArr.add(columnArrB.get(n));
	    	    				}
	    	    			}
	    	    		}
					}
					//最次级权限
					if(KUtil.inArray(userId, LD_ChangeForm_LowerstPriv_Users_Config[0], USER_ID_SEPARATORS)){
						ArrayList<Integer> columnArrC = getColumn(LD_ChangeForm_LowerstPriv_AttrName_Config[0]);
	    				// Lowest-tier columns are added only on rows whose handler-account column
	    				// 7 lists this user.
	    				String cPerson = tableModel.getValueAt(row, 7).toString();
	    	    		if(KUtil.inArray(userId, cPerson, USER_ID_SEPARATORS) && columnArrC.contains(column) && sfsjgg!=null&&sfsjgg.equals("是")){
	    	    			for(int n=0;n<columnArrC.size();n++) {
	    	    				if(!columnArr.contains(columnArrC.get(n))) {
	    	    					columnArr.add(columnArrC.get(n));
	    	    				}
	    	    			}
	    	    		}
					}
    				//最高权限
	    			if(columnArr.contains(column) && column==3){
	    				return true;
	    			}else if(columnArr.contains(column) && column!=3&&sfsjgg!=null&&sfsjgg.equals("是")){
	    				return true;
	    			}else {
	    				return false;
	    			}
				}else if(KUtil.inArray(userId, LD_ChangeForm_MiddlePriv_Users_Config[0], USER_ID_SEPARATORS)){
					ArrayList<Integer> columnArr = getColumn(LD_ChangeForm_MiddlePriv_AttrName_Config[0]);
					String sfsjgg = tableModel.getValueAt(row, 3).toString();
					//最次级权限
					if(KUtil.inArray(userId, LD_ChangeForm_LowerstPriv_Users_Config[0], USER_ID_SEPARATORS)){
						ArrayList<Integer> columnArrC = getColumn(LD_ChangeForm_LowerstPriv_AttrName_Config[0]);
	    				String cPerson = tableModel.getValueAt(row, 7).toString();
	    	    		if(KUtil.inArray(userId, cPerson, USER_ID_SEPARATORS) && columnArrC.contains(column) && sfsjgg!=null&&sfsjgg.equals("是")){
	    	    			for(int n=0;n<columnArrC.size();n++) {
	    	    				if(!columnArr.contains(columnArrC.get(n))) {
	    	    					columnArr.add(columnArrC.get(n));
	    	    				}
	    	    			}
	    	    		}
					}
    				String bPerson = tableModel.getValueAt(row, 4).toString();
    	    		if(KUtil.inArray(userId, bPerson, USER_ID_SEPARATORS) && columnArr.contains(column) && sfsjgg!=null&&sfsjgg.equals("是")){
    	    			return true;
    	    		}else {
    	    			return false;
    	    		}
				}else if(KUtil.inArray(userId, LD_ChangeForm_LowerstPriv_Users_Config[0], USER_ID_SEPARATORS)){
					// A lowest-tier-only user edits only rows where column 7 lists them, and only
					// on 是 rows.
					ArrayList<Integer> columnArr = getColumn(LD_ChangeForm_LowerstPriv_AttrName_Config[0]);
					String sfsjgg = tableModel.getValueAt(row, 3).toString();
    				String cPerson = tableModel.getValueAt(row, 7).toString();
    	    		if(KUtil.inArray(userId, cPerson, USER_ID_SEPARATORS) && columnArr.contains(column) && sfsjgg!=null&&sfsjgg.equals("是")){
    	    			return true;
    	    		}else {
    	    			return false;
    	    		}
    			}else {
					// A user found in no tier can edit nothing.
					return false;
				}
			}
		};
		// The header gives the model its column count, so editors and widths can be attached by
		// index before any row exists.
		tableModel.setDataVector((Object[][]) null, header);

		final JTable table_data = new JTable(tableModel);
		JComboBox<String> changeTask = new JComboBox();
		JComboBox<String> changeComplete = new JComboBox();
		HashMap<String, String> changeTaskMap = new LinkedHashMap<>();
		HashMap<String, String> changeCompleteMap = new LinkedHashMap<>();
		// The combo boxes for column 3 (是/否) and column 17 (change state) are filled from the
		// LD6_YN_DLOV and LD6_Changestate_DLOV lists.
		KUtil.getLov(changeTaskMap, "LD6_YN_DLOV", changeTask);
		KUtil.getLov(changeCompleteMap, "LD6_Changestate_DLOV", changeComplete);
		table_data.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(changeTask));
		table_data.getColumnModel().getColumn(17).setCellEditor(new DefaultCellEditor(changeComplete));
		// Fixed choices for the difficulty column 10.
		JComboBox<String> cbb_nycd = new JComboBox();
		cbb_nycd.addItem("简单");
		cbb_nycd.addItem("一般");
		cbb_nycd.addItem("较难");
		cbb_nycd.addItem("很难");
		table_data.getColumnModel().getColumn(10).setCellEditor(new DefaultCellEditor(cbb_nycd));
		// Fixed choices for the urgency column 11.
		JComboBox<String> cbb_jjcd = new JComboBox();
		cbb_jjcd.addItem("一般");
		cbb_jjcd.addItem("紧急");
		cbb_jjcd.addItem("超紧急");
		table_data.getColumnModel().getColumn(11).setCellEditor(new DefaultCellEditor(cbb_jjcd));
		// Columns 14 to 16 show and edit dates through df. save later chooses a parser for these
		// cells by looking for CST or GMT in their text.
		StringValue sv = new FormatStringValue(df);
		TableCellRenderer r = new DefaultTableRenderer(sv);
		table_data.getColumnModel().getColumn(14).setCellEditor(new DatePickerCellEditor(df));
		table_data.getColumnModel().getColumn(14).setCellRenderer(r);
		table_data.getColumnModel().getColumn(15).setCellEditor(new DatePickerCellEditor(df));
		table_data.getColumnModel().getColumn(15).setCellRenderer(r);
		table_data.getColumnModel().getColumn(16).setCellEditor(new DatePickerCellEditor(df));
		table_data.getColumnModel().getColumn(16).setCellRenderer(r);
		TableColumn col = table_data.getColumnModel().getColumn(0);
		col.setPreferredWidth(10);
		col = table_data.getColumnModel().getColumn(1);
		col.setPreferredWidth(60);
		col = table_data.getColumnModel().getColumn(2);
		col.setPreferredWidth(300);
		col = table_data.getColumnModel().getColumn(3);
		col.setPreferredWidth(40);
		col = table_data.getColumnModel().getColumn(4);
		col.setPreferredWidth(80);
		col = table_data.getColumnModel().getColumn(5);
		col.setPreferredWidth(80);
		col = table_data.getColumnModel().getColumn(6);
		col.setPreferredWidth(80);
 
		// One row per map entry. The switch copies FormBean fields by position, so propNames order
		// must match headerDssc. Any position past 18 gets an empty string.
		String[][] values = new String[map.size()][propNames.length];
		System.out.println("map ===>" + map.toString());
		ArrayList<FormBean> beanList = new ArrayList<>();
		//首先将从后台获取到的信息装入自定义的FormBean类中，再将FormBean的对象装入List中，
		//再对List排序，以达到排列有序的效果
		Iterator mapIterator = map.entrySet().iterator();

		Map.Entry entry;
		while(mapIterator.hasNext()) {
			entry = (Map.Entry)mapIterator.next();
			ArrayList<String> arrayList2 = (ArrayList)entry.getValue();
			FormBean bean = new FormBean(arrayList2);
			beanList.add(bean);
		}

		Collections.sort(beanList);
		
		for(int i = 0; i < beanList.size(); ++i) {
			FormBean formBean = beanList.get(i);

			for(int j = 0; j < propNames.length; ++j) {
				switch(j) {
					case 0:
						values[i][j] = formBean.getLd6_SeqNum();
						break;
					case 1:
						values[i][j] = formBean.getLd6_ChangeTaskName();
						break;
					case 2:
						values[i][j] = formBean.getLd6_Task();
						break;
					case 3:
						values[i][j] = formBean.getLd6_YNChange();
						break;
					case 4:
						values[i][j] = formBean.getLd6_ChangePerson();
						break;
					case 5:
						values[i][j] = formBean.getLd6_RWms();
						break;
					case 6:
						values[i][j] = formBean.getLd6_RWPerson();
						break;
					case 7:
						values[i][j] = formBean.getLd6_CLRPerson();
						break;
					case 8:
						values[i][j] = formBean.getLd6_SHPerson();
						break;
					case 9:
						values[i][j] = formBean.getLd6_PZPerson();
						break;
					case 10:
						values[i][j] = formBean.getLd6_RWnycd();
						break;
					case 11:
						values[i][j] = formBean.getLd6_RWjjcd();
						break;
					case 12:
						values[i][j] = formBean.getLd6_RWworkhour();
						break;
					case 13:
						values[i][j] = formBean.getLd6_RWsjworkhour();
						break;
					case 14:
						values[i][j] = formBean.getLd6_RWfptime();
						break;
					case 15:
						values[i][j] = formBean.getLd6_RWyqtime();
						break;
					case 16:
						values[i][j] = formBean.getLd6_RWsjtime();
						break;
					case 17:
						values[i][j] = formBean.getLd6_Changestate();
						break;
					case 18:
						values[i][j] = formBean.getLd6_ChangeRemarks();
						break;
					default:
						values[i][j] = "";
				}
			}

			// Each addRow fires an INSERT event. The change listener is not attached yet, and it
			// skips INSERT events anyway.
			this.tableModel.addRow(values[i]);
		}

		table_data.setSurrendersFocusOnKeystroke(true);
		this.sfsjggList = new ArrayList<>();
		
		
		 //记录各行“是否需要更改”的初始值
        for(int a=0;a<tableModel.getRowCount();a++) {
			sfsjggList.add((String)tableModel.getValueAt(a, 3));
			// stringList starts as a copy of column 2, so save can write that text even after
			// hideColumn blanks the cells.
			stringList.add((String)tableModel.getValueAt(a, 2));
		}		
		System.out.println("sfsjggList================" + sfsjggList.toString());
		AbstractAIFApplication app = AIFUtility.getCurrentApplication();
        TCSession session1 = (TCSession)app.getSession();
		// The first two values are read as integers. For example, {"300","200"} gives the remarks
		// column width 300 and a limit of 200 characters. A missing or non-numeric value throws
		// and aborts loadUI.
		String[] value = session1.getPreferenceService().getStringValues("LD_CNCIFormRemarks_Config");	
		int remarksWidth = Integer.parseInt(value[0]);//列宽
		int RemarksMax = Integer.parseInt(value[1]);//列最大字符数
		table_data.getColumnModel().getColumn(18).setPreferredWidth(remarksWidth);	
		table_data.getColumnModel().getColumn(18).setCellRenderer(new MultiLineCellRenderer());
	    table_data.getColumnModel().getColumn(18).setCellEditor(new MultiLineCellEditor());
	    
		AbstractAIFApplication app1 = AIFUtility.getCurrentApplication();
        session = (TCSession)app1.getSession();
		String[] hide = session.getPreferenceService().getStringValues("LD_CNCIFormAttribute_Hide");
		if (hide!=null && hide.length>0) {
			//根据LD_CNCIFormAttribute_Hide的配置隐藏配置列 
			Map<String,List<String>> hideMap =  new HashMap<String, List<String>>();
			for (int ij = 0; ij < hide.length; ij++) {
				List<String> attrlist = new ArrayList<String>() ;
				System.out.println(hide[ij]);
				String[] split = hide[ij].split(":");
				if (split.length>1) {//格式为 表单类型-表格属性:属性1,属性2
					String type = split[0];
					System.out.println("type:" + type);
					String[] attr = split[1].split(",");
					for (int j = 0; j < attr.length; j++){
						String str = attr[j];
						System.out.println("attr:" + str);
						attrlist.add(str);
					}
					hideMap.put(type, attrlist);
				}else {
					// A malformed entry is reported and skipped, and the remaining entries are
					// still read.
					MessageBox.post("首选项配置有误，请检查","提示",2);
				}
			}
			Iterator<Map.Entry<String, List<String>>> hideIterator = hideMap.entrySet().iterator();
			while(hideIterator.hasNext()){
				Map.Entry<String, List<String>> hideEntry = hideIterator.next();
				String key = hideEntry.getKey();//key为数据类型-表单属性
				// The part before the first '-' must equal the form's object_type. The second part
				// names a reference list on the form, which must be non-null before any of its
				// columns are hidden.
				String[] split = key.split("-");
				
					String formType = split[0];
					System.out.println("formType:" + formType);
					String tableType = split[1];
					System.out.println("tableType：" + tableType);
					String stringProperty = form.getStringProperty("object_type");
					System.out.println("选中表单类型" + stringProperty);
					
					if (formType.equals(form.getStringProperty("object_type"))) {
							TCComponent[] tcs = form.getReferenceListProperty(tableType);
							if(tcs != null) {
								List<String> value2 = hideEntry.getValue();//获取多值属性配置信息
								for (int j = 0; j < value2.size(); j++) {
									String str = value2.get(j);
									System.out.println("str===" + str);
									int index = -1;//获取需隐藏的列索引
									// Takes the last position in propNames equal to the configured
									// name; a name not among them hides nothing.
									for (int i = 0; i < propNames.length; i++) {
										if(propNames[i].equals(str)){
											index = i;
										}
									}
									System.out.println("index：" + index);
									if (index < 0) continue;
									// Recorded here so the toggle button can hide the same columns
									// again.
									hideList.add(index);
									hideColumn(table_data, index);
								}
							}	
					}
			}
			
		}else {
			System.out.println("首选项为空或不存在");
		}
        
		// Account columns 4, 7, 8 and 9 are filled by picking a user in KOrgDialog instead of
		// typing. The cell used is the table's current selection, and rights are checked by asking
		// the model's isCellEditable directly.
		table_data.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				int r = table_data.getSelectedRow();
				int c = table_data.getSelectedColumn();
				if(c==4 || c==7 || c==8 || c==9) {
					boolean cellEditable = tableModel.isCellEditable(r, c);//获取当前选中单元格权限 
					System.out.println("cellEditable======================" + cellEditable);
					if(cellEditable){
						KOrgDialog kOrgDialog = new KOrgDialog("");
			            String userString = kOrgDialog.getUserString();//获取所选用户
			            String condition = table_data.getValueAt(r, 3).toString();//是否需要更改所在列			          
			            System.err.println("当前的值为：" + condition + "======" + userString);
			            
			            // Even with edit rights, a value is written only on a 是 row and only when
			            // a user was picked. An empty string leaves the cell as it was.
			            if (condition.equals("是")) {
			            	if (!userString.isEmpty()) {
			            		table_data.setValueAt(userString, r, c);//设置当前选中单元格值 
							}	
						}	
					}else {
						MessageBox.post("该用户无权限编辑此单元格 或者 是否设计更改不为“是”,无法编辑！", "提示", 2);
					}
				}									
			}
		});
		
		 
		// Handles edits to columns 3, 2 and 18; INSERT and DELETE events are skipped. The
		// whole-table event from sx carries column -1 and row Integer.MAX_VALUE, so getValueAt
		// throws and the empty catch ends the handling.
		tableModel.addTableModelListener(new TableModelListener() {
		    @Override
			public void tableChanged(TableModelEvent e) {
		    	 
				if(e.getType() != TableModelEvent.INSERT){
					if(e.getType() != TableModelEvent.DELETE)
						try {
							String newvalue = table_data.getValueAt(e.getLastRow(),e.getColumn()).toString();
							if(e.getColumn() == 3 ) { 
								System.out.println("e.getLastRow()========" + e.getLastRow());
								System.out.println("newvalue========"+ newvalue);
								// The flag is compared with sfsjggList, so choosing the same value
								// again does nothing. Switching to 否 clears the assigner, the
								// processor, the three account columns, difficulty and urgency.
								// For a single-cell edit, the first and last row are the same.
								if(newvalue.equals("否")&& !sfsjggList.get(e.getFirstRow()).equals("否")) {
									table_data.setValueAt("",e.getLastRow(),4);
									table_data.setValueAt("",e.getLastRow(),6);
									table_data.setValueAt("",e.getLastRow(),7);
									table_data.setValueAt("",e.getLastRow(),8);
									table_data.setValueAt("",e.getLastRow(),9);
									table_data.setValueAt("",e.getLastRow(),10);
									table_data.setValueAt("",e.getLastRow(),11);
									sfsjggList.set(e.getFirstRow(), "否");
								}else if (newvalue.equals("是") && !sfsjggList.get(e.getFirstRow()).equals("是")) {
									// sx with 0 also sets difficulty and urgency to 一般 and
									// restores the assigner from personMap before it fills the
									// accounts.
									sx(e.getLastRow(), 0);
									sfsjggList.set(e.getFirstRow(), "是");
								}
							} 
							if (e.getColumn() == 2) {									
								// Keeps the stored column 2 text in step with edits. hideColumn
								// relies on this when it blanks the cells.
								stringList.set(e.getLastRow(), newvalue);
							}
							if (e.getColumn() == 18) {
								int row = e.getLastRow();
		                        int col = e.getColumn();
		                        if(row > -1&& col > -1){
		                            // Writing the shortened text fires one more event for this
		                            // cell. That event is within the limit, so the handling stops
		                            // there. With a limit of 200, for example, 250 characters are
		                            // cut to the first 200.
		                            if(newvalue.length()>RemarksMax){ 
		                            	MessageBox.post("输入字符超出最大限制","提示",2);
		                            	table_data.setValueAt(newvalue.substring(0,RemarksMax),row, col);
		                            }
		                        }
							}	
						}catch (Exception e2) {}
				}
			}
		});
		

		// Per-column renderers set on columns 14 to 16 and 18 take precedence over this default
		// renderer.
		table_data.setDefaultRenderer(Object.class, new TableViewRenderer());
		JScrollPane scroll = new JScrollPane(table_data);
		JButton saveBtn = new JButton("检查");
		saveBtn.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// The 检查 button saves through the same path as saveRendering.
				save();
			}
		});
		final JButton displayColum= new JButton("显示隐藏列");
		displayColum.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg) {				
				if(flag) {
					// Restores the four saved widths of each hidden column. It then writes the
					// stored column 2 text back into every row, which leaves the cells unchanged
					// if column 2 was never hidden.
					for (Map.Entry<Integer,List<Integer>> entry : displayColumn.entrySet()) {
						Integer key = entry.getKey();
						List<Integer> val = entry.getValue();
						TableColumn col = table_data.getColumnModel().getColumn(key);	
						col.setMinWidth(val.get(0));
						col.setMaxWidth(val.get(1));
						col.setWidth(val.get(2));
						col.setPreferredWidth(val.get(3));
					}
					for (int a=0;a<tableModel.getRowCount();a++) {					
						tableModel.setValueAt(stringList.get(a), a, 2);
					}
					displayColum.setText("隐藏列");
					flag = false;
				}else {			
					// Hides the columns again from hideList. This saves the current widths once
					// more and blanks column 2 again if it is listed.
					for (int index : hideList) {
						hideColumn(table_data, index);
					}					
					displayColum.setText("显示隐藏列");
					flag = true;
				}
				
			}
		});
		JButton sx = new JButton("刷新");
		sx.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent arg0) {
				// Refresh acts only on the selected row and only on a 是 row. sx with 1 leaves
				// difficulty, urgency and the assigner as they are and refills only the three
				// account columns.
				int selectedRow = table_data.getSelectedRow();
				if (selectedRow==-1) {
					MessageBox.post("请选中行！", "提示", 2);
				}else {					
					 String condition = table_data.getValueAt(selectedRow, 3).toString();
			            if(condition.equals("是")){
				                sx(selectedRow,1);
			            }else {
							MessageBox.post("非涉及更改！","提示",2);
						}
				}
			}
		});
		 JPanel table_control = new JPanel();
		table_control.add(saveBtn);
		table_control.add(displayColum);
		// The refresh button is added for everyone but shown only to ids listed in the first value
		// of LD_ChangeForm_RefreshButton_Users_Config.
		if(!KUtil.inArray(userId, LD_ChangeForm_RefreshButton_Users_Config[0], USER_ID_SEPARATORS)){
           sx.setVisible(false);
		}
		table_control.add(sx);

		// In the BorderLayout, the table goes in the center and the buttons along the bottom.
		add(scroll, "Center");
		add(table_control, "South");
		setVisible(true);
		
		// Runs on its own thread, so the constructor returns without waiting for the panel to be
		// placed. It polls every 100 ms until the panel has a parent.
		new Thread(
		new Runnable() {
			@Override
			public void run() {
				while(getParent()==null)
					try {
						Thread.sleep(100);
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					} 
				// The fifth ancestor's class is compared as text. Any container other than
				// OpenFormDialog leaves the panel where it is.
				String tempstr = (getParent().getParent().getParent().getParent().getParent() != null ? getParent().getParent().getParent().getParent().getParent().getClass().toString() : "");
				if(!"".equals(tempstr)){
					System.out.println("tempstr:"+tempstr);
					if(tempstr.equals("class com.teamcenter.rac.commands.open.OpenFormDialog")){
						// The fourth ancestor is moved into a new frame opened maximized in both
						// directions and the dialog is hidden. Closing the dialog disposes
						// the frame.
						lastDialog = (OpenFormDialog)getParent().getParent().getParent().getParent().getParent();
						Container container = getParent().getParent().getParent().getParent();
						JFrame frame = new JFrame();
						frame.add(container);
						frame.setExtendedState(JFrame.MAXIMIZED_BOTH);
						// Closing the frame closes the form's dialog too.
						frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
						frame.addWindowListener(new WindowAdapter() {
							@Override
							public void windowClosed(WindowEvent e) {
								lastDialog.dispose();
							}
						});
						frame.pack();
						frame.setVisible(true);
						lastDialog.setVisible(false);
						lastDialog.addWindowListener(new WindowListener() {
							 
							@Override
							public void windowOpened(WindowEvent e) {	
								
								
							}
							 
							@Override
							public void windowActivated(WindowEvent e) {
								
								
							}
							 
							@Override
							public void windowClosed(WindowEvent e) {									
								frame.dispose();
							}
							 
							@Override
							public void windowClosing(WindowEvent e) {
								
								
							}
							 
							@Override
							public void windowDeactivated(WindowEvent e) {
								
								
							}
							 
							@Override
							public void windowDeiconified(WindowEvent e) {
								
								
							}
							 
							@Override
							public void windowIconified(WindowEvent e) {
								
								
							}});
						
					}
					
				}
			}}).start();
	}
	
	/**
	 * Hides a column by saving its four widths in displayColumn and setting them to zero, so the
	 * column stays in the model and in save. The minimum is zeroed first because Swing keeps the
	 * maximum no lower than the minimum. Hiding column 2 also blanks its cells. The text is kept
	 * in stringList2, which then becomes stringList, because each blanking fires the change
	 * listener when it is attached, and the listener writes "" into the current stringList.
	 */
	public void hideColumn(JTable table,int index) {		
		TableColumn col = table.getColumnModel().getColumn(index);
		List<Integer> displayList = new ArrayList<>();
		int minWidth = col.getMinWidth();
		int maxWidth = col.getMaxWidth();
		int width2 = col.getWidth();
		int preferredWidth = col.getPreferredWidth();
		displayList.add(minWidth);
		displayList.add(maxWidth);
		displayList.add(width2);
		displayList.add(preferredWidth);
		displayColumn.put(index, displayList);
		col.setMinWidth(0);
		col.setMaxWidth(0);
		col.setWidth(0);
		col.setPreferredWidth(0);

		if (index == 2) {		
			stringList2 = new ArrayList<String>();
			stringList = new ArrayList<String>();
			for (int i = 0; i < tableModel.getRowCount(); i++) {
				stringList2.add((String)tableModel.getValueAt(i, 2));
				stringList.add((String)tableModel.getValueAt(i, 2));
				tableModel.setValueAt("", i, 2);
			}
			stringList = stringList2;
		}
	}

	/**
	 * Saving through the rendering goes through the same save as the 检查 button.
	 */
	public void saveRendering() {
		this.save();
	}

	/**
	 * Creates a new LD6_TableRow for every model row in one createObjects call. It then replaces
	 * the form's ld6_ChangeTable list with the created objects, in response order. Column 2 comes
	 * from stringList, not the cell, because hiding column 2 blanks its cells.
	 */
	public void save() {
		try {
			List<TCComponent> component = new ArrayList<>();
			int err = 0;
			StringBuilder sb = new StringBuilder();

			DataManagementService service = DataManagementService.getService((TCSession)AIFUtility.getCurrentApplication().getSession());
			DataManagement.CreateIn[] newIn = new DataManagement.CreateIn[this.tableModel.getRowCount()];

			for(int i = 0; i < this.tableModel.getRowCount(); ++i) {
				DataManagement.CreateIn in = new DataManagement.CreateIn();
				Map<String, String> propMap = new HashMap<>();
				Map<String, Calendar> propDateMap = new HashMap<>();

				for(int j = 0; j < propNames.length; ++j) {
					// Columns 14, 15 and 16 are the three date columns. Every other column is sent
					// as a string, and a null cell is sent as "".
					if (j != 15 && j != 16 && j != 14) {
						if(j==2) {
							System.out.println("stringList.get(i)==============" + stringList.get(i));
							 propMap.put(propNames[j],stringList.get(i));
						}else {							
							 propMap.put(propNames[j], this.tableModel.getValueAt(i, j) == null ? "" : this.tableModel.getValueAt(i, j).toString());
						}
					} else {
						Calendar cal = Calendar.getInstance();
						String value = this.tableModel.getValueAt(i, j) == null ? "" : this.tableModel.getValueAt(i, j).toString();
						if (!value.isEmpty()) {
							// The cell text picks the parser: text containing CST goes to cst,
							// text containing GMT goes to gmt in the GMT+8 zone, and anything else
							// goes to sdf. An exception from cst or sdf reaches the outer catch,
							// so no rows are created. An empty date cell is left out of dateProps.
							if (value.contains("CST")) {
								cal.setTime(cst.parse(value));
								propDateMap.put(propNames[j], cal);
							} else if (value.contains("GMT")) {
								TimeZone tz = TimeZone.getTimeZone("GMT+8");
								gmt.setTimeZone(tz);
								Date s = null;

								try {
									s = gmt.parse(value);
									System.out.println(s);
								} catch (Recognizer.ParseException e) {
									e.printStackTrace();
								}

								cal.setTime(s);
								propDateMap.put(propNames[j], cal);
							} else {
								cal.setTime(sdf.parse(value));
								propDateMap.put(propNames[j], cal);
							}
						}
					}
				}

				System.out.println(propMap);
				// newIn has one slot per model row, so an empty table sends an empty array.
				in.data.boName = "LD6_TableRow";
				in.data.stringProps = propMap;
				in.data.dateProps = propDateMap;
				newIn[i] = in;
			}

			if (err > 0) {
				MessageBox.post("第" + sb.toString() + "行任务未指派责任人或‘是否需要更改值’为空,请填写后保存", "提示", 2);
			} else {
				DataManagement.CreateResponse response = service.createObjects(newIn);
				System.out.println(response.serviceData.sizeOfCreatedObjects());
				if (response.serviceData.sizeOfCreatedObjects() > 0) {
					System.out.println("创建CreateResponse");
					int n = response.serviceData.sizeOfCreatedObjects();

					// Keeps only the first object of each output entry, for as many entries as
					// sizeOfCreatedObjects reports.
					for(int i = 0; i < n; ++i) {
						component.add(response.output[i].objects[0]);
					}
				}

				// A row that failed to be created stops the save before the list is replaced.
				KUtil.throwServiceDataError(response.serviceData);
				// The new list replaces the old one whole. Rows are not matched to objects from an
				// earlier save.
				this.form.getTCProperty("ld6_ChangeTable").setReferenceValueArray(component.toArray(new TCComponent[component.size()]));

				MessageBox.post("保存成功", "提示", 2);
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox.post("保存失败：" + e.getMessage(), "提示", 2);
		}

	}
	
	//刷新指定行的处理人、审核人、批准人账号
	public void sx(int selectedRow,int flag) {
		// flag here is the parameter, not the field. The value 0 comes from the column 3 listener
		// and also resets difficulty, urgency and the assigner. The value 1 comes from the refresh
		// button.
		HashMap<String, ArrayList<String>> persionMap = new HashMap<String,ArrayList<String>>();
		HashMap<String, String> returnMap = new HashMap<String,String>();
		// Column 1, the change-task item, is the key looked up in Connor_Personlist, whose entries
		// read task:persons.
		String ggrwx = tableModel.getValueAt(selectedRow,1).toString();
		boolean isOverOne = false;
		try {
			String[] prefVals = KUtil.getPrefVals(session, "Connor_Personlist");
			if (prefVals==null || prefVals.length==0) {
				MessageBox.post("请配置首选项Connor_Personlist","提示",2);
				return;
			}
			if (flag==0) {
				tableModel.setValueAt("一般",selectedRow, 10);
				tableModel.setValueAt("一般",selectedRow, 11);
				// Column 0's sequence number looks up the assigner stored in personMap. No match
				// leaves column 4 as it is.
				String xh = (String)tableModel.getValueAt(selectedRow, 0);
				String changePerson = personMap.get(xh);
				if (changePerson!=null && !changePerson.isEmpty()) {
					tableModel.setValueAt(changePerson,selectedRow,4);
				}
			}
			for (int i = 0; i < prefVals.length; i++) {
				String pref = prefVals[i];
				String[] split = pref.split(":");
				// Every entry whose part before the first ':' equals the task name adds its second
				// ':'-separated part. One task can therefore collect several person strings.
				if (ggrwx.equals(split[0])) {
					if (persionMap.containsKey(split[0])) {
						ArrayList<String> list = persionMap.get(split[0]);
						list.add(split[1]);
						persionMap.put(split[0], list);
					}else {
						ArrayList<String> list = new ArrayList<String>();//创建集合对象
						list.add(split[1]);
						persionMap.put(split[0], list);
					}
				}
			}
			ArrayList<String> list = persionMap.get(ggrwx);
			// Two or more person strings for the task are shown in a combo box inside DialogFrame.
			// The choice is then read from returnMap under the task name. A single string is used
			// directly.
			if (list != null && list.size()>1) {
				JComboBox<String> jComboBox = new JComboBox<String>();
				for (int i = 0; i < list.size(); i++) {
					jComboBox.addItem(list.get(i));
				}
				System.out.println("persionMap===" + persionMap.size());
				DialogFrame dialog = new DialogFrame(null, jComboBox,returnMap,ggrwx);
				System.out.println("returnMap===" + returnMap.size());
				dialog.setVisible(true);
				isOverOne = true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String persons = "";
		if (isOverOne) {
			persons = returnMap.get(ggrwx);
		} else {
			// A task name with no Connor_Personlist entry leaves the account columns alone.
			persons = persionMap.containsKey(ggrwx) ? persionMap.get(ggrwx).get(0) : null;
		}

		if (persons!=null && !persons.isEmpty()) {
			// The persons string is split on single backslashes into handler, reviewer and
			// approver parts for columns 7, 8 and 9. A part containing '_' clears its column;
			// otherwise its second '-'-separated piece is written. For example, "A-u1\B-u2\C_x"
			// gives u1, u2 and an empty approver.
			String[] split = persons.split("\\\\");
			if (split[0].contains("_")) {
				tableModel.setValueAt("",selectedRow,7);
			}else {
				String[] split2 = split[0].split("-");
				tableModel.setValueAt(split2[1],selectedRow,7);
			}
			if (split[1].contains("_")) {
				tableModel.setValueAt("",selectedRow,8);
			}else {
				String[] split2 = split[1].split("-");
				tableModel.setValueAt(split2[1],selectedRow,8);
			}

			if (split[2].contains("_")) {
				tableModel.setValueAt("",selectedRow,9);
			}else {
				String[] split2 = split[2].split("-");
				tableModel.setValueAt(split2[1],selectedRow,9);
			}
		}
		// Fires a whole-table event, so the table repaints. That event has column -1, so the
		// change listener ends in its catch.
		tableModel.fireTableDataChanged();
	}

	/**
	 * Maps ';'-separated header names to their indices in headerDssc, and drops any name that
	 * matches nothing. For example, "处理人;备注" gives [6, 18]. Matching is exact, so "处理人" does not
	 * match "处理人账号".
	 */
	public ArrayList<Integer> getColumn (String desc){
		ArrayList<Integer> integers = new ArrayList<Integer>();
		String[] split = desc.split(";");
		for (int i=0;i<split.length;i++) {
			for (int j=0;j<headerDssc.length;j++) {
				if(split[i].equals(headerDssc[j])) {
					integers.add(j);
				}
			}
		}
		return integers;
	}

}
