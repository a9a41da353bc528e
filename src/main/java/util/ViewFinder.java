package util;

public class ViewFinder extends views.ViewFinder {
}
