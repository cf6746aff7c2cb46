package me.kiwi.workflow;

/**
 * the context that a workflow's activities run over; the caller's context type implements it
 */
public interface ProcessContext<T> {
}
