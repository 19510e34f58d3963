/*
 * Accepts drags of one or more repository locations and starts a background run for each that
 * resolves to a process entry. dragEnter returns early to accept when at least one process is
 * found. Every other case, including an exception, falls through to rejectDrag. drop repeats the
 * same lookup, builds a process from the entry's XML, attaches its repository location and passes
 * it to the controller.
 */
package com.solrevex.extension.concurrency.gui.helper;

import com.solrevex.RepositoryProcessLocation;
import com.solrevex.extension.concurrency.gui.BackgroundExecutionProcessesController;
import com.solrevex.gui.dnd.RepositoryLocationList;
import com.solrevex.gui.dnd.TransferableOperator;
import com.solrevex.repository.Entry;
import com.solrevex.repository.ProcessEntry;
import com.solrevex.repository.RepositoryLocation;
import com.solrevex.tools.LogService;
import com.solrevex.tools.container.Pair;

import java.awt.dnd.DropTargetAdapter;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.util.Arrays;
import java.util.logging.Level;
import java.util.stream.Stream;

/**
 * Implementation of the DropTargetAdapter to run processes in background when repository processes are dropped onto it.
 *
 */
public class ProcessDropListener extends DropTargetAdapter {

	@Override
	public void dragEnter(DropTargetDragEvent dtde) {

		// single location
		if (dtde.isDataFlavorSupported(TransferableOperator.LOCAL_TRANSFERRED_REPOSITORY_LOCATION_FLAVOR)) {
			try {
				RepositoryLocation repositoryLocation = (RepositoryLocation) dtde.getTransferable()
						.getTransferData(TransferableOperator.LOCAL_TRANSFERRED_REPOSITORY_LOCATION_FLAVOR);
				Entry entry = repositoryLocation.locateEntry();
				if (entry instanceof ProcessEntry) {
					// Returning here accepts the drag; only a process entry ends up here.
					return;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			// multiple locations
		} else if (dtde.isDataFlavorSupported(TransferableOperator.LOCAL_TRANSFERRED_REPOSITORY_LOCATION_LIST_FLAVOR)) {
			try {
				Object transferData = dtde.getTransferable()
						.getTransferData(TransferableOperator.LOCAL_TRANSFERRED_REPOSITORY_LOCATION_LIST_FLAVOR);
				// The list flavour can carry either a RepositoryLocationList or a plain array. Any
				// other type leaves the stream null, and the drag is rejected.
				Stream<RepositoryLocation> repositoryLocations = null;
				if (transferData instanceof RepositoryLocationList) {
					repositoryLocations = ((RepositoryLocationList)transferData).getAll().stream();
				} else if (transferData instanceof RepositoryLocation[]) {
					repositoryLocations = Arrays.stream((RepositoryLocation[])transferData);
				}

				if (repositoryLocations != null) {
					// A location that fails to resolve maps to null, which is never a
					// ProcessEntry, so invalid entries are skipped. anyMatch stops at the first
					// process it finds.
					if (repositoryLocations.map(l -> {
						try {
							return l.locateEntry();
						} catch (Exception e) {
							// invalid entry
							return null;
						}
					}).anyMatch(e -> e instanceof ProcessEntry)) {
						return;
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// reject the drag event
		dtde.rejectDrag();
	}


	@Override
	public void drop(DropTargetDropEvent dtde) {
		// single location
		if (dtde.isDataFlavorSupported(TransferableOperator.LOCAL_TRANSFERRED_REPOSITORY_LOCATION_FLAVOR)) {
			try {
				RepositoryLocation repositoryLocation = (RepositoryLocation) dtde.getTransferable()
						.getTransferData(TransferableOperator.LOCAL_TRANSFERRED_REPOSITORY_LOCATION_FLAVOR);
				Entry entry = repositoryLocation.locateEntry();
				if (entry instanceof ProcessEntry) {
					com.solrevex.Process process = new com.solrevex.Process(((ProcessEntry) entry).retrieveXML());
					// The repository location is set on the process before it is submitted for
					// execution.
					process.setProcessLocation(new RepositoryProcessLocation(repositoryLocation));

					BackgroundExecutionProcessesController.INSTANCE.executeProcess(process);
				} else {
					// A dropped location that is not a process is only logged, and nothing runs.
					LogService.getRoot().info("Droped object is not a Process");
				}
			} catch (Exception e) {
				LogService.getRoot().log(Level.WARNING, "Failed to submit process for background execution.", e);
			}
		// multiple locations
		} else if (dtde.isDataFlavorSupported(TransferableOperator.LOCAL_TRANSFERRED_REPOSITORY_LOCATION_LIST_FLAVOR)) {
			try {
				Object transferData = dtde.getTransferable()
						.getTransferData(TransferableOperator.LOCAL_TRANSFERRED_REPOSITORY_LOCATION_LIST_FLAVOR);

				Stream<RepositoryLocation> repositoryLocations = null;
				if (transferData instanceof RepositoryLocationList) {
					repositoryLocations = ((RepositoryLocationList)transferData).getAll().stream();
				} else if (transferData instanceof RepositoryLocation[]) {
					repositoryLocations = Arrays.stream((RepositoryLocation[])transferData);
				}

				if (repositoryLocations != null) {
					 repositoryLocations
						.map(l -> {
							try {
								// Each location is kept paired with its entry, because the
								// location is still needed after filtering to set the process
								// location.
								return new Pair<RepositoryLocation, Entry>(l, l.locateEntry());
							} catch (Exception e) {
								// invalid entry
								return new Pair<RepositoryLocation, Entry>(l, null);
							}
						})
						.filter(p -> p.getSecond() instanceof ProcessEntry)
						 .forEach(p -> {
							 com.solrevex.Process process = null;
							 try {
								 process = new com.solrevex.Process(((ProcessEntry)p.getSecond()).retrieveXML());
							 } catch (Exception e) {
								 LogService.getRoot().log(Level.WARNING, "Failed to submit process for background execution.", e);
								 // This return leaves only the lambda, so one unreadable process
								 // is logged and the other dropped processes still run.
								 return;
							 }
							 process.setProcessLocation(new RepositoryProcessLocation(p.getFirst()));
							 BackgroundExecutionProcessesController.INSTANCE.executeProcess(process);
						});
				}

			} catch (Exception e) {
				// This outer catch covers failures while reading the transfer data itself.
				LogService.getRoot().log(Level.WARNING, "Failed to submit process for background execution.", e);
			}
		}
	}
}
