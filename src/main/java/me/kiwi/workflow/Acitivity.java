/*
 * One workflow step acting on a context; Ordered adds a sort position.
 */
package me.kiwi.workflow;

import org.springframework.core.Ordered;

public interface Acitivity<T extends ProcessContext<?>> extends Ordered {

    void process(T context);
}
