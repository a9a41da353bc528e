package wheel;

/**
 * Told the plan the user confirmed on the plan wheels: the selected position of the words-per-day
 * wheel and of the days wheel (positions in the lists the wheels were given).
 */
public interface OnPlanSelectListener {
    void onPlanSelect(int pos, int countPerDay);
}
