/*
 * Static helpers for a Teamcenter rich-client plugin. They read and write properties by type, run
 * saved queries and create items, folders, datasets and table rows through the SOA DataManagement
 * service. They also resolve LOV real and display values, read Excel sheets with Apache POI, and
 * show Swing and SWT dialogs and file choosers. A single session and text service, taken from the
 * current application when the class loads, back the calls that take no session argument. Config
 * strings such as "REV.prop+ITEM.prop" are split on "+" and "." and resolved against an item
 * revision or a map of marked components. Service partial errors are turned into plain exceptions
 * by throwServiceDataError, while many UI and lookup helpers print the stack trace and return a
 * fallback instead.
 */
package cn.net.ixvedex.ld.plm;

import com.net.connor.ld.plm.ld06.ControlBean;
import com.teamcenter.rac.aif.commands.open.OpenCommand;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.common.lov.view.components.LOVDisplayer;
import com.teamcenter.rac.kernel.ListOfValuesInfo;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentContextList;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentDatasetType;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentGroup;
import com.teamcenter.rac.kernel.TCComponentGroupMember;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCComponentItemRevisionType;
import com.teamcenter.rac.kernel.TCComponentItemType;
import com.teamcenter.rac.kernel.TCComponentListOfValues;
import com.teamcenter.rac.kernel.TCComponentListOfValuesType;
import com.teamcenter.rac.kernel.TCComponentManager;
import com.teamcenter.rac.kernel.TCComponentQuery;
import com.teamcenter.rac.kernel.TCComponentQueryType;
import com.teamcenter.rac.kernel.TCComponentRole;
import com.teamcenter.rac.kernel.TCComponentSchedule;
import com.teamcenter.rac.kernel.TCComponentScheduleDeliverable;
import com.teamcenter.rac.kernel.TCComponentTCCalendar;
import com.teamcenter.rac.kernel.TCComponentTaskDeliverable;
import com.teamcenter.rac.kernel.TCComponentType;
import com.teamcenter.rac.kernel.TCComponentUser;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCProperty;
import com.teamcenter.rac.kernel.TCPropertyDescriptor;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.TCTextService;
import com.teamcenter.rac.kernel.TCUserService;
import com.teamcenter.rac.schedule.calendar.TCCalendar;
import com.teamcenter.rac.schedule.componentutils.CalendarHelper;
import com.teamcenter.rac.ui.common.RACUIUtil;
import com.teamcenter.rac.util.MessageBox;
import com.teamcenter.rac.util.Registry;
import com.teamcenter.rac.util.UIUtilities;
import com.teamcenter.services.rac.core.DataManagementService;
import com.teamcenter.services.rac.core.LOVService;
import com.teamcenter.services.rac.core._2006_03.DataManagement.Relationship;
import com.teamcenter.services.rac.core._2007_01.DataManagement.WhereReferencedInfo;
import com.teamcenter.services.rac.core._2007_01.DataManagement.WhereReferencedOutput;
import com.teamcenter.services.rac.core._2007_01.DataManagement.WhereReferencedResponse;
import com.teamcenter.services.rac.core._2008_06.DataManagement;
import com.teamcenter.services.rac.core._2013_05.LOV;
import com.teamcenter.soa.client.model.LovValue;
import com.teamcenter.soa.client.model.ServiceData;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.io.BufferedWriter;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.filechooser.FileSystemView;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellType;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Shell;

@SuppressWarnings({ "unused", "rawtypes" })
public class KUtil {
	// Set once in the static block below. Methods with no session parameter use this one, while
	// overloads that take a session use their argument.
	public static final TCSession session;
	public static final TCTextService textService;
	// The JVM default zone, read once at class load. Both localDateToDate and dateToLocalDate use
	// it, so the two conversions agree; a later change to the default zone is not picked up.
	public static final ZoneId zoneId = ZoneId.systemDefault();

	static {
		// Runs the first time KUtil is touched. If this lookup throws, class initialization fails
		// and later uses of KUtil raise NoClassDefFoundError, so the class needs a live
		// application session before any helper is called.
		session = (TCSession) AIFUtility.getCurrentApplication().getSession();
		textService = session.getTextService();
	}

	/**
	 * 设置 Teamcenter 属性值
	 *
	 * @param item
	 * @param propertyName
	 * @param value
	 */
	public static void setTCPropertyValue(TCComponent item, String propertyName, Object value) {
		// Picks a conversion from the property's declared type rather than from the Java type of
		// value. Logical, reference and other property types fall through to default and are left
		// unchanged. Any failure, including a parse error or a null value, is printed and
		// swallowed, so callers cannot tell whether the write happened.
		try {
			TCProperty tcProperty = item.getTCProperty(propertyName);
			switch (tcProperty.getPropertyType()) {
			// string类型
			case TCProperty.PROP_string:
				tcProperty.setStringValue(value.toString());
				break;
			// date类型
			case TCProperty.PROP_date:
				if (value instanceof Date) {
					tcProperty.setDateValue((Date) value);
				} else {
					// Text must include hours and minutes after the day part. A value with only a
					// day part fails to parse, and the catch below swallows the error.
					SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd HH:mm");
					tcProperty.setDateValue(sdf.parse(value.toString()));
				}
				break;
			// double类型
			case TCProperty.PROP_double:
				if (value instanceof Double) {
					tcProperty.setDoubleValue((Double) value);
				} else {
					// For example, "3.5" is stored as 3.5. A blank string throws
					// NumberFormatException and the property keeps its old value.
					tcProperty.setDoubleValue(Double.parseDouble(value.toString()));
				}
				break;
			case TCProperty.PROP_int:
				if (value instanceof Integer) {
					tcProperty.setIntValue((Integer) value);
				} else {
					// Integer.parseInt rejects decimals, so "2.0" fails here even though the same
					// text would be accepted for a double property.
					tcProperty.setIntValue(Integer.parseInt(value.toString()));
				}
				break;
			default:
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获取 Teamcenter 属性值
	 *
	 * @param item
	 * @param propertyName
	 * @return
	 */
	public static Object getTCPropertyValue(TCComponent item, String propertyName) {
		// The default "" is returned when the property is missing, when its type is not one of the
		// five handled (for example a reference), or when a TCException is caught. Callers
		// therefore get a String in those cases and a String, Date, Boolean, Integer or Double
		// otherwise, and should test the runtime type before casting.
		Object result = "";
		try {
			TCProperty tcProperty = item.getTCProperty(propertyName);
			if (tcProperty == null) {
				System.out.println("未获取属性：" + propertyName);
				return result;
			}
			switch (tcProperty.getPropertyType()) {
			// 字符串类型
			case TCProperty.PROP_string:
				result = tcProperty.getStringValue();
				break;
			// 日期类型
			case TCProperty.PROP_date:
				result = tcProperty.getDateValue();
				break;
			// boolean类型
			case TCProperty.PROP_logical:
				result = tcProperty.getLogicalValue();
				break;
			// 整型
			case TCProperty.PROP_int:
				result = tcProperty.getIntValue();
				break;
			// 浮点型
			case TCProperty.PROP_double:
				result = tcProperty.getDoubleValue();
				break;
			}
		} catch (TCException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取excel单元格数据
	 * 
	 * @param cell
	 * @return
	 */
	public static String getCellValue(Cell cell) {
		// A null cell yields "" so callers can read sparse rows without null checks.
		if (cell == null) {
			return "";
		}
		String value = "";
		// 数字型数据按整数格式输出
		if (cell.getCellType() == CellType.NUMERIC.getCode()) {
			// Numeric cells return here, before the switch. The "0" pattern rounds half-even and
			// drops the fraction, so 12.5 gives "12", 13.5 gives "14" and 3.7 gives "4". Date
			// cells, which POI stores as numbers, come out as serial day counts.
			DecimalFormat df = new DecimalFormat("0");// 格式化 number String字符
			return df.format(cell.getNumericCellValue());
		}

		// The integer codes follow POI's CellType codes: 0 numeric, 1 string, 2 formula, 3 blank,
		// 4 boolean, 5 error. A formula cell returns its formula text, not its computed result. An
		// error cell returns a fixed message instead of throwing.
		switch (cell.getCellType()) {
		case 1: // 字符串
			value = cell.getStringCellValue();
			break;
		case 4: // Boolean
			value = cell.getBooleanCellValue() + "";
			break;
		case 2: // 公式
			value = cell.getCellFormula() + "";
			break;
		case 0: // 数值
			value = cell.getNumericCellValue() + "";
			value = value.split("\\.")[0];
			break;
		case 3: // 空值
			value = "";
			break;
		case 5: // 故障
			value = "非法字符";
			break;
		default:
			value = "未知类型";
			break;
		}
		return value;
	}

	/**
	 * 寻找excel真实有效的行 若有规定的列数,则优先按指定列数进行判断;若都为空,则直接跳过当行
	 * 
	 * @param sheet
	 * @param flag  需要判定的列数组
	 * @return 遇到指定列全空的行之前的有效行数；若某行指定列部分为空则抛出异常
	 * @throws Exception
	 */
	public static int findRealRows(Sheet sheet, int... flag) throws Exception {
		// Counts data rows from index 1, treating row 0 as a header, up to
		// getPhysicalNumberOfRows. Only the columns listed in flag are checked. A row where every
		// listed column is null, whitespace-only or of type code above 2 ends the count. A row
		// where only some are blank throws with 1-based row and column numbers: with flag {0,2}
		// and row index 4 blank in column 2, the message names row 5, column 3. A null row raises
		// NullPointerException, which is rewrapped as a format error.
		int row_real = 0;
		int rows = sheet.getPhysicalNumberOfRows();
		try {
			for (int i = 1; i < rows; i++) {
				Row row = sheet.getRow(i);
				int total = 0;
				ArrayList<Integer> blank = new ArrayList<>();
				int type = -1;
				String s = null;
				// Numeric and string cells (codes 0 and 1) are switched to STRING so
				// getStringCellValue can be tested. This changes the workbook in memory. Only
				// cells judged blank are set back to their saved type, so non-blank numeric cells
				// stay as text after the call.
				for (int j : flag) {
					// 判断是否是数字类型的
					if (row.getCell(j) != null && row.getCell(j).getCellType() < 2) {
						type = row.getCell(j).getCellType();
						// 强制转换为文本格式后再进行判断
						row.getCell(j).setCellType(CellType.STRING);
					}
					// 判断是不是空的或是整行就一个空字符
					if (row.getCell(j) == null || row.getCell(j).getStringCellValue().matches("^\\s+$")
							|| row.getCell(j).getCellType() > 2) {
						// The whitespace test needs at least one whitespace character. An empty
						// string does not match, so a string cell holding "" counts as filled.
						total++;
						if (row.getCell(j) != null && row.getCell(j).getCellType() < 2) {
							// 转换回去
							row.getCell(j).setCellType(type);
						}
						blank.add(j);
					}
				}
				System.out.println(s + "我");
				// Every listed column is blank, which is read as the end of the data, so the rows
				// counted so far are returned. With an empty flag array, total 0 equals length 0,
				// and the method returns 0 at the first data row.
				if (total == flag.length) {
					return row_real;
				}
				// Some but not all listed columns are blank. The error message is built from the
				// collected 0-based indexes shifted to 1-based column numbers.
				if (total != 0) {
					String h = "";
					for (Integer b : blank) {
						h = h + "第" + (b + 1) + "列" + " ";
					}
					throw new Exception("第" + (i + 1) + "行" + h + "不能为空");
				}
				row_real++;
			}
		} catch (NullPointerException e) {
			// 捕获异常，防止出现编辑 excel 导致数据格式变化引起的异常
			throw new Exception("excel格式异常,请检查excel格式有无数据缺失,无效数据行!");
		}
		return row_real;
	}

	/**
	 * 获取excel的workbook对象
	 * 
	 * @param file
	 * @return
	 * @throws Exception
	 */
	public static Workbook getWorkbook(File file) throws Exception {
		// Only names ending in "xlsx" (case-sensitive) are parsed; any other name prints a message
		// and returns null, so callers must check for null. An EOFException from the factory is
		// printed and also leads to a null return. Any other exception closes the stream and is
		// rethrown.
		Workbook workbook = null;
		FileInputStream in = new FileInputStream(file);
		if (file.getName().endsWith("xlsx")) {
			System.out.println("读取模板:" + file.getName());
			try {
				workbook = WorkbookFactory.create(in);
			} catch (EOFException e) {
				e.printStackTrace();
			} catch (Exception e) {
				// Closes the stream here because the close after the if-block is skipped when the
				// exception is rethrown.
				in.close();
				throw e;
			}
		} else {
			System.out.println("格式错误");
		}
		in.close();
		return workbook;
	}

	/**
	 * 移除stringbuilder末尾的指定长度的字符
	 * 
	 * @param sb
	 * @param len
	 */
	public static void removeEnd(StringBuilder sb, int len) {
		// Trims len characters from the end in place. For example, "a,b," with len 1 becomes
		// "a,b". If len is larger than the current length, the builder is left unchanged rather
		// than cleared.
		if (sb == null || len <= 0) {
			return;
		}
		if (sb.length() >= len) {
			sb.setLength(sb.length() - len);
		}
	}

	// Returns null when the relation holds no objects, but an empty array when objects exist and
	// none has exactly the given type name, so callers must handle both. Subtypes do not match,
	// because getType is compared with equals.
	public static TCComponent[] getComponentsByItemType(TCComponent comp, String type, String relation)
			throws TCException {
		TCComponent[] comps1 = comp.getRelatedComponents(relation);
		if (comps1 == null || comps1.length < 1) {
			return null;
		}
		ArrayList<TCComponent> list = new ArrayList<>();
		for (TCComponent comp1 : comps1) {
			if (comp1.getType().equals(type)) {
				list.add(comp1);
			}
		}
		return list.toArray(new TCComponent[0]);
	}

	/**
	 * 查询项目下的项目内对象
	 * 
	 * @param type
	 * @param projId
	 * @return
	 * @throws Exception
	 */
	public static TCComponentContextList objectsInProject(String type, String projId) throws Exception {
		// Runs the saved query "Objects in Projects". Each entry name goes through getText, so the
		// localized entry label is used when the text service has one and the raw key is kept
		// otherwise. Any blank argument returns null without querying.
		if (isEmpty(type) || isEmpty(projId)) {
			return null;
		}
		String queryName = "Objects in Projects";
		String[] keys = new String[] { getText("Type"), getText("ProjectID") };
		String[] vals = new String[] { type, projId };
		return query(session, queryName, keys, vals);
	}

	public static TCComponentContextList objectsInProject(String type, String projId, String name) throws Exception {
		if (isEmpty(type) || isEmpty(projId) || isEmpty(name)) {
			return null;
		}
		String queryName = "Objects in Projects";
		// The three keys pair with the three values by position, so name, type and project id must
		// stay in this order in both arrays.
		String[] keys = new String[] { getText("Name"), getText("Type"), getText("ProjectID") };
		String[] vals = new String[] { name, type, projId };
		return query(session, queryName, keys, vals);
	}

	/**
	 * 查询首选项，验证用户是否在指定的GM中
	 * 
	 * @param prefName
	 * @return
	 * @throws Exception
	 */
	public static boolean checkGMPrivilegeFromPref(String prefName) throws Exception {
		// The preference value is a colon-separated list of tokens such as "G.<group>" and
		// "R.<role>", and tokens without either prefix are ignored. The user passes if any one
		// group membership has its group in the G list and its role in the R list; the two need
		// not come from adjacent tokens. With "G.Eng:R.Lead", an Eng/Lead membership passes and
		// Eng/Viewer fails. A list with no R tokens never passes, and a blank or missing
		// preference returns false.
		boolean validityCanEdit = false;
		String validRoles = getPrefVal(session, prefName);
		System.out.println(">> Check GroupMember Priv: " + validRoles);
		if (isEmpty(validRoles)) {
			return validityCanEdit;
		}
		List<String> groups = new ArrayList<>();
		List<String> roles = new ArrayList<>();
		for (String string : validRoles.split(":")) {
			if (string.startsWith("G.")) {
				groups.add(string.substring(2));
			} else if (string.startsWith("R.")) {
				roles.add(string.substring(2));
			}
		}
		TCComponentUser currentUser = KUtil.session.getUser();
		System.out.println(">> Current User: " + currentUser);
		TCComponentGroupMember[] gms = currentUser.getGroupMembers();
		System.out.println(">> Current GroupMembers: " + Arrays.toString(gms));
		// getLen treats a null membership array as empty, so a user with no memberships simply
		// fails the check.
		int len = getLen(gms);
		for (int i = 0; i < len; i++) {
			TCComponentGroupMember gm = gms[i];
			TCComponentGroup g = gm.getGroup();
			TCComponentRole r = gm.getRole();
			String gName = g.getGroupName();
			String rName = r.getRoleName();
			System.out.println((i + 1) + ". " + gName + " - " + rName);
			if (groups.contains(gName) && roles.contains(rName)) {
				validityCanEdit = true;
			}
		}
		return validityCanEdit;
	}

	/**
	 * 比较字符串是否一致,为空或null时当<tt>""</tt>对待
	 * 
	 * @param str1
	 * @param str2
	 * @return 如果为null或是字符串解析相同,则返回true.
	 */
	public static boolean compare(String str1, String str2) {
		// null and "" compare equal, but " " and "" do not, because no trimming is done.
		if (str1 == null) {
			str1 = "";
		}
		if (str2 == null) {
			str2 = "";
		}
		return str1.equals(str2);
	}

	/**
	 * 比较对象是否一致,两者都为null时视为相同
	 * 
	 * @param str1
	 * @param str2
	 * @return 如果都为null或是equals相同,则返回true.
	 */
	public static boolean compare(Object str1, Object str2) {
		// Overload resolution picks by static type. Two String arguments use the version above,
		// where null equals "", while the same values typed as Object come here, where null equals
		// only null.
		if (str1 == null) {
			if (str2 == null) {
				return true;
			} else {
				return false;
			}
		}
		return str1.equals(str2);
	}

	/**
	 * 创建一个Item对象
	 * 
	 * @param itemType
	 * @param itemName
	 * @return
	 * @throws Exception
	 */
	public static TCComponentItem createItem(TCComponentItemType itemType, String itemName) throws Exception {
		// Asks the type for a fresh item ID and initial revision ID, then creates the item with
		// the type's own name and itemName as the object name. The empty string and null fill the
		// remaining create arguments. A null type returns null without a server call.
		if (itemType == null) {
			return null;
		}
		String id = itemType.getNewID();
		String rev = itemType.getNewRev(null);
		return itemType.create(id, rev, itemType.getName(), itemName, "", null);
	}

	/**
	 * 设定绕行
	 * 
	 * @param val
	 */
	public static void setByPass(boolean val) {
		// Calls one of two fixed server-side user-service functions with a single empty-string
		// argument. Failures are printed and swallowed, so a failed switch is not reported.
		// Turning it on does not turn it off later; the caller has to make the matching false call
		// itself, for example in a finally block.
		try {
			TCUserService userservice = session.getUserService();
			userservice.call(val ? "CONNOR_open_bypass" : "CONNOR_close_bypass", new Object[] { "" });
			System.out.println(val ? "Open Bypass" : "Close Bypass");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 使用SOA方式创建Item
	 *
	 * @param itemTypeName
	 * @param revTypeName
	 * @param revMasterTypeName
	 * @param itemId
	 * @param revId
	 * @param name
	 * @param stringProps
	 * @param dateProps
	 * @return
	 * @throws Exception
	 */
	public static TCComponentItem createItemBySOA(String itemTypeName, String revTypeName, String revMasterTypeName,
			String itemId, String revId, String name, Map<String, String> stringProps, Map<String, Calendar> dateProps)
			throws Exception {
		// Builds a nested create input: item, then its "revision" entry, then that revision's
		// "IMAN_master_form_rev" entry for the revision master form. All of it is sent as one
		// createObjects call. stringProps and dateProps go only to the revision master. The item
		// gets item_id and object_name and the revision gets item_revision_id, each left out when
		// blank.
		if (isEmpty(itemTypeName) || isEmpty(revTypeName) || isEmpty(revMasterTypeName)) {
			return null;
		}

		DataManagement.CreateInput revMasterInput = new DataManagement.CreateInput();
		revMasterInput.boName = revMasterTypeName;
		if (stringProps != null) {
			// The caller's maps are placed into the input by reference and are not copied.
			revMasterInput.stringProps = stringProps;
		}
		if (dateProps != null) {
			revMasterInput.dateProps = dateProps;
		}
		DataManagement.CreateInput revInput = new DataManagement.CreateInput();
		revInput.boName = revTypeName;
		Map<String, String> revPropMap = new HashMap<>();
		if (!isEmpty(revId)) {
			revPropMap.put("item_revision_id", revId);
		}
		revInput.stringProps = revPropMap;
		Map<String, DataManagement.CreateInput[]> revMasterInfoMap = new HashMap<>();
		revMasterInfoMap.put("IMAN_master_form_rev", new DataManagement.CreateInput[] { revMasterInput });
		revInput.compoundCreateInput = revMasterInfoMap;
		DataManagement.CreateInput itemInput = new DataManagement.CreateInput();
		itemInput.boName = itemTypeName;
		Map<String, String> itemPropMap = new HashMap<>();
		if (!isEmpty(itemId)) {
			itemPropMap.put("item_id", itemId);
		}
		if (!isEmpty(name)) {
			itemPropMap.put("object_name", name);
		}
		itemInput.stringProps = itemPropMap;
		Map<String, DataManagement.CreateInput[]> revInfoMap = new HashMap<>();
		revInfoMap.put("revision", new DataManagement.CreateInput[] { revInput });
		itemInput.compoundCreateInput = revInfoMap;
		DataManagement.CreateIn cI = new DataManagement.CreateIn();
		cI.clientId = "CreateItem";
		cI.data = itemInput;
		DataManagementService service = DataManagementService.getService(session);
		DataManagement.CreateResponse resp = service.createObjects(new DataManagement.CreateIn[] { cI });
		// Any partial error throws before the output is read, so a returned item means the server
		// reported no partial errors.
		throwServiceDataError(resp.serviceData);
		DataManagement.CreateOut[] cOs = resp.output;
		// The first output's objects are scanned for the item because that list can hold other
		// created objects, such as the revision and forms. If no TCComponentItem is present, null
		// is returned.
		if (cOs.length > 0) {
			for (TCComponent s : cOs[0].objects) {
				if (s instanceof TCComponentItem) {
					return (TCComponentItem) s;
				}
			}
			return null;
		}
		return null;
	}

	/**
	 * 使用SOA方式创建Folder
	 * 
	 * @param folderTypeName
	 * @param folderName
	 * @return
	 * @throws Exception
	 */
	public static TCComponentFolder createFolderBySOA(String folderTypeName, String folderName) throws Exception {
		// Uses the same single createObjects pattern without nested inputs. folderName is stored
		// as object_name even when blank or null. The new folder is not placed under any parent
		// here.
		if (isEmpty(folderTypeName)) {
			return null;
		}
		DataManagement.CreateInput itemInput = new DataManagement.CreateInput();
		itemInput.boName = folderTypeName;
		Map<String, String> itemPropMap = new HashMap<>();
		itemPropMap.put("object_name", folderName);
		itemInput.stringProps = itemPropMap;
		DataManagement.CreateIn cI = new DataManagement.CreateIn();
		cI.clientId = "CreateFolder";
		cI.data = itemInput;
		DataManagementService service = DataManagementService.getService(session);
		DataManagement.CreateResponse resp = service.createObjects(new DataManagement.CreateIn[] { cI });
		throwServiceDataError(resp.serviceData);
		DataManagement.CreateOut[] cOs = resp.output;
		if (cOs.length > 0) {
			for (TCComponent s : cOs[0].objects) {
				if (s instanceof TCComponentFolder) {
					return (TCComponentFolder) s;
				}
			}
			return null;
		}
		return null;
	}

	// Joins every message of every partial error, each followed by "\n", into one exception. With
	// no partial errors it returns without doing anything.
	public static void throwServiceDataError(ServiceData serviceData) throws Exception {
		if (serviceData.sizeOfPartialErrors() > 0) {
			StringBuilder errInfo = new StringBuilder();
			for (int i = 0; i < serviceData.sizeOfPartialErrors(); i++) {
				for (String msg : serviceData.getPartialError(i).getMessages()) {
					errInfo.append(msg + "\n");
				}
			}
			throw new Exception(errInfo.toString());
		}
	}

	// Same as above, except that when the collected text is blank (errors with no messages)
	// defaultErrorMsg is used for the exception instead.
	public static void throwServiceDataError(ServiceData serviceData, String defaultErrorMsg) throws Exception {
		if (serviceData.sizeOfPartialErrors() > 0) {
			StringBuilder errInfo = new StringBuilder();
			for (int i = 0; i < serviceData.sizeOfPartialErrors(); i++) {
				for (String msg : serviceData.getPartialError(i).getMessages()) {
					errInfo.append(msg + "\n");
				}
			}
			if (isEmpty(errInfo.toString())) {
				throw new Exception(defaultErrorMsg);
			} else {
				throw new Exception(errInfo.toString());
			}
		}
	}

	/**
	 * 将LocalDate转为Date
	 * 
	 * @param localDate
	 * @return
	 */
	public static Date localDateToDate(LocalDate localDate) {
		if (localDate == null) {
			return null;
		}
		// Maps the calendar day to the first instant of that day in zoneId. In a UTC+8 default
		// zone, the resulting Date's instant is 16:00 UTC on the previous day.
		ZonedDateTime zdt = localDate.atStartOfDay(zoneId);
		return Date.from(zdt.toInstant());
	}

	/**
	 * 将Date转为LocalDate
	 * 
	 * @param date
	 * @return
	 */
	public static LocalDate dateToLocalDate(Date date) {
		if (date == null) {
			return null;
		}
		Instant instant = date.toInstant();
		// Uses the same zone as localDateToDate, so converting a LocalDate there and back returns
		// the original day.
		return instant.atZone(zoneId).toLocalDate();
	}

	/**
	 * 将字符串转换为组件
	 * 
	 * @param uid
	 * @return
	 * @throws Exception
	 */
	public static TCComponent stringToComponent(String uid) throws Exception {
		if (isEmpty(uid)) {
			return null;
		}
		// A blank uid returns null above without a server round trip. Otherwise the session
		// resolves the uid and may throw for an unknown one.
		return session.stringToComponent(uid);
	}

	// Looks up a localized text through the session's text service and falls back to str itself
	// when the result is blank. Blank input is returned unchanged, so null stays null.
	// objectsInProject and the user queries rely on this to build their query entry names.
	public static String getText(String str) throws Exception {
		if (isEmpty(str)) {
			return str;
		}
		String res = textService.getTextValue(str);
		if (!isEmpty(res)) {
			return res;
		} else {
			return str;
		}
	}
	
	public static void sendTo(TCComponent comp, String perspectiveId) {
		if (comp == null) {
			return;
		}
		// With no perspective id, the navigator perspective is used. The perspective is opened
		// first and then given the component.
		if (isEmpty(perspectiveId)) {
			perspectiveId = "com.teamcenter.rac.ui.perspectives.navigatorPerspective";
		}

		com.teamcenter.rac.common.Activator.getDefault().openPerspective(perspectiveId);
		com.teamcenter.rac.common.Activator.getDefault().openComponents(perspectiveId, new TCComponent[] { comp });
	}

	// Schedule and task deliverables are first replaced by the object they reference through
	// deliverable_inst or fnd0DeliverableInstance. If that reference is null, nothing opens. If
	// reading it throws, the deliverable itself is opened instead. The open command comes from the
	// command registry and runs modeless, and any failure is only printed.
	public static void open(TCComponent comp) {
		if (comp == null) {
			return;
		}
		if (comp instanceof TCComponentScheduleDeliverable) {
			System.out.println(">> Open Schedule Deliverable: " + comp);
			try {
				comp = comp.getReferenceProperty("deliverable_inst");
				System.out.println(">> Open Schedule Deliverable Inst: " + comp);
				if (comp == null) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (comp instanceof TCComponentTaskDeliverable) {
			System.out.println(">> Open Task Deliverable: " + comp);
			try {
				comp = comp.getReferenceProperty("fnd0DeliverableInstance");
				System.out.println(">> Open Task Deliverable Inst: " + comp);
				if (comp == null) {
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		try {
			Registry registry = Registry.getRegistry("com.teamcenter.rac.commands.open.open");
			OpenCommand openCommand = (OpenCommand) registry.newInstanceForEx("openCommand", new Object[] {
					AIFUtility.getActiveDesktop(), comp });
			openCommand.executeModeless();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public static JButton getImageBtn(String iconName)
	{
		 // Loads from /icons/ on the class path. A missing resource makes getResource return null,
		 // and the ImageIcon constructor then throws NullPointerException. The button has a fixed
		 // 26x26 preferred size.
		 ImageIcon icon = new ImageIcon(KUtil.class.getResource("/icons/"+iconName));
		 JButton btn=new JButton(icon);
		 btn.setPreferredSize(new Dimension(26,26));
		  btn.setContentAreaFilled(true);
		  btn.setFocusPainted(false);
		  btn.setBorderPainted(true);
		  return btn;
		  
	}

	// info, warn and the two-argument error post a MessageBox with an empty title and differ only
	// in icon type; the error overload below also takes a title.
	public static void info(Window dialog, String msg) {
		MessageBox.post(dialog, msg, "", MessageBox.INFORMATION);
	}

	public static void warn(Window dialog, String msg) {
		MessageBox.post(dialog, msg, "", MessageBox.WARNING);
	}

	public static void error(Window dialog, String msg) {
		MessageBox.post(dialog, msg, "", MessageBox.ERROR);
	}

	public static void error(Window dialog, String msg, String title) {
		MessageBox.post(dialog, msg, title, MessageBox.ERROR);
	}

	// With a null parent, the current modal dialog is used as the owner. The text is read-only,
	// wraps at word boundaries and sits in a 500x300 scroll pane, so long reports stay within a
	// fixed-size box.
	public static void showScrollDialog(Window dialog, String text, String title) {
		if (dialog == null) {
			dialog = UIUtilities.getCurrentModalDialog();
		}

		JTextArea textArea = new JTextArea(text);
		textArea.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(textArea);
		// 设置文本域中的文本为自动换行
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		scrollPane.setPreferredSize(new Dimension(500, 300));

		JOptionPane.showMessageDialog(dialog, scrollPane, title, JOptionPane.INFORMATION_MESSAGE);
	}

	// Shows two localized buttons. The second button maps to NO_OPTION, which opens a save chooser
	// filtered to .txt and writes text to the chosen file. Pressing the first button or closing
	// the window does nothing further. A cancelled chooser returns null and nothing is written,
	// and write errors are printed and shown in a message box.
	public static void showScrollDialogWithExport(Window dialog, String text, String title, String exportFileName) {
		if (dialog == null) {
			dialog = UIUtilities.getCurrentModalDialog();
		}

		JTextArea textArea = new JTextArea(text);
		textArea.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(textArea);
		// 设置文本域中的文本为自动换行
		textArea.setLineWrap(true);
		textArea.setWrapStyleWord(true);
		scrollPane.setPreferredSize(new Dimension(500, 300));

		String yesOption = KLocale.getString("ok");
		String exportOption = KLocale.getString("export");
		int op = JOptionPane.showOptionDialog(dialog, scrollPane, title, JOptionPane.YES_NO_OPTION,
				JOptionPane.INFORMATION_MESSAGE, null, new String[] { yesOption, exportOption }, yesOption);
		if (op == JOptionPane.NO_OPTION) {
			System.out.println("Export");
			File saveFile = chooseSaveFile(dialog, exportFileName, "txt");
			if (saveFile != null) {
				// Append is false, so an existing file is overwritten. FileWriter uses the
				// platform default encoding, and the chosen name is not forced to end in .txt.
				try (BufferedWriter writer = new BufferedWriter(new FileWriter(saveFile, false))) {
					writer.write(text);
					writer.flush();
				} catch (Exception e) {
					e.printStackTrace();
					MessageBox.post(dialog, e);
				}
			}
		}

	}

	// SWT counterpart of error(Window, msg, title), for callers that hold a Shell rather than an
	// AWT window.
	public static void errorSWT(Shell shell, String message, String title) {
		showDialog(shell, message, title, SWT.ICON_ERROR);
	}

	/**
	 * 在给定的界面上显示信息
	 *
	 * @param shell   父界面
	 * @param message 信息内容
	 * @param title   信息标题
	 * @param type    信息类型: SWT 图标样式，例如 SWT.ICON_ERROR、SWT.ICON_INFORMATION、SWT.ICON_WARNING
	 */
	public static void showDialog(Shell shell, String message, String title, int type) {
		// SWT.OK is OR-ed with the caller's icon style so the box has a single OK button. open()
		// returns once the user closes it.
		org.eclipse.swt.widgets.MessageBox dialog = new org.eclipse.swt.widgets.MessageBox(shell, SWT.OK | type);
		dialog.setText(title);
		dialog.setMessage(message);
		dialog.open();
	}

	/**
	 * 获取首选项中指定键的参数
	 * 
	 * @param session
	 * @param prefName
	 * @return
	 * @throws Exception
	 */
	public static String[] getPrefVals(TCSession session, String prefName) throws Exception {
		// A blank preference name returns null without asking the preference service, so callers
		// should null-check before indexing the array.
		if (isEmpty(prefName)) {
			return null;
		}
		return session.getPreferenceService().getStringValues(prefName);
	}

	public static String getPrefVal(TCSession session, String prefName) throws Exception {
		if (isEmpty(prefName)) {
			return null;
		}
		// Single-value read; checkGMPrivilegeFromPref parses its result as a colon-separated list.
		return session.getPreferenceService().getStringValue(prefName);
	}

	/**
	 * 读取注册文件中的值
	 * 
	 * @param reg
	 * @param name
	 * @return
	 */
	public static String getReg(Registry reg, String name) {
		return reg.getString(name);
	}

	// Starts a new grid row. gridy is incremented and gridx reset to 0. Fresh GridBagConstraints
	// have gridy RELATIVE (-1), so the first newRow places its component in row 0.
	public static void newRow(JPanel panel, Component comp, GridBagConstraints s, int width) {
		newRow(panel, comp, s, width, 0.0);
	}

	public static void newRow(JPanel panel, Component comp, GridBagConstraints s, int width, double weightx) {
		// The shared constraints object is changed in place, so weightx and gridwidth set here
		// carry over to later addCol calls that do not reset them.
		s.weightx = weightx;
		s.gridwidth = width;
		s.gridx = 0;
		s.gridy++;
		panel.add(comp, s);
	}

	// Overload for adding straight to a JDialog's content; weightx is always reset to 0 here.
	public static void newRow(JDialog panel, Component comp, GridBagConstraints s, int width) {
		s.weightx = 0;
		s.gridwidth = width;
		s.gridx = 0;
		s.gridy++;
		panel.add(comp, s);
	}

	// Moves one cell right on the current row. gridx always grows by 1, not by the previous
	// gridwidth, so after newRow with width 2 the next addCol lands at gridx 1.
	public static void addCol(JPanel panel, Component comp, GridBagConstraints s, int width, double weightx) {
		s.gridx++;
		s.gridwidth = width;
		s.weightx = weightx;
		panel.add(comp, s);
	}

	/**
	 * 获取指定关系下指定名称的Dataset
	 *
	 * @param rev     数据集所在的对象
	 * @param dsType  数据集类型
	 * @param dsName  数据集名称
	 * @param rel     引用关系
	 * @return
	 * @throws Exception
	 */
	public static TCComponentDataset getDataset(TCComponent rev, String dsType, String dsName, String rel)
			throws Exception {
		// Refreshes the parent so its relations are re-read from the server. It then returns the
		// first related object whose type equals dsType exactly and whose toString equals dsName.
		// A blank dsName or a null parent returns null.
		if (rev == null || isEmpty(dsName)) {
			return null;
		}
		rev.refresh();
		TCComponent[] kids = rev.getRelatedComponents(rel);
		for (TCComponent c : kids) {
			if (c.getType().equals(dsType) && c.toString().equals(dsName)) {
				return (TCComponentDataset) c;
			}
		}
		return null;
	}

	// A null parent returns null, while a parent without matches returns an empty list. Type
	// matching is exact, and each match is cast to TCComponentDataset.
	public static List<TCComponentDataset> getDatasets(TCComponent rev, String dsType, String rel) throws Exception {
		if (rev == null) {
			return null;
		}
		rev.refresh();
		List<TCComponentDataset> res = new ArrayList<>();
		TCComponent[] kids = rev.getRelatedComponents(rel);
		for (TCComponent c : kids) {
			if (c.getType().equals(dsType)) {
				res.add((TCComponentDataset) c);
			}
		}
		return res;
	}

	// Keeps related objects of exactly dsType whose object_name starts with dsNamePrefix. An empty
	// prefix matches every name, and the prefix is used as given.
	public static List<TCComponent> getChildComponents(TCComponent rev, String dsType, String rel, String dsNamePrefix)
			throws Exception {
		if (rev == null) {
			return null;
		}
		rev.refresh();
		List<TCComponent> res = new ArrayList<>();
		TCComponent[] kids = rev.getRelatedComponents(rel);
		for (TCComponent c : kids) {
			if (c.getType().equals(dsType) && c.getProperty("object_name").startsWith(dsNamePrefix)) {
				res.add(c);
			}
		}
		return res;
	}

	public static List<TCComponent> getChildComponentsContainsStr(TCComponent rev, String dsType, String rel,
			String dsNameSubStr) throws Exception {
		if (rev == null) {
			return null;
		}
		// A null substring becomes "", which every name contains, so the method then keeps all
		// objects of the type.
		if (dsNameSubStr == null) {
			dsNameSubStr = "";
		}
		rev.refresh();
		List<TCComponent> res = new ArrayList<>();
		TCComponent[] kids = rev.getRelatedComponents(rel);
		for (TCComponent c : kids) {
			if (c.getType().equals(dsType) && c.getProperty("object_name").contains(dsNameSubStr)) {
				res.add(c);
			}
		}
		return res;
	}

	// Type-only filter over the relation after a refresh; a null parent returns null.
	public static List<TCComponent> getChildComponents(TCComponent rev, String dsType, String rel) throws Exception {
		if (rev == null) {
			return null;
		}
		rev.refresh();
		List<TCComponent> res = new ArrayList<>();
		TCComponent[] kids = rev.getRelatedComponents(rel);
		for (TCComponent c : kids) {
			if (c.getType().equals(dsType)) {
				res.add(c);
			}
		}
		return res;
	}

	// Searches only the folder's direct children and compares object_name exactly. When names
	// repeat, the first child in the folder's order wins.
	public static TCComponentFolder getChildFolder(TCComponentFolder folder, String cFolderName) throws Exception {
		if (folder == null || cFolderName == null) {
			return null;
		}
		AIFComponentContext[] cc = folder.getChildren();
		int len = getLen(cc);
		for (int i = 0; i < len; i++) {
			InterfaceAIFComponent c = cc[i].getComponent();
			if (c instanceof TCComponentFolder && cFolderName.equals(c.getProperty("object_name"))) {
				return (TCComponentFolder) c;
			}
		}
		return null;
	}

	/**
	 * 创建dataset并上传文件
	 * 
	 * @param session        接口
	 * @param rev            某个版本
	 * @param newFile        创建的（或是要覆盖的）数据集文件
	 * @param dsName         给数据集命名
	 * @param dsTypeName     数据集类型
	 * @param refName        数据集文件的引用名称
	 * @param rel            关系名称（技术文件、相关信息）
	 * @return 为版本创建 / 修改对应的数据集文件
	 * @throws Exception
	 */
	public static TCComponentDataset uploadFile(TCSession session, TCComponent rev, File newFile, String dsName,
			String dsTypeName, String refName, String rel) throws Exception {
		// Reuses an existing dataset with that type and name under rel, or else creates one and
		// attaches it to rev. In both cases the file under refName is then set through setDsFile.
		// With rev null, getDataset returns null, so a new dataset that is not attached to
		// anything is created every time.
		TCComponentDataset ds = getDataset(rev, dsTypeName, dsName, rel);
		if (ds == null) {
			TCComponentDatasetType dsType = (TCComponentDatasetType) session.getTypeComponent(dsTypeName);
			ds = dsType.create(dsName, "", dsTypeName);
			if (rev != null) {
				rev.add(rel, ds);
				rev.refresh();
			}
		}

		setDsFile(ds, refName, newFile);

		return ds;
	}

	public static void setDsFile(TCComponentDataset ds, String refName, File newFile) throws Exception {
		// A dataset that is checked out is refused with a localized message, before any file is
		// sent.
		if (ds.isCheckedOut()) {
			throw new Exception(String.format(KLocale.getString("uploadfilewhencheckout.ERROR1"), ds.toString()));
		}
		String[] refs = { refName };
		String[] files = { newFile.getAbsolutePath() };
		// Sets a single file under refName and refreshes, so later reads of the dataset see the
		// new reference.
		ds.setFiles(files, refs);
		ds.refresh();
	}

	// Same upload as setDsFile but without the check-out test, so the checked-out state is left to
	// the server to handle.
	public static void setDsFile2(TCComponentDataset ds, String refName, File newFile) throws Exception {

		String[] refs = { refName };
		String[] files = { newFile.getAbsolutePath() };
		ds.setFiles(files, refs);
		ds.refresh();
	}

	// null, "" and whitespace-only strings all count as empty. Most argument guards in this class
	// use this test.
	public static boolean isEmpty(String str) {
		if (str != null && !"".equals(str.trim())) {
			return false;
		} else {
			return true;
		}
	}

	// Returns the first index holding target, or -1. A null array is treated as empty.
	public static int inArray(int target, int[] arr) {
		int len = arr == null ? 0 : arr.length;
		for (int i = 0; i < len; i++) {
			if (target == arr[i]) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * 判断某个元素是否位于数组中
	 * 
	 * @param str
	 * @param arr
	 * @param splitter
	 * @return
	 */
	public static boolean inArray(String str, String arr, String splitter) {
		// splitter is a regular expression (String.split), so "|" must be passed as "\\|". A blank
		// str counts as present in any non-blank list. For example, str "b", arr "a,b" and
		// splitter "," give true.
		if (isEmpty(arr) || isEmpty(splitter)) {
			return false;
		}
		if (isEmpty(str)) {
			return true;
		} else if (inArray(str, arr.split(splitter)) >= 0) {
			return true;
		}
		return false;
	}

	// Compares with target.equals, so a null target throws once the array has an element. A null
	// array returns -1.
	public static int inArray(String target, String[] arr) {
		int len = arr == null ? 0 : arr.length;
		for (int i = 0; i < len; i++) {
			if (target.equals(arr[i])) {
				return i;
			}
		}
		return -1;
	}

	// Steps forward cols times from currentIndex and does not count columns listed in
	// skipColIndex. With current 2, skip {4} and cols 2, it visits 3 (counted), 4 (skipped, i
	// moved back) and 5 (counted), and returns 5. With cols 0 it returns currentIndex.
	public static int getNextColNumber(int currentIndex, int[] skipColIndex, int cols) {
		int res = currentIndex;
		for (int i = 0; i < cols; i++) {
			res++;
			// 跳过的列不计数
			if (inArray(res, skipColIndex) >= 0) {
				i--;
			}
		}
		return res;
	}

	/**
	 * 将具有大数量的集合分组成指定数量的小集合
	 * 
	 * @param <E>
	 * @param originList 待分组的集合
	 * @param maxCount   每组的最大元素数量，通常传10即可，表示1行10列。为0时，只分一组。
	 * @param gap        间距，0为不留空隙，1为间隔一列
	 * @param gapFiller  填充物
	 * @return 分组的列表集合
	 */
	public static <E> List<List<E>> groupList(List<E> originList, int maxCount, int gap, E gapFiller) {
		// Works in two passes. First it puts gap copies of gapFiller between elements, but not
		// after the last. Then it cuts that list into chunks of maxCount, dropping any filler that
		// would start a chunk. For [A,B,C] with gap 1 and maxCount 3, the expanded list
		// [A,_,B,_,C] becomes [[A,_,B],[C]]. Fillers are detected with ==, so only the same
		// reference is dropped.
		List<List<E>> res = new ArrayList<>();
		int cnt = originList == null ? 0 : originList.size();
		// 优化分组，如果每两个元素之间空格一位，则将空格补起来等待分组
		List<E> list = new ArrayList<>();
		for (int i = 0; i < cnt; i++) {
			list.add(originList.get(i));
			// Stops before the filler loop so that no gap follows the last element.
			if (i == cnt - 1) {
				// 末尾不需要填充间隔
				break;
			}
			for (int j = 0; j < gap; j++) {
				list.add(gapFiller);
			}
		}
		cnt = list == null ? 0 : list.size();
		if (maxCount <= 0) {
			// A non-positive maxCount puts everything in one chunk. An empty input still returns a
			// list holding one empty chunk, since a first chunk is added before the loop.
			maxCount = cnt;
		}
		int pageCounter = 0;
		List<E> cList = new ArrayList<>();
		res.add(cList);
		for (int i = 0; i < cnt; i++) {
			// A dropped leading filler does not advance pageCounter, so a chunk that begins after
			// a skipped gap still takes maxCount entries.
			if (pageCounter == maxCount) {
				cList = new ArrayList<>();
				res.add(cList);
				pageCounter = 0;
			}
			if (cList != null) {
				E item = list.get(i);
				if (cList.size() == 0 && item == gapFiller) {
					// 第一个就遇到gap，不加
					continue;
				}

				cList.add(list.get(i));
				pageCounter++;
			}
		}

		// Only the temporary expanded list is cleared; the returned chunks are separate lists and
		// keep their contents.
		list.clear();
		list = null;
		return res;
	}

	// Uses the same chunking and leading-filler rule as groupList, applied to a list that already
	// contains its gaps.
	public static <E> List<List<E>> groupListWithGapAdded(List<E> list, int maxCount, E gapFiller) {
		List<List<E>> res = new ArrayList<>();
		int cnt = list == null ? 0 : list.size();
		if (maxCount <= 0) {
			maxCount = cnt;
		}
		int pageCounter = 0;
		List<E> cList = new ArrayList<>();
		res.add(cList);
		for (int i = 0; i < cnt; i++) {
			if (pageCounter == maxCount) {
				cList = new ArrayList<>();
				res.add(cList);
				pageCounter = 0;
			}
			if (cList != null) {
				E item = list.get(i);
				if (cList.size() == 0 && item == gapFiller) {
					// 第一个就遇到gap，不加
					continue;
				}

				cList.add(list.get(i));
				pageCounter++;
			}
		}

		// The caller's list is cleared here, so it is empty after the call; pass a copy if it is
		// still needed.
		if (list != null) {
			list.clear();
		}
		list = null;
		return res;
	}

	// Same as the generic groupList, except that a gap goes before an element only when gapKey is
	// blank or the next map contains gapKey. With gapKey "k" and items [m1, m2 with k, m3], the
	// expanded list is [m1,_,m2,m3].
	public static <E> List<List<Map<String, E>>> groupList(List<Map<String, E>> originList, int maxCount, int gap,
			Map<String, E> gapFiller, String gapKey) {
		List<List<Map<String, E>>> res = new ArrayList<>();
		int cnt = originList == null ? 0 : originList.size();
		// 优化分组，如果每两个元素之间空格一位，则将空格补起来等待分组
		List<Map<String, E>> list = new ArrayList<>();
		boolean addGap = false;
		for (int i = 0; i < cnt; i++) {
			Map<String, E> item = originList.get(i);
			list.add(item);
			if (i == cnt - 1) {
				// 末尾不需要填充间隔
				break;
			}
			Map<String, E> nextItem = originList.get(i + 1);
			// A null next element never gets a gap in front of it unless gapKey is blank.
			addGap = isEmpty(gapKey) || (nextItem != null && nextItem.containsKey(gapKey));
			// 只有满足条件才添加gap
			for (int j = 0; j < gap; j++) {
				if (addGap) {
					list.add(gapFiller);
				}
			}
		}
		cnt = list == null ? 0 : list.size();
		if (maxCount <= 0) {
			maxCount = cnt;
		}
		int pageCounter = 0;
		List<Map<String, E>> cList = new ArrayList<>();
		res.add(cList);
		for (int i = 0; i < cnt; i++) {
			if (pageCounter == maxCount) {
				cList = new ArrayList<>();
				res.add(cList);
				pageCounter = 0;
			}
			if (cList != null) {
				Map<String, E> item = list.get(i);
				if (cList.size() == 0 && item == gapFiller) {
					// 第一个就遇到gap，不加
					continue;
				}
				cList.add(list.get(i));
				pageCounter++;
			}
		}

		list.clear();
		list = null;
		return res;
	}

	/**
	 * 从Dataset获取File
	 * 
	 * @param session
	 * @param dsType
	 * @param uid
	 * @param prefName
	 * @return
	 * @throws Exception
	 */
	public static File getFileFromDataset(TCSession session, String dsType, String uid, String prefName)
			throws Exception {
		// Resolves uid to a dataset and checks that its type equals dsType exactly, then downloads
		// its first file. prefName is used only in the error message, so the message names the
		// preference that holds the uid. A lookup failure and a type mismatch give the same error.
		TCComponent comp = null;
		try {
			comp = session.stringToComponent(uid);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (comp == null) {
			throw new Exception(String.format(KLocale.getString("dsuidinpref.ERROR1"), prefName));
		}
		String type = comp.getType();
		System.out.println("Dataset: " + comp + "|Type: " + type);
		if (!dsType.equals(type)) {
			throw new Exception(String.format(KLocale.getString("dsuidinpref.ERROR1"), prefName));
		}
		TCComponentDataset tDataset = (TCComponentDataset) comp;
		return getDatasetFile(tDataset);
	}

	/**
	 * 从数据集获取第一个文件
	 * 
	 * @param dataset
	 * @return
	 * @throws Exception
	 */
	public static File getDatasetFile(TCComponentDataset dataset) throws Exception {
		// Downloads with an empty reference name into the directory named by the TEMP environment
		// variable, and returns the first file the call gives back. No files at all is an error
		// with the dataset's name.
		File[] files = dataset.getFiles("", System.getenv("TEMP"));
		if (files == null || files.length == 0) {
			throw new Exception(String.format(KLocale.getString("norefindataset.ERROR1"), dataset.toString()));
		}
		System.out.println(">> Download file (" + files.length + "): " + files[0].getAbsolutePath());
		return files[0];
	}

	/**
	 * 从数据集获取第一个文件
	 * 
	 * @param dir
	 * @param dataset
	 * @return
	 * @throws Exception
	 */
	public static File getDatasetFile(File dir, TCComponentDataset dataset) throws Exception {
		// Same download, but into dir, which must be an existing directory, otherwise the method
		// throws before contacting the server.
		if (dir == null || !dir.isDirectory()) {
			throw new Exception("Directory not found.");
		}
		File[] files = dataset.getFiles("", dir.getAbsolutePath());
		if (files == null || files.length == 0) {
			throw new Exception(String.format(KLocale.getString("norefindataset.ERROR1"), dataset.toString()));
		}
		System.out.println(">> Download file (" + files.length + "): " + files[0].getAbsolutePath());
		return files[0];
	}

	// A null form returns null. A property the form's type does not define throws with the form's
	// display type and the property name.
	public static String[] getStringArrayProp(TCComponentForm form, String propName) throws Exception {
		if (form == null) {
			return null;
		}
		TCProperty prop = form.getFormTCProperty(propName);
		if (prop == null) {
			throw new Exception(String.format(KLocale.getString("nopropintype.ERROR2"), form.getDisplayType(), propName));
		}
		return prop.getStringArrayValue();
	}

	/**
	 * 选择文件夹
	 *
	 * @param parent
	 * @return 所选的文件夹，未选择时返回null;
	 */
	public static File chooseDirectory(Component parent) {
		// Starts at FileSystemView's home directory. Only CANCEL_OPTION returns null; any other
		// result, such as closing the window, returns getSelectedFile(), which can also be null.
		FileSystemView fsv = FileSystemView.getFileSystemView();
		String deskPath = fsv.getHomeDirectory().getPath();
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(new File(deskPath));
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int state = fileChooser.showOpenDialog(parent);
		if (state == JFileChooser.CANCEL_OPTION) {
			return null;
		}
		return fileChooser.getSelectedFile();
	}

	/**
	 * 给uid下的对象加上 status 状态
	 * 
	 * @param session 当前接口
	 * @param uid     要加发布状态的对象uid
	 * @param status  要加的发布状态
	 * @return 加状态是否成功
	 */
	public static boolean addReleaseStatus(TCSession session, String uid, String status) throws Exception {
		// Calls a server-side user-service function with the uid and status name. Returns true
		// only when the result's text equals "true", ignoring case; null or any other result gives
		// false, and service exceptions propagate.
		TCUserService userservice = session.getUserService();
		Object res = userservice.call("K_add_release_status", new Object[] { uid, status });
		if (res != null && res.toString().equalsIgnoreCase("true")) {
			return true;
		} else {
			return false;
		}

	}

	public static boolean setPropValue(TCSession session, String propName, String propValue, TCComponent comp)
			throws Exception {
		// Same result rule as addReleaseStatus. The arguments reach the server in the order
		// property name, value, component.
		TCUserService userservice = session.getUserService();
		Object res = userservice.call("Connor_Set_Prop_Value", new Object[] { propName, propValue, comp });
		if (res != null && res.toString().equalsIgnoreCase("true")) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * 让用户选择文件，只能选择xlsx文件
	 *
	 * @param parent 父弹窗
	 * @return 选择的文件，如果选择了取消则返回null
	 */
	public static File chooseFile(Component parent) {
		// The xlsx filter only narrows the list shown. The chooser's "all files" option can still
		// return another file, and getWorkbook returns null for it.
		FileSystemView fsv = FileSystemView.getFileSystemView();
		String deskPath = fsv.getHomeDirectory().getPath();
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(new File(deskPath));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		FileNameExtensionFilter filter = new FileNameExtensionFilter("*.xlsx", "xlsx");
		fileChooser.setFileFilter(filter);
		int state = fileChooser.showOpenDialog(parent);
		if (state == JFileChooser.CANCEL_OPTION) {
			return null;
		}
		return fileChooser.getSelectedFile();
	}

	/**
	 * 让用户选择保存文件，只能选择xlsx文件
	 *
	 * @param parent 父弹窗
	 * @return 选择的文件，如果选择了取消则返回null
	 */
	public static File chooseSaveFile(Component parent, String defaultFile) {
		// The returned file keeps whatever name the user typed; ".xlsx" is not appended. The
		// chooser opens preselecting defaultFile in the home directory.
		FileSystemView fsv = FileSystemView.getFileSystemView();
		String deskPath = fsv.getHomeDirectory().getPath();
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(new File(deskPath));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		FileNameExtensionFilter filter = new FileNameExtensionFilter("*.xlsx", "xlsx");
		fileChooser.setFileFilter(filter);
		fileChooser.setSelectedFile(new File(defaultFile));
		int state = fileChooser.showSaveDialog(parent);
		if (state == JFileChooser.CANCEL_OPTION) {
			return null;
		}
		return fileChooser.getSelectedFile();
	}

	/**
	 * 让用户选择保存文件
	 *
	 * @param parent      父弹窗
	 * @param defaultFile 默认的文件名
	 * @param ext         文件扩展名
	 * @return 选择的文件，如果选择了取消则返回null
	 */
	public static File chooseSaveFile(Component parent, String defaultFile, String ext) {
		FileSystemView fsv = FileSystemView.getFileSystemView();
		String deskPath = fsv.getHomeDirectory().getPath();
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setCurrentDirectory(new File(deskPath));
		fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
		// A blank ext leaves the chooser with no filter, so any name is accepted.
		if (!isEmpty(ext)) {
			FileNameExtensionFilter filter = new FileNameExtensionFilter("*." + ext, ext);
			fileChooser.setFileFilter(filter);
		}
		fileChooser.setSelectedFile(new File(defaultFile));
		int state = fileChooser.showSaveDialog(parent);
		if (state == JFileChooser.CANCEL_OPTION) {
			return null;
		}
		return fileChooser.getSelectedFile();
	}

	/**
	 * 新建一个文件，文件名重复时自动编号
	 *
	 * @param folder   文件夹
	 * @param fileName 文件名
	 * @param ext      文件扩展名
	 * @return
	 */
	public static File getNewFile(File folder, String fileName, String ext) {
		// Builds Windows-style paths with a backslash separator. It tries name.ext, then
		// name(1).ext, name(2).ext and so on, until one does not exist. If report.txt and
		// report(1).txt exist, it returns report(2).txt. The file is not created, so two calls
		// made before either writes can return the same name.
		File file = new File(folder.getAbsolutePath() + "\\" + fileName + "." + ext);
		int index = 1;
		while (file.exists()) {
			file = new File(folder.getAbsolutePath() + "\\" + fileName + "(" + index++ + ")." + ext);
		}

		return file;
	}

	// A null date or an invalid pattern is caught and printed, and the result is "".
	public static String getDateStr(Date date, String format) {
		String res = "";
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			res = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return res;
	}

	public static TCComponentContextList query(TCSession session, String queryName, Map<String, String> fields)
			throws Exception {
		// keySet and values of the same map iterate in matching order, so each key stays paired
		// with its value. A LinkedHashMap also keeps the caller's insertion order.
		String[] keys = fields.keySet().toArray(new String[0]);
		String[] vals = fields.values().toArray(new String[0]);
		return query(session, queryName, keys, vals);
	}

	/**
	 * 用指定的查询返回对应的结果
	 * 
	 * @param session
	 * @param queryName 查询名称
	 * @param keys      键
	 * @param vals      值，必须和键一一对应
	 * @return 返回检索结果列表
	 * @throws Exception
	 */
	public static TCComponentContextList query(TCSession session, String queryName, String[] keys, String[] vals)
			throws Exception {
		// Finds the saved query by name through the ImanQuery type. It clears the type and query
		// caches and refreshes the query before running, so the definition is re-read rather than
		// served from the client cache. keys must be the query's entry names (see getText) and
		// pair with vals by position. An unknown query name throws a localized error.
		System.out.println("Query: " + queryName);
		System.out.println("keys = " + Arrays.toString(keys));
		System.out.println("vals = " + Arrays.toString(vals));
		TCComponentQueryType queryType = (TCComponentQueryType) session.getTypeComponent("ImanQuery");
		TCComponentQuery query = (TCComponentQuery) queryType.find(queryName);
		if (query == null) {
			throw new Exception(String.format(KLocale.getString("querynotexist.ERROR1"), queryName));
		}
		queryType.clearCache();
		query.clearCache();
		query.refresh();
		return query.getExecuteResultsList(keys, vals);
	}

	// Same lookup and cache clearing as query, but returns the plain result array from execute
	// instead of a context list.
	public static TCComponent[] query2(TCSession session, String queryName, String[] keys, String[] vals)
			throws Exception {
		System.out.println("Query: " + queryName);
		System.out.println("keys = " + Arrays.toString(keys));
		System.out.println("vals = " + Arrays.toString(vals));
		TCComponentQueryType queryType = (TCComponentQueryType) session.getTypeComponent("ImanQuery");
		TCComponentQuery query = (TCComponentQuery) queryType.find(queryName);
		if (query == null) {
			throw new Exception(String.format(KLocale.getString("querynotexist.ERROR1"), queryName));
		}
		queryType.clearCache();
		query.clearCache();
		query.refresh();
		return query.execute(keys, vals);
	}

	/**
	 * 从多个TCComponentContextList获取数据
	 *
	 * @param session  当前会话
	 * @param query    检索条件
	 * @param contexts 已经查询到的TCComponentContextList
	 * @return 所有的context合并后的查询结果
	 * @throws Exception
	 */
	public static TCComponentContextList combineContext(TCSession session, TCComponentQuery query,
			TCComponentContextList... contexts) throws Exception {
		// Uses reflection on the private field m_compUids and a non-public constructor of
		// TCComponentContextList. It builds one list holding every uid from the given lists, in
		// argument order and with duplicates kept. If the client library renames either member,
		// the call fails with NoSuchFieldException or NoSuchMethodException. The new list gets
		// null for its second string array and "" as its last argument.
		Class<TCComponentContextList> listClass = TCComponentContextList.class;
		Field compUidsField = listClass.getDeclaredField("m_compUids");
		compUidsField.setAccessible(true);

		List<String> compUids = new ArrayList<>();
		for (TCComponentContextList cc : contexts) {
			String[] uids = (String[]) compUidsField.get(cc);
			System.out.println(Arrays.toString(uids));
			compUids.addAll(Arrays.asList(uids));
		}
		Constructor<?> constructor = listClass.getDeclaredConstructor(TCComponentManager.class, TCComponent.class,
				String[].class, String[].class, String.class);
		constructor.setAccessible(true);
		TCComponentContextList res = (TCComponentContextList) constructor.newInstance(new TCComponentManager(session),
				query, compUids.toArray(new String[0]), null, "");
		return res;
	}

	public static int getLen(Object[] arr) {
		return arr == null ? 0 : arr.length;
	}

	// An out-of-range index or a null array returns "" instead of throwing.
	public static String getValueInArray(String[] arr, int index) {
		int len = arr == null ? 0 : arr.length;
		if (index >= len || index < 0) {
			return "";
		}
		return arr[index];
	}

	public static String getValueInArray(String arrStr, int index, String splitter) {
		if (isEmpty(arrStr)) {
			return "";
		}
		// The limit -1 keeps trailing empty fields. "a,b," split on "," has three fields, so index
		// 2 returns that empty field. The splitter is a regular expression.
		String[] split = arrStr.split(splitter, -1);
		int len = getLen(split);
		if (len > index && index >= 0) {
			return split[index];
		}
		return "";
	}

	/**
	 * 获取类型的显示名
	 *
	 * @param types
	 * @return
	 */
	public static String getTypeNames(TCSession session, Object[] types) {
		// "TC_Project" is mapped to a localized label, and other names to the server's display
		// name for the type. A failed lookup falls back to the raw name. The result is formatted
		// by Arrays.toString, for example "[A, B]".
		int len = types == null ? 0 : types.length;
		if (len == 0) {
			return "";
		}
		String[] names = new String[len];
		for (int i = 0; i < len; i++) {
			try {
				if ("TC_Project".equals(types[i].toString())) {
					names[i] = KLocale.getString("project");
				} else {
					names[i] = session.getTypeComponent(types[i].toString()).getDisplayTypeName();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			if (names[i] == null) {
				names[i] = types[i].toString();
			}
		}
		return Arrays.toString(names);
	}

	/**
	 * 获取类型的显示名
	 *
	 * @param type
	 * @return
	 */
	public static String getTypeName(TCSession session, String type) {
		// Single-type form with the same TC_Project special case. Any lookup failure returns the
		// input type name.
		if (isEmpty(type)) {
			return "";
		}
		try {
			if ("TC_Project".equals(type)) {
				return KLocale.getString("project");
			}
			return session.getTypeComponent(type).getDisplayTypeName();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return type;
	}

	public static boolean isReleased(TCComponent comp) throws Exception {
		// Any entry in release_status_list counts as released, whatever status it is.
		TCComponent[] status = comp.getReferenceListProperty("release_status_list");
		if (status == null || status.length == 0) {
			return false;
		}
		return true;
	}

	/**
	 * 从指定格式的字符串获取user，表示为 姓名(id)
	 *
	 * @param str
	 * @return
	 * @throws Exception
	 */
	public static TCComponentUser getUserFromStr(String str) throws Exception {
		// For text like "Some Name (u123)", the id between the last "(" and the last ")" is looked
		// up. Text without parentheses is tried first as a user id and then as a person name.
		// Either query may throw when several users match.
		System.out.println("Search User: " + str);
		if (isEmpty(str)) {
			return null;
		}
		int ind1 = str.lastIndexOf('(');
		int ind2 = str.lastIndexOf(')');
		TCComponentUser user = null;
		// ind1 must be above 0, so text that starts with "(", such as "(u123)", is searched whole
		// as an id and then as a name.
		if (ind1 > 0 && ind2 > ind1) {
			String userId = str.substring(ind1 + 1, ind2);
			if (isEmpty(userId)) {
				System.out.println("No Id between '(' and ')'");
				user = null;
			} else {
				user = queryUserById(userId);
			}
		} else {
			// 先按照Id名查询，后按照姓名查询
			user = queryUserById(str);
			if (user == null) {
				user = queryUserByName(str);
			}
		}
		return user;
	}

	/**
	 * 根据用户id查询TCComponentUser
	 *
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public static TCComponentUser queryUserById(String userId) throws Exception {
		// Runs the saved query "Admin - Employee Information" on its localized UserId entry. No
		// hit returns null, more than one throws, and exactly one is cast to TCComponentUser.
		System.out.println("Search User By Id: " + userId);
		if (isEmpty(userId)) {
			return null;
		}
		String queryName = "Admin - Employee Information";
		String[] keys = new String[] { getText("UserId") };
		String[] vals = new String[] { userId };
		TCComponentContextList res = query(session, queryName, keys, vals);
		if (res.getListCount() == 0) {
			return null;
		}
		if (res.getListCount() > 1) {
			throw new Exception(String.format(KLocale.getString("multiuserbyid.ERROR1"), userId));
		}
		return (TCComponentUser) res.get(0).getComponent();
	}

	/**
	 * 根据用户姓名查询TCComponentUser
	 *
	 * @param userName
	 * @return
	 * @throws Exception
	 */
	public static TCComponentUser queryUserByName(String userName) throws Exception {
		// Same query and result rules as queryUserById, keyed on the localized PersonName entry.
		System.out.println("Search User By Name: " + userName);
		if (isEmpty(userName)) {
			return null;
		}
		String queryName = "Admin - Employee Information";
		String[] keys = new String[] { getText("PersonName") };
		String[] vals = new String[] { userName };
		TCComponentContextList res = query(session, queryName, keys, vals);
		if (res.getListCount() == 0) {
			return null;
		}
		if (res.getListCount() > 1) {
			throw new Exception(String.format(KLocale.getString("multiuserbyname.ERROR1"), userName));
		}
		return (TCComponentUser) res.get(0).getComponent();
	}

	/**
	 * 从用户列表中获取用户列表的组成员列表，去除了重复成员
	 * 
	 * @param privMembers
	 * @return
	 * @throws Exception
	 */
	public static TCComponent[] getGroupMember(List<TCComponentUser> privMembers) throws Exception {
		// Collects every group membership of each user in order, skipping memberships whose
		// display text is blank. res.contains uses equals, so a membership reached through two
		// users is added once. A null user list returns null.
		if (privMembers == null) {
			return null;
		}
		List<TCComponent> res = new ArrayList<>();
		for (TCComponentUser user : privMembers) {
			TCComponentGroupMember[] gms = user.getGroupMembers();
			int len = getLen(gms);
			for (int i = 0; i < len; i++) {
				TCComponentGroupMember gm = gms[i];
				// 不存在且合法，加入
				if (isEmpty(gm.toString())) {
					continue;
				}
				if (!res.contains(gm)) {
					System.out.println("Add Group Member: " + gm);
					res.add(gm);
				} else {
					System.out.println("Added: " + gm);
				}

			}
		}
		return res.toArray(new TCComponent[0]);
	}

	// Compares dotted codes field by field as integers, and blank codes sort first. "1.10" against
	// "1.9" gives 10 - 9 = 1, so "1.10" sorts after. When one code is a prefix of the other, the
	// shorter sorts first: "1.2" against "1.2.1" gives -1.
	public static int compareWBS(String wbsCode, String wbsCode2) {
		if (isEmpty(wbsCode) && isEmpty(wbsCode2)) {
			return 0;
		}
		if (isEmpty(wbsCode)) {
			return -1;
		}
		if (isEmpty(wbsCode2)) {
			return 1;
		}

		String[] a = wbsCode.split("\\.");
		String[] b = wbsCode2.split("\\.");
		int lenA = a.length;
		int lenB = b.length;

		for (int i = 0; i < lenA && i < lenB; i++) {
			String aa = a[i];
			String bb = b[i];
			int ai = 0;
			int bi = 0;
			// A field that does not parse leaves its value at 0. If aa parses and bb does not, ai
			// keeps its parsed value and bi stays 0.
			try {
				ai = Integer.parseInt(aa);
				bi = Integer.parseInt(bb);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// 有一位不同，得出比较结果
			if (ai != bi) {
				return ai - bi;
			}
		}
		return lenA - lenB;
	}

	/**
	 * 根据名称寻找LOV
	 * 
	 * @param lovName
	 * @return
	 */
	public static TCComponentListOfValues getLov(String lovName) {
		// Returns the first LOV found under that name. No match, or any error during the lookup,
		// gives null.
		try {
			TCComponentListOfValuesType lovType = (TCComponentListOfValuesType) session
					.getTypeComponent("ListOfValues");
			TCComponentListOfValues[] lov = lovType.find(lovName);
			if (lov.length <= 0) {
				return null;
			}
			return lov[0];
		} catch (Exception e) {
			e.printStackTrace();
		}

		return null;
	}

	/**
	 * 根据LOV名称获取动态LOV值
	 * 
	 * @param s
	 * @return
	 */
	public static String[] getDynamicLOV(String s) {
		// The result always starts with a "" entry, so index 0 is a blank choice. Only LOVs whose
		// lov_type is Fnd0ListOfValuesDynamic are expanded, and every other LOV returns just that
		// blank entry. For each returned row, the first display value of every property in the row
		// is appended.
		TCComponentListOfValues lov = null;
		List<String> lovDisplayValueList = new ArrayList<String>();
		lovDisplayValueList.add("");
		List<String> lovValueList = new ArrayList<String>();

		lov = TCComponentListOfValuesType.findLOVByName(s);
		try {
			if ("Fnd0ListOfValuesDynamic".equals(lov.getProperty("lov_type"))) {
				LOVService lovService = LOVService.getService(RACUIUtil.getTCSession());
				LOV.InitialLovData input = new LOV.InitialLovData();
				LOV.LovFilterData filter = new LOV.LovFilterData();
				filter.sortPropertyName = "object_name";
				filter.order = 1;
				// Only the initial result page is requested, so rows beyond the first 100 are not
				// read here.
				filter.numberToReturn = 100;
				filter.maxResults = 100;

				input.lov = lov;
				input.filterData = filter;
				LOV.LOVSearchResults result = lovService.getInitialLOVValues(input);
				StringBuffer sb = new StringBuffer();
				sb.append(">>");
				for (LOV.LOVValueRow row : result.lovValues) {
					Map<String, String[]> map = row.propDisplayValues;
					Map<String, String[]> realmap = row.propInternalValues;
					for (String key : map.keySet()) {
						sb.append(("UID:" + row.uid + ",key:" + key + "，value:" + map.get(key)[0]));
						sb.append("\n");
						lovDisplayValueList.add(map.get(key)[0]);
						lovValueList.add(realmap.get(key)[0]);
					}
				}
			}
		} catch (TCException e) {
			e.printStackTrace();
		}
		return lovDisplayValueList.toArray(new String[lovDisplayValueList.size()]);
	}

	public static String getLovValue(TCComponentListOfValues lov, String str) throws Exception {
		// Delegates with translate on, so the LOV_TRANS_ preference is consulted first.
		return getLovValue(lov, str, true);
	}

	/**
	 * 获取LOV的值
	 *
	 * @param lov
	 * @param str
	 * @return
	 */
	public static String getLovValue(TCComponentListOfValues lov, String str, boolean translate) throws Exception {
		// Turns a real or display value into the real value. With translate on, it first reads the
		// preference "LOV_TRANS_" plus the LOV's lov_name, whose entries are "real=display". With
		// an entry "A1=Alpha", both "Alpha" and "A1" return "A1". Next it scans the LOV itself: a
		// real-value match returns str, and a display match returns the real value. No match
		// throws a localized error.
		if (lov == null || isEmpty(str)) {
			return str;
		}
		if (translate) {
			String prefName = "LOV_TRANS_" + lov.getStringProperty("lov_name");
			String[] prefVals = getPrefVals(session, prefName);
			int len = getLen(prefVals);
			for (int i = 0; i < len; i++) {
				String pref = prefVals[i];
				int ind = pref.indexOf('=');
				// ind above 0 skips entries that start with "=" or have no "=". Only the first "="
				// splits, so the display part may itself contain "=".
				if (ind > 0) {
					String realVal = pref.substring(0, ind);
					String disVal = pref.substring(ind + 1);
					if (str.equals(realVal) || str.equals(disVal)) {
						return realVal;
					}
				}
			}
		}

		ListOfValuesInfo info = lov.getListOfValues();
		if (info == null) {
			return str;
		}
		List<LovValue> v = info.getValues();
		int size = v == null ? 0 : v.size();
		for (int i = 0; i < size; i++) {
			LovValue vv = v.get(i);
			// A null real value is compared as "". The real value is tested before the display
			// value within each entry, so a real match wins for that entry.
			String realValue = vv.getValue() == null ? "" : vv.getValue().toString();
			if (str.equals(realValue)) {
				return str;
			}
			String disValue = vv.getDisplayValue();
			if (str.equals(disValue)) {
				return realValue;
			}
		}
		throw new Exception(String.format(KLocale.getString("valuenotinlov.ERROR2"), lov.toString(), str));
	}

	/**
	 * 根据LOV获取LOV的显示值，和{@link #getLovValue(TCComponentListOfValues, String)}相反
	 * 
	 * @param lov LOV组件
	 * @param str 值
	 * @return 根据LOV组件获取str对应的显示值
	 * @throws Exception
	 */
	public static String getLovDisplayableValue(TCComponentListOfValues lov, String str) throws Exception {
		// Mirror of getLovValue without the preference step. A real-value match returns its
		// display value, and input that is already a display value comes back unchanged. No match
		// throws.
		if (lov == null || isEmpty(str)) {
			return str;
		}
		ListOfValuesInfo info = lov.getListOfValues();
		if (info == null) {
			return str;
		}
		List<LovValue> v = info.getValues();
		int size = v == null ? 0 : v.size();
		for (int i = 0; i < size; i++) {
			LovValue vv = v.get(i);
			String realValue = vv.getValue() == null ? "" : vv.getValue().toString();
			if (str.equals(realValue)) {
				return vv.getDisplayValue();
			}
			String disValue = vv.getDisplayValue();
			if (str.equals(disValue)) {
				return str;
			}
		}
		throw new Exception(String.format(KLocale.getString("valuenotinlov.ERROR2"), lov.toString(), str));
	}

	/**
	 * 使用Runtime启动文件
	 *
	 * @param file
	 */
	public static void openFile(File file) {
		try {
			if (file != null && file.exists()) {
				// Hands the path to the Windows command shell's start command, so the program
				// associated with the file type opens it. The call does not wait for that program.
				// A missing file does nothing.
				Runtime.getRuntime().exec("cmd /c start /b call \"" + file.getAbsolutePath() + "\"");
			}
		} catch (Exception e) {
			e.printStackTrace();
			MessageBox.post(e);
		}
	}

	/**
	 * 导入数据集
	 *
	 * @param parent  数据集导入父对象
	 * @param rel     数据集相对父对象的关系
	 * @param f       数据集文件
	 * @param dsType  数据集类型
	 * @param refName 数据集文件引用名称
	 * @throws Exception
	 */
	public static void importDataset(TCComponent parent, String rel, File f, String dsType, String refName)
			throws Exception {
		// Returns silently when the file is missing or the type or reference name is blank. The
		// dataset is named after the file, extension included. It is attached only when both
		// parent and rel are given, otherwise it stays unattached. The parent is not refreshed
		// afterwards.
		if (f == null || !f.exists() || isEmpty(dsType) || isEmpty(refName)) {
			return;
		}
		TCComponentDatasetType datasetType = (TCComponentDatasetType) session.getTypeComponent(dsType);
		TCComponentDataset dataset = datasetType.create(f.getName(), "", dsType);
		String[] paths = { f.getAbsolutePath() };
		String[] refs = { refName };
		dataset.setFiles(paths, refs);
		if (parent != null && !KUtil.isEmpty(rel)) {
			parent.add(rel, dataset);
		}
	}

	public static void initPropMap(String propConfig, String value, Map<String, String> itemPropMap,
			Map<String, String> itemMasterPropMap, Map<String, String> revPropMap, Map<String, String> revMasterPropMap)
			throws Exception {
		// Passes null for the bomline map, so a BOMLINE config has no target and is dropped
		// without error.
		initPropMap(propConfig, value, itemPropMap, itemMasterPropMap, revPropMap, revMasterPropMap, null);
	}

	/**
	 * 根据属性配置字符串初始化属性map
	 * 
	 * @param propConfig        属性配置
	 * @param value             属性值
	 * @param itemPropMap       item属性map
	 * @param itemMasterPropMap itemMaster属性map
	 * @param revPropMap        rev属性map
	 * @param revMasterPropMap  revMaster属性map
	 * @param bomlinePropMap    bomline属性map
	 */
	public static void initPropMap(String propConfig, String value, Map<String, String> itemPropMap,
			Map<String, String> itemMasterPropMap, Map<String, String> revPropMap, Map<String, String> revMasterPropMap,
			Map<String, String> bomlinePropMap) throws Exception {
		// propConfig must split on "." into exactly two parts, "LOCATION.prop", or it is ignored.
		// The location is trimmed and upper-cased, so "rev.object_desc" with value "X" puts
		// object_desc=X into revPropMap. An unknown location throws a localized error, while a
		// known location whose map is null is skipped.
		if (KUtil.isEmpty(propConfig)) {
			return;
		}
		String propFrom = null;
		String propName = null;
		String[] split = propConfig.split("\\.");
		if (KUtil.getLen(split) == 2) {
			propFrom = split[0].trim().toUpperCase();
			propName = split[1].trim();
		}
		if (KUtil.isEmpty(propFrom) || KUtil.isEmpty(propName)) {
			return;
		}
		Map<String, String> target = null;
		if ("ITEM".equals(propFrom)) {
			target = itemPropMap;
			System.out.println(">> ITEM PROP: " + propName + " = " + value);
		} else if ("REV".equals(propFrom)) {
			System.out.println(">> REV PROP: " + propName + " = " + value);
			target = revPropMap;
		} else if ("ITEMMASTER".equals(propFrom)) {
			System.out.println(">> ITEMMASTER PROP: " + propName + " = " + value);
			target = itemMasterPropMap;
		} else if ("REVMASTER".equals(propFrom)) {
			System.out.println(">> REVMASTER PROP: " + propName + " = " + value);
			target = revMasterPropMap;
		} else if ("BOMLINE".equals(propFrom)) {
			System.out.println(">> BOMLINE PROP: " + propName + " = " + value);
			target = bomlinePropMap;
		} else {
			throw new Exception(String.format(KLocale.getString("proplocationnotdefined.ERROR1"), propFrom));
		}
		if (target == null) {
			return;
		}
		target.put(propName, value);
	}

	/**
	 * 从获取了属性配置中对应的组件和属性名，并获取值
	 * 
	 * @param config            属性配置，示例：
	 *                          <tt>REV.item_id+"-"+REVMASTER.d1IfzzBIP9PBGU.VALUE+"-"+REV.item_revision_id</tt>
	 * @param markedComponents  标记的组件，<tt>Map<String, TCComponent></tt>
	 *                          <dd>markedComponents = ["REV": targetREV]
	 * @return "1234-15"
	 * @throws Exception
	 */
	public static String getMarkedPropValue(String config, Map<String, TCComponent> markedComponents) throws Exception {
		return getMarkedPropValue(config, markedComponents, null);
	}

	/**
	 * 从获取了属性配置中对应的组件和属性名，并获取值
	 * 
	 * @param config            属性配置，示例：
	 *                          <tt>REV.item_id+"-"+REV.d1IfzzBIP9PBGU.VALUE+"-"+REV.item_revision_id</tt>
	 * @param markedComponents  标记的组件，<tt>Map<String, TCComponent></tt>
	 *                          <dd>markedComponents = ["REV": targetREV]
	 * @param relatedComponents 关联的组件，<tt>Map<TCComponent, List<TCComponent>></tt>
	 * @return "1234-15"
	 * @throws Exception
	 */
	public static String getMarkedPropValue(String config, Map<String, TCComponent> markedComponents,
			Map<TCComponent, List<TCComponent>> relatedComponents) throws Exception {
		// Splits config on "+" into segments of the form "KEY.prop[.default]". KEY is trimmed and
		// upper-cased and looked up in markedComponents. A segment that does not yield both key
		// and property is appended as-is, as literal text. A literal containing "." such as "1.5"
		// is read as key "1" with property "5", and is dropped when no such key exists.
		if (markedComponents == null || isEmpty(config)) {
			return "";
		}
		StringBuilder res = new StringBuilder();
		String[] propConfigSplit = config.split("\\+");
		int len = KUtil.getLen(propConfigSplit);
		for (int i = 0; i < len; i++) {
			String propConfig = propConfigSplit[i];

			String propFrom = null;
			String propName = null;
			String defaultValue = "";
			String[] split = propConfig.split("\\.");
			// Two or more parts give a key and a property; a third part is either a fallback value
			// or the keyword NAME, and any further parts are ignored.
			if (KUtil.getLen(split) >= 2) {
				propFrom = split[0].trim().toUpperCase();
				propName = split[1].trim();
			}
			if (KUtil.getLen(split) >= 3) {
				defaultValue = split[2].trim();
			}
			if (KUtil.isEmpty(propFrom) || KUtil.isEmpty(propName)) {
				// 使用默认值
				if (propConfig.contains("\\n")) {
					// 非常见的方式写的换行符，修改为常见的方式
					propConfig = propConfig.replace("\\n", "\n");
				}
				// The two-character sequence backslash-n in a literal segment was turned into a
				// real newline above, before the segment is appended.
				res.append(propConfig);
			} else if (!markedComponents.containsKey(propFrom)) {
				// A missing key starting with "T" makes the whole result "", not just this
				// segment. Other missing keys only drop their own segment.
				if (propFrom.startsWith("T")) {
					// 返回空，因为很可能是没有关联对象
					return "";
				}
				// 目标位置没有该组件，跳过
				continue;
			} else {
				TCComponent comp = markedComponents.get(propFrom);
				// A name of the form "table-rowProp[-splitter]" reads the displayable value of
				// rowProp on each row referenced by the table property and joins them with the
				// splitter. The default splitter is "#ROW#". With "REV.rows-qty-;" and rows
				// holding 1, 2 and 3, the result is "1;2;3". Because the config was already split
				// on "+" and ".", a splitter cannot contain those characters. A name starting with
				// "-" is read as a plain property.
				int ind = propName.indexOf('-');
				// 查询主对象表格子对象信息
				if (ind > 0) {
					String tableProp = propName.substring(0, ind).trim();
					String tableRowProp = propName.substring(ind + 1).trim();
					// 主对象 - 配置错误，跳过
					if (isEmpty(tableProp) || isEmpty(tableRowProp)) {
						continue;
					}
					TCProperty prop = comp.getTCProperty(tableProp.trim());
					if (prop == null) {
						throw new Exception(
								String.format(KLocale.getString("propnotdefinedintype.ERROR2"), comp.getType(), propName));
					}
					// tableRowProp was trimmed before the splitter is cut from it, so spaces at
					// the end of a splitter are lost.
					String rowSplitter = "#ROW#";
					// 查找多行属性间的分隔符。默认#ROW#
					ind = tableRowProp.indexOf('-');
					if (ind > 0) {
						rowSplitter = tableRowProp.substring(ind + 1);
						tableRowProp = tableRowProp.substring(0, ind);
					}
					// 汇集所有信息
					TCComponent[] tableRows = prop.getReferenceValueArray();
					int rowCnt = KUtil.getLen(tableRows);
					String[] value = new String[rowCnt];
					for (int j = 0; j < rowCnt; j++) {
						// 获取每一行的属性信息
						value[j] = tableRows[j].getPropertyDisplayableValue(tableRowProp);
					}
					// String.join writes a null row value as the text "null".
					res.append(String.join(rowSplitter, value));
				} else {
					TCProperty prop = comp.getTCProperty(propName.trim());
					if (prop == null) {
						throw new Exception(
								String.format(KLocale.getString("propnotdefinedintype.ERROR2"), comp.getType(), propName));
					}
					String value = prop.getDisplayableValue();
					// The keyword NAME, in any case, outputs the property's display name instead
					// of its value. Any other third part replaces an empty or null displayable
					// value.
					if ("NAME".equalsIgnoreCase(defaultValue)) {
						value = prop.getPropertyDisplayName();
					} else {
						if (value == null || "".equals(value)) {
							value = defaultValue;
						}
					}
					res.append(value);
				}
			}
		}
		return res.toString();
	}

	/**
	 * 从组件集合中获取最新的组件
	 *
	 * @param comps
	 * @return
	 */
	public static TCComponent getLatestComponent(List<TCComponent> comps) {
		// Picks the component with the latest creation_date, and on a tie the earlier one in the
		// list wins. If reading a date throws, the best candidate found so far is returned.
		int size = comps == null ? 0 : comps.size();
		if (size == 0) {
			return null;
		} else if (size == 1) {
			return comps.get(0);
		} else {
			TCComponent res = comps.get(0);
			try {
				Date maxDate = res.getDateProperty("creation_date");
				for (int i = 1; i < size; i++) {
					TCComponent temp = comps.get(i);
					Date tempDate = temp.getDateProperty("creation_date");
					if (tempDate.after(maxDate)) {
						maxDate = tempDate;
						res = temp;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return res;
		}
	}

	/**
	 * 根据Item类型名称获取对应的Item类型，ItemRevision类型，ItemMaster类型，ItemRevisionMaster类型
	 * 
	 * @param itemTypeName
	 * @return
	 * @throws Exception
	 */
	public static TCComponentType[] getComponentTypes(String itemTypeName) throws Exception {
		// Returns the item, revision, item master and revision master types, in that order. A
		// failed lookup, including a type that is not an item type (the cast throws inside the
		// try), ends in a localized not-found error.
		TCComponentItemType itemType = null;
		try {
			itemType = (TCComponentItemType) session.getTypeComponent(itemTypeName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (itemType == null) {
			throw new Exception(String.format(KLocale.getString("typenotfound.ERROR1"), itemTypeName));
		}
		TCComponentItemRevisionType revType = itemType.getItemRevisionType();
		if (revType == null) {
			throw new Exception(
					String.format(KLocale.getString("typenotfound.ERROR1"), itemTypeName + "Revision"));
		}
		// Master types are tried first as the type name plus "Master" and then with a space before
		// "Master". For item type "Foo" that means "FooMaster", then "Foo Master"; the revision
		// master is built the same way from the revision type's own name.
		TCComponentType itemMasterType = null;
		try {
			// 先尝试紧凑版类型
			itemMasterType = session.getTypeComponent(itemTypeName + "Master");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (itemMasterType == null) {
			// 再尝试分开版类型
			try {
				itemMasterType = session.getTypeComponent(itemTypeName + " Master");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// 都为空，给出提示
		if (itemMasterType == null) {
			throw new Exception(
					String.format(KLocale.getString("typenotfound.ERROR1"), itemTypeName + "Master"));
		}
		TCComponentType revMasterType = null;
		try {
			revMasterType = session.getTypeComponent(revType.getTypeName() + "Master");
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (revMasterType == null) {
			try {
				// 再尝试分开版类型
				revMasterType = session.getTypeComponent(revType.getTypeName() + " Master");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		if (revMasterType == null) {
			throw new Exception(String.format(KLocale.getString("typenotfound.ERROR1"), revType.getTypeName() + "Master"));
		}
		return new TCComponentType[] { itemType, revType, itemMasterType, revMasterType };
	}

	/**
	 * 获取类型的属性显示名
	 * 
	 * @param type     类型
	 * @param propName 属性真实名
	 */
	public static String getPropertyDisplayName(TCComponentType type, String propName) throws Exception {
		// A null type or blank name returns propName unchanged. A name the type does not define
		// throws with the type's display name.
		if (type == null || isEmpty(propName)) {
			return propName;
		}
		TCPropertyDescriptor desc = type.getPropDesc(propName);
		if (desc == null) {
			throw new Exception(
					String.format(KLocale.getString("propnotdefinedintype.ERROR2"), type.getDisplayTypeName(), propName));
		}
		return desc.getDisplayName();
	}

	/**
	 * 从获取了属性配置中对应的组件和属性名，并获取值
	 * 
	 * @param rev           版本
	 * @param propConfigStr 属性配置，示例：
	 *                      <tt>ITEM.item_id+"-"+REV.item_revision_id</tt>
	 * @return
	 * @throws Exception
	 */
	public static String getConfigPropValue(TCComponentItemRevision rev, String propConfigStr) throws Exception {
		// Like getMarkedPropValue, but the locations are fixed and resolved from rev: ITEM is its
		// item, REV the revision, ITEMMASTER the item's IMAN_master_form and REVMASTER the
		// revision's IMAN_master_form_rev. A segment must split into exactly two parts, otherwise
		// it is appended as literal text. Values come from getStringValue, and an unknown location
		// or property throws.
		if (rev == null || isEmpty(propConfigStr)) {
			return "";
		}
		StringBuilder res = new StringBuilder();
		String[] propConfigSplit = propConfigStr.split("\\+");
		int len = KUtil.getLen(propConfigSplit);
		for (int i = 0; i < len; i++) {
			String propConfig = propConfigSplit[i];

			String propFrom = null;
			String propName = null;
			String[] split = propConfig.split("\\.");
			if (KUtil.getLen(split) == 2) {
				propFrom = split[0].trim().toUpperCase();
				propName = split[1].trim();
			}
			if (KUtil.isEmpty(propFrom) || KUtil.isEmpty(propName)) {
				// 使用默认值
				res.append(propConfig);
				continue;
			}
			TCComponent target = null;
			if ("ITEM".equals(propFrom)) {
				target = rev.getItem();
			} else if ("REV".equals(propFrom)) {
				target = rev;
			} else if ("ITEMMASTER".equals(propFrom)) {
				target = rev.getItem().getRelatedComponent("IMAN_master_form");
			} else if ("REVMASTER".equals(propFrom)) {
				target = rev.getRelatedComponent("IMAN_master_form_rev");
			} else {
				throw new Exception(String.format(KLocale.getString("proplocationnotdefined.ERROR1"), propFrom));
			}
			TCProperty prop = target.getTCProperty(propName.trim());
			if (prop == null) {
				throw new Exception(
						String.format(KLocale.getString("propnotdefinedintype.ERROR2"), target.getType(), propName));
			}
			res.append(prop.getStringValue());
		}
		return res.toString();
	}

	/**
	 * 从获取了属性配置中对应的组件和属性名，并获取显示值
	 * 
	 * @param rev           版本
	 * @param propConfigStr 属性配置，示例：
	 *                      <tt>ITEM.item_id+"-"+REV.item_revision_id</tt>
	 * @return
	 * @throws Exception
	 */
	public static String getConfigPropDisplayableValue(TCComponentItemRevision rev, String propConfigStr)
			throws Exception {
		// Same resolution as getConfigPropValue, but appends getDisplayableValue, so LOV and date
		// properties come out in their display form.
		if (rev == null || isEmpty(propConfigStr)) {
			return "";
		}
		StringBuilder res = new StringBuilder();
		String[] propConfigSplit = propConfigStr.split("\\+");
		int len = KUtil.getLen(propConfigSplit);
		for (int i = 0; i < len; i++) {
			String propConfig = propConfigSplit[i];

			String propFrom = null;
			String propName = null;
			String[] split = propConfig.split("\\.");
			if (KUtil.getLen(split) == 2) {
				propFrom = split[0].trim().toUpperCase();
				propName = split[1].trim();
			}
			if (KUtil.isEmpty(propFrom) || KUtil.isEmpty(propName)) {
				// 使用默认值
				res.append(propConfig);
				continue;
			}
			TCComponent target = null;
			if ("ITEM".equals(propFrom)) {
				target = rev.getItem();
			} else if ("REV".equals(propFrom)) {
				target = rev;
			} else if ("ITEMMASTER".equals(propFrom)) {
				target = rev.getItem().getRelatedComponent("IMAN_master_form");
			} else if ("REVMASTER".equals(propFrom)) {
				target = rev.getRelatedComponent("IMAN_master_form_rev");
			} else {
				throw new Exception(String.format(KLocale.getString("proplocationnotdefined.ERROR1"), propFrom));
			}
			TCProperty prop = target.getTCProperty(propName.trim());
			if (prop == null) {
				throw new Exception(
						String.format(KLocale.getString("propnotdefinedintype.ERROR2"), target.getType(), propName));
			}
			res.append(prop.getDisplayableValue());
		}
		return res.toString();
	}

	/**
	 * 从父对象中移除某个对象
	 * 
	 * @param dm   控制器
	 * @param comp 要从父对象中移除的对象
	 * @throws Exception
	 */
	public static void removeAllParents(DataManagementService dm, TCComponent comp) throws Exception {
		// Refreshes comp, then asks whereReferenced for referencers one level up, and deletes
		// every relation that has comp as its secondary object in one deleteRelations call. The
		// referencing objects themselves are kept. Partial errors from either call throw, and a
		// component with no referencers sends an empty batch.
		comp.refresh();
		System.out.println("Remove from parent: " + comp);
		WhereReferencedResponse refResp = dm.whereReferenced(new TCComponent[] { comp }, 1);
		throwServiceDataError(refResp.serviceData);
		int len = getLen(refResp.output);
		List<Relationship> datas = new ArrayList<>();
		for (int i = 0; i < len; i++) {
			WhereReferencedOutput ref = refResp.output[i];

			int cnt = getLen(ref.info);
			for (int j = 0; j < cnt; j++) {
				WhereReferencedInfo info = ref.info[j];
				Relationship data = new Relationship();
				data.primaryObject = info.referencer;
				data.secondaryObject = comp;
				data.relationType = info.relation;
				System.out.println(">> " + info.relation + " | " + info.referencer);
				datas.add(data);
			}
		}
		ServiceData resp = dm.deleteRelations(datas.toArray(new Relationship[0]));
		throwServiceDataError(resp);
	}

	/**
	 * 创建一行带属性值的表格子对象
	 * 
	 * @param dmService      数据控制器
	 * @param type           表格子对象类型
	 * @param rowStringProps string类型属性
	 * @param rowDateProps   date类型属性
	 * @return 创建的表格子对象
	 * @throws Exception 表格子对象创建失败
	 */
	public static TCComponent newTableRow(DataManagementService dmService, String type,
			Map<String, String> rowStringProps, Map<String, Calendar> rowDateProps) throws Exception {
		// Creates a standalone object of the given type from the property maps, passing the maps
		// by reference. The row is not attached to any form or table property here; the caller has
		// to add it. The first created object is returned, or null if none.
		DataManagement.CreateIn rowIn = new DataManagement.CreateIn();
		DataManagement.CreateInput rowInput = new DataManagement.CreateInput();
		rowInput.boName = type;
		if (rowStringProps != null) {
			rowInput.stringProps = rowStringProps;
		}
		if (rowDateProps != null) {
			rowInput.dateProps = rowDateProps;
		}
		rowIn.data = rowInput;
		DataManagement.CreateResponse res = dmService.createObjects(new DataManagement.CreateIn[] { rowIn });
		KUtil.throwServiceDataError(res.serviceData);
		if (res.serviceData.sizeOfCreatedObjects() > 0) {
			return res.serviceData.getCreatedObject(0);
		}
		return null;
	}

	/**
	 * 给日期加上天数
	 *
	 * @param day 原日期
	 * @param cnt 要增加的天数
	 * @return 增加过后的日期
	 */
	public static Date addDay(Date day, int cnt) {
		if (day == null) {
			return null;
		}
		// Adding through DAY_OF_MONTH rolls over month and year ends, so adding 1 to the last day
		// of a month gives the first day of the next. A negative cnt moves back.
		Calendar c = Calendar.getInstance();
		c.setTime(day);
		c.add(Calendar.DAY_OF_MONTH, cnt);
		return c.getTime();
	}

	/**
	 * 从某个日期开始，按日累计工作时间，直到达到 minutes 分钟（正数为往后，负数为往前）后的时间。
	 * 若参数出现null，则结果返回null
	 * 
	 * @param calendar 日历
	 * @param date    开始的时间点
	 * @param minutes 间隔时间(分钟)
	 * @return 结束的时间点
	 */
	public static Date calTime(TCCalendar calendar, Date date, int minutes) {
		// Walks whole days, adding each day's working minutes from the calendar, starting with the
		// day of date, and then steps one day in the chosen direction. The result keeps date's
		// time of day rather than the exact minute where the total is reached. With 480 minutes
		// per day and minutes 600, it adds 480, steps, adds 480 (960), steps again, and returns
		// two days later. With minutes 0 the loop is skipped and date is returned.
		if (calendar == null || date == null) {
			return null;
		}
		int diff = minutes > 0 ? 1 : -1;
		if (minutes < 0) {
			minutes = -minutes;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(date);
		int counter = 0;
		while (counter < minutes) {
			counter += calendar.getMinutesOnDay(c);
			c.add(Calendar.DAY_OF_MONTH, diff);
		}
		return c.getTime();
	}

	/**
	 * 计算两个日期间的工作时长（单位：分钟）
	 *
	 * @param calendar TCCalendar对象，定义了工作日历
	 * @param start    开始日期
	 * @param end      结束日期
	 * @return 工作时长（单位：分钟）
	 */
	public static int getMinutesBetween(TCCalendar calendar, Date start, Date end) {
		// Sums the working minutes of each day from start's day while the stepped time is still
		// before end. With start at 09:00 on day one and end at 08:00 on day three, days one and
		// two are counted, and 09:00 on day three is not before end, so it stops. Equal start and
		// end give 0.
		if (calendar == null || start == null || end == null) {
			return 0;
		}
		Calendar c = Calendar.getInstance();
		c.setTime(start);
		int res = 0;
		while (c.getTime().before(end)) {
			res += calendar.getMinutesOnDay(c);
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return res;
	}

	/**
	 * 获取该计划的日历
	 * 
	 * @param schedule    计划
	 * @return 日历
	 * @throws Exception
	 */
	public static TCComponentTCCalendar getScheduleCalendar(TCComponentSchedule schedule) throws Exception {
		if (schedule == null) {
			return null;
		}
		// Delegates to CalendarHelper with the shared session. A null schedule returns null
		// without calling it.
		return CalendarHelper.getScheduleCalendar(schedule, session);
	}

	// Reads the preference values, takes the entry at position ind as a form uid, and scans that
	// form's ld6_ChangeTable rows. The 0-based index of each row whose prop equals the string 是 is
	// added to specialList. A missing preference, an index out of range or any server error is
	// printed and leaves the list as it was.
	public static void dealSpecialModelValue(ArrayList<Integer> specialList, String prefName, String prop, int ind) {
		int index = 0;
		try {
			// 读取首选项中指定位置的表单uid
			String[] prefVals = getPrefVals(session, prefName);
			String puid = prefVals[ind];
			TCComponent component = session.stringToComponent(puid);
			if (component instanceof TCComponentForm) {
				TCComponentForm form = (TCComponentForm) component;
				TCComponent[] tables = form.getReferenceListProperty("ld6_ChangeTable");
				for (int j = 0; j < tables.length; j++) {
					String change = tables[j].getStringProperty(prop);
					System.out.println("change======================" + change);
					if (change.equals("是")) {
						System.out.println("jjj===" + j);
						specialList.add(j);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	// For each row of the form's ld6_ChangeTable, collects the trimmed displayable values of
	// propNames in order and stores them under the keys "1", "2" and so on. Map keys are 1-based
	// while dealSpecialModelValue records 0-based row indexes. Input that is not a form leaves the
	// map untouched, and existing keys are overwritten.
	public static void getModelVale(LinkedHashMap<String, ArrayList<String>> map, TCComponent forms,
			ArrayList<Integer> specialList, String[] propNames) throws Exception {
		int t = 1;
		if (forms instanceof TCComponentForm) {
			TCComponentForm form = (TCComponentForm) forms;
			TCComponent[] tables = form.getReferenceListProperty("ld6_ChangeTable");
			for (int j = 0; j < tables.length; j++) {
				ArrayList<String> tableValue = new ArrayList<>();
				for (String propName : propNames) {
					String prop = tables[j].getTCProperty(propName).getDisplayableValue();

					if (propName.equals("ld6_YNChange")) {
						prop.equals("是");
					}
					tableValue.add(prop == null ? "" : prop.trim());
				}
				map.put(String.valueOf(t), tableValue);
				t++;
			}
		}

	}

	// Fills lovMap with display to real values and, when a combo box is given, first adds a blank
	// item and then each display value. Dynamic LOVs read up to 2000 rows sorted and valued by
	// object_name, or by fnd0StringValues for LD6_TecDoc_TypeLOV, and rows with an empty value are
	// skipped. Other LOVs add every value. A repeated display value replaces its map entry but
	// still appears twice in the combo.
	public static void getLov(HashMap<String, String> lovMap, String lovName, JComboBox<String> comboBox)
			throws TCException {
		if (comboBox != null) {
			comboBox.addItem("");
		}
		TCComponentListOfValues lov = TCComponentListOfValuesType.findLOVByName(lovName);
		if ("Fnd0ListOfValuesDynamic".equals(lov.getProperty("lov_type"))) {
			System.out.println("动态lovName=" + lovName);
			LOVService lovService = LOVService.getService(RACUIUtil.getTCSession());
			LOV.InitialLovData input = new LOV.InitialLovData();
			LOV.LovFilterData filter = new LOV.LovFilterData();
			if ("LD6_TecDoc_TypeLOV".equals(lovName)) {
				filter.sortPropertyName = "fnd0StringValues";
			} else {
				filter.sortPropertyName = "object_name";
			}
			filter.order = 1;
			filter.numberToReturn = 2000;
			filter.maxResults = 2000;
			input.lov = lov;
			input.filterData = filter;
			LOV.LOVSearchResults result = lovService.getInitialLOVValues(input);
			for (LOV.LOVValueRow row : result.lovValues) {
				Map<String, String[]> map = row.propDisplayValues;
				Map<String, String[]> realmap = row.propInternalValues;
				String disval = "";
				String val = "";
				String key1 = "object_name";
				if ("LD6_TecDoc_TypeLOV".equals(lovName)) {
					key1 = "fnd0StringValues";
				}
				if (map.containsKey(key1)) {
					val = realmap.get(key1)[0];
					disval = map.get(key1)[0];
				}
				// 定义 动态lov 的 value 都不能为空，不然会有很多bug
				if (!val.equals("")) {
					lovMap.put(disval, val);
					if (comboBox != null) {
						comboBox.addItem(disval);
					}
				}
			}
		} else {
			ListOfValuesInfo info = lov.getListOfValues();
			info.getLOVDisplayValues();
			List<LovValue> lovValueList = info.getValues();
			for (LovValue lovV : lovValueList) {
				lovMap.put(lovV.getDisplayValue(), lovV.getStringValue());
				if (comboBox != null) {
					comboBox.addItem(lovV.getDisplayValue());
				}
			}

		}
	}

	// Each preference entry has the form "<type>/<newType>|<field>;<field>...". Only the first
	// entry whose type equals the target's type is used, and the loop stops with break after it.
	// newType is appended to newTypeBuffer and each field becomes one ControlBean added to
	// beanList. The target is cast to an item revision, so it must be one.
	public static void dealPref(String prefVals[], InterfaceAIFComponent targetComponent,
			ArrayList<ControlBean> beanList, StringBuffer newTypeBuffer) throws Exception {
		String type = targetComponent.getType();
		TCComponentItemRevision rev = (TCComponentItemRevision) targetComponent;
		for (String prefVal : prefVals) {
			String[] split = prefVal.split("\\|");
			if (split.length == 2) {
				String[] split2 = split[0].split("/");
				if (split2.length == 2 && type.equals(split2[0])) {
					newTypeBuffer.append(split2[1]);
					String[] split3 = split[1].split(";");
					for (int k = 0; k < split3.length; k++) {
						ControlBean bean = new ControlBean();
						// A field reads like "*[string:LovName]Rev.prop.Label=Rev.prop". "*["
						// marks it as required, the text before "]" gives the type marker and LOV
						// name, the part after "]" gives location, property and label, and the
						// part after "=" names the default source.
						if (split3[k].contains("*[")) {
							bean.setIfMust(true);
						}
						String[] split4 = split3[k].split("=");
						if (split4[0].contains("boolean")) {
							bean.setPropType("boolean");
						} else if (split4[0].contains("date")) {
							bean.setPropType("date");
						} else if (split4[0].contains("string:")) {
							bean.setPropType("lov");
						} else if (split4[0].contains("string") && !split4[0].contains("string:")) {
							bean.setPropType("string");
						}

						if (split4.length == 2) {
							// The property type has to be set before this call, because
							// getTCPropertyValue formats dates only when the bean's type is
							// "date".
							bean.setDefaultValue(KUtil.getTCPropertyValue(rev, split4[1], bean));
						}

						String[] split5 = split4[0].split("]");

						// Expects three dot-separated parts after "]". The name set here replaces
						// any name that getTCPropertyValue set from a three-part default.
						if (split5.length == 2) {
							String[] split6 = split5[1].split("\\.");
							bean.setPropTo(split6[0]);
							bean.setPropRelName(split6[1]);
							bean.setPropName(split6[2]);
							if ("lov".equals(bean.getPropType())) {
								// The LOV name is the text after ":" in the marker, for example
								// LovName in "*[string:LovName".
								String[] split7 = split5[0].split(":");
								String lovName = split7[1];
								HashMap<String, String> lovMap = new LinkedHashMap<String, String>();

								try {

									String desType = newTypeBuffer.toString();
									// The descriptor type is built from the accumulated
									// newTypeBuffer, plus "Revision" for Rev or "RevisionMaster"
									// for Form. Since the buffer is only appended to, any text the
									// caller already put in it becomes part of the type name.
									if ("Rev".equals(bean.getPropTo())) {
										desType += "Revision";
									} else if ("Form".equals(bean.getPropTo())) {
										desType += "RevisionMaster";
									}
									TCComponentType componentType = KUtil.session.getTypeComponent(desType);
									TCPropertyDescriptor descriptor = componentType
											.getPropertyDescriptor(bean.getPropRelName());
									LOVDisplayer combo = new LOVDisplayer(descriptor);
									KUtil.getLov(lovMap, lovName, null);
									bean.setCombox(combo);
								} catch (TCException e) {
									e.printStackTrace();
								}
								bean.setLovMap(lovMap);
							}
						}

						beanList.add(bean);
					}

					break;
				}
			}

		}

	}

	// The spec is "Item|Rev|Form.prop[.label]" with case-sensitive locations and must have two or
	// three parts, otherwise "" is returned. Dates use "yyyy-M-dd HH:mm", the same pattern
	// setTCPropertyValue parses, so such values can be written back. An unrecognized location
	// leaves center null, the read throws, and the catch returns "".
	public static String getTCPropertyValue(TCComponentItemRevision rev, String specialValue, ControlBean bean) {

		try {
			String[] split = specialValue.split("\\.");
			TCComponent center = null;
			if (split.length != 2 && split.length != 3) {
				return "";
			}
			switch (split[0]) {
			case "Item":
				center = rev.getItem();
				break;
			case "Rev":
				center = rev;
				break;
			case "Form":
				center = rev.getRelatedComponent("IMAN_master_form_rev");
				break;
			}
			String value = "";
			if ("date".equals(bean.getPropType())) {
				System.out.println("当前的属性真实名为：" + split[1]);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-dd HH:mm");
				if (center.getDateProperty(split[1]) != null) {
					value = sdf.format(center.getDateProperty(split[1]));
				}
			} else {
				value = center.getStringProperty(split[1]);
			}
			// A third part sets the bean's display name; dealPref may set it again afterwards.
			if (split.length == 3) {
				bean.setPropName(split[2]);
			}
			return value;
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}

	}
}
