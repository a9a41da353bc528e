package appstate;

public class AppState extends state.AppState {
}
