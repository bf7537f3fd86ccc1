/*
 * Callback that reports an item click together with a status integer.
 */
package com.jx.jzmp3converter.currentfun;

public interface AudioListener {
    void itemOnClick(int status);
}
