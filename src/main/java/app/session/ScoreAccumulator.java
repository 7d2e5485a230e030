/*
 * Keeps a running total. Each accumulate call adds the count that CountUtils.countMatches returns
 * for the fixed keys and the given identifiers. valuesOf separately unwraps a list of value
 * holders and returns an empty list for null.
 */
package app.session;

import java.util.ArrayList;
import java.util.List;

import model.ValueHolder;
import util.CountUtils;

public class ScoreAccumulator {
    private String[] keys;
    private double total = 0;

    public ScoreAccumulator(String[] keys) {
        this.keys = keys;
    }

    public static <T> List<T> valuesOf(List<ValueHolder<T>> list) {
        List<T> values = new ArrayList<>();
        if (list != null) {
            for (ValueHolder<T> l : list) {
                values.add(l.getValue());
            }
        }
        return values;
    }

    public double getTotal() {
        return total;
    }

    public void accumulate(String... identifiers) {
        double value = CountUtils.countMatches(keys, identifiers);
        total += value;
    }
}
