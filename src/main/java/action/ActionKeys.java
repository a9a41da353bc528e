package action;

public class ActionKeys extends y8.ActionKeys {
}
