package views;

public class ChildViewFinder extends ViewFinder {
}
