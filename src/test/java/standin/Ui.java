package standin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import com.teamcenter.rac.kernel.TCSession;

/** Test helper: starts jobs as the host example does, finds their windows and reads the output. */
public class Ui {
	public static final File DATA = new File("stubs/data/sample.json");
	private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();

	static {
		System.setProperty("standin.quiet", "true");
		PrintStream original = System.out;
		System.setOut(new PrintStream(new java.io.OutputStream() {
			@Override
			public synchronized void write(int b) {
				OUT.write(b);
				original.write(b);
			}
		}, true, StandardCharsets.UTF_8));
		// The first MouseEvent asks the toolkit for its button count under the toolkit's lock: done
		// here, before any window exists, it cannot wait on the toolkit thread that handles a
		// window's mouse crossing while waiting for that class itself (a deadlock).
		java.awt.event.MouseEvent.getMouseModifiersText(0);
	}

	public static TCSession setUp(String target) throws Exception {
		// on the event thread: a dispose from here waits for an event that the shared owner frame's
		// own closing may drop; a window still being built on another thread is left alone
		edt(() -> {
			for (Window w : Window.getWindows()) {
				if (w.isDisplayable()) {
					w.dispose();
				}
			}
			return null;
		});
		synchronized (OUT) {
			OUT.reset();
		}
		return HostExample.setUp(DATA, target);
	}

	public static String output() {
		synchronized (OUT) {
			return new String(OUT.toByteArray(), StandardCharsets.UTF_8);
		}
	}

	/** Runs the command's handler on its own thread, as modal dialogs block the caller. */
	public static Thread start(String commandId) {
		Thread t = new Thread(() -> {
			try {
				HostExample.run(commandId);
			} catch (Exception e) {
				e.printStackTrace();
			}
		});
		t.start();
		return t;
	}

	public static <T extends Window> T window(Class<T> cls) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				if (cls.isInstance(w) && w.isShowing()) {
					return cls.cast(w);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no window " + cls.getName());
	}

	public static void waitFor(String text) throws InterruptedException {
		for (int i = 0; i < 200 && !output().contains(text); i++) {
			Thread.sleep(50);
		}
		if (!output().contains(text)) {
			throw new AssertionError("not printed: " + text);
		}
	}

	/** Answers the option pane whose message contains the text, as the user would. */
	public static void answer(String text, Object value) throws Exception {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows()) {
				for (javax.swing.JOptionPane pane : w instanceof Container && w.isShowing()
						? all((Container) w, javax.swing.JOptionPane.class)
						: new ArrayList<javax.swing.JOptionPane>()) {
					if (String.valueOf(pane.getMessage()).contains(text)) {
						edt(() -> {
							pane.setValue(value);
							return null;
						});
						return;
					}
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no message " + text);
	}

	public static <T> List<T> all(Container root, Class<T> cls) {
		List<T> res = new ArrayList<>();
		for (Component c : root.getComponents()) {
			if (cls.isInstance(c)) {
				res.add(cls.cast(c));
			}
			if (c instanceof Container) {
				res.addAll(all((Container) c, cls));
			}
		}
		return res;
	}

	public static void click(Container root, String text) throws Exception {
		for (AbstractButton b : all(root, AbstractButton.class)) {
			if (text.equals(b.getText())) {
				SwingUtilities.invokeLater(b::doClick);
				return;
			}
		}
		throw new AssertionError("no button " + text);
	}

	public static <T> T edt(Callable<T> call) throws Exception {
		AtomicReference<T> res = new AtomicReference<>();
		AtomicReference<Exception> err = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				res.set(call.call());
			} catch (Exception e) {
				err.set(e);
			}
		});
		if (err.get() != null) {
			throw err.get();
		}
		return res.get();
	}
}
