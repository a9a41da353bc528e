package viewutil;

public class ViewFinder extends views.ViewFinder {
}
