/*
 * Runs every activity in list order, ignoring getOrder, on the same context and returns it. An
 * empty list returns the context unchanged.
 */
package me.kiwi.workflow;

import java.util.ArrayList;
import java.util.List;

public class WorkflowManager<T extends ProcessContext<T>> implements Workflow<T> {

    protected List<Acitivity<T>> acitivities = new ArrayList<>();

    @Override
    public T process(T data) {
        for (Acitivity<T> acitivity : acitivities) {
            acitivity.process(data);
        }
        return data;
    }
}
