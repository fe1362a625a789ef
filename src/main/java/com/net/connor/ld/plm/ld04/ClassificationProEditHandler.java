/*
 * Command handler that builds the classification edit dialog for the active application and runs
 * it on a new thread. A TCException from building the dialog is only printed.
 */
package com.net.connor.ld.plm.ld04;

import com.teamcenter.rac.aif.AbstractAIFApplication;
import com.teamcenter.rac.aifrcp.AIFUtility;
import com.teamcenter.rac.kernel.TCException;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;

public class ClassificationProEditHandler extends AbstractHandler
{
    public Object execute(ExecutionEvent event) throws ExecutionException
    {
        AbstractAIFApplication app = AIFUtility.getCurrentApplication();

        try
        {
            // The dialog's constructor checks access, builds the form and calls showDialog on this
            // thread; the new thread then runs the dialog as a Runnable.
            new Thread(new EditClassificationDialog(app)).start();
        } catch (TCException e)
        {
            e.printStackTrace();
        }
        return null;
    }

}
