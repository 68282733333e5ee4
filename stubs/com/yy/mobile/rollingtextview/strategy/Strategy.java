// Stand-in for RollingText's com.yy.mobile.rollingtextview.strategy.Strategy (library not served).
package com.yy.mobile.rollingtextview.strategy;

public class Strategy {

    /**
     * Rolls straight through the characters between the old and the new one when a char order
     * holds both (backwards when the new one comes first); otherwise rolls from old to new directly.
     */
    public static CharOrderStrategy NormalAnimation() {
        return (from, to, charOrders) -> {
            if (from == to) return String.valueOf(to);
            for (CharSequence order : charOrders) {
                String chars = order.toString();
                int start = chars.indexOf(from);
                int end = chars.indexOf(to);
                if (start < 0 || end < 0) continue;
                if (start < end) return chars.substring(start, end + 1);
                return new StringBuilder(chars.substring(end, start + 1)).reverse();
            }
            return new String(new char[]{from, to});
        };
    }
}
