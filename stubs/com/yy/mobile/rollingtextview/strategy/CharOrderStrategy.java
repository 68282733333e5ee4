// Stand-in for RollingText's com.yy.mobile.rollingtextview.strategy.CharOrderStrategy (library not served).
package com.yy.mobile.rollingtextview.strategy;

import java.util.List;

/**
 * Picks the characters one text column rolls through when it changes.
 */
public interface CharOrderStrategy {

    /**
     * Returns the characters from {@code from} to {@code to}, both included, in rolling order;
     * {@code '\0'} stands for an empty column.
     */
    CharSequence findCharOrder(char from, char to, List<CharSequence> charOrders);
}
