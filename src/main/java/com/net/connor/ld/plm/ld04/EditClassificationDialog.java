/*
 * Lets the user edit the attribute values on the first classification object of the selected item
 * revision and writes them back through an external SOAP service. The constructor checks the
 * target type and write access, then initUI pairs each property with its descriptor, adds a combo
 * box or text field per attribute and keeps each control in propMap under the descriptor name. On
 * confirm, saveClassification refuses released forms, reads the controls back by those names and
 * encodes the values as JSON. It deletes the existing classification object through the service,
 * then sends the new values for the revision.
 */
package com.net.connor.ld.plm.ld04;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aif.AbstractAIFDialog;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCClassificationService;
import com.teamcenter.rac.kernel.TCComponent;
import com.teamcenter.rac.kernel.TCComponentForm;
import com.teamcenter.rac.kernel.TCComponentICO;
import com.teamcenter.rac.kernel.TCComponentItemRevision;
import com.teamcenter.rac.kernel.TCException;
import com.teamcenter.rac.kernel.TCSession;
import com.teamcenter.rac.kernel.ics.ICSKeyLov;
import com.teamcenter.rac.kernel.ics.ICSProperty;
import com.teamcenter.rac.kernel.ics.ICSPropertyDescription;
import com.teamcenter.rac.util.MessageBox;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;

import net.sf.json.JSONArray;

import org.apache.axiom.om.OMAbstractFactory;
import org.apache.axiom.om.OMElement;
import org.apache.axiom.om.OMFactory;
import org.apache.axiom.om.OMNamespace;
import org.apache.axis2.AxisFault;
import org.apache.axis2.addressing.EndpointReference;
import org.apache.axis2.client.Options;
import org.apache.axis2.client.ServiceClient;

public class EditClassificationDialog extends AbstractAIFDialog
{
    private static final long serialVersionUID = 1L;
    private AbstractAIFApplication app;
    private TCSession session;
    private TCComponent target;
    /**
     * Input controls keyed by descriptor name, filled by initUI and read by saveClassification;
     * both sides must resolve the same names.
     */
    private Map<String, JComponent> propMap;
    private TCClassificationService myService;
    /**
     * Named reference to this dialog for use inside the anonymous listeners and the title
     * animation thread.
     */
    final EditClassificationDialog DIALOG = this;
    private TCComponentItemRevision rev;
    // 属性ID
    private int[] ids;
    // 属性值
    private String[] values;
    // 属性名称
    private String[] names;
    /**
     * Stop flag for the title animation thread: set false before a save and true after it;
     * volatile so the animation thread sees the change.
     */
    private volatile boolean finished;
    //属性描述
    private ICSPropertyDescription[] desc;

    /**
     * Builds and shows the form only when the selected component is an item revision the session
     * may write; otherwise a message is shown and no form is built. Exceptions from the access
     * check or from building the form are printed only.
     */
    public EditClassificationDialog(AbstractAIFApplication app) throws TCException
    {
        this.app = app;
        this.session = (TCSession) app.getSession();
        this.myService = session.getClassificationService();
        // The target is taken from the current application, not from the app argument.
        this.target = (TCComponent) AIFUtility.getCurrentApplication().getTargetComponent();
        System.out.println(target.getType());
        System.out.println(target instanceof TCComponentItemRevision ? "是" : "否");

        if (target instanceof TCComponentItemRevision)
        {
            try
            {
                this.rev = (TCComponentItemRevision) target;
                // Asks the access control service for the WRITE privilege on this revision.
                boolean isAccess = this.session.getTCAccessControlService().checkPrivilege(rev, "WRITE");

                if (isAccess)
                {
                    // initUI ends by calling showDialog.
                    initUI();
                } else
                {
                    JOptionPane.showMessageDialog(this, "没有版本修改权限，请联系系统管理员", "提示",
                            JOptionPane.WARNING_MESSAGE);
                    // The message's parent made this dialog displayable: close it, so it is not shown.
                    disposeDialog();
                }

            } catch (Exception e1)
            {
                e1.printStackTrace();
            }
        } else
        {
            // Any other selection gets an error box and no form.
            MessageBox.post("请选择版本", "错误", 1);
        }
    }

    /**
     * Returns the display value of the first key in the descriptor's key LOV, or an empty string
     * when the format has no key LOV or the LOV has no keys.
     */
    public static String getClassDisplayableValue(ICSPropertyDescription icsDesc)
    {
        String result = "";
        ICSKeyLov lov = icsDesc.getFormat().getKeyLov();

        if (lov != null)
        {
            String[] keys = lov.getKeys();

            // 只取第一个键对应的显示值
            for (String key : keys)
            {
                result = lov.getValueOfKey(key);
                break;
            }
        }

        return result;
    }

    /**
     * Builds one row per classification attribute inside a scrolling panel and shows the dialog.
     * If the revision has no classification class it closes and reports; if no properties could be
     * read it returns without showing anything.
     */
    private void initUI()
    {
        setTitle("修改分类属性");

        JPanel rootPanel = new JPanel();
        rootPanel.setLayout(null);
        rootPanel.setPreferredSize(new Dimension(600, 350));

        Map<ICSProperty, ICSPropertyDescription> proMap = new LinkedHashMap<ICSProperty, ICSPropertyDescription>();
        propMap = new HashMap<String, JComponent>();

        try
        {
            // A null or empty class name means the revision is not classified.
            if (rev.getClassificationClass() == null || "".equals(rev.getClassificationClass()))
            {
                disposeDialog();
                MessageBox.post("当前版本未被分类", "错误", 1);
                return;
            }
            try
            {
                // Refreshes the revision so the form shows current values rather than cached ones.
                rev.refresh();
                System.out.println("rev.getClassificationClass()=" + rev.getClassificationClass());
                // Only the first classification object is edited; saveClassification also takes
                // index 0.
                TCComponentICO ico = rev.getClassificationObjects()[0];
                ICSProperty[] pro1 = ico.getICSProperties(true);
                desc = ico.getICSPropertyDescriptors();
                // Properties and descriptors are paired by index, so the two arrays must be in the
                // same order; the LinkedHashMap keeps that order for the rows.
                for (int i = 0; i < pro1.length; i++)
                {
                    proMap.put(pro1[i], desc[i]);
                }

            } catch (TCException e1)
            {
                e1.printStackTrace();
            }
        } catch (TCException e)
        {
            e.printStackTrace();
        }

        // Reached when reading failed or there are no attributes; the dialog is neither filled nor
        // shown and no message is given.
        if (proMap.size() == 0)
            return;

        JPanel content = new JPanel();
        content.setLayout(null);
        // Each row takes 35 pixels: with 12 attributes the panel is 420 high, taller than the
        // 300-pixel scroll pane, so the scroll bar appears; the last row sits at y = 11 * 35 + 10
        // = 395.
        content.setPreferredSize(new Dimension(600, proMap.size() * 35));

        int num = 0;

        for (Map.Entry<ICSProperty, ICSPropertyDescription> entry : proMap.entrySet())
        {
            JLabel label = new JLabel(entry.getValue().getName() + "：");
            label.setBounds(10, num * 35 + 10, 100, 25);

            ICSKeyLov lov = entry.getValue().getFormat().getKeyLov();
            // Attributes with a key LOV get a combo of key and display pairs; the rest get a free
            // text field.
            if (lov != null)
            {
                String[] keys = lov.getKeys();

                JAutoCompleteComboBox combo = new JAutoCompleteComboBox();
                // A blank first entry lets the user clear the value; saveClassification sends its
                // id as the value.
                combo.addItem(new ClassPropBean("","",""));

                for (String key : keys)
                {
                    combo.addItem(new ClassPropBean(key, lov.getValueOfKey(key),""));
                }
                String v = entry.getKey().getValue();
                // Selects the entry whose id equals the stored value; when none matches, the combo
                // keeps its default selection.
                for (int i = 0; i < combo.getItemCount(); i++)
                {
                    if(v.equals(combo.getItemAt(i).getId())) {
                        combo.setSelectedIndex(i);
                        break;
                    }
                    
                }

                combo.setBounds(130, num * 35 + 10, 350, 25);
                // Two descriptors with the same name would share one key, leaving only the later
                // control here.
                propMap.put(entry.getValue().getName(), combo);
                content.add(combo);
            } else
            {
                JTextField text = new JTextField(entry.getKey().getValue());
                text.setBounds(130, num * 35 + 10, 350, 25);
                propMap.put(entry.getValue().getName(), text);
                content.add(text);
            }
            content.add(label);
            num++;
        }

        JButton okBtn = new JButton("确认");
        // The buttons sit below the 300-pixel scroll pane within the 350-pixel root panel.
        okBtn.setBounds(40, 310, 100, 25);
        okBtn.setSelected(true);
        okBtn.addActionListener(ok());

        JButton cancelBtn = new JButton("取消");
        cancelBtn.setBounds(160, 310, 100, 25);
        cancelBtn.addActionListener(cancel());

        JScrollPane jsp = new JScrollPane(content);
        jsp.getVerticalScrollBar().setUnitIncrement(16);
        jsp.setBounds(0, 0, 600, 300);
        // Horizontal scrolling is off; the content panel is as wide as the pane.
        jsp.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        rootPanel.add(jsp);
        rootPanel.add(okBtn);
        rootPanel.add(cancelBtn);
        this.add(rootPanel);
        // pack sizes the dialog to the root panel's preferred 600 by 350, since the null layouts
        // give no size of their own.
        this.pack();
        this.centerToScreen();
        setAutoRequestFocus(true);
        // Kept on top while the form is open; ok() turns this off before saving.
        setAlwaysOnTop(true);
        showDialog();
    }

    /**
     * Disables the button and animates the title on a background thread while saving, then reports
     * the outcome. The dialog closes only on success; on failure the button is enabled again.
     */
    private ActionListener ok()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                ((JButton) e.getSource()).setEnabled(false);
                // Reset on each press so the animation runs again on a retry after a failed save.
                DIALOG.finished = false;
                rev = (TCComponentItemRevision) target;
                new Thread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The title cycles through one, two and zero dots every 200 ms: i = 1, 2,
                        // 3 gives 1 % 3 = 1, 2 % 3 = 2, 3 % 3 = 0.
                        int i = 1;
                        while (!DIALOG.finished)
                        {
                            try
                            {
                                DIALOG.setTitle("正在修改分类属性 " + StringCreateUtil.createPoint((i++) % 3));
                                Thread.sleep(200);
                            } catch (InterruptedException e)
                            {
                                e.printStackTrace();
                            }

                        }
                    }
                }).start();

                // Turned off before saving, since saving can open message dialogs.
                setAlwaysOnTop(false);
                // The save runs on the thread that delivered the button event and returns only
                // after the service calls finish; the animation thread runs alongside it.
                boolean saved = saveClassification(rev);
                // 停止标题动画线程
                DIALOG.finished = true;
                if (saved)
                {
                    MessageBox.post("修改分类属性成功！", "", 1);
                    disposeDialog();
                } else
                {
                    MessageBox.post("修改分类属性失败！", "", 1);
                    // The dialog stays open for another try.
                    setTitle("修改分类属性");
                    ((JButton) e.getSource()).setEnabled(true);
                }
            }
        };
    }

    private ActionListener cancel()
    {
        return new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Closes without saving anything.
                DIALOG.disposeDialog();
            }
        };
    }

    /**
     * Saves the form's values into the revision's first classification object and returns true
     * only when the new values were sent without a service fault. A released form, a missing
     * classification object or a TCException gives false.
     */
    private boolean saveClassification(TCComponentItemRevision rev)
    {
        try
        {
            // Takes the first master form of the revision; its release statuses decide whether
            // editing is allowed.
            TCComponentForm form = (TCComponentForm) rev.getRelatedComponents("IMAN_master_form_rev")[0];
            TCComponent[] statusList = form.getRelatedComponents("release_status_list");
            for (TCComponent comp : statusList)
            {
                // Any status whose object_name contains "正式" blocks the save with a warning.
                if (comp.getProperty("object_name").contains("正式"))
                {
                    JOptionPane.showMessageDialog(this, "版本表单已正式发布，不允许修改分类属性", "提示",
                            JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }

            TCComponentICO[] icoS = rev.getClassificationObjects();
            System.out.println("======>获取的分类对象有:" + icoS.length);
            String classID = rev.getClassificationClass();

            // With no classification object nothing is deleted or sent.
            if (icoS == null || icoS.length == 0)
            {
                return false;
            } else
            {
                // 只处理第一个分类对象
                List<ClassProperty> icsList = new ArrayList<ClassProperty>();

                TCComponentICO ico = icoS[0];
                // Descriptors and properties are read again here and matched to the form controls
                // by descriptor name, so their order may differ from the form but the names must
                // match.
                ICSPropertyDescription[] desc = ico.getICSPropertyDescriptors();
                // 旧属性对象
                ICSProperty[] oldICSProps = ico.getICSProperties(true);

                // 新建属性数组
                ids = new int[oldICSProps.length];
                values = new String[oldICSProps.length];
                names = new String[oldICSProps.length];

                for (int j = 0; j < oldICSProps.length; j++)
                {
                    ids[j] = oldICSProps[j].getId();
                    if (propMap.get(desc[j].getName()) instanceof JComboBox)
                    {
                        ClassPropBean bean = (ClassPropBean) ((JComboBox) propMap.get(desc[j].getName())).getSelectedItem();
                        String s = bean.getId();
                        // A single space as combo id is sent as an empty string; the blank entry's
                        // empty id passes through unchanged.
                        values[j] = " ".equals(s) ? "" : s;
                    } else
                    {
                        // Text fields send their text as typed, without trimming.
                        values[j] = ((JTextField) propMap.get(desc[j].getName())).getText();
                    }
                    names[j] = desc[j].getName();
                    // 存入封装成JSON的ClassProperty类
                    ClassProperty prop = new ClassProperty(ids[j], values[j]);
                    icsList.add(prop);
                }

                // 将属性列表转成JSON串
                String json = objectToJson(icsList);
                System.out.println("classID=" + classID);
                System.out.println("json=" + json);

                // 先删
                System.out.println("删除分类属性...");
                try
                {
                    // The existing classification object is found by class ID and deleted first;
                    // any exception here, including getICO returning null, is printed and the send
                    // still goes ahead.
                    deleteClass(getICO(rev, classID).getUid());
                } catch (Exception e)
                {
                    e.printStackTrace();
                }
                // 再发
                System.out.println("发送分类属性...");
                // The new values are sent against the revision UID, not the old classification
                // object. When that fails, the old values are sent back, so the revision does not
                // lose its classification.
                boolean sent = sendToClass(rev.getUid(), classID, json);
                // The old values were read before the delete; the result of resending them is not
                // checked and the method still returns false.
                if (!sent)
                {
                    List<ClassProperty> oldList = new ArrayList<ClassProperty>();
                    for (ICSProperty old : oldICSProps)
                    {
                        oldList.add(new ClassProperty(old.getId(), old.getValue()));
                    }
                    sendToClass(rev.getUid(), classID, objectToJson(oldList));
                }
                return sent;
            }
        } catch (TCException e1)
        {
            e1.printStackTrace();
            // TCExceptions are shown to the user in a box with no parent window.
            JOptionPane.showMessageDialog(null, e1, "错误", JOptionPane.ERROR_MESSAGE);
            return false;
        }
    }

    /**
     * Returns the revision's classification object whose class ID equals classId, or null for a
     * null revision, an empty classId or a revision without classification objects. Each object is
     * loaded through the classification service before its class ID is read; one with no class ID
     * after loading raises an exception.
     */
    private TCComponentICO getICO(TCComponentItemRevision rev, String classId) throws Exception
    {
        if (rev == null||classId.equals(""))
            return null;

        TCComponentICO[] icos = rev.getClassificationObjects();
        System.out.println(rev + " -> 已存在分类：" + Arrays.toString(icos));
        int len = icos.length;

        if (len == 0)
        {
            return null;
        }

        // 加载classInfo
        TCClassificationService classService = session.getClassificationService(); // 创建分类服务接口
        for (int i = 0; i < len; i++)
        {
            TCComponentICO ico = icos[i];
            classService.loadICOs(new String[] { ico.getUid() }, ""); // 加载分类
            if (ico.getClassId() == null || ico.getClassId().equals(""))
                throw new Exception("分类加载异常，请联系管理员处理");
            // The first match wins when several objects share the class ID.
            if (classId.equals(ico.getClassId()))
            {
                return ico;
            }
        }

        return null;
    }

    /**
     * Calls the DeleteClass SOAP operation with the classification object's UID. Only AxisFault is
     * caught and printed; the response's first child text is printed, not checked.
     */
    public void deleteClass(String icoPuid)
    {
        try
        {
            ServiceClient serviceClient = new ServiceClient();
            Options options = new Options();
            // The endpoint comes from the Autocode_SendClassServer_URL preference; an unset
            // preference yields an empty URL.
            String url = JDMethodUtil.getPrefStr("Autocode_SendClassServer_URL", session);// 从首选项获取URL
            EndpointReference endpoint = new EndpointReference(url);
            options.setTo(endpoint);
            options.setAction("DeleteClass");
            serviceClient.setOptions(options);

            OMFactory factory = OMAbstractFactory.getOMFactory();
            // Operation and child element names in this namespace must match what the service
            // expects.
            OMNamespace omNs = factory.createOMNamespace("http://tempuri.org/", "");
            OMElement method = factory.createOMElement("DeleteClass", omNs);
            OMElement icoPuidElement = factory.createOMElement("icoPuid", omNs);
            icoPuidElement.setText(icoPuid);
            method.addChild(icoPuidElement);

            OMElement response = serviceClient.sendReceive(method);
            response.getFirstElement().getText();
            System.out.println(response.getFirstElement().getText());
            // Releases the transport after the response has been read.
            serviceClient.cleanupTransport();
        } catch (AxisFault e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Calls the SendToClass SOAP operation with the revision UID, class ID and JSON of property
     * values. Returns true when the call completes without an AxisFault; the response text is
     * printed but not examined.
     */
    public boolean sendToClass(String wsoPUID, String classID, String json)
    {
        try
        {
            // 生成一个ServiceClient，即服务客户端
            ServiceClient serviceClient = new ServiceClient();
            // 初始化Options对象
            Options options = new Options();

            String url = JDMethodUtil.getPrefStr("Autocode_SendClassServer_URL", session);// 从首选项获取URL
            EndpointReference endpoint = new EndpointReference(url);
            options.setTo(endpoint);
            options.setAction("SendToClass");
            serviceClient.setOptions(options);

            OMFactory factory = OMAbstractFactory.getOMFactory();
            OMNamespace omNs = factory.createOMNamespace("http://tempuri.org/", "");

            OMElement method = factory.createOMElement("SendToClass", omNs);
            // Element names such as wsoPuiid and JsonContainer are part of the request format and
            // must stay as written.
            OMElement wsoPuiidElement = factory.createOMElement("wsoPuiid", omNs);
            wsoPuiidElement.setText(wsoPUID);

            OMElement classIdElement = factory.createOMElement("classID", omNs);
            classIdElement.setText(classID);

            OMElement jsonElement = factory.createOMElement("JsonContainer", omNs);
            jsonElement.setText(json);

            method.addChild(wsoPuiidElement);
            method.addChild(classIdElement);
            method.addChild(jsonElement);

            OMElement response = serviceClient.sendReceive(method);
            response.getFirstElement().getText();
            System.out.println(response.getFirstElement().getText());
            serviceClient.cleanupTransport();
            return true;

        } catch (AxisFault e)
        {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Serialises the list with json-lib's JSONArray, which reads each ClassProperty as a bean; on
     * any exception the stack trace is printed and null is returned.
     */
    public static String objectToJson(List<ClassProperty> props)
    {
        JSONArray json;
        String str = null;
        try
        {
            json = JSONArray.fromObject(props);
            str = json.toString();
        } catch (Exception e)
        {
            e.printStackTrace();
        }

        System.out.println("JSON =>" + str);

        return str;

    }

}
