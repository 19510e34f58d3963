/*
 * Checks rules of the background-executions extension against a running host: how the list model
 * turns a new list into insert and remove events, that an observable list keeps no duplicates, and
 * how the controller opens, clears, stops and filters executions. Host.start runs once for the
 * class and Host.stopAll after each test. The controller and the execution service are singletons,
 * so their selection and executions carry over between tests.
 */
package com.solrevex.extension.concurrency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesController;
import com.solrevex.extension.concurrency.gui.ObservableList;
import com.solrevex.extension.concurrency.gui.actions.ProcessLogAction;
import com.solrevex.extension.concurrency.gui.actions.ProcessStopAction;
import com.solrevex.extension.concurrency.gui.helper.LinkedListModel;
import com.solrevex.gui.SolreVexGUI;
import com.solrevex.studio.concurrency.internal.ConcurrencyExecutionServiceProvider;
import com.solrevex.studio.concurrency.internal.util.BackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecutionState.State;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The rules that the jobs rest on, and the faults that were mended in them.
 */
public class RulesTest {

	/**
	 * A single shared controller, so a selection set in one test is still there when the next one
	 * starts.
	 */
	private static final BackgroundExecutionProcessesController CONTROLLER = BackgroundExecutionProcessesController.INSTANCE;

	@BeforeClass
	public static void start() throws Exception {
		Host.start();
	}

	@After
	public void stopRuns() {
		Host.stopAll();
	}

	@Test
	public void setListInsertsAndRemovesAtTheEndsAndInTheMiddleWithTheirEvents() {
		LinkedListModel<String> model = new LinkedListModel<>();
		List<String> events = new ArrayList<>();
		model.addListDataListener(new ListDataListener() {

			@Override
			public void intervalAdded(ListDataEvent e) {
				events.add("+" + e.getIndex0() + "-" + e.getIndex1());
			}

			@Override
			public void intervalRemoved(ListDataEvent e) {
				events.add("-" + e.getIndex0() + "-" + e.getIndex1());
			}

			@Override
			public void contentsChanged(ListDataEvent e) {
				events.add("changed");
			}
		});
		// Each step is applied to the list the step before left. From [] to [b,d] adds 0-1. Then a
		// goes in at 0, c at 2, and e,f at 4-5. From [a,b,c,d,e,f] to [b,c,e], a is removed at 0,
		// then d at 2 and f at 3, each index taken after the earlier removals. The last step only
		// reorders, so it fires no event.
		String[][] steps = { { "b", "d" }, { "a", "b", "d" }, { "a", "b", "c", "d" }, { "a", "b", "c", "d", "e", "f" },
				{ "b", "c", "e" }, { "e", "c", "b" } };
		String[] expected = { "[+0-1]", "[+0-0]", "[+2-2]", "[+4-5]", "[-0-0, -2-2, -3-3]", "[]" };
		for (int i = 0; i < steps.length; i++) {
			events.clear();
			model.setList(Arrays.asList(steps[i]));
			// At the last step the model keeps the order of steps[4], because setList does not
			// move entries that stay.
			assertEquals(Arrays.asList(i < 5 ? steps[i] : steps[4]), model.cloneList());
			assertEquals(expected[i], events.toString());
		}
	}

	@Test
	public void anObservableListSkipsAnEntryItHolds() {
		ObservableList<String> list = new ObservableList<>();
		list.add("a");
		list.add("a");
		// The second add of an equal entry is dropped, so only one "a" is left.
		assertEquals(Collections.singletonList("a"), list.getAll());
	}

	@Test
	public void onlyASingleSelectedExecutionIsOpened() throws Exception {
		ProcessBackgroundExecution first = Host.run("<process name='first'><operator name='Read'/></process>");
		ProcessBackgroundExecution second = Host.run("<process name='second'><operator name='Read'/></process>");
		Host.edt(() -> {
			// An opened process is set first, so the check after it shows whether opening with an
			// empty or a double selection replaced it.
			SolreVexGUI.getMainFrame().setOpenedProcess(new com.solrevex.Process("<process name='opened'/>"));
			CONTROLLER.setSelectedProcesses(Collections.emptyList());
			CONTROLLER.openSelectedProcess();
			CONTROLLER.setSelectedProcesses(Arrays.asList(first, second));
			CONTROLLER.openSelectedProcess();
		});
		assertEquals("opened", SolreVexGUI.getMainFrame().getProcess().getName());
		Host.edt(() -> {
			CONTROLLER.setSelectedProcesses(Arrays.asList(second));
			CONTROLLER.openSelectedProcess();
		});
		// Only a selection of exactly one execution opens that execution.
		assertEquals("second", SolreVexGUI.getMainFrame().getProcess().getName());
	}

	@Test
	public void clearingKeepsPendingAndRunningExecutions() throws Exception {
		ProcessBackgroundExecution finished = Host.run(Host.QUICK);
		Host.awaitState(finished, State.FINISHED);
		List<ProcessBackgroundExecution> unfinished = Arrays.asList(Host.run(Host.SLOW), Host.run(Host.SLOW), Host.run(Host.SLOW));
		// Waiting for the second run to be running, while the third is still pending, puts a
		// finished, a running and a pending execution in the service before the clear.
		Host.awaitState(unfinished.get(1), State.RUNNING);
		assertEquals(State.PENDING, unfinished.get(2).getBackgroundExecutionState().getState());
		CONTROLLER.removeFinishedExecutions();
		List<BackgroundExecution> left = ConcurrencyExecutionServiceProvider.INSTANCE.getService().getExecutions();
		assertFalse(left.contains(finished));
		assertTrue(left.containsAll(unfinished));
	}

	@Test
	public void stopTurnsOnWhenTheSelectedPendingRunStarts() throws Exception {
		ProcessBackgroundExecution running = Host.run(Host.SLOW);
		Host.run(Host.SLOW);
		ProcessBackgroundExecution pending = Host.run(Host.SLOW);
		// The selected execution is still pending, so the stop action starts out disabled.
		Host.select(pending);
		assertEquals(State.PENDING, pending.getBackgroundExecutionState().getState());
		assertFalse(Host.button(ProcessStopAction.class).isEnabled());
		// Stopping the first run lets the pending one start, and stop must turn on without the
		// selection being changed.
		ConcurrencyExecutionServiceProvider.INSTANCE.getService().stopProcessExecution(running);
		Host.await("stop enabled", () -> Host.button(ProcessStopAction.class).isEnabled());
	}

	@Test
	public void aFinishingRunLeavesTheListWhileFinishedIsHidden() throws Exception {
		// Hides finished executions. The finally block toggles the filter back, so later tests see
		// them again.
		Host.toggle(State.FINISHED);
		try {
			// The one second delay gives time to see the run in the list before it finishes.
			ProcessBackgroundExecution execution = Host.run("<process name='a second'><operator name='Read' delay='1000'/></process>");
			Host.await("listed", () -> Host.listed(execution));
			Host.awaitState(execution, State.FINISHED);
			Host.await("hidden", () -> !Host.listed(execution));
		} finally {
			Host.toggle(State.FINISHED);
		}
	}

	@Test
	public void showLogIsOffWhenNoExecutionIsClicked() throws Exception {
		// Removes finished runs left by earlier tests, so the list holds only the two runs started
		// here.
		CONTROLLER.removeFinishedExecutions();
		Host.select(Host.run(Host.SLOW), Host.run(Host.SLOW));
		JList<Object> list = Host.processList();
		Host.edt(() -> {
			// The press lands 5 pixels below the last cell, on empty list space, so no execution
			// is under the click even though two are selected.
			Rectangle last = list.getCellBounds(list.getModel().getSize() - 1, list.getModel().getSize() - 1);
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, last.x + 5,
					last.y + last.height + 5, 1, true, MouseEvent.BUTTON3));
		});
		Host.await("popup", () -> Host.find(JPopupMenu.class, m -> true) != null);
		Host.edt(() -> {
			JPopupMenu menu = Host.find(JPopupMenu.class, m -> true);
			assertFalse(Host.find(menu, JMenuItem.class, i -> i.getAction() instanceof ProcessLogAction).isEnabled());
			// Hides the popup, so the next test does not find it.
			menu.setVisible(false);
		});
	}
}
