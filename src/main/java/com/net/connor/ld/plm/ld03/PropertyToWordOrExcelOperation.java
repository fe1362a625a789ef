/*
 * Fills Excel and Word templates attached to the selected item revision with that revision's
 * property values. init reads a preference whose first value names a relation and whose remaining
 * values map a property path to a workbook name or bookmark name. Each Excel or Word dataset under
 * that relation is handled by a format-specific method. Each of these methods resolves values
 * through getPreConfigValue, and the dataset's file is then replaced with the result. execute is
 * empty, so all work happens in init. Excel files are overwritten in place; Word output goes to a
 * new file with "temp" inserted before the extension.
 */
package com.net.connor.ld.plm.ld03;

import cn.net.ixvedex.ld.plm.KOperation;
import cn.net.ixvedex.ld.plm.KUtil;

import com.aspose.words.Bookmark;
import com.aspose.words.Document;
import com.aspose.words.SaveFormat;
import com.teamcenter.rac.aif.AIFDesktop;
import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.kernel.InterfaceAIFComponent;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentDataset;
import com.teamcenter.rac.kernel.TCComponentItem;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCProperty;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.poi.hssf.usermodel.HSSFCell;
import org.apache.poi.hssf.usermodel.HSSFName;
import org.apache.poi.hssf.usermodel.HSSFRow;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.util.CellReference;
import org.apache.poi.xssf.usermodel.XSSFCell;
import org.apache.poi.xssf.usermodel.XSSFName;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public class PropertyToWordOrExcelOperation extends KOperation {

	public PropertyToWordOrExcelOperation(AbstractAIFApplication app, String opName) {
		super(app, opName, "正在执行。。。");
	}

	final String preName = "Connor_WordExcel_Report_ItemType";

	@Override
	public boolean init() throws Exception {
		// sleep is static, so this pauses the current thread for one second; the Thread object
		// itself is never started.
		Thread th = new Thread();
		th.sleep(1000);

		InterfaceAIFComponent targetComponent = app.getTargetComponent();
		// 这里要考虑根据首选项设置来支持Item
		TCComponentItemRevision revision = (TCComponentItemRevision) targetComponent;
		// 获取首选项设置的值
		String[] prefVals = KUtil.getPrefVals(session, preName);

		// Without the preference nothing can be mapped, so the user is told and init returns
		// false.
		if (prefVals == null || prefVals.length == 0) {
			KUtil.info(AIFDesktop.getActiveDesktop(), preName + "该首选项未配置，请联系管理员！");
			return false;
		}

		// The first preference value is taken as the relation under which the template datasets
		// are attached to the revision.
		String relatioin = prefVals[0];
		TCComponent[] relatedComponents = revision.getRelatedComponents(relatioin);

		if (relatedComponents == null || relatedComponents.length == 0) {
			KUtil.info(AIFDesktop.getActiveDesktop(), "选中对象的 " + relatioin + " 关系下没有数据集");
			return false;
		}

		// 首选项其余各项格式为：属性配置=单元格名称/书签名
		HashMap<String, String> nameMap = new HashMap<>();
		// Entries are stored reversed, keyed by cell or bookmark name: "Rev.object_name=Title"
		// puts key "Title" with value "Rev.object_name". An entry without "=" throws
		// ArrayIndexOutOfBoundsException at split[1], and a repeated name keeps the last entry.
		if (prefVals.length >= 2) {
			for (int i = 1; i < prefVals.length; i++) {
				String[] split = prefVals[i].split("=");
				nameMap.put(split[1], split[0]);
			}
		}

		// Components that are not datasets, and datasets of any type other than the four checked
		// below, are skipped unchanged.
		for (TCComponent tcComponent : relatedComponents) {
			if (tcComponent instanceof TCComponentDataset) {
				TCComponentDataset dataset = (TCComponentDataset) tcComponent;

				// 获取对应 的数据集文件
				File datasetFile = KUtil.getDatasetFile(dataset);

				String type = tcComponent.getType();
				String datasetType = "";
				String newPath = "";
				// After the matching branch produces newPath, the dataset's files are replaced by
				// that single file, tagged with the reference name "excel" or "word".
				if ("MSExcel".equals(type) || "MSExcelX".equals(type) || "MSWord".equals(type)
						|| "MSWordX".equals(type)) {
					// 发现Excel或Word数据集
					switch (type) {
					case "MSExcel":// .xls
						datasetType = "excel";
						newPath = dealExcel(datasetFile, revision, nameMap);
						break;
					case "MSExcelX":// .xlsx
						datasetType = "excel";
						newPath = dealExcelX(datasetFile, revision, nameMap);
						break;
					case "MSWord":// .doc
						datasetType = "word";
						newPath = dealWord2(datasetFile, revision, nameMap, "doc");
						break;
					case "MSWordX":// .docx
						datasetType = "word";
						newPath = dealWord2(datasetFile, revision, nameMap, "docx");
						break;
					default:
						break;
					}
					// 更新数据集
					dataset.setFiles(new String[] { newPath }, new String[] { datasetType });
				}
			}
		}

		KUtil.info(AIFDesktop.getActiveDesktop(), "提取对象版本属性到Word Excel执行完成");
		return true;
	}

	@Override
	public void execute() throws Exception {
	}

	// 处理文档
	private String dealExcel(File datasetFile, TCComponentItemRevision revision, HashMap<String, String> nameMap)
			throws IOException, TCException {
		// For every workbook name found in nameMap, this writes the property value into the single
		// cell the name refers to. A row or cell that does not exist yet is created.
		FileInputStream is = new FileInputStream(datasetFile);
		// The input stream must stay open until the workbook is fully read; it is closed at the
		// end only because the same file is then reopened for writing.
		HSSFWorkbook workbook = new org.apache.poi.hssf.usermodel.HSSFWorkbook(is);

		List<HSSFName> allNames = workbook.getAllNames();
		for (HSSFName hssfName : allNames) {
			// 名称
			String name = hssfName.getNameName();

			if (nameMap.containsKey(name)) {
				// 代表当前提取的EXCEL单元格名称在替换池中，执行替换
				// 获取单元格的位置
				// 用于获取指定单元格的值
				CellReference cellReference = new CellReference(hssfName.getRefersToFormula());// 从本地EXCEL中获取指定NAME
				// CellReference parses the name's formula; "Sheet1!$B$3" gives sheet "Sheet1", row
				// 2 and column 1, both zero-based, which is why getRow and getCol index straight
				// into the sheet.
				HSSFSheet sheet = workbook.getSheet(cellReference.getSheetName());
				HSSFRow row = sheet.getRow(cellReference.getRow());
				if (row == null) {
					row = sheet.createRow(cellReference.getRow());
				}
				HSSFCell cell = row.getCell(cellReference.getCol());

				// nameMap.get(name) is the property path configured for this workbook name, such
				// as "Rev.object_name".
				String preConfigValue = getPreConfigValue(revision, nameMap, nameMap.get(name));

				System.out.println(
						"行为：" + cellReference.getRow() + "====" + "列为：" + cellReference.getCol() + "====" + "值为： " + preConfigValue);

				// 如果单元格是空的，创建一个单元格
				if (cell == null) {
					cell = row.createCell(cellReference.getCol());
				}
				cell.setCellValue(preConfigValue);

			}
		}

		is.close();
		// The original file is overwritten, so the returned path is unchanged and setFiles
		// re-imports the same file.
		FileOutputStream os = new FileOutputStream(datasetFile);
		workbook.write(os);
		os.close();
		workbook.close();
		// 把覆盖后的文件返回
		return datasetFile.getAbsolutePath();
	}

	// 处理文档
	private String dealExcelX(File datasetFile, TCComponentItemRevision revision, HashMap<String, String> nameMap)
			throws IOException, TCException {
		// Same procedure as dealExcel, but for .xlsx workbooks through the XSSF classes: matched
		// names are written in place and the original path is returned.
		FileInputStream is = new FileInputStream(datasetFile);
		XSSFWorkbook workbook = new org.apache.poi.xssf.usermodel.XSSFWorkbook(is);

		List<XSSFName> allNames = workbook.getAllNames();
		for (XSSFName xssfName : allNames) {
			// 名称
			String name = xssfName.getNameName();
			if (nameMap.containsKey(name)) {
				// 代表当前提取的EXCEL单元格名称在替换池中，执行替换
				// 获取单元格的位置
				// 用于获取指定单元格的值
				CellReference cellReference = new CellReference(xssfName.getRefersToFormula());// 从本地EXCEL中获取指定NAME
				XSSFSheet sheet = workbook.getSheet(cellReference.getSheetName());
				XSSFRow row = sheet.getRow(cellReference.getRow());
				if (row == null) {
					row = sheet.createRow(cellReference.getRow());
				}
				XSSFCell cell = row.getCell(cellReference.getCol());

				String preConfigValue = getPreConfigValue(revision, nameMap, nameMap.get(name));

				System.out.println(
						"行为：" + cellReference.getRow() + "====" + "列为：" + cellReference.getCol() + "====" + "值为： " + preConfigValue);

				// 如果单元格是空的，创建一个单元格
				if (cell == null) {
					cell = row.createCell(cellReference.getCol());
					cell.setCellValue(preConfigValue);
				} else {
					cell.setCellValue(preConfigValue);
				}
			}
		}

		is.close();
		FileOutputStream os = new FileOutputStream(datasetFile);
		workbook.write(os);
		os.close();
		workbook.close();
		// 把覆盖后的文件返回
		return datasetFile.getAbsolutePath();
	}

	// 处理文档
	private String dealWord(File datasetFile, TCComponentItemRevision revision, HashMap<String, String> nameMap,
			String type) throws IOException, TCException {
		String path = datasetFile.getAbsolutePath();

		InputStream inputStream = Files.newInputStream(Paths.get(path));

		Map<String, String> dataMap = new HashMap<String, String>();

		// Every configured name gets a resolved value, whether or not the document contains a
		// matching bookmark, before WordUtils performs the replacement.
		Set<String> keySet = nameMap.keySet();
		for (String key : keySet) {
			String preConfigValue = getPreConfigValue(revision, nameMap, nameMap.get(key));
			dataMap.put(key, preConfigValue);
		}

		String newPath = "";
		if (type.equals("doc")) {
			newPath = path.replace(".doc", "temp.doc");

			WordUtils.replaceBookmarksByDoc(inputStream, Files.newOutputStream(Paths.get(newPath)), dataMap);
		} else if (type.equals("docx")) {
			newPath = path.replace(".docx", "temp.docx");
			WordUtils.replaceBookmarksByDocx(inputStream, Files.newOutputStream(Paths.get(newPath)), dataMap);
		}
		return newPath;
	}

	private String dealWord2(File datasetFile, TCComponentItemRevision revision, HashMap<String, String> nameMap,
			String type) throws FileNotFoundException, Exception {
		String path = datasetFile.getAbsolutePath();
		// Aspose loads the whole document into memory before any bookmark is touched.
		Document document = new Document(new FileInputStream(path));
		OutputStream outputStream = null;
		// 放在原本文件的同路径下，文件名后加temp
		String newPath = path.replace(".doc", "temp.doc");
		outputStream = new FileOutputStream(newPath);

		Map<String, String> dataMap = new HashMap<String, String>();

		// One property lookup is made per configured name, up front, so a bookmark that appears
		// several times reuses the same value.
		Set<String> keySet = nameMap.keySet();
		for (String key : keySet) {
			String preConfigValue = getPreConfigValue(revision, nameMap, nameMap.get(key));
			dataMap.put(key, preConfigValue);
		}

		// aspose
		for (Bookmark bookmark : document.getRange().getBookmarks()) {
			String bookmarkName = bookmark.getName();
			System.out.println("书签名：" + bookmarkName);

			// 是否包含指定书签
			if (dataMap.containsKey(bookmarkName)) {
				// 添加内容
				System.out.println("添加内容");
				bookmark.setText(dataMap.get(bookmarkName));
			}
		}

		// init passes only "doc" or "docx", which keeps the save format consistent with the
		// extension kept in newPath.
		if (type.equals("doc")) {
			document.save(outputStream, SaveFormat.DOC);
		} else if (type.equals("docx")) {
			document.save(outputStream, SaveFormat.DOCX);
		}
		outputStream.close();
		return newPath;
	}

	// 根据首选项配置获取对应选中版本/Item的属性
	private String getPreConfigValue(TCComponentItemRevision revision, HashMap<String, String> nameMap, String value)
			throws TCException {
		// A path has two or three dot-separated parts. "Item.x", "Rev.x" or "RevMaster.x" read
		// property x from the selected revision's item, the revision itself, or its master form.
		// "rel.Rev.x" reads the same way from the object related through rel. Any other shape or
		// source leaves property null, and the method returns an empty string.
		String[] split = value.split("\\.");
		String cellValue = "";
		TCProperty property = null;
		if (split.length == 2) {
			// 当前选中对象的属性
			switch (split[0]) {
			case "Item":
				property = revision.getItem().getTCProperty(split[1]);
				break;
			case "Rev":
				property = revision.getTCProperty(split[1]);
				break;
			case "RevMaster":
				property = revision.getRelatedComponent("IMAN_master_form_rev").getTCProperty(split[1]);
				break;

			default:
				break;
			}
		} else if (split.length == 3) {
			// 与当前选中对象的关系为relation的对象的属性
			String relation = split[0];
			TCComponent relatedComponent = revision.getRelatedComponent(relation);
			TCComponentItemRevision centerRev = null;

			if (relatedComponent instanceof TCComponentItemRevision) {
				centerRev = (TCComponentItemRevision) relatedComponent;
			} else if (relatedComponent instanceof TCComponentItem) {
				TCComponentItem item = (TCComponentItem) relatedComponent;
				// When the relation points to an item rather than a revision, that item's latest
				// revision is used.
				centerRev = item.getLatestItemRevision();
			}

			if (centerRev != null) {
				switch (split[1]) {
				case "Item":
					property = centerRev.getItem().getTCProperty(split[2]);
					break;
				case "Rev":
					property = centerRev.getTCProperty(split[2]);
					break;
				case "RevMaster":
					property = centerRev.getRelatedComponent("IMAN_master_form_rev").getTCProperty(split[2]);
					break;

				default:
					break;
				}
			}

		}

		if (property == null) {
			return cellValue;
		}
		// The display value is returned, which is the formatted text for dates, references and
		// lists, not the raw stored value.
		cellValue = property.getDisplayValue();
		return cellValue;
	}

}
