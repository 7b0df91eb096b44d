/*
 * Single-method contract the handlers implement to receive a task and decide what to queue.
 */
package tasks;

public interface TaskHandler<TResult> {
    void handle(Task task);
}
