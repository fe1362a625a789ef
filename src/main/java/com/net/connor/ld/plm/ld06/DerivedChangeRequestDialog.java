/*
 * Builds a Swing dialog from a list of ControlBean descriptors, one input row per property, and on
 * 创建 creates objects of newType through the DataManagement service, then links or copies
 * relations, forms and datasets from the source revision tarRev. initUI names each input component
 * after its bean's real property name, and createItem reads the components back by those names.
 * judgeMust checks required fields and strips the keys that are passed separately, and
 * createMaterialBySOA splits the values into item and revision create inputs. After creation,
 * createItem sets the same values again on the item, the revision or the master form. dealWay
 * decides how many objects are made and how the parts in partList are linked to them.
 */
package com.net.connor.ld.plm.ld06;

import cn.net.ixvedex.ld.plm.KUtil;

import com.net.connor.ld.plm.ld05.FormModel;
import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.common.lov.view.components.LOVDisplayer;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCProperty;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.DateButton;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.rac.util.PropertyLayout;
import com.teamcenter.schemas.soa._2006_03.exceptions.ServiceException;
import com.teamcenter.services.rac.core.DataManagementService;
import com.teamcenter.services.rac.core._2008_06.DataManagement;
import com.teamcenter.soa.exceptions.NotLoadedException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

public class DerivedChangeRequestDialog extends AbstractAIFDialog  implements ActionListener, FormModel{
	private static final TCComponent   TCComponentForm = null;
	protected TCSession session;
	/**
	 * Row order in the dialog follows this list, and each bean's getPropRelName becomes both the
	 * component name and the beanMap key.
	 */
	private ArrayList<ControlBean> beanList; 			// 属性设定管理器
	private String newType; 							// 新对象的类型
	private JPanel centerPanel; 						// 中间容器
	private JButton okButton; 							// 创建按钮
	private JButton celButton; 							// 取消按钮
	private TCComponentItemRevision getRev;
	/**
	 * createItem sets this to false once partList is empty, and nothing sets it back, so later
	 * per-part creations in dealWay 1 skip copying the client name and part name.
	 */
	private Boolean flag = true;						 //判断是否存在物料
	/**
	 * The same pattern formats the DateButton text and parses it back in createItem and
	 * createMaterialBySOA, so the display and the parsing must keep one pattern.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd HH:mm");		//用于时间格式转换
	private TCComponentItemRevision tarRev;				// 源对象版本
	/**
	 * Filled in initUI; both value loops in createItem and createMaterialBySOA dereference the
	 * bean found here, so every key left in valueMap after judgeMust needs an entry.
	 */
	private HashMap<String, ControlBean> beanMap = new HashMap<>(); // 属性设定管理器Map
	/**
	 * Stays empty with the four-argument constructor, which sends createItem into the branch that
	 * takes the part data from tarRev.
	 */
	private ArrayList<TCComponentItemRevision> partList = new ArrayList<TCComponentItemRevision>(); // 修改零件
	private int dealWay = 0; 							// 0:不关联零件
														// 1:每个零件各创建一个对象
														// 2:创建一个对象并关联全部零件
	private String selectId ;
	private Map<String, String> stringMap = new HashMap<String, String>();
	private Map<String, Calendar> dateMap = new HashMap<String, Calendar>();
	
	
	/**
	 * Only stores the arguments; the dialog is not built or shown until run() is called, and
	 * dealWay stays 0.
	 */
	public DerivedChangeRequestDialog(AbstractAIFApplication app, ArrayList<ControlBean> beanList, StringBuffer newType, TCComponentItemRevision tarRev) {
		super(false);
		this.session = (TCSession) app.getSession();
		this.beanList = beanList;
		this.newType = newType.toString();
		this.tarRev = tarRev;
	}
	
	// 重载上行构造参数，并直接显示对话框
	public DerivedChangeRequestDialog(AbstractAIFApplication app, ArrayList<ControlBean> beanList, StringBuffer newType, TCComponentItemRevision tarRev, ArrayList<TCComponentItemRevision> partList, int dealWay, String selectId) {
		super(false);
		this.session = (TCSession) app.getSession();
		this.beanList = beanList;
		this.newType = newType.toString();
		this.tarRev = tarRev;
		this.partList = partList;
		this.dealWay = dealWay;
		this.selectId = selectId;
		run();
	}
	@Override
	public void run() {
		initUI();
	}
	
	/**
	 * PropertyLayout takes constraints of the form "row.column.center": row 1 is a spacer, and
	 * bean i goes on row i+2 with a spacer, its label and its input in columns 1 to 3.
	 */
	private void initUI() {
		setPreferredSize(new Dimension(630, 888));
		centerPanel = new JPanel(new PropertyLayout());
		
		// 间隙任意
		JLabel label1 = new JLabel("       ");
		centerPanel.add("1.1.center", label1);
		
		for (int i = 0; i < beanList.size(); i++) {
			int row = i + 2;
			ControlBean bean = beanList.get(i);
			// 头至尾依次放入beanMap
			beanMap.put(bean.getPropRelName(), bean);
			String labelValue = bean.getPropName();
			Boolean isPartNumber = false;
			System.out.println("属性名称："+labelValue);
			// The part-number row is recognised by its display name, not by its real property
			// name.
			if("零件号".equals(labelValue)){
				isPartNumber=true;
			}
			if (bean.isIfMust()) {
				labelValue = bean.getPropName() + "(必填)";
			}
			
			JLabel oneLabel = new JLabel("   ");
			centerPanel.add(row + ".1.center", oneLabel);
			
			JLabel label = new JLabel(labelValue);
			label.setPreferredSize(new Dimension(200, 40));
			centerPanel.add(row + ".2.center", label);
			
		// 根据属性类型创建属性值输入框
			if (bean.getPropType().equals("lov")) {
				LOVDisplayer combox = bean.getCombox();
				combox.setName(bean.getPropRelName());
				combox.setPreferredSize(new Dimension(350, 25));
				System.out.println("默认值为：" + bean.getDefaultValue());
				combox.setSelectedValue(bean.getDefaultValue());
				centerPanel.add(row + ".3.center", combox);
			} 
			else if (bean.getPropType().equals("string")) {
				// object_name and object_desc get text areas; createItem treats any text area not
				// named object_desc as the object name.
				if ("object_name".equals(bean.getPropRelName()) || "object_desc".equals(bean.getPropRelName())) {
					JTextArea area = new JTextArea(bean.getDefaultValue());
					area.setName(bean.getPropRelName());
					area.setPreferredSize(new Dimension(350, 50));
					area.setBorder(new LineBorder(new Color(127, 157, 185), 1, false));
					centerPanel.add(row + ".3.center", area);
				} 
				else {
					JTextField field = new JTextField(bean.getDefaultValue());
					field.setName(bean.getPropRelName());
					// The part-number field shows the first part's ld6_clientPartNum instead of
					// the bean default, or is blank with no parts; if reading the property fails,
					// the default text stays.
					if(isPartNumber){
						try {
							if(partList!=null && partList.size()>0){
								field.setText(partList.get(0).getStringProperty("ld6_clientPartNum"));
							}else{
								field.setText("");
							}
						} catch (TCException e) {
							e.printStackTrace();
						}
					}
					field.setPreferredSize(new Dimension(350, 25));
					centerPanel.add(row + ".3.center", field);
				}
			} 
			else if (bean.getPropType().equals("boolean")) {
					// "是" is added first, so it is the initial choice; the bean's default value is
					// not applied to boolean rows.
					JComboBox<String> combox = new JComboBox<String>();
					combox.addItem("是");
					combox.addItem("否");
					combox.setName(bean.getPropRelName());
					combox.setPreferredSize (new Dimension(350, 25));
					centerPanel.add(row + ".3.center", combox);
			} 
			else if (bean.getPropType().equals("date")) {
					// The button shows and reads dates in sdf's pattern, which createItem later
					// parses.
					DateButton dateButton = new DateButton(sdf);
					dateButton.setName(bean.getPropRelName());
					dateButton.setText(bean.getDefaultValue());
					dateButton.setPreferredSize(new Dimension(350, 25));
					centerPanel.add(row + ".3.center", dateButton);
			}
		}
		JScrollPane jsp = new JScrollPane(centerPanel);
		
		okButton = new JButton("创建");
		okButton.addActionListener(this);
		celButton = new JButton("取消");
		celButton.addActionListener(this);
		
		JPanel buttonPanel = new JPanel();
		buttonPanel.add(okButton);
		buttonPanel.add(celButton);
		this.setLayout(new BorderLayout());
		
		this.add("Center", jsp);
		this.add("South", buttonPanel);
		// Layout must be complete before this call, since it displays the dialog.
		this.showDialog();
	}
	
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// 取消 closes the dialog without creating anything.
		if (arg0.getSource() == celButton) {
			this.dispose();
		} 	
		else if (arg0.getSource() == okButton) {
			// The creation runs off the event thread, so the dialog stays responsive during the
			// service calls; 创建 stays disabled until it ends.
			okButton.setEnabled(false);
			new Thread() {			
				public void run() {
					try {
						//绕过
						long time1 = System.nanoTime();
						// Bypass stays on for all creation and linking steps and is switched off
						// in finally, on every path.
						KUtil.setByPass(true);
						System.out.println("dealWay========================" +dealWay);
						// One object per part, each named with that part's ld6_clientPartNum; a
						// null result stops the loop and returns without the success message,
						// while objects already created stay and finally still runs.
						if(dealWay == 1){ //每个零件各创建一个对象
							for(TCComponentItemRevision part: partList){
								System.out.println("零件号："+part.getStringProperty("ld6_clientPartNum"));
								
								TCComponentItemRevision rev = createItem(part.getStringProperty("ld6_clientPartNum"));
								if(rev == null){
									return;
								}
								if(flag){
									rev.setStringProperty("ld6_clientName", part.getStringProperty("ld6_clientName"));
									rev.setStringProperty("ld6_partName", part.getStringProperty("object_name"));
								}
								// Links the source part to the new revision under
								// LD6_ChangePartInfo.
								rev.add("LD6_ChangePartInfo", part);								
							}
						}
						else if (dealWay == 2){ //创建一个对象并关联全部零件
							// One object carrying the first part's number, linked to every part;
							// with an empty partList createItem is never called, so rev stays null
							// and the thread returns with no message.
							TCComponentItemRevision rev = null;
							if(partList.size()>0){
								System.out.println("零件号："+partList.get(0).getStringProperty("ld6_clientPartNum"));								
								rev = createItem(partList.get(0).getStringProperty("ld6_clientPartNum"));								
							}
							if(rev == null){
								return;
							}
							for(TCComponentItemRevision part : partList){
								rev.add("LD6_ChangePartInfo", part);
							}							
						}
						else if (dealWay == 0){
							// No part is linked; the empty part number is replaced from tarRev
							// inside createItem only when partList is empty.
							TCComponentItemRevision rev = createItem("");
							if(rev == null){
								return;
							}							
						}
								
						long time2 = System.nanoTime();
						// nanoTime difference divided by 1000000 gives whole milliseconds.
						System.out.println("创建总用时(ms)： " + (time2 - time1)/1000000 );											
						MessageBox.post("创建成功,新对象在newstuff文件夹下", "提示", 2);
						// The dialog is disposed only on this path, so after a failure or an early
						// return the user can correct the input and press 创建 again.
						disposeDialog();

					} catch (Exception e) {
						MessageBox.post(e.getMessage(), "提示", 2);
						e.printStackTrace();
					} finally {
						KUtil.setByPass(false);
						okButton.setEnabled(true);
					}
				}
								
			}.start();		
					
		}

	}
	
	//判断必填项
	private void judgeMust(
				StringBuffer errorBuffer,
				HashMap<String, String> valueMap) {		
			// beanMap is a HashMap, so the missing fields are listed in no fixed order, each
			// followed by a comma.
			for (Map.Entry<String, ControlBean> entry : beanMap.entrySet()) {
				String name = entry.getKey();
				ControlBean bean = entry.getValue();
				System.out.println("当前字段为：" + name + "======当前是否必填为：" + bean.isIfMust());
				if (bean.isIfMust()) {
					String propValue = valueMap.get(name);
					System.out.println("当前字段为：" + name + "======当前字段的值为："
							+ propValue);
					// The applicant date is parsed with a pattern different from sdf; on a
					// ParseException the stack trace is printed and cal keeps the current time.
					if("ld6_applicantDate".equalsIgnoreCase(name))
					{
						DateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm");
						Date date = null;
						Calendar cal  = Calendar.getInstance();
						try {
							date = fmt.parse(propValue);
							cal.setTime(date);
						} catch (ParseException e1) {
							e1.printStackTrace();
						}	
						dateMap.put("ld6_applicantDate", cal);
					}
					if("ld6_applicantDepartment".equalsIgnoreCase(name))
					{
						stringMap.put(name, propValue);	
					}
					// A required field counts as missing when it is null, empty, or still shows
					// the DateButton text for no date ("未设置日期。").
					if ((propValue == null) || (propValue != null && propValue.isEmpty() ||
							 "未设置日期。".equals(propValue))) 
					{
						errorBuffer.append(bean.getPropName() + ",");
					}
				}
			}			
		// These keys were present only for the required check: item_id and object_desc already go
		// in the item input, and the part number travels in revMaps. Because the caller's map is
		// changed, neither later value loop sees them.
		valueMap.remove("item_id");
		valueMap.remove("object_desc");
		valueMap.remove("ld6_clientPartNum");
	}
	
	
	//	创建更改单，复制源对象关系下的对象和表单
		private TCComponentItemRevision createItem(String partNum) throws TCException, ServiceException, ParseException, NotLoadedException {
			// The type component supplies the new item ID; newType must name an item type, or the
			// cast fails.
			TCComponentItemType itemType = (TCComponentItemType) session.getTypeComponent(newType);
			HashMap<String, String> valueMap = new HashMap<String, String>();	
			// Text fields, LOV displayers, boolean combo boxes, date buttons and text areas are
			// read. Values are keyed by the component name set in initUI.
			int componentCount = centerPanel.getComponentCount();	
			// A new ID is fetched on every call, before validation, so a creation that fails the
			// required check still asks for one.
			String itemId = itemType.getNewID();	
			String objectDesc = null;
			String objectName = null;
					
			for (int i = 0; i < componentCount; i++) {
				Component component = centerPanel.getComponent(i);
				if (component instanceof JTextField) {
					JTextField textField = (JTextField) component;
					valueMap.put(textField.getName(), textField.getText());
				} 
				else if (component instanceof LOVDisplayer) {
					LOVDisplayer combox = (LOVDisplayer) component;
					valueMap.put(combox.getName(), combox.getSelectedValue() == null ? ""
							: combox.getSelectedValue().toString());
				} 
				else if (component instanceof JComboBox) {
					JComboBox<?> combox = (JComboBox<?>) component;
					// Never null here, because each boolean combo box has two items and one is
					// always selected.
					valueMap.put(combox.getName(), combox.getSelectedItem().toString());
				} 
				else if (component instanceof DateButton) {
					DateButton date = (DateButton) component;
					valueMap.put(date.getName(), date.getText());
				} 
				else if (component instanceof JTextArea) {
					JTextArea area = (JTextArea) component;
					// object_desc goes only to the item input, while the object name goes both to
					// valueMap and, below, to revMaps.
					if (area.getName().equals("object_desc")) {
						objectDesc = area.getText();
					} 
					else {
						objectName = area.getText();
						valueMap.put(area.getName(), area.getText());
					}
				}		
			}

			// 判断是否必填
			StringBuffer errorBuffer = new StringBuffer();
			// Added so judgeMust can check them as required fields; judgeMust removes them again.
			valueMap.put("item_id", itemId);
			valueMap.put("object_desc", objectDesc);
			judgeMust(errorBuffer, valueMap);
			// Returning null makes the calling thread return without the success message.
			if (!errorBuffer.toString().isEmpty()) {
				MessageBox.post(errorBuffer.toString() + " 这些必填项未填", "提示",
						2);
				return null;
			}
			Map<String, String> itemMaps = new HashMap<String, String>();
			Map<String, String> revMaps = new HashMap<String, String>();
			itemMaps.put("item_id", itemId);
			itemMaps.put("object_desc", objectDesc);
			revMaps.put("object_name", objectName);
			revMaps.put("ld6_clientPartNum", partNum);
			
			// With no parts, the client part number, client name and part name come from tarRev
			// and replace the partNum argument.
			if (partList.size() == 0){
				System.out.println("不存在物料");
				flag = false;
				String clientName = tarRev.getStringProperty("ld6_clientName");
				String objectstring = tarRev.getStringProperty("object_name");
				partNum = tarRev.getStringProperty("ld6_clientPartNum");
				revMaps.put("ld6_clientPartNum", partNum);
				revMaps.put("ld6_clientName", clientName);
				revMaps.put("ld6_partName", objectstring);
			}					
		
			System.out.println("newType:"+newType);
			TCComponent createMaterialBySOA = createMaterialBySOA(newType,itemMaps, revMaps,  valueMap);
			if (createMaterialBySOA == null)
			{
				MessageBox.post("创建失败", "提示", 2);
				return null;
			}		
			TCComponentItem newItem = (TCComponentItem) createMaterialBySOA;	
			// The latest revision is the one created through the compound revision input.
			TCComponentItemRevision latestItemRevision = newItem.getLatestItemRevision();
			TCComponentFolder newStuffFolder = session.getUser().getNewStuffFolder();
			// The new item is placed in the user's newstuff folder, as the success message says.
			newStuffFolder.add("contents", newItem);
			// 将新版本挂到源对象的 CMImplementedBy 关系下，失败时忽略
			try{
				tarRev.add("CMImplementedBy", latestItemRevision);
			}
			catch(TCException e){
				
			}
					
			// Second pass over the values: unlike createMaterialBySOA, this also handles Form
			// targets, which are written to the revision's master form; empty strings and dates
			// with no value are skipped.
			for (Map.Entry<String, String> entry : valueMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				ControlBean controlBean = beanMap.get(key);
				TCComponent center = null;
				if ("Item".equals(controlBean.getPropTo())) {
					center = newItem;
				} 
				else if ("Rev".equals(controlBean.getPropTo())) {
					center = latestItemRevision;
				} 
				else if ("Form".equals(controlBean.getPropTo())) {
					center = latestItemRevision.getRelatedComponent("IMAN_master_form_rev");
				}
				if ("boolean".equals(controlBean.getPropType())) {
					if ("是".equals(value)) {
						center.setLogicalProperty(key, true);
					} 
					else if ("否".equals(value)) {
						center.setLogicalProperty(key, false);
					}
				} 
				else if ("date".equals(controlBean.getPropType())) {
					if (!value.isEmpty() && !"未设置日期。".equals(value)) {
						center.setDateProperty(key, sdf.parse(value));
					}
				} 
				else if ("string".equals(controlBean.getPropType())) {
					if (!value.isEmpty()) {
						center.setStringProperty(key, value);
					}
				} 
				else if ("lov".equals(controlBean.getPropType())) {
					// LOV properties store the code from getLovMap, not the shown value.
					center.setStringProperty(key,
							controlBean.getLovMap().get(value));
				}
			}
			
			// 转移关系文件夹下的对象到新更改单
			System.out.println("开始转移关系文件夹下的对象");
			  // These three relations are attached by reference; the new revision points to the
			  // same objects as the source.
			  TCComponent[] re1 = tarRev.getRelatedComponents("CMHasProblemItem");//PRRevision
			  if (re1 != null && re1.length > 0){
				  latestItemRevision.add("CMHasProblemItem", re1);//PR relationship
			  }
			  TCComponent[] re2 = tarRev.getRelatedComponents("CMReferences");//CQRevision
			  if (re2 != null && re2.length > 0) {
			    latestItemRevision.add("CMReferences", re2);//CQ relationship
			  }
			  TCComponent[] re5 = tarRev.getRelatedComponents("CMHasSolutionItem");
			    if (re5 != null && re5.length > 0) {
			      latestItemRevision.add("CMHasSolutionItem", re5);
			    }
			  
			String type = tarRev.getType();
			// For any source other than a PR revision, each form under LD6_WorkFRelation is saved
			// as a new form with the same name, and impacted items are linked by reference.
			if(!"LD6_PRRevision".equals(type) ){
				TCComponent[] re3 = tarRev.getRelatedComponents("LD6_WorkFRelation");//客户变更信息表
				TCComponent[] newforms = new TCComponent[re3.length];
				for (int formIndex = 0; formIndex < re3.length; formIndex++) {
					TCComponentForm form = (TCComponentForm)re3[formIndex];
					TCComponentForm saveAs = form.saveAs(re3[formIndex].getStringProperty("object_name"));
					newforms[formIndex] = saveAs; 
				}
				if(newforms != null && newforms.length>0)
				{				
					latestItemRevision.add("LD6_WorkFRelation", newforms);//客户变更信息表relationship
				}
				TCComponent[] re4 = tarRev.getRelatedComponents("CMHasImpactedItem");
				if (re4 != null && re4.length > 0) {
					latestItemRevision.add("CMHasImpactedItem", re4);
				}
			}
			// 由变更请求创建中国更改单时，复制图纸并重建表单中的变更表
			if("LD6_CN".equals(newType) && "LD6_CRRevision".equals(type)){
				TCComponent[] relatedComponents = tarRev.getRelatedComponents("IMAN_specification");
				if(relatedComponents != null && relatedComponents.length>0){
					for(TCComponent tcComponent:relatedComponents){
						TCComponentDataset dataset=(TCComponentDataset)tcComponent;
						TCComponentDataset newDataset = dataset.saveAs(dataset.getStringProperty("object_name"));
						latestItemRevision.add("IMAN_specification", newDataset);//图纸relationship
					}
				}
								
				// Both displayable values are parsed with the dialog's date pattern; if the
				// display text has another format, the DateTimeParseException reaches the catch in
				// actionPerformed.
				String create = latestItemRevision.getTCProperty("creation_date").getDisplayableValue();
				String takeeffect = latestItemRevision.getTCProperty("ld6_takeEffectTime").getDisplayableValue();
				DateTimeFormatter fmt = DateTimeFormatter.ofPattern("yyyy-M-dd HH:mm");
				LocalDateTime createDate = LocalDateTime.parse(create, fmt);
				
					// With no effective time, no change table is rebuilt; only the datasets are
					// copied and the names prefixed below.
					if (takeeffect != null && !"".equals(takeeffect)) {
						LocalDateTime takeeffectDate = LocalDateTime.parse(takeeffect, fmt);
						String min = ""; 	// 提出更改点计划生效日期：取 生效日期 跟 创建时间+1 的最小值
						String max = ""; 	// 建议生效日期：取 生效日期-3 跟 min 的最大值
						// The dates are compared by day, across year ends too. For example, created on
						// 12-31 and effective on 2-10 of the next year gives min = creation time + 1 day
						// (1-1). Effective on 1-1 or earlier gives min = the effective-time text itself.
						if(Math.min(createDate.toLocalDate().toEpochDay()+1, takeeffectDate.toLocalDate().toEpochDay()) == takeeffectDate.toLocalDate().toEpochDay()){
							min = takeeffect;
						}
						else{
							min = fmt.format(createDate.plusDays(1));
						}
						// For example, min on 1-1 and effective on 2-10 gives max = effective − 3
						// days (2-7). Effective on 1-2 gives 12-30, which is before 1-1, so max = min.
						if(Math.max(LocalDateTime.parse(min,fmt).toLocalDate().toEpochDay(), takeeffectDate.toLocalDate().toEpochDay()-3) == takeeffectDate.toLocalDate().toEpochDay()-3 ){
							max = fmt.format(takeeffectDate.minusDays(3));
						}
						else{
							max = min;
						}
						
						TCComponent[] relatedComponents2 = tarRev.getRelatedComponents("LD6_WorkFRelation");
						TCComponent[] newforms = new TCComponent[relatedComponents2.length];
						TCComponent[] forms = new TCComponent[relatedComponents2.length];
						forms = relatedComponents2;
						
						// Each source form is saved as a new form, and its change-table rows are
						// recreated as new LD6_TableRow objects rather than shared.
						if(forms != null && forms.length>0){
							for(int h = 0; h<forms.length;h++){								
								TCComponent form  = forms[h];
								TCComponentForm formas = (TCComponentForm) form;
								String stringProperty = form.getStringProperty("object_name");
								TCComponentForm saveAsForm = formas.saveAs(stringProperty);
								List<TCComponent> component = new ArrayList<TCComponent>();
								
								// ld6_ChangeTable holds the row objects; the copied form first
								// refers to the source rows, and that reference is replaced below.
								TCProperty 	 table = saveAsForm.getTCProperty("ld6_ChangeTable");
								TCComponent[] valueArray = table.getReferenceValueArray();
								// This service comes from the current application's session, not
								// from the dialog's session field.
								DataManagementService service = DataManagementService.getService((TCSession) AIFUtility.getCurrentApplication().getSession());
									DataManagement.CreateIn[]  newIn = new DataManagement.CreateIn[valueArray.length];
									System.out.println("当前表中的数据的数量为："+valueArray.length);
									// Each row's properties named in propNames are copied as
									// displayable strings, except column 15, which gets a new date
									// unless the row's column 3 reads "否".
									for(int i = 0; i<valueArray.length;i++){	
										TCComponent tableValue = valueArray[i];
										DataManagement.CreateIn in = new DataManagement.CreateIn();
										Map<String, String> propMap = new HashMap<String, String>();//string类型，保存时需要.setprop...
										Map<String, Calendar> propDateMap = new HashMap<String, Calendar>();//date类型，保存时需要.setdateprop...
										boolean ifChange = true;
										for(int j=0;j<propNames.length;j++){	
											// Column 3 comes before column 15 in the loop, so
											// ifChange is decided before the date column is
											// reached; with ifChange false, column 15 falls to the
											// else branch and is copied as text.
											if(j==3){
												String propertyDisplayableValue = tableValue.getPropertyDisplayableValue(propNames[j]);
												if("否".equals(propertyDisplayableValue))
													ifChange = false;
											}
											if(j==15 && ifChange){		//按行更新日期
												Calendar cal = Calendar.getInstance();
												// The date depends on the row index: rows 0, 1, 3, 4
												// and 11 get min, rows 5, 6 and 12 get max, and all
												// others get the effective date. For example, min on
												// 1-1 gives 1-1 at 00:00:59; the month is lowered by
												// one because Calendar months start at 0.
												switch(i){
													case 0:
													case 1:
													case 3:
													case 4: LocalDateTime one = LocalDateTime.parse(min, fmt);
															cal.set(one.getYear(), one.getMonthValue()-1, one.getDayOfMonth(), 0, 0, 59);
															propDateMap.put(propNames[j], cal);
															break;
													case 5:
													case 6: LocalDateTime two = LocalDateTime.parse(max, fmt);
															cal.set(two.getYear(), two.getMonthValue()-1, two.getDayOfMonth(), 0, 0, 59);
															propDateMap.put(propNames[j], cal);
															break;
													case 11:LocalDateTime one2 = LocalDateTime.parse(min, fmt);
															cal.set(one2.getYear(), one2.getMonthValue()-1, one2.getDayOfMonth(), 0, 0, 59);
															propDateMap.put(propNames[j], cal);
															break;
													case 12:LocalDateTime two3 = LocalDateTime.parse(max, fmt);
															cal.set(two3.getYear(), two3.getMonthValue()-1, two3.getDayOfMonth(), 0, 0, 59);
															propDateMap.put(propNames[j], cal);
															break;
													default:cal.set(takeeffectDate.getYear(), takeeffectDate.getMonthValue()-1, takeeffectDate.getDayOfMonth(), 0, 0, 59);
															propDateMap.put(propNames[j], cal);
															break;	
												}										
												
											}
											else{
												String propertyDisplayableValue = tableValue.getPropertyDisplayableValue(propNames[j]);
												propMap.put(propNames[j], propertyDisplayableValue);
											}
											
										}
										in.data.boName = "LD6_TableRow";	
										in.data.stringProps = propMap;
										in.data.dateProps = propDateMap;
										newIn[i] = in;										
									}
									// One batch call per form creates all of that form's rows,
									// with newIn in row order.
									DataManagement.CreateResponse response= service.createObjects(newIn);
									System.out.println(response.serviceData.sizeOfCreatedObjects());	

									if(response.serviceData.sizeOfCreatedObjects()>0){
										System.out.println("创建CreateResponse");						
										int length = response.serviceData.sizeOfCreatedObjects();
										for(int i = 0;i<length;i++){
											// The first object of each output is taken as the new
											// row, so the table keeps the order of the outputs; if
											// fewer rows are created than requested, the table
											// ends up shorter.
											TCComponent tcComponent = response.output[i].objects[0];
											component.add(tcComponent);
										}								
									}
									TCComponent[] array = component.toArray(new TCComponent[component.size()]);
									// Only the copied form gets the new rows; the source form's
									// table is not changed.
									saveAsForm.getTCProperty("ld6_ChangeTable").setReferenceValueArray(array);
									newforms[h] = saveAsForm;
							}
						}
							// A failure to remove the source forms from the new revision is
							// ignored.
							try{
							latestItemRevision.remove("LD6_WorkFRelation", relatedComponents2);
							}
							catch (TCException e){
								
							}
								// The relation is set to the rebuilt forms, which replace what is
								// under LD6_WorkFRelation, including the copies attached earlier.
								latestItemRevision.setRelated("LD6_WorkFRelation", newforms);
						}
						// Prefixes the source item_id to the name of both the new item and its
						// revision; for example, an ID of CR01 and a name of X give CR01X.
						String ECRID = tarRev.getStringProperty("item_id");//新对象名称加上ECR ID号
						String stringProperty2 = newItem.getStringProperty("object_name");
						newItem.setStringProperty("object_name", ECRID+ stringProperty2);
						latestItemRevision.setStringProperty("object_name", ECRID+stringProperty2);
						return latestItemRevision;
					}
					// Same prefix for every other source and target type combination.
					String ECRID = tarRev.getStringProperty("item_id");//新对象名称加上ECR ID号
					String stringProperty2 = newItem.getStringProperty("object_name");
					newItem.setStringProperty("object_name", ECRID+ stringProperty2);
					latestItemRevision.setStringProperty("object_name", ECRID+stringProperty2);
					return latestItemRevision;
		}
		
		
		/**
		 * Creates the item and its first revision in one compound createObjects call and returns
		 * the created item, or null on any partial error or an empty output. The values in
		 * valueMap are split by their bean's target (Item or Rev) and type into string, date and
		 * boolean maps; beans with other targets are left for createItem. Booleans other than 是/否,
		 * empty strings and unset dates are not sent, and LOV values are sent as codes.
		 * itemPropMaps and revMaps are the caller's maps and are added to in place.
		 */
		private TCComponent createMaterialBySOA(String itemTypeCom,
				Map<String, String> itemPropMaps,  Map<String, String> revMaps,
				HashMap<String, String> valueMap)
				throws TCException, ServiceException, ParseException {
			System.out.println(itemTypeCom);
			
			Map<String, Boolean> itemboole = new HashMap<String, Boolean>();//界面取值按 Item/Rev 分到各自的属性表
			Map<String, Calendar> itemdate = new HashMap<String, Calendar>();
			Map<String, Boolean> revboole = new HashMap<String, Boolean>();
			Map<String, Calendar> revdate = new HashMap<String, Calendar>();
			// Every key left in valueMap must have a bean in beanMap, since the bean is
			// dereferenced without a check.
			for (Map.Entry<String, String> entry : valueMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				ControlBean controlBean = beanMap.get(key);
					if ("Item".equals(controlBean.getPropTo())) {
						if ("boolean".equals(controlBean.getPropType())) {
							if ("是".equals(value)) {
								itemboole.put(key, true);
							} 
							else if ("否".equals(value)) {
								itemboole.put(key, false);
							}
						} 
						else if ("date".equals(controlBean.getPropType())) {
							if (!value.isEmpty() && !"未设置日期。".equals(value)) {
								Date parse = sdf.parse(value);
								Calendar cal  = Calendar.getInstance();
								cal.setTime(parse);	
								itemdate.put(key, cal);
							}
						} 
						else if ("string".equals(controlBean.getPropType())) {
							if (!value.isEmpty()) { // 给TC传值时，不传空值
								itemPropMaps.put(key, value);
							}
						} 
						else if ("lov".equals(controlBean.getPropType())) {
							String string = controlBean.getLovMap().get(value); // 如果属性类型为LOV，则传入LOV对应的CODE值，而不是VALUE值
							itemPropMaps.put(key, string);
						}
					} 
					else if ("Rev".equals(controlBean.getPropTo())) {
						if ("boolean".equals(controlBean.getPropType())) {
							if ("是".equals(value)) {
								revboole.put(key, true);
							} 
							else if ("否".equals(value)) {
								revboole.put(key, false);
							}
						} 
						else if ("date".equals(controlBean.getPropType())) {
							if (!value.isEmpty() && !"未设置日期。".equals(value)) {
								Date parse = sdf.parse(value);
								Calendar cal  = Calendar.getInstance();
								cal.setTime(parse);
								revdate.put(key, cal);
							}
						} 
						else if ("string".equals(controlBean.getPropType())) {
							if (!value.isEmpty()) {
								revMaps.put(key, value);
							}														
						} 
						else if ("lov".equals(controlBean.getPropType())) {
							String string = controlBean.getLovMap().get(value);
							revMaps.put(key, string);
						}
					}	
			}  //end for
			for(Map.Entry<String, String> entry: itemPropMaps.entrySet()){
				System.out.println("itemPropMaps:   " + "key = " + entry.getKey()
						+ ", value = " + entry.getValue());
				}
			for(Map.Entry<String, String> entry: revMaps.entrySet()){
				System.out.println("revMaps:   " + "key = " + entry.getKey()
						+ ", value = " + entry.getValue());
			}
			// Uses the dialog's session, unlike the table-row creation in createItem.
			DataManagementService dmService = DataManagementService
					.getService(session);
			DataManagement.CreateInput revInput = new DataManagement.CreateInput();
			// The revision type name is the item type with "Revision" appended; for example,
			// LD6_CN gives LD6_CNRevision.
			revInput.boName = itemTypeCom + "Revision";
			revInput.stringProps = revMaps; 
			revInput.dateProps = revdate;
			revInput.boolProps = revboole;
			
			DataManagement.CreateInput itemInput = new DataManagement.CreateInput();
			itemInput.boName = itemTypeCom;
			itemInput.stringProps = itemPropMaps;
			itemInput.dateProps = itemdate;
			itemInput.boolProps = itemboole;
			
			HashMap<String, DataManagement.CreateInput[]> revInfoMap = new HashMap<String, DataManagement.CreateInput[]>();
			// The revision input is nested under the "revision" key, so one request creates both
			// the item and its revision.
			revInfoMap.put("revision", new DataManagement.CreateInput[] { revInput });
					
			itemInput.compoundCreateInput = revInfoMap;
			DataManagement.CreateIn createin = new DataManagement.CreateIn();
			createin.clientId = "CreateItem";
			createin.data = itemInput;
			DataManagement.CreateResponse createresponse = dmService
					.createObjects(new DataManagement.CreateIn[] { createin });		
	
			// Any partial error prints the messages and returns null, which createItem reports as
			// 创建失败.
			if (createresponse.serviceData.sizeOfPartialErrors() > 0) {
				System.out.println("create item failed");
				for (int i = 0; i < createresponse.serviceData
						.sizeOfPartialErrors(); i++) {
					String[] messages = createresponse.serviceData
							.getPartialError(i).getMessages();
					for (int j = 0; j < messages.length; j++) {
						System.out
								.println(createresponse.serviceData.getPartialError(i).getErrorValues()[j]
												.getMessage());
					}
					System.out.println(createresponse.serviceData
							.getPartialError(i).getMessages());
					System.out.println(createresponse.serviceData
							.getPartialError(i).getErrorValues()[0].getMessage());
				}
				return null;
			}
			TCComponent comp = null;
			DataManagement.CreateOut[] cOs = createresponse.output;
			// The first object of the first output is the created item, which createItem casts to
			// TCComponentItem.
			if (cOs.length > 0) {
				comp = cOs[0].objects[0];
				System.out.println("创建的对象:" + comp);
				return comp;
			}
			return null;
		}
}
