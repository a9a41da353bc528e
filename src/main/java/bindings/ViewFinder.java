package bindings;

public class ViewFinder extends views.ViewFinder {
}
