/*
 * Checks that WorkflowManager runs its acitivities against one shared context in the order they
 * were added, when every getOrder is 0, and returns the context it was given. Each Step appends
 * its name to the context, so the list records the run order.
 */
package me.kiwi.workflow;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

class WorkflowTest {

    static class Ctx implements ProcessContext<Ctx> {
        List<String> seen = new ArrayList<>();
    }

    static class Step implements Acitivity<Ctx> {
        private final String name;

        Step(String name) {
            this.name = name;
        }

        public void process(Ctx context) {
            context.seen.add(name);
        }

        public int getOrder() {
            return 0;
        }
    }

    @Test
    void runsActivitiesInListOrder() {
        WorkflowManager<Ctx> manager = new WorkflowManager<>();
        manager.acitivities.add(new Step("second"));
        manager.acitivities.add(new Step("first"));
        Ctx ctx = new Ctx();

        assertSame(ctx, manager.process(ctx));
        assertEquals(Arrays.asList("second", "first"), ctx.seen);
    }
}
