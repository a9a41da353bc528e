package schedule;

/** Runs tasks on the main thread after a delay, once or repeatedly. */
public class TaskScheduler {

    public ScheduledTask schedule(Runnable task, long delayMillis, boolean repeat) {
        return new ScheduledTask(task, delayMillis, repeat);
    }
}
