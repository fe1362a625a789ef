/*
 * Lets the user pick a folder template and copy its checked structure under the selected folder.
 * initUI fills the combo box and preMap from the Connor_FolderTemp preference, initTree turns the
 * chosen template folder into a check-box tree through recursive buildTree, and the combo listener
 * rebuilds the tree on each new selection. Create makes an LD6_CusProdFolder named by the typed
 * text under the target and recreates the checked nodes inside it with createFolderStruct. Then,
 * if the database and default-value preferences allow, it creates an LD6_NewProdForm in that
 * folder and inserts one database row per task through DbPool.
 */
package com.net.connor.ld.plm.ld02;

import cn.net.ixvedex.ld.JCheckBoxTree.CheckBoxTreeCellRenderer;
import cn.net.ixvedex.ld.JCheckBoxTree.CheckBoxTreeNode;
import cn.net.ixvedex.ld.JCheckBoxTree.CheckBoxTreeNodeSelectionListener;
import cn.net.ixvedex.ld.plm.KUtil;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aif.kernel.AIFComponentContext;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentFolder;
import com.teamcenter.rac.kernel.TCComponentFolderType;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentFormType;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.util.MessageBox;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.DefaultTreeModel;

public class CreateProjectStructDialog extends AbstractAIFDialog {
    /**
     * Static and shared across dialogs; each creation refills it from LD_dbinfo2, and getConn reads
     * the first two entries.
     */
    private static ArrayList<String> dbConnList = new ArrayList<>();
    protected TCSession session;
    /**
     * Folder selected when the dialog was made; the new product folder goes into its contents.
     */
    private TCComponent target;
    private JLabel modelLabel;
    private JComboBox<String> modelBox;
    private JTextField nameField;
    private JLabel nameLabel;
    private JTree jtree;
    private JButton okButton;
    private JButton celButton;
    /**
     * Template name to folder uid, filled from the preference entries in initUI; the combo box
     * shows the keys and initTree looks up the selected one.
     */
    private HashMap<String, String> preMap = new HashMap<>();
    public static final String preName = "Connor_FolderTemp";

    public CreateProjectStructDialog(AbstractAIFApplication app) {
        super(false);
        this.session = (TCSession)app.getSession();
        this.target = (TCComponent)app.getTargetComponent();
    }

    /**
     * Any exception from building the UI or switching look and feel is only printed; nothing is
     * shown to the user.
     */
    public void run() {
        try {
            this.initUI();
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initUI() throws Exception {
        this.setTitle("根据模板创建文件夹");
        Dimension dim = new Dimension(950, 600);
        this.setPreferredSize(new Dimension(1000, 600));
        this.setMinimumSize(dim);
        this.setLayout(new BorderLayout());
        this.modelLabel = new JLabel("模板：");
        this.modelBox = new JComboBox();
        this.modelBox.setPreferredSize(new Dimension(200, 30));
        // Entries without '=' are skipped. For 'A=x' the combo gets 'A' and preMap maps it to 'x';
        // with more '=' signs only the text between the first and second is kept as the uid.
        String[] prefVals = KUtil.getPrefVals(this.session, "Connor_FolderTemp");
        // With no values the notice is posted and the dialog is never built or shown.
        if (prefVals == null) {
            MessageBox.post("首选项 ：Connor_FolderTemp\t不存在或值为空", "提示 ", 2);
        } else {
            String[] ss = prefVals;
            int length = prefVals.length;

            for(int i = 0; i < length; ++i) {
                String prefVal = ss[i];
                if (prefVal.contains("=")) {
                    String[] split = prefVal.split("=");
                    this.modelBox.addItem(split[0]);
                    this.preMap.put(split[0], split[1]);
                }
            }

            this.nameLabel = new JLabel("成品图号：");
            this.nameField = new JTextField();
            this.nameField.setPreferredSize(new Dimension(200, 30));
            JPanel topPanel = new JPanel();
            topPanel.add(this.modelLabel);
            topPanel.add(this.modelBox);
            topPanel.add(this.nameLabel);
            topPanel.add(this.nameField);
            String lookAndFeel = "javax.swing.plaf.metal.MetalLookAndFeel";
            // The tree is created after this switch, so it takes this look and feel's UI delegate.
            UIManager.setLookAndFeel(lookAndFeel);
            this.jtree = new JTree();
            // Added once here: initTree runs again on every template change.
            this.jtree.addMouseListener(new CheckBoxTreeNodeSelectionListener());
            // Adding the first item to an empty combo box selects it, so the tree starts from the
            // first template.
            this.initTree(this.jtree);
            JScrollPane centerPane = new JScrollPane(this.jtree);
            JPanel buttonPanel = new JPanel();
            this.okButton = new JButton("创建");
            this.celButton = new JButton("取消");
            buttonPanel.add(this.okButton);
            buttonPanel.add(this.celButton);
            this.add("North", topPanel);
            this.add("Center", centerPane);
            this.add("South", buttonPanel);
            // Listeners are attached only after the combo is filled, so the items added above do
            // not trigger a tree rebuild.
            this.addListeners();
            this.showDialog();
        }
    }

    /**
     * Resolves the selected template's uid through the session and, when it is a folder, replaces
     * the tree model with a tree of its contents; a missing or non-folder object posts a message
     * and leaves the model as it was.
     */
    private void initTree(JTree tree) {
        String puid = this.preMap.get(this.modelBox.getSelectedItem());

        try {
            TCComponent component = this.session.stringToComponent(puid);
            if (component == null || !(component instanceof TCComponentFolder)) {
                MessageBox.post(puid + "  该puid在TC中不存在对象或者该puid对应的不是‘文件夹’对象！", "异常", 1);
                return;
            }

            // The root stands for the template folder itself; createFolderStruct never creates a
            // folder for it, only for its checked descendants.
            CheckBoxTreeNode rootNode = new CheckBoxTreeNode(component.getStringProperty("object_name"));
            this.buildTree(component, rootNode);
            javax.swing.tree.DefaultTreeModel model = new javax.swing.tree.DefaultTreeModel(rootNode);
            tree.setModel(model);
            tree.setCellRenderer(new CheckBoxTreeCellRenderer());

            // getRowCount grows as rows expand, so later iterations reach the newly shown children
            // and every level ends up expanded in this one pass.
            for(int i = 0; i < tree.getRowCount(); ++i) {
                tree.expandRow(i);
            }

            // Starts checked, since createFolderStruct skips any unchecked node together with its
            // whole subtree.
            rootNode.setSelected(true);
            return;
        } catch (TCException e) {
            e.printStackTrace();
        }

    }

    /**
     * Depth-first copy of the contents relation: each related component, whatever its type,
     * becomes a child node named by its object_name and is itself asked for its contents.
     */
    private void buildTree(TCComponent component, CheckBoxTreeNode rootNode) throws TCException {
        TCComponent[] relatedComponent = component.getRelatedComponents("contents");
        if (relatedComponent != null) {
            TCComponent[] components = relatedComponent;
            int length = relatedComponent.length;

            for(int i = 0; i < length; ++i) {
                TCComponent child = components[i];
                CheckBoxTreeNode childNode = new CheckBoxTreeNode(child.getStringProperty("object_name"));
                rootNode.add(childNode);
                this.buildTree(child, childNode);
            }
        }

    }

    /**
     * Creates folders for the checked part of the tree. The top call (ifTop) makes nothing for
     * root and passes parentFolder to its children; every other checked node makes a folderType
     * folder named by its node text, adds it to parentFolder's contents and recurses with it as
     * the parent. Example: root T with checked A holding checked B and unchecked C gives A under
     * parentFolder and B under A; C and anything below it are skipped.
     */
    private void createFolderStruct(CheckBoxTreeNode root, TCComponentFolder parentFolder, TCComponentFolderType folderType, boolean ifTop) throws Exception {
        if (root.isSelected()) {
            int i;
            if (ifTop) {
                for(i = 0; i < root.getChildCount(); ++i) {
                    CheckBoxTreeNode child = (CheckBoxTreeNode)root.getChildAt(i);
                    this.createFolderStruct(child, parentFolder, folderType, false);
                }
            } else {
                TCComponentFolder folder = KUtil.createFolderBySOA(folderType.getTypeName(), root.toString());
                parentFolder.add("contents", folder);

                for(i = 0; i < root.getChildCount(); ++i) {
                    CheckBoxTreeNode child = (CheckBoxTreeNode)root.getChildAt(i);
                    this.createFolderStruct(child, folder, folderType, false);
                }
            }
        }

    }

    /**
     * True for a non-empty array; for null or empty it posts a notice naming the preference and
     * returns false.
     */
    private boolean getMessageInfo(String[] preferenceValue, String preferenceName) {
        if (preferenceValue != null && preferenceValue.length != 0) {
            return true;
        } else {
            MessageBox.post("请通知管理员检查首选项" + preferenceName + "是否配置", "", 2);
            return false;
        }
    }

    private void addListeners() {
        this.celButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                CreateProjectStructDialog.this.disposeDialog();
            }
        });
        this.okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Only an empty string is refused; a name made of spaces passes.
                String name = CreateProjectStructDialog.this.nameField.getText();
                if (!name.isEmpty()) {
                    Connection conn = null;
                    try {
                        // Bypass stays on for all the creation and database work below; the
                        // finally turns it off on every path.
                        KUtil.setByPass(true);
                        TCComponentFolderType folderType = (TCComponentFolderType)CreateProjectStructDialog.this.session.getTypeComponent("LD6_CusProdFolder");
                        TCComponentFolder folder = KUtil.createFolderBySOA(folderType.getTypeName(), name);
                        // The new product folder is linked under the target first, so the template
                        // subfolders are then created inside it.
                        CreateProjectStructDialog.this.target.add("contents", folder);
                        CheckBoxTreeNode root = (CheckBoxTreeNode)CreateProjectStructDialog.this.jtree.getModel().getRoot();
                        // true marks the root call, so the template root itself is not recreated;
                        // each checked descendant becomes a folder of the LD6_ProjMaFolder type.
                        CreateProjectStructDialog.this.createFolderStruct(root, folder, (TCComponentFolderType)CreateProjectStructDialog.this.session.getTypeComponent("LD6_ProjMaFolder"), true);
                        String[] dbInfo = CreateProjectStructDialog.this.session.getPreferenceService().getStringValues("LD_dbinfo2");
                        // The folders already exist by this point, so a missing LD_dbinfo2 only
                        // posts the message and leaves them in place with the dialog still open.
                        if (dbInfo != null && dbInfo.length != 0) {
                            CreateProjectStructDialog.dbConnList.clear();
                            Collections.addAll(CreateProjectStructDialog.dbConnList, dbInfo);
                            String folderName = folder.getStringProperty("object_name");
                            // Index 0 holds task items, 1 assignees and 2 due dates; a null or
                            // shorter array throws here and is reported by the outer catch.
                            String[] form_defoult_value = CreateProjectStructDialog.this.session.getPreferenceService().getStringValues("LD6_NewProdForm_defoult_value");
                            String[] newProductTaskItem = form_defoult_value[0].split("-");
                            String[] assignee = form_defoult_value[1].split("-");
                            String[] dueDate = form_defoult_value[2].split("=");
                            // Each of the three lists must have exactly 15 parts, so the insert
                            // loop runs 15 times and index i is valid in every array. Otherwise no
                            // form or rows are made, but the dialog still closes after the notice.
                            if (newProductTaskItem != null && newProductTaskItem.length == 15 && assignee != null && assignee.length == 15 && dueDate.length == 15) {
                                TCComponentFormType formTyep = (TCComponentFormType)CreateProjectStructDialog.this.session.getTypeComponent("LD6_NewProdForm");
                                // The form goes into the new product folder, and its uid is
                                // written to every row.
                                TCComponentForm form = formTyep.create("测试表单", "", "LD6_NewProdForm");
                                folder.add("contents", form);
                                String formUid = form.getUid();
                                String folderUid = folder.getUid();
                                String p_folder = "";
                                // Each referencing component overwrites p_folder, so the last
                                // one's object_name becomes CustomerName; with no referencers it
                                // stays the empty string.
                                AIFComponentContext[] whereReferenced = folder.whereReferenced();
                                AIFComponentContext[] contexts = whereReferenced;
                                int length = whereReferenced.length;

                                for(int i = 0; i < length; ++i) {
                                    AIFComponentContext context = contexts[i];
                                    TCComponent projectFolder = (TCComponent)context.getComponent();
                                    p_folder = projectFolder.getStringProperty("object_name");
                                }

                                // getConn may return null. prepareStatement then fails outside the
                                // SQLException catch and ends in the outer catch. The connection is
                                // closed in the outer finally.
                                conn = CreateProjectStructDialog.getConn();
                                // Parameters are bound by position: folder name, folder uid, task
                                // item, assignee, form uid, customer name, due date.
                                String insertSql = "INSERT INTO LD6_NewProdForm_VALUES (ClientProductFolderName,ClientProductFolderPUID,NewProductTaskItem,Assignee,FormUid,CustomerName,DueDate) VALUES (?, ?, ?, ?, ?, ? , ?)";
                                // one row per task item
                                for(int i = 0; i < newProductTaskItem.length; ++i) {
                                    // A SQLException on one row is printed and ends the loop in
                                    // the outer catch, which shows it; rows already written stay.
                                    try {
                                        
                                    	 // A new statement is prepared for each row and closed
                                    	 // before the next.
                                    	 PreparedStatement stmt = conn.prepareStatement(insertSql);
                                         try {
                                            stmt.setString(1, folderName);
                                            stmt.setString(2, folderUid);
                                            stmt.setString(3, newProductTaskItem[i]);
                                            stmt.setString(4, assignee[i]);
                                            stmt.setString(5, formUid);
                                            stmt.setString(6, p_folder);
                                            // A due-date part not in year-month-day form yields
                                            // null, which is passed to setDate as is.
                                            java.sql.Date date = CreateProjectStructDialog.this.getDueDate(dueDate[i]);
                                            stmt.setDate(7, date);
                                            stmt.executeUpdate();
                                            System.out.println("插入成功");
                                        } catch (Throwable e2) {
                                            if (stmt != null) {
                                                stmt.close();
                                            }

                                            throw e2;
                                        }

                                        if (stmt != null) {
                                            stmt.close();
                                        }
                                    } catch (SQLException e1) {
                                        e1.printStackTrace();
                                        throw e1;
                                    }
                                }
                            } else {
                                MessageBox.post("首选项 ld_form_defoult_value 配置不正确！", "提示 ", 2);
                            }

                            // Reached both after the rows are written and after the
                            // form-preference notice.
                            CreateProjectStructDialog.this.disposeDialog();
                        } else {
                            MessageBox.post("首选项LD_dbinfo配置有误，请检查。", "提示", 2);
                        }
                    } catch (Exception e1) {
                        e1.printStackTrace();
                        MessageBox.post("创建失败：" + e1, "提示", 2);
                    } finally {
                        KUtil.setByPass(false);
                        // conn is still null when the database branch was skipped, and free
                        // ignores a null connection.
                        DbPool.free(conn);
                    }
                } else {
                    MessageBox.post("请填写成品图号！", "提示 ", 2);
                }

            }
        });
        this.modelBox.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent event) {
                // Deselection events are ignored. The model is
                // cleared first, so a failed lookup leaves an empty tree.
                if (event.getStateChange() == ItemEvent.SELECTED) {
                    CreateProjectStructDialog.this.jtree.setModel(null);
                    CreateProjectStructDialog.this.initTree(CreateProjectStructDialog.this.jtree);
                }

            }
        });
    }

    // Parses "year-month-day"; returns null for any other format.
    protected java.sql.Date getDueDate(String value) {
        String[] split = value.split("-");
        if (split != null && split.length == 3) {
            // Non-numeric parts throw NumberFormatException and an out-of-range month or day
            // throws DateTimeException; both are unchecked and end in the OK handler's catch.
            LocalDate localDate = LocalDate.of(Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]));
            java.sql.Date sqlDate = java.sql.Date.valueOf(localDate);
            return sqlDate;
        } else {
            return null;
        }
    }

    /**
     * Takes the server from the first list entry and the database name from the second; with a
     * one-entry list get(1) throws, and that or any connection error is printed and null is
     * returned.
     */
    public static Connection getConn() {
        Connection conn = null;

        try {
            conn = DbPool.getConnection(dbConnList.get(0), dbConnList.get(1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return conn;
    }
}
