package com.selrara.musikteori;

/** Basic interface for a log publisher. */
public interface LogNode {
	/**
	 * Instructs the LogNode to print the log data provided.
	 * 
	 * @param priority
	 *            Log level of the data being logged.
	 * @param tag
	 *            Tag for the log data.
	 * @param msg
	 *            The actual message to be logged.
	 * @param tr
	 *            Throwable to be logged along with the message, if any.
	 */
	public void println(int priority, String tag, String msg, Throwable tr);
}
