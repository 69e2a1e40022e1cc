// Stand-in for the LeTV P2P service: Handle is the native service handle, 0 while no service runs
// (none runs here).
package com.letv.pp.service;

public class LeService {
    public static int Handle = 0;
}
