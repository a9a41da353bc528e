package events;

public class ActionKeys extends y8.ActionKeys {
}
