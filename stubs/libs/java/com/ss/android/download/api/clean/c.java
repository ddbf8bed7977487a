// Plain stand-in for the ad SDK download module's leaf item (a file) of a cleaning list.
package com.ss.android.download.api.clean;

public abstract class c extends f {
}
