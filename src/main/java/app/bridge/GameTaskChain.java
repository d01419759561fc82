/*
 * Runs GameTask objects one at a time. Each runNext takes the task at index, advances index, and
 * calls intercept with this chain, so a task continues the chain by calling runNext. Once all have
 * run, finish clears and nulls the list, and later runNext and append calls return without effect.
 */
package app.bridge;

import com.common.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

public class GameTaskChain
        implements GameTask.GameTaskListener {
    private List<GameTask>     tasks;
    private int index = 0;
    private String tag = "GameTask-FirstSceneChain";

    public GameTaskChain(List<GameTask> tasks) {
        this.tasks = tasks;
    }

    private void finish() {
        Logger.LogD(tag, "所有任务执行完毕");
        // Also empties the list given to the constructor, since the chain keeps that same list.
        tasks.clear();
        tasks = null;
    }

    @Override
    public void runNext() {
        // Null means finish already ran; an empty list returns without calling finish.
        if (tasks == null || tasks.isEmpty()) {
            return;
        }
        if (index < tasks.size()) {
            GameTask task = tasks.get(index);
            // Advanced before intercept so a task calling runNext synchronously gets the next
            // task, not itself.
            ++index;
            task.intercept(this);
            return;
        }
        finish();
    }

    public void append(GameTask task) {
        if (tasks != null) {
            tasks.add(task);
        }
    }

    public static class TaskChainBuilder {
        private List<GameTask> tasks = new ArrayList<>();

        public TaskChainBuilder addTask(GameTask task) {
            tasks.add(task);
            return this;
        }

        public GameTaskChain build() {
            // Hands over the builder's own list, so addTask after build also extends the built
            // chain.
            return new GameTaskChain(tasks);
        }
    }
}
