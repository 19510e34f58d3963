package com.solrevex.extension.concurrency.execution;

import com.solrevex.studio.concurrency.internal.util.BackgroundExecution;

/**
 * A {@link BackgroundExecution} of an operator run in the background. It is listed only in debug
 * mode.
 *
 */
public class OperatorBackgroundExecution implements BackgroundExecution {
}
