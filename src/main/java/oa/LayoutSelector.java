package oa;

public class LayoutSelector extends layout.LayoutSelector {
}
