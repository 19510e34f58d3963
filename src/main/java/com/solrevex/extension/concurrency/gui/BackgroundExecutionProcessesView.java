/*
 * Builds the dockable monitor for background executions: a split pane with the button panel above
 * the process list on one side and the result list on the other. The docking framework receives a
 * JLayer wrapping the pane rather than the pane itself, so a glass-pane message can cover the
 * whole view. That overlay blocks mouse and drop input whenever the license allows no parallel
 * processes. The check runs once in the constructor and again on each active-license change or
 * expiry event.
 */
package com.solrevex.extension.concurrency.gui;

import com.solrevex.core.license.ProductConstraintManager;
import com.solrevex.extension.concurrency.gui.partials.ButtonPanel;
import com.solrevex.extension.concurrency.gui.partials.ProcessList;
import com.solrevex.extension.concurrency.gui.partials.ResultList;
import com.solrevex.extension.professional.tools.ThreadParameterProvider;
import com.solrevex.gui.tools.ResourceDockKey;
import com.solrevex.gui.tools.SwingTools;
import com.solrevex.gui.tools.components.TransparentGlassPanePanel;
import com.solrevex.license.LicenseEvent;
import com.solrevex.license.LicenseManagerListener;
import com.solrevex.tools.I18N;
import com.vlsolutions.swing.docking.DockKey;
import com.vlsolutions.swing.docking.Dockable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.MouseAdapter;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLayer;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.border.EmptyBorder;

/**
 * This class represents panel shown in the GUI for process executed in the background.
 *
 */
public class BackgroundExecutionProcessesView extends JSplitPane implements Dockable {

	private static final long serialVersionUID = 1L;


	public static final String BACKGROUND_PROCESS_MONITOR_DOCK_KEY = "background_executions";
	private ResourceDockKey resourceDockKey = new ResourceDockKey(BACKGROUND_PROCESS_MONITOR_DOCK_KEY);

	private static final int HORIZONTAL_MIN_WIDTH = 550;
	private static final double PROCESSES_RESULT_RATIO = 0.6;

	private static final ImageIcon INFO_ICON = SwingTools.createIcon("48/" + "information.png");

	/**
	 * Wraps this split pane; getComponent hands out this layer, so the overlay covers every part
	 * of the view.
	 */
	private final JLayer<JComponent> licenseLayer = new JLayer<JComponent>(this);

	private final JPanel licenseMessage = new TransparentGlassPanePanel(INFO_ICON, I18N.getGUIMessage("gui.action.run_process_in_background.not_allowed.html.tip"),
			getBackground(), 1f);
	/**
	 * Listens to changes of component size. When width > HORIZONTAL_MIN_WIDTH
	 * a horizontal side-by-side layout is used, otherwise a vertical top-down
	 * layout.
	 */
	private final transient ComponentListener changeListener = new ComponentAdapter() {

		@Override
		public void componentResized(final ComponentEvent e) {
			// Strictly greater: a width of 600 gives side-by-side, while exactly 550 gives
			// top-down.
			int orientation = getWidth() > HORIZONTAL_MIN_WIDTH ? JSplitPane.HORIZONTAL_SPLIT
					: JSplitPane.VERTICAL_SPLIT;
			if (getOrientation() != orientation) {
				setOrientation(orientation);
			}
			// Reapplied on every resize so the processes side keeps 60 percent of the new size,
			// not a stale pixel position.
			setDividerLocation(PROCESSES_RESULT_RATIO);
		}
	};

	@Override
	public Component getComponent() {
		return this.licenseLayer;
	}

	@Override
	public DockKey getDockKey() {
		return resourceDockKey;
	}

	/**
	 * Sets up a split pane with process execution table and a result table.
	 * Component re-orients with its available width.
	 *
	 */
	public BackgroundExecutionProcessesView() {
		setDividerLocation(PROCESSES_RESULT_RATIO);
		// A disabled split pane keeps the user from dragging the divider, so only the ratio above
		// decides it.
		setEnabled(false);
		setBorder(new EmptyBorder(0, 0, 0, 0));
		setDividerSize(1);

		// Set up main panel nested into this split pane
		JPanel leftPanel = new JPanel(new BorderLayout());

		// Create the results panel
		JComponent resultPanel = new ResultList();

		// place the components
		add(JSplitPane.LEFT, leftPanel);
		add(JSplitPane.RIGHT, resultPanel);
		// Starting orientation only; the resize listener corrects it once the real width is known.
		setOrientation(JSplitPane.HORIZONTAL_SPLIT);
		addComponentListener(changeListener);

		// Create the buttons
		JComponent buttonPanel = new ButtonPanel();
		// place the buttons
		leftPanel.add(buttonPanel, BorderLayout.NORTH);

		// Create the process table
		JComponent processesPanel = new ProcessList();
		// place the processes panel
		leftPanel.add(processesPanel, BorderLayout.CENTER);

		// The overlay is installed by default; verifyLicense below removes it when processes are
		// allowed.
		licenseLayer.setGlassPane(licenseMessage);
		// consumes mouse events so the covered view cannot be used
		licenseMessage.addMouseListener(new MouseAdapter() {

		});


		DropTargetListener dtl = new DropTargetAdapter() {

			public void dragEnter(DropTargetDragEvent dtde) {
				dtde.rejectDrag();
			}

			public void drop(DropTargetDropEvent dtde) {
				dtde.rejectDrop();
			}
		};

		// An active target with no accepted action and a rejecting listener refuses drags over the
		// overlay instead of letting them reach the covered components.
		DropTarget disableDrop = new DropTarget(null, DnDConstants.ACTION_NONE, dtl, true);
		licenseMessage.setDropTarget(disableDrop);
		licenseMessage.setVisible(true);
		verifyLicense();

		ProductConstraintManager.INSTANCE.registerLicenseManagerListener(new LicenseManagerListener() {
			@Override
			public <S, C> void handleLicenseEvent(LicenseEvent<S, C> event) {
				// Other license event types leave the overlay as it is.
				if (event.getType() == LicenseEvent.LicenseEventType.ACTIVE_LICENSE_CHANGED
						|| event.getType() == LicenseEvent.LicenseEventType.LICENSE_EXPIRED) {
					verifyLicense();
				}
			}
		});
	}

	private final void verifyLicense() {
		// A count of zero or less blocks the view.
		boolean allowed = ThreadParameterProvider.getNumberOfAllowedParallelProcesses() > 0;
		JPanel glassPane = allowed ? null : licenseMessage;
		// Passing null removes the glass pane, uncovering the view.
		this.licenseLayer.setGlassPane(glassPane);
		this.licenseMessage.setVisible(!allowed);
		// Repaints so the overlay appears or disappears immediately, even when the size has not
		// changed.
		this.repaint();

	}

}
