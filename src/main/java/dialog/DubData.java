package dialog;

/**
 * Told what the assign dialog confirmed: the task's name, its start and end dates (yyyy-MM-dd)
 * and whether late hand-ins are allowed.
 */
public interface DubData {
    void onConfirm(String name, String startDate, String endDate, boolean allowLate);
}
