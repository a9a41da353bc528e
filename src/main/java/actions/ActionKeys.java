package actions;

public class ActionKeys extends y8.ActionKeys {
}
