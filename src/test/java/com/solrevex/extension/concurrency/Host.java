package com.solrevex.extension.concurrency;

import static org.junit.Assert.fail;

import com.solrevex.Process;
import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesController;
import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesView;
import com.solrevex.extension.concurrency.gui.partials.ProcessList;
import com.solrevex.gui.SolreVexGUI;
import com.solrevex.gui.tools.DockingTools;
import com.solrevex.repository.RepositoryLocation;
import com.solrevex.studio.concurrency.internal.ConcurrencyExecutionServiceProvider;
import com.solrevex.studio.concurrency.internal.util.BackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecutionState.State;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

/**
 * Starts the host stand-in once with the extension, on a repository of test processes, and offers
 * what the tests share. Confirmations are answered yes through their remembered-answer settings.
 */
final class Host {

	static final String QUICK = "<process name='quick'><operator name='Read' delay='100' result='42 rows'/></process>";
	static final String SLOW = "<process name='slow'><operator name='Train' delay='20000'/></process>";
	static final String FAILING = "<process name='failing'><operator name='Read'/><operator name='Check' error='no&#10;&#10;label'/></process>";

	interface Step {
		void run() throws Exception;
	}

	private Host() {}

	static synchronized void start() throws Exception {
		if (SolreVexGUI.getMainFrame() != null) {
			return;
		}
		File repository = Files.createTempDirectory("repository").toFile();
		Files.writeString(new File(repository, "quick.xml").toPath(), QUICK);
		Files.writeString(new File(repository, "slow.xml").toPath(), SLOW);
		new File(repository, "folder").mkdir();
		System.setProperty(RepositoryLocation.FOLDER_SETTING, repository.getPath());
		for (String key : new String[] { "stop", "remove", "remove_finished" }) {
			System.setProperty("solrevex.confirm.background_executions." + key, "true");
		}
		SolreVexGUI.main(new String[0]);
	}

	static <T> T onEDT(Callable<T> call) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) {
			return call.call();
		}
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) {
			throw error.get();
		}
		return result.get();
	}

	static void edt(Step step) throws Exception {
		onEDT(() -> {
			step.run();
			return null;
		});
	}

	/** Clicks the toggle of the view's button panel that shows or hides the state. */
	static void toggle(State state) throws Exception {
		processList();
		edt(find(JToggleButton.class, b -> state.toString().equals(b.getText()))::doClick);
	}

	/** Waits on the EDT until the condition holds, 10 s at the most. */
	static void await(String what, Callable<Boolean> condition) throws Exception {
		long end = System.currentTimeMillis() + 10_000;
		while (!onEDT(condition)) {
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting: " + what);
			}
			Thread.sleep(20);
		}
	}

	/** @return the executions that the step submits, once the service lists them all */
	static List<ProcessBackgroundExecution> submitted(int count, Step step) throws Exception {
		List<BackgroundExecution> before = ConcurrencyExecutionServiceProvider.INSTANCE.getService().getExecutions();
		step.run();
		List<ProcessBackgroundExecution> added = new ArrayList<>();
		await(count + " submitted", () -> {
			added.clear();
			for (BackgroundExecution execution : ConcurrencyExecutionServiceProvider.INSTANCE.getService().getExecutions()) {
				if (!before.contains(execution)) {
					added.add((ProcessBackgroundExecution) execution);
				}
			}
			return added.size() == count;
		});
		return added;
	}

	static ProcessBackgroundExecution submitted(Step step) throws Exception {
		return submitted(1, step).get(0);
	}

	/** Stops what still runs, so the pool's threads are free for the next test. */
	static void stopAll() {
		for (BackgroundExecution execution : ConcurrencyExecutionServiceProvider.INSTANCE.getService().getExecutions()) {
			ConcurrencyExecutionServiceProvider.INSTANCE.getService().stopProcessExecution((ProcessBackgroundExecution) execution);
		}
	}

	/** @return whether the view's list shows the execution */
	static boolean listed(Object execution) {
		ListModel<BackgroundExecution> model = BackgroundExecutionProcessesController.INSTANCE.getFilteredProcesses();
		for (int i = 0; i < model.getSize(); i++) {
			if (model.getElementAt(i) == execution) {
				return true;
			}
		}
		return false;
	}

	/** @return the first showing component of the type in the open windows that the test accepts */
	static <T extends Component> T find(Class<T> type, Predicate<T> test) {
		for (Window window : Window.getWindows()) {
			T found = find(window, type, test);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@SuppressWarnings("unchecked")
	static <T extends Component> T find(Component component, Class<T> type, Predicate<T> test) {
		if (type.isInstance(component) && component.isShowing() && test.test((T) component)) {
			return (T) component;
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				T found = find(child, type, test);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** @return the button of the view's button panel that performs an action of the type */
	static JButton button(Class<?> action) throws Exception {
		processList();
		return find(JButton.class, b -> action.isInstance(b.getAction()));
	}

	/** @return the view's list of executions, with the view brought to the front */
	@SuppressWarnings("unchecked")
	static JList<Object> processList() throws Exception {
		return onEDT(() -> {
			DockingTools.openDockable(BackgroundExecutionProcessesView.BACKGROUND_PROCESS_MONITOR_DOCK_KEY);
			return (JList<Object>) find(ProcessList.class, p -> true).getViewport().getView();
		});
	}

	/** Selects the executions in the view's list, once it shows them. */
	static void select(Object... executions) throws Exception {
		JList<Object> list = processList();
		await("listed", () -> Arrays.stream(executions).allMatch(Host::listed));
		onEDT(() -> {
			list.clearSelection();
			for (Object execution : executions) {
				int index = ((DefaultListModel<?>) list.getModel()).indexOf(execution);
				list.addSelectionInterval(index, index);
			}
			return null;
		});
	}

	/** Answers the modal dialog of the title: types the text, when there is one, and clicks OK. */
	static void answer(String title, String text) throws Exception {
		await("dialog " + title, () -> find(JDialog.class, d -> title.equals(d.getTitle())) != null);
		onEDT(() -> {
			JDialog dialog = find(JDialog.class, d -> title.equals(d.getTitle()));
			if (text != null) {
				find(dialog, JTextField.class, t -> true).setText(text);
			}
			find(dialog, JButton.class, b -> "OK".equals(b.getText())).doClick();
			return null;
		});
	}

	static ProcessBackgroundExecution run(String xml) throws Exception {
		return submitted(() -> BackgroundExecutionProcessesController.INSTANCE.executeProcess(new Process(xml)));
	}

	static void awaitState(ProcessBackgroundExecution execution, State state) throws Exception {
		await(state.toString(), () -> execution.getBackgroundExecutionState().getState() == state);
	}
}
