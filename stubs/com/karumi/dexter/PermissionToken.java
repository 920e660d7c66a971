// Stand-in for Dexter's PermissionToken: lets a rationale continue or cancel a request.
package com.karumi.dexter;

/**
 * Has no methods here; Dexter's token offers continuePermissionRequest and
 * cancelPermissionRequest.
 */
public interface PermissionToken {
}
