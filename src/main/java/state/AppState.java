package state;

public class AppState {
    protected AppState() {
    }
}
