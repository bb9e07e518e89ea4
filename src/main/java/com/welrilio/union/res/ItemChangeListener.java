/*
 * Callback interface with two notifications: one carrying an int position, one taking no
 * arguments.
 */
package com.welrilio.union.res;

public interface ItemChangeListener {
    void close();

    void change(int pos);

}
