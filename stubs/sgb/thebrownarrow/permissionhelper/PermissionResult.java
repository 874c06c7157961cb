/*
 * Stand-in for the outside permission helper library (not served by any registry): the answer
 * that ActivityManagePermission.askCompactPermissions gives.
 */
package sgb.thebrownarrow.permissionhelper;

public interface PermissionResult {
    void permissionGranted();

    void permissionDenied();

    void permissionForeverDenied();
}
