/*
 * Listener that StaffUtils notifies when its staff data requests finish or fail.
 */
package ats.ksa.core.utils;

public interface StaffUtilsInterface {

    public void onSuccess();

    public void onFail(Throwable throwable);
}
