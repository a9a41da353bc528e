package p7;

public class AppState extends state.AppState {
}
