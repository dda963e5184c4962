package com.talsatra.android.ui.tasks;

import com.talsatra.android.ui.BaseTalsatraActivity.SimpleTaskCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps a screen's running background tasks across the recreation of the screen: each task's
 * callback is made from the screen that is attached now, and dropped while none is.
 */
public class TaskHolder<ActivityType> {

  /**
   * A task and the way to make its callback from a screen.
   */
  public abstract static class TaskInstance<Result, Task extends InjectingAsyncTask<Result>, ActivityType> {
    private final Task task;

    public TaskInstance(Task task) {
      this.task = task;
    }

    public Task getTask() {
      return task;
    }

    protected abstract SimpleTaskCallback<Result> getTaskCallback(ActivityType activity);

    void attach(ActivityType activity) {
      task.setCallback(activity == null ? null : getTaskCallback(activity));
    }
  }

  private final List<TaskInstance<?, ?, ?>> tasks = new ArrayList<>();

  public synchronized <A> void addTaskHolder(TaskInstance<?, ?, A> taskInstance, A activity) {
    tasks.add(taskInstance);
    taskInstance.attach(activity);
  }

  public synchronized void completeTask(InjectingAsyncTask<?> task) {
    for (int i = tasks.size() - 1; i >= 0; i--) {
      if (tasks.get(i).getTask() == task) {
        tasks.remove(i);
      }
    }
  }

  @SuppressWarnings("unchecked")
  public synchronized void attach(ActivityType activity) {
    for (TaskInstance<?, ?, ?> taskInstance : new ArrayList<>(tasks)) {
      ((TaskInstance<?, ?, ActivityType>) taskInstance).attach(activity);
    }
  }

  public synchronized void detach() {
    for (TaskInstance<?, ?, ?> taskInstance : tasks) {
      taskInstance.getTask().setCallback(null);
    }
  }
}
