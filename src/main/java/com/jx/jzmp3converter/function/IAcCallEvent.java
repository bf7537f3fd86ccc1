/*
 * Callback through which the search screens report selection changes back to the selecting screen.
 */
package com.jx.jzmp3converter.function;

public interface IAcCallEvent {
    /**
     * The audio screen's implementation refreshes the selected count and enables Next.
     */
    void updateBtnState();
}
