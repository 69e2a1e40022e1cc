/*
 * One channel's name and its parsed time slots from the schedule.
 */
package com.caltevel.live.player;

import java.util.ArrayList;

public class ScheduleChannel {
    public String name;
    public ArrayList<TimeSlot> slots;
}
