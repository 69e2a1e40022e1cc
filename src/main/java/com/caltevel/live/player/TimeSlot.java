package com.caltevel.live.player;

/**
 * Minutes since midnight, compared exclusively. The source must contain today's date for the slot
 * to apply.
 */
public final class TimeSlot {
    public int startMinute = 0;
    public int endMinute = 0;
    public String source = "";
}
