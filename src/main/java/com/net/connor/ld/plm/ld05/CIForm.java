/*
 * Shows a form's change-task rows as an editable Swing table inside a rendering panel, and saves
 * them back as newly created row objects. Building the panel runs getdata first, which reads the
 * session, the user and the privilege preferences and loads default assigners, then loadUI, which
 * builds the table, editors, hidden columns, listeners and buttons. isCellEditable grants each
 * cell through three tiers of user-list and column-caption preferences, and column 3 ("是"/"否")
 * gates most editing. A model listener clears or refills the assignee columns through sx when
 * column 3 changes. save turns each row into a create input, creates the objects through the
 * data-management service, and replaces the form's ld6_ChangeTable references with them.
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
import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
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

public class CIForm extends AbstractRendering implements FormModel {
    /**
     * Current user's id, set in getdata and matched against the privilege user lists and the
     * refresh-button list.
     */
    private String userId = "";
    private TCSession session;
    /**
     * The OpenFormDialog found five ancestors above this panel; it is hidden while the maximized
     * frame shows and disposed when that frame closes.
     */
    private OpenFormDialog lastDialog;
    /**
     * Column index mapped to its saved [min, max, width, preferred] widths, written by hideColumn
     * just before it zeroes them; the display button restores from these four values in that
     * order.
     */
    private Map<Integer, List<Integer>> displayColumn = new HashMap<Integer, List<Integer>>();

    /**
     * Sequence number (column 0) mapped to the default assigner read in getdata; sx copies it into
     * column 4 when a row turns to "是". If two source rows share a sequence number, the later one
     * wins.
     */
    private Map<String, String> personMap = new HashMap<String, String>();
    /**
     * Indexes of columns hidden by LD_CNCIFormAttribute_Hide; the display button hides them again
     * in this order. A column named by several entries appears more than once.
     */
    private List<Integer> hideList = new ArrayList<Integer>();
    /**
     * True while the configured columns are hidden; the display button flips it on each press.
     */
    private Boolean flag = true;


    /**
     * Each privilege preference is read in getdata, and only element 0 is consulted. Users entries
     * are whole-id lists checked with KUtil.inArray, and AttrName entries are ";"-separated
     * captions that getColumn turns into column indexes.
     */
    String[] LD_ChangeForm_RefreshButton_Users_Config;
    String[] LD_ChangeForm_HighestPriv_Users_Config;
    String[] LD_ChangeForm_HighestPriv_AttrName_Config;
    String[] LD_ChangeForm_MiddlePriv_Users_Config;
    String[] LD_ChangeForm_MiddlePriv_AttrName_Config;
    String[] LD_ChangeForm_LowerstPriv_Users_Config;
    String[] LD_ChangeForm_LowerstPriv_AttrName_Config;
    /**
     * Captions in model column order. getColumn returns positions in this array, and
     * isCellEditable compares them with model column indexes, so its order must match the table's
     * columns.
     */
    String[] headerDssc = new String[]{"序号", "更改任务项", "更改任务内容", "是否需要更改", "分派人", "任务要求描述", "处理人", "处理人账号", "审核人账号", "批准人账号", "难易程度", "紧急程度", "额定业务工时/小时", "实际业务工时/小时", "任务分派时间", "要求完成时间", "实际完成时间", "更改完成状态", "备注"};
    DefaultTableModel tableModel = null;
    /**
     * The form being rendered; save overwrites its ld6_ChangeTable reference list.
     */
    private TCComponent form;
    /**
     * Last seen column-3 value per row. The model listener compares against it so that only a real
     * switch between "是" and "否" clears or refills a row.
     */
    private ArrayList<String> sfsjggList = new ArrayList<String>();
    /**
     * Column-2 text per row, kept apart from the model because hiding column 2 blanks its cells.
     * save and the display button read column 2 from here.
     */
    private ArrayList<String> stringList = new ArrayList<String>();
    /**
     * Second copy of the column-2 text that hideColumn builds while blanking the cells (see
     * there).
     */
    private ArrayList<String> stringList2 = new ArrayList<String>();
    private JButton saveButton;
    private JButton displayButton;

    /**
     * Builds the whole panel at construction; loadRendering reports its own failures in a message
     * box instead of throwing.
     */
    public CIForm(TCComponent form) throws Exception {
        this.form = form;
        loadRendering();

    }

    @Override
    public void loadRendering() throws TCException {
        try {
            // Any exception while loading is shown, as the panel may be left partly built.
            form.okToCheckout();
            // getdata must run before loadUI, because it sets session, userId and the privilege
            // arrays that isCellEditable, the mouse handler and the refresh-button check read.
            getdata();
            loadUI();
        } catch (Exception e) {
            e.printStackTrace();
            MessageBox.post("加载失败：" + e, "提示", 2);
        }
    }

    /**
     * Reapplies the look and feel to the component tree, then invalidates, validates and repaints
     * so size and style changes show.
     */
    private void refreshUI(Component component) {
        SwingUtilities.updateComponentTreeUI(component);
        component.invalidate();
        component.validate();
        component.repaint();
    }


    /**
     * Reads the session, the user and all privilege preferences, then fills personMap from the
     * ld6_ChangeTable rows of the form named by Connor_FormModel. If any privilege preference is
     * empty, it posts a message and returns before personMap is filled, and loadRendering then
     * still runs loadUI.
     */
    public void getdata() throws Exception {

        AbstractAIFApplication app = AIFUtility.getCurrentApplication();
        this.session = (TCSession) app.getSession();
        String prefName = "Connor_FormModel";

        String[] prefVals = KUtil.getPrefVals(session, prefName);
        // Index 1 of Connor_FormModel is taken as the uid of the form that supplies default
        // assigners. A preference with fewer than two values throws here, and loadRendering
        // reports the error.
        String puid = prefVals[1];

        userId = session.getUser().getUserId();
        LD_ChangeForm_RefreshButton_Users_Config = KUtil.getPrefVals(session, "LD_ChangeForm_RefreshButton_Users_Config");
        LD_ChangeForm_HighestPriv_Users_Config = KUtil.getPrefVals(session, "LD_ChangeForm_HighestPriv_Users_Config");
        LD_ChangeForm_HighestPriv_AttrName_Config = KUtil.getPrefVals(session, "LD_ChangeForm_HighestPriv_AttrName_Config");
        LD_ChangeForm_MiddlePriv_Users_Config = KUtil.getPrefVals(session, "LD_ChangeForm_MiddlePriv_Users_Config");
        LD_ChangeForm_MiddlePriv_AttrName_Config = KUtil.getPrefVals(session, "LD_ChangeForm_MiddlePriv_AttrName_Config");
        LD_ChangeForm_LowerstPriv_Users_Config = KUtil.getPrefVals(session, "LD_ChangeForm_LowerstPriv_Users_Config");
        LD_ChangeForm_LowerstPriv_AttrName_Config = KUtil.getPrefVals(session, "LD_ChangeForm_LowerstPriv_AttrName_Config");
        // The seven checks run in order, and the first empty preference stops the method, so only
        // one missing preference is reported at a time.
        if (LD_ChangeForm_RefreshButton_Users_Config == null || LD_ChangeForm_RefreshButton_Users_Config.length == 0) {
            MessageBox.post("LD_ChangeForm_RefreshButton_Users_Config为空！", "提示", 2);
            return;
        }
        if (LD_ChangeForm_HighestPriv_Users_Config == null || LD_ChangeForm_HighestPriv_Users_Config.length == 0) {
            MessageBox.post("LD_ChangeForm_HighestPriv_Users_Config为空！", "提示", 2);
            return;
        }
        if (LD_ChangeForm_HighestPriv_AttrName_Config == null || LD_ChangeForm_HighestPriv_AttrName_Config.length == 0) {
            MessageBox.post("LD_ChangeForm_HighestPriv_AttrName_Config为空！", "提示", 2);
            return;
        }
        if (LD_ChangeForm_MiddlePriv_Users_Config == null || LD_ChangeForm_MiddlePriv_Users_Config.length == 0) {
            MessageBox.post("LD_ChangeForm_MiddlePriv_Users_Config为空！", "提示", 2);
            return;
        }
        if (LD_ChangeForm_MiddlePriv_AttrName_Config == null || LD_ChangeForm_MiddlePriv_AttrName_Config.length == 0) {
            MessageBox.post("LD_ChangeForm_MiddlePriv_AttrName_Config为空！", "提示", 2);
            return;
        }
        if (LD_ChangeForm_LowerstPriv_Users_Config == null || LD_ChangeForm_LowerstPriv_Users_Config.length == 0) {
            MessageBox.post("LD_ChangeForm_LowerstPriv_Users_Config为空！", "提示", 2);
            return;
        }
        if (LD_ChangeForm_LowerstPriv_AttrName_Config == null || LD_ChangeForm_LowerstPriv_AttrName_Config.length == 0) {
            MessageBox.post("LD_ChangeForm_LowerstPriv_AttrName_Config为空！", "提示", 2);
            return;
        }
        // If the uid resolves to anything other than a form, personMap stays empty and sx will not
        // fill column 4.
        TCComponent component = session.stringToComponent(puid);
        if (component instanceof TCComponentForm) {
            TCComponentForm form = (TCComponentForm) component;
            TCComponent[] referenceListProperty = form.getReferenceListProperty("ld6_ChangeTable");
            for (TCComponent comp : referenceListProperty) {
                // Keys are the sequence-number strings, the same text loadUI places in column 0,
                // which is how sx finds a row's default assigner.
                String key = comp.getProperty("ld6_SeqNum");
                String value = comp.getProperty("ld6_ChangePerson");
                personMap.put(key, value);
            }
        }


    }

    /*
       绘制界面
    */
    private void loadUI() throws Exception {
        // Builds the table in this order: model and editors, rows from the form, remark settings,
        // hidden columns, then listeners and buttons. The rows and the hidden columns are in place
        // before the listeners exist, so none of that setup fires them.
        setLayout(new BorderLayout());
        LinkedHashMap<String, ArrayList<String>> map = new LinkedHashMap<String, ArrayList<String>>();
        ArrayList<Integer> specialList = new ArrayList<Integer>();
        // Fills map from the form using propNames; the loop below turns each entry into one
        // FormBean and so into one table row.
        KUtil.getModelVale(map, form, null, propNames);
        KUtil.dealSpecialModelValue(specialList, "Connor_FormModel", "ld6_YNChange", 1);
        // Edit rights are decided afresh on every call. getColumn returns a new list each time, so
        // merging tier columns below never leaks into later calls. The first matching tier
        // (highest, middle, lowest) decides, and a user in no tier can edit nothing.
        tableModel = new DefaultTableModel() {

            @Override
            public boolean isCellEditable(int row, int column) {
                // The user test matches whole ids in one string. For example, config "u1;u2"
                // matches user id "u1", and not "u".
                if (KUtil.inArray(userId, LD_ChangeForm_HighestPriv_Users_Config[0], USER_ID_SEPARATORS)) {
                    // Highest tier, for example with AttrName "是否需要更改": columns = [3], so column 3
                    // is always editable, and any other listed column only when the row's column 3
                    // is "是".
                    ArrayList<Integer> columns = getColumn(LD_ChangeForm_HighestPriv_AttrName_Config[0]);
                    String sfsjgg = tableModel.getValueAt(row, 3).toString();
                    // A highest-tier user who is also middle tier gains the middle columns for
                    // rows whose column 4 (assigner) names them, provided the cell lies in those
                    // columns and the row is "是".
                    if (KUtil.inArray(userId, LD_ChangeForm_MiddlePriv_Users_Config[0], USER_ID_SEPARATORS)) {
                        ArrayList<Integer> columnsB = getColumn(LD_ChangeForm_MiddlePriv_AttrName_Config[0]);
                        if (KUtil.inArray(userId, tableModel.getValueAt(row, 4).toString(), USER_ID_SEPARATORS) && columnsB.contains(column) && (sfsjgg != null && sfsjgg.equals("是"))) {
                            for (int i = 0; i < columnsB.size(); i++) {
                                if (!columns.contains(columnsB.get(i))) {
                                    columns.add(columnsB.get(i));
                                }
                            }

                        }
                    }
                    // Likewise, the lowest-tier columns are added for rows whose column 7 (handler
                    // account) names the user.
                    if (KUtil.inArray(userId, LD_ChangeForm_LowerstPriv_Users_Config[0], USER_ID_SEPARATORS)) {
                        ArrayList<Integer> columnsC = getColumn(LD_ChangeForm_LowerstPriv_AttrName_Config[0]);
                        if (KUtil.inArray(userId, tableModel.getValueAt(row, 7).toString(), USER_ID_SEPARATORS) && columnsC.contains(column) && (sfsjgg != null && sfsjgg.equals("是"))) {
                            for (int i = 0; i < columnsC.size(); i++) {
                                if (!columns.contains(columnsC.get(i))) {
                                    columns.add(columnsC.get(i));
                                }
                            }
                        }
                    }

                    // Column 3 is exempt from the "是" condition, so a highest-tier user can switch
                    // a "否" row back to "是".
                    if (columns.contains(column) && column == 3) {
                        return true;
                    } else if (columns.contains(column) && column != 3 && (sfsjgg != null && sfsjgg.equals("是"))) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (KUtil.inArray(userId, LD_ChangeForm_MiddlePriv_Users_Config[0], USER_ID_SEPARATORS)) {
                    // Middle tier: the row's column 4 must name the user and the row must be "是".
                    ArrayList<Integer> columns = getColumn(LD_ChangeForm_MiddlePriv_AttrName_Config[0]);
                    String sfsjgg = tableModel.getValueAt(row, 3).toString();
                    // Lowest-tier columns are merged in, but the test below still requires a match
                    // in column 4, so they open only on rows where the user is in both column 4
                    // and column 7.
                    if (KUtil.inArray(userId, LD_ChangeForm_LowerstPriv_Users_Config[0], USER_ID_SEPARATORS)) {
                        ArrayList<Integer> columnsC = getColumn(LD_ChangeForm_LowerstPriv_AttrName_Config[0]);
                        if (KUtil.inArray(userId, tableModel.getValueAt(row, 7).toString(), USER_ID_SEPARATORS) && columnsC.contains(column) && (sfsjgg != null && sfsjgg.equals("是"))) {
                            for (int i = 0; i < columnsC.size(); i++) {
                                if (!columns.contains(columnsC.get(i))) {
                                    columns.add(columnsC.get(i));
                                }
                            }
                        }
                    }

                    if (KUtil.inArray(userId, tableModel.getValueAt(row, 4).toString(), USER_ID_SEPARATORS) && columns.contains(column) && (sfsjgg != null && sfsjgg.equals("是"))) {
                        return true;
                    } else {
                        return false;
                    }
                } else if (KUtil.inArray(userId, LD_ChangeForm_LowerstPriv_Users_Config[0], USER_ID_SEPARATORS)) {
                    // Lowest tier: the row's column 7 must name the user, the row must be "是" and
                    // the column must be in the lowest list.
                    ArrayList<Integer> columns = getColumn(LD_ChangeForm_LowerstPriv_AttrName_Config[0]);
                    String sfsjgg = tableModel.getValueAt(row, 3).toString();
                    if (KUtil.inArray(userId, tableModel.getValueAt(row, 7).toString(), USER_ID_SEPARATORS) && columns.contains(column) && (sfsjgg != null && sfsjgg.equals("是"))) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }

        };
        // Creates the columns from header with no rows; rows are appended after the editors are
        // set. The editor and width code below uses fixed indexes up to 18, so header needs at
        // least 19 columns.
        tableModel.setDataVector(null, header);
        final JTable table_data = new JTable(tableModel);
        JComboBox<String> ynChangeComboBox = new JComboBox<>();
        JComboBox<String> changeStateComboBox = new JComboBox<>();
        HashMap<String, String> ynChangeMap = new LinkedHashMap<>();
        HashMap<String, String> changeStateMap = new LinkedHashMap<>();
        // Column 3 and column 17 edit through combo boxes filled from these two LOVs.
        KUtil.getLov(ynChangeMap, "LD6_YN_DLOV", ynChangeComboBox);
        KUtil.getLov(changeStateMap, "LD6_Changestate_DLOV", changeStateComboBox);
        table_data.getColumnModel().getColumn(3).setCellEditor(new DefaultCellEditor(ynChangeComboBox));
        table_data.getColumnModel().getColumn(17).setCellEditor(new DefaultCellEditor(changeStateComboBox));

        // Fixed choices for difficulty (column 10) and urgency (column 11). "一般" appears in both
        // lists, which is the value sx writes into both columns.
        JComboBox<String> nycdComboBox = new JComboBox<>();
        nycdComboBox.addItem("简单");
        nycdComboBox.addItem("一般");
        nycdComboBox.addItem("较难");
        nycdComboBox.addItem("很难");
        table_data.getColumnModel().getColumn(10).setCellEditor(new DefaultCellEditor(nycdComboBox));
        JComboBox<String> jjcdComboBox = new JComboBox<>();
        jjcdComboBox.addItem("一般");
        jjcdComboBox.addItem("紧急");
        jjcdComboBox.addItem("超紧急");
        table_data.getColumnModel().getColumn(11).setCellEditor(new DefaultCellEditor(jjcdComboBox));

        // Columns 14–16 are shown and edited with the same sdf format; save parses their text back
        // with sdf when no zone name is present.
        StringValue sv = new FormatStringValue(sdf);
        TableCellRenderer dateRenderer = new DefaultTableRenderer(sv);
        table_data.getColumnModel().getColumn(14).setCellEditor(new DatePickerCellEditor(sdf));
        table_data.getColumnModel().getColumn(14).setCellRenderer(dateRenderer);
        table_data.getColumnModel().getColumn(15).setCellEditor(new DatePickerCellEditor(sdf));
        table_data.getColumnModel().getColumn(15).setCellRenderer(dateRenderer);
        table_data.getColumnModel().getColumn(16).setCellEditor(new DatePickerCellEditor(sdf));
        table_data.getColumnModel().getColumn(16).setCellRenderer(dateRenderer);

        TableColumn column = table_data.getColumnModel().getColumn(0);
        column.setPreferredWidth(10);
        TableColumn tableColumn1 = table_data.getColumnModel().getColumn(1);
        tableColumn1.setPreferredWidth(60);
        TableColumn tableColumn2 = table_data.getColumnModel().getColumn(2);
        tableColumn2.setPreferredWidth(300);
        TableColumn tableColumn3 = table_data.getColumnModel().getColumn(3);
        tableColumn3.setPreferredWidth(40);

        TableColumn tableColumn4 = table_data.getColumnModel().getColumn(4);
        tableColumn4.setPreferredWidth(80);
        TableColumn tableColumn5 = table_data.getColumnModel().getColumn(5);
        tableColumn5.setPreferredWidth(80);
        TableColumn tableColumn6 = table_data.getColumnModel().getColumn(6);
        tableColumn6.setPreferredWidth(80);

        System.out.println("map ===>" + map.toString());

        // One value row per map entry, with propNames.length columns. The switch copies bean
        // getters by column position, so case j must stay aligned with propNames and header, and
        // any column past 18 gets "".
        String[][] values = new String[map.size()][propNames.length];
        List<FormBean> beanList = new ArrayList<FormBean>();
        Set<Map.Entry<String, ArrayList<String>>> entries = map.entrySet();
        for (Map.Entry<String, ArrayList<String>> entry : entries) {
            ArrayList<String> ModelValue = entry.getValue();
            FormBean formBean = new FormBean(ModelValue);
            beanList.add(formBean);
        }
        // Rows are shown in FormBean's natural order, not the map's insertion order, so row
        // indexes follow the sorted list.
        Collections.sort(beanList);
        for (int i = 0; i < beanList.size(); i++) {
            FormBean formBean = beanList.get(i);
            for (int j = 0; j < propNames.length; j++) {
                switch (j) {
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
                        break;
                }
            }
            // Rows are added before the model listener is registered, so loading them triggers
            // none of the column-3 reset logic.
            tableModel.addRow(values[i]);
        }
        table_data.setSurrendersFocusOnKeystroke(true);
        // Baselines taken right after loading: the listener compares column-3 edits against
        // sfsjggList, and stringList holds the full column-2 text.
        sfsjggList = new ArrayList<>();
        for (int i = 0; i < tableModel.getRowCount(); i++) {
            sfsjggList.add((String) tableModel.getValueAt(i, 3));
            stringList.add((String) tableModel.getValueAt(i, 2));

        }
        System.out.println("sfsjggList================" + sfsjggList.toString());
        AbstractAIFApplication app1 = AIFUtility.getCurrentApplication();
        TCSession session1 = (TCSession) app1.getSession();
        // LD_CNCIFormRemarks_Config must hold at least two integers: [0] is the remark column
        // width and [1] the maximum remark length. Missing or non-numeric values throw, and loadUI
        // stops there.
        String[] remarkPrefs = session1.getPreferenceService().getStringValues("LD_CNCIFormRemarks_Config");
        int remarkWidth = Integer.parseInt(remarkPrefs[0]);
        int maxRemarkLength = Integer.parseInt(remarkPrefs[1]);
        table_data.getColumnModel().getColumn(18).setPreferredWidth(remarkWidth);
        //备注换行显示
        table_data.getColumnModel().getColumn(18).setCellRenderer(new MultiLineCellRenderer());
        table_data.getColumnModel().getColumn(18).setCellEditor(new MultiLineCellEditor());


        AbstractAIFApplication app = AIFUtility.getCurrentApplication();
        this.session = (TCSession) app.getSession();
        // Each value has the form "formType-referenceProperty:attr1,attr2". A value without ":"
        // posts a message and is skipped; a key without "-" throws when it is split below.
        String[] hidePrefs = this.session.getPreferenceService().getStringValues("LD_CNCIFormAttribute_Hide");
        if (hidePrefs != null && hidePrefs.length > 0) {
            Map<String, List<String>> hideMap = new HashMap<String, List<String>>();
            for (int prefIndex = 0; prefIndex < hidePrefs.length; prefIndex++) {
                List<String> attrList = new ArrayList<String>();
                System.out.println(hidePrefs[prefIndex]);
                String[] split = hidePrefs[prefIndex].split(":");
                if (split.length > 1) {
                    String types = split[0];
                    System.out.println("type:" + types);
                    String[] split2 = split[1].split(",");
                    for (int j = 0; j < split2.length; j++) {
                        String attr = split2[j];
                        System.out.println("attr:" + attr);
                        attrList.add(attr);
                    }
                    // Keys are whole "formType-referenceProperty" strings, so a repeated key keeps
                    // only the attribute list of its last value.
                    hideMap.put(types, attrList);
                } else {
                    MessageBox.post("首选项配置有误，请检查", "提示", 2);
                }


            }
            Set<Map.Entry<String, List<String>>> entrySet = hideMap.entrySet();
            for (Map.Entry<String, List<String>> entry : entrySet) {
                String key = entry.getKey();
                String[] split1 = key.split("-");
                String formType = split1[0];
                System.out.println("formType:" + formType);
                String tableType = split1[1];
                System.out.println("tableType：" + tableType);
                String stringProperty = form.getStringProperty("object_type");
                System.out.println("选中表单类型" + stringProperty);
                // An entry applies only when its form type equals this form's object_type and the
                // named reference property returns an array.
                if (formType.equals(form.getStringProperty("object_type"))) {
                    TCComponent[] tables = form.getReferenceListProperty(tableType);
                    if (tables != null) {
                        List<String> hiddenAttrs = entry.getValue();
                        for (int attrIndex = 0; attrIndex < hiddenAttrs.size(); attrIndex++) {
                            String str = hiddenAttrs.get(attrIndex);
                            System.out.println("str===" + str);
                            int index = -1;
                            // Attributes are matched against propNames and the last match wins. An
                            // unmatched name leaves index at -1 and hides nothing.
                            for (int j = 0; j < propNames.length; j++) {
                                if (propNames[j].equals(str)) {
                                    index = j;
                                }
                            }
                            System.out.println("index：" + index);
                            if (index < 0) continue;
                            this.hideList.add(index);
                            // Records the index so the display button can hide the column again,
                            // and saves its widths before zeroing them.
                            hideColumn(table_data, index);
                        }
                    }
                }
            }
        } else {
            System.out.println("首选项为空或不存在");
        }

        // Clicking assigner or account columns (4, 7, 8, 9) opens a user picker only when
        // isCellEditable allows the cell. The picked text is written only when the row is "是" and
        // the text is not empty.
        table_data.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {


                int selRow = table_data.getSelectedRow();
                int selCol = table_data.getSelectedColumn();


                if (selCol == 4 || selCol == 7 || selCol == 8 || selCol == 9) {
                    boolean cellEditable = tableModel.isCellEditable(selRow, selCol);
                    System.out.println("cellEditable======================" + cellEditable);
                    if (cellEditable) {
                        KOrgDialog orgDialog = new KOrgDialog("");
                        String userString = orgDialog.getUserString();
                        String condition = table_data.getValueAt(selRow, 3).toString();
                        System.err.println("当前的值为：" + condition + "======" + userString);
                        if (condition.equals("是") && !userString.isEmpty()) {
                            table_data.setValueAt(userString, selRow, selCol);
                        }
                    } else {
                        MessageBox.post("该用户无权限编辑此单元格 或者 是否设计更改不为“是”,无法编辑！", "提示", 2);
                    }
                }

            }
        });
        // Handles only UPDATE events. A column-3 switch to "否" clears columns 4 and 6–11, and a
        // switch to "是" calls sx(row, 0) to fill defaults. Each of those writes fires this
        // listener again for other columns, and those events skip the column-3 branch.
        tableModel.addTableModelListener(new TableModelListener() {

            @Override
            public void tableChanged(TableModelEvent e) {
                if (e.getType() == TableModelEvent.UPDATE) {
                    try {
                        // fireTableDataChanged from sx also arrives as an UPDATE, with column
                        // ALL_COLUMNS and last row Integer.MAX_VALUE. Reading that cell throws,
                        // and the catch below ignores it.
                        String newvalue = table_data.getValueAt(e.getLastRow(), e.getColumn()).toString();
                        if (e.getColumn() == 3) {
                            System.out.println("e.getLastRow()========" + e.getLastRow());
                            System.out.println("newvalue========" + newvalue);
                            // The sfsjggList check means re-selecting the same value changes
                            // nothing: a "否" row set to "否" again is not cleared a second time.
                            if (newvalue.equals("否") && !sfsjggList.get(e.getFirstRow()).equals("否")) {
                                table_data.setValueAt("", e.getLastRow(), 4);
                                table_data.setValueAt("", e.getLastRow(), 6);
                                table_data.setValueAt("", e.getLastRow(), 7);
                                table_data.setValueAt("", e.getLastRow(), 8);
                                table_data.setValueAt("", e.getLastRow(), 9);
                                table_data.setValueAt("", e.getLastRow(), 10);
                                table_data.setValueAt("", e.getLastRow(), 11);
                                sfsjggList.set(e.getFirstRow(), "否");
                            } else if (newvalue.equals("是") && !sfsjggList.get(e.getFirstRow()).equals("是")) {
                                sx(e.getLastRow(), 0);
                                sfsjggList.set(e.getFirstRow(), "是");
                            }


                        }
                        // Mirrors column-2 edits into stringList, which is where save and the
                        // display button read column 2.
                        if (e.getColumn() == 2) {
                            stringList.set(e.getLastRow(), newvalue);
                        }

                        // Long remarks are cut to the limit, and the write fires this listener
                        // again with text now within the limit, so it stops. For example, with
                        // limit 200, a 250-character remark keeps its first 200 characters.
                        if (e.getColumn() == 18) {
                            int row = e.getLastRow();
                            int col = e.getColumn();
                            if (row > -1 && col > -1) {
                                if (newvalue.length() > maxRemarkLength) {
                                    MessageBox.post("输入字符超出最大限制", "提示", 2);
                                    table_data.setValueAt(newvalue.substring(0, maxRemarkLength), row, col);
                                }
                            }
                        }

                    } catch (Exception exception) {


                    }
                }

            }
        });
        // Applies to columns with no renderer of their own; the date columns (14–16) and the
        // remark column (18) keep the renderers set above.
        table_data.setDefaultRenderer(Object.class, new TableViewRenderer());
        JScrollPane scroll = new JScrollPane(table_data);
        // The 检查 button runs the same save as saveRendering.
        saveButton = new JButton("检查");
        saveButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                save();
            }
        });


        displayButton = new JButton("显示隐藏列");
        // First press restores every saved width and writes the column-2 text back from
        // stringList. The next press hides each column in hideList again, and hideColumn saves
        // fresh widths and blanks column 2 once more.
        displayButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                if (flag) {
                    Set<Map.Entry<Integer, List<Integer>>> displayEntry = displayColumn.entrySet();
                    for (Map.Entry<Integer, List<Integer>> entry : displayEntry) {
                        Integer key = entry.getKey();
                        List<Integer> val = entry.getValue();
                        TableColumn col = table_data.getColumnModel().getColumn(key);
                        col.setMinWidth(val.get(0));
                        col.setMaxWidth(val.get(1));
                        col.setWidth(val.get(2));
                        col.setPreferredWidth(val.get(3));
                    }
                    for (int i = 0; i < tableModel.getRowCount(); i++) {
                        tableModel.setValueAt(stringList.get(i), i, 2);
                    }
                    displayButton.setText("隐藏列");
                    flag = false;
                } else {

                    for (Integer id : hideList) {
                        int index = id;
                        hideColumn(table_data, index);
                    }
                    displayButton.setText("显示隐藏列");
                    flag = true;
                }
            }
        });

        JButton sxButton = new JButton("刷新");
        sxButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent e) {
                // Refresh needs a selected row whose column 3 is "是". sx(row, 1) refills only the
                // account columns and leaves difficulty, urgency and assigner as they are.
                int selectedRow = table_data.getSelectedRow();
                if (selectedRow == -1) {
                    MessageBox.post("请选中行！", "提示", 2);
                    return;
                }
                String condition = table_data.getValueAt(selectedRow, 3).toString();
                if (condition.equals("是")) {
                    sx(selectedRow, 1);
                } else {
                    MessageBox.post("非涉及更改！", "提示", 2);
                }
            }
        });
        JPanel panel = new JPanel();
        panel.add(saveButton);
        panel.add(displayButton);


        // Users missing from the refresh preference still get the button in the layout, but it is
        // invisible.
        if (!KUtil.inArray(userId, LD_ChangeForm_RefreshButton_Users_Config[0], USER_ID_SEPARATORS)) {
            sxButton.setVisible(false);
        }
        panel.add(sxButton);
        add(scroll, BorderLayout.CENTER);
        add(panel, BorderLayout.SOUTH);
        setVisible(true);
        // The panel has no parent yet at this point, so this thread polls every 100 ms until one
        // is set. It then checks the fifth ancestor by class name.
        new Thread(new Runnable() {
            @Override
            public void run() {

                while (getParent() == null) {
                    try {
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The chain assumes at least four ancestors once a parent exists; the fifth may be
                // null, which leaves tempstr empty and does nothing.
                String tempstr = (getParent().getParent().getParent().getParent().getParent() != null ? getParent().getParent().getParent().getParent().getParent().getClass().toString() : "");
                if (!"".equals(tempstr)) {
                    System.out.println("tempstr:" + tempstr);
                    if (tempstr.equals("class com.teamcenter.rac.commands.open.OpenFormDialog")) {
                        lastDialog = ((OpenFormDialog) (getParent().getParent().getParent().getParent().getParent()));
                        Container container = getParent().getParent().getParent().getParent();
                        JFrame frame = new JFrame();
                        // A component has only one parent, so adding the fourth ancestor to the
                        // frame takes it out of the dialog; the dialog is then hidden rather than
                        // closed.
                        frame.add(container);
                        frame.setExtendedState(JFrame.NORMAL | JFrame.MAXIMIZED_BOTH);
                        // Closing the frame closes the form's dialog too.
                        frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
                        frame.addWindowListener(new java.awt.event.WindowAdapter() {
                            @Override
                            public void windowClosed(java.awt.event.WindowEvent e) {
                                lastDialog.dispose();
                            }
                        });
                        frame.pack();
                        frame.setVisible(true);
                        lastDialog.setVisible(false);
                        // Closing the dialog hides the frame and removes the moved content from it
                        // before showing the dialog again.
                        lastDialog.addWindowListener(new java.awt.event.WindowAdapter() {
                            @Override
                            public void windowClosing(java.awt.event.WindowEvent e) {
                                frame.setVisible(false);
                                frame.remove(container);
                                lastDialog.setVisible(true);
                            }
                        });
                    }

                }
            }

        }).start();

    }


    // 隐藏列
    public void hideColumn(JTable table, int column) {
        // Saves the four widths in displayColumn under the column index, then sets all four to 0
        // so the column takes no space. For column 2 it also blanks the model cells after copying
        // their text.
        TableColumn col = table.getColumnModel().getColumn(column);
        List<Integer> displayList = new ArrayList<Integer>();
        int minWidth = col.getMinWidth();
        int maxWidth = col.getMaxWidth();
        int width2 = col.getWidth();
        int preferredWidth = col.getPreferredWidth();
        displayList.add(minWidth);
        displayList.add(maxWidth);
        displayList.add(width2);
        displayList.add(preferredWidth);
        displayColumn.put(column, displayList);
        col.setMinWidth(0);
        col.setMaxWidth(0);
        col.setWidth(0);
        col.setPreferredWidth(0);
        // Once the model listener is active, each blanking write fires it and sets stringList's
        // entry to "". The untouched copy in stringList2 then replaces stringList, so the text
        // survives for save and for the display button.
        if (column == 2) {
            this.stringList = new ArrayList<>();
            stringList2 = new ArrayList<>();
            for (int i = 0; i < tableModel.getRowCount(); i++) {
                stringList2.add((String) tableModel.getValueAt(i, 2));
                stringList.add((String) tableModel.getValueAt(i, 2));
                tableModel.setValueAt("", i, 2);
            }

            stringList = stringList2;
        }
    }


    /**
     * Rendering save hook; it runs the same save as the 检查 button.
     */
    public void saveRendering() {
        save();
    }


    /**
     * Builds one LD6_TableRow create input per table row. String properties come from the model
     * cells, except column 2, which comes from stringList. Columns 14–16 become date properties,
     * and an empty date cell is left out. After creation, the form's ld6_ChangeTable is set to the
     * new objects; the previous row objects stay only if other code keeps them.
     */
    public void save() {

        try {
            List<TCComponent> component = new ArrayList<TCComponent>();
            int err = 0;
            StringBuilder sb = new StringBuilder();
            DataManagementService service = DataManagementService.getService((TCSession) AIFUtility.getCurrentApplication().getSession());
            DataManagement.CreateIn[] newIn = new DataManagement.CreateIn[tableModel.getRowCount()];

            for (int i = 0; i < tableModel.getRowCount(); i++) {
                DataManagement.CreateIn in = new DataManagement.CreateIn();
                Map<String, String> propMap = new HashMap<String, String>();
                Map<String, Calendar> propDateMap = new HashMap<String, Calendar>();

                for (int j = 0; j < propNames.length; j++) {
                    // A date chosen in the picker is a Date, whose toString carries a zone name
                    // such as "CST" or "GMT+08:00", so the zone text selects the parser. Any other
                    // text is parsed with sdf, and a parse failure ends the save through the outer
                    // catch.
                    if (j == 15 || j == 16 || j == 14) {
                        Calendar cal = Calendar.getInstance();
                        String value = tableModel.getValueAt(i, j) == null ? "" : tableModel.getValueAt(i, j).toString();
                        if (!value.isEmpty()) {

                            if (value.contains("CST")) {
                                cal.setTime(cst.parse(value));
                                propDateMap.put(propNames[j], cal);
                            } else if (value.contains("GMT")) {
                                // gmt is set to GMT+8 before each parse so that the offset-style
                                // text is read in that zone.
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

                    } else {
                        if (j == 2) {
                            propMap.put(propNames[j], stringList.get(i));
                        } else {
                            propMap.put(propNames[j], tableModel.getValueAt(i, j) == null ? "" : tableModel.getValueAt(i, j).toString());
                        }

                    }


                }

                System.out.println(propMap);
                in.data.boName = "LD6_TableRow";
                in.data.stringProps = propMap;
                in.data.dateProps = propDateMap;
                // Input i corresponds to table row i, so the created objects below follow table
                // order.
                newIn[i] = in;
            }
            if (err > 0) {
                MessageBox.post("第" + sb.toString() + "行任务未指派责任人或‘是否需要更改值’为空,请填写后保存", "提示", 2);
                return;
            } else {
                DataManagement.CreateResponse response = service.createObjects(newIn);
                System.out.println(response.serviceData.sizeOfCreatedObjects());
                if (response.serviceData.sizeOfCreatedObjects() > 0) {
                    System.out.println("创建CreateResponse");
                    int length = response.serviceData.sizeOfCreatedObjects();
                    for (int i = 0; i < length; i++) {
                        // Takes the first object of each output, one per row, in creation order;
                        // that list becomes the new ld6_ChangeTable value.
                        component.add(response.output[i].objects[0]);
                    }
                }
                // A row that failed to be created stops the save before the list is replaced.
                KUtil.throwServiceDataError(response.serviceData);
                this.form.getTCProperty("ld6_ChangeTable").setReferenceValueArray(component.toArray(new TCComponent[component.size()]));
                MessageBox.post("保存成功", "提示", 2);
            }


        } catch (Exception e) {
            e.printStackTrace();
            MessageBox.post("保存失败：" + e.getMessage(), "提示", 2);
        }
    }

    /**
     * Fills a row's defaults and account columns. change 0 (column 3 just set to "是") also sets
     * difficulty and urgency to "一般" and the assigner from personMap; change 1 (refresh button)
     * skips that step. Account text comes from Connor_Personlist entries "taskName:persons" whose
     * task name equals column 1.
     */
    public void sx(int selectedRow, int change) {
        HashMap<String, ArrayList<String>> persionMap = new HashMap<String, ArrayList<String>>();
        HashMap<String, String> returnMap = new HashMap<String, String>();
        String ggrwx = tableModel.getValueAt(selectedRow, 1).toString();
        boolean isOverOne = false;
        try {
            String[] prefVals = KUtil.getPrefVals(session, "Connor_Personlist");
            if (prefVals == null || prefVals.length == 0) {
                MessageBox.post("请配置首选项Connor_Personlist", "提示", 2);
                return;
            }
            if (change == 0) {
                tableModel.setValueAt("一般", selectedRow, 10);
                tableModel.setValueAt("一般", selectedRow, 11);
                String xh = (String) tableModel.getValueAt(selectedRow, 0);
                String changePerson = personMap.get(xh);
                if (changePerson != null && !changePerson.isEmpty()) {
                    tableModel.setValueAt(changePerson, selectedRow, 4);
                }
            }

            // Only entries whose key equals this row's task name are kept, so persionMap holds at
            // most one key. Its list keeps the matching values in preference order.
            for (int i = 0; i < prefVals.length; i++) {
                String pref = prefVals[i];
                String[] split = pref.split(":");
                if (ggrwx.equals(split[0])) {
                    if (persionMap.containsKey(split[0])) {
                        ArrayList<String> list = persionMap.get(split[0]);
                        list.add(split[1]);
                        persionMap.put(split[0], list);
                    } else {
                        ArrayList<String> list = new ArrayList<String>();
                        list.add(split[1]);
                        persionMap.put(split[0], list);
                    }

                }
            }
            ArrayList<String> list = persionMap.get(ggrwx);
            // With two or more matches, a DialogFrame with a combo box is shown, and the choice is
            // later read from returnMap under the task name. With one match, that value is used
            // directly.
            if (list != null && list.size() > 1) {
                JComboBox<String> jComboBox = new JComboBox<String>();
                for (int i = 0; i < list.size(); i++) {
                    jComboBox.addItem(list.get(i));
                }
                System.out.println("persionMap===" + persionMap.size());
                DialogFrame dialog = new DialogFrame(null, jComboBox, returnMap, ggrwx);

                System.out.println("returnMap===" + returnMap.size());
                dialog.setVisible(true);
                isOverOne = true;
            }


        } catch (Exception e) {
            e.printStackTrace();
        }


        String persons = "";
        if (isOverOne == true) {
            persons = returnMap.get(ggrwx);
        } else {
            // A task name with no Connor_Personlist entry leaves the account columns alone.
            persons = persionMap.containsKey(ggrwx) ? persionMap.get(ggrwx).get(0) : null;
        }

        System.out.println("ggrwx===" + ggrwx);
        if (persons != null && !persons.isEmpty()) {
            // persons holds three backslash-separated parts for columns 7, 8 and 9. A part
            // containing "_" clears its column; otherwise the text after its first "-" is written.
            // For example, "x-u1\y-u2\z_0" gives u1, u2 and "". Fewer than three parts throw here.
            String[] split = persons.split("\\\\");
            if (split[0].contains("_")) {
                tableModel.setValueAt("", selectedRow, 7);
            } else {
                String[] split1 = split[0].split("-");
                tableModel.setValueAt(split1[1], selectedRow, 7);
            }

            if (split[1].contains("_")) {
                tableModel.setValueAt("", selectedRow, 8);
            } else {
                String[] split1 = split[1].split("-");
                tableModel.setValueAt(split1[1], selectedRow, 8);
            }

            if (split[2].contains("_")) {
                tableModel.setValueAt("", selectedRow, 9);
            } else {
                String[] split1 = split[2].split("-");
                tableModel.setValueAt(split1[1], selectedRow, 9);
            }
        }

        // Repaints the whole table once after the individual writes; the resulting event reaches
        // the model listener as described there.
        tableModel.fireTableDataChanged();
    }

    /**
     * Turns a ";"-separated list of captions into column indexes by position in headerDssc.
     * Unknown captions are skipped, and order follows the input: "更改任务项;是否需要更改" gives [1, 3].
     */
    public ArrayList<Integer> getColumn(String desc) {
        ArrayList<Integer> integers = new ArrayList<Integer>();
        String[] split = desc.split(";");
        for (int i = 0; i < split.length; i++) {
            for (int j = 0; j < headerDssc.length; j++) {
                if (split[i].equals(headerDssc[j])) {
                    integers.add(j);
                }
            }
        }
        return integers;
    }

}
