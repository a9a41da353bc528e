/*
 * Combines any number of rules into a single Rule.
 */
package app.codec;

import app.dispatch2.EmptyRule;
import app.dispatch2.Rule;
import rules.RuleList;
import java.util.Arrays;
import java.util.List;

public abstract class CompositeRuleFactory {

    public static Rule combine(final Rule... rules) {
        final List list = Arrays.asList(rules);
        // Zero rules yield a new EmptyRule, one rule is returned unwrapped, and two or more go
        // into a RuleList.
        return list.isEmpty() ? new EmptyRule() : (list.size() == 1 ? (Rule) list.get(0) : new RuleList(list));
    }
}
