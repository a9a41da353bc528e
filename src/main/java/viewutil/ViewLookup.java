package viewutil;

public class ViewLookup extends views.ViewLookup {
}
