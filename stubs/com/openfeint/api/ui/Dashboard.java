package com.openfeint.api.ui;

/**
 * Stand-in for the OpenFeint SDK's dashboard, which no registry serves: the game calls only open(),
 * and here opening it is only counted, with no network and no screen of its own.
 */
public class Dashboard {
    /** How often the dashboard was opened. */
    public static int opened;

    public static void open() {
        opened++;
    }
}
