/*
 * Contract for running a context through processing and returning it.
 */
package me.kiwi.workflow;

public interface Workflow<T extends ProcessContext<T>> {

    T process(T data);
}
