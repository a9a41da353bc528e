package callback;

/** The host of today's schedule, under the name the fragment keeps it by. */
public interface ScheduleCallback extends schedule.ScheduleActions {
}
