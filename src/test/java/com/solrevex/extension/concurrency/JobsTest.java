/*
 * Exercises the extension end to end against the running host. Each test drives one feature
 * through the registered actions, the view's components or the controller, then waits for the
 * execution service or the GUI to show the outcome. The host is started once for the class, and
 * after each test every remaining execution is stopped. Most checks poll through Host.await,
 * because submissions and state changes happen off the event thread. The first test also checks
 * that the view is covered by its glass pane and that both run actions stay disabled.
 */
package com.solrevex.extension.concurrency;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.solrevex.Process;
import com.solrevex.extension.concurrency.execution.OperatorBackgroundExecution;
import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesController;
import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesView;
import com.solrevex.extension.concurrency.gui.actions.ProcessAddAction;
import com.solrevex.extension.concurrency.gui.actions.ProcessClearAction;
import com.solrevex.extension.concurrency.gui.actions.ProcessLogAction;
import com.solrevex.extension.concurrency.gui.actions.ProcessOpenAction;
import com.solrevex.extension.concurrency.gui.actions.ProcessRemoveAction;
import com.solrevex.extension.concurrency.gui.actions.ProcessStopAction;
import com.solrevex.extension.concurrency.gui.actions.ResultOpenAction;
import com.solrevex.extension.concurrency.gui.actions.RunProcessInBackgroundAction;
import com.solrevex.extension.concurrency.gui.actions.RunProcessInBackgroundRepositoryAction;
import com.solrevex.extension.concurrency.gui.helper.LogBackgroundProcessModel;
import com.solrevex.gui.MainFrame;
import com.solrevex.gui.ResultDisplay;
import com.solrevex.gui.SolreVexGUI;
import com.solrevex.gui.dnd.TransferableOperator;
import com.solrevex.gui.tools.logging.LogEntry;
import com.solrevex.operator.ResultObject;
import com.solrevex.repository.ProcessEntry;
import com.solrevex.repository.RepositoryLocation;
import com.solrevex.studio.concurrency.internal.ConcurrencyExecutionServiceProvider;
import com.solrevex.studio.concurrency.internal.util.BackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.BackgroundExecutionServiceListener;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecution;
import com.solrevex.studio.concurrency.internal.util.ProcessBackgroundExecutionState.State;
import com.vlsolutions.swing.docking.Dockable;
import com.vlsolutions.swing.docking.DockingUtilities;

import java.awt.Point;
import java.awt.Rectangle;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.JLayer;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * One test a job of the extension, through its own classes as its start joins them, behind the
 * licence check.
 */
public class JobsTest {

	@BeforeClass
	public static void start() throws Exception {
		Host.start();
	}

	/**
	 * Stopping here rather than inside each test means a failed assertion cannot leave slow runs
	 * holding threads that later tests need.
	 */
	@After
	public void stopRuns() {
		Host.stopAll();
	}

	/**
	 * The run-in-background entry is taken to be the first item of the repository tree's popup
	 * menu; the first test checks its type before others rely on it.
	 */
	private static Action repositoryAction() {
		return ((JMenuItem) SolreVexGUI.getMainFrame().getRepositoryTree().getComponentPopupMenu().getComponent(0)).getAction();
	}

	@Test
	public void startRegistersTheViewAndTheRunActionsWhichTheLicenceKeepsOff() throws Exception {
		MainFrame frame = SolreVexGUI.getMainFrame();
		Dockable view = frame.getDockingDesktop().getContext().getDockableByKey("background_executions");
		assertTrue(view instanceof BackgroundExecutionProcessesView);
		// The view is wrapped in a JLayer, and a visible glass pane means the view is covered.
		assertTrue(((JLayer<?>) view.getComponent()).getGlassPane().isVisible());

		Action run = frame.getProcessMenu().getItem(0).getAction();
		assertTrue(run instanceof RunProcessInBackgroundAction);
		assertFalse(run.isEnabled());

		assertTrue(repositoryAction() instanceof RunProcessInBackgroundRepositoryAction);
		// Row 2 of the tree must be a process entry, which the next line asserts, so the disabled
		// state is checked with a process selected rather than with nothing selected.
		Host.edt(() -> frame.getRepositoryTree().setSelectionRow(2));
		assertTrue(frame.getRepositoryTree().getSelectedEntry() instanceof ProcessEntry);
		assertFalse(repositoryAction().isEnabled());
	}

	@Test
	public void runningInTheBackgroundListsTheProcessUntilItFinishes() throws Exception {
		// Host.submitted compares the service's executions before and after the step, so the
		// returned execution is the one this call created, even when earlier tests left others
		// behind.
		ProcessBackgroundExecution execution = Host.submitted(() -> RunProcessInBackgroundAction.executeProcessInBackground(new Process(Host.QUICK)));
		Host.await("listed", () -> Host.listed(execution));
		Host.awaitState(execution, State.FINISHED);
	}

	@Test
	public void runningARepositoryProcessKeepsItsLocation() throws Exception {
		ProcessEntry entry = (ProcessEntry) new RepositoryLocation("//Repository/quick.xml").locateEntry();
		// Calling actionPerformed directly skips the enabled check that keeps the menu item off.
		ProcessBackgroundExecution execution = Host.submitted(() -> ((RunProcessInBackgroundRepositoryAction) repositoryAction()).actionPerformed(entry));
		assertEquals("//Repository/quick.xml", execution.getProcess().getProcessLocation().toString());
		Host.awaitState(execution, State.FINISHED);
	}

	@Test
	public void addingRunsTheChosenProcessOffTheEventThreadAndRefusesAFolder() throws Exception {
		AtomicBoolean submittedOnEventThread = new AtomicBoolean();
		// The listener records whether the latest submission reached the service on the event
		// dispatch thread.
		ConcurrencyExecutionServiceProvider.INSTANCE.getService().addListener(new BackgroundExecutionServiceListener() {

			@Override
			public void processAdded(BackgroundExecution e) {
				submittedOnEventThread.set(SwingUtilities.isEventDispatchThread());
			}

			@Override
			public void processRemoved(BackgroundExecution e) {}
		});
		ProcessBackgroundExecution execution = Host.submitted(() -> {
			// The click is queued with invokeLater because the add action opens a modal dialog.
			// Clicking through Host.edt would block in invokeAndWait until the dialog closed, so
			// answer could never reach it.
			SwingUtilities.invokeLater(Host.button(ProcessAddAction.class)::doClick);
			Host.answer("Select a location", "//Repository/quick.xml");
		});
		assertEquals("//Repository/quick.xml", execution.getProcess().getProcessLocation().toString());
		assertFalse(submittedOnEventThread.get());

		int executions = ConcurrencyExecutionServiceProvider.INSTANCE.getService().getExecutions().size();
		SwingUtilities.invokeLater(Host.button(ProcessAddAction.class)::doClick);
		Host.answer("Select a location", "//Repository/folder");
		// Choosing a folder must bring up a message titled Not a process instead of starting a
		// run; it has no text field, so only OK is clicked.
		Host.answer("Not a process", null);
		// An empty round trip on the event thread lets any work queued by the dialog finish before
		// the execution count is compared.
		Host.edt(() -> {});
		assertEquals(executions, ConcurrencyExecutionServiceProvider.INSTANCE.getService().getExecutions().size());
	}

	@Test
	public void droppingRepositoryProcessesRunsThemAndAFolderIsRejected() throws Exception {
		DropTarget target = Host.processList().getDropTarget();
		RepositoryLocation quick = new RepositoryLocation("//Repository/quick.xml");
		RepositoryLocation slow = new RepositoryLocation("//Repository/slow.xml");
		// dragEnter gets a synthetic event whose rejectDrag only records the call, so the drop
		// listener's verdict can be read back.
		assertFalse(dragRejected(target, quick));
		assertTrue(dragRejected(target, new RepositoryLocation("//Repository/folder")));

		// A single drop is checked first, then a drop of two locations must add exactly two
		// executions.
		Host.submitted(1, () -> drop(target, quick));
		List<ProcessBackgroundExecution> two = Host.submitted(2, () -> drop(target, quick, slow));
		// Each dropped process is submitted on a thread of its own, so they may come in either order.
		assertEquals(Arrays.asList("//Repository/quick.xml", "//Repository/slow.xml"),
				two.stream().map(execution -> execution.getProcess().getProcessLocation().toString()).sorted().collect(Collectors.toList()));
	}

	/**
	 * Hands the target a synthetic drop event on the event thread. The overrides make the event
	 * answer from the given TransferableOperator instead of from its drop target context.
	 */
	private static void drop(DropTarget target, RepositoryLocation... locations) throws Exception {
		Transferable transferable = new TransferableOperator(locations);
		Host.edt(() -> target.drop(new DropTargetDropEvent(target.getDropTargetContext(), new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {

			private static final long serialVersionUID = 1L;

			@Override
			public Transferable getTransferable() {
				return transferable;
			}

			@Override
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return transferable.isDataFlavorSupported(flavor);
			}
		}));
	}

	/**
	 * Returns true only if the drop listener called rejectDrag on entering; the one-element array
	 * lets the anonymous event set the flag.
	 */
	private static boolean dragRejected(DropTarget target, RepositoryLocation location) throws Exception {
		Transferable transferable = new TransferableOperator(new RepositoryLocation[] { location });
		boolean[] rejected = { false };
		Host.edt(() -> target.dragEnter(new DropTargetDragEvent(target.getDropTargetContext(), new Point(), DnDConstants.ACTION_COPY, DnDConstants.ACTION_COPY) {

			private static final long serialVersionUID = 1L;

			@Override
			public Transferable getTransferable() {
				return transferable;
			}

			@Override
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return transferable.isDataFlavorSupported(flavor);
			}

			@Override
			public void rejectDrag() {
				rejected[0] = true;
			}
		}));
		return rejected[0];
	}

	@Test
	public void aStateToggleHidesAndShowsItsExecutions() throws Exception {
		ProcessBackgroundExecution execution = Host.run(Host.QUICK);
		Host.awaitState(execution, State.FINISHED);
		// Toggling FINISHED off must remove the finished execution from the filtered list, and
		// toggling it again must bring it back; both changes are awaited rather than asserted at
		// once.
		Host.toggle(State.FINISHED);
		Host.await("hidden", () -> !Host.listed(execution));
		Host.toggle(State.FINISHED);
		Host.await("shown", () -> Host.listed(execution));
	}

	@Test
	public void stopCancelAndClearActOnlyWhenConfirmed() throws Exception {
		ProcessBackgroundExecution finished = Host.run(Host.QUICK);
		Host.awaitState(finished, State.FINISHED);
		ProcessBackgroundExecution stopped = Host.run(Host.SLOW);
		ProcessBackgroundExecution canceled = Host.run(Host.SLOW);
		// Only the first slow run is awaited to RUNNING, since it is the one stopped; the second
		// is only removed later, after which it must report CANCELED.
		Host.awaitState(stopped, State.RUNNING);

		Host.select(stopped);
		Host.await("stop enabled", () -> Host.button(ProcessStopAction.class).isEnabled());
		// With the remembered stop answer set to false, the click must leave the execution
		// running. The finally block restores the yes answer that Host.start set, so the steps and
		// tests that follow see it.
		System.setProperty("solrevex.confirm.background_executions.stop", "false");
		try {
			Host.edt(() -> Host.button(ProcessStopAction.class).doClick());
			assertEquals(State.RUNNING, stopped.getBackgroundExecutionState().getState());
		} finally {
			System.setProperty("solrevex.confirm.background_executions.stop", "true");
		}
		Host.edt(() -> Host.button(ProcessStopAction.class).doClick());
		assertEquals(State.CANCELED, stopped.getBackgroundExecutionState().getState());

		Host.select(canceled);
		// Removing a live execution must both take it off the service and cancel it.
		Host.edt(() -> Host.button(ProcessRemoveAction.class).doClick());
		assertFalse(ConcurrencyExecutionServiceProvider.INSTANCE.getService().getExecutions().contains(canceled));
		assertEquals(State.CANCELED, canceled.getBackgroundExecutionState().getState());

		// Clear must remove both the finished execution and the stopped one, which is now
		// CANCELED.
		Host.edt(() -> Host.button(ProcessClearAction.class).doClick());
		List<BackgroundExecution> left = ConcurrencyExecutionServiceProvider.INSTANCE.getService().getExecutions();
		assertFalse(left.contains(finished) || left.contains(stopped));
	}

	@Test
	public void openingAnExecutionOpensItsProcessInTheMainFrame() throws Exception {
		ProcessBackgroundExecution byAction = Host.run("<process name='by action'><operator name='Read'/></process>");
		Host.edt(() -> new ProcessOpenAction(byAction).actionPerformed(null));
		assertEquals("by action", SolreVexGUI.getMainFrame().getProcess().getName());
		// A process built from XML has no location, and opening it keeps it without one.
		assertNull(SolreVexGUI.getMainFrame().getProcess().getProcessLocation());

		ProcessBackgroundExecution byClick = Host.run("<process name='by click'><operator name='Read'/></process>");
		JList<Object> list = Host.processList();
		Host.await("listed", () -> Host.listed(byClick));
		Host.edt(() -> {
			int index = ((DefaultListModel<?>) list.getModel()).indexOf(byClick);
			Rectangle cell = list.getCellBounds(index, index);
			// A MOUSE_CLICKED with a click count of 2, five pixels inside the row's cell, is
			// dispatched to the list; afterwards the main frame must hold the clicked execution's
			// process.
			list.dispatchEvent(new MouseEvent(list, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
					cell.x + 5, cell.y + 5, 2, false, MouseEvent.BUTTON1));
		});
		assertEquals("by click", SolreVexGUI.getMainFrame().getProcess().getName());
	}

	@Test
	public void theLogShowsTheRunsNonBlankLinesColouredByLevel() throws Exception {
		// The Check operator's error holds two XML newline entities, so its message spans a blank
		// line. The expected lines show the blank line dropped and label kept as an entry of its
		// own.
		ProcessBackgroundExecution execution = Host.run(Host.FAILING);
		Host.awaitState(execution, State.FAILED);
		Host.edt(() -> new ProcessLogAction(execution).actionPerformed(null));
		LogBackgroundProcessModel model = (LogBackgroundProcessModel) SolreVexGUI.getMainFrame().getLogViewer().getLogSelectionModel().getSelectedItem();
		List<String> lines = new ArrayList<>();
		for (LogEntry entry : model.getLogEntries()) {
			lines.add(entry.getMessage());
			// Each entry must be coloured exactly when it starts with SEVERE, so the label
			// continuation line, which lacks the word, stays uncoloured.
			assertEquals(entry.getMessage(), entry.getMessage().startsWith("SEVERE"), entry.getColor() != null);
		}
		assertEquals(Arrays.asList("INFO: Process failing starts", "INFO: Operator Read runs", "INFO: Operator Check runs",
				"SEVERE: Operator Check failed: no", "label"), lines);
	}

	@Test
	public void theSelectionsResultsOpenInTheResultPerspective() throws Exception {
		ProcessBackgroundExecution execution = Host.run(Host.QUICK);
		Host.awaitState(execution, State.FINISHED);
		Host.select(execution);
		ListModel<Object> rows = BackgroundExecutionProcessesController.INSTANCE.getResultListModel();
		// Two rows are expected: the execution heading, then its single result, which
		// ResultListModel adds only once the state is FINISHED.
		Host.await("rows", () -> rows.getSize() == 2);
		assertSame(execution, rows.getElementAt(0));
		ResultObject result = (ResultObject) rows.getElementAt(1);
		assertEquals("Read", result.getName());

		ResultDisplay display = SolreVexGUI.getMainFrame().getResultDisplay();
		int tabs = display.getTabCount();
		Host.edt(() -> new ResultOpenAction(Arrays.asList(execution)).actionPerformed(null));
		// Opening a list that holds only the heading row adds no tab, while adding the result adds
		// exactly one, titled by the result's name.
		assertEquals(tabs, display.getTabCount());
		Host.edt(() -> new ResultOpenAction(Arrays.asList(execution, result)).actionPerformed(null));
		assertEquals(tabs + 1, display.getTabCount());
		assertEquals("Read", display.getTitleAt(display.getSelectedIndex()));
		Dockable results = SolreVexGUI.getMainFrame().getDockingDesktop().getContext().getDockableByKey("result");
		// The result dockable must also be the selected tab of its container, so the result view
		// is brought to the front.
		assertSame(results, DockingUtilities.findTabbedDockableContainer(results).getSelectedDockable());
	}

	@Test
	public void onlyDebugModeListsOperatorExecutions() throws Exception {
		OperatorBackgroundExecution operator = new OperatorBackgroundExecution();
		try {
			BackgroundExecutionProcessesController.INSTANCE.getBackgroundProcesses().add(operator);
			Host.edt(() -> {});
			// Without debug mode the operator execution must not be listed. The empty round trip
			// on the event thread gives the list a chance to update before its absence is
			// asserted.
			assertFalse(Host.listed(operator));
			System.setProperty("solrevex.general.debugmode", "true");
			// The same execution is added again with debug mode on, so the list is recomputed
			// under the new setting.
			BackgroundExecutionProcessesController.INSTANCE.getBackgroundProcesses().add(operator);
			Host.await("listed", () -> Host.listed(operator));
		} finally {
			// Clearing the property and removing the operator keep debug listing from carrying
			// over into later tests.
			System.clearProperty("solrevex.general.debugmode");
			BackgroundExecutionProcessesController.INSTANCE.getBackgroundProcesses().remove(operator);
		}
	}
}
