package util;

public class ViewLookup extends views.ViewLookup {
}
